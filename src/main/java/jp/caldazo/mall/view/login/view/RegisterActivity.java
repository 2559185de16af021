/*
 * Registration form backed by RegisterPresenter. getCode requests a code for the entered mobile,
 * and getOtpSuccess reports that it was sent. submit checks the three required fields, shows
 * progress and passes them to the presenter with the sponsor code. registerSuccess closes the
 * screen, and loadComplete hides the progress.
 */
package jp.caldazo.mall.view.login.view;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.login.contract.IRegisterView;
import jp.caldazo.mall.view.login.presenter.RegisterPresenter;
import jp.caldazo.mall.widget.EditTextWithVisibility;

/**
 * 注册: mobile, verification code, password and an optional inviter's code; on success it returns
 * to the login screen.
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements IRegisterView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditTextWithVisibility etPwd;
    @BindView(R.id.et_sponsor_code)
    EditText etSponsorCode;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "注册";
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
    }

    @OnClick(R.id.tv_get_code)
    void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast("请输入手机号");
            return;
        }
        // getOtp never reports completion, so no progress is shown for it.
        mPresenter.getOtp(phone);
    }

    @OnClick(R.id.tv_register)
    void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The password is used as typed, while the mobile and code are trimmed.
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToast.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.showToast("请输入密码");
            return;
        }
        showProgress();
        // The sponsor code is optional and unchecked, so an empty string is passed when the field
        // is left blank.
        mPresenter.register(phone, code, pwd, etSponsorCode.getText().toString().trim());
    }

    @Override
    public void getOtpSuccess() {
        CustomToast.showToast("验证码已发送");
    }

    @Override
    public void registerSuccess() {
        CustomToast.showToast("注册成功");
        // Finishing drops back to the screen that opened registration.
        finish();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }
}
