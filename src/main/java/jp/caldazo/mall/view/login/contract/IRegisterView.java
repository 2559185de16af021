/*
 * View callbacks for a successful registration and a successful code request.
 */
package jp.caldazo.mall.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IRegisterView extends IBaseView {

    /**
     * 注册成功
     */
    void registerSuccess();

    /**
     * 获取OTP成功
     */
    void getOtpSuccess();

}
