/*
 * Declares view and presenter roles; presenters attach and detach views.
 */
package com.dradatec.androidtwelve.base;

public interface BaseContract {

    interface BaseView {

    }

    // 所有Presenter的父类
    interface BasePresenter<T> {
        void attachView(T view);
        void detachView();
    }
}
