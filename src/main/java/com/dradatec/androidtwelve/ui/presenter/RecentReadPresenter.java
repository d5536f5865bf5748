/*
 * Presenter for the recent-read screen. It loads the recent-read list from the local database and
 * deletes entries from it. It also adds books to the shelf through the server and reports the
 * outcome. Book info is read from a locale-keyed ACache entry on a GeekThread, with a network
 * fallback that rewrites that entry for seven days. The empty doOnSuccess consumers in this class
 * pass values through unchanged.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.db.BookBean;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.RecentReadView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentReadPresenter extends RxPresenter<RecentReadView.View> implements RecentReadView.Presenter {

    @Override
    public void getRecentReadList() {
        addDisposable(DbSeeionHelper.getInstance().getBookRecentWithSingle()
                .doOnSuccess(new Consumer<List<BookBean>>() {
                    @Override
                    public void accept(List<BookBean> bookEntity) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(list -> {
                    // On success the list goes to the view; any error from the database single
                    // calls getDataError instead.
                    mView.getRecentReadListSuccess(list);
                }, throwable -> {
                    mView.getDataError();
                    throwable.printStackTrace();
                }));

    }

    @Override
    public void deleteRecentRead(String bookId) {
        // Both deletes are called with the same id, one after the other, and nothing is reported
        // to the view.
        DbSeeionHelper.getInstance().deleteRecentRead(bookId);
        DbSeeionHelper.getInstance().deleteRecentRead2(bookId);
    }

    public void getCollcetion(final String bid) {
        // A null id makes no request and produces no callback.
        if (bid == null) return;
        addDisposable(RetrofitWithStringHelper.getService()
                .insertfav(bid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    // An empty response returns silently, so the view gets no joinShelf callback.
                    if (response.length() == 0) {
                        return;
                    }
                    Log.e("收藏返回数据", response);
                    // Success is reported when the body parses, has both "status" and "message"
                    // keys and status is 1; another status reports the server's message. Bad JSON
                    // or a missing key reports the data-error message.
                    try {
                        JSONObject mObject = new JSONObject(response);
                        int status = mObject.getInt("status");
                        String message = mObject.getString("message");

                        if (mView != null) {
                            mView.joinShelf(status == 1, status == 1 ? bid : message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.joinShelf(false, MyApplication.getMyApplication().getString(R.string.api_data_error_msg));
                    }

                }, e -> {
                    // A transport failure is reported as the internet-error string, which the view
                    // can tell apart from the data-error string used for bad JSON.
                    mView.joinShelf(false, MyApplication.getMyApplication().getString(R.string.api_internet_error_msg));
                    e.printStackTrace();
                }));
    }
    public void getBookInfo(final String bid, boolean mCache) {

        // A true mCache skips the cache and goes straight to the network; false tries the cache
        // first.
        if (mCache) {
            getBookInfoInNet(bid);
            return;
        }
        // The cache read and Gson parse run inside a GeekThread at NORMAL priority; the view
        // callback is posted back through AppUtils.runOnUI.
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                Locale currentLocal = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                String keyName;
                keyName = "bookinfo_" + bid;
                // The key depends on the locale's country. For bid "123" with country "CN", the
                // country of Locale.SIMPLIFIED_CHINESE, it is "bookinfo_123_jianti"; any other
                // country gives "bookinfo_123_fanti". It must match the key written at
                // getBookInfoInNet.
                String strCache = ACache.get(MyApplication.getMyApplication()).getAsString(keyName + (currentLocal.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "_jianti" : "_fanti"));
                if (!TextUtils.isEmpty(strCache)) {
                    BookEntity bookEntity = new Gson().fromJson(strCache, BookEntity.class);
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            // A cached entity with no data gives neither a callback nor a network
                            // request.
                            if (mView != null && bookEntity != null && bookEntity.getData() != null) {
                                try {
                                    mView.GetBookInfoSuccess(bookEntity, Integer.parseInt(bookEntity.getData().getChpid()));
                                } catch (NumberFormatException e) {
                                    // A cached chapter id that is not a number triggers a fresh
                                    // network fetch, which overwrites the cache entry.
                                    getBookInfoInNet(bid);
                                }
                            }
                        }
                    });

                } else {
                    // On a cache miss the network request is started from the worker thread.
                    getBookInfoInNet(bid);
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    private void getBookInfoInNet(final String bid) {
        addDisposable(RetrofitWithGsonHelper.getService()
                .getBookInfo(bid)
                .doOnSuccess(new Consumer<BookEntity>() {
                    @Override
                    public void accept(BookEntity bookEntity) throws Exception {
                        // This runs before the subscriber, so the response is cached even when the
                        // chapter id later fails to parse. The lifetime is 60 * 60 * 24 * 7 =
                        // 604,800.
                        String bookJson = new Gson().toJson(bookEntity);
                        Locale currentLocal = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                        String keyName;
                        keyName = "bookinfo_" + bid;
                        ACache.get(MyApplication.getMyApplication()).put(keyName + (currentLocal.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "_jianti" : "_fanti"), bookJson, 60 * 60 * 24 * 7);
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bookEntity -> {
                    int chpid;
                    try {
                        // A missing data object or a non-numeric chapter id is printed, and the
                        // view gets no callback.
                        chpid = Integer.parseInt(bookEntity.getData().getChpid());
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                        return;
                    }
                    mView.GetBookInfoSuccess(bookEntity, chpid);
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }



    /**
     * The int id becomes a string by concatenation, for example 42 gives "42". This request uses
     * toNewThreadSingle, and neither its result nor its errors reach the view.
     */
    public void cloudAddBook(int bookId) {
        addDisposable(RetrofitWithStringHelper.getService()
                .addbookbshelf(bookId + "")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String collBooks) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(collBooks -> {

                }, e -> {
                    e.printStackTrace();
                }));
    }

}
