/*
 * Lets getDefItemViewType report each item's own type, and getItemLayoutId turns that type back
 * into the layout registered for it.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose items pick their layout by getItemType(), as registered with
 * addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * Register every type before views are created; a type equal to a reserved header, footer or
     * empty constant would be built as that view.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int getItemLayoutId(int viewType) {
        // An unregistered type yields 0.
        return layouts.get(viewType);
    }
}
