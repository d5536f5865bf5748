package com.dradatec.androidtwelve.ui.widght.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.db.BookBean;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.dradatec.androidtwelve.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The reader's engine. It holds the book's chapter list, loads the current chapter and its
 * neighbours from the cached chapter files, splits each into TxtPages that fit the visible page,
 * draws the current page (header, text, footer and the bands laid over a page) into the bitmaps
 * PageView hands it, turns pages and chapters, and saves the reading record. It also runs
 * auto-read and hands the text of each page to speech. Subclasses say how a chapter's file is
 * found (NetPageLoader).
 */
public abstract class PageLoader {
    private static final String TAG = "PageLoader";

    // 当前页面的状态
    public static final int STATUS_LOADING = 1;         // 正在加载
    public static final int STATUS_FINISH = 2;          // 加载完成
    public static final int STATUS_ERROR = 3;           // 加载错误 (点击重新加载)
    public static final int STATUS_EMPTY = 4;           // 空数据
    public static final int STATUS_PARING = 5;          // 正在解析
    public static final int STATUS_PARSE_ERROR = 6;     // 解析错误
    public static final int STATUS_CATEGORY_EMPTY = 7;  // 目录为空
    public static final int STATUS_PAYING = 8;          // 付费章节

    // 默认的显示参数配置
    private static final int DEFAULT_MARGIN_HEIGHT = 28;
    private static final int DEFAULT_MARGIN_WIDTH = 15;
    private static final int DEFAULT_TIP_SIZE = 12;
    private static final int EXTRA_TITLE_SIZE = 4;
    // Height of a band laid over a page (as PageView builds its bitmaps), in dp.
    private static final int BAND_HEIGHT = 150;
    // 段首缩进
    private static final String INDENT = "\u3000\u3000";
    // Auto-read redraw interval, in ms.
    private static final int AUTO_READ_STEP = 50;

    // 当前章节列表
    protected List<ChapterEntity> mChapterList;
    // 书本对象
    protected BookShelf mCollBook;
    // 监听器
    protected OnPageChangeListener mPageChangeListener;

    protected String bookname;
    protected String author;
    protected String mCoverImg;
    protected String mSource;

    private Context mContext;
    // 页面显示类
    private PageView mPageView;
    // 当前显示的页
    private TxtPage mCurPage;
    // 上一章的页面列表缓存
    private List<TxtPage> mPrePageList;
    // 当前章节的页面列表
    private List<TxtPage> mCurPageList;
    // 下一章的页面列表缓存
    private List<TxtPage> mNextPageList;

    // 绘制电池的画笔
    private Paint mBatteryPaint;
    // 绘制提示的画笔
    private TextPaint mTipPaint;
    // 绘制标题的画笔
    private TextPaint mTitlePaint;
    // 绘制背景颜色的画笔(用来擦除需要重绘的部分)
    private Paint mBgPaint;
    // 绘制小说内容的画笔
    private TextPaint mTextPaint;
    // 阅读器的配置选项
    private ReadSettingManager mSettingManager;
    // 被遮盖的页，或者认为被取消显示的页
    private TxtPage mCancelPage;

    /*****************params**************************/
    // 当前的状态
    protected int mStatus = STATUS_LOADING;
    // 判断章节列表是否加载完成
    protected boolean isChapterListPrepare;

    // 是否打开过章节
    private boolean isChapterOpen;
    private boolean isFirstOpen = true;
    private boolean isClose;
    // 页面的翻页效果模式
    private PageMode mPageMode;
    // 加载器的颜色主题
    private PageStyle mPageStyle;
    // 当前是否是夜间模式
    private boolean isNightMode;
    // 书籍绘制区域的宽高
    private int mVisibleWidth;
    private int mVisibleHeight;
    // 应用的宽高
    private int mDisplayWidth;
    private int mDisplayHeight;
    // 间距
    private int mMarginWidth;
    private int mMarginHeight;
    // 字体的颜色
    private int mTextColor;
    // 标题的大小
    private int mTitleSize;
    // 字体的大小
    private int mTextSize;
    // 行间距
    private int mTextInterval;
    // 标题的行间距
    private int mTitleInterval;
    // 段落距离(基于行间距的额外距离)
    private int mTextPara;
    private int mTitlePara;
    // 电池的百分比
    private int mBatteryLevel = 100;
    // 当前页面的背景
    private int mBgColor;
    private int mBandHeight;

    // 当前章
    protected int mCurChapterPos = 0;
    protected int mCurChapterID;
    // 上一章的记录
    protected int mLastChapterPos = 0;

    /*****************bands laid over a page****************/
    // The chapter-end band is showing (showAdView / hideAdView).
    private boolean isShowBitmap = false;
    // The chapter-end band is the video button.
    private boolean isShowVidio = false;
    // The chapter-end band is the close-ad button.
    private boolean isChaye = false;
    // Chapter_ID of the chapter locked until a reward video is watched; -1 for none.
    private int mJiesuoChapterId = -1;
    private final Rect mVidioRect = new Rect();
    private final Rect mRemoveAdRect = new Rect();
    private final Rect mJiesuoRect = new Rect();
    private final Rect mSubscribeRect = new Rect();
    private final Rect mVipBookRect = new Rect();

    /*****************auto-read and speech****************/
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isAutoRead = false;
    private boolean isAutoRunning = false;
    private float mAutoOffset = 0;
    private boolean isSpeechMode = false;
    private boolean isSpeeching = false;
    private boolean isSpeechPending = false;

    /*****************************init params*******************************/
    public PageLoader(PageView pageView, BookShelf collBook, String cover_img, String source) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mCollBook = collBook;
        mCoverImg = cover_img;
        mSource = source;
        mChapterList = new ArrayList<>(1);
        if (collBook != null) {
            bookname = collBook.getBookname();
            author = collBook.getAuthor();
            mCurChapterID = collBook.getChapterid();
        }

