/*
 * Declares the paired View and Presenter contracts for a book detail screen. Presenter is bound to
 * BookDetailView.View through BaseContract.BasePresenter, and every Presenter method returns void,
 * so each outcome reaches the screen only by a View callback. Several requests have both a success
 * and a failure callback on the View (getBookOrderSucess and getBookOrderErro, sendZanSuccess and
 * sendZanError). A View implementation must therefore be ready for either callback to arrive.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.AuthorOtherBook;
import com.dradatec.androidtwelve.entity.BookComment;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookOrderEntity;
import com.dradatec.androidtwelve.entity.BookStatus;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.RecommendBook;
import com.dradatec.androidtwelve.entity.SendZanSuccess;
import com.dradatec.androidtwelve.exception.MessageEntity;

public class BookDetailView {
    public interface View extends BaseContract.BaseView {

        void collectionResult(boolean result, String classid);

        void GetBookInfoSuccess(BookEntity book, int type);

        void dissmissLoading();

        /**
         * Delivers the chapter list and a MessageEntity in one call, so the view gets the chapters
         * and the message that came with them together.
         */
        void downloadchapterlistSuccess(ChapterEntity chapterList, MessageEntity resultMessage);

        void getBookOrderSucess(BookOrderEntity bookOrderEntity);

        /**
         * Takes no arguments, so an order failure reaches the view without any detail, unlike its
         * success counterpart above.
         */
        void getBookOrderErro();

        void clientGetBookInfoSuccess(final ClientBookInfo bookInfo);

        void clientGetBookCommentSuccess(BookComment bookComment);

        void clientGetAuthorOtherBookSuccess(AuthorOtherBook bookComment);

        void clientGetRecommendSuccess(RecommendBook bookComment);

        void clientGetBookStatusSuccess(BookStatus bookComment);

        void sendZanSuccess(SendZanSuccess zanSuccess);

        void sendZanError();
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<BookDetailView.View> {
        void getBookInfo(String changdu, boolean isClient);

        void downloadchapterlist(String filelink, String classid);

        void clientGetBookInfo(String classid, boolean isRetty);

        void clientGetBookComment(String classid, boolean isRetty);

        void clientGetAuthorOtherBook(String classid);

        void clientGetRecommendBook(String classid);

        void clientGetBookStatus(String classid);

        void sendZan(String id, String classid, String type);
    }
}
