/*
 * Presenter for the password reset flow: request a verification code for a phone, check the code,
 * then set a new password. It holds a plain IBaseView so one class can serve different screens.
 * verifyCode and changePwd report success only when the view also implements IChangePwdPhoneView
 * or IChangePwdView respectively. Each request is composed with the view's bindToLife and treats
 * msgCode "0" as success.
 */
package jp.caldazo.mall.view.login.presenter;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.base.IBaseView;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.MD5Utils;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.util.CommonUtils;
import jp.caldazo.mall.view.login.contract.IChangePwdPhoneView;
import jp.caldazo.mall.view.login.contract.IChangePwdView;

public class ChangePwdPresenter implements IBasePresenter {

    /**
     * Typed as IBaseView, so the success callbacks need the instanceof checks below.
     */
    private IBaseView mView;

    public ChangePwdPresenter(IBaseView view) {
        mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }

    /**
     * 获取OTP
     */
    public void getOtp(String phone) {
        RequestParameter parameter = new RequestParameter();
        parameter.mobile = phone;
        // codeType 2 here; RegisterPresenter sends 1 to the same endpoint.
        parameter.codeType = 2;
        RetrofitClient.getDataFromService("user/getVerificationCode.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String msgCode, String msg, String data) {

                    }
                });
    }

    /**
     * 验证接口
     */
    public void verifyCode(String phone, String otp) {
        RequestParameter parameter = new RequestParameter();
        parameter.mobile = phone;
        parameter.code = otp;
        RetrofitClient.getDataFromService("user/checkVerificationCode.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String msgCode, String msg, String data) {
                        // loadComplete runs for every response code, before the success check.
                        mView.loadComplete();
                        if(msgCode.equalsIgnoreCase("0")){
                            // A view without IChangePwdPhoneView gets loadComplete but no success
                            // call.
                            if(mView instanceof IChangePwdPhoneView){
                                ((IChangePwdPhoneView) mView).verifySuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 修改密码
     */
    public void changePwd(String phone, String otp, String pwd) {
        RequestParameter parameter = new RequestParameter();
        parameter.mobile = phone;
        parameter.code = otp;
        // The new password goes out twice, through MD5Utils.encode as newPwd and through
        // CommonUtils.setEncryption as extra, matching how RegisterPresenter sends passwd and
        // extra.
        parameter.newPwd = MD5Utils.encode(pwd);
        parameter.extra = CommonUtils.setEncryption(pwd);
        RetrofitClient.getDataFromService("user/changePassword.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String msgCode, String msg, String data) {
                        mView.loadComplete();
                        if(msgCode.equalsIgnoreCase("0")){
                            // Only a view implementing IChangePwdView hears of success; other
                            // codes produce only loadComplete.
                            if(mView instanceof IChangePwdView){
                                ((IChangePwdView) mView).changeSuccess();
                            }
                        }
                    }
                });
    }

}