        // 初始化数据
        initData();
        // 初始化画笔
        initPaint();
        // 初始化PageView
        initPageView();
    }

    private void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        mPageMode = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
        isNightMode = mSettingManager.isNightMode();

        mMarginWidth = Utils.dip2px(mContext, DEFAULT_MARGIN_WIDTH);
        mMarginHeight = Utils.dip2px(mContext, DEFAULT_MARGIN_HEIGHT);
        mBandHeight = Utils.dip2px(mContext, BAND_HEIGHT);
        setUpTextParams(mSettingManager.getTextSize());
    }

    /**
     * Sizes from the text size in sp: the title is 4sp larger; line and paragraph spacing follow
     * the spacing level (1 small, 2 middle, 3 big).
     */
    private void setUpTextParams(int textSize) {
        mTextSize = sp2px(textSize);
        mTitleSize = mTextSize + sp2px(EXTRA_TITLE_SIZE);
        float interval;
        switch (mSettingManager.getTextJianju()) {
            case 1:
                interval = 0.3f;
                break;
            case 3:
                interval = 0.8f;
                break;
            default:
                interval = 0.5f;
                break;
        }
        mTextInterval = (int) (mTextSize * interval);
        mTitleInterval = (int) (mTitleSize * interval);
        mTextPara = mTextSize;
        mTitlePara = mTitleSize;
    }

    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                mContext.getResources().getDisplayMetrics());
    }

    private void initPaint() {
        // 绘制提示的画笔
        mTipPaint = new TextPaint();
        mTipPaint.setTextAlign(Paint.Align.LEFT);
        mTipPaint.setTextSize(sp2px(DEFAULT_TIP_SIZE));
        mTipPaint.setAntiAlias(true);
        mTipPaint.setSubpixelText(true);

        // 绘制页面内容的画笔
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);

        // 绘制标题的画笔
        mTitlePaint = new TextPaint();
        mTitlePaint.setTextSize(mTitleSize);
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitlePaint.setAntiAlias(true);

        // 绘制背景的画笔
        mBgPaint = new Paint();

        // 绘制电池的画笔
        mBatteryPaint = new Paint();
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setDither(true);

        applyColors();
    }

    private void initPageView() {
        // 配置参数
        mPageView.setPageMode(mPageMode);
        mPageView.setBgColor(mBgColor);
    }

    private void applyColors() {
        PageStyle style = isNightMode ? PageStyle.NIGHT : mPageStyle;
        mTextColor = ContextCompat.getColor(mContext, style.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, style.getBgColor());

        mTipPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTextPaint.setColor(mTextColor);
        mBatteryPaint.setColor(mTextColor);
        mBgPaint.setColor(mBgColor);
        if (mPageView != null) {
            mPageView.setBgColor(mBgColor);
        }
    }

    /****************************** public method***************************/

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
        // 如果目录加载完之后才设置监听器，那么会默认回调
        if (isChapterListPrepare && mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
    }

    public OnPageChangeListener getmPageChangeListener() {
        return mPageChangeListener;
    }

    public List<ChapterEntity> getChapterCategory() {
        return mChapterList;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        return mCurPage == null ? 0 : mCurPage.position;
    }

    public TxtPage getmCurPage() {
        return mCurPage;
    }

    public int getPageStatus() {
        return mStatus;
    }

    /**
     * Shows the given status (one of the STATUS_ values) on the current page.
     */
    public void setPageStatus(int status) {
        mStatus = status;
        mPageView.drawCurPage(false);
    }

    /**
     * The chapter could not be loaded: the page offers a reload.
     */
    public void chapterError() {
        setPageStatus(STATUS_ERROR);
    }

    public int getMarginHeight() {
        return mMarginHeight;
    }

    public boolean isChapterOpen() {
        return isChapterOpen;
    }

    public boolean isClose() {
        return isClose;
    }

    /**
     * Battery level in percent, drawn in the footer.
     */
    public void updateBattery(int level) {
        mBatteryLevel = level;
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }

    /**
     * Redraws the footer's clock.
     */
    public void updateTime() {
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }

    /**
     * 设置文字大小 (sp); the chapter is split into pages again.
     */
    public void setTextSize(int textSize) {
        mSettingManager.setTextSize(textSize);
        setUpTextParams(textSize);
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
        rePaging();
    }

    /**
     * 设置行间距: 1 small, 2 middle, 3 big; the chapter is split into pages again.
     */
    public void setJianJu(int jianju) {
        mSettingManager.setTextJianju(jianju);
        setUpTextParams(mSettingManager.getTextSize());
        rePaging();
    }

    /**
     * 设置页面样式. The colours take effect at once unless night mode is on; setPageStyleCheck
     * then shows them.
     */
    public void setPageStyle(PageStyle pageStyle) {
        if (pageStyle != PageStyle.NIGHT) {
            mPageStyle = pageStyle;
            mSettingManager.setPageStyle(pageStyle);
        }
        applyColors();
    }

    /**
     * Redraws the page in the chosen style.
     */
    public void setPageStyleCheck() {
        mPageView.drawCurPage(false);
        if (isAutoRead) {
            prepareAutoBitmaps();
        }
    }

    public PageStyle getPageStyle() {
        return mPageStyle;
    }

    public void setNightMode(boolean nightMode) {
        mSettingManager.setNightMode(nightMode);
        isNightMode = nightMode;
        applyColors();
        mPageView.drawCurPage(false);
    }

    /**
     * 翻页动画
     */
    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        mSettingManager.setPageMode(pageMode);
        mPageView.setPageMode(mPageMode);
        // 重新绘制当前页
        mPageView.drawCurPage(false);
    }

    /**
     * The chapter the screen is on is re-split with the current sizes; the reader stays on the
     * page holding the same position or the last one.
     */
    private void rePaging() {
        if (!isChapterListPrepare || mChapterList.isEmpty()) {
            mPageView.drawCurPage(false);
            return;
        }
        mPrePageList = null;
        mNextPageList = null;
        if (mStatus == STATUS_FINISH) {
            int pos = mCurPage == null ? 0 : mCurPage.position;
            mCurPageList = loadPageList(mCurChapterPos);
            if (mCurPageList != null && !mCurPageList.isEmpty()) {
                if (pos >= mCurPageList.size()) {
                    pos = mCurPageList.size() - 1;
                }
                mCurPage = mCurPageList.get(pos);
                mCancelPage = mCurPage;
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageCountChange(getPageCount());
            }
        }
        mPageView.drawCurPage(false);
        if (isAutoRead) {
            prepareAutoBitmaps();
        }
    }

    /**
     * 跳转到上一章
     */
    public boolean skipPreChapter() {
        if (!hasPrevChapter()) {
            return false;
        }
        // 载入上一章。
        if (parsePrevChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * 跳转到下一章
     */
    public boolean skipNextChapter() {
        if (!hasNextChapter()) {
            return false;
        }
        //判断是否达到章节的终止点
        if (parseNextChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * 跳转到指定章节
     */
    public void skipToChapter(int pos) {
        if (mChapterList == null || pos < 0 || pos >= mChapterList.size()) {
            return;
        }
        // 设置参数
        mCurChapterPos = pos;
        mCurChapterID = mChapterList.get(pos).Chapter_ID;

        // 将上一章的缓存设置为null
        mPrePageList = null;
        // 将下一章缓存设置为null
        mNextPageList = null;

        // 打开指定章节
        openChapter();
    }

    /**
     * 跳转到指定的页 (within the open chapter)
     */
    public boolean skipToPage(int pos) {
        if (!isChapterListPrepare || mStatus != STATUS_FINISH) {
            return false;
        }
        mCurPage = getCurPage(pos);
        mCancelPage = mCurPage;
        mPageView.drawCurPage(false);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(mCurPage.position);
        }
        return true;
    }

    /**
     * 翻到上一页 without a turn animation in scroll mode.
     */
    public boolean skipToPrePage() {
        TxtPage before = mCurPage;
        return (mPageView.autoPrevPage() || turnWithoutAnim(false)) && mCurPage != before;
    }

    /**
     * 翻到下一页 without a turn animation in scroll mode.
     */
    public boolean skipToNextPage() {
        TxtPage before = mCurPage;
        return (mPageView.autoNextPage() || turnWithoutAnim(true)) && mCurPage != before;
    }

    private boolean turnWithoutAnim(boolean next) {
        boolean turned = next ? next() : prev();
        if (turned) {
            mPageView.drawCurPage(false);
        }
        return turned;
    }

    /**
     * 获取当前章节的章节状态
     */
    public int getPageCount() {
        return mCurPageList == null ? 0 : mCurPageList.size();
    }

    public ChapterEntity getCurChapter() {
        if (mChapterList == null || mCurChapterPos < 0 || mCurChapterPos >= mChapterList.size()) {
            return null;
        }
        return mChapterList.get(mCurChapterPos);
    }

    /**
     * 保存阅读记录: the position in the book shelf row (only for a book on the shelf) and the
     * recent-reading list.
     */
    public void saveRecord() {
        ChapterEntity chapter = getCurChapter();
        if (mCollBook == null || chapter == null) {
            return;
        }
        mCollBook.setChapterid(chapter.Chapter_ID);
        mCollBook.setChaptername(chapter.ChapterName);
        mCollBook.setCurrentchapter(mCurChapterPos);
        mCollBook.setChaptercount(mChapterList.size());
        mCollBook.setPos(mCurPage != null ? mCurPage.position : 0);
        mCollBook.setProgress(mChapterList.isEmpty() ? 0 : (mCurChapterPos + 1) * 100f / mChapterList.size());
        mCollBook.setReaddate(new Date());

        DbSeeionHelper helper = DbSeeionHelper.getInstance();
        List<BookShelf> shelf = helper.getBookShelf(mCollBook.getBookid());
        if (shelf != null && shelf.size() > 0) {
            if (mCollBook.getId() == null) {
                mCollBook.setId(shelf.get(0).getId());
            }
            helper.savePos(mCollBook);
        }
        // One recent-reading row per book, keyed by the book id; it keeps the chapter's number.
        BookBean recent = new BookBean((long) mCollBook.getBookid(), mCollBook.getBookid(),
                mCollBook.getBookname(), mCoverImg, mCollBook.getKeyinfor1(), mCurChapterPos + 1, new Date());
        helper.saveRecentBook(recent);
    }

    /**
     * 初始化书籍: the chapter list is set by the subclass, which then calls this.
     */
    public abstract void refreshChapterList();

    /**
     * 设置更多功能
     */
    public abstract void setMoreSet();

    /**
     * 打开指定章节, restoring the saved page on the first opening.
     */
    public void openChapter() {
        isFirstOpen = false;

        if (!mPageView.isPrepare()) {
            return;
        }

        // 如果章节目录没有准备好
        if (!isChapterListPrepare) {
            mStatus = STATUS_LOADING;
            mPageView.drawCurPage(false);
            return;
        }

        // 如果获取到的章节目录为空
        if (mChapterList.isEmpty()) {
            mStatus = STATUS_CATEGORY_EMPTY;
            mPageView.drawCurPage(false);
            return;
        }

        if (parseCurChapter()) {
            // 如果章节从未打开
            if (!isChapterOpen) {
                int position = mCollBook == null ? 0 : mCollBook.getPos();

                // 防止记录页的页号，大于当前最大页号
                if (position >= mCurPageList.size()) {
                    position = mCurPageList.size() - 1;
                }
                mCurPage = getCurPage(position);
                mCancelPage = mCurPage;
                // 切换状态
                isChapterOpen = true;
            } else {
                mCurPage = getCurPage(0);
            }
        } else {
            mCurPage = new TxtPage();
        }

        mPageView.drawCurPage(false);

        if (mStatus == STATUS_FINISH) {
            if (isAutoRead) {
                prepareAutoBitmaps();
            }
            if (isSpeechPending) {
                isSpeechPending = false;
                speakCurPage();
            }
        }
    }

    public void chapterOpenError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage(false);
    }

    /**
     * 关闭书本
     */
    public void closeBook() {
        isChapterListPrepare = false;
        isClose = true;
        mHandler.removeCallbacksAndMessages(null);
        mPrePageList = null;
        mCurPageList = null;
        mNextPageList = null;
        mCurPage = null;
    }

    /*******************************abstract method***************************************/

    /**
     * 获取章节的文本流
     */
    protected abstract File getChapterReader(ChapterEntity chapter) throws Exception;

    /**
     * 章节数据是否存在
     */
    protected abstract boolean hasChapterData(ChapterEntity chapter);

    /***********************************default method***********************************************/

    /**
     * Draws the page: in scroll mode the header and footer go to the PageView's background bitmap
     * and the text to the given one; otherwise both go to the given bitmap. An update redraws only
     * the header and footer.
     */
    void drawPage(Bitmap bitmap, boolean isUpdate) {
        if (bitmap == null) {
            return;
        }
        if (mPageMode == PageMode.SCROLL) {
            Bitmap bg = mPageView.getBgBitmap();
            if (bg != null) {
                drawBackground(bg, isUpdate);
            }
            if (!isUpdate) {
                drawContent(bitmap, mCurPage);
            }
        } else {
            drawBackground(bitmap, isUpdate);
            if (!isUpdate) {
                drawContent(bitmap, mCurPage);
            }
        }
        // 更新绘制
        mPageView.invalidate();
    }

    private void drawBackground(Bitmap bitmap, boolean isUpdate) {
        Canvas canvas = new Canvas(bitmap);
        int tipMarginHeight = Utils.dip2px(mContext, 3);
        if (!isUpdate) {
            /****绘制背景****/
            canvas.drawColor(mBgColor);
        } else {
            // 擦除区域
            canvas.drawRect(0, mDisplayHeight - mMarginHeight + Utils.dip2px(mContext, 2),
                    mDisplayWidth, mDisplayHeight, mBgPaint);
        }

        if (mCurPage != null && mCurPage.isCover) {
            return;
        }

        /*****初始化标题的参数********/
        // 需要注意的是:绘制text的y的起始点是text的基准线的位置，而不是从text的头部的位置
        float tipTop = tipMarginHeight - mTipPaint.getFontMetrics().top;
        // 根据状态不一样，数据不一样
        if (!isUpdate && mChapterList != null && !mChapterList.isEmpty()) {
            ChapterEntity chapter = getCurChapter();
            if (chapter != null && chapter.ChapterName != null) {
                String title = Tools.convertToReadCurrentLanguage(chapter.ChapterName);
                int count = mTipPaint.breakText(title, true, mVisibleWidth, null);
                canvas.drawText(title.substring(0, count), mMarginWidth, tipTop, mTipPaint);
            }
            // 绘制页码
            if (mStatus == STATUS_FINISH && mCurPage != null && mCurPageList != null) {
                String percent = (mCurPage.position + 1) + "/" + mCurPageList.size();
                float y = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
                canvas.drawText(percent, mDisplayWidth - mMarginWidth - mTipPaint.measureText(percent), y, mTipPaint);
            }
        } else if (isUpdate && mStatus == STATUS_FINISH && mCurPage != null && mCurPageList != null) {
            String percent = (mCurPage.position + 1) + "/" + mCurPageList.size();
            float y = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
            canvas.drawText(percent, mDisplayWidth - mMarginWidth - mTipPaint.measureText(percent), y, mTipPaint);
        }

        /******绘制电池********/
        int visibleRight = mDisplayWidth - mMarginWidth;
        int visibleBottom = mDisplayHeight - tipMarginHeight;

        int outFrameWidth = (int) mTipPaint.measureText("xxx");
        int outFrameHeight = (int) mTipPaint.getTextSize();

        int polarHeight = Utils.dip2px(mContext, 6);
        int polarWidth = Utils.dip2px(mContext, 2);
        int border = 1;
        int innerMargin = 1;

        int batteryLeft = mMarginWidth;
        // 电极的制作
        int polarLeft = batteryLeft + outFrameWidth;
        int polarTop = visibleBottom - (outFrameHeight + polarHeight) / 2;
        Rect polar = new Rect(polarLeft, polarTop, polarLeft + polarWidth, polarTop + polarHeight - Utils.dip2px(mContext, 2));

        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(polar, mBatteryPaint);

        // 外框的制作
        int outFrameTop = visibleBottom - outFrameHeight;
        int outFrameBottom = visibleBottom - Utils.dip2px(mContext, 2);
        Rect outFrame = new Rect(batteryLeft, outFrameTop, polarLeft, outFrameBottom);

        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(border);
        canvas.drawRect(outFrame, mBatteryPaint);

        // 内框的制作
        float innerWidth = (outFrame.width() - innerMargin * 2 - border) * (mBatteryLevel / 100.0f);
        RectF innerFrame = new RectF(batteryLeft + border + innerMargin, outFrameTop + border + innerMargin,
                batteryLeft + border + innerMargin + innerWidth, outFrameBottom - border - innerMargin);

        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(innerFrame, mBatteryPaint);

        /******绘制当前时间********/
        // 底部的字显示的位置Y
        float y = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        float x = polarLeft + polarWidth + Utils.dip2px(mContext, 4);
        canvas.drawText(time, x, y, mTipPaint);
        if (visibleRight < x) {
            Log.e(TAG, "footer wider than the page");
        }
    }

    private void drawContent(Bitmap bitmap, TxtPage page) {
        Canvas canvas = new Canvas(bitmap);

        if (mPageMode == PageMode.SCROLL) {
            canvas.drawColor(mBgColor);
        }
        clearBandRects();
        /******绘制内容****/

        if (mStatus != STATUS_FINISH) {
            if (mStatus == STATUS_ERROR && mPageView.getBitmap_load_error() != null) {
                Bitmap error = mPageView.getBitmap_load_error();
                float top = mPageMode == PageMode.SCROLL ? -mMarginHeight : 0;
                canvas.drawBitmap(error, 0, top, null);
                return;
            }
            //绘制字体
            String tip = "";
            switch (mStatus) {
                case STATUS_LOADING:
                    tip = "正在拼命加载中...";
                    break;
                case STATUS_ERROR:
                    tip = "加载失败(点击重新加载)";
                    break;
                case STATUS_EMPTY:
                    tip = "文章内容为空";
                    break;
                case STATUS_PARING:
                    tip = "正在排版请等待...";
                    break;
                case STATUS_PARSE_ERROR:
                    tip = "文件解析错误";
                    break;
                case STATUS_CATEGORY_EMPTY:
                    tip = "目录列表为空";
                    break;
                case STATUS_PAYING:
                    tip = "本章为付费章节";
                    break;
            }
            tip = Tools.convertToReadCurrentLanguage(tip);

            //将提示语句放到正中间
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float textHeight = fontMetrics.top - fontMetrics.bottom;
            float textWidth = mTextPaint.measureText(tip);
            float pivotX = (mDisplayWidth - textWidth) / 2;
            float pivotY = (bitmap.getHeight() - textHeight) / 2;
            canvas.drawText(tip, pivotX, pivotY, mTextPaint);
            return;
        }
        if (page == null || page.lines == null) {
            return;
        }

        if (page.isCover) {
            drawCover(canvas, page);
            return;
        }

        float top = mPageMode == PageMode.SCROLL ? 0 : mMarginHeight;
        float titleBaseline = mTitleSize - mTitlePaint.getFontMetrics().descent;
        float textBaseline = mTextSize - mTextPaint.getFontMetrics().descent;

        int i = 0;
        // 对标题进行绘制
        for (; i < page.titleLines && i < page.lines.size(); ++i) {
            String str = page.lines.get(i);
            canvas.drawText(str, mMarginWidth, top + titleBaseline, mTitlePaint);
            if (i == page.titleLines - 1) {
                top += mTitleSize + mTitlePara;
            } else {
                top += mTitleSize + mTitleInterval;
            }
        }

        // 对内容进行绘制
        for (; i < page.lines.size(); ++i) {
            String str = page.lines.get(i);
            boolean paraEnd = str.endsWith("\n");
            canvas.drawText(paraEnd ? str.substring(0, str.length() - 1) : str, mMarginWidth, top + textBaseline, mTextPaint);
            top += mTextSize + (paraEnd ? mTextPara : mTextInterval);
        }

        drawBand(canvas, page);
    }

    private void drawCover(Canvas canvas, TxtPage page) {
        float centerX = mDisplayWidth / 2f;
        float y = mDisplayHeight / 3f;
        if (!TextUtils.isEmpty(page.title)) {
            String name = Tools.convertToReadCurrentLanguage(page.title);
            int count = mTitlePaint.breakText(name, true, mVisibleWidth, null);
            name = name.substring(0, count);
            canvas.drawText(name, centerX - mTitlePaint.measureText(name) / 2, y, mTitlePaint);
            y += mTitleSize * 2;
        }
        for (String line : page.lines) {
            int count = mTextPaint.breakText(line, true, mVisibleWidth, null);
            String str = line.substring(0, count);
            canvas.drawText(str, centerX - mTextPaint.measureText(str) / 2, y, mTextPaint);
            y += mTextSize + mTextInterval;
        }
        String hint = Tools.convertToReadCurrentLanguage("点击继续阅读");
        float hintY = mDisplayHeight - mMarginHeight - mBandHeight / 2f;
        canvas.drawText(hint, centerX - mTipPaint.measureText(hint) / 2, hintY, mTipPaint);
    }

    private void clearBandRects() {
        mVidioRect.setEmpty();
        mRemoveAdRect.setEmpty();
        mJiesuoRect.setEmpty();
        mSubscribeRect.setEmpty();
        mVipBookRect.setEmpty();
    }

    /**
     * Lays the band that belongs to this page below its text and remembers where, in screen
     * coordinates, for the tap tests.
     */
    private void drawBand(Canvas canvas, TxtPage page) {
        Bitmap band = null;
        Rect rect = null;
        if (page.isVip == 1 && page.isVipBook == 1) {
            if (SharedPreferencesUtil.canShowVipBook()) {
                band = mPageView.getBitmap_vipbook();
                rect = mVipBookRect;
            }
        } else if (page.isVip == 1 && SharedPreferencesUtil.canShowVipDate()) {
            band = mPageView.getBitmap_subscribe();
            rect = mSubscribeRect;
        } else if (isJiesuo2()) {
            band = mPageView.getBitmap_vidio();
            rect = mJiesuoRect;
        } else if (isLastPage(page) && isShowBitmap) {
            if (isChaye) {
                band = mPageView.getBit_quguanggao();
                rect = mRemoveAdRect;
            } else if (isShowVidio) {
                band = mPageView.getBitmap_vidio();
                rect = mVidioRect;
            }
        }
        if (band == null || band.isRecycled()) {
            return;
        }
        int contentTop = mPageMode == PageMode.SCROLL ? 0 : mMarginHeight;
        int top = contentTop + Math.min(getPageHeight(page) + mTextInterval, Math.max(0, mVisibleHeight - band.getHeight()));
        canvas.drawBitmap(band, 0, top, null);
        // Taps come in screen coordinates; in scroll mode the page sits below the top margin.
        int screenTop = mPageMode == PageMode.SCROLL ? top + mMarginHeight : top;
        rect.set(0, screenTop, band.getWidth(), screenTop + band.getHeight());
    }

    /**
     * The height the page's lines take, from the top of the first line to the bottom of the last.
     */
    int getPageHeight(TxtPage page) {
        if (page == null || page.lines == null || page.lines.isEmpty()) {
            return 0;
        }
        int height = 0;
        int i = 0;
        for (; i < page.titleLines && i < page.lines.size(); i++) {
            height += mTitleSize;
            if (i < page.lines.size() - 1) {
                height += i == page.titleLines - 1 ? mTitlePara : mTitleInterval;
            }
        }
        for (; i < page.lines.size(); i++) {
            height += mTextSize;
            if (i < page.lines.size() - 1) {
                height += page.lines.get(i).endsWith("\n") ? mTextPara : mTextInterval;
            }
        }
        return height;
    }

    int getVisibleHeight() {
        return mVisibleHeight;
    }

    void prepareDisplay(int w, int h) {
        // 获取PageView的宽高
        mDisplayWidth = w;
        mDisplayHeight = h;

        // 获取内容显示位置的大小
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2;

        // 重置 PageMode
        mPageView.setPageMode(mPageMode);

        if (!isChapterOpen) {
            // 展示加载界面
            mPageView.drawCurPage(false);
            // 如果在 display 之前调用过 openChapter 肯定是无法打开的。
            // 所以需要通过 display 再重新调用一次。
            if (!isFirstOpen) {
                // 打开书籍
                openChapter();
            }
        } else {
            // 如果章节已显示，那么就重新计算页面
            if (mStatus == STATUS_FINISH) {
                mPrePageList = null;
                mNextPageList = null;
                int pos = mCurPage == null ? 0 : mCurPage.position;
                mCurPageList = loadPageList(mCurChapterPos);
                if (mCurPageList != null && !mCurPageList.isEmpty()) {
                    mCurPage = getCurPage(pos);
                    mCancelPage = mCurPage;
                }
            }
            mPageView.drawCurPage(false);
        }
    }

    /**
     * 翻阅上一页
     */
    boolean prev() {
        // 以下情况禁止翻页
        if (!canTurnUpPage()) {
            return false;
        }

        if (mStatus == STATUS_FINISH) {
            // 先查看是否存在上一页
            TxtPage prevPage = getPrevPage();
            if (prevPage != null) {
                mCancelPage = mCurPage;
                mCurPage = prevPage;
                mPageView.drawNextPage();
                onPageChanged();
                return true;
            }
        }

        if (!hasPrevChapter()) {
            return false;
        }

        mCancelPage = mCurPage;
        if (parsePrevChapter()) {
            mCurPage = getPrevLastPage();
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawNextPage();
        onPageChanged();
        return true;
    }

    /**
     * 翻到下一页
     */
    boolean next() {
        // 以下情况禁止翻页
        if (!canTurnNextPage()) {
            return false;
        }

        if (mStatus == STATUS_FINISH) {
            // 先查看是否存在下一页
            TxtPage nextPage = getNextPage();
            if (nextPage != null) {
                mCancelPage = mCurPage;
                mCurPage = nextPage;
                mPageView.drawNextPage();
                onPageChanged();
                return true;
            }
        }

        if (!hasNextChapter()) {
            return false;
        }

        mCancelPage = mCurPage;
        // 解析下一章数据
        if (parseNextChapter()) {
            mCurPage = mCurPageList.get(0);
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawNextPage();
        onPageChanged();
        return true;
    }

    private void onPageChanged() {
        if (mPageChangeListener != null && mCurPage != null) {
            mPageChangeListener.onPageChange(mCurPage.position);
        }
    }

    /**
     * 解析上一章数据
     *
     * @return 数据是否解析成功
     */
    boolean parsePrevChapter() {
        // 加载上一章数据
        int prevChapter = mCurChapterPos - 1;

        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = prevChapter;
        mCurChapterID = mChapterList.get(prevChapter).Chapter_ID;

        // 当前章缓存为下一章
        mNextPageList = mCurPageList;

        // 判断是否具有上一章缓存
        if (mPrePageList != null) {
            mCurPageList = mPrePageList;
            mPrePageList = null;
            mStatus = STATUS_FINISH;

            // 回调
            chapterChangeCallback();
        } else {
            dealLoadPageList(prevChapter);
        }
        return mCurPageList != null;
    }

    boolean hasPrevChapter() {
        //判断是否上一章节为空
        return mCurChapterPos - 1 >= 0;
    }

    /**
     * 解析数据
     */
    public boolean parseCurChapter() {
        // 解析数据
        dealLoadPageList(mCurChapterPos);
        // 预加载下一页面
        preLoadNextChapter();
        return mCurPageList != null;
    }

    /**
     * 解析下一章数据
     *
     * @return 返回解析成功还是失败
     */
    boolean parseNextChapter() {
        int nextChapter = mCurChapterPos + 1;

        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = nextChapter;
        mCurChapterID = mChapterList.get(nextChapter).Chapter_ID;

        // 将当前章的页面列表，作为上一章缓存
        mPrePageList = mCurPageList;

        // 是否下一章数据已经预加载了
        if (mNextPageList != null) {
            mCurPageList = mNextPageList;
            mNextPageList = null;
            mStatus = STATUS_FINISH;
            // 执行章节变化的回调
            chapterChangeCallback();
        } else {
            // 处理页面解析
            dealLoadPageList(nextChapter);
        }
        // 预加载下一页面
        preLoadNextChapter();
        return mCurPageList != null;
    }

    private void dealLoadPageList(int chapterPos) {
        try {
            mCurPageList = loadPageList(chapterPos);
            if (mCurPageList != null) {
                if (mCurPageList.isEmpty()) {
                    mStatus = STATUS_EMPTY;

                    // 添加一个空数据
                    TxtPage page = new TxtPage();
                    page.lines = new ArrayList<>(1);
                    mCurPageList.add(page);
                } else {
                    mStatus = STATUS_FINISH;
                }
            } else {
                mStatus = STATUS_LOADING;
            }
        } catch (Exception e) {
            e.printStackTrace();

            mCurPageList = null;
            mStatus = STATUS_ERROR;
        }

        // 回调
        chapterChangeCallback();
    }

    private void chapterChangeCallback() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
            mPageChangeListener.onPageCountChange(mCurPageList != null ? mCurPageList.size() : 0);
        }
    }

    // 预加载下一章
    private void preLoadNextChapter() {
        int nextChapter = mCurChapterPos + 1;

        // 如果不存在下一章，且下一章没有数据，则不进行加载。
        if (!hasNextChapter()
                || !hasChapterData(mChapterList.get(nextChapter))) {
            return;
        }
        try {
            mNextPageList = loadPageList(nextChapter);
        } catch (Exception e) {
            e.printStackTrace();
            mNextPageList = null;
        }
    }

    // 取消翻页
    void pageCancel() {
        if (mCurPage == null || mCancelPage == null) {
            return;
        }
        if (mCurPage.position == 0 && mCurChapterPos > mLastChapterPos) { // 加载到下一章取消了
            if (mPrePageList != null) {
                cancelNextChapter();
            } else {
                if (parsePrevChapter()) {
                    mCancelPage = getPrevLastPage();
                } else {
                    mCancelPage = new TxtPage();
                }
            }
        } else if (mCurPageList == null
                || (mCurPage.position == mCurPageList.size() - 1
                && mCurChapterPos < mLastChapterPos)) {  // 加载上一章取消了

            if (mNextPageList != null) {
                cancelPreChapter();
            } else {
                if (parseNextChapter()) {
                    mCancelPage = mCurPageList.get(0);
                } else {
                    mCancelPage = new TxtPage();
                }
            }
        } else {
            // 假设加载到下一页，又取消了。那么需要重新装载。
            mCurPage = mCancelPage;
        }
        mCurPage = mCancelPage;
        // The tap areas belong to the page shown again; they do not depend on the bitmap's size.
        drawContent(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565), mCurPage);
        onPageChanged();
    }

    private void cancelNextChapter() {
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = temp;
        mCurChapterID = mChapterList.get(temp).Chapter_ID;

        mNextPageList = mCurPageList;
        mCurPageList = mPrePageList;
        mPrePageList = null;

        chapterChangeCallback();

        mCurPage = getPrevLastPage();
        mCancelPage = null;
        mCancelPage = mCurPage;
        mStatus = STATUS_FINISH;
    }

    private void cancelPreChapter() {
        // 重置位置点
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = temp;
        mCurChapterID = mChapterList.get(temp).Chapter_ID;
        // 重置页面列表
        mPrePageList = mCurPageList;
        mCurPageList = mNextPageList;
        mNextPageList = null;

        chapterChangeCallback();

        mCurPage = getCurPage(0);
        mCancelPage = mCurPage;
        mStatus = STATUS_FINISH;
    }

    /**************************************private method********************************************/

    /**
     * The pages of the chapter at chapterPos, or null when its file is not there yet. The first
     * chapter starts with the book's cover page. For a reader without the ad-free VIP, the last
     * page keeps room for the chapter-end band; a VIP chapter of a VIP book shows only its first
     * page with the VIP band, a locked chapter only its first page with the unlock band, and a VIP
     * chapter of another book ends with the subscribe band.
     */
    private List<TxtPage> loadPageList(int chapterPos) {
        if (mChapterList == null || chapterPos < 0 || chapterPos >= mChapterList.size()) {
            return null;
        }
        ChapterEntity chapter = mChapterList.get(chapterPos);
        // 判断章节是否存在
        if (!hasChapterData(chapter)) {
            return null;
        }
        File file;
        try {
            file = getChapterReader(chapter);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (file == null) {
            return null;
        }
        List<TxtPage> pages;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            pages = loadPages(chapter, br);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (pages.isEmpty()) {
            return pages;
        }

        boolean isAdVip = mContext.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("isAdVip", 0) == 1;
        if (chapter.IsVipBook == 1 && chapter.IsVipChapter == 1 && !isAdVip) {
            pages = firstPageWithBand(pages);
            pages.get(0).isVip = 1;
            pages.get(0).isVipBook = 1;
        } else if (mJiesuoChapterId != -1 && mJiesuoChapterId == chapter.Chapter_ID) {
            pages = firstPageWithBand(pages);
        } else if (!isAdVip) {
            TxtPage last = pages.get(pages.size() - 1);
            if (getPageHeight(last) + mTextInterval + mBandHeight > mVisibleHeight) {
                last = new TxtPage();
                last.title = pages.get(0).title;
                last.lines = new ArrayList<>(1);
                last.position = pages.size();
                pages.add(last);
            }
            if (chapter.IsVipChapter == 1) {
                last.isVip = 1;
            }
        }

        if (chapterPos == 0) {
            TxtPage cover = new TxtPage();
            cover.isCover = true;
            cover.title = bookname;
            cover.bookname = bookname;
            cover.lines = new ArrayList<>(2);
            if (!TextUtils.isEmpty(author)) {
                cover.lines.add(author);
            }
            if (!TextUtils.isEmpty(mSource)) {
                cover.lines.add(mSource);
            }
            pages.add(0, cover);
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).position = i;
            }
        }
        return pages;
    }

    /**
     * Keeps only the first page, with its last lines dropped until the band fits below them.
     */
    private List<TxtPage> firstPageWithBand(List<TxtPage> pages) {
        TxtPage first = pages.get(0);
        while (first.lines.size() > first.titleLines
                && getPageHeight(first) + mTextInterval + mBandHeight > mVisibleHeight) {
            first.lines.remove(first.lines.size() - 1);
        }
        List<TxtPage> result = new ArrayList<>(1);
        result.add(first);
        return result;
    }

    /**
     * Splits a chapter into pages: the title (with the title paint) and then each non-empty
     * paragraph, indented, broken into lines that fit the visible width; a page takes lines while
     * they fit in the visible height. A line ending a paragraph ends with "\n".
     */
    List<TxtPage> loadPages(ChapterEntity chapter, BufferedReader br) throws IOException {
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            builder.append(line).append('\n');
        }
        String text = Tools.convertToReadCurrentLanguage(builder.toString());
        String title = chapter.ChapterName == null ? "" : Tools.convertToReadCurrentLanguage(chapter.ChapterName.trim());

        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int rHeight = mVisibleHeight;
        int titleLinesCount = 0;

        // 标题
        String paragraph = title;
        while (paragraph.length() > 0) {
            if (rHeight < mTitleSize) {
                pages.add(newPage(pages.size(), title, titleLinesCount, lines));
                lines = new ArrayList<>();
                rHeight = mVisibleHeight;
                titleLinesCount = 0;
            }
            int wordCount = Math.max(1, mTitlePaint.breakText(paragraph, true, mVisibleWidth, null));
            lines.add(paragraph.substring(0, wordCount));
            titleLinesCount++;
            paragraph = paragraph.substring(wordCount);
            rHeight -= mTitleSize + (paragraph.length() > 0 ? mTitleInterval : mTitlePara);
        }

        // 正文
        for (String para : text.split("\n")) {
            para = trimParagraph(para);
            if (para.isEmpty()) {
                continue;
            }
            paragraph = INDENT + para;
            while (paragraph.length() > 0) {
                if (rHeight < mTextSize) {
                    pages.add(newPage(pages.size(), title, titleLinesCount, lines));
                    lines = new ArrayList<>();
                    rHeight = mVisibleHeight;
                    titleLinesCount = 0;
                }
                int wordCount = Math.max(1, mTextPaint.breakText(paragraph, true, mVisibleWidth, null));
                String subStr = paragraph.substring(0, wordCount);
                paragraph = paragraph.substring(wordCount);
                if (paragraph.isEmpty()) {
                    lines.add(subStr + "\n");
                    rHeight -= mTextSize + mTextPara;
                } else {
                    lines.add(subStr);
                    rHeight -= mTextSize + mTextInterval;
                }
            }
        }

        if (!lines.isEmpty()) {
            pages.add(newPage(pages.size(), title, titleLinesCount, lines));
        }
        return pages;
    }

    private TxtPage newPage(int position, String title, int titleLines, List<String> lines) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = title;
        page.titleLines = titleLines;
        page.lines = new ArrayList<>(lines);
        page.bookname = bookname;
        return page;
    }

    /**
     * Strips whitespace, full-width spaces included, from both ends.
     */
    private static String trimParagraph(String para) {
        int start = 0;
        int end = para.length();
        while (start < end && (Character.isWhitespace(para.charAt(start)) || para.charAt(start) == '\u3000' || para.charAt(start) == '\u00A0')) {
            start++;
        }
        while (end > start && (Character.isWhitespace(para.charAt(end - 1)) || para.charAt(end - 1) == '\u3000' || para.charAt(end - 1) == '\u00A0')) {
            end--;
        }
        return para.substring(start, end);
    }

    /**
     * @return 获取初始显示的页面
     */
    private TxtPage getCurPage(int pos) {
        if (mCurPageList == null || mCurPageList.isEmpty()) {
            return new TxtPage();
        }
        if (pos < 0) {
            pos = 0;
        }
        if (pos >= mCurPageList.size()) {
            pos = mCurPageList.size() - 1;
        }
        return mCurPageList.get(pos);
    }

    /**
     * @return 获取上一个页面
     */
    private TxtPage getPrevPage() {
        if (mCurPage == null || mCurPageList == null) {
            return null;
        }
        int pos = mCurPage.position - 1;
        if (pos < 0 || pos >= mCurPageList.size()) {
            return null;
        }
        return mCurPageList.get(pos);
    }

    /**
     * @return 获取下一的页面
     */
    private TxtPage getNextPage() {
        if (mCurPage == null || mCurPageList == null) {
            return null;
        }
        int pos = mCurPage.position + 1;
        if (pos >= mCurPageList.size()) {
            return null;
        }
        return mCurPageList.get(pos);
    }

    /**
     * @return 获取上一个章节的最后一页
     */
    private TxtPage getPrevLastPage() {
        if (mCurPageList == null || mCurPageList.isEmpty()) {
            return new TxtPage();
        }
        return mCurPageList.get(mCurPageList.size() - 1);
    }

    private boolean isLastPage(TxtPage page) {
        return page != null && mCurPageList != null && !mCurPageList.isEmpty()
                && page == mCurPageList.get(mCurPageList.size() - 1);
    }

    /**
     * Turning back is possible once the chapter list is there and nothing is being laid out.
     */
    public boolean canTurnUpPage() {
        return isChapterListPrepare && mStatus != STATUS_PARING && mStatus != STATUS_PARSE_ERROR
                && mStatus != STATUS_CATEGORY_EMPTY;
    }

    /**
     * As canTurnUpPage, and the page is not behind a lock: a chapter waiting for its unlock or a
     * VIP book's VIP chapter stops the reader on its page.
     */
    public boolean canTurnNextPage() {
        if (!canTurnUpPage()) {
            return false;
        }
        if (isJiesuo2()) {
            return false;
        }
        return !(mCurPage != null && mCurPage.isVip == 1 && mCurPage.isVipBook == 1);
    }

    public boolean hasNextChapter() {
        // 判断是否到达目录最后一章
        return mChapterList != null && mCurChapterPos + 1 < mChapterList.size();
    }

    /**
     * The reader is on the last page of the chapter.
     */
    public boolean isLast() {
        return mStatus == STATUS_FINISH && isLastPage(mCurPage);
    }

    /**
     * The reader is on the last page of the chapter, with no page after it in the chapter (the end
     * of the book once there is no next chapter either).
     */
    public boolean canfinal() {
        return isLast();
    }

    /****************************** bands laid over a page *************************/

    /**
     * Shows the chapter-end band on the last page.
     */
    public void showAdView() {
        if (!isShowBitmap) {
            isShowBitmap = true;
            mPageView.drawCurPage(false);
        }
    }

    public void hideAdView() {
        if (isShowBitmap) {
            isShowBitmap = false;
            mPageView.drawCurPage(false);
        }
    }

    public boolean isShowBitmap() {
        return isShowBitmap;
    }

    public boolean isShowVidio() {
        return isShowVidio;
    }

    /**
     * Whether the chapter-end band is the video button.
     */
    public void setShowVidio(boolean showVidio) {
        isShowVidio = showVidio;
    }

    public boolean isChaye() {
        return isChaye;
    }

    /**
     * Whether the chapter-end band is the close-ad button.
     */
    public void setChaye(boolean chaye) {
        isChaye = chaye;
    }

    /**
     * Locks or unlocks the current chapter; a locked chapter shows its first page with the unlock
     * band, and the reader cannot turn past it.
     */
    public void setJiesuo2(boolean lock) {
        ChapterEntity chapter = getCurChapter();
        mJiesuoChapterId = lock && chapter != null ? chapter.Chapter_ID : -1;
        if (mStatus == STATUS_FINISH) {
            int pos = mCurPage == null ? 0 : mCurPage.position;
            mNextPageList = null;
            mCurPageList = loadPageList(mCurChapterPos);
            mCurPage = getCurPage(pos);
            mCancelPage = mCurPage;
            chapterChangeCallback();
            preLoadNextChapter();
        }
        mPageView.drawCurPage(false);
    }

    /**
     * The current chapter is locked until a reward video is watched.
     */
    public boolean isJiesuo2() {
        ChapterEntity chapter = getCurChapter();
        return mJiesuoChapterId != -1 && chapter != null && chapter.Chapter_ID == mJiesuoChapterId;
    }

    /**
     * Redraws the page so its band shows the current state.
     */
    public void updateBtn() {
        mPageView.drawCurPage(false);
    }

    public boolean isInReload(int x, int y) {
        return mStatus == STATUS_ERROR && y > mDisplayHeight / 3 && y < mDisplayHeight * 2 / 3;
    }

    public boolean isInJiesuo(int x, int y) {
        return mJiesuoRect.contains(x, y);
    }

    public boolean isInRemoveAd(int x, int y) {
        return mRemoveAdRect.contains(x, y);
    }

    public boolean isInVidio(int x, int y) {
        return mVidioRect.contains(x, y);
    }

    /**
     * The subscribe band's left button (ad-free reading).
     */
    public boolean isInAdFreeButton(int x, int y) {
        return inButton(mSubscribeRect, x, y, true);
    }

    /**
     * The subscribe band's right button (continue reading).
     */
    public boolean isInContinueButton(int x, int y) {
        return inButton(mSubscribeRect, x, y, false);
    }

    /**
     * The VIP band's right button (open VIP).
     */
    public boolean isInOpenVipButton(int x, int y) {
        return inButton(mVipBookRect, x, y, false);
    }

    /**
     * The VIP band's left button (free books).
     */
    public boolean isInFreeBooksButton(int x, int y) {
        return inButton(mVipBookRect, x, y, true);
    }

    /**
     * The buttons of a two-button band sit side by side in its lower half.
     */
    private boolean inButton(Rect band, int x, int y, boolean left) {
        if (band.isEmpty() || !band.contains(x, y) || y < band.centerY()) {
            return false;
        }
        return left ? x < band.centerX() : x >= band.centerX();
    }

    /**
     * The lower part of the cover page continues to the text.
     */
    public boolean isInContinue(int x, int y) {
        return mStatus == STATUS_FINISH && mCurPage != null && mCurPage.isCover
                && y > mDisplayHeight - mMarginHeight - mBandHeight;
    }

    /****************************** auto-read *************************/

    /**
     * Starts auto-read: the next page is uncovered from the top down over the current one, in the
     * number of seconds set (ReadSettingManager.getAutoPlayTime), then the page turns.
     */
    public void startAutoRead() {
        if (mStatus != STATUS_FINISH || mDisplayWidth == 0 || mDisplayHeight == 0) {
            return;
        }
        isAutoRead = true;
        mPageView.setChangePage(9);
        prepareAutoBitmaps();
        restartAutoRead();
    }

    /**
     * The current page goes to the fixed bottom layer and the following page into autoBitmap.
     */
    private void prepareAutoBitmaps() {
        Bitmap cur = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.RGB_565);
        PageMode mode = mPageMode;
        // Drawn as a whole page, header and footer included, whatever the turn mode.
        mPageMode = PageMode.COVER;
        drawBackground(cur, false);
        drawContent(cur, mCurPage);
        mPageMode = mode;
        mPageView.setAutoBitmap(cur);
        mPageView.drawAutoBitmap(false);
        mAutoOffset = 0;
        mPageView.h = 0;
        mPageView.invalidate();
    }

    /**
     * Draws the page after the current one (the first of the next chapter at a chapter's end) into
     * the given bitmap, without turning to it.
     */
    void autoDrawPage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int chapterPos = mCurChapterPos;
        List<TxtPage> pageList = mCurPageList;
        TxtPage next = getNextPage();
        if (next == null && mNextPageList != null && !mNextPageList.isEmpty()) {
            next = mNextPageList.get(0);
            mCurChapterPos = chapterPos + 1;
            mCurPageList = mNextPageList;
        }
        // The tap areas belong to the page on screen.
        Rect[] bands = {mVidioRect, mRemoveAdRect, mJiesuoRect, mSubscribeRect, mVipBookRect};
        Rect[] saved = new Rect[bands.length];
        for (int i = 0; i < bands.length; i++) {
            saved[i] = new Rect(bands[i]);
        }
        TxtPage cur = mCurPage;
        PageMode mode = mPageMode;
        mPageMode = PageMode.COVER;
        if (next != null) {
            mCurPage = next;
            drawBackground(bitmap, false);
            drawContent(bitmap, next);
        } else {
            new Canvas(bitmap).drawColor(mBgColor);
        }
        mCurPage = cur;
        mPageMode = mode;
        mCurChapterPos = chapterPos;
        mCurPageList = pageList;
        for (int i = 0; i < bands.length; i++) {
            bands[i].set(saved[i]);
        }
    }

    private final Runnable mAutoReadTask = new Runnable() {
        @Override
        public void run() {
            if (!isAutoRead || !isAutoRunning) {
                return;
            }
            if (mStatus == STATUS_FINISH && mDisplayHeight > 0) {
                int seconds = Math.max(1, mSettingManager.getAutoPlayTime());
                mAutoOffset += mDisplayHeight * AUTO_READ_STEP / (seconds * 1000f);
                if (mAutoOffset >= mDisplayHeight) {
                    if (!next()) {
                        // 已经到最后一页
                        stopAuRead();
                        return;
                    }
                    if (mStatus == STATUS_FINISH) {
                        prepareAutoBitmaps();
                    }
                } else {
                    mPageView.h = (int) mAutoOffset;
                    mPageView.invalidate();
                }
            }
            mHandler.postDelayed(this, AUTO_READ_STEP);
        }
    };

    public boolean isAutoRead() {
        return isAutoRead;
    }

    /**
     * Whether auto-read is running (not paused).
     */
    public boolean getIsRunning() {
        return isAutoRead && isAutoRunning;
    }

    public void pauseAutoRead() {
        isAutoRunning = false;
        mHandler.removeCallbacks(mAutoReadTask);
    }

    public void restartAutoRead() {
        if (!isAutoRead) {
            return;
        }
        isAutoRunning = true;
        mHandler.removeCallbacks(mAutoReadTask);
        mHandler.postDelayed(mAutoReadTask, AUTO_READ_STEP);
    }

    /**
     * Ends auto-read (if on) and redraws the current page as a plain page.
     */
    public void stopAuRead() {
        pauseAutoRead();
        if (isAutoRead) {
            isAutoRead = false;
            mPageView.setChangePage(isSpeechMode ? 10 : 1);
            mPageView.setAutoCurBitmap(null);
            mPageView.h = 0;
        }
        mPageView.drawCurPage(false);
    }

    /****************************** speech *************************/

    /**
     * Starts reading aloud from the current page; each page's text goes to
     * OnPageChangeListener.onSpeech, and speechNextPage moves on when it has been read.
     */
    public void startSpeech() {
        isSpeechMode = true;
        isSpeeching = true;
        mPageView.setChangePage(10);
        if (mStatus == STATUS_FINISH) {
            speakCurPage();
        } else {
            isSpeechPending = true;
        }
    }

    /**
     * The text of the current page: the title lines (on a chapter's first page) and the text,
     * with the paragraph ends kept.
     */
    public String getCurPageText() {
        if (mStatus != STATUS_FINISH || mCurPage == null || mCurPage.lines == null || mCurPage.isCover) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mCurPage.lines.size(); i++) {
            String str = mCurPage.lines.get(i);
            builder.append(str);
            if (i == mCurPage.titleLines - 1) {
                builder.append('\n');
            }
        }
        return builder.toString().replace(INDENT, "");
    }

    private void speakCurPage() {
        if (mPageChangeListener != null && isSpeeching) {
            mPageChangeListener.onSpeech(getCurPageText());
        }
    }

    /**
     * The current page has been read: turn to the next one and read it. At the end of the book
     * speech ends.
     */
    public void speechNextPage() {
        if (!isSpeechMode) {
            return;
        }
        if (!skipToNextPage()) {
            exitSpeech();
            return;
        }
        if (mStatus == STATUS_FINISH) {
            speakCurPage();
        } else {
            isSpeechPending = true;
        }
    }

    public boolean isSpeechMode() {
        return isSpeechMode;
    }

    public boolean isSpeeching() {
        return isSpeechMode && isSpeeching;
    }

    public void pauseSpeech() {
        isSpeeching = false;
        if (mPageChangeListener != null) {
            mPageChangeListener.onSpeechPause();
        }
    }

    public void resumeSpeech() {
        if (!isSpeechMode) {
            return;
        }
        isSpeeching = true;
        if (mPageChangeListener != null) {
            mPageChangeListener.onSpeechResume();
        }
    }

    /**
     * Ends reading aloud and goes back to turning pages by hand.
     */
    public void exitSpeech() {
        isSpeechMode = false;
        isSpeeching = false;
        isSpeechPending = false;
        mPageView.setChangePage(isAutoRead ? 9 : 1);
        if (mPageChangeListener != null) {
            mPageChangeListener.onSpeechExit();
        }
        mPageView.drawCurPage(false);
    }

    /*****************************************interface*****************************************/

    public interface OnPageChangeListener {
        /**
         * 作用：章节切换的时候进行回调
         *
         * @param pos:切换章节的序号
         */
        void onChapterChange(int pos);

        /**
         * 作用：请求加载章节内容
         *
         * @param requestChapters:需要下载的章节列表
         */
        void requestChapters(List<ChapterEntity> requestChapters);

        /**
         * 作用：章节目录加载完成时候回调
         *
         * @param chapters：返回章节目录
         */
        void onCategoryFinish(List<ChapterEntity> chapters);

        /**
         * 作用：章节页码数量改变之后的回调。==> 字体大小的调整，或者是否关闭虚拟按钮功能都会改变页面的数量。
         *
         * @param count:页面的数量
         */
        void onPageCountChange(int count);

        /**
         * 作用：当页面改变的时候回调
         *
         * @param pos:当前的页面的序号
         */
        void onPageChange(int pos);

        /**
         * The "more" menu was asked for (NetPageLoader.setMoreSet).
         */
        void moreSet();

        /**
         * A reader setting was changed in the setting sheet.
         */
        void guanggao();

        /**
         * The unlock band was tapped: play the reward video.
         */
        void startReword();

        /**
         * The close-ad band was tapped.
         */
        void chayeBtnClick();

        /**
         * The video band was tapped.
         */
        void startVidio();

        /**
         * The ad-free / open-VIP button was tapped.
         */
        void noadread();

        /**
         * The free-books button of the VIP band was tapped.
         */
        void goToBookStore();

        /**
         * Scrolled past the last page of the book.
         */
        void goFinal();

        /**
         * Read this page's text aloud; call speechNextPage when it has been read.
         */
        void onSpeech(String text);

        void onSpeechPause();

        void onSpeechResume();

        void onSpeechExit();
    }
}
