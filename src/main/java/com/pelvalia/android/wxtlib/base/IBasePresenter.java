/*
 * Presenter contract for loading data and reacting to network connectivity.
 */
package com.pelvalia.android.wxtlib.base;

public interface IBasePresenter {
    void getData();

    void networkConnected();
}
