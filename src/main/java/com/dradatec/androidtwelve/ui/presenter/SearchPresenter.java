/*
 * Presenter for the search screen. It fetches the hot-word list, keyword suggestions filtered by
 * gender and the recommended searches, passing each to the view. It also reports clicks on hot
 * words to the server. The empty doOnSuccess consumers pass each response through unchanged, and
 * every error is only printed.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.entity.RecommendSearchBean;
import com.dradatec.androidtwelve.entity.Search;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.SearchContact;
import com.dradatec.androidtwelve.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class SearchPresenter extends RxPresenter<SearchContact.SearchView> implements SearchContact.SearchPresenter<SearchContact.SearchView> {

    @Override
    public void getHotTag() {
        // The count of hot words is sent as the string "10". A successful response goes straight
        // to the view.
        addDisposable(RetrofitWithGsonHelper.getService()
                .gethotwordslist("10")
                .doOnSuccess(new Consumer<HotTag>() {
                    @Override
                    public void accept(HotTag bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(info -> {
                    mView.getHotTagSuccess(info);
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }
    @Override
    public void getResmble(String word) {
        // The gender parameter is "nan" when Tools.isCurrentBoy() is true and "nv" otherwise.
        String mTempGender = Tools.isCurrentBoy() ? "nan" : "nv";
        addDisposable(RetrofitWithGsonHelper.getService()
                .searchapi(mTempGender,word)
                .doOnSuccess(new Consumer<Search>() {
                    @Override
                    public void accept(Search bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(queryBooks -> {
                    // Suggestions can arrive after the view has been detached, so the callback is
                    // skipped when mView is null.
                    if (mView != null) {
                        mView.getResmbleSuccess(queryBooks);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getRecommendSearch() {
        addDisposable(RetrofitWithGsonHelper.getService()
                .getRecommendSearch()
                .doOnSuccess(new Consumer<RecommendSearchBean>() {
                    @Override
                    public void accept(RecommendSearchBean hotSearch) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(hotSearch -> {
                    if (mView != null) {
                        mView.getRecommendSearchSuccess(hotSearch);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }
    /**
     * Sends the clicked hot word to the server. The response is discarded, so the view gets no
     * callback.
     */
    public void clickhotword(String str){
        //热搜点击
        addDisposable(RetrofitWithGsonHelper.getService()
                .clickhotword(str)
                .doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(o -> {
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }
}
