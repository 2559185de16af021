/*
 * Connects CategoryDetailActivity's @BindView fields and @OnClick methods to the views inside a
 * given root view, using ButterKnife helpers. The constructor looks up each required view, casts
 * it into the target's field and attaches a debounced click listener to the grid, list and four
 * sort views. unbind clears the fields and listeners and may run only once per binding.
 */
package jp.caldazo.mall.view.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

/**
 * Keeps the clickable views in its own fields so unbind can detach their listeners after the
 * target's fields are nulled.
 */
public class CategoryDetailActivity_ViewBinding<T extends CategoryDetailActivity> implements Unbinder {
  protected T target;

  private View ivGridView;

  private View ivListView;

  private View tvSortView;

  private View tvSalesView;

  private View tvRecentView;

  private View tvPriceView;

  @UiThread
  public CategoryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout, so a
    // renamed or removed view fails here rather than later as a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_grid, "field 'ivGrid' and method 'switchList'");
    target.ivGrid = Utils.castView(view, R.id.iv_grid, "field 'ivGrid'", ImageView.class);
    ivGridView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so fast double taps do not run switchList twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'switchList'");
    target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
    ivListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchList(p0);
      }
    });
    // All four sort views go to switchSort, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'switchSort'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales, "field 'tvSales' and method 'switchSort'");
    target.tvSales = Utils.castView(view, R.id.tv_sales, "field 'tvSales'", TextView.class);
    tvSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'switchSort'");
    target.tvRecent = Utils.castView(view, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    tvRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'switchSort'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSort(p0);
      }
    });
    target.tv_product_number = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tv_product_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.ivGrid = null;
    target.ivList = null;
    target.tvSort = null;
    target.tvSales = null;
    target.tvRecent = null;
    target.tvPrice = null;
    target.tv_product_number = null;

    // Removes the listeners so the views no longer hold references back to the activity through
    // the anonymous classes.
    ivGridView.setOnClickListener(null);
    ivGridView = null;
    ivListView.setOnClickListener(null);
    ivListView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    tvSalesView.setOnClickListener(null);
    tvSalesView = null;
    tvRecentView.setOnClickListener(null);
    tvRecentView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
