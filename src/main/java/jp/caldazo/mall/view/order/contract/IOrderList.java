/*
 * Callbacks OrderListPresenter uses for loaded pages, list end or empty, and order actions.
 */
package jp.caldazo.mall.view.order.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IOrderList extends IBaseView {
    void getOrderListComplete();

    void getOrderListSuccess();

    void noOrder();

    void cancelSuccess();

    void completeSuccess();

    void deleteSuccess();
}
