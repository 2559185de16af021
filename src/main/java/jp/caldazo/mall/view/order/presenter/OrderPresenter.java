/*
 * Handles one order, identified by mOrderId, through the IOrderView view. getData fetches its
 * detail into mOrderBean and calls loadOrder. cancelOrder, deleteOrder and completeOrder post the
 * same id and report success. setOrderId has to come before any of these calls, since each builds
 * its request from that field. The actions do not reload the detail, so mOrderBean keeps its old
 * content until getData runs again.
 */
package jp.caldazo.mall.view.order.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import jp.caldazo.mall.view.order.bean.OrderBean;
import jp.caldazo.mall.view.order.contract.IOrderView;

public class OrderPresenter implements IBasePresenter {

    private IOrderView mView;
    /**
     * Set by setOrderId and read by every request; null until set.
     */
    private String mOrderId;
    /**
     * Null until the first detail load answers "0"; each later successful load replaces it.
     */
    private OrderBean mOrderBean;

    public OrderPresenter(IOrderView mView) {
        this.mView = mView;
    }

    @Override
    public void networkConnected() {

    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    public void getData() {
        getOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        JSONObject object = new JSONObject();
        object.put("orderId", mOrderId);
        RetrofitClient.getDataFromService("order/getOrderDetail.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        mView.loadComplete();
                        // The bean is parsed and stored before loadOrder, so the view can read
                        // getOrderBean inside that callback.
                        if (resultCode.equals("0")) {
                            mOrderBean = JSON.parseObject(data, OrderBean.class);
                            mView.loadOrder();
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // Same body shape as the other actions: a single orderId field.
        JSONObject json = new JSONObject();
        json.put("orderId", mOrderId);
        RetrofitClient.getDataFromService("order/cancelOrder.do", json)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        // Non-"0" codes only end the loading state and make no result callback.
                        mView.loadComplete();
                        if (resultCode.equals("0")) {
                            mView.cancelSuccess();
                        }
                    }
                });
    }


    /**
     * 删除订单
     */
    public void deleteOrder() {
        JSONObject json = new JSONObject();
        json.put("orderId", mOrderId);
        RetrofitClient.getDataFromService("order/deleteOrder.do", json)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        mView.loadComplete();
                        if (resultCode.equals("0")) {
                            mView.deleteSuccess();
                        }
                    }
                });
    }

    /**
     * 完成订单
     */
    public void completeOrder() {
        JSONObject json = new JSONObject();
        json.put("orderId", mOrderId);
        RetrofitClient.getDataFromService("order/completeOrder.do", json)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        mView.loadComplete();
                        if (resultCode.equals("0")) {
                            mView.completeSuccess();
                        }
                    }
                });
    }


    /**
     * Returns the bean from the latest successful detail load, or null before any.
     */
    public OrderBean getOrderBean() {
        return mOrderBean;
    }


}
