/*
 * Holds one result of collected products: the list in favs and a total count.
 */
package jp.caldazo.mall.view.mine.model;

import java.util.List;

import jp.caldazo.mall.view.home.model.ProductBean;

public class CollectionWrapper {
    private List<ProductBean> favs;
    /**
     * The total is set separately from favs, so it need not equal the list's size.
     */
    private int total;

    public List<ProductBean> getFavs() {
        return favs;
    }

    public void setFavs(List<ProductBean> favs) {
        this.favs = favs;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
