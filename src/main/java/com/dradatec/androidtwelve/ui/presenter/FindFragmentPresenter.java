/*
 * Issues four independent Retrofit requests: a banner, flow information and two hot-word lists.
 * Each is composed through RxUtil.toSimpleSingle, registered with addDisposable and passed
 * straight to the matching view callback. None of them caches or transforms data, since the empty
 * doOnSuccess consumers leave responses unchanged. Errors dismiss loading and log, except in
 * getFlowInformation, which reports failure as a null result.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.ui.view.FindfragmentView;
import com.dradatec.androidtwelve.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class FindFragmentPresenter extends RxPresenter<FindfragmentView.View> implements FindfragmentView.Presenter<FindfragmentView.View> {

    /**
     * Errors dismiss loading without calling getBannerSuccess, so the view keeps whatever banner
     * it already shows.
     */
    @Override
    public void getBanner() {
        addDisposable(
                RetrofitWithGsonHelper.getService().getHomeBanner()
                        .doOnSuccess(new Consumer<BannerBean>() {
                            @Override
                            public void accept(BannerBean bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(bean -> mView.getBannerSuccess(bean), e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * Failure calls getFlowInformationSuccess(null) instead of dismissing loading, so that
     * callback must treat null as the error signal.
     */
    @Override
    public void getFlowInformation(String pageconfig, String init, String classid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().getFlowInformation(pageconfig, init, classid)
                        .doOnSuccess(new Consumer<FlowBooksEntity>() {
                            @Override
                            public void accept(FlowBooksEntity bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(entity -> mView.getFlowInformationSuccess(entity), e -> {
                            mView.getFlowInformationSuccess(null);
                            e.printStackTrace();
                        }));
    }

    /**
     * num is passed through unchanged to gethotwordslist; errors only dismiss loading and log.
     */
    @Override
    public void getHotTag(String num) {
        addDisposable(
                RetrofitWithGsonHelper.getService().gethotwordslist(num)
                        .doOnSuccess(new Consumer<HotTag>() {
                            @Override
                            public void accept(HotTag bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(hottag -> mView.getHotTagSuccess(hottag), e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * Same as getHotTag but calls gethotwordsnewlist; both deliver through getHotTagSuccess, so
     * the view receives either list through the same callback.
     */
    @Override
    public void getHotTagNew(String num) {
        addDisposable(
                RetrofitWithGsonHelper.getService().gethotwordsnewlist(num)
                        .doOnSuccess(new Consumer<HotTag>() {
                            @Override
                            public void accept(HotTag bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(hottag -> mView.getHotTagSuccess(hottag), e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }
}
