/*
 * Couples a search presenter to SearchView. Each of the three void requests (hot tags, recommended
 * searches, keyword lookup) has exactly one success callback, and no failure callback is declared.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.entity.RecommendSearchBean;
import com.dradatec.androidtwelve.entity.Search;

public interface SearchContact {

    interface SearchPresenter<T> extends BaseContract.BasePresenter<SearchView>{
        void getHotTag();

        void getRecommendSearch();

        /**
         * keywords is passed through as a String; the resulting Search returns through
         * getResmbleSuccess.
         */
        void getResmble(String keywords);
    }

    interface SearchView extends BaseContract.BaseView{
        void getHotTagSuccess(HotTag hotTag);

        void getRecommendSearchSuccess(RecommendSearchBean recommendSearchBean);

        void getResmbleSuccess(Search search);
    }

}
