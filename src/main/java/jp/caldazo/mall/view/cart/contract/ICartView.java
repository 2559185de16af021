/*
 * Callbacks through which the cart presenter hands each server result back to the screen, which
 * does all list and total drawing.
 */
package jp.caldazo.mall.view.cart.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

import jp.caldazo.mall.view.order.bean.ConfirmProductBean;

public interface ICartView extends IBaseView {
    void updateList();

    void noCartProduct();

    void refreshTotal(double amount);

    void deleteItems();

    void confirmProduct(ConfirmProductBean bean);
}
