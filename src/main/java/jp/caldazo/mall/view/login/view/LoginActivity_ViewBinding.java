/*
 * Binds LoginActivity's two inputs and routes three buttons to login, toRegister and toChangePwd
 * through debounced listeners. Each lookup is required, so a missing or wrongly typed view throws.
 * unbind may run only once: it nulls the inputs, detaches each listener and then drops the target.
 */
package jp.caldazo.mall.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;
import jp.caldazo.mall.widget.EditTextWithVisibility;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Button views are held only for unbind, which must clear their listeners.
   */
  private View viewLogin;

  private View viewRegister;

  private View viewForgetPwd;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The password field must be the project's EditTextWithVisibility, not a plain EditText, or
    // binding throws.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditTextWithVisibility.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    viewLogin = view;
    // Debouncing keeps a quick double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'toChangePwd'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etPwd = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;

    this.target = null;
  }
}
