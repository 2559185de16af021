/*
 * View contract: signals that a load finished and binds Rx streams to the view's lifecycle.
 */
package com.pelvalia.android.wxtlib.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IBaseView {
    void loadComplete();

    <T> LifecycleTransformer<T> bindToLife();
}
