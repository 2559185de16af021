/*
 * Links ChangePwdPhoneActivity's two panels and four inputs to its layout and routes three buttons
 * to getCode, next and confirm. Every lookup is required, so a layout missing any of these ids
 * fails at binding time. unbind nulls the fields, removes the three click listeners and then drops
 * the target, and it may run only once.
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

public class ChangePwdPhoneActivity_ViewBinding<T extends ChangePwdPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The three button views are kept only so unbind can remove their listeners; the activity has no
   * fields for them.
   */
  private View viewGetCode;

  private View viewNext;

  private View viewConfirm;

  @UiThread
  public ChangePwdPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A plain View is enough for the panels, because the activity only shows and hides them.
    target.layoutVerify = Utils.findRequiredView(source, R.id.layout_verify, "field 'layoutVerify'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'getCode'");
    viewGetCode = view;
    // Debounced, so a rapid second tap does not request a second code at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.layoutNewPwd = Utils.findRequiredView(source, R.id.layout_new_pwd, "field 'layoutNewPwd'");
    // Cast to the project's EditTextWithVisibility to match the activity's field type; any other
    // view type under this id throws.
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditTextWithVisibility.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditTextWithVisibility.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    viewConfirm = view;
    // Confirm is debounced too, so a double tap cannot send the change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutVerify = null;
    target.etPhone = null;
    target.etCode = null;
    target.layoutNewPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
