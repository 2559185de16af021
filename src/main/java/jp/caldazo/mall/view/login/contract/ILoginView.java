/*
 * View callbacks for the login result: success, or failure with the server's message.
 */
package jp.caldazo.mall.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface ILoginView extends IBaseView{

    /**
     * 登录成功
     */
    void loginSuccess();

    /**
     * 登录失败
     * @param msg 失败原因
     */
    void loginFailure(String msg);

}
