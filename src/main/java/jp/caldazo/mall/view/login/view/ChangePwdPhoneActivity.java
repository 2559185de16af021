/*
 * Two-stage password reset driven by ChangePwdPresenter. getCode and next check the mobile and
 * code and pass them to the presenter. verifySuccess swaps the verify panel for the new-password
 * panel. confirm then sends the mobile, code and new password together, and changeSuccess closes
 * the screen. showProgress is paired with loadComplete, which hides it.
 */
package jp.caldazo.mall.view.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.view.login.contract.IChangePwdPhoneView;
import jp.caldazo.mall.view.login.contract.IChangePwdView;
import jp.caldazo.mall.view.login.presenter.ChangePwdPresenter;
import jp.caldazo.mall.view.mine.model.UserBean;
import jp.caldazo.mall.widget.EditTextWithVisibility;

/**
 * 修改密码 in two steps on one screen: mobile and verification code, then the new password. It
 * needs no login, so it also serves a forgotten password.
 */
public class ChangePwdPhoneActivity extends BaseMvpActivity<ChangePwdPresenter>
        implements IChangePwdPhoneView, IChangePwdView {
    @BindView(R.id.layout_verify)
    View layoutVerify;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.layout_new_pwd)
    View layoutNewPwd;
    @BindView(R.id.et_new_pwd)
    EditTextWithVisibility etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditTextWithVisibility etConfirmPwd;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "修改密码";
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        // Prefills the mobile only when the user is logged in and a user record is stored;
        // otherwise the field starts empty.
        UserBean userBean = UserManager.getInstance().getUserBean();
        if (UserManager.getInstance().isLogin() && userBean != null) {
            etPhone.setText(userBean.getUserMobile());
        }
    }

    @OnClick(R.id.tv_get_code)
    void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast("请输入手机号");
            return;
        }
        // Unlike next and confirm, this request is not wrapped in showProgress.
        mPresenter.getOtp(phone);
    }

    @OnClick(R.id.tv_next)
    void next() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToast.showToast("请输入验证码");
            return;
        }
        // The progress indicator stays up until the presenter calls loadComplete.
        showProgress();
        mPresenter.verifyCode(phone, code);
    }

    @Override
    public void verifySuccess() {
        // The first panel is only hidden, so its fields keep the mobile and code that confirm
        // reads again.
        layoutVerify.setVisibility(View.GONE);
        layoutNewPwd.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // Unlike the mobile and code, the password is not trimmed, so spaces count as characters.
        String pwd = etNewPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.showToast("请输入新密码");
            return;
        }
        // The comparison is exact, so "abc" and "abc " differ and are rejected.
        if (!pwd.equals(etConfirmPwd.getText().toString())) {
            CustomToast.showToast("两次输入的密码不一致");
            return;
        }
        showProgress();
        // Sends the same mobile and code that next sent for verification, read again from the
        // hidden fields.
        mPresenter.changePwd(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), pwd);
    }

    @Override
    public void changeSuccess() {
        CustomToast.showToast("密码修改成功");
        // Closing returns to whichever screen opened this one.
        finish();
    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_change_pwd_phone;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }
}
