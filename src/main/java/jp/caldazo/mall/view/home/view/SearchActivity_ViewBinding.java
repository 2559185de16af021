/*
 * Binds SearchActivity's views and click handlers from a root view and releases them again. The
 * constructor fills the activity's five view fields and attaches click listeners that call clear,
 * left and search. unbind nulls those fields, detaches the listeners and drops the target, and can
 * succeed only once.
 */
package jp.caldazo.mall.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import jp.caldazo.mall.R;
import jp.caldazo.mall.widget.EditTextWithDel;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach its listener; holds the clear-history view, which is both a field
   * and a click target.
   */
  private View view2131231227;

  private View view2131230940;

  private View view2131231315;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_search_hot, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditSearch'", EditTextWithDel.class);
    target.mListHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'mListHistory'", ListView.class);
    target.mTextHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTextHistory'", TextView.class);
    // Looked up once as a plain View so the same view serves both the mTextClearHistory field and
    // the clear click handler.
    view2131231227 = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'mTextClearHistory' and method 'clear'");
    target.mTextClearHistory = Utils.castView(view2131231227, R.id.tv_clear_history, "field 'mTextClearHistory'", TextView.class);
    // Clicks go through DebouncingOnClickListener, which drops rapid repeated clicks before
    // calling doClick.
    view2131231227.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view2131230940 = Utils.findRequiredView(source, R.id.iv_left, "method 'left'");
    view2131230940.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view2131231315 = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    view2131231315.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagFlowLayout = null;
    target.mEditSearch = null;
    target.mListHistory = null;
    target.mTextHistory = null;
    target.mTextClearHistory = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;

    this.target = null;
  }
}
