/*
 * Looks up each CartFragment view by id, assigns it to the fragment's fields and attaches click
 * listeners that forward to rightClick, back, delete and submit. The four clickable views are kept
 * in fields so unbind can detach their listeners. DebouncingOnClickListener drops rapid repeat
 * clicks, and findRequiredView throws when an id is missing from the layout. unbind nulls every
 * field it set and clears target, so a second call throws.
 */
package jp.caldazo.mall.view.cart.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131231311;

  private View view2131230917;

  private View view2131231236;

  private View view2131231326;

  @UiThread
  public CartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // tv_right is both a field and a click target, so it is fetched as a plain View, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'rightClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightClick();
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", ConstraintLayout.class);
    target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", ConstraintLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.cbAll01 = Utils.findRequiredViewAsType(source, R.id.cb_all_01, "field 'cbAll01'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvQuerylink = Utils.findRequiredViewAsType(source, R.id.tv_querylink, "field 'tvQuerylink'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", EditText.class);
    // tv_delete and tv_submit only have click methods, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvRight = null;
    target.layoutSubmit = null;
    target.layoutDel = null;
    target.tvTotalPrice = null;
    target.cbAll = null;
    target.cbAll01 = null;
    target.iv_back = null;
    target.tvQuerylink = null;
    target.tvPrompt = null;

    // Removing the listeners drops their references to target along with the stored views.
    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;

    this.target = null;
  }
}
