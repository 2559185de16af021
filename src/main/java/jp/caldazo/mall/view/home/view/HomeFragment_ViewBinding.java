/*
 * ButterKnife-style binder for HomeFragment. The constructor looks up the grid, the refresh view
 * and the notification icon in source, stores them in the fragment's fields, and attaches
 * debouncing click listeners that call notification() and search(). unbind reverses all of this,
 * clearing the fields and listeners. The notificationView and searchView fields are kept only so
 * that unbind can detach the listeners.
 */
package jp.caldazo.mall.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;

import jp.caldazo.mall.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;
    private View notificationView;
    private View searchView;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // The quoted description is what appears in the error if the view is absent or has the
        // wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'mRecyclerView'", RecyclerView.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_homepage, "field 'mSpringView'", SpringView.class);
        // A single lookup serves both the iv_notification field and the notification() click
        // binding.
        View view = Utils.findRequiredView(source, R.id.iv_notification, "field 'iv_notification' and method 'notification'");
        target.iv_notification = Utils.castView(view, R.id.iv_notification, "field 'iv_notification'", ImageView.class);
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notification();
            }
        });
        // tv_search gets no field in the fragment, only a click listener that calls search().
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSpringView = null;
        target.iv_notification = null;

        // The listeners are detached so the views no longer call back into a fragment that has
        // been unbound.
        notificationView.setOnClickListener(null);
        notificationView = null;

        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
