/*
 * List view contract that adds no-data and all-loaded signals to the base view.
 */
package com.pelvalia.android.wxtlib.base;

public interface IListView extends IBaseView {
    void noData();

    void loadAllComplete();
}
