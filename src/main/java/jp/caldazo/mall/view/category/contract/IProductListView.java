/*
 * Callbacks ProductListPresenter uses to report list pages, the total count, the end of the list
 * and a successful add to cart.
 */
package jp.caldazo.mall.view.category.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IProductListView extends IBaseView{
    void getAllProduct();//加载全部数据
    void noProduct();//没有数据
    void getProductNumber(int number);
    void getPorductList();//商品列表
    void addCartSuccess();
    void scrollToTop();//滚动到顶部
}
