/*
 * Adds a listener interface and a finish call on top of SwipeRefreshLayout. refreshComplete must
 * be called when the work is done, or the spinner keeps running.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around one scrolling child: pulling down calls OnFreshListener.onRefresh, and
 * refreshComplete ends the spinner.
 */
public class SpringView extends SwipeRefreshLayout {

    public interface OnFreshListener {
        void onRefresh();
    }

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final OnFreshListener listener) {
        // A null listener clears the underlying refresh listener.
        setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void refreshComplete() {
        setRefreshing(false);
    }
}
