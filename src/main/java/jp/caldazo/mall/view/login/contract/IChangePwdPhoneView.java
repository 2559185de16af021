/*
 * View callback told when a phone verification code is accepted.
 */
package jp.caldazo.mall.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IChangePwdPhoneView extends IBaseView {

    /**
     * 验证成功
     */
    void verifySuccess();

}
