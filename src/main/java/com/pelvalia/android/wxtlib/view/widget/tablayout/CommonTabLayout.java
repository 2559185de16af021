/*
 * Builds a horizontal strip of tabs from a list of CustomTabEntity. setTabData copies the list,
 * rebuilds one child per entry and reapplies the highlight. updateTabSelection paints every tab
 * from mCurrentTab, matching child i to entry i. That match holds because tabs are created only by
 * setTabData, in list order. Each tab's click handler carries its own position and goes through
 * setCurrentTab before notifying the listener.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.CustomTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs, each an icon over a title (or the title alone when the icons are 0). Tapping
 * another tab selects it and calls onTabSelect; tapping the current one calls onTabReselect.
 * setCurrentTab only moves the highlight and calls no listener.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FE231D");
    private static final int COLOR_UNSELECTED = Color.parseColor("#666666");

    /**
     * A copy of the caller's list, so later changes to that list do not reach the built tabs.
     */
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    /**
     * Index of the highlighted tab. It survives setTabData unless it is past the new end. An
     * out-of-range value set through setCurrentTab leaves no tab highlighted.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(createTab(i, mTabEntitys.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // For example, with tab 3 current and a new list of 2 tabs, the highlight falls back to
        // tab 0.
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    private View createTab(final int position, CustomTabEntity entity) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // One non-zero icon is enough to add the image, and the title then shrinks from 14sp to
        // 11sp.
        boolean hasIcon = entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
        if (hasIcon) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        }
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasIcon ? 11 : 14);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // position is fixed when the tab is built, so it stays right only while the tabs match
        // mTabEntitys, which setTabData keeps.
        tab.setOnClickListener(v -> {
            if (mCurrentTab != position) {
                // The highlight moves before onTabSelect runs, so the listener sees the new tab
                // already shown.
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            LinearLayout tab = (LinearLayout) getChildAt(i);
            CustomTabEntity entity = mTabEntitys.get(i);
            tab.setSelected(selected);
            // Children are found by type, not by index, so text-only tabs, which lack the
            // ImageView, take the same path.
            for (int j = 0; j < tab.getChildCount(); j++) {
                View child = tab.getChildAt(j);
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
                } else if (child instanceof TextView) {
                    ((TextView) child).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
                }
            }
        }
    }
}
