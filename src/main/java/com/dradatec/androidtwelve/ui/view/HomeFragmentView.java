/*
 * Minimal presenter and view pair: the presenter exposes only getBanner, and the view's single
 * callback, getBannerSuccess, receives the resulting BannerBean.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BannerBean;

public class HomeFragmentView {
    public interface View extends BaseContract.BaseView {
        void getBannerSuccess(BannerBean bannerList);

    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View> {
        void getBanner();
    }
}
