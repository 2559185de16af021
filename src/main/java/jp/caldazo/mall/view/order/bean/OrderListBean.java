/*
 * A lighter order row than OrderBean: id, status, the two money fields as text, and the products.
 * It has getters and setters only.
 */
package jp.caldazo.mall.view.order.bean;

import java.util.List;

import jp.caldazo.mall.view.home.model.ProductBean;

/**
 * One row of the order list. payment is text ("99.00"); postFee is shown as sent.
 */
public class OrderListBean {
    private String orderId;
    private int status;
    /**
     * Text here but a double in OrderBean, so no rounding or formatting happens in this bean.
     */
    private String postFee;
    private String payment;
    private List<ProductBean> products;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPostFee() {
        return postFee;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }
}
