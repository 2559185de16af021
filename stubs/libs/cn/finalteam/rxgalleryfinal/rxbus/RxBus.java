/*
 * Stands in for RxBus of the RxGalleryFinal library (its source is not in this project and no
 * registry reachable here serves it). Own code, written from the callers: one bus that events are
 * posted to and observed from, and a holder for subscriptions.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Delivers the event to the observers of its type, on the posting thread. */
    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return mBus.ofType(type);
    }

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
