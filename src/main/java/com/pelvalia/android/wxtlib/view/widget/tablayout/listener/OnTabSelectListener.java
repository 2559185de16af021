/*
 * Receives tab taps, separating a new selection from a tap on the current tab.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
