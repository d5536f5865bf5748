/*
 * Declares the bookshelf's View and Presenter contracts. The presenter fetches shelf contents,
 * recommendations, book info and order info, checks books for updates, deletes entries and starts
 * downloads. Its requests return void, with outcomes reported through the View callbacks. Some of
 * these callbacks carry bare counts, such as read time, update count and the int in getUserInfo.
 */
package com.dradatec.androidtwelve.ui.view;

import android.content.Context;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookListEntity;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.BookShelfRecommendEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;

import java.util.List;
import java.util.Map;

public class ShelfView {
    public interface View extends BaseContract.BaseView {
        void GetBookInfoSuccess(BookEntity book, int type);

        void getBookShelfRecommendSuccess(BookShelfRecommendEntity bookRecommend);

        void getBookOrderSucess(BookListEntity bookListEntity);

        void getBookOrderErro();

        void checkBookOrderSucess(BookListEntity bookListEntity);

        void getBookShelfRecommendError();

        void getReadTimeSuccess(int times);

        void getAllBookShelfSuccess(List<BookShelfBean> beans);

        void showUpdateBookNums(int updateNum);

        /**
         * Gives the view a map from Integer keys to Strings rather than a typed entity.
         */
        void getChapterOrder(Map<Integer, String> maps);

        void getUserInfo(int num);
    }

    public interface Presenter extends BaseContract.BasePresenter<View> {
        void getBookInfo(String bookID);

        void getBookShelfRecommend();

        void getOrderInfo(String bookID);

        void checkOrderInfo(String classids);

        void getAllBookShelf();

        /**
         * Takes the full shelf list together with a classid String; the result can surface as
         * showUpdateBookNums.
         */
        void checkAllBookUpdate(List<BookShelfBean> bookShelfBeanList, String classid);

        void checkBookInfo(List<BookShelfBean> bookShelfBeanList);

        void deleteShelf(BookShelfBean bookShelfBean);

        /**
         * Takes an Android Context along with the BookShelf, so the caller supplies the context
         * the download uses.
         */
        void downloadBook(BookShelf classid, Context context);
    }
}
