/*
 * Sends profile edits from the settings screen to user/updateUserInfo.do and tells the
 * ISettingView when the server accepts them with status "0". loadComplete is called first on every
 * response. getData and networkConnected are empty.
 */
package jp.caldazo.mall.view.mine.presenter;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.mine.contract.ISettingView;

public class SettingPresenter implements IBasePresenter {
    private ISettingView mView;

    public SettingPresenter(ISettingView view){
        this.mView = view;
    }

    public void modifyUserInfo(String userNick,String logo,String mobile,String sex){
        RequestParameter parameter = new RequestParameter();
        parameter.userNick = userNick;
        parameter.logo = logo;
        parameter.mobile = mobile;
        // All four values go to the server as given, with sex sent as a String; nothing is checked
        // or changed here.
        parameter.sex = sex;

        RetrofitClient.getDataFromService("user/updateUserInfo.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            // Only a success signal is sent: the response data is not read and
                            // UserManager is not refreshed here.
                            mView.updateSucess();
                        }
                    }
                });
    }

    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }
}
