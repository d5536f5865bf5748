package com.dradatec.androidtwelve.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base that holds the attached view and the Rx requests made for it. detachView clears
 * the view and disposes every request registered through addDisposable, so no result reaches a
 * closed screen.
 */
public class RxPresenter<T> implements BaseContract.BasePresenter<T> {

    protected T mView;
    protected CompositeDisposable mDisposable;
    /** Set once the view is detached, for work that runs on after it. */
    protected volatile boolean isDetachView;

    /**
     * Ties a request to this presenter's lifetime.
     */
    protected void addDisposable(Disposable subscription) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    private void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
        isDetachView = false;
    }

    /**
     * mView is null afterwards; callbacks that may still run check it before use.
     */
    @Override
    public void detachView() {
        this.mView = null;
        isDetachView = true;
        unSubscribe();
    }
}
