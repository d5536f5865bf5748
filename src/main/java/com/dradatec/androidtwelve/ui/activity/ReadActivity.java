/*
 * Runs the reading screen for one book. readIntent finds or builds the BookShelf row that the
 * PageView's loader is bound to, configViews wires the views, menus, drawer, receiver and bus
 * events, and initData asks the presenter for the chapter list from the database, with the server
 * as fallback. The presenter answers through the ReadView.View callbacks; finishChapter,
 * finishChapterError and setStatusError wrap their work in runOnUiThread before touching the
 * loader. The loader reports back through mPageChangeListener, and taps on the page come in
 * through mTouchListener. onChapterChange is the hub: it submits reading time, resets the comment
 * count, refreshes the chapter-end band, may show the chapter ad and posts the lock check. onPause
 * saves the loader's record and the reading time, and onDestroy releases the receiver,
 * subscriptions, speech engine, pending posts and book.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.AutoReadSettingDialog;
import com.dradatec.androidtwelve.dialog.BookDetailDialog;
import com.dradatec.androidtwelve.dialog.ChapterAdDialog;
import com.dradatec.androidtwelve.dialog.ReadSettingDialog;
import com.dradatec.androidtwelve.dialog.ReadSettingTopMoreMenu;
import com.dradatec.androidtwelve.dialog.ReaderRewardDialog;
import com.dradatec.androidtwelve.dialog.ReaderViewAddShelfDialog;
import com.dradatec.androidtwelve.dialog.ShareWindow;
import com.dradatec.androidtwelve.dialog.SpeechDialog;
import com.dradatec.androidtwelve.dialog.SpeechTimeSettingDialog;
import com.dradatec.androidtwelve.dialog.SpeechVipDialog;
import com.dradatec.androidtwelve.dialog.VipOverDialog;
import com.dradatec.androidtwelve.download.DownLoadListener;
import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookOrderEntity;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.VoiceEntity;
import com.dradatec.androidtwelve.entity.db.BookMark;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.CategoryAdapter;
import com.dradatec.androidtwelve.ui.adapter.ShuQianAdapter;
import com.dradatec.androidtwelve.ui.presenter.ReadPresenter;
import com.dradatec.androidtwelve.ui.view.ReadView;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.ui.widght.page.PageMode;
import com.dradatec.androidtwelve.ui.widght.page.PageView;
import com.dradatec.androidtwelve.utils.BrightnessUtils;
import com.dradatec.androidtwelve.utils.ChapterAdUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.RxBus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The reading screen. It shows one book through PageView and its NetPageLoader: the chapter list
 * comes from the database first and from the server when none is stored, chapter texts are fetched
 * into their cache files as the loader asks for them. A tap in the middle opens the top menu
 * (back, listen, chapter comments, more) and the bottom menu (previous/next chapter, the page
 * slider, catalogue, night mode, settings); the catalogue drawer lists the chapters (in either
 * order) and the bookmarks. Auto-read, reading aloud (the platform's TextToSpeech), the chapter-end
 * ads and the video unlock of chapters run as the loader and DbSeeionHelper decide them. Leaving a
 * book that is not on the shelf asks whether to add it.
 */
public class ReadActivity extends BaseActivity<ReadPresenter> implements ReadView.View {
    /**
     * Log tag, used only for the chapter-error line in finishChapterError.
     */
    private static final String TAG = "ReadActivity";

    /**
     * Extra keys shared by the three startActivity overloads and readIntent. A key written under
     * one name and read under another comes back as null from getStringExtra.
     */
    private static final String EXTRA_BID = "bid";
    private static final String EXTRA_CID = "cid";
    private static final String EXTRA_COLLECTED = "isCollected";
    private static final String EXTRA_COVER = "cover";
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_BOOK_NAME = "bookname";
    private static final String EXTRA_AUTHOR = "author";
    private static final String EXTRA_BOOK_ENTITY = "book_entity";

    /**
     * The catalogue is listed last chapter first. CategoryAdapter reads it to place its end mark.
     */
    private static boolean isReverse = false;

    /**
     * The flag is static so CategoryAdapter can read it without a reference to this activity.
     * Being static, the chosen order also carries over to the next book opened in the same
     * process.
     */
    public static boolean isReverselayout() {
        return isReverse;
    }

