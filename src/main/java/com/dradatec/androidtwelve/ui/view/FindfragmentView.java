/*
 * Couples a discovery presenter to FindfragmentView.View. Each of the presenter's void requests
 * has a matching success callback on the view: flow books, hot tags and banners. showToast and
 * dissmissLoading give the presenter a way to report messages and end loading state.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.HotTag;

public class FindfragmentView {
    public interface View extends BaseContract.BaseView {
        void getFlowInformationSuccess(FlowBooksEntity bookInfo);

        void getHotTagSuccess(HotTag hotTag);

        void showToast(String msg);

        void getBannerSuccess(BannerBean bannerBean);

        void dissmissLoading();

    }

    public interface Presenter<T> extends BaseContract.BasePresenter<FindfragmentView.View> {
        /**
         * sortid, page and lines all arrive as Strings, so any numeric handling belongs to the
         * implementation.
         */
        void getFlowInformation(String sortid,String page,String lines);

        void getHotTag(String classids);

        void getHotTagNew(String classids);

        void getBanner();
    }
}
