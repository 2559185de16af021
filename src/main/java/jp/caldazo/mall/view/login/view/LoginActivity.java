/*
 * Login screen backed by LoginPresenter. login checks the inputs, shows progress and passes the
 * mobile and password to the presenter. The presenter answers through loginSuccess or loginFailure
 * and calls loadComplete to hide progress. loginSuccess then fetches the user profile, saves it
 * and sets the push alias before closing. The register and forgotten-password buttons start those
 * screens on top of this one.
 */
package jp.caldazo.mall.view.login.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.login.contract.ILoginView;
import jp.caldazo.mall.view.login.presenter.LoginPresenter;
import jp.caldazo.mall.view.mine.model.UserBean;
import jp.caldazo.mall.widget.EditTextWithVisibility;

/**
 * 登录: mobile and password; on success it closes and the caller re-checks the login. Also leads to
 * registering and to changing a forgotten password.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements ILoginView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditTextWithVisibility etPwd;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "登录";
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
    }

    @OnClick(R.id.tv_login)
    void login() {
        String phone = etPhone.getText().toString().trim();
        // The password is used as typed; only the mobile is trimmed.
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.showToast("请输入密码");
            return;
        }
        showProgress();
        mPresenter.loginWithPhone(phone, pwd);
    }

    @OnClick(R.id.tv_register)
    void toRegister() {
        // Login stays underneath, so finishing registration comes back to this screen.
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.tv_forget_pwd)
    void toChangePwd() {
        startActivity(new Intent(this, ChangePwdPhoneActivity.class));
    }

    /**
     * Stores the user record (and the push alias) before closing, as MainActivity's start-up refresh
     * does, since the screens shown to logged-in users read it.
     */
    @Override
    public void loginSuccess() {
        // A second request made straight from the activity rather than through the presenter; it
        // is composed with the base activity's bindToLife, and only its success callback is
        // handled here.
        RetrofitClient.getDataFromService("user/getUserInfo.do", new RequestParameter())
                .compose(this.<String> bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        // Only code "0" saves the record; with any other code the stored user is
                        // left as it was, yet the toast and finish below still run.
                        if (code.equals("0")) {
                            UserBean userBean = JSON.parseObject(data, UserBean.class);
                            UserManager.getInstance().saveUserBean(userBean);
                            // The number 1 is the sequence value passed to JPush, and the saved
                            // user's mobile number becomes the alias.
                            JPushInterface.setAlias(mContext, 1, userBean.getUserMobile());
                        }
                        CustomToast.showToast("登录成功");
                        // Closes whether or not the profile fetch returned code "0".
                        finish();
                    }
                });
    }

    @Override
    public void loginFailure(String msg) {
        // Shows the presenter's message unchanged and leaves the screen open for another attempt.
        CustomToast.showToast(msg);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }
}
