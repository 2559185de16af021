/*
 * Connects AboutActivity's annotated fields and click methods to the views of a layout, and undoes
 * that on unbind. The constructor looks up each required id under source and stores the two
 * TextViews straight into the target. It keeps each clickable view in its own field so unbind can
 * detach that view's listener. unbind may run only once, because a second call finds target null
 * and throws.
 */
package jp.caldazo.mall.view.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {

  /**
   * Set to null by unbind and used as the marker that the bindings are already cleared.
   */
  protected T target;

  private View viewService;

  private View viewAgreement;

  private View viewGuide;

  private View viewPrivacy;

  private View viewCursive;

  private View viewAboutUs;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'service'");
    viewService = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a fast double tap calls service once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_agreement, "method 'layout_agreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guide, "method 'layout_guide'");
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_guide();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'layout_privacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cursive, "method 'layout_cursive'");
    viewCursive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_cursive();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "method 'layout_about_us'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_about_us();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvAppName = null;

    // Detaching the listeners releases the anonymous listeners, which hold the final target
    // reference and would otherwise keep the activity reachable from its views.
    viewService.setOnClickListener(null);
    viewService = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewCursive.setOnClickListener(null);
    viewCursive = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;

    // Cleared last so that a repeated unbind hits the null check above.
    this.target = null;
  }
}
