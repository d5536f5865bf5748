/*
 * Presenter for the reading screen. It fetches a book's chapter catalog from the network or the
 * local database and passes it to ReadView. It downloads chapter bodies one after another, storing
 * each as a decoded file plus a database row. Book info comes from a per-language ACache, falling
 * back to the network. It also reports reading time with an MD5-signed parameter string and
 * handles bookmarks, ad status, VIP renewal and several statistics calls. Most requests are
 * registered through addDisposable so that detaching clears them, while the chapter download is
 * tracked separately in mChapterSub and cancelled by detachView or by the next loadChapter.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.Advertises;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookOrderEntity;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.db.BookChapter;
import com.dradatec.androidtwelve.entity.db.BookMark;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.exception.MessageEntity;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.ReadView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.Base64;
import com.dradatec.androidtwelve.utils.FileUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Response;

public class ReadPresenter extends RxPresenter<ReadView.View> implements ReadView.Presenter<ReadView.View> {

    /**
     * Relative directory prefix for stored chapter files; the book id is appended, so book 42
     * writes under "book/42".
     */
    private static final String Book_PATH="book/";
    /**
     * Subscription of the running chapter download. It is not registered with addDisposable, so
     * loadChapter and detachView cancel it by hand.
     */
    private Subscription mChapterSub;
    /**
     * Becomes true once a catalog from either source has been handed to the view; nothing here
     * resets it.
     */
    private boolean getListFromDb=false;
    /**
     * Chapter count of the last catalog parsed in addToDb; it keeps its starting value of 1 until
     * a catalog parses.
     */
    private int allChapterNums=1;
    /**
     * Set by downloadchapterlistSuccess. It is true only when the chapter file and row were stored.
     */
    private boolean mChapterSaved=false;

    /**
     * Requests the catalog as raw JSON and parses it inside doOnSuccess, so parsing and storing
     * run before the subscriber sees the result. Parse failures are caught there and never reach
     * the error consumer, which only sees request errors.
     */
    @Override
    public void getChapterListFromService(final String bid) {
        addDisposable(RetrofitWithStringHelper.getService().getChapterList(bid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String collBooks) throws Exception {
                        try {
                            // The counter goes up on every attempt and is reset only after a
                            // successful parse, so it counts consecutive failures across calls,
                            // not retries within one call.
                            chapterListRetries++;
                            List<ChapterEntity> chapters=new Gson().fromJson(collBooks,new TypeToken<List<ChapterEntity>>(){}.getType());
                            MobclickAgent.onEvent(MyApplication.getMyApplication(),"chapterlistfinish");
                            // A parse that succeeds clears the failure count before the catalog is
                            // stored and shown.
                            chapterListRetries=0;
                            addToDb(bid,collBooks);
                        }catch (Exception e){
                            // Trace: failures one to three give counts 1 to 3 and take the else
                            // branch, and the fourth consecutive failure gives 4, which is greater
                            // than 3, so the view is put into its error state.
                            if (chapterListRetries>3){
                                if (mView!=null){
                                    mView.setStatusError();
                                }
                            }else {
                                // With a null body, Gson yields a null list in addToDb, so the
                                // view receives null and no chapter rows are saved.
                                addToDb(bid, null);
                            }
                            e.printStackTrace();
                        }


                    }
                }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {

                }, e ->
                {
                    // Request failures (network or HTTP) record an analytics event and show the
                    // error state directly, without touching the retry counter.
                    MobclickAgent.onEvent(MyApplication.getMyApplication(), "chapterlisterror");
                    Log.e("是不是傻", getListFromDb + "----saddsaasd");
                    if (mView != null) {
                        mView.setStatusError();
                    }
                    e.printStackTrace();
                }));



    }

    /**
     * Fetches the order details for a book; a null id sends nothing, and an empty response body is
     * ignored.
     */
    public void getOrderInfo(String bid){
        if (bid==null){
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().getOrderInfo(bid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String bookEntity) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle).subscribe(s -> {
               if (s.length()==0){
                   return;
               }
               System.out.println("下单的时候返回数据"+s);
             // The whole body is parsed as one BookOrderEntity, and the view is told only when the
             // parse gives a non-null object.
             BookOrderEntity entity=new Gson().fromJson(s,new TypeToken<BookOrderEntity>(){}.getType());
             if (mView!=null&&entity!=null){
                 mView.getBookOrderSucess(entity);
             }
        },e->{
            // Any request failure, and any exception thrown in the success lambda (for example a
            // Gson parse error), is reported through getBookOrderErro.
            mView.getBookOrderErro();
            e.printStackTrace();
        }));
    }

    /**
     * Reads the stored catalog JSON for the book. The two-argument subscriber receives a null
     * string when the read fails, so a failed read and an empty catalog both end in
     * getChapterListFromDBSuccess(null).
     */
    @Override
    public void getChapterListFromDB(final String bid) {
        addDisposable(DbSeeionHelper.getInstance().getBookCatalog(bid)
                .compose(RxUtil::toSimpleSingle).subscribe((s, e) -> {
                    if (!TextUtils.isEmpty(s)){
                        Gson gson=new Gson();
                        Log.e("获取到数据库不为空","获取到数据库不为空");
                        List<ChapterEntity> chapters = gson.fromJson(s, new TypeToken<List<ChapterEntity>>() {
                        }.getType());
                        // Stored entries carry their id in Chapter_ID, and the reader uses ID, so
                        // each entry copies one into the other before being passed on.
                        for (ChapterEntity chapterEntity:chapters){
                            chapterEntity.ID=chapterEntity.Chapter_ID;
                        }
                        if (mView!=null){
                            // The flag is set only while a view is attached, right before the list
                            // is delivered.
                            getListFromDb=true;
                            mView.getChapterListFromDBSuccess(chapters);
                        }
                    }else {
                        if (mView!=null){
                            Log.e("获取到数据库为空","获取到数据库为空");
                            mView.getChapterListFromDBSuccess(null);
                        }
                    }

        }));
    }

    /**
     * Stores a catalog's raw JSON, shows the parsed list, then writes one BookChapter row per
     * entry. It runs on the thread of the caller's doOnSuccess, which is why the view call is
     * posted to the UI thread.
     */
    private void addToDb(String bid,String collBooks){
        Log.e("addToDb","addToDb");
        // The raw string is stored before parsing, so even a catalog that fails to parse below has
        // already been written.
        DbSeeionHelper.getInstance().addBookCatalog(bid,collBooks);
        // Parse errors thrown here propagate to the caller's catch block in
        // getChapterListFromService.
        List<ChapterEntity> chapters = new Gson().fromJson(collBooks, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        if (chapters!=null){
            allChapterNums=chapters.size();
            for (ChapterEntity chapterEntity:chapters){
                chapterEntity.ID=chapterEntity.Chapter_ID;
            }
        }

        // The list is shown before the rows are built, so the reader can open while the database
        // write is still pending.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (mView!=null){
                    getListFromDb=true;
                    mView.getChapterListFromNetSuccess(chapters);
                }
            }
        });
        List<BookChapter> list=new ArrayList<>();
        // An empty or null list skips the bulk save entirely.
        if (chapters!=null&&chapters.size()>0){
            for (int i = 0; i < chapters.size(); i++) {
                ChapterEntity temp = chapters.get(i);
                // If the view detaches partway through, the method returns without saving any
                // rows, including those already built.
                if (isDetachView){
                    return;
                }

                list.add(new BookChapter(temp.ID,temp.ChapterName,temp.BookID,temp.IsVipChapter,temp.Category_ID,temp.PreviousChapterId,temp.NextChapterId, temp.ChapterCategoryName,temp.IsOrder, temp.IsVipBook));
            }
            // All rows are handed over in one asynchronous batch after the loop has completed.
            DbSeeionHelper.getInstance().saveBookChaptersWithAsync(list);
        }
    }

    /**
     * Consecutive catalog parse failures; see getChapterListFromService.
     */
    private int chapterListRetries=0;

    /**
     * Downloads the given chapters in order. Single.concat starts each request only after the
     * previous one finishes, and onNext stores each chapter and tells the view. The requested list
     * must be non-empty, because onError reads its first element. No observeOn is applied, so the
     * view callbacks run on the io scheduler thread.
     */
    @Override
    public void loadChapter(final String bid, final List<ChapterEntity> requestChapters) {
        int size = requestChapters.size();
        // Cancelling the previous subscription stops an earlier batch before this one replaces
        // mChapterSub.
        if(mChapterSub != null) mChapterSub.cancel();
        final List<Single<Response<String>>> chapterInfoObservables = new ArrayList<>(requestChapters.size());

        final ArrayDeque<String> titles = new ArrayDeque<>(requestChapters.size());

        for (int i = 0; i < size; ++i) {
            ChapterEntity temp = requestChapters.get(i);
            // Only the first chapter is requested without the extra "1" argument; every later
            // chapter in the batch passes "1".
            if (i==0){
                chapterInfoObservables.add(
                        RetrofitWithStringHelper.getService().getChapterInfo(temp.BookID,temp.Chapter_ID)
                );
            }else {
                chapterInfoObservables.add(
                        RetrofitWithStringHelper.getService().getChapterInfo(temp.BookID,temp.Chapter_ID,"1")
                );
            }
            // Titles are queued in request order so the subscriber can track which chapter is
            // next.
            titles.add(temp.ChapterName);
        }


        Single.concat(chapterInfoObservables).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Response<String>>() {
            // Holds the title of the chapter currently expected; it starts at the first requested
            // chapter and advances after each stored chapter.
            private String title = titles.poll();
            @Override
            public void onSubscribe(Subscription s) {
                // Requesting Integer.MAX_VALUE lets every request in the concat run without
                // further demand calls.
                s.request(Integer.MAX_VALUE);
                // Kept so a later loadChapter or detachView can cancel this batch.
                mChapterSub = s;
            }

            @Override
            public void onNext(Response<String> chapterInfoBean) {
                String s = chapterInfoBean.body();
                // The hs_status response header picks the outcome. An empty body with HS_STATUS_1
                // reports code 8 and with HS_STATUS_3 reports 1000, an empty body with HS_STATUS_4
                // shows a toast, and HS_STATUS_5 shows a toast whatever the body holds. Each of
                // these returns without storing anything or advancing the title.
                if (TextUtils.isEmpty(s)&& Constant.HS_STATUS_1.equalsIgnoreCase(chapterInfoBean.headers().get("hs_status"))) {
                    mView.finishChapterError(8);
                    return;
                }if (TextUtils.isEmpty(s)&& Constant.HS_STATUS_3.equalsIgnoreCase(chapterInfoBean.headers().get("hs_status"))) {
                    System.out.println("chapterInfoBean执行了乐乐乐乐");
                    mView.finishChapterError(1000);
                    return;
                }
                if (TextUtils.isEmpty(s)&& Constant.HS_STATUS_4.equalsIgnoreCase(chapterInfoBean.headers().get("hs_status"))) {
                    MyToast.showShortToast(MyApplication.getMyApplication(),"图书不存在");
                    return;
                }
                if (Constant.HS_STATUS_5.equalsIgnoreCase(chapterInfoBean.headers().get("hs_status"))) {
                    MyToast.showShortToast(MyApplication.getMyApplication(),"章节错误");
                    return;
                }
                try {
                    ChapterEntity chapterEntity=new Gson().fromJson(chapterInfoBean.body(),ChapterEntity.class);
                    // Storing runs synchronously on this thread and sets mChapterSaved, which the
                    // next line reads for this same chapter.
                    downloadchapterlistSuccess(bid, chapterEntity, null);
                    if (!mChapterSaved) throw new IllegalStateException("chapter not stored");
                    mView.finishChapter();
                    // Advancing only after a successful store keeps title pointing at the first
                    // chapter that has not been stored.
                    title = titles.poll();
                }catch (Exception e){
                    // A body that fails to parse as ChapterEntity, or a chapter that was not
                    // stored, reports code 6 and does not advance the title.
                    mView.finishChapterError(6);
                }
            }

            // An error ends the whole concat, so later chapters are not requested.
            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                // Code 3 is reported only while title still equals the first requested chapter's
                // name, that is, while nothing in this batch has been stored yet. A failure after
                // the first stored chapter is only printed.
                if (requestChapters.get(0).ChapterName.equals(title)) {
                    //章节获取失败
                    mView.finishChapterError(3);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches top-count data for a chapter. It delivers the "data" object only when the body is
     * non-empty and status is not 0; JSON errors and request errors are printed or ignored.
     */
    @Override
    public void getTopNum(String bid, String cid) {
        addDisposable(RetrofitWithStringHelper.getService().topnums(bid, cid).compose(RxUtil::toSimpleSingle).subscribe(s -> {
            if (s.length()==0)
                return;
            try{
                JSONObject jsonObject=new JSONObject(s);
                if (jsonObject.getInt("status")==0)
                    return;
                // The cast assumes "data" is a JSON object; if it is not, the ClassCastException
                // escapes this catch, which only handles JSONException.
                jsonObject= (JSONObject) jsonObject.get("data");
                mView.getTopNumSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },e->{

        }));
    }

    /**
     * Reports a "hit" count for the chapter, and both the result and any error are discarded.
     */
    @Override
    public void chapterClient(String bid, String cid) {

        addDisposable(RetrofitWithStringHelper.getService().counttip(bid,cid,"hit")
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
                },e->{}));
    }

    /**
     * Decodes a chapter's Base64 content and writes it to book/<BookID>/<ID>.sht, then inserts its
     * database row. mChapterSaved is true afterwards only if every step got that far, so callers
     * read it right after this returns.
     */
    public  void downloadchapterlistSuccess(final String BookID, final ChapterEntity newEntity, MessageEntity msg) {
        // The flag is cleared first so an early return can never leave the value from the previous
        // chapter in place.
        mChapterSaved=false;
        if (newEntity == null){
            return;
        }
        // The file name and the database row both use ID, so it must equal Chapter_ID before
        // either is written.
        newEntity.ID=newEntity.Chapter_ID;
        String Path = Book_PATH + BookID;
        Log.e("获取到章节信息", newEntity.toString());
        String ChatperFileName = newEntity.ID + ".sht"; // ID=ChapterID
        FileUtils fileUtil = new FileUtils();
        ByteArrayInputStream byteInput=null;
        try {
            // A decode failure, including a null Content, returns with the flag still false and
            // nothing written.
            byte[] bytes = Base64.decode(newEntity.Content);
            byteInput = new ByteArrayInputStream(bytes);
        }catch (Exception e){
            return;

        }
        // A null return from WriteFile counts as a failed write, and the database row is then
        // skipped so no row exists without its file.
        if (fileUtil.WriteFile(Path, ChatperFileName, byteInput) == null) {
            return;
        }

        DbSeeionHelper.getInstance().insertChapterEntityToDB(newEntity);
        mChapterSaved=true;

        }



    /**
     * Besides the base cleanup, the chapter download is cancelled here because it is not among the
     * registered disposables.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }


    /**
     * Loads a book's client info. When outNetRequest is true it goes straight to the network;
     * otherwise a background thread checks ACache first and goes to the network only on a miss.
     */
    public void clientGetBookInfo(final String bid, boolean outNetRequest, String type) {
        if (outNetRequest) {
            clientBookInfoInNet(bid, type);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                public void run() {
                    super.run();
                    Locale current= Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    String cacheKey = "clientbookinfo_" + bid;
                    // The key suffix depends on whether the app language's country matches
                    // simplified Chinese's: book "42" becomes "clientbookinfo_42_jianti" if it
                    // matches and "clientbookinfo_42_fanti" if not.
                    if (current.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                        cacheKey=cacheKey+"_jianti";
                    }else {
                        cacheKey=cacheKey+"_fanti";
                    }
                    // ACache returns null or empty for a missing or expired entry, and either one
                    // falls through to the network request below.
                    String result = ACache.get(MyApplication.getMyApplication()).getAsString(cacheKey);
                    if (!TextUtils.isEmpty(result)) {
                        ClientBookInfo bean = new Gson().fromJson(result, ClientBookInfo.class);

                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.clientGetBookInfoSuccess(bean, type);
                                }
                            }
                        });
                        return;
                    }
                    // The network call is started from the background thread; its result is cached
                    // and delivered by clientBookInfoInNet.
                    clientBookInfoInNet(bid, type);
                }
            }, ThreadType.NORMAL_THREAD);
        }
    }

    /**
     * Fetches client info as a parsed object and, in doOnSuccess, writes it back as JSON under the
     * same language-suffixed key that clientGetBookInfo reads. Entries expire after 604800 seconds
     * (7*24*60*60).
     */
    private void clientBookInfoInNet(final String bid,String type){
        addDisposable(RetrofitWithGsonHelper.getService().clientGetBookInfo(bid)
                .doOnSuccess(new Consumer<ClientBookInfo>() {
                    @Override
                    public void accept(ClientBookInfo bookEntity) throws Exception {
                        String result = new Gson().toJson(bookEntity);
                        Locale current= Tools.getCurrentLanguage(MyApplication.getMyApplication());
                        String cacheKey = "clientbookinfo_" + bid;
                        if (current.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                            cacheKey=cacheKey+"_jianti";
                        }else {
                            cacheKey=cacheKey+"_fanti";
                        }
                        // cached for seven days
                        ACache.get(MyApplication.getMyApplication()).put(cacheKey, result
                                , 7 * 24 * 60 * 60);
                    }
                })
                .compose(RxUtil::toSimpleSingle).subscribe(clientGetBookInfo -> mView.clientGetBookInfoSuccess(clientGetBookInfo,type),e->{
                    // On failure the view only hides its loading state; nothing is cached.
                    mView.dissmissLoading();
                    e.printStackTrace();
          }));
    }

    /**
     * Book info is loaded cache first on a background thread, with the view called on the UI
     * thread. The cache key has the same form as the client info key but with the "bookinfo_"
     * prefix.
     */
    public void getBookInfo(final String bid){
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            public void run() {
                super.run();
                Locale current= Tools.getCurrentLanguage(MyApplication.getMyApplication());
                String cacheKey = "bookinfo_" + bid;
                if (current.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                    cacheKey=cacheKey+"_jianti";
                }else {
                    cacheKey=cacheKey+"_fanti";
                }
                String result = ACache.get(MyApplication.getMyApplication()).getAsString(cacheKey);
                if (!TextUtils.isEmpty(result)) {
                    BookEntity bean = new Gson().fromJson(result, BookEntity.class);
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if (mView!=null){
                                    // The chapter id is parsed from the cached data. A missing
                                    // data block or a non-numeric chpid throws, and the catch then
                                    // refetches from the network instead of failing.
                                    mView.GetBookInfoSuccess(bean,Integer.parseInt(bean.getData().getChpid()));
                                }
                            }catch (Exception e){
                                getBookInfoInNet(bid);
                            }

                        }
                    });

                }else {
                    getBookInfoInNet(bid);
                }
            }
        },ThreadType.NORMAL_THREAD);
    }

    /**
     * Network path for book info. doOnSuccess caches the entity for seven days before the
     * subscriber runs, so even an entity whose chpid cannot be parsed gets cached.
     */
    private void getBookInfoInNet(final String bid){
        addDisposable(RetrofitWithGsonHelper.getService().getBookInfo(bid).doOnSuccess(
                new Consumer<BookEntity>() {
                    @Override
                    public void accept(BookEntity bookEntity) throws Exception {
                        String result = new Gson().toJson(bookEntity);
                        Locale current= Tools.getCurrentLanguage(MyApplication.getMyApplication());
                        String cacheKey = "bookinfo_" + bid;
                        if (current.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                            cacheKey=cacheKey+"_jianti";
                        }else {
                            cacheKey=cacheKey+"_fanti";
                        }
                        // cached for seven days
                        ACache.get(MyApplication.getMyApplication()).put(cacheKey, result
                                , 7 * 24 * 60 * 60);
                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(bookEntity -> {
                    // Unlike the cache path, a parse failure here is only printed and the view
                    // hears nothing.
                    try{
                        mView.GetBookInfoSuccess(bookEntity,Integer.parseInt(bookEntity.getData().getChpid()));
                    }catch (Exception e){
                        e.printStackTrace();

                    }
                },e->{
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    /**
     * Reports reading time and shows any reward that comes back. A bid of 0 returns early, which
     * also keeps the division below from failing. The parameter list is built only to compute the
     * signature; the request itself receives the same values as separate arguments.
     */
    public void submitReadTime(int readType, int bid, int chapterID, long time, boolean isAuto, String pagenum) {
        if (bid == 0) {
            return;
        }
        // Integer division, then odd results become -1. With bid 100, chapterID 250 gives 2, which
        // stays; chapterID 350 gives 3, which becomes -1; chapterID 50 gives 0, which is even and
        // is sent.
        int divisor = chapterID / bid;
        if (divisor % 2 != 0) {
            divisor = -1;
        }
        System.out.println("提交阅读时长提交:" + readType + ",bid:" + bid + ",cid:" + chapterID + ",time:" + time + ",pageNum:" + pagenum);
        ArrayList<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("read_type", "" + readType));
        nameValuePairs.add(new BasicNameValuePair("bid", "" + bid));
        nameValuePairs.add(new BasicNameValuePair("chapterid", "" + chapterID));
        nameValuePairs.add(new BasicNameValuePair("read_time", "" + time));
        nameValuePairs.add(new BasicNameValuePair("pagenum", "" + pagenum));
        // Both branches of the ternary end up as strings, so is_auto is "1" or "0".
        nameValuePairs.add(new BasicNameValuePair("is_auto", (isAuto ? "1" : 0) + ""));
        // divisor is signed only when it is not -1, matching the choice of endpoint below.
        if (divisor != -1) {
            nameValuePairs.add(new BasicNameValuePair("divisor", "" + divisor));
        }
        String channel= AnalyticsConfig.getChannel(MyApplication.getMyApplication());
        nameValuePairs.add(new BasicNameValuePair("channelname", channel));
        // With divisor left out, this gives
        // "bid=5&channelname=x&chapterid=7&is_auto=0&pagenum=2&read_time=30&read_type=1&",
        // trailing ampersand included.
        String signStr=getParmString(nameValuePairs);

        System.out.println("请求阅读时长sign前-->" + signStr+"   divisor   "+divisor+"time-->"+time);
        // A fixed suffix is appended to the sorted string before hashing, and the MD5 result
        // becomes the sign parameter.
        signStr+= "SIGN_SALT_PLACEHOLDER";
        signStr= Tools.Md5(signStr);
        System.out.println("请求阅读时长sign后-->" + signStr+"time-->"+time);
        nameValuePairs.add(new BasicNameValuePair("sign",signStr));
        // The endpoint that takes a divisor is used when divisor is kept; otherwise
        // jifenreadrewardWith omits it.
        if (divisor!=-1){
            addDisposable(RetrofitWithStringHelper.getService()
                    .jifenreadreward(readType,bid,chapterID,time,isAuto?"1":0+"",divisor+"",channel,signStr,pagenum)
                    .doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String bookEntity) throws Exception {

                        }
                    }).compose(RxUtil::toSimpleSingle)
                    .subscribe(s -> {
                        System.out.println("提交阅读时长返回" + s);
                        try {
                            JSONObject data1 = new JSONObject(s);
                            String data = data1.getJSONObject("data").toString();
                            // A reward is shown only when the response has a "data" object whose
                            // num field is non-empty. A missing "data" or "url" object throws and
                            // is caught below, so no reward is shown.
                            if (data != null && data.length() != 0) {

                                JSONObject dataObject = new JSONObject(data);
                                String num = dataObject.optString("num");
                                int read_time = dataObject.optInt("read_time");
                                String type1 = dataObject.optString("type");
                                if (num != null && num.length() != 0) {
                                    // The url object supplies the link and its message; both stay
                                    // empty strings when the object is empty.
                                    String url = data1.getJSONObject("url").toString();
                                    String skipUrl = "";
                                    String content = "";
                                    if (!TextUtils.isEmpty(url)) {
                                        JSONObject jsonObjectUrl = new JSONObject(url);
                                        skipUrl = jsonObjectUrl.optString("url");
                                        content = jsonObjectUrl.optString("url_message");
                                    }
                                    if (mView != null) {
                                        mView.getRewardSucess(num, type1, skipUrl, content, read_time);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, e -> {
                        e.printStackTrace();
                    }));
        }else {
            // Same response handling as the divisor branch, for requests without a divisor.
            addDisposable(RetrofitWithStringHelper.getService()
                    .jifenreadrewardWith(readType,bid,chapterID,time,isAuto?"1":0+"",channel,signStr,pagenum)
                    .doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String bookEntity) throws Exception {

                        }
                    }).compose(RxUtil::toSimpleSingle)
                    .subscribe(s -> {
                        System.out.println("提交阅读时长返回" + s);
                        try {
                            JSONObject data1 = new JSONObject(s);
                            String data = data1.getJSONObject("data").toString();
                            if (data != null && data.length() != 0) {

                                JSONObject dataObject = new JSONObject(data);
                                String num = dataObject.optString("num");
                                int read_time = dataObject.optInt("read_time");
                                String type1 = dataObject.optString("type");
                                if (num != null && num.length() != 0) {
                                    String url = data1.getJSONObject("url").toString();
                                    String skipUrl = "";
                                    String content = "";
                                    if (!TextUtils.isEmpty(url)) {
                                        JSONObject jsonObjectUrl = new JSONObject(url);
                                        skipUrl = jsonObjectUrl.optString("url");
                                        content = jsonObjectUrl.optString("url_message");
                                    }
                                    if (mView != null) {
                                        mView.getRewardSucess(num, type1, skipUrl, content, read_time);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, e -> {
                        e.printStackTrace();
                    }));
        }

    }


    /**
     * Builds the string that gets signed: names in ascending String order, each written as
     * "name=value&".
     */
    private static String getParmString(ArrayList<NameValuePair> parmList) {
        List<String> list = new ArrayList();
        int i;
        // Only names are collected and sorted; values are looked up again afterwards.
        for (i = 0; i < parmList.size(); i++) {
            list.add(parmList.get(i).getName());
        }
        // compareTo orders by UTF-16 code unit, so "channelname" comes before "chapterid" and
        // "read_time" before "read_type".
        Collections.sort(list, new Comparator<String>() {
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        String signStr = "";
        for (i = 0; i < list.size(); i++) {
            String key = list.get(i);
            String value = "";
            // The lookup stops at the first pair with the name, so a duplicated name appears
            // twice, both times with its first value.
            for (int j = 0; j < parmList.size(); j++) {
                NameValuePair nameValuePair = parmList.get(j);
                if (key.equals(nameValuePair.getName())) {
                    value = nameValuePair.getValue();
                    break;
                }
            }
            // A null value is concatenated as "null".
            signStr = signStr + key + "=" + value + "&";
        }
        return signStr;
    }

    /**
     * Loads the book's bookmarks from the database and passes the list to the view. Exceptions
     * thrown by the view call are caught and printed.
     */
    public void getBookMarks(String bid) {
        addDisposable(DbSeeionHelper.getInstance().getBooMarkets(bid).doOnSuccess(new Consumer<List<BookMark>>() {
            @Override
            public void accept(List<BookMark> bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(list -> {
            try{
                mView.getBookMarkSuccess(list);
            }catch (Exception e){
                e.printStackTrace();
            }
        },e->{e.printStackTrace();}));
    }
    /**
     * Static, so the request cannot be registered with a presenter's disposables and runs to
     * completion regardless of any view. type and client_type must be non-empty or nothing is
     * sent.
     */
    public static void  pushUserBehavior(String bid, String type, String client_type) {
        if (type == null || client_type == null || client_type.length() == 0 ||type.length()==0) {
            return;
        }
        ArrayList<NameValuePair> nameValuePairs = new ArrayList();
        if (bid != null && bid .length()!= 0) {
            nameValuePairs.add(new BasicNameValuePair("bid", bid));
        }
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("client_id", client_type));
        // bid is passed through as given, even when it is null or empty.
        RetrofitWithStringHelper.getService().pushSubmitUserBehavior(bid,type,client_type).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String collBooks) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
        },e->{e.printStackTrace();});
    }

    /**
     * Static fire-and-forget request that adds the book to the cloud bookshelf; the result is
     * discarded and errors are printed.
     */
    public static void cloudAddBook(String id) {
        RetrofitWithStringHelper.getService().addbookbshelf("" + id).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String collBooks) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
        },e->{e.printStackTrace();});
    }

    /**
     * Fetches ad settings; saveAdData runs in doOnSuccess, before the subscriber, which does
     * nothing more.
     */
    public void getAdVance(){
        addDisposable(RetrofitWithGsonHelper.getService().getadvertises().doOnSuccess(new Consumer<Advertises>() {
            @Override
            public void accept(Advertises bookEntity) throws Exception {
             saveAdData(bookEntity);
            }
        }).compose(RxUtil::toSimpleSingle).subscribe(lis -> {
        },e->{e.printStackTrace();}));
    }

    /**
     * Acts only on a non-null response with status 1: it stores isAdVip, broadcasts which ad state
     * to use, and notifies the view.
     */
    public void saveAdData(final Advertises lis){
        if (lis!=null&&lis.getStatus()==1){
            // Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously on the calling
            // thread.
            SharedPreferences shared = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
            SharedPreferences.Editor editor = shared.edit();
            editor.putInt("isAdVip",lis.getIsAdVip());
            System.out.println("保存数据"+lis.getIsAdVip());
            editor.commit();
            // An isAdVip of 0 posts an event to open the ad view, and any other value posts one to
            // close it.
            if (lis.getIsAdVip()==0){
                RxBus.getInstance().post(new Event.openAdView());
            }else {
                RxBus.getInstance().post(new Event.closeAdView());
            }
            if (mView!=null&&lis.getStatus()==1){
                mView.removeAdSuccess();
            }
        }
    }


    /**
     * Reports a completed gold-reward video ad; not registered with addDisposable, and both result
     * and errors are discarded.
     */
    @Override
    public void submitVideoAdGoldResult(String bid) {
            RetrofitWithStringHelper.getService().submitVideoGoldADResult(bid).doOnSuccess(new Consumer<String>() {
                @Override
                public void accept(String collBooks) throws Exception {

                }
            }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            },e->{});
    }


    /**
     * Reports a completed video ad and hands the raw response string to the view if one is
     * attached; not registered with addDisposable.
     */
    @Override
    public void submitVideoAdResult(String bid) {
        RetrofitWithStringHelper.getService().submitVideoResult(bid).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String collBooks) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            if (mView!=null){
                mView.getVideoResult(s);
            }
        },e->{e.printStackTrace();});
    }

    /**
     * Asks about VIP renewal at most once per calendar day. Today's date, formatted with the
     * default locale, is compared with the last stored date.
     */
    public void renewalVip(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String format = sdf.format(new Date(System.currentTimeMillis()));
        SharedPreferences shared = MyApplication.getMyApplication().getSharedPreferences("openVipDialog1", 0);
        String oldTime=shared.getString("openVipDialog","");
        // The same formatted day as the stored value means a request already got a response today.
        if (format.equals(oldTime))
            return;
        RetrofitWithStringHelper.getService().renewalVip().doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String collBooks) throws Exception {
            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            if (mView!=null){
                // The date is saved only when a response arrives while a view is attached, so a
                // failed request or a detached view leaves today open for another try.
                SharedPreferences shared1 = MyApplication.getMyApplication().getSharedPreferences("openVipDialog1", 0);
                SharedPreferences.Editor editor1 = shared1.edit();
                editor1.putString("openVipDialog",format);
                editor1.apply();
                // The body must hold an int "status" and a string "message", and getInt and
                // getString throw if either key is missing.
                JSONObject jsObject=new JSONObject(s);
                int status=jsObject.getInt("status");
                String message=jsObject.getString("message");
                mView.getRenewalVipMessage(status,message);
            }
        },e->{e.printStackTrace();});
    }


    /**
     * Counts a popup event. An empty bid or type skips the request; the result is ignored and
     * errors are printed.
     */
    public void commonWindowStatistic(String bid,String type){
        if (bid.length()==0||type.length()==0)
            return;

        addDisposable(RetrofitWithStringHelper.getService().counttanchuang(bid,type).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {
            }
        }).compose(RxUtil::toSimpleSingle).subscribe(s -> {
        },e->{e.printStackTrace();}));
    }


    /**
     * Resolves a book's class info through the same "clientbookinfo_" cache used by
     * clientGetBookInfo, delivering it via getClassIdSuccess instead.
     */
    public void getclassId(final String id){
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            public void run() {
                super.run();
                // The suffix here comes from getCurrentReadLanguage rather than
                // getCurrentLanguage, so this path and clientGetBookInfo can choose different keys
                // for the same book.
                Locale current= Tools.getCurrentReadLanguage(MyApplication.getMyApplication());
                String cacheKey = "clientbookinfo_" + id;
                if (current.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                    cacheKey=cacheKey+"_jianti";
                }else {
                    cacheKey=cacheKey+"_fanti";
                }
                String result = ACache.get(MyApplication.getMyApplication()).getAsString(cacheKey);
                if (!TextUtils.isEmpty(result)) {
                    ClientBookInfo bean = new Gson().fromJson(result, ClientBookInfo.class);
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (mView!=null){
                                mView.getClassIdSuccess(bean);
                            }
                        }
                    });

                }else {
                    // On a miss the one-argument overload fetches the info, caches it and calls
                    // getClassIdSuccess.
                    clientBookInfoInNet(id);
                }
            }
        },ThreadType.NORMAL_THREAD);
    }

    /**
     * Like the two-argument overload, but it takes the key suffix from the reading language and
     * delivers to getClassIdSuccess. Failures only dismiss the loading state.
     */
    private void clientBookInfoInNet(final String bid){
        addDisposable(RetrofitWithGsonHelper.getService().clientGetBookInfo(bid)
                .doOnSuccess(new Consumer<ClientBookInfo>() {
                    @Override
                    public void accept(ClientBookInfo bookEntity) throws Exception {
                        String result = new Gson().toJson(bookEntity);
                        Locale current= Tools.getCurrentReadLanguage(MyApplication.getMyApplication());
                        String cacheKey = "clientbookinfo_" + bid;
                        if (current.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                            cacheKey=cacheKey+"_jianti";
                        }else {
                            cacheKey=cacheKey+"_fanti";
                        }
                        // cached for seven days
                        ACache.get(MyApplication.getMyApplication()).put(cacheKey, result
                                , 7 * 24 * 60 * 60);

                    }
                })
                .compose(RxUtil::toSimpleSingle).subscribe(clientGetBookInfo -> mView.getClassIdSuccess(clientGetBookInfo),e->{
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }


}
