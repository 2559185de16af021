/*
 * Binds RegisterActivity's four inputs to the layout and routes the get-code and register buttons
 * to getCode and submit through debounced listeners. A missing or wrongly typed view throws during
 * binding. unbind nulls the fields, detaches both listeners and drops the target, and a second
 * call throws.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Button views are kept only so unbind can remove their listeners.
   */
  private View viewGetCode;

  private View viewRegister;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'getCode'");
    viewGetCode = view;
    // Debounced, so a double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditTextWithVisibility.class);
    // The sponsor-code view must exist in the layout, even though the activity treats its content
    // as optional.
    target.etSponsorCode = Utils.findRequiredViewAsType(source, R.id.et_sponsor_code, "field 'etSponsorCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'submit'");
    viewRegister = view;
    // Debouncing here stops one quick double tap from submitting the registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.etSponsorCode = null;

    // Listeners are removed before the references are cleared, so later clicks cannot reach the
    // activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
