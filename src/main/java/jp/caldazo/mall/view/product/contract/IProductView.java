/*
 * Callbacks the product view implements so ProductPresenter can hand over loaded product rows,
 * order confirmation data, the cart count and the results of cart and favourite actions.
 */
package jp.caldazo.mall.view.product.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.product.model.ProductModel;

public interface IProductView extends IBaseView {

    void loadProductInfo();

    void updateView(ProductModel model);

    void confirmProduct(ConfirmProductBean bean);

    void addCartSuccess();

    void addFavSuccess();

    void unCollectionSuccess();

    void getCartCount(int totalNum);
}
