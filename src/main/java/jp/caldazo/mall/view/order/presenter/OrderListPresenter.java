/*
 * Loads a paged list of orders filtered by a status string and keeps the accumulated pages in
 * mList, exposed through getList. getData restarts at page 1 and loadMore asks for the next page.
 * Both go through getOrderList, which sends the status, the page and Constant.PAGE_SIZE.
 * cancelOrder, deleteOrder and completeOrder each post one order id and only report success to the
 * view, leaving mList unchanged. setStatus has to be called before getData so the request carries
 * the wanted filter.
 */
package jp.caldazo.mall.view.order.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.order.bean.OrderListBean;
import jp.caldazo.mall.view.order.contract.IOrderList;

public class OrderListPresenter implements IBasePresenter {

    public IOrderList mView;
    /**
     * Sent as-is in each list request; stays null until setStatus is called.
     */
    private String status;
    /**
     * 1-based page number of the latest request; getData resets it and loadMore advances it.
     */
    private int currentPage;
    /**
     * Holds every page loaded since the last page-1 response, in the order the server returned
     * them.
     */
    private List<OrderListBean> mList = new ArrayList<>();

    public OrderListPresenter(IOrderList mView) {
        this.mView = mView;
    }

    @Override
    public void networkConnected() {

    }

    /**
     * 设置类型
     *
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void getData() {
        currentPage = 1;
        getOrderList();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page is advanced before the request; a failed page steps it back, so the next
        // load-more asks for that page again.
        currentPage++;
        getOrderList();
    }

    /**
     * 获取订单列表
     */
    public void getOrderList() {
        JSONObject object = new JSONObject();
        object.put("status", status);
        object.put("currentPage", currentPage);
        object.put("pageSize", Constant.PAGE_SIZE);
        RetrofitClient.getDataFromService("order/getOrderListByType.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        mView.loadComplete();
                        // Page 1 clears the list before the result code is checked. A refresh that
                        // finds no orders or gets any other non-"0" code therefore still leaves it
                        // empty: for example, 20 loaded orders become 0.
                        if (currentPage == 1) {
                            mList.clear();
                        }
                        if (resultCode.equals("0")) {
                            List<OrderListBean> array = JSON.parseArray(data, OrderListBean.class);
                            // Appends after the rows of earlier pages; getOrderListSuccess fires
                            // even when the parsed page is empty.
                            mList.addAll(array);
                            mView.getOrderListSuccess();
                        } else if (resultCode.equals("100006")) {
                            // no (more) orders
                            if (currentPage == 1) {
                                mView.noOrder();
                            } else {
                                mView.getOrderListComplete();
                            }
                        } else if (currentPage > 1) {
                            // the same page is asked again on the next load-more
                            currentPage--;
                        }
                    }
                });
    }


    /**
     * 取消订单
     *
     * @param id
     */
    public void cancelOrder(String id) {
        JSONObject json = new JSONObject();
        json.put("orderId", id);
        RetrofitClient.getDataFromService("order/cancelOrder.do", json)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String resultCode, String resultMsg, String data) {
                        mView.loadComplete();
                        if (resultCode.equals("0")) {
                            // mList is left as it was; the view learns of the change only through
                            // cancelSuccess.
                            mView.cancelSuccess();
                        }
                    }
                });
    }


    /**
     * 删除订单
     *
     * @param id
     */
    public void deleteOrder(String id) {
        JSONObject json = new JSONObject();
        json.put("orderId", id);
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
     *
     * @param id
     */
    public void completeOrder(String id) {
        JSONObject json = new JSONObject();
        json.put("orderId", id);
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


    public List<OrderListBean> getList() {
        return mList;
    }

    public void setList(List<OrderListBean> mList) {
        // Replaces the held list, so later pages append to the list passed in rather than to the
        // old one.
        this.mList = mList;
    }
}
