/*
 * Callbacks for the confirm-order screen: chosen address, no address, submitted order id, cart
 * items deleted.
 */
package jp.caldazo.mall.view.order.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

import jp.caldazo.mall.view.mine.model.AddressBean;

public interface IConfirmOrder extends IBaseView {
    void getDefaultAddress(AddressBean item);

    void noAddress();

    void submitSuccess(String orderId);

    void deleteItems();
}
