/*
 * Drives the order confirmation screen through the IConfirmOrder view. getData loads the delivery
 * addresses and picks one to show, submitOrder sends the order and hands back the new order id,
 * and deleteItem removes products from the cart. Each request is composed with the view's
 * bindToLife transformer and reports only through loadSuccess. Any result code other than "0"
 * leaves the view without a result callback.
 */
package jp.caldazo.mall.view.order.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.List;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.mine.model.AddressBean;
import jp.caldazo.mall.view.order.bean.SubmitOrderBean;
import jp.caldazo.mall.view.order.contract.IConfirmOrder;

public class ConfirmOrderPresenter implements IBasePresenter {

    /**
     * Public and set once in the constructor; every callback goes to this view.
     */
    public IConfirmOrder mView;

    public ConfirmOrderPresenter(IConfirmOrder mView) {
        this.mView = mView;
    }

    @Override
    public void networkConnected() {

    }

    @Override
    public void getData() {
        getAddressList();
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        RetrofitClient.getDataFromService("user/getDeliveryAddressList.do", new Object())
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        mView.loadComplete();
                        // Non-"0" codes only end the loading state; neither getDefaultAddress nor
                        // noAddress is called.
                        if (resultCode.equals("0")) {
                            List<AddressBean> list = JSON.parseArray(data, AddressBean.class);
                            // Chooses the first address whose isDefault is 1. For example, with
                            // three addresses where only the second is flagged, the second is
                            // passed to the view. An empty list reports noAddress instead.
                            if (list.size() > 0) {
                                boolean isDefault = false;
                                for (AddressBean item :
                                        list) {
                                    if (item.getIsDefault() == 1) {
                                        isDefault = true;
                                        mView.getDefaultAddress(item);
                                        break;
                                    }
                                }
                                // no address marked as default: fall back to the first one
                                if (!isDefault) {
                                    mView.getDefaultAddress(list.get(0));
                                }
                            } else {
                                mView.noAddress();
                            }
                        }
                    }
                });
    }


    /**
     * 提交订单
     *
     * @param params
     */
    public void submitOrder(SubmitOrderBean params) {
        RetrofitClient.getDataFromService("order/submitOrder.do", params)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        // data needs at least two characters for the substring below; a reply of
                        // "A12" wrapped in quotes yields A12.
                        if (resultCode.equals("0")) {
                            // strip the surrounding quotes from the returned order id
                            String orderId = data.substring(1, data.length() - 1);
                            mView.submitSuccess(orderId);
                        }
                    }
                });
    }

    /**
     * 删除购物车商品
     *
     * @param ids
     */
    public void deleteItem(Integer[] ids) {
        // An empty array sends no request and calls no view method, not even loadComplete.
        if (ids.length > 0) {
            RequestParameter parameter = new RequestParameter();
            parameter.ids = ids;
            RetrofitClient.getDataFromService("order/deleteCartProduct", parameter)
                    .compose(mView.bindToLife())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void loadSuccess(String resultCode, String resultMsg, String data) {
                            mView.loadComplete();
                            if (resultCode.equals("0")) {
                                mView.deleteItems();
                            }
                        }
                    });
        }
    }


}
