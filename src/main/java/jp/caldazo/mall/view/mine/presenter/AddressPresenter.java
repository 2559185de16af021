/*
 * Drives the delivery-address screens. Each public method sends one request to a user endpoint
 * through RetrofitClient. When the response status is "0", it hands the parsed result to whichever
 * view contract the held view implements. The address list, the add/edit form and the region
 * picker all share this presenter, and they are told apart at runtime with instanceof. One
 * in-memory AddressBean list is filled by getAddressList and then changed in place by delete and
 * setDefault, so the positions those two receive must come from the latest list load. getData and
 * networkConnected do nothing.
 */
package jp.caldazo.mall.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.base.IBaseView;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.mine.contract.IAddAddressView;
import jp.caldazo.mall.view.mine.contract.IAddressView;
import jp.caldazo.mall.view.mine.contract.IMyAddressView;
import jp.caldazo.mall.view.mine.model.AddressBean;
import jp.caldazo.mall.view.mine.model.CityBean;
import jp.caldazo.mall.view.mine.model.LabelBean;

public class AddressPresenter implements IBasePresenter {

    /**
     * Typed as the base view so one presenter can serve several screens; each callback narrows it
     * to IMyAddressView, IAddAddressView or IAddressView and quietly drops the result when the
     * view does not implement the needed contract.
     */
    private final IBaseView mView;
    /**
     * Backing list for the address list screen: only getAddressList fills it, and only delete and
     * setDefault mutate it. The pos arguments those methods take are indices into this list.
     */
    private List<AddressBean> mMyAdressList = new ArrayList<>();

    public AddressPresenter(IBaseView view){
        this.mView = view;
    }

    /**
     * 获取收货地址列表
     */
    public void getAddressList(){
        RetrofitClient.getDataFromService("user/getDeliveryAddressList.do",new RequestParameter())
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        // loadComplete runs before the status check, so the view learns the
                        // request finished even when the server reports a non-"0" status.
                        mView.loadComplete();
                        // Clearing happens before the status test, so a response with any other
                        // status leaves the list empty without calling initView.
                        mMyAdressList.clear();
                        if (status.equals("0")) {
                            if(mView instanceof IMyAddressView) {
                                List<AddressBean> list = JSON.parseArray(data, AddressBean.class);
                                // If parsing yields null or an empty list, nothing is added, but
                                // initView still runs with an empty list.
                                if(list != null && list.size() > 0) {
                                    mMyAdressList.addAll(list);
                                }

                                ((IMyAddressView) mView).initView();
                            }
                        }
                    }
                });
    }

    /**
     * 获取标签分类
     */
    public void getLabel(){
        RetrofitClient.getDataFromService("user/getLabel.do",new RequestParameter())
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            if(mView instanceof IAddAddressView) {
                                // Labels are delivered only to the add/edit view, and the parsed
                                // list is passed on as it is.
                                List<LabelBean> list = JSON.parseArray(data, LabelBean.class);
                                ((IAddAddressView) mView).updateLabel(list);
                            }
                        }
                    }
                });
    }

    /**
     * 添加收货地址列表
     */
    public void addAddress(String receiverName,String mobile,
                               String receiverIdcard,String receiverState,
                               String receiverCity,String receiverDistrict,
                               String receiverAddress,int labelId,int isDefault){
        RequestParameter parameter = new RequestParameter();
        parameter.receiverName = receiverName;
        parameter.mobile = mobile;
        parameter.receiverIdcard = receiverIdcard;
        parameter.receiverState = receiverState;
        parameter.receiverCity = receiverCity;
        parameter.receiverDistrict = receiverDistrict;
        parameter.receiverAddress = receiverAddress;
        // The request field is a String, so the int is concatenated with "": a labelId of 3 is
        // sent as "3".
        parameter.labelId = labelId + "";
        parameter.isDefault = isDefault;


        // A "0" status is reported through addAddressSuccess, the same callback updateAddress
        // uses.
        RetrofitClient.getDataFromService("user/addDeliveryAddress.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            if(mView instanceof IAddAddressView) {
                                ((IAddAddressView) mView).addAddressSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 修改收货地址列表
     */
    public void updateAddress(int addrId,String receiverName,String mobile,
                           String receiverIdcard,String receiverState,
                           String receiverCity,String receiverDistrict,
                           String receiverAddress,int labelId,int isDefault){
        RequestParameter parameter = new RequestParameter();
        parameter.receiverName = receiverName;
        parameter.mobile = mobile;
        parameter.receiverIdcard = receiverIdcard;
        parameter.receiverState = receiverState;
        parameter.receiverCity = receiverCity;
        parameter.receiverDistrict = receiverDistrict;
        parameter.receiverAddress = receiverAddress;
        parameter.labelId = labelId + "";
        parameter.isDefault = isDefault;
        // The same fields as addAddress plus addrId, which picks the record to change; success
        // reuses addAddressSuccess, so the form handles add and edit outcomes identically.
        parameter.addrId = addrId;


        RetrofitClient.getDataFromService("user/updateDeliveryAddress.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            if(mView instanceof IAddAddressView) {
                                ((IAddAddressView) mView).addAddressSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 获取城市列表
     */
    public void getCityList(int areaId){
        RequestParameter parameter = new RequestParameter();
        parameter.areaId = areaId;

        // areaId is the only request field; a "0" status sends the parsed CityBean list to
        // IAddressView.updateList.
        RetrofitClient.getDataFromService("user/getProvinceCityList.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            if(mView instanceof IAddressView) {
                                List<CityBean> list = JSON.parseArray(data, CityBean.class);
                                ((IAddressView) mView).updateList(list);
                            }
                        }
                    }
                });
    }

    /**
     * 删除地址
     */
    public void delete(final int pos,int addrId){
        RequestParameter parameter = new RequestParameter();
        parameter.addrId = addrId;

        RetrofitClient.getDataFromService("user/deleteDeliveryAddress.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            if(mView instanceof IMyAddressView) {
                                // The local entry is removed only after the server confirms, and
                                // before deleteSuccess, so the view already sees the shorter list
                                // when notified; pos must still point at the same entry as when
                                // the request was sent.
                                mMyAdressList.remove(pos);
                                ((IMyAddressView)mView).deleteSuccess(pos);
                            }
                        }
                    }
                });
    }

    /**
     * 设置默认地址
     */
    public void setDefault(final int pos,int addrId){
        RequestParameter parameter = new RequestParameter();
        parameter.addrId = addrId;

        RetrofitClient.getDataFromService("user/setDefaultDeliveryAddress.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            if(mView instanceof IMyAddressView) {
                                // Every entry is reset to 0 and then the one at pos is set to 1,
                                // so exactly one address is marked default: with three addresses
                                // and pos 2, the flags become 0, 0, 1.
                                for (AddressBean addressBean : mMyAdressList) {
                                    addressBean.setIsDefault(0);
                                }
                                mMyAdressList.get(pos).setIsDefault(1);

                                ((IMyAddressView)mView).setDefaultSuccess(pos);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the field itself rather than a copy, so an adapter built on it sees the in-place
     * changes made by delete and setDefault.
     */
    public List<AddressBean> getMyAdressList(){
        return mMyAdressList;
    }


    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }
}
