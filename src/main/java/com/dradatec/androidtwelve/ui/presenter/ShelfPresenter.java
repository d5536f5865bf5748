/*
 * Drives the bookshelf screen. It loads shelf rows from the local database, deletes books together
 * with their stored files, and queries remote endpoints for reading progress, chapter updates,
 * book details, recommendations, order info, read time and sign-in status, handing each result to
 * the attached view in mView. Most requests are Rx singles registered through addDisposable, so
 * the RxPresenter base owns their lifetime. checkBookInfo instead runs a blocking OkHttp call on a
 * GeekThreadManager worker. A shelf entry with both a group name and a group payload stands for a
 * folder whose member books are stored as a JSON list, and the update and progress checks expand
 * those members. downloadBook queues a whole-book zip download and records it in the download
 * table.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.DownLoadListener;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookEntityUpdate;
import com.dradatec.androidtwelve.entity.BookInfoEntity;
import com.dradatec.androidtwelve.entity.BookListEntity;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.BookShelfRecommendEntity;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.ShelfView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.FileUtils;
import com.dradatec.androidtwelve.utils.GsonUtil;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public class ShelfPresenter extends RxPresenter<ShelfView.View> implements ShelfView.Presenter {

    /**
     * Log tag used only by the download listener callbacks in downloadBook.
     */
    private String TAG = "download";

    /**
     * Filled by downloadBook from getDownloadList(1) and read only within that same call, to
     * detect a whole-book download already recorded for the book.
     */
    private List<DownloadEntity> downloadList;

    @Override
    public void getAllBookShelf() {
        // The doOnSuccess consumer is empty, so the subscriber is the only place rows are handled.
        // A failure is only printed and the view receives no callback.
        addDisposable(DbSeeionHelper.getInstance().getBookShelfWithSingle().doOnSuccess(new Consumer<List<BookShelf>>() {
            @Override
            public void accept(List<BookShelf> bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(bookShelves -> {

            // Each BookShelf is wrapped in a new BookShelfBean in the order the database returned
            // it, so the view gets one bean per row.
            List<BookShelfBean> shelfBeans = new ArrayList<>();

            for (BookShelf shelf : bookShelves) {
                BookShelfBean bookShelfBean = new BookShelfBean();
                bookShelfBean.setBookShelf(shelf);

                shelfBeans.add(bookShelfBean);
            }

            mView.getAllBookShelfSuccess(shelfBeans);

        }, throwable -> {
            throwable.printStackTrace();
        }));

    }

    @Override
    public void deleteShelf(BookShelfBean en) {
        // The database row is removed before the files, so the entry leaves the shelf even if file
        // deletion fails.
        DbSeeionHelper.getInstance().deleteBookShelf(en.getBookShelf());


        // Any exception while deleting the book's folder under PATH_DATA + "book/" + bookid is
        // swallowed, so the refresh below always runs.
        try {

            FileUtils.deleteFile(new File(Constant.PATH_DATA + "book/" + en.getBookShelf().getBookid()));
        } catch (Exception e) {

        }

        // Reloads the shelf, so the view receives the list without the removed entry.
        getAllBookShelf();
    }

    @Override
    public void checkBookInfo(final List<BookShelfBean> shelflist) {

        // Runs on a worker thread because call.execute() below blocks until the server answers.
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                // Builds form fields keyed books[bookid] with the chapter id as the value. For
                // example, book 42 at chapter 7 is sent as books[42]=7.
                FormBody.Builder builder = new FormBody.Builder();

                for (int i = 0; i < shelflist.size(); i++) {
                    BookShelf bookShelf = shelflist.get(i).getBookShelf();

                    // A folder entry contributes every member parsed from its JSON group. A single
                    // entry is sent only when its bookid is non-zero.
                    if (bookShelf.getGroupName() != null && bookShelf.getBookGroup() != null) {
                        // 如果是分组图标 则自行找分组里的数据

                        List<BookShelfBean> planetList = GsonUtil.GsonToList(bookShelf.getBookGroup());
                        if (planetList != null) {
                            for (int m = 0; m < planetList.size(); m++) {
                                builder.add("books" + "[" + planetList.get(m).getBookShelf().getBookid() + "]", planetList.get(m).getBookShelf().getChapterid() + "");
                            }

                        }
                    } else {
                        // 否则则单个图标
                        if (bookShelf.getBookid() != 0) {
                            builder.add("books" + "[" + bookShelf.getBookid() + "]", bookShelf.getChapterid() + "");
                        }
                    }
                }

                Request request = new Request.Builder().url(Constant.getbooksInfo).post(builder.build()).build();

                Call call = HttpUtils.getOkhttpClick().newCall(request);
                try {
                    String response = call.execute().body().string();

                    // An empty body returns without any view callback.
                    if (response == null || response.length() == 0) return;
                    List<String> bookInfos = new ArrayList<>();
                    Map<Integer, String> map = new HashMap<>();

                    BookInfoEntity entity = new Gson().fromJson(response, new TypeToken<BookInfoEntity>() {
                    }.getType());
                    // A status of 0 or an empty data list reports null to the view, so it can tell
                    // "no progress info" apart from a network failure, which reports nothing.
                    if (entity == null || entity.getStatus() == 0 || entity.getData() == null || entity.getData().size() == 0) {
                        mView.getChapterOrder(null);
                        return;
                    }

                    for (int k = 0; k < entity.getData().size(); k++) {
                        BookInfoEntity.BookInfos bookInfo = entity.getData().get(k);

                        // The value has the form bid-chaporder/chapcount. For example, bid "42",
                        // chapter order 7 and 120 chapters give "42-7/120", stored under the
                        // integer key 42.
                        String bid = bookInfo.getBid() + "-" + bookInfo.getChaporder() + "/" + bookInfo.getChapcount();
                        bookInfos.add(bid);
                        // A non-numeric bid throws NumberFormatException. The catch below handles
                        // it, so the view gets no map in that case.
                        map.put(Integer.parseInt(bookInfo.getBid()), bid);
                    }
                    // This callback is made on the worker thread, not the main thread.
                    if (mView != null)
                        mView.getChapterOrder(map);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    @Override
    public void checkAllBookUpdate(final List<BookShelfBean> shelflist, final String clientid) {

        // A null or empty list sends no request.
        if (shelflist == null || shelflist.size() == 0) return;

        // Ids are joined with a trailing "~" after each one. For example, books 12 and 34 give
        // "12~34~".
        String bookids = "";

        for (BookShelfBean bookShelfBean : shelflist) {
            if (bookShelfBean == null) {
                continue;
            }

            BookShelf bs = bookShelfBean.getBookShelf();
            if (bs == null)
                continue;

            // A folder entry adds each member with a positive id, then skips to the next entry, so
            // the folder's own bookid is never sent.
            if (bs.getGroupName() != null && bs.getBookGroup() != null) {
                // 如果是分组图标 则自行找分组里的数据

                List<BookShelfBean> planetList = GsonUtil.GsonToList(bs.getBookGroup());
                if (planetList != null) {
                    for (int i = 0; i < planetList.size(); i++) {
                        if (planetList.get(i).getBookShelf().getBookid() > 0)
                            bookids += planetList.get(i).getBookShelf().getBookid() + "~";
                    }
                }

                continue;
            }

            if (bs.getBookid() <= 0)
                continue;

            bookids += bookShelfBean.getBookShelf().getBookid() + "~";


        }

        // If no entry had a usable id, the server is not called.
        if (bookids.length() == 0)
            return;

        addDisposable(RetrofitWithStringHelper.getService().checkAllBookUpdate(bookids, clientid).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            int needupdatenum = 0;
            BookEntityUpdate update;
            try {
                // Malformed JSON ends the callback without calling the view.
                update = new Gson().fromJson(s, BookEntityUpdate.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }
            // For each book the server returns, its chapter count is compared with the first local
            // shelf row for that site book id. For example, 100 chapters locally and 103 on the
            // server marks the book.
            for (int i = 0; i < update.getList().size(); i++) {
                BookEntityUpdate.ListBean bean = update.getList().get(i);
                List<BookShelf> tmplist = DbSeeionHelper.getInstance().getBookShelf(bean.getSiteBookID());
                if (tmplist != null && tmplist.size() > 0 && bean.getChapterCount() > tmplist.get(0).getChaptercount()) {
                    // Persists needupdate=1, the new chapter count and the current time, then
                    // starts fetching the chapter list and counts the book.
                    DbSeeionHelper.getInstance().setBookShelfUpdateData("" + bean.getSiteBookID(), 1, "" + bean.getChapterCount(), new Date(), "", "");
                    tmplist.get(0).setNeedupdate(1);
                    Tools.downloadChpList("" + bean.getSiteBookID());
                    needupdatenum++;
                }
            }
            // Reports the count even when it is zero, so the view can clear any earlier badge.
            mView.showUpdateBookNums(needupdatenum);
        }, throwable -> {
            throwable.printStackTrace();
        }));
    }

    @Override
    public void getBookInfo(final String bid) {
        // doOnSuccess runs before the subscriber, so the book info is cached even if the view
        // later rejects it.
        addDisposable(RetrofitWithGsonHelper.getService().getBookInfo(bid).doOnSuccess(new Consumer<BookEntity>() {
            @Override
            public void accept(BookEntity bookEntity) throws Exception {
                //网络加载成功后进行缓存
                String json = new Gson().toJson(bookEntity);
                String curName = Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry();
                String keyName = "bookinfo_" + bid;
                // The cache key depends on the UI script. If the current language's country
                // matches simplified Chinese, bid 42 gives "bookinfo_42_jianti"; otherwise it
                // gives "bookinfo_42_fanti".
                keyName = curName.equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? keyName + "_jianti" : keyName + "_fanti";
                // The entry expires after 60*60*24*7 = 604800 seconds, which is seven days.
                ACache.get(MyApplication.getMyApplication()).put(keyName, json, 60 * 60 * 24 * 7);                 //以bid为标记,缓存

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(bookEntity -> {
            // A missing data object or a non-numeric chapter id reports (null, 0), the same result
            // the view gets on a network error.
            int chpid;
            try {
                chpid = Integer.parseInt(bookEntity.getData().getChpid());
            } catch (NumberFormatException | NullPointerException e) {
                mView.GetBookInfoSuccess(null, 0);
                e.printStackTrace();
                return;
            }
            mView.GetBookInfoSuccess(bookEntity, chpid);
        }, throwable -> {
            mView.GetBookInfoSuccess(null, 0);

            throwable.printStackTrace();
        }));

    }

    @Override
    public void getBookShelfRecommend() {
        // Success passes the parsed recommendation entity straight to the view. Failure calls the
        // separate error callback.
        addDisposable(RetrofitWithGsonHelper.getService().getBookShelfRecommend().doOnSuccess(new Consumer<BookShelfRecommendEntity>() {
            @Override
            public void accept(BookShelfRecommendEntity bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(bookShelfRecommendEntity -> {
            mView.getBookShelfRecommendSuccess(bookShelfRecommendEntity);
        }, throwable -> {
            mView.getBookShelfRecommendError();
            throwable.printStackTrace();
        }));

    }

    @Override
    public void getOrderInfo(String bids) {
        // A null id string sends no request and produces no callback.
        if (bids == null) {
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().getListOrderInfo(bids).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(s -> {
            // An empty response returns silently, with neither a success nor an error callback.
            if (s.isEmpty())
                return;
            Log.e("hello", "response = " + s);

            if (mView != null && s != null) {
                // GsonUtil.fromJson returns an untyped object, hence the cast to BookListEntity.
                BookListEntity bookListEntity = (BookListEntity) GsonUtil.fromJson(s, BookListEntity.class);
                mView.getBookOrderSucess(bookListEntity);
            }


        }, throwable -> {
            mView.getBookOrderErro();
            throwable.printStackTrace();
        }));
    }

    /**
     * Sends the same getListOrderInfo request as getOrderInfo, but success goes to
     * checkBookOrderSucess, so the view can tell a check apart from a plain load.
     */
    @Override
    public void checkOrderInfo(String bids) {
        if (bids == null) {
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().getListOrderInfo(bids).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(s -> {
            if (s.isEmpty())
                return;

            if (mView != null && s != null) {
                BookListEntity bookListEntity = (BookListEntity) GsonUtil.fromJson(s, BookListEntity.class);
                mView.checkBookOrderSucess(bookListEntity);
            }else if (mView != null) mView.getBookOrderErro();


        }, throwable -> {
            mView.getBookOrderErro();
            throwable.printStackTrace();
        }));
    }

    @Override
    public void downloadBook(BookShelf bookShelf, Context context) {
        // Takes the buy-all protocol, replaces {bid} with the book id, adds &batch=1, and passes
        // the result to HttpUtils.buildP30 to form the download URL.
        String pro = Constant.PROTOCOL_BUYALL.replace("{bid}", bookShelf.getBookid() + "") + "&batch=1";
        String downloadurl = HttpUtils.buildP30(pro);

        final BookEntity mBookEntity = new BookEntity(bookShelf);

        // The temporary zip is named after the site book id, for example "/42tmp.zip" placed under
        // PATH_DATA.
        final String zipFileName = "/" + mBookEntity.getData().getSiteBookID() + "tmp.zip";

        File dbDir = new File(Constant.PATH_DATA);
        // mkdir creates only the last directory level, so PATH_DATA's parent must already exist.
        if (!dbDir.exists())
            dbDir.mkdir();

        File temfile = new File(Constant.PATH_DATA + zipFileName);
        // A leftover zip from an earlier attempt is deleted before the new task writes to the same
        // path.
        if (temfile.exists())
            temfile.delete();


        final int bookid = bookShelf.getBookid();

        // If the download service has no manager, nothing is queued and the view is not told.
        if (DownLoadService.getDownLoadManager() == null) return;
        downloadList = DbSeeionHelper.getInstance().getDownloadList(1);
        if (downloadList != null) {
            for (int i = 0; i < downloadList.size(); i++) {
                // If the download table already holds a whole-book entry (isQuanben == 1) for this
                // bookid, the method returns and no second task is queued.
                if (downloadList.get(i).getBookid() == Integer.parseInt(bookid + "") && downloadList.get(i).getIsQuanben() == 1) {
                    return;
                }

            }
        }
        // Any earlier task with the same site book id is removed before the new task is added with
        // type 1.
        DownLoadService.getDownLoadManager().deleteTask(mBookEntity.getData().getSiteBookID());
        DownLoadService.getDownLoadManager().addTask(mBookEntity.getData().getSiteBookID(), downloadurl, mBookEntity.getData().getName(), Constant.PATH_DATA + zipFileName, mBookEntity, 1);
        // The listener is registered under the bookid string, while the task is keyed by the site
        // book id.
        DownLoadService.getDownLoadManager().setSingleTaskListener(bookid + "", new DownLoadListener() {
            @Override
            public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
                Log.i(TAG, "onStart: " + sqlDownLoadInfo.getUrl());
                // The download table row is written only when the transfer starts, because the
                // file size comes from the download info at that point.
                DbSeeionHelper.getInstance().addToDownloadDb(mBookEntity, true, 0, sqlDownLoadInfo.getFileSize(), 1);
            }

            @Override
            public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                Log.i(TAG, "onStop: " + sqlDownLoadInfo.getDownloadSize());

            }

            @Override
            public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

            }

            @Override
            public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
                Log.i(TAG, "onError: " + sqlDownLoadInfo.getTaskID() + sqlDownLoadInfo.getFileName());
                // The error toast text passes through convertToCurrentLanguage, so the book name
                // appears in the user's script.
                MyToast.showShortToast(context, Tools.convertToCurrentLanguage("下载出错:" + sqlDownLoadInfo.getBookName()));
            }

            @Override
            public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
                Log.i(TAG, "onSuccess: " + sqlDownLoadInfo.getDownloadSize());
            }

            @Override
            public void onZipOver(SQLDownLoadInfo sqlDownLoadInfo) {
                Log.i(TAG, "onZipOver: " + sqlDownLoadInfo.getFileName());

            }
        });
    }

    /**
     * Parses read_times from the JSON reply. A missing key or bad JSON is ignored, and the view is
     * not notified.
     */
    public void getReadTime() {
        addDisposable(RetrofitWithStringHelper.getService().getReadTime().doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String collBooks) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
                    if (mView != null) {
                        try {
                            int read_times = new JSONObject(s).getInt("read_times");
                            mView.getReadTimeSuccess(read_times);
                        } catch (Exception e) {
                        }
                    }
                },
                throwable -> {
                    throwable.printStackTrace();
                }));
    }


    public void checkUserCode() {
        // Only a non-empty reply is parsed. The integer hasqiandao is passed to getUserInfo, and
        // parse failures are silently dropped.
        addDisposable(RetrofitWithStringHelper.getService().checkUserCode().compose(RxUtil::toSimpleSingle).subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            int hasqiandao = new JSONObject(s).getInt("hasqiandao");
                            if (mView != null) {
                                mView.getUserInfo(hasqiandao);
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                throwable -> {
                    throwable.printStackTrace();
                }));
    }

}
