/*
 * Describes one tab's data for the tab layout: its title plus selected and unselected icon
 * resources.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
