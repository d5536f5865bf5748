/*
 * Binds a recent-reading presenter to RecentReadView.View. getRecentReadList answers through
 * getRecentReadListSuccess or getDataError. Deletion is keyed by a bookID String.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.db.BookBean;

import java.util.List;

public class RecentReadView {
    public interface View extends BaseContract.BaseView {
        void getRecentReadListSuccess(List<BookBean> bookBeans);

        /**
         * Reports a boolean result with allClassID, so the view can match the outcome to its book.
         */
        void joinShelf(boolean result, String allClassID);

        void GetBookInfoSuccess(BookEntity book, int type);

        void getDataError();
    }

    public interface Presenter extends BaseContract.BasePresenter<View> {
        void getRecentReadList();

        void deleteRecentRead(String bookID);

    }
}
