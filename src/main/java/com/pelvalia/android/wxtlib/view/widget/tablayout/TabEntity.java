/*
 * Holds the values a CommonTabLayout reads to build and paint one tab. CommonTabLayout gives a tab
 * an icon when either icon is non-zero.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout;

import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.CustomTabEntity;

/**
 * A tab's title and its two icons; a text-only tab has icons 0.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * Text-only tab: both icons 0, so CommonTabLayout adds no ImageView.
     */
    public TabEntity(String title) {
        this(title, 0, 0);
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
