/*
 * Pairs a presenter contract with the screen contract it drives. The presenter is bound through
 * BaseContract.BasePresenter to BookClassSelectContactView, and its three requests return void, so
 * their outcomes can reach the screen only through the view's three callbacks.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BookSelectBean;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.NeiZhiBookEntity;

import java.util.List;

public interface BookClassSelectContact {

    interface BookClassSelectContactPresenter<T> extends BaseContract.BasePresenter<BookClassSelectContactView>{
        void queryCategoryData();

        void getAllBookShelf();

        void getNeiZhiBook(String id);
    }

    interface BookClassSelectContactView extends BaseContract.BaseView{
        void resolveCategoryData(List<BookSelectBean> categoryBean);

        void getAllBookShelfSuccess(List<BookShelfBean> beans);

        void getNeiZhiBookSuccess(NeiZhiBookEntity entity);
    }

}
