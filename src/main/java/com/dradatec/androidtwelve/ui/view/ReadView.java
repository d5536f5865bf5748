/*
 * Declares the reader's View and Presenter contracts. The presenter loads chapter lists from the
 * database or the service and handles chapter actions and video ad results, all as void requests.
 * The View receives chapter lists on separate database and network callbacks, plus book info,
 * orders, rewards, bookmarks and error signals. Several callbacks, such as getBookMarkSuccess,
 * have no matching request in this Presenter.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookOrderEntity;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.db.BookMark;

import java.util.List;

import org.json.JSONObject;

public class ReadView {
    public interface View extends BaseContract.BaseView {
        void GetBookInfoSuccess(BookEntity book, int type);

        void clientGetBookInfoSuccess(ClientBookInfo clientBookInfo, String msg);

        void getBookOrderSucess(BookOrderEntity bookOrderEntity);

        void getBookOrderErro();

        /**
         * The database and network chapter lists arrive on separate callbacks, so the view can
         * tell which source filled the list.
         */
        void getChapterListFromDBSuccess(List<ChapterEntity> datas);

        void getChapterListFromNetSuccess(List<ChapterEntity> datas);

        void getTopNumSuccess(JSONObject result);

        void finishChapter();

        void getVideoResult(String sign);

        /**
         * The reward arrives as separate fields (two images, name, title and an int checkPoint)
         * rather than as one entity.
         */
        void getRewardSucess(String img, String bookImg, String bookName, String title, int checkPoint);

        void finishChapterError(int type);

        void getClassIdSuccess(ClientBookInfo clientBookInfo);

        void dissmissLoading();

        void removeAdSuccess();

        void getBookMarkSuccess(List<BookMark> list);

        void setStatusError();

        void getRenewalVipMessage(int code, String message);
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View> {
        void getChapterListFromDB(String classid);

        void getChapterListFromService(String classid);

        void chapterClient(String classid, String chapterid);

        /**
         * Takes the chapter list as an argument rather than reading it itself, so the caller must
         * have it already, for example from getChapterListFromDB.
         */
        void loadChapter(String classid, List<ChapterEntity> datas);

        void getTopNum(String classid, String chapterid);

        void submitVideoAdResult(String sign);

        void submitVideoAdGoldResult(String sign);
    }
}
