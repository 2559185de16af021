package jp.caldazo.mall.view.order.bean;

import java.util.List;

/**
 * The body of order/submitOrder.do: the delivery address and the products bought, each with its
 * number and, when it comes from the cart, its cart row id (0 for "buy now").
 */
public class SubmitOrderBean {
    private int addrId;
    private List<ProductsBean> products;

    public int getAddrId() {
        return addrId;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class ProductsBean {
        private int productId;
        private int num;
        private int id;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
