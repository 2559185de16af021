/*
 * Callbacks OrderPresenter makes after loading or changing one order.
 */
package jp.caldazo.mall.view.order.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IOrderView extends IBaseView {
    void loadOrder();

    void cancelSuccess();

    void deleteSuccess();

    void completeSuccess();
}
