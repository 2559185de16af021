/*
 * View callback told when the password change request succeeds.
 */
package jp.caldazo.mall.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IChangePwdView extends IBaseView {

    /**
     * 修改密码成功
     */
    void changeSuccess();
}
