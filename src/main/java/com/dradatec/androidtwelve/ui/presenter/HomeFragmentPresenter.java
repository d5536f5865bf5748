/*
 * Fetches the home banner through the Gson-converting Retrofit service and passes the parsed
 * BannerBean to the view.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.ui.view.HomeFragmentView;
import com.dradatec.androidtwelve.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class HomeFragmentPresenter extends RxPresenter<HomeFragmentView.View> implements HomeFragmentView.Presenter<HomeFragmentView.View> {


    @Override
    public void getBanner() {
        // The subscription is registered with addDisposable, and the doOnSuccess consumer does
        // nothing. Errors are only printed, so on failure the view gets no callback at all.
        addDisposable(RetrofitWithGsonHelper.getService().getHomeBanner()
                .doOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bookEntity) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bannerBean -> {
                    // The parsed bean goes to the view without a null check on mView.
                    mView.getBannerSuccess(bannerBean);
                }, e -> e.printStackTrace()));
    }
}
