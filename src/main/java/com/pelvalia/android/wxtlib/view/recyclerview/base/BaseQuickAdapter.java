/*
 * Adapter positions run header block, then either item rows or the empty view, then the footer.
 * getItemCount and getItemViewType derive this from the header child count, list size and
 * load-more listener. onCreateViewHolder and onBindViewHolder switch on the resulting type. Paging
 * state is mLoading and mLoadMoreStatus: binding the footer starts a request, and
 * loadMoreComplete, loadMoreEnd, setNewData and a data-set observer move it on. Pass the
 * RecyclerView to setOnLoadMoreListener so the request is posted, not run during binding.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T, one layout per item, with a header block (position 0),
 * an empty view (shown while the list is empty) and a load-more footer.
 * <p>
 * Positions handed to listeners are list positions, headers not counted. The adapter keeps the
 * caller's list instance, so a caller may change it and then notify.
 * <p>
 * Load-more: once the footer comes into view, the listener is asked for the next page and the
 * footer shows "loading" until loadMoreComplete (ready for the next page, also after loadMoreEnd)
 * or loadMoreEnd (no more pages). notifyDataSetChanged also ends a running load, so a caller that
 * only notifies its new rows keeps paging.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Item types from getDefItemViewType must differ from these three, or onCreateViewHolder
     * builds the special view instead.
     */
    static final int HEADER_VIEW = 0x00000111;
    static final int LOADING_VIEW = 0x00000222;
    static final int EMPTY_VIEW = 0x00000555;

    /**
     * Only STATUS_DEFAULT lets the footer ask for a page; LOADING waits for the caller, END shows
     * the end text.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_END = 4;

    /**
     * Set from the parent in each onCreateViewHolder; null before the first view is made.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    /**
     * Every header view is a child of this one vertical layout, so all headers share adapter
     * position 0.
     */
    private LinearLayout mHeaderLayout;
    /**
     * Holds at most one empty view, as setEmptyView clears it first.
     */
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    /**
     * Kept next to mLoadMoreStatus so a second request cannot start while one runs.
     */
    private boolean mLoading;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    private OnItemClickListener<? super BaseQuickAdapter<T, K>> mOnItemClickListener;
    private OnItemChildClickListener<? super BaseQuickAdapter<T, K>> mOnItemChildClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener<A extends BaseQuickAdapter> {
        void onItemClick(A adapter, View view, int position);
    }

    public interface OnItemChildClickListener<A extends BaseQuickAdapter> {
        void onItemChildClick(A adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
        // onChanged fires on notifyDataSetChanged, including the calls in setNewData,
        // addHeaderView and setEmptyView, but not on notifyItemChanged; LOADING drops to DEFAULT,
        // END is kept.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mLoadMoreStatus == STATUS_LOADING) {
                    mLoadMoreStatus = STATUS_DEFAULT;
                }
                mLoading = false;
            }
        });
    }

    /**
     * Layout 0 fits subclasses that override getItemLayoutId.
     */
    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /**
     * The live list, not a copy; changes need a notify call.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at a list position, null outside the list.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Also clears END, so a fresh first page can page again.
     */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        // The first header's context builds the container; later calls append to it.
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        // A view has only one parent, so it leaves any previous one first.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Resets paging; with a null recyclerView the request runs inside onBindViewHolder.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mRecyclerView = recyclerView;
        mLoading = false;
        mLoadMoreStatus = STATUS_DEFAULT;
    }

    /**
     * The current page has arrived: the next footer sighting asks for another page, also after
     * loadMoreEnd.
     */
    public void loadMoreComplete() {
        mLoading = false;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyLoadMoreChanged();
    }

    /**
     * No more pages: the footer says so and asks for nothing.
     */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreStatus = STATUS_END;
        notifyLoadMoreChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<? super BaseQuickAdapter<T, K>> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<? super BaseQuickAdapter<T, K>> listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener<? super BaseQuickAdapter<T, K>> getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    int getHeaderLayoutCount() {
        // One position however many header views; an empty container counts as none.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyShowing() {
        // Needs both a set empty view and an empty list; a header still shows above it.
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        // No footer without a listener or with an empty list, so an empty list never asks for
        // more.
        return mRequestLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    private void notifyLoadMoreChanged() {
        if (getLoadMoreViewCount() > 0 && !isEmptyShowing()) {
            // One header and 10 items put the footer at 11. Rebinding a visible footer runs
            // requestLoadMore, so after loadMoreComplete the next page is asked for at once if the
            // footer is still on screen.
            notifyItemChanged(getHeaderLayoutCount() + mData.size());
        }
    }

    @Override
    public int getItemCount() {
        if (isEmptyShowing()) {
            return getHeaderLayoutCount() + 1;
        }
        // One header, 3 items and a listener give 5 positions.
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        // Checked in order: header, empty view, items; any position left is the footer.
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (isEmptyShowing()) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - headerCount;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    /**
     * The view type of the item at a list position; the multi-type adapter uses the item's type.
     */
    int getDefItemViewType(int position) {
        // 0 for all rows, distinct from the three reserved types.
        return 0;
    }

    /**
     * The item layout for a view type.
     */
    int getItemLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                // The same container serves each holder made, so it is first taken from its
                // current parent.
                return (K) new BaseViewHolder(detach(mHeaderLayout));
            case EMPTY_VIEW:
                return (K) new BaseViewHolder(detach(mEmptyLayout));
            case LOADING_VIEW:
                return (K) new BaseViewHolder(createLoadMoreView(parent));
            default:
                View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
                final K holder = (K) new BaseViewHolder(itemView);
                holder.setAdapter(this);
                itemView.setOnClickListener(v -> {
                    // Read at click time, so it follows later inserts and removals; NO_POSITION is
                    // ignored, and subtracting headers gives a list position.
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView((TextView) holder.itemView);
                // Binding the footer triggers paging: text first, then a request if the state
                // allows.
                requestLoadMore();
                break;
            default:
                // With a header, adapter position 1 binds item 0.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * Header, empty view and footer span the whole row of a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Replaces any span lookup set on the manager earlier.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean full = type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                    // In a 3-column grid a special row takes 3 spans, an item 1.
                    return full ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private void requestLoadMore() {
        // END blocks until loadMoreComplete, setNewData or setOnLoadMoreListener resets it.
        if (mLoadMoreStatus != STATUS_DEFAULT || mLoading || mRequestLoadMoreListener == null) {
            return;
        }
        // Set before posting, so a second footer bind before the post runs does not request twice.
        mLoading = true;
        mLoadMoreStatus = STATUS_LOADING;
        // not from inside the layout pass that binds the footer
        Runnable request = () -> {
            // Read when the post runs, so the current listener is called.
            if (mRequestLoadMoreListener != null) {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    private View createLoadMoreView(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footer.setTextColor(0xFF999999);
        return footer;
    }

    private void bindLoadMoreView(TextView footer) {
        // The end text only for END; DEFAULT and LOADING both show the loading text.
        footer.setText(mLoadMoreStatus == STATUS_END ? "没有更多了" : "正在加载...");
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
