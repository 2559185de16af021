/*
 * Wraps one list row's view so adapter code can fill it through chained calls. Each setter fetches
 * a child with getView, applies one property and returns this. The owning adapter is attached
 * through setAdapter and is read only when a child registered with addOnClickListener is clicked,
 * to reach its OnItemChildClickListener and header count.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.GlideUtils;

/**
 * Holds one row of a BaseQuickAdapter, caches its views by id and offers chainable setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Per-row cache of child views by id, so a row rebound many times searches its view tree once
     * per id.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        // A missing key and a stored null both read as null here, so an id absent from the row is
        // searched again on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is not checked here; asking for the wrong type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageUrl(@IdRes int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtils.loadImageView(url, view);
        return this;
    }

    /**
     * Shows res while loading and when the image fails.
     */
    public BaseViewHolder setImageUrl(@IdRes int viewId, String url, @DrawableRes int res) {
        ImageView view = getView(viewId);
        GlideUtils.loadImageViewErrAndHolder(url, view, res, res);
        return this;
    }

    /**
     * true: VISIBLE, false: GONE.
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE frees the view's layout space, so siblings move into it.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true: VISIBLE, false: INVISIBLE.
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        // INVISIBLE keeps the view's layout space, so the row's layout does not shift.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A click on this child goes to the adapter's OnItemChildClickListener with the item's position.
     */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(v -> {
                // The adapter is read at click time, so setAdapter may run before or after this
                // registration.
                if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                int position = getAdapterPosition();
                // NO_POSITION comes while the row is being removed or its position is not yet
                // known, so the click is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Subtracting the header count turns the adapter position into a data index: with
                // one header, adapter position 3 is reported as 2.
                adapter.getOnItemChildClickListener()
                        .onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
            });
        }
        return this;
    }
}
