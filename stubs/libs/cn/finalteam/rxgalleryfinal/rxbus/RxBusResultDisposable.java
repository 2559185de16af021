/*
 * Stands in for RxBusResultDisposable of the RxGalleryFinal library (its source is not in this
 * project and no registry reachable here serves it). Own code, written from the callers: an
 * observer whose onEvent gets each result; what onEvent throws is logged, not passed on.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {
    private static final String TAG = "RxBusResultDisposable";

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e(TAG, "onEvent failed", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "result stream failed", e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
