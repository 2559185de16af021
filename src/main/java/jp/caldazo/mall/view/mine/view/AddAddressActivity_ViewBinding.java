/*
 * Binds AddAddressActivity's view fields and its two click methods to a layout, and releases them
 * in unbind. The tv_address view serves as both the tvAddress field and the selectAddress click
 * target, so it is looked up once and then cast. unbind nulls the fields, detaches both listeners
 * and clears target, so a second call throws.
 */
package jp.caldazo.mall.view.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;
import jp.caldazo.mall.widget.EditTextWithDel;
import jp.caldazo.mall.widget.SwitchView;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {

  protected T target;

  private View viewAddress;

  private View viewRight;

  @UiThread
  public AddAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rgLabel = Utils.findRequiredViewAsType(source, R.id.rg_label, "field 'rgLabel'", RadioGroup.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextWithDel.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithDel.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditTextWithDel.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditTextWithDel.class);
    target.svIsdefault = Utils.findRequiredViewAsType(source, R.id.sv_isdefault, "field 'svIsdefault'", SwitchView.class);
    // One lookup serves both the field and the click handler. castView throws
    // IllegalStateException if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'selectAddress'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewAddress = view;
    // Drops repeat clicks that arrive before the main thread re-enables the listener, so a fast
    // double tap calls selectAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'save'");
    viewRight = view;
    // Debouncing keeps a double tap from calling save twice before the main thread re-enables the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgLabel = null;
    target.etName = null;
    target.etPhone = null;
    target.etIdcard = null;
    target.etAddressDetail = null;
    target.svIsdefault = null;
    target.tvAddress = null;

    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewRight.setOnClickListener(null);
    viewRight = null;

    // Cleared last, so a later unbind sees null and throws.
    this.target = null;
  }
}
