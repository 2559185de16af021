/*
 * Talks to the order service for the cart screen: it fetches cart rows into a list it owns and
 * shares, changes quantities, gets the payable total for checked ids, deletes rows and confirms an
 * order. Each request is bound to the view's lifecycle with bindToLife, and each success handler
 * reports back through ICartView. A quantity change leads to a total request when ids are checked,
 * and the fragment answers a successful delete by reloading the list. Only code "0" counts as
 * success; other codes are ignored, except the empty-cart code in getCartList.
 */
package jp.caldazo.mall.view.cart.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.cart.contract.ICartView;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.product.model.ProductModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CartPresenter implements IBasePresenter {

    /**
     * Cart rows from the latest list response; getList and getDatas both return this same
     * instance, so callers see later reloads without asking again.
     */
    private ArrayList<ProductModel> mDatas = new ArrayList<>();
    private ICartView mView;

    public CartPresenter(ICartView view) {
        mView = view;
    }

    public List<ProductModel> getList() {
        return mDatas;
    }

    /**
     * Loads up to 100 cart rows from page 1 in a single request; no further pages are fetched.
     */
    public void getCartList() {
        RequestParameter parameter = new RequestParameter();
        parameter.currentPage = 1;
        parameter.pageSize = 100;
        RetrofitClient
                .getDataFromService("order/getCartProductList", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        // Cleared before the code is checked, so on the empty-cart code the list
                        // is already empty when noCartProduct redraws.
                        mDatas.clear();
                        mView.loadComplete();
                        if (code.equals("0")) {
                            // Rows are added before updateList so the view redraws from the new
                            // data.
                            List<ProductModel> list = JSON.parseArray(data, ProductModel.class);
                            mDatas.addAll(list);
                            mView.updateList();
                        } else if (code.equals("100006")) {
                            // the cart has no products
                            mView.noCartProduct();
                        }
                    }
                });
    }

    /**
     * Sends the new quantity for one cart row; checkedIds is captured so that on success the total
     * is recomputed for the rows checked at call time. With an empty array no total request is
     * made, so the shown total stays as it was.
     */
    public void updateCartNum(final Integer[] checkedIds, int id, int num) {
        RequestParameter parameter = new RequestParameter();
        parameter.id = id;
        parameter.num = num;
        RetrofitClient
                .getDataFromService("order/updateCartProductQuantity", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        mView.loadComplete();
                        if (code.equals("0") && checkedIds.length > 0) {
                            paymentAmount(checkedIds);
                        }
                    }
                });
    }

    /**
     * Asks for the payable amount of the given row ids and hands the totalAmount field of the
     * returned JSON to the view; a body that fails to parse is printed and the total is left
     * unchanged.
     */
    public void paymentAmount(Integer[] ids) {
        RequestParameter parameter = new RequestParameter();
        parameter.ids = ids;
        RetrofitClient
                .getDataFromService("order/getPaymentAmount", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        mView.loadComplete();
                        if (code.equals("0")) {
                            try {
                                JSONObject object = new JSONObject(data);
                                double totalAmount = object.getDouble("totalAmount");
                                mView.refreshTotal(totalAmount);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * An empty id array sends no request, so neither loadComplete nor deleteItems is called back.
     */
    public void deleteItem(Integer[] ids) {
        if (ids.length > 0) {
            RequestParameter parameter = new RequestParameter();
            parameter.ids = ids;
            RetrofitClient
                    .getDataFromService("order/deleteCartProduct", parameter)
                    .compose(mView.bindToLife())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void loadSuccess(String code, String message, String data) {
                            mView.loadComplete();
                            if (code.equals("0")) {
                                mView.deleteItems();
                            }
                        }
                    });
        }
    }

    public ArrayList<ProductModel> getDatas() {
        return mDatas;
    }

    /**
     * params is sent as given; on code "0" the data is parsed into a ConfirmProductBean for the
     * view. Unlike the other requests, this handler never calls loadComplete.
     */
    public void confirmOrder(Object params) {
        RetrofitClient
                .getDataFromService("order/confirmOrder.do", params)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        if (code.equals("0")) {
                            ConfirmProductBean bean = JSON.parseObject(data, ConfirmProductBean.class);
                            mView.confirmProduct(bean);
                        }
                    }
                });
    }

    /**
     * Required by IBasePresenter and left empty, as is getData.
     */
    @Override
    public void networkConnected() {

    }

    @Override
    public void getData() {

    }


}
