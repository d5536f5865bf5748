/*
 * Fetches a book's details, client info, recommendations, status, comments, the author's other
 * books and chapter lists. It also sends likes, favourites, order requests and shelf additions,
 * and reports each result to the attached view. Book info, client info and comments can be served
 * from an ACache entry. That entry's key joins a prefix, the book id and a suffix chosen from the
 * current locale's country, and a cache miss falls through to the matching network method. Most
 * requests are Retrofit Singles composed through RxUtil and registered with addDisposable.
 * downloadchapterlist instead runs a blocking OkHttp call on a GeekThread.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.AuthorOtherBook;
import com.dradatec.androidtwelve.entity.BookComment;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookOrderEntity;
import com.dradatec.androidtwelve.entity.BookStatus;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.RecommendBook;
import com.dradatec.androidtwelve.entity.SendZanSuccess;
import com.dradatec.androidtwelve.entity.db.BookChapter;
import com.dradatec.androidtwelve.exception.MessageEntity;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.BookDetailView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on RxPresenter and uses its mView, addDisposable and isDetachView; only some callbacks
 * check mView for null before calling it.
 */
public class BookDetailPresenter extends RxPresenter<BookDetailView.View> implements BookDetailView.Presenter<BookDetailView.View> {

    /**
     * With isNet true this goes straight to the network; otherwise the cache read and Gson parsing
     * run on a GeekThread, and only the final view call is posted back with AppUtils.runOnUI.
     */
    @Override
    public void getBookInfo(final String bid, boolean isNet) {
        if (isNet) {
            getBookInfoInNet(bid);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    // The key is prefix, book id and a suffix picked by whether the current
                    // country equals that of Locale.SIMPLIFIED_CHINESE: bid "42" under zh_CN gives
                    // "bookinfo_42_jianti", under zh_TW "bookinfo_42_fanti". It must match the key
                    // built in getBookInfoInNet, or cached entries are never found.
                    String key = "bookinfo_" + bid;
                    if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        key += "_jianti";
                    } else {
                        key += "_fanti";
                    }
                    String cache = ACache.get(MyApplication.getMyApplication()).getAsString(key);
                    // An absent or empty cache string skips parsing and falls through to the
                    // network path below.
                    if (!TextUtils.isEmpty(cache)) {
                        BookEntity bean = new Gson().fromJson(cache, BookEntity.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // A cached entry without data ends here without calling the view
                                // or the network, and a detached view (mView null) also drops the
                                // result.
                                if (mView == null || bean == null || bean.getData() == null) {
                                    return;
                                }
                                // A cached chpid that is not a valid integer, for example "" or
                                // "abc", makes the entry unusable, so the book is fetched again
                                // from the network, which rewrites the cache on success.
                                try {
                                    mView.GetBookInfoSuccess(bean, Integer.parseInt(bean.getData().getChpid()));
                                } catch (NumberFormatException e) {
                                    getBookInfoInNet(bid);
                                }
                            }
                        });
                    } else {
                        getBookInfoInNet(bid);
                    }
                }
            }, ThreadType.NORMAL_THREAD);
        }
    }

    /**
     * Fetches book info through Retrofit. doOnSuccess serialises the response back to JSON and
     * stores it under the same locale-specific key getBookInfo reads, before the subscriber ever
     * sees it.
     */
    private void getBookInfoInNet(final String bid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().getBookInfo(bid)
                        .doOnSuccess(new Consumer<BookEntity>() {
                            @Override
                            public void accept(BookEntity bookEntity) throws Exception {
                                // Gson turns the parsed BookEntity back into JSON, so the cache
                                // holds the serialised entity.
                                String json = new Gson().toJson(bookEntity);
                                Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                                String key = "bookinfo_" + bid;
                                if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                                    key += "_jianti";
                                } else {
                                    key += "_fanti";
                                }
                                // cached for seven days
                                ACache.get(MyApplication.getMyApplication()).put(key, json, 604800);
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(book -> {
                            // A non-numeric chpid or a missing data object aborts delivery:
                            // loading is dismissed and GetBookInfoSuccess is not called, although
                            // doOnSuccess has already cached the response.
                            int chpid;
                            try {
                                chpid = Integer.parseInt(book.getData().getChpid());
                            } catch (NumberFormatException | NullPointerException e) {
                                mView.dissmissLoading();
                                e.printStackTrace();
                                return;
                            }
                            // The chapter id is passed as an int alongside the entity, so the view
                            // does not parse it again.
                            mView.GetBookInfoSuccess(book, chpid);
                        }, e -> {
                            // Network and mapping failures only dismiss loading; the view receives
                            // no book.
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * Same cache-first pattern as getBookInfo but with the "clientbookinfo_" prefix, and the
     * cached ClientBookInfo is handed to the view without checking its contents.
     */
    @Override
    public void clientGetBookInfo(final String bid, boolean isnet) {
        if (isnet) {
            clientBookInfoInNet(bid);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    String key = "clientbookinfo_" + bid;
                    if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        key += "_jianti";
                    } else {
                        key += "_fanti";
                    }
                    // As in getBookInfo, an empty result here means a cache miss and triggers
                    // clientBookInfoInNet.
                    String cache = ACache.get(MyApplication.getMyApplication()).getAsString(key);
                    if (!TextUtils.isEmpty(cache)) {
                        ClientBookInfo bean = new Gson().fromJson(cache, ClientBookInfo.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null) {
                                    return;
                                }
                                mView.clientGetBookInfoSuccess(bean);
                            }
                        });

                    } else {
                        clientBookInfoInNet(bid);
                    }
                }
            }, ThreadType.NORMAL_THREAD);
        }
    }

    /**
     * Network half of clientGetBookInfo; it writes the response under the key clientGetBookInfo
     * reads, using the same locale suffix rule.
     */
    private void clientBookInfoInNet(final String bid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().clientGetBookInfo(bid)
                        .doOnSuccess(new Consumer<ClientBookInfo>() {
                            @Override
                            public void accept(ClientBookInfo bookEntity) throws Exception {
                                String json = new Gson().toJson(bookEntity);
                                Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                                String key = "clientbookinfo_" + bid;
                                if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                                    key += "_jianti";
                                } else {
                                    key += "_fanti";
                                }
                                // cached for seven days
                                ACache.get(MyApplication.getMyApplication()).put(key, json, 604800);
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(book -> {
                            // The response is delivered as received; no field is validated here.
                            mView.clientGetBookInfoSuccess(book);
                        }, e -> {
                            // On failure the view is first given null, so its success handler must
                            // accept a null ClientBookInfo, and only then is loading dismissed.
                            mView.clientGetBookInfoSuccess(null);
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * Plain network request with no caching; the empty doOnSuccess leaves the response unchanged
     * and errors only dismiss loading.
     */
    @Override
    public void clientGetRecommendBook(String bid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().clientGetRecommendBook(bid)
                        .doOnSuccess(new Consumer<RecommendBook>() {
                            @Override
                            public void accept(RecommendBook bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(book -> mView.clientGetRecommendSuccess(book), e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * Same shape as clientGetRecommendBook: no caching, the result goes straight to
     * clientGetBookStatusSuccess, and errors dismiss loading.
     */
    @Override
    public void clientGetBookStatus(String bid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().clientGetBookStatus(bid)
                        .doOnSuccess(new Consumer<BookStatus>() {
                            @Override
                            public void accept(BookStatus bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(book -> mView.clientGetBookStatusSuccess(book), e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * Cache-first like getBookInfo, keyed "clientGetBookComment_" plus bid and locale suffix; a
     * cached BookComment is delivered as parsed, without a content check.
     */
    @Override
    public void clientGetBookComment(final String bid, boolean isNet) {
        if (isNet) {
            clientGetBookCommentInNet(bid);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    // The suffix rule matches the other cache keys, so for bid "42" under zh_CN
                    // the key is "clientGetBookComment_42_jianti".
                    String key = "clientGetBookComment_" + bid;
                    if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        key += "_jianti";
                    } else {
                        key += "_fanti";
                    }
                    String cache = ACache.get(MyApplication.getMyApplication()).getAsString(key);
                    if (!TextUtils.isEmpty(cache)) {
                        BookComment bean = new Gson().fromJson(cache, BookComment.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null) {
                                    return;
                                }
                                mView.clientGetBookCommentSuccess(bean);
                            }
                        });

                    } else {
                        clientGetBookCommentInNet(bid);
                    }
                }
            }, ThreadType.NORMAL_THREAD);
        }
    }

    /**
     * Network fetch for comments; its doOnSuccess is empty, so the response passes straight to
     * clientGetBookCommentSuccess.
     */
    private void clientGetBookCommentInNet(String bid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().clientGetBookComment(bid)
                        .doOnSuccess(new Consumer<BookComment>() {
                            @Override
                            public void accept(BookComment bookEntity) throws Exception {

                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(book -> mView.clientGetBookCommentSuccess(book), e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * No caching; the author's other books go straight to the view, and errors only dismiss
     * loading.
     */
    @Override
    public void clientGetAuthorOtherBook(String bid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().clientGetAuthorOtherBook(bid)
                        .doOnSuccess(new Consumer<AuthorOtherBook>() {
                            @Override
                            public void accept(AuthorOtherBook bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(book -> mView.clientGetAuthorOtherBookSuccess(book), e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }));
    }

    /**
     * Downloads a chapter list synchronously on a GeekThread. downloadchapterlistSuccess is called
     * from this worker thread, while dissmissLoading is always posted to the UI thread from
     * finally, whether the request succeeded, returned an error status or threw.
     */
    @Override
    public void downloadchapterlist(final String bid, final String cid) {
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();

                MessageEntity messageEntity = new MessageEntity();
                // Fills the URL template: book id, chapter id, "N" for the download flag, and
                // every "##" becomes "&". For a template containing "bid={bid}##cid={cid}", bid
                // "7" and cid "3" give "bid=7&cid=3".
                String url = Constant.downloadchapterlist
                        .replace("{bid}", bid)
                        .replace("{cid}", cid)
                        .replace("{download}", "N").replace("##", "&");
                Request request = new Request.Builder().url(url).build();
                // execute() blocks until the response arrives, which is why this runs on a worker
                // thread rather than the caller's.
                Call call = HttpUtils.getOkhttpClick().newCall(request);
                try {
                    Response response = call.execute();
                    // Any status other than 200 is a failure: the hs_status header becomes the
                    // message, the response is closed because its body is never read, and the view
                    // gets a null ChapterEntity.
                    if (response.code() != 200) {
                        messageEntity.message = response.headers().get("hs_status");
                        response.close();
                        if (mView != null) {
                            mView.downloadchapterlistSuccess(null, messageEntity);
                        }
                    } else {
                        // OkHttp's string() reads the whole body and closes it. The JSON is parsed
                        // as a single ChapterEntity and delivered with the MessageEntity whose
                        // message was never set.
                        String s = response.body().string();
                        ChapterEntity chapterEntity = new Gson().fromJson(s, ChapterEntity.class);
                        if (mView != null) {
                            mView.downloadchapterlistSuccess(chapterEntity, messageEntity);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the call or the parsing are only logged; the view then gets
                    // no downloadchapterlistSuccess call, just the dismissal below.
                    e.printStackTrace();
                } finally {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.dissmissLoading();
                            }
                        }
                    };
                    AppUtils.runOnUI(runnable);
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Sends num for bid and pid through clientSendFlower. Only a status of exactly 1 counts as
     * success; any other status, or a request error, calls sendZanError.
     */
    @Override
    public void sendZan(String bid, String pid, String num) {
        addDisposable(
                RetrofitWithGsonHelper.getService().clientSendFlower(bid, pid, num)
                        .doOnSuccess(new Consumer<SendZanSuccess>() {
                            @Override
                            public void accept(SendZanSuccess bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(book -> {
                            if (book.getStatus() == 1) {
                                mView.sendZanSuccess(book);
                            } else {
                                mView.sendZanError();
                            }
                        }, e -> {
                            mView.sendZanError();
                            e.printStackTrace();
                        }));
    }

    /**
     * Requests order info as a raw string and parses it here with Gson; a null bid returns before
     * any request is made.
     */
    public void getOrderInfo(String bid) {
        if (bid == null) {
            return;
        }
        addDisposable(
                RetrofitWithStringHelper.getService().getOrderInfo(bid)
                        .doOnSuccess(new Consumer<String>() {
                            @Override
                            public void accept(String bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(s -> {
                            // An empty response body is ignored without notifying the view.
                            if (s.length() == 0) {
                                return;
                            }
                            System.out.println("下单的时候返回数据" + s);
                            // TypeToken supplies the Type for Gson; for this non-generic class it
                            // gives the same result as passing BookOrderEntity.class.
                            Type type = new TypeToken<BookOrderEntity>() {
                            }.getType();
                            BookOrderEntity bookOrderEntity = new Gson().fromJson(s, type);
                            // Gson can return null, for instance for the JSON literal null; in
                            // that case, or with no view attached, nothing is delivered.
                            if (mView != null && bookOrderEntity != null) {
                                mView.getBookOrderSucess(bookOrderEntity);
                            }
                        }, e -> {
                            mView.getBookOrderErro();
                            e.printStackTrace();
                        }));
    }

    /**
     * Adds the book to favourites via insertfav and reports a success flag plus a message to
     * collectionResult; a null bid sends no request.
     */
    public void getCollcetion(String bid) {
        if (bid == null) {
            return;
        }
        addDisposable(
                RetrofitWithStringHelper.getService().insertfav(bid)
                        .doOnSuccess(new Consumer<String>() {
                            @Override
                            public void accept(String bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(s -> {
                            // An empty body returns without telling the view, so no
                            // collectionResult is produced for it.
                            if (s.length() == 0) {
                                return;
                            }
                            Log.e("收藏返回数据", s);
                            try {
                                JSONObject obj = new JSONObject(s);
                                // both fields must be present, otherwise the response counts as invalid
                                int status = obj.getInt("status");
                                String message = obj.getString("message");
                                if (mView != null) {
                                    // Status 1 means success and passes an empty message; any
                                    // other status passes the server's text, e.g. status 0 with
                                    // message "x" gives collectionResult(false, "x").
                                    mView.collectionResult(status == 1, status == 1 ? "" : message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON or a missing field reports failure with the
                                // data-error string, while transport errors below use the
                                // internet-error string, so the view can tell the two apart.
                                mView.collectionResult(false, MyApplication.getMyApplication().getString(R.string.api_data_error_msg));
                            }
                        }, e -> {
                            mView.collectionResult(false, MyApplication.getMyApplication().getString(R.string.api_internet_error_msg));
                            e.printStackTrace();
                        }));
    }

    /**
     * Fetches the chapter list as raw JSON. doOnSuccess stores it through addToDb before the
     * subscriber, which does nothing, so persistence is the only outcome and errors are just
     * logged.
     */
    public void downloadChpList(final String bid) {
        addDisposable(RetrofitWithStringHelper.getService().getChapterList(bid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String collBooks) throws Exception {
                        addToDb(bid, collBooks);
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe((data) -> {
                }, e -> {
                    e.printStackTrace();
                }));
    }

    /**
     * Stores the raw catalog JSON for the book, then converts the JSON array into BookChapter rows
     * and saves them asynchronously.
     */
    private void addToDb(String bid, String json) {
        Log.e("addToDb", "addToDb");
        // The raw JSON is saved before parsing, so it is kept even if parsing throws or the loop
        // below stops early.
        DbSeeionHelper.getInstance().addBookCatalog(bid, json);
        Type type = new TypeToken<List<ChapterEntity>>() {
        }.getType();
        List<ChapterEntity> chapterEntities = new Gson().fromJson(json, type);
        if (chapterEntities != null) {
            for (ChapterEntity entity : chapterEntities) {
                // Each entity's ID is copied from Chapter_ID, so the BookChapter built below
                // receives the chapter id as its first argument.
                entity.ID = entity.Chapter_ID;
            }
        }
        List<BookChapter> chapters = new ArrayList<>();
        // A null or empty list saves no chapters.
        if (chapterEntities != null && chapterEntities.size() > 0) {
            for (int i = 0; i < chapterEntities.size(); i++) {
                ChapterEntity entity = chapterEntities.get(i);
                // If the view detaches mid-loop the method returns before saving any chapter,
                // leaving only the raw catalog stored.
                if (isDetachView) {
                    return;
                }
                chapters.add(new BookChapter(entity.ID, entity.ChapterName, entity.BookID, entity.IsVipChapter, entity.Category_ID, entity.PreviousChapterId, entity.NextChapterId, entity.ChapterCategoryName, entity.IsOrder, entity.IsVipBook));
            }
            DbSeeionHelper.getInstance().saveBookChaptersWithAsync(chapters);
        }
    }

    /**
     * Sends userBookStatus, converted to its decimal string (e.g. 2 becomes "2"), to
     * addbookbshelf; the response is ignored and failures are only logged.
     */
    public void cloudAddBook(int userBookStatus) {
        addDisposable(RetrofitWithStringHelper.getService().addbookbshelf(userBookStatus + "")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String collBooks) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe((data) -> {
                }, e -> {
                    e.printStackTrace();
                }));
    }
}
