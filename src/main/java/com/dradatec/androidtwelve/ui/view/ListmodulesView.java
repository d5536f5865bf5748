/*
 * Binds a module list presenter to ListmodulesView.View. The void requests return through their
 * callbacks: modules, flow books, banner and shop data. getError and showToast report failures and
 * messages, and dissmissLoading ends loading state.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.ShopDataBean;

public class ListmodulesView {
    public interface View extends BaseContract.BaseView {
        void getRListmodulesSuccess(ListmodulesBean bookInfo);

        void getBannerSuccess(BannerBean bannerBean);

        void dissmissLoading();

        void getFlowInformationSuccess(FlowBooksEntity bookInfo);

        void showToast(String msg);

        void getShopSuccess(ShopDataBean shopDataBean);

        void getError();
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<ListmodulesView.View> {
        /**
         * Both module requests take the same liststyle argument, and both report through
         * getRListmodulesSuccess as far as this contract shows.
         */
        void getlistmodules(String liststyle);
        void getlistmodulesWithNew(String liststyle);


        /**
         * Unlike FindfragmentView's version, this request also takes a sort String.
         */
        void getFlowInformation(String sortid, String page, String lines, String sort);

        void getBanner();

        void getShopData();
    }
}
