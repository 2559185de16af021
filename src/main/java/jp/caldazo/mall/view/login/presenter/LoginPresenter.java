/*
 * Logs in with phone and password. It sends the phone and the MD5Utils.encode form of the
 * password, and on msgCode "0" stores the phone as user name and the returned token in
 * UserPreferences before telling the view it succeeded. Any other code passes the server message
 * to loginFailure.
 */
package jp.caldazo.mall.view.login.presenter;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.MD5Utils;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.login.contract.ILoginView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginPresenter implements IBasePresenter {

    private ILoginView mView;

    public LoginPresenter(ILoginView view) {
        mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }

    /**
     * 手机登录
     * @param phone 手机号码
     * @param pwd 密码
     */
    public void loginWithPhone(String phone, String pwd) {
        RequestParameter parameter = new RequestParameter();
        parameter.mobile = phone;
        parameter.passwd = MD5Utils.encode(pwd);
        RetrofitClient.getDataFromService("user/login.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {

                    @Override
                    public void loadSuccess(String msgCode, String msg, String data) {
                        // Called first for every response code, before either outcome.
                        mView.loadComplete();
                        if(msgCode.equals("0")){
                            try {
                                // data must be a JSON object with a token field; if parsing or the
                                // lookup throws, the exception is printed and neither loginSuccess
                                // nor loginFailure is called.
                                JSONObject jsonObject = new JSONObject(data);
                                UserPreferences.saveUserName(phone);
                                // Saved before loginSuccess, so the token is already in
                                // UserPreferences when the view reacts.
                                UserPreferences.saveAppToken(jsonObject.getString("token"));
                                mView.loginSuccess();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mView.loginFailure(msg);
                        }
                    }
                });
    }
}