    /**
     * Opens the book at the chapter cid (empty: where the shelf left off).
     */
    public static void startActivity(Context context, String bid, String cid, boolean isCollected,
                                     String cover, String source, String bookName) {
        // No author and no entity are passed here. readIntent fills the author from the shelf row
        // when the book is on the shelf; otherwise it stays null.
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(EXTRA_BID, bid);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_COLLECTED, isCollected);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        start(context, intent);
    }

    /**
     * Opens the book whose info is already loaded.
     */
    public static void startActivity(Context context, String bid, String cid, BookEntity bookEntity,
                                     boolean isFavor, String bookName) {
        // Author, cover and source come from the entity's data. With a null entity or null data
        // those extras are never put, and readIntent reads them as null.
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(EXTRA_BID, bid);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_COLLECTED, isFavor);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        intent.putExtra(EXTRA_BOOK_ENTITY, bookEntity);
        if (bookEntity != null && bookEntity.getData() != null) {
            intent.putExtra(EXTRA_AUTHOR, bookEntity.getData().getAuthor());
            intent.putExtra(EXTRA_COVER, bookEntity.getData().getDftCover());
            intent.putExtra(EXTRA_SOURCE, bookEntity.getData().getSource());
        }
        start(context, intent);
    }

    /**
     * Opens the book with its name and author as a web page or the download list knows them.
     */
    public static void startActivity(Context context, String bid, String bookName, String author,
                                     String cid, boolean isCollected, String cover, String source) {
        // Same extras as the first overload plus the author, but without an entity, so
        // getBookEntity later falls back to building one from the shelf row.
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(EXTRA_BID, bid);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_COLLECTED, isCollected);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        intent.putExtra(EXTRA_AUTHOR, author);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // An application or service context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK for it; an activity context starts the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /*****************views*****************/
    private DrawerLayout mDlSlide;
    /**
     * Source of mPageLoader through getPageLoader, and the target of setmChapterList whenever a
     * chapter list arrives from the database or the server.
     */
    private PageView mPvPage;
    private View mTopMenu;
    private View mBottomMenu;
    private TextView mTvTitle;
    private TextView mTvComment;
    private TextView mTvAddShelf;
    private TextView mTvNightMode;
    private SeekBar mSbChapterProgress;
    /**
     * Shown by visibityAdView only when it already holds a child and the user is not ad-free;
     * hidden again by invisibityAdView and by onAdStateChanged.
     */
    private FrameLayout mBannerContainer;
    private TextView mTvDrawerTitle;
    private TextView mTvReverse;
    private RecyclerView mRvCategory;
    private RecyclerView mRvBookmark;
    private TextView mTvBookmarkEmpty;

    /*****************book*****************/
    private String bid;
    private String mBookName;
    private String mAuthor;
    private String mCover;
    private String mSource;
    private boolean isCollected;
    private BookEntity mBookEntity;
    /**
     * The book's shelf row, or a new unsaved BookShelf built from the extras. The same object is
     * handed to the loader in configViews, which is why putOnShelf copies the stored row's fields
     * into it instead of replacing it.
     */
    private BookShelf mCollBook;
    /**
     * Filled by getClassIdSuccess and clientGetBookInfoSuccess, so showDaShang can skip a second
     * request once either reply has come in.
     */
    private ClientBookInfo mClientBookInfo;
    /**
     * Created once in configViews; it is null until then, which is why the receiver and
     * onAdStateChanged check it before use.
     */
    private PageLoader mPageLoader;

    private CategoryAdapter mCategoryAdapter;
    /**
     * Handed to CategoryAdapter at construction. toChapterPos and markCategoryChapter use its size
     * to map between display rows and chapter positions.
     */
    private final List<ChapterEntity> mCategoryList = new ArrayList<>();
    private ShuQianAdapter mShuQianAdapter;
    /**
     * Cleared and refilled in getBookMarkSuccess and trimmed by the delete listener, always
     * followed by notifyDataSetChanged, rather than being replaced by a new list.
     */
    private final List<BookMark> mBookMarks = new ArrayList<>();

    /**
     * The settings, more-menu, auto-read and speech dialogs are built lazily on first use and kept
     * for reuse; mChapterAdDialog is built in initChapterAd, and only for users who are not
     * ad-free.
     */
    private ReadSettingDialog mSettingDialog;
    private ReadSettingTopMoreMenu mMoreMenu;
    private AutoReadSettingDialog mAutoReadDialog;
    private SpeechDialog mSpeechDialog;
    private SpeechTimeSettingDialog mSpeechTimeDialog;
    private SpeechVipDialog mSpeechVipDialog;
    private ChapterAdDialog mChapterAdDialog;
    private VipOverDialog mVipOverDialog;

    /**
     * Main-thread handler used to defer work out of loader and speech callbacks. onDestroy removes
     * all its pending posts before the book is closed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the three RxBus subscriptions from subscribeEvents; cleared in onDestroy so no event
     * reaches a destroyed screen.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * The page to open once the chapter a bookmark points at has been loaded; -1 for none.
     */
    private int mPendingPage = -1;
    /**
     * Chapter position before the last chapter change, to tell a turn forward from a jump.
     */
    private int mLastChapterPos = -1;
    /**
     * True only for the duration of a button, catalogue or bookmark jump. It only keeps the jump
     * from counting as a forward turn if onChapterChange fires during that loader call.
     */
    private boolean isJumping = false;
    /**
     * Chapters turned to since the last chapter-end ad was shown.
     */
    private int mChaptersSinceAd = 0;
    /**
     * Set once a native ad has been inflated into the dialog and cleared when the dialog is shown.
     * No ad shows, and no turn is counted, until the next load succeeds.
     */
    private boolean isChapterAdLoaded = false;

    /**
     * Reading time of the current chapter: start, pages turned, and the chapter they count for.
     */
    private long mReadStart;
    /**
     * Pages turned, counted in the touch listener's finish callback and reset after each
     * successful report in submitReadTime.
     */
    private int mTurnCount = 0;
    /**
     * The chapter the running time belongs to. It is moved on a chapter change only after the
     * previous time is submitted, so each report names the chapter just left.
     */
    private ChapterEntity mReadChapter;

    private TextToSpeech mTts;
    /**
     * Set once the engine's init callback reports success. Until then speak does nothing, and a
     * second listen tap neither starts speech nor creates a new engine.
     */
    private boolean isTtsReady = false;

    /**
     * Page mode and spacing when the settings screen was opened, to apply what changed there.
     */
    private PageMode mModeBeforeSetting;
    private int mJianjuBeforeSetting;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level at
     * once; ACTION_TIME_TICK then fires every minute. Both go to the loader for the page's status
     * line.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageLoader == null || intent == null) {
                return;
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing level extra reads as 0.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                mPageLoader.updateBattery(level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                mPageLoader.updateTime();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected ReadPresenter initPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void configViews() {
        // readIntent must run first: it sets bid, the names and mCollBook that the title views and
        // getPageLoader below use.
        readIntent();

        mDlSlide = findViewById(R.id.read_dl_slide);
        mPvPage = findViewById(R.id.read_pv_page);
        mTopMenu = findViewById(R.id.read_ll_top_menu);
        mBottomMenu = findViewById(R.id.read_ll_bottom_menu);
        mTvTitle = findViewById(R.id.read_tv_title);
        mTvComment = findViewById(R.id.read_tv_comment);
        mTvAddShelf = findViewById(R.id.read_tv_add_shelf);
        mTvNightMode = findViewById(R.id.read_tv_night_mode);
        mSbChapterProgress = findViewById(R.id.read_sb_chapter_progress);
        mBannerContainer = findViewById(R.id.read_banner_container);
        mTvDrawerTitle = findViewById(R.id.read_tv_drawer_title);
        mTvReverse = findViewById(R.id.read_tv_reverse);
        mRvCategory = findViewById(R.id.read_rv_category);
        mRvBookmark = findViewById(R.id.read_rv_bookmark);
        mTvBookmarkEmpty = findViewById(R.id.read_tv_bookmark_empty);

        mTvTitle.setText(Tools.convertToReadCurrentLanguage(mBookName));
        mTvDrawerTitle.setText(Tools.convertToReadCurrentLanguage(mBookName));
        // Locked closed so a swipe cannot open the drawer over the page. Only openCategory unlocks
        // it, and the drawer listener locks it again on close.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Binds the loader to mCollBook, whose chapter id and page readIntent may already have
        // moved to the chapter asked for.
        mPageLoader = mPvPage.getPageLoader(mCollBook, mBookName, mAuthor, mCover, mSource);
        mPageLoader.setOnPageChangeListener(mPageChangeListener);
        mPvPage.setTouchListener(mTouchListener);

        initBrightness();
        initMenus();
        initCategory();
        initBookmarks();
        updateNightModeText();
        updateShelfIcon();

        // The matching unregisterReceiver is in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, filter);

        subscribeEvents();
        initChapterAd();
        // Starts the reading clock. onResume restarts it too, and onPause submits the time, so
        // time spent in the background is not counted.
        mReadStart = SystemClock.elapsedRealtime();
    }

    @Override
    protected void initData() {
        // Without a book id nothing is requested, and the page keeps whatever status the loader
        // starts with.
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        // Loading status first, because finishChapter and finishChapterError only act on a page
        // that is loading (finishChapter also on one in error); this is what lets the first
        // fetched chapter open.
        mPageLoader.setPageStatus(PageLoader.STATUS_LOADING);
        // getChapterListFromDBSuccess decides whether the server list is fetched as well.
        mPresenter.getChapterListFromDB(bid);
        // The class id reply lands in getClassIdSuccess and the renewal reply in
        // getRenewalVipMessage; the user-behaviour push reports this book as read.
        mPresenter.getclassId(bid);
        mPresenter.getAdVance();
        mPresenter.renewalVip();
        ReadPresenter.pushUserBehavior(bid, "read", MyApplication.pushClientID);
    }

    /**
     * The book comes from the shelf row when there is one; otherwise from the extras. A chapter
     * given in the extras other than the shelf's starts at its first page.
     */
    private void readIntent() {
        Intent intent = getIntent();
        bid = intent.getStringExtra(EXTRA_BID);
        String cid = intent.getStringExtra(EXTRA_CID);
        isCollected = intent.getBooleanExtra(EXTRA_COLLECTED, false);
        mCover = intent.getStringExtra(EXTRA_COVER);
        mSource = intent.getStringExtra(EXTRA_SOURCE);
        mBookName = intent.getStringExtra(EXTRA_BOOK_NAME);
        mAuthor = intent.getStringExtra(EXTRA_AUTHOR);
        mBookEntity = (BookEntity) intent.getSerializableExtra(EXTRA_BOOK_ENTITY);

        // A bid that Tools.isNumeric rejects becomes 0, and 0 skips the shelf lookup, so such a
        // book always gets a new row.
        int bookId = Tools.isNumeric(bid) ? Integer.parseInt(bid) : 0;
        List<BookShelf> shelf = bookId == 0 ? null : DbSeeionHelper.getInstance().getBookShelf(bookId);
        // A book found on the shelf counts as collected whatever the extra said. Extras that are
        // non-empty win over the row's fields; only empty ones are filled from the row.
        if (shelf != null && shelf.size() > 0) {
            mCollBook = shelf.get(0);
            isCollected = true;
            if (TextUtils.isEmpty(mBookName)) {
                mBookName = mCollBook.getBookname();
            }
            if (TextUtils.isEmpty(mAuthor)) {
                mAuthor = mCollBook.getAuthor();
            }
            if (TextUtils.isEmpty(mCover)) {
                mCover = mCollBook.getDefcover();
            }
            if (TextUtils.isEmpty(mSource)) {
                mSource = mCollBook.getSource();
            }
        } else {
            // Not on the shelf: a new row built from the extras. It is never inserted here;
            // putOnShelf is what stores the book later.
            mCollBook = new BookShelf();
            mCollBook.setBookid(bookId);
            mCollBook.setBookname(mBookName);
            mCollBook.setAuthor(mAuthor);
            mCollBook.setDefcover(mCover);
            // Image url from the entity when there is one, otherwise the cover url doubles as the
            // image.
            mCollBook.setImageurl(mBookEntity != null && mBookEntity.getData() != null ? mBookEntity.getData().getImageUrl() : mCover);
            mCollBook.setSource(mSource);
            mCollBook.setReaddate(new Date());
            if (mBookEntity != null && mBookEntity.getData() != null) {
                mCollBook.setIsVip(mBookEntity.getData().getIsVipBook());
                mCollBook.setKeyinfor1(mBookEntity.getData().getInfo());
            }
        }
        // Example: the shelf row is at chapter 120 on page 7. A cid of 130 moves it to chapter
        // 130, page 0; a cid of 120, an empty cid or a non-numeric cid keeps page 7.
        if (Tools.isNumeric(cid) && Integer.parseInt(cid) != mCollBook.getChapterid()) {
            mCollBook.setChapterid(Integer.parseInt(cid));
            mCollBook.setPos(0);
        }
        // The name was already copied into a new row above; only the title views and later string
        // use see the empty string.
        if (mBookName == null) {
            mBookName = "";
        }
    }

    /**
     * The ad-free VIP flag is read from the gdt_ad_info preferences on every call, as int 1, so a
     * change stored elsewhere counts at once.
     */
    private boolean isAdVip() {
        return getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("isAdVip", 0) == 1;
    }

    private int getBookId() {
        return mCollBook == null ? 0 : mCollBook.getBookid();
    }

    /**
     * "2" for the girls' channel, "1" otherwise (DbSeeionHelper.isNeedJiesuo).
     */
    private String getClassId() {
        return "nv".equals(MyApplication.getMyApplication().getSexFlag(this)) ? "2" : "1";
    }

    /**
     * Logged in means a user entity with a non-empty usercode.
     */
    private boolean isLogin() {
        MyApplication app = MyApplication.getMyApplication();
        return app.getUserEntity(app) != null && !TextUtils.isEmpty(app.getUserEntity(app).usercode);
    }

    /**
     * The buy-VIP page for this book and chapter, or the login page first.
     */
    private void openBuyVip() {
        if (!isLogin()) {
            Tools.openBroActivity(this, Constant.PHONE_LOGIN);
            return;
        }
        ChapterEntity chapter = mPageLoader.getCurChapter();
        // Fills the url template's placeholders. Example: bid 42 on chapter 7 puts readerpage, 42
        // and 7 into the url; with no current chapter the chpid placeholder becomes an empty
        // string.
        Tools.openBroActivity(this, Constant.EGODLE_BUY_VIP
                .replace("{fromurl}", "readerpage")
                .replace("{bid}", bid)
                .replace("{chpid}", chapter == null ? "" : chapter.Chapter_ID + ""));
    }

    /****************************** brightness *************************/

    private void initBrightness() {
        // Auto brightness reapplies the system's current value to this window; otherwise the
        // reader's own stored level is used.
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setBrightness(this, BrightnessUtils.getScreenBrightness(this));
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }
    }

    /****************************** menus *************************/

    private void initMenus() {
        // The back item runs the same chain as the hardware back key, including the add-to-shelf
        // prompt.
        findViewById(R.id.read_tv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.read_tv_listen).setOnClickListener(v -> {
            hideReadMenu();
            startListen();
        });
        // No current chapter (the list not loaded yet) means there is nothing to comment on.
        mTvComment.setOnClickListener(v -> {
            ChapterEntity chapter = mPageLoader.getCurChapter();
            if (chapter == null) {
                return;
            }
            Intent intent = new Intent(this, ChapterCommentActivity.class);
            intent.putExtra("bid", bid);
            intent.putExtra("chapterid", chapter.Chapter_ID + "");
            intent.putExtra("chapter_name", chapter.ChapterName);
            startActivity(intent);
        });
        // The more button goes through the loader rather than calling showMoreMenu;
        // mPageChangeListener.moreSet is what opens the menu.
        findViewById(R.id.read_tv_more).setOnClickListener(v -> mPageLoader.setMoreSet());
        // Adds the book but keeps the screen open.
        mTvAddShelf.setOnClickListener(v -> addToShelf(false));

        findViewById(R.id.read_tv_pre_chapter).setOnClickListener(v -> {
            // isJumping marks the change as a jump, so onTurnIntoChapter does not count it toward
            // the chapter ad. A toast says when there is no chapter in that direction.
            isJumping = true;
            if (!mPageLoader.skipPreChapter()) {
                MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("已经是第一章了"));
            }
            isJumping = false;
        });
        findViewById(R.id.read_tv_next_chapter).setOnClickListener(v -> {
            isJumping = true;
            if (!mPageLoader.skipNextChapter()) {
                MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("已经是最后一章了"));
            }
            isJumping = false;
        });
        // Only the end of a drag jumps, to the page index where the thumb stops; the slider's max
        // is the page count minus one, set in toggleMenu and onPageCountChange.
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPageLoader.skipToPage(seekBar.getProgress());
            }
        });
        findViewById(R.id.read_tv_category).setOnClickListener(v -> {
            hideReadMenu();
            openCategory();
        });
        mTvNightMode.setOnClickListener(v -> {
            // Flips the stored night flag through the loader, then relabels the button and
            // recolours the drawer for the new page style.
            mPageLoader.setNightMode(!ReadSettingManager.getInstance().isNightMode());
            updateNightModeText();
            refreshDrawer();
        });
        findViewById(R.id.read_tv_setting).setOnClickListener(v -> {
            hideReadMenu();
            showSettingDialog();
        });
    }

    private boolean isMenuShowing() {
        return mTopMenu.getVisibility() == View.VISIBLE;
    }

    private void toggleMenu() {
        // The top menu's visibility stands for both menus.
        if (isMenuShowing()) {
            hideReadMenu();
        } else {
            mTopMenu.setVisibility(View.VISIBLE);
            mBottomMenu.setVisibility(View.VISIBLE);
            // Opening recomputes the slider each time. Example: 12 pages with page 4 showing give
            // max 11 and progress 4; an empty chapter gives max 0.
            mSbChapterProgress.setMax(Math.max(0, mPageLoader.getPageCount() - 1));
            mSbChapterProgress.setProgress(mPageLoader.getPagePos());
        }
    }

    /**
     * @return whether a menu was showing
     */
    private boolean hideReadMenu() {
        // The return value tells onBackPressed and the touch listener whether this call consumed
        // the back press or tap.
        if (isMenuShowing()) {
            mTopMenu.setVisibility(View.GONE);
            mBottomMenu.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void updateNightModeText() {
        mTvNightMode.setText(ReadSettingManager.getInstance().isNightMode() ? R.string.read_day_mode : R.string.read_night_mode);
    }

    /**
     * The add-to-shelf icon shows for a book not on the shelf while the setting allows it.
     */
    private void updateShelfIcon() {
        // Example: a shelf book, or any book with the shelf-icon setting off, hides the icon.
        mTvAddShelf.setVisibility(!isCollected && ReadSettingManager.getInstance().getSHUJIA() ? View.VISIBLE : View.GONE);
    }

    /****************************** settings sheet *************************/

    private void showSettingDialog() {
        // Built once with the loader and three listeners; the third opens the VIP sheet of type 1
        // for users who are not ad-free and does nothing for ad-free VIP users.
        if (mSettingDialog == null) {
            mSettingDialog = new ReadSettingDialog(this, mPageLoader, v -> {
                switch (v.getId()) {
                    case R.id.read_tv_detail:
                        mSettingDialog.dismiss();
                        Tools.openBookDetailActivity(this, bid);
                        break;
                    case R.id.read_tv_download:
                        mSettingDialog.dismiss();
                        startDownloadCheck();
                        break;
                    case R.id.read_tv_more_setting:
                        mSettingDialog.dismiss();
                        // Remembers the mode and spacing so onRestart, on return from the settings
                        // screen, applies only what changed there.
                        mModeBeforeSetting = ReadSettingManager.getInstance().getPageMode();
                        mJianjuBeforeSetting = ReadSettingManager.getInstance().getTextJianju();
                        Intent intent = new Intent(this, ReadSettingActivity.class);
                        intent.putExtra("bookid", bid);
                        intent.putExtra("currentSelected", mPageLoader.getChapterPos());
                        startActivity(intent);
                        break;
                }
            }, new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The sheet closes before auto-read starts.
                    mSettingDialog.dismiss();
                    startAutoRead();
                }
            }, () -> {
                if (!isAdVip()) {
                    showSpeechVipDialog("1");
                }
            });
        }
        mSettingDialog.show();
    }

    /**
     * Applies what the settings screen changed: the page mode, the spacing and the shelf icon.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Non-null only after the more-settings item was used, so returning from any other screen
        // skips this block.
        if (mModeBeforeSetting != null) {
            ReadSettingManager manager = ReadSettingManager.getInstance();
            if (manager.getPageMode() != mModeBeforeSetting) {
                mPageLoader.setPageMode(manager.getPageMode());
            }
            if (manager.getTextJianju() != mJianjuBeforeSetting) {
                mPageLoader.setJianJu(manager.getTextJianju());
            }
            if (mSettingDialog != null) {
                // The reused settings sheet would otherwise still show the old mode and spacing.
                mSettingDialog.initPageMode();
                mSettingDialog.setCurrentSpace(manager.getTextJianju());
            }
            // Cleared so the next restart does not compare against stale values.
            mModeBeforeSetting = null;
        }
        // Refreshed on every restart, whichever screen the user comes back from.
        updateShelfIcon();
    }

    private void showSpeechVipDialog(String type) {
        // The dialog is reused: the type and click listener are set on every show, so one instance
        // serves type 1 from the settings sheet and type 2 from listen.
        if (mSpeechVipDialog == null) {
            mSpeechVipDialog = new SpeechVipDialog(this, type);
        }
        mSpeechVipDialog.setmType(type);
        mSpeechVipDialog.setmViewClickListener(this::openBuyVip);
        mSpeechVipDialog.show();
    }

    /****************************** more menu *************************/

    private int getIsVipBook() {
        // Falls back in order: the row's flag, then the entity's flag, then the current chapter's
        // IsVipBook. Example: row empty and entity "1" give 1; all empty with no chapter give 0;
        // any non-empty value other than "1" gives 0.
        String isVip = mCollBook.getIsVip();
        if (TextUtils.isEmpty(isVip) && mBookEntity != null && mBookEntity.getData() != null) {
            isVip = mBookEntity.getData().getIsVipBook();
        }
        if (TextUtils.isEmpty(isVip)) {
            ChapterEntity chapter = mPageLoader.getCurChapter();
            return chapter == null ? 0 : chapter.IsVipBook;
        }
        return "1".equals(isVip) ? 1 : 0;
    }

    private void showMoreMenu() {
        if (mMoreMenu == null) {
            // Read once when the menu is first built; the menu's layout and the row mapping below
            // keep that value for the life of this screen.
            final int isVip = getIsVipBook();
            mMoreMenu = new ReadSettingTopMoreMenu(this, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mMoreMenu.dismiss();
                    hideReadMenu();
                    // The VIP layout has no download row: its rows from 3 on are one lower.
                    int row = isVip == 0 || position < 3 ? position : position + 1;
                    // Example: for a VIP book, position 3 maps to row 4 (update alert) and
                    // position 4 to row 5 (share); for other books positions and rows match.
                    switch (row) {
                        case 0:
                            Tools.openBookDetailActivity(ReadActivity.this, bid);
                            break;
                        case 1:
                            toggleBookMark();
                            break;
                        case 2:
                            showDaShang();
                            break;
                        case 3:
                            startDownloadCheck();
                            break;
                        case 4:
                            switchUpdateAlert();
                            break;
                        case 5:
                            share();
                            break;
                    }
                }
            }, getBookId(), isVip);
        }
        // The bookmark row reflects the current page's mark state, checked again on every show.
        mMoreMenu.isHaveMask(isCurPageMarked());
        mMoreMenu.showAsDropDown(findViewById(R.id.read_tv_more));
    }

    private void showDaShang() {
        // The cached info skips the request; otherwise the presenter's reply comes back to
        // clientGetBookInfoSuccess with the same type.
        if (mClientBookInfo != null) {
            clientGetBookInfoSuccess(mClientBookInfo, "dashang");
        } else {
            mPresenter.clientGetBookInfo(bid, false, "dashang");
        }
    }

    private void share() {
        showShareWindow(this, bid);
    }

    /**
     * The reader's share panel for the book, centred over the activity; the detail page opens it too.
     */
    static void showShareWindow(Activity activity, String bid) {
        // Static and package-visible so other screens open the same panel for a book.
        final ShareWindow shareWindow = new ShareWindow(activity, ShareWindow.SHARE_TYPE_READER_PAGE, bid);
        shareWindow.showShareWindow(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shareWindow.dissmissShareWindow();
            }
        });
    }

    /**
     * Turns the update alert of a shelf book on or off, here and on the server.
     */
    private void switchUpdateAlert() {
        // Only a stored shelf row can hold an update alert; the database is checked, not
        // isCollected.
        if (DbSeeionHelper.getInstance().getBookShelf(getBookId()).size() == 0) {
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("请先加入书架"));
            return;
        }
        // On means 1 stored and open sent to the server, off means 0 and close.
        if (mMoreMenu.getCheck()) {
            DbSeeionHelper.getInstance().setBookShelfUpdateAlert(getBookId(), 1);
            Tools.setBookUpdateSwitch("open", MyApplication.pushClientID, bid);
            // With notifications disabled for the app, a toast warns that the alert cannot be
            // seen.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                MyToast.showShortToast(this, getString(R.string.push_alert));
            }
        } else {
            DbSeeionHelper.getInstance().setBookShelfUpdateAlert(getBookId(), 0);
            Tools.setBookUpdateSwitch("close", MyApplication.pushClientID, bid);
        }
        // Redraws the menu so the switch shows the stored state.
        mMoreMenu.notifyDataSetChanged();
    }

    /****************************** download *************************/

    private void startDownloadCheck() {
        // The loading view stays until getBookOrderSucess or getBookOrderErro hides it.
        showLoadView(0);
        mPresenter.getOrderInfo(bid);
    }

    private BookEntity getBookEntity() {
        // A BookEntity built from the shelf row is used when no entity with data came from the
        // extras or from getBookInfo.
        if (mBookEntity != null && mBookEntity.getData() != null) {
            return mBookEntity;
        }
        return new BookEntity(mCollBook);
    }

    @Override
    public void getBookOrderSucess(BookOrderEntity bookOrderEntity) {
        showContextView();
        // The download dialog is shared with the detail page. The listener keeps the more menu's
        // download label and the catalogue's marks in step with the download.
        BookDeatailActivity.showDownloadDialog(this, bookOrderEntity, getBookEntity(), bid, new DownLoadListener() {
            @Override
            public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
            }

            @Override
            public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            }

            @Override
            public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            }

            @Override
            public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
                // An error and a success both clear the more menu's downloading label.
                if (mMoreMenu != null) {
                    mMoreMenu.changeDownLoadStateText(false);
                }
            }

            @Override
            public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
                if (mMoreMenu != null) {
                    mMoreMenu.changeDownLoadStateText(false);
                }
            }

            @Override
            public void onZipOver(SQLDownLoadInfo sqlDownLoadInfo) {
                // Unpacked chapters change what the catalogue shows for them, so its adapter
                // refreshes.
                if (mCategoryAdapter != null) {
                    mCategoryAdapter.changeLanag();
                }
            }
        }, () -> {
            // This callback sets the more menu's label to its downloading state.
            if (mMoreMenu != null) {
                mMoreMenu.changeDownLoadStateText(true);
            }
        });
    }

    @Override
    public void getBookOrderErro() {
        showContextView();
        MyToast.showShortToast(this, getString(R.string.api_internet_error_msg));
    }

    /****************************** catalogue *************************/

    private void initCategory() {
        mCategoryAdapter = new CategoryAdapter(mCategoryList, this);
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.setAdapter(mCategoryAdapter);
        // Rows map back to chapter positions because the list may be shown reversed.
        mCategoryAdapter.setItemClickListener(pos -> {
            mDlSlide.closeDrawer(GravityCompat.START);
            skipToChapter(toChapterPos(pos));
        });
        findViewById(R.id.read_tv_tab_category).setOnClickListener(v -> showCategoryTab(true));
        findViewById(R.id.read_tv_tab_bookmark).setOnClickListener(v -> showCategoryTab(false));
        mTvReverse.setOnClickListener(v -> {
            // Flips the order for this screen and every later one (the flag is static), then
            // rebuilds the list from the loader.
            isReverse = !isReverse;
            mTvReverse.setText(isReverse ? R.string.read_positive : R.string.read_reverse);
            refreshCategory();
        });
        // Keeps the drawer unlocked only while it is open, so it can be swiped shut but not swiped
        // open over the page.
        mDlSlide.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
    }

    /**
     * A row of the catalogue list as a chapter position, and back.
     */
    private int toChapterPos(int row) {
        // The mapping is its own inverse. Example with 100 chapters reversed: row 0 is chapter 99
        // and chapter 99 is row 0; a position of -1 gives 100, outside the list.
        return isReverse ? mCategoryList.size() - 1 - row : row;
    }

    private void refreshCategory() {
        // A copy of the loader's list, so reversing never reorders the loader's own chapters.
        List<ChapterEntity> chapters = new ArrayList<>(mPageLoader.getChapterCategory());
        if (isReverse) {
            Collections.reverse(chapters);
        }
        mCategoryAdapter.refreshItems(chapters);
        // The highlight and scroll must follow the refresh, since the current chapter's row
        // depends on the order just applied.
        markCategoryChapter();
    }

    private void markCategoryChapter() {
        // Example: chapter position 2 of 10 shown reversed gives row 7; a position of -1 in
        // reverse gives row 10, which the bounds check keeps from scrolling.
        int row = toChapterPos(mPageLoader.getChapterPos());
        mCategoryAdapter.setChapter(row);
        if (row >= 0 && row < mCategoryList.size()) {
            mRvCategory.scrollToPosition(row);
        }
    }

    private void openCategory() {
        // Always opens on the catalogue tab with the current chapter marked; unlocking comes
        // before openDrawer and the drawer listener locks it again on close.
        showCategoryTab(true);
        markCategoryChapter();
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDlSlide.openDrawer(GravityCompat.START);
    }

    private void showCategoryTab(boolean category) {
        mRvCategory.setVisibility(category ? View.VISIBLE : View.GONE);
        mTvReverse.setVisibility(category ? View.VISIBLE : View.INVISIBLE);
        mRvBookmark.setVisibility(category ? View.GONE : View.VISIBLE);
        // Until getBookMarkSuccess answers, the empty text reflects the marks as last loaded.
        mTvBookmarkEmpty.setVisibility(!category && mBookMarks.isEmpty() ? View.VISIBLE : View.GONE);
        if (!category) {
            // The bookmark tab reloads the marks from the presenter on every selection.
            mPresenter.getBookMarks(bid);
        }
    }

    /**
     * The drawer takes the colours of the page style.
     */
    private void refreshDrawer() {
        // getBgColor gives a colour resource id, resolved here through ContextCompat.
        int bg = ContextCompat.getColor(this, ReadSettingManager.getInstance().getPageStyle().getBgColor());
        findViewById(R.id.read_ll_drawer).setBackgroundColor(bg);
        // Both adapters redraw to pick up the new style.
        mCategoryAdapter.notifyDataSetChanged();
        mShuQianAdapter.notifyDataSetChanged();
    }

    private void skipToChapter(int pos) {
        isJumping = true;
        mPageLoader.skipToChapter(pos);
        isJumping = false;
    }

    /****************************** bookmarks *************************/

    private void initBookmarks() {
        mShuQianAdapter = new ShuQianAdapter(this, mBookMarks);
        mRvBookmark.setLayoutManager(new LinearLayoutManager(this));
        mRvBookmark.setAdapter(mShuQianAdapter);
        // A mark holds a chapter id and a page. The id is searched in the loader's list; an id not
        // found there does nothing, after the drawer has closed.
        mShuQianAdapter.setItemClickListener((chapterId, pos, progress) -> {
            mDlSlide.closeDrawer(GravityCompat.START);
            List<ChapterEntity> chapters = mPageLoader.getChapterCategory();
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).Chapter_ID == chapterId) {
                    // Same chapter already laid out: only the page moves. Otherwise the page may
                    // not exist yet, so a failed skip leaves mPendingPage for finishChapter to
                    // retry once the chapter has loaded.
                    if (i == mPageLoader.getChapterPos() && mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH) {
                        mPageLoader.skipToPage(pos);
                    } else {
                        skipToChapter(i);
                        if (!mPageLoader.skipToPage(pos)) {
                            mPendingPage = pos;
                        }
                    }
                    return;
                }
            }
        });
        mShuQianAdapter.setDeleteBookMarkListener((bookId, chapterId, pos) -> {
            // The local list drops only the first mark with the same chapter and page; the book id
            // is not compared.
            DbSeeionHelper.getInstance().deleteMark(bookId, chapterId, pos);
            for (int i = 0; i < mBookMarks.size(); i++) {
                BookMark mark = mBookMarks.get(i);
                if (mark.getChapterid() == chapterId && mark.getPos() == pos) {
                    mBookMarks.remove(i);
                    break;
                }
            }
            mShuQianAdapter.notifyDataSetChanged();
            // The empty text follows the list as soon as the last mark is removed.
            mTvBookmarkEmpty.setVisibility(mBookMarks.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private boolean isCurPageMarked() {
        ChapterEntity chapter = mPageLoader.getCurChapter();
        // A result above 0 from isBookMark means a mark exists for this book, chapter and page.
        return chapter != null && DbSeeionHelper.getInstance().isBookMark(getBookId(), chapter.Chapter_ID, mPageLoader.getPagePos()) > 0;
    }

    /**
     * Adds a bookmark at the current page, with the start of its text, or removes the one there.
     */
    private void toggleBookMark() {
        ChapterEntity chapter = mPageLoader.getCurChapter();
        // Only on a laid-out page; a loading, error or paying page has no page index or text worth
        // marking.
        if (chapter == null || mPageLoader.getPageStatus() != PageLoader.STATUS_FINISH) {
            return;
        }
        int pos = mPageLoader.getPagePos();
        if (isCurPageMarked()) {
            DbSeeionHelper.getInstance().deleteMark(getBookId(), chapter.Chapter_ID, pos);
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("书签已删除"));
        } else {
            BookMark mark = new BookMark();
            mark.setBookid(getBookId());
            mark.setChapterid(chapter.Chapter_ID);
            mark.setPos(pos);
            mark.setMarkname(chapter.ChapterName);
            mark.setInfo(getPageSummary(chapter));
            List<ChapterEntity> chapters = mPageLoader.getChapterCategory();
            // Progress is chapter-based, in percent. Example: chapter index 9 of 200 gives (9 + 1)
            // * 100 / 200 = 5.0.
            mark.setProgress(chapters.isEmpty() ? 0 : (mPageLoader.getChapterPos() + 1) * 100f / chapters.size());
            mark.setAddtime(new Date());
            DbSeeionHelper.getInstance().addBookMark(mark);
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("书签已添加"));
        }
        // The list is reloaded from the presenter rather than patched, so the drawer shows the
        // change.
        mPresenter.getBookMarks(bid);
    }

    /**
     * The page's first paragraph after the chapter title, at most 50 characters.
     */
    private String getPageSummary(ChapterEntity chapter) {
        String text = mPageLoader.getCurPageText();
        // The title is compared in the reader's language, as the page draws it. Example: page "Ch
        // 3\nHe walked in.\nMore" with title "Ch 3" gives "He walked in.".
        String title = chapter.ChapterName == null ? "" : Tools.convertToReadCurrentLanguage(chapter.ChapterName.trim());
        // A title line with no newline after it is not stripped.
        if (text.startsWith(title + "\n")) {
            text = text.substring(title.length() + 1);
        }
        text = text.trim();
        int end = text.indexOf('\n');
        if (end < 0) {
            end = text.length();
        }
        // Math.min keeps the cut inside the string: an empty page gives end 0 and an empty
        // summary, and a 70-character first line is cut to 50.
        return text.substring(0, Math.min(end, 50));
    }

    /****************************** auto-read *************************/

    private void startAutoRead() {
        // Speech and auto-read do not run together, so speech ends before auto-read starts.
        if (mPageLoader.isSpeechMode()) {
            mPageLoader.exitSpeech();
        }
        hideReadMenu();
        mPageLoader.startAutoRead();
    }

    private void showAutoReadDialog() {
        if (mAutoReadDialog == null) {
            // Built once; its callback shows a toast when auto-read is ended from the sheet.
            mAutoReadDialog = new AutoReadSettingDialog(this, mPageLoader, () ->
                    MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("退出自动阅读")));
            mAutoReadDialog.setOnDismissListener(dialog -> {
                // The chosen speed counts once the sheet closes; auto-read goes on unless it was
                // ended there.
                if (mPageLoader.isAutoRead()) {
                    ReadSettingManager.getInstance().setAutoPlayTime(mAutoReadDialog.getSpeed());
                    mPageLoader.restartAutoRead();
                }
            });
        }
        mAutoReadDialog.show();
        mAutoReadDialog.updateSpeed();
    }

    /****************************** listening *************************/

    /**
     * Reading aloud is for the ad-free VIP only.
     */
    private void startListen() {
        if (!isAdVip()) {
            showSpeechVipDialog("2");
            return;
        }
        // Auto-read and speech both move the page, so auto-read stops before speech starts.
        if (mPageLoader.isAutoRead()) {
            mPageLoader.stopAuRead();
        }
        if (mTts == null) {
            // The engine is created once. Its init is asynchronous, so the first listen starts
            // speaking from this callback, and later taps start at once if init succeeded.
            mTts = new TextToSpeech(this, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    isTtsReady = true;
                    // The Chinese locale is set before the first utterance; applySpeechSettings
                    // then sets rate and pitch.
                    mTts.setLanguage(Locale.CHINESE);
                    applySpeechSettings();
                    beginSpeech();
                } else {
                    MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("语音朗读初始化失败"));
                }
            });
            // One listener serves every utterance; each page is spoken as one utterance.
            mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // The page has been read: on to the next one.
                    mHandler.post(() -> {
                        // onDone runs on a speech engine thread, so the page turn is posted to the
                        // main thread, and it is skipped if speech was paused or ended in the
                        // meantime.
                        if (mPageLoader != null && mPageLoader.isSpeeching()) {
                            mPageLoader.speechNextPage();
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                }
            });
        } else if (isTtsReady) {
            // An engine whose init is pending or failed leaves this tap without effect.
            beginSpeech();
        }
    }

    private void beginSpeech() {
        // The loader begins speech mode and hands page text back through onSpeech; the speech
        // sheet opens alongside.
        mPageLoader.startSpeech();
        showSpeechDialog();
    }

    /**
     * Speed 1 to 9 around the normal rate at 5; each voice type its own pitch.
     */
    private void applySpeechSettings() {
        if (mTts == null) {
            return;
        }
        // Example: speed 5 gives rate 1.0, speed 9 gives 1.8 and speed 1 gives 0.2.
        mTts.setSpeechRate(ReadSettingManager.getInstance().getSpeechSpeed() / 5f);
        float pitch;
        // Voice types 1 to 3 get fixed pitches; any other type, the default included, speaks at
        // normal pitch 1.0.
        switch (ReadSettingManager.getInstance().getSpeechVoice()) {
            case "1":
                pitch = 0.8f;
                break;
            case "2":
                pitch = 0.7f;
                break;
            case "3":
                pitch = 1.4f;
                break;
            default:
                pitch = 1.0f;
                break;
        }
        mTts.setPitch(pitch);
    }

    private void speak(String text) {
        // Text arriving before the engine is ready is dropped without a page turn.
        if (mTts == null || !isTtsReady) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // Nothing to read on this page (the cover): go on.
            mHandler.post(() -> mPageLoader.speechNextPage());
            return;
        }
        Bundle params = new Bundle();
        // QUEUE_FLUSH cuts off whatever is still being read, so a new page or a respeak starts
        // clean. Every utterance carries the id page, and onDone does not look at the id.
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "page");
    }

    /**
     * Reads the current page again with the new speed or voice.
     */
    private void respeak() {
        applySpeechSettings();
        // The new settings apply at once; the page restarts only while isSpeeching holds, so a
        // paused reading stays paused.
        if (mPageLoader.isSpeeching()) {
            speak(mPageLoader.getCurPageText());
        }
    }

    private void showSpeechDialog() {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(this, mPageLoader, () -> {
            });
            // Speed and voice changes re-read the page at once. The timer item swaps to the timer
            // sheet, which reopens this one when done, and the timer's finish ends speech mode.
            mSpeechDialog.setmSpeechSpeedClickListener(speed -> respeak());
            mSpeechDialog.setmSpeechSelectVoiceListener(voice -> {
                ReadSettingManager.getInstance().setSpeechVoice(voice.getType());
                respeak();
            });
            mSpeechDialog.setmSpeechTimeClickListener(() -> {
                mSpeechDialog.dismiss();
                showSpeechTimeDialog();
            });
            mSpeechDialog.setmSpeechTimeFinishListener(() -> {
                if (mPageLoader.isSpeechMode()) {
                    mPageLoader.exitSpeech();
                }
            });
        }
        mSpeechDialog.show();
    }

    private void showSpeechTimeDialog() {
        if (mSpeechTimeDialog == null) {
            mSpeechTimeDialog = new SpeechTimeSettingDialog(this, mPageLoader);
            mSpeechTimeDialog.setmLeftBackClick(minutes -> {
                // The chosen minutes go to the speech sheet and to the stored settings before the
                // speech sheet is shown again.
                mSpeechDialog.resetTime(minutes);
                ReadSettingManager.getInstance().setSpeechTime(minutes);
                mSpeechDialog.show();
            });
        }
        mSpeechTimeDialog.show();
    }

    /****************************** chapter-end ads and unlock *************************/

    /**
     * A loaded chapter-page ad goes into the dialog shown at the next chapter change.
     */
    private void initChapterAd() {
        // Ad-free users get no dialog, so mChapterAdDialog stays null and onTurnIntoChapter
        // returns early.
        if (isAdVip()) {
            return;
        }
        mChapterAdDialog = new ChapterAdDialog(this);
        // Both listeners are set before any load, so a quick reply has somewhere to go. Each
        // checks the dialog and the finishing state, as a reply can come after the screen has
        // started to close.
        ChapterAdUtils.getInstance().setListener(new ChapterAdUtils.loadFaceAdSuccess() {
            @Override
            public void success(com.facebook.ads.NativeAd nativeAd) {
                if (mChapterAdDialog != null && !isFinishing()) {
                    mChapterAdDialog.inflateAd(nativeAd);
                    mChapterAdDialog.closeLoading();
                    isChapterAdLoaded = true;
                }
            }
        });
        ChapterAdUtils.getInstance().setListener(new ChapterAdUtils.loadMopubAdSuccess() {
            @Override
            public void success2(com.mopub.nativeads.NativeAd mopubNativeAd) {
                if (mChapterAdDialog != null && !isFinishing()) {
                    mChapterAdDialog.inflateMopubAd(mopubNativeAd);
                    mChapterAdDialog.closeLoading();
                    isChapterAdLoaded = true;
                }
            }
        });
        List<String> channels = AdUtils.getChapterPageAdQuDao();
        if (channels == null || channels.isEmpty()) {
            return;
        }
        // Example: channels [mopub_native, facebook_native] load mopub now and hand
        // [facebook_native] on to ChapterAdUtils. A first name that matches none of the three
        // loads nothing.
        String first = channels.remove(0);
        ChapterAdUtils.getInstance().setReaderChapter(channels);
        if ("facebook_native".equals(first)) {
            ChapterAdUtils.getInstance().loadNativeAd(this);
        } else if ("mopub_native".equals(first)) {
            ChapterAdUtils.getInstance().loadMopubNativeAd(this);
        } else if ("admob_native".equals(first)) {
            ChapterAdUtils.getInstance().loadAdmobNativeAd(this);
        }
    }

    /**
     * After a turn into the next chapter: every fill_chapter_number chapters the loaded chapter ad
     * shows (the dialog loads the next one when closed).
     */
    private void onTurnIntoChapter(ChapterEntity chapter) {
        // A turn is counted only while an ad is ready, so turns made while none is loaded do not
        // add up.
        if (isAdVip() || mChapterAdDialog == null || !isChapterAdLoaded) {
            return;
        }
        mChaptersSinceAd++;
        // Example: a fill_chapter_number of 3 shows the ad on the third counted turn; 0 or a
        // missing value show it on each counted turn, through max(1, ...).
        int every = getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("fill_chapter_number", 1);
        if (mChaptersSinceAd < Math.max(1, every)) {
            return;
        }
        mChaptersSinceAd = 0;
        // Cleared so the same ad is not shown twice; the next successful load sets it again.
        isChapterAdLoaded = false;
        mChapterAdDialog.setNextChapterName(Tools.convertToReadCurrentLanguage(chapter.ChapterName));
        mChapterAdDialog.show();
        // Records the chapter id for this book with a trailing comma, the same list form
        // unlockByVideo builds.
        DbSeeionHelper.getInstance().chayeReword(bid, chapter.Chapter_ID + ",");
    }

    /**
     * The band of the chapter's last page: none for the ad-free VIP, the gold video when one is
     * due, else the remove-ads button.
     */
    private void updateChapterEndBand() {
        if (isAdVip()) {
            mPageLoader.setChaye(false);
            mPageLoader.setShowVidio(false);
        } else if (DbSeeionHelper.getInstance().isRewordVideo(bid)) {
            mPageLoader.setChaye(false);
            mPageLoader.setShowVidio(true);
        } else {
            mPageLoader.setShowVidio(false);
            // The remove-ads band only appears where money features are shown.
            mPageLoader.setChaye(MyApplication.getMyApplication().getShowMoney());
        }
    }

    /**
     * Locks the chapter when today's free chapters are used up, else counts it as read.
     */
    private void checkJiesuo() {
        ChapterEntity chapter = mPageLoader.getCurChapter();
        // Skipped with no chapter or a closed book; the check runs posted from onChapterChange, so
        // the book may have closed in between.
        if (chapter == null || mPageLoader.isClose()) {
            return;
        }
        // Ad-free users never see the lock; one already on the page is lifted.
        if (isAdVip()) {
            if (mPageLoader.isJiesuo2()) {
                mPageLoader.setJiesuo2(false);
            }
            return;
        }
        String classId = getClassId();
        if (DbSeeionHelper.getInstance().isNeedJiesuo(classId, bid, chapter.Chapter_ID + "")) {
            if (!mPageLoader.isJiesuo2()) {
                mPageLoader.setJiesuo2(true);
            }
        } else {
            // The count constant depends on the channel: CUR_NUM_NV for class 2, CUR_NUM
            // otherwise.
            DbSeeionHelper.getInstance().updateJiesuoDb(bid, chapter.Chapter_ID + "",
                    "2".equals(classId) ? Constant.CUR_NUM_NV : Constant.CUR_NUM);
        }
    }

    /**
     * Plays the reader's video ad; the reward counts when it is closed.
     */
    private void playVideo(final Runnable onReward) {
        List<String> channels = AdUtils.getVideoAdQuDao("reader_video");
        String googleId = getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString("reader_adid", "");
        // Only a google channel listed first, with a stored ad id, is played; any other setup
        // toasts and returns without the reward.
        if (channels.isEmpty() || !"google".equals(channels.get(0)) || TextUtils.isEmpty(googleId)) {
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("暂无视频，请稍后再试"));
            return;
        }
        // A new interstitial is loaded on every request and shown as soon as it loads.
        InterstitialAd.load(this, googleId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The reward runs when the full-screen ad is dismissed, whether or not it
                        // was watched to the end; an ad that fails to show never reaches this
                        // callback.
                        onReward.run();
                    }
                });
                interstitialAd.show(ReadActivity.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MyToast.showShortToast(ReadActivity.this, Tools.convertToReadCurrentLanguage("暂无视频，请稍后再试"));
            }
        });
    }

    /**
     * The video unlocks this chapter and the ones after it that one video is worth.
     */
    private void unlockByVideo() {
        ChapterEntity chapter = mPageLoader.getCurChapter();
        if (chapter == null) {
            return;
        }
        // At least the current chapter is unlocked. Example: a count of 3 from position 10 of a
        // 12-chapter list takes positions 10 and 11, as the list ends there.
        int count = Math.max(1, "2".equals(getClassId()) ? Constant.once_num_nv : Constant.once_num);
        List<ChapterEntity> chapters = mPageLoader.getChapterCategory();
        StringBuilder cids = new StringBuilder();
        for (int i = mPageLoader.getChapterPos(); i < chapters.size() && i < mPageLoader.getChapterPos() + count; i++) {
            cids.append(chapters.get(i).Chapter_ID).append(",");
        }
        // The ids go in as one comma-ended list, e.g. "501,502,".
        DbSeeionHelper.getInstance().jiliReword(bid, cids.toString());
        // One more video is counted in the database.
        DbSeeionHelper.getInstance().setVidePlayNumber(DbSeeionHelper.getInstance().getVideNumber() + 1);
        mPresenter.submitVideoAdResult(bid);
        // Lifts the lock on the current page at once.
        mPageLoader.setJiesuo2(false);
    }

    /****************************** reading time *************************/

    /**
     * Reports the time spent on the chapter read (the one just left, on a chapter change) in
     * seconds, and starts counting anew.
     */
    private void submitReadTime() {
        // Whole seconds only: 2.9 s counts as 2, and under one second nothing is sent. The clock
        // restarts before the check, so a skipped report still drops its time.
        long seconds = (SystemClock.elapsedRealtime() - mReadStart) / 1000;
        mReadStart = SystemClock.elapsedRealtime();
        ChapterEntity chapter = mReadChapter;
        if (seconds <= 0 || chapter == null) {
            return;
        }
        DbSeeionHelper.getInstance().addReadTime(seconds);
        // Type 2 while in speech mode and 1 otherwise, sent with the auto-read flag and the
        // page-turn count as a string.
        mPresenter.submitReadTime(mPageLoader.isSpeechMode() ? 2 : 1, getBookId(), chapter.Chapter_ID, seconds,
                mPageLoader.isAutoRead(), mTurnCount + "");
        // The turn count resets only after a report, so turns made during a sub-second visit carry
        // into the next one.
        mTurnCount = 0;
    }

    /****************************** shelf *************************/

    /**
     * Puts the book on the shelf (here and on the server); finishes the screen after when asked.
     */
    private void addToShelf(boolean finishAfter) {
        // With a full entity the shelf insert happens at once; otherwise the entity is fetched and
        // GetBookInfoSuccess finishes the job, reading isFinishAfterShelf.
        if (mBookEntity != null && mBookEntity.getData() != null) {
            putOnShelf(mBookEntity);
            if (finishAfter) {
                finish();
            }
        } else {
            isFinishAfterShelf = finishAfter;
            showLoadView(0);
            mPresenter.getBookInfo(bid);
        }
    }

    /**
     * Carries finishAfter across the getBookInfo round trip. If the reply has no data, the screen
     * stays open.
     */
    private boolean isFinishAfterShelf = false;

    private void putOnShelf(BookEntity entity) {
        // The insert comes first; the row read back afterwards gives the stored id and details.
        DbSeeionHelper.getInstance().insertBookShelfToDB(entity);
        ReadPresenter.cloudAddBook(bid);
        List<BookShelf> shelf = DbSeeionHelper.getInstance().getBookShelf(getBookId());
        if (shelf.size() > 0) {
            isCollected = true;
            // The loader keeps its record in this row from now on, so it takes the row's book
            // details before saving over it.
            BookShelf row = shelf.get(0);
            mCollBook.setId(row.getId());
            mCollBook.setBookname(row.getBookname());
            mCollBook.setAuthor(row.getAuthor());
            mCollBook.setImageurl(row.getImageurl());
            mCollBook.setDefcover(row.getDefcover());
            mCollBook.setSource(row.getSource());
            mCollBook.setKeyinfor1(row.getKeyinfor1());
            mCollBook.setIsVip(row.getIsVip());
            mCollBook.setEncoding(row.getEncoding());
            mPageLoader.saveRecord();
        }
        // The icon hides now that the book is collected.
        updateShelfIcon();
        MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("已加入书架"));
    }

    @Override
    public void onBackPressed() {
        // Back undoes one layer at a time: the drawer, then the menus, then auto-read, then the
        // shelf prompt, and only then leaves.
        if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
            return;
        }
        if (hideReadMenu()) {
            return;
        }
        if (mPageLoader.isAutoRead()) {
            mPageLoader.stopAuRead();
            return;
        }
        // Both the flag and the database are checked, so a book put on the shelf elsewhere does
        // not prompt.
        if (!isCollected && DbSeeionHelper.getInstance().getBookShelf(getBookId()).size() == 0) {
            ReaderViewAddShelfDialog dialog = new ReaderViewAddShelfDialog(this, R.style.dialog, null);
            dialog.initDialog(v -> {
                dialog.dismiss();
                // The add choice stores the book and then finishes, possibly after a getBookInfo
                // round trip; any other button just finishes.
                if (v.getId() == R.id.add_shelf_lt) {
                    addToShelf(true);
                } else {
                    finish();
                }
            });
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    /****************************** key events *************************/

    /**
     * The volume keys turn pages when that right (VIP) is switched on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only in this state; otherwise the volume keys change the volume as
        // usual.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && ReadSettingManager.getInstance().getQUANYI() && isAdVip()
                && !mPageLoader.isAutoRead() && !mPageLoader.isSpeechMode()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPageLoader.skipToPrePage();
            } else {
                mPageLoader.skipToNextPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /****************************** events *************************/

    private void subscribeEvents() {
        // Bus events may arrive on another thread, so each handler is posted to the UI thread. An
        // error is printed, and in RxJava it also ends that subscription.
        mDisposable.add(RxBus.getInstance().toObservable(Event.Guanbi.class)
                .subscribe(e -> runOnUiThread(this::updateShelfIcon), Throwable::printStackTrace));
        mDisposable.add(RxBus.getInstance().toObservable(Event.closeAdView.class)
                .subscribe(e -> runOnUiThread(this::onAdStateChanged), Throwable::printStackTrace));
        mDisposable.add(RxBus.getInstance().toObservable(Event.openAdView.class)
                .subscribe(e -> runOnUiThread(this::onAdStateChanged), Throwable::printStackTrace));
    }

    /**
     * The ad-free state changed: the chapter-end bands and the chapter lock follow it.
     */
    private void onAdStateChanged() {
        // Ignored before the loader exists and after the book has closed.
        if (mPageLoader == null || mPageLoader.isClose()) {
            return;
        }
        updateChapterEndBand();
        if (isAdVip()) {
            // Turning ad-free removes the page ads, the banner and the lock at once; turning it
            // off only redraws the chapter-end bands.
            mPageLoader.hideAdView();
            mBannerContainer.setVisibility(View.GONE);
            if (mPageLoader.isJiesuo2()) {
                mPageLoader.setJiesuo2(false);
            }
        }
        // The loader redraws its buttons for the new state.
        mPageLoader.updateBtn();
    }

    /****************************** life cycle *************************/

    @Override
    protected void onResume() {
        super.onResume();
        // The clock restarts on return, so time spent in the background is not counted.
        mReadStart = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Position and reading time are saved on every pause, not only when leaving the book.
        if (mPageLoader != null && !mPageLoader.isClose()) {
            mPageLoader.saveRecord();
            submitReadTime();
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver not registered; the
        // catch keeps the rest of the cleanup running.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDisposable.clear();
        // Pending posts (page turns from speech, lock checks) are dropped before the book closes,
        // so none runs against a closed loader.
        mHandler.removeCallbacksAndMessages(null);
        // stop then shutdown releases the speech engine; nulling the field means no later call
        // reuses it.
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        if (mPageLoader != null) {
            mPageLoader.closeBook();
        }
        if (mChapterAdDialog != null && mChapterAdDialog.isShowing()) {
            mChapterAdDialog.dismiss();
        }
        if (mChapterAdDialog != null) {
            // The listeners live on the ChapterAdUtils singleton; clearing them stops it from
            // holding on to this activity.
            ChapterAdUtils.getInstance().setListener((ChapterAdUtils.loadFaceAdSuccess) null);
            ChapterAdUtils.getInstance().setListener((ChapterAdUtils.loadMopubAdSuccess) null);
        }
        super.onDestroy();
    }

    /****************************** page view *************************/

    private final PageView.TouchListener mTouchListener = new PageView.TouchListener() {
        @Override
        public void pauseAutoRead() {
            // A tap during auto-read opens its sheet instead of turning the page.
            showAutoReadDialog();
        }

        @Override
        public void pauseSpeechRead() {
            showSpeechDialog();
        }

        @Override
        public boolean onTouch() {
            // Returns false when this touch closed the menus, true when none was showing.
            return !hideReadMenu();
        }

        @Override
        public void center() {
            toggleMenu();
        }

        @Override
        public void prePage() {
        }

        /**
         * At the end of the book there is no next page to turn to.
         */
        @Override
        public void nextPage() {
            if (mPageLoader.isLast() && !mPageLoader.hasNextChapter()) {
                mPageChangeListener.goFinal();
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void finish(int peartimes, String book_url) {
            // Each finished turn counts toward the next report in submitReadTime.
            mTurnCount++;
        }

        @Override
        public void visibityAdView() {
            // The banner shows only once an ad has been placed in it, and never for ad-free users.
            if (mBannerContainer.getChildCount() > 0 && !isAdVip()) {
                mBannerContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void invisibityAdView() {
            mBannerContainer.setVisibility(View.GONE);
        }

        @Override
        public void finish1(int peartimes, String book_url) {
            // The slider follows the page only while the menu is open; toggleMenu catches it up
            // when the menu opens.
            if (isMenuShowing()) {
                mSbChapterProgress.setProgress(mPageLoader.getPagePos());
            }
        }
    };

    private final PageLoader.OnPageChangeListener mPageChangeListener = new PageLoader.OnPageChangeListener() {
        @Override
        public void onChapterChange(int pos) {
            // A null current chapter means the list or chapter is not ready; the change is
            // ignored.
            ChapterEntity chapter = mPageLoader.getCurChapter();
            if (chapter == null) {
                return;
            }
            // Forward means one past the previous position with no jump running. Example: 4 to 5
            // by turning counts; 4 to 5 by the next-chapter button, or the first chapter opened
            // (previous -1), does not.
            boolean forward = !isJumping && mLastChapterPos >= 0 && pos == mLastChapterPos + 1;
            // The same position again does not resend requests or recount the ad; only the posted
            // lock check runs.
            if (mLastChapterPos != pos) {
                if (mLastChapterPos >= 0) {
                    // Time for the chapter just left, sent before mReadChapter moves on; nothing
                    // is sent for the first chapter opened.
                    submitReadTime();
                }
                mLastChapterPos = pos;
                mReadChapter = chapter;
                // Per-chapter server calls; the comment label is reset so a chapter without
                // comments shows no count left from the previous one.
                mPresenter.chapterClient(bid, chapter.Chapter_ID + "");
                mPresenter.getTopNum(bid, chapter.Chapter_ID + "");
                mTvComment.setText(R.string.read_comment);
                mCategoryAdapter.setChapter(toChapterPos(pos));
                updateChapterEndBand();
                if (forward) {
                    onTurnIntoChapter(chapter);
                }
            }
            // The lock may change the chapter's pages: not while the loader is laying them out.
            mHandler.post(ReadActivity.this::checkJiesuo);
        }

        @Override
        public void requestChapters(List<ChapterEntity> requestChapters) {
            // The presenter fetches the chapters the loader names into their files and answers
            // with finishChapter or finishChapterError.
            mPresenter.loadChapter(bid, requestChapters);
        }

        @Override
        public void onCategoryFinish(List<ChapterEntity> chapters) {
            // The catalogue is rebuilt in the current order, and the bookmark adapter gets the
            // same chapter list.
            refreshCategory();
            mShuQianAdapter.setmChapterList(chapters);
        }

        @Override
        public void onPageCountChange(int count) {
            // Example: 15 pages give max 14 and an empty chapter gives 0; the slider starts at
            // page 0 of the new layout.
            mSbChapterProgress.setMax(Math.max(0, count - 1));
            mSbChapterProgress.setProgress(0);
        }

        @Override
        public void onPageChange(int pos) {
            mSbChapterProgress.setProgress(pos);
        }

        @Override
        public void moreSet() {
            showMoreMenu();
        }

        @Override
        public void guanggao() {
            // Only the drawer colours and both lists are refreshed here.
            refreshDrawer();
        }

        @Override
        public void startReword() {
            // unlockByVideo runs when the ad is dismissed.
            playVideo(ReadActivity.this::unlockByVideo);
        }

        @Override
        public void chayeBtnClick() {
            openBuyVip();
        }

        /**
         * The chapter-end video pays gold.
         */
        @Override
        public void startVidio() {
            // A gold reward rather than an unlock: the video count rises, the gold result is
            // submitted, and the band and page ad go away.
            playVideo(() -> {
                DbSeeionHelper.getInstance().setVidePlayNumber(DbSeeionHelper.getInstance().getVideNumber() + 1);
                mPresenter.submitVideoAdGoldResult(bid);
                mPageLoader.setShowVidio(false);
                mPageLoader.hideAdView();
            });
        }

        @Override
        public void noadread() {
            // Auto-read stops before the buy page opens.
            mPageLoader.stopAuRead();
            openBuyVip();
        }

        @Override
        public void goToBookStore() {
            Intent intent = new Intent(ReadActivity.this, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing home screen to the front and hands it
            // this intent with tab 1, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("tab", 1);
            startActivity(intent);
            finish();
        }

        @Override
        public void goFinal() {
            MyToast.showShortToast(ReadActivity.this, Tools.convertToReadCurrentLanguage("已经是最后一页了"));
        }

        @Override
        public void onSpeech(String text) {
            // The loader hands over each page's text; speak reads it or moves past an empty page.
            speak(text);
        }

        @Override
        public void onSpeechPause() {
            // Stopping drops the current utterance; resume speaks the whole current page again
            // from its start.
            if (mTts != null) {
                mTts.stop();
            }
        }

        @Override
        public void onSpeechResume() {
            speak(mPageLoader.getCurPageText());
        }

        @Override
        public void onSpeechExit() {
            // The voice stops and the sheet closes, but the engine stays for the next listen.
            if (mTts != null) {
                mTts.stop();
            }
            if (mSpeechDialog != null && mSpeechDialog.isShowing()) {
                mSpeechDialog.dismiss();
            }
        }
    };

    /****************************** ReadView.View *************************/

    /**
     * The book's info, asked for to put it on the shelf.
     */
    @Override
    public void GetBookInfoSuccess(BookEntity book, int type) {
        // The loading view from addToShelf is hidden first, also when the reply is empty.
        showContextView();
        if (book == null || book.getData() == null) {
            return;
        }
        // Kept so a later add or download needs no second request.
        mBookEntity = book;
        putOnShelf(book);
        if (isFinishAfterShelf) {
            finish();
        }
    }

    /**
     * The tip sheet (type "dashang"), where coins are shown.
     */
    @Override
    public void clientGetBookInfoSuccess(ClientBookInfo clientBookInfo, String msg) {
        // Without action_section nothing shows and nothing is cached.
        if (clientBookInfo == null || clientBookInfo.getAction_section() == null) {
            return;
        }
        mClientBookInfo = clientBookInfo;
        // Without money features there is no tip sheet and the share panel opens instead; login
        // comes before tipping.
        if (!MyApplication.getMyApplication().getShowMoney()) {
            share();
            return;
        }
        if (!isLogin()) {
            Tools.openBroActivity(this, Constant.PHONE_LOGIN);
            return;
        }
        new BookDetailDialog(this, R.style.dialog, bid, clientBookInfo, msg, "", new BookDetailDialog.CallBack() {
            @Override
            public void showLoadding() {
                showLoadView(0);
            }

            @Override
            public void dissmissLoadding() {
                showContextView();
            }
        }).show();
    }

    @Override
    public void getChapterListFromDBSuccess(List<ChapterEntity> datas) {
        // Stored chapters open at once and the server list is fetched as well when online; an
        // empty store always asks the server.
        if (datas != null && !datas.isEmpty()) {
            mPvPage.setmChapterList(datas);
            if (NetWorkUtils.isNetworkConnected(this)) {
                // The stored list may be behind the server's.
                mPresenter.getChapterListFromService(bid);
            }
        } else {
            mPresenter.getChapterListFromService(bid);
        }
    }

    /**
     * A null list is a reply that did not parse: asked again (the presenter gives up after a few).
     */
    @Override
    public void getChapterListFromNetSuccess(List<ChapterEntity> datas) {
        if (datas == null) {
            mPresenter.getChapterListFromService(bid);
            return;
        }
        // An empty server list never wipes chapters already shown; on a first load it passes
        // through, leaving the loader with no chapters.
        if (datas.isEmpty() && !mPageLoader.getChapterCategory().isEmpty()) {
            return;
        }
        mPvPage.setmChapterList(datas);
    }

    @Override
    public void getTopNumSuccess(JSONObject result) {
        // A missing or zero count keeps the plain label set at the chapter change.
        int comments = result.optInt("commentnum", 0);
        if (comments > 0) {
            mTvComment.setText(getString(R.string.read_comment) + "(" + comments + ")");
        }
    }

    /**
     * A fetched chapter is in its file: open it if the reader is waiting for it. Called off the
     * main thread.
     */
    @Override
    public void finishChapter() {
        runOnUiThread(() -> {
            if (mPageLoader.isClose()) {
                return;
            }
            int status = mPageLoader.getPageStatus();
            // Only a page waiting for content (loading or failed) is reopened; a page already
            // showing stays as it is.
            if (status == PageLoader.STATUS_LOADING || status == PageLoader.STATUS_ERROR) {
                mPageLoader.openChapter();
            }
            // A pending bookmark page is tried after each finished chapter and cleared once it
            // lands.
            if (mPendingPage >= 0 && mPageLoader.skipToPage(mPendingPage)) {
                mPendingPage = -1;
            }
            mCategoryAdapter.changeLanag();
        });
    }

    @Override
    public void getVideoResult(String sign) {
        // The toast text is a stored setting; with none stored there is no toast.
        String text = getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString("reward_sucess", "");
        if (!TextUtils.isEmpty(text)) {
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage(text));
        }
    }

    /**
     * The reading-time reward: num, its type, and a link with its text.
     */
    @Override
    public void getRewardSucess(String img, String bookImg, String bookName, String title, int checkPoint) {
        // No dialog without money features or while the screen is closing.
        if (!MyApplication.getMyApplication().getShowMoney() || isFinishing()) {
            return;
        }
        // A non-empty title is shown as is; otherwise the text is built from img.
        String msg = !TextUtils.isEmpty(title) ? title
                : Tools.convertToReadCurrentLanguage("阅读奖励 +" + img);
        new ReaderRewardDialog(this, R.style.dialog, msg).show();
    }

    /**
     * 8: a paid chapter; any other code: the chapter failed to load (tap to reload). Either is shown
     * only on the chapter being opened (the page still loading).
     */
    @Override
    public void finishChapterError(int type) {
        runOnUiThread(() -> {
            if (mPageLoader.isClose()) {
                return;
            }
            Log.e(TAG, "chapter error " + type);
            // Errors for chapters fetched ahead are ignored; only a page that is still loading
            // changes.
            if (mPageLoader.getPageStatus() != PageLoader.STATUS_LOADING) {
                return;
            }
            // STATUS_PAYING is itself the code for a paid chapter and is passed straight through
            // as the page status.
            if (type == PageLoader.STATUS_PAYING) {
                mPageLoader.setPageStatus(PageLoader.STATUS_PAYING);
            } else {
                mPageLoader.chapterError();
            }
        });
    }

    @Override
    public void getClassIdSuccess(ClientBookInfo clientBookInfo) {
        // Cached so showDaShang can open the tip action without another request.
        mClientBookInfo = clientBookInfo;
    }

    @Override
    public void dissmissLoading() {
        showContextView();
    }

    @Override
    public void removeAdSuccess() {
        // The presenter's remove-ads success runs the same path as the bus events.
        onAdStateChanged();
    }

    @Override
    public void getBookMarkSuccess(List<BookMark> list) {
        // Replaced in place; a null list shows as empty.
        mBookMarks.clear();
        if (list != null) {
            mBookMarks.addAll(list);
        }
        mShuQianAdapter.setmChapterList(mPageLoader.getChapterCategory());
        mShuQianAdapter.notifyDataSetChanged();
        // The empty text shows only while the bookmark tab is visible.
        mTvBookmarkEmpty.setVisibility(mRvBookmark.getVisibility() == View.VISIBLE && mBookMarks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStatusError() {
        runOnUiThread(() -> {
            // A failed list load shows the error page only when no chapters are known; with a list
            // already loaded the reader carries on.
            if (!mPageLoader.isClose() && mPageLoader.getChapterCategory().isEmpty()) {
                mPageLoader.chapterError();
            }
        });
    }

    /**
     * The VIP-expiry prompt (status 1), once a day.
     */
    @Override
    public void getRenewalVipMessage(int code, String message) {
        if (code != 1 || TextUtils.isEmpty(message) || isFinishing()) {
            return;
        }
        // Built once with the first message; later calls show that same dialog again.
        if (mVipOverDialog == null) {
            mVipOverDialog = new VipOverDialog(this, message, R.style.dialog, this::openBuyVip);
        }
        mVipOverDialog.show();
    }
}
