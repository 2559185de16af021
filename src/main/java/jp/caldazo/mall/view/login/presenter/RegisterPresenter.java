/*
 * Handles sign-up: getOtp requests a verification code for a phone, and register sends phone,
 * code, password and sponsor code. Each callback answers the view only on msgCode "0". Apart from
 * register's loadComplete, other codes get no call from these callbacks.
 */
package jp.caldazo.mall.view.login.presenter;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.MD5Utils;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.util.CommonUtils;
import jp.caldazo.mall.view.login.contract.IRegisterView;

public class RegisterPresenter implements IBasePresenter {

    private IRegisterView mView;

    public RegisterPresenter(IRegisterView view) {
        mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }

    /**
     * 注册接口
     */
    public void register(String phone, String otp, String pwd, String sponsorCode) {
        RequestParameter parameter = new RequestParameter();
        parameter.mobile = phone;
        parameter.code = otp;
        // The password is sent both via MD5Utils.encode as passwd and via
        // CommonUtils.setEncryption as extra.
        parameter.passwd = MD5Utils.encode(pwd);
        parameter.extra = CommonUtils.setEncryption(pwd);
        // sponsorCode is passed through as given, including null or empty.
        parameter.sponsorCode = sponsorCode;
        RetrofitClient.getDataFromService("user/register.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String msgCode, String msg, String data) {
                        mView.loadComplete();
                        if (msgCode.equals("0")){
                            mView.registerSuccess();
                        }
                    }
                });
    }

    /**
     * 获取OTP
     * @param phone 手机号码
     */
    public void getOtp(String phone){
        RequestParameter parameter = new RequestParameter();
        parameter.mobile = phone;
        // codeType 1 here; ChangePwdPresenter sends 2 to the same endpoint.
        parameter.codeType = 1;
        RetrofitClient.getDataFromService("user/getVerificationCode.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String msgCode, String msg, String data) {
                        // Unlike register, this callback does not call loadComplete; it calls
                        // getOtpSuccess only on "0".
                        if (msgCode.equals("0")){
                            mView.getOtpSuccess();
                        }
                    }
                });
    }

}
