/*
 * Hosts one reading page: a NetPageLoader renders page content into bitmaps owned by a
 * PageAnimation, and this view draws that animation and routes touches to it. Animation callbacks
 * (has previous or next page, cancel, finish) pass through mPageAnimListener to the loader and to
 * an external TouchListener. onSizeChanged stores the size, re-lays out the loader and builds
 * overlay bitmaps, and setPageMode can only build an animation once a size is known. The
 * changePage value switches both touch and drawing behavior: 10 toggles speech, 9 toggles auto
 * reading with a split-bitmap draw, and any other value uses normal page turning with hit-tested
 * tap regions.
 */
package com.dradatec.androidtwelve.ui.widght.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.ui.widght.animation.CoverPageAnim;
import com.dradatec.androidtwelve.ui.widght.animation.HorizonPageAnim;
import com.dradatec.androidtwelve.ui.widght.animation.NonePageAnim;
import com.dradatec.androidtwelve.ui.widght.animation.PageAnimation;
import com.dradatec.androidtwelve.ui.widght.animation.ScrollPageAnim;
import com.dradatec.androidtwelve.ui.widght.animation.SimulationPageAnim;
import com.dradatec.androidtwelve.ui.widght.animation.SlidePageAnim;
import com.dradatec.androidtwelve.utils.BitmapUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.dradatec.androidtwelve.utils.Utils;

import java.util.List;

/**
 * 页面显示View
 */
public class PageView extends RelativeLayout {
    private static final String TAG = "BookPageWidget";
    private int mViewWidth = 0; // 当前View的宽
    private int mViewHeight = 0; // 当前View的高
    /**
     * Display and touch mode selector: onTouchEvent treats 10 as speech reading and 9 as auto
     * reading, onDraw special-cases 9, and every other value, including the default 1, gets normal
     * page-turn handling.
     */
    private int changePage = 1;
    /*****************params**********************/
    private int mBgColor = 0xFFCEC29C;
    private PageMode mPageMode = PageMode.SIMULATION;
    /*****************View*********************/
    private NetPageLoader mPageLoader;
    /**
     * Stays null until setPageMode runs with a non-zero size, which is why most methods below
     * check it for null first.
     */
    private PageAnimation mPageAnim;
    /*****************************预加载完成*************************/
    private boolean isPrepare;
    // 唤醒菜单的区域
    private RectF mCenterRect = null;
    /**
     * Handed to every animation built in setPageMode; hasPrev and hasNext both notify the
     * TouchListener and then ask the loader to move.
     */
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            return PageView.this.hasPrevPage();
        }

        @Override
        public boolean hasNext() {
            return PageView.this.hasNextPage();
        }

        @Override
        public void pageCancel() {
            PageView.this.pageCancel();
        }

        @Override
        public void finish(int peartimes, String book_url) {
            // Forwarding, and the ad view toggling below, happen only when a TouchListener has
            // been set.
            if (mTouchListener != null) {
                mTouchListener.finish(peartimes, book_url);
                mTouchListener.finish1(peartimes, book_url);
                // On the last page the ad view is shown only if the loader can still turn in
                // either direction; on any other page it is hidden.
                if (mPageLoader.isLast()) {
                    if (mPageLoader.canTurnNextPage() || mPageLoader.canTurnUpPage())
                        mPageLoader.showAdView();
                } else {
                    mPageLoader.hideAdView();
                }
            }
        }

        @Override
        public void visibityAdView() {
            if (mTouchListener != null) {
                mTouchListener.visibityAdView();
            }
        }

        @Override
        public void invisibityAdView() {
            if (mTouchListener != null) {
                mTouchListener.invisibityAdView();
            }
        }


    };
    /**
     * Start point of the current gesture, recorded on ACTION_DOWN and compared against the touch
     * slop on ACTION_MOVE.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    private boolean isMove = false;

    /**
     * Inflates the chapter_ad_dialog layout with no parent and returns its root view.
     */
    private View createView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return LayoutInflater.from(getContext()).inflate(R.layout.chapter_ad_dialog, null);
    }


    /**
     * Chains to the two-argument and then the three-argument constructor, and each level calls
     * createView, so this path runs it three times.
     */
    public PageView(Context context) {
        this(context, null);
        createView();
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        createView();
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }


    /**
     * Used only in auto-read mode (changePage 9): onDraw draws this many top rows of autoBitmap
     * over autoCurBitmap, with a divider line just below them when positive.
     */
    public int h;

    public TouchListener getmTouchListener() {
        return mTouchListener;
    }

    /**
     * Overlay bitmaps from BitmapUtils, built lazily; the first four are view-width by 150dp,
     * while the load-error bitmap covers the whole view.
     */
    private Bitmap bitmap_load_error, bitmap_vipbook, bitmap_subscribe, bit_quguanggao, bitmap_vidio;


    /**
     * Creates only the bitmaps that are still null, so repeated calls are cheap; it reads
     * mViewWidth and mViewHeight, which stay 0 until onSizeChanged runs.
     */
    private void initSubscribeBitmap() {
        if (bitmap_subscribe == null)
            bitmap_subscribe = bitmapUtils.getPic(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));

        if (bitmap_vipbook == null)
            bitmap_vipbook = bitmapUtils.getVipBookBitmap(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));

        if (bit_quguanggao == null)
            bit_quguanggao = bitmapUtils.getQuguangg(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));


        if (bitmap_vidio == null)
            bitmap_vidio = bitmapUtils.getVidio(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));


        if (bitmap_load_error == null)
            bitmap_load_error = bitmapUtils.getErrorBitmap(getContext(), mViewWidth, mViewHeight);


    }


    public Bitmap getBitmap_vidio() {
        return bitmap_vidio;
    }

    /**
     * Unlike initSubscribeBitmap, rebuilds all five bitmaps regardless of whether they already
     * exist, so the cached images are regenerated at the current size.
     */
    public void changelanguage() {

        bit_quguanggao = bitmapUtils.getQuguangg(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));

        bitmap_vidio = bitmapUtils.getVidio(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));


        bitmap_subscribe = bitmapUtils.getPic(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));

        bitmap_vipbook = bitmapUtils.getVipBookBitmap(getContext(), mViewWidth, Utils.dip2px(getContext(), 150));


        bitmap_load_error = bitmapUtils.getErrorBitmap(getContext(), mViewWidth, mViewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Cleared so the center tap area is recomputed from the new size on the next tap.
        mCenterRect = null;
        // drawNextPage and drawCurPage do nothing until this flag is set by the first size change.
        isPrepare = true;
        if (mPageLoader != null) {
            Log.e("重新计算", "重新计算页面");
            // Lets an existing loader re-lay out its pages for the new dimensions.
            mPageLoader.prepareDisplay(w, h);
        }
        // Bitmaps are built once a real size arrives; initSubscribeBitmap then fills whichever of
        // the five are missing.
        if (bitmap_subscribe == null || bitmap_vipbook == null) {
            Log.e("初始化订阅布局", "初始化订阅布局");
            initSubscribeBitmap();
        }

    }


    public Bitmap getBitmap_load_error() {
        return bitmap_load_error;
    }

    public Bitmap getBit_quguanggao() {
        return bit_quguanggao;
    }

    public Bitmap getBitmap_subscribe() {
        return bitmap_subscribe;
    }

    public Bitmap getBitmap_vipbook() {
        return bitmap_vipbook;
    }

    /**
     * Always stores the mode, but builds a new animation only when both dimensions are known;
     * otherwise mPageAnim is left unchanged until a later call.
     */
    void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        if (mViewWidth == 0 || mViewHeight == 0) return;
        switch (mPageMode) {
            case SIMULATION:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight,
                        this, mPageAnimListener);
                break;
            case COVER:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this,
                        mPageAnimListener);
                break;
            case SLIDE:
                mPageAnim = new SlidePageAnim(mViewWidth, mViewHeight,
                        this, mPageAnimListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this,
                        mPageAnimListener);
                break;
            // Scroll mode needs the loader's margin height, so without a loader mPageAnim keeps
            // its previous value.
            case SCROLL:
                if (mPageLoader != null)
                    mPageAnim = new ScrollPageAnim(mViewWidth, mViewHeight,
                            0, mPageLoader.getMarginHeight(), this, mPageAnimListener);
                break;
            default:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this,
                        mPageAnimListener);
        }
    }
    /**
     * The animation's next bitmap is the canvas the loader draws into from drawNextPage and
     * drawCurPage.
     */
    public Bitmap getNextBitmap() {
        if (mPageAnim == null) return null;
        return mPageAnim.getNextBitmap();
    }


    public Bitmap getBgBitmap() {
        if (mPageAnim == null) return null;
        return mPageAnim.getBgBitmap();
    }

    /**
     * Returns false in scroll mode without animating; otherwise returns true even when
     * startPageAnim stops early because there is no previous page.
     */
    public boolean autoPrevPage() {
        if (mPageAnim instanceof ScrollPageAnim) {
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.PRE);
            return true;
        }
    }

    public Bitmap getAutoBitmap() {
        return autoBitmap;
    }

    public void setAutoBitmap(Bitmap autoBitmap) {
        this.autoBitmap = autoBitmap;
    }

    private Bitmap autoBitmap;
    private Bitmap autoCurBitmap;

    public void setAutoCurBitmap(Bitmap autoCurBitmap) {
        this.autoCurBitmap = autoCurBitmap;
    }

    /**
     * When isUpdate is false, snapshots autoBitmap into autoCurBitmap as a mutable RGB_565 copy
     * before the loader draws new content into autoBitmap, so onDraw can show the old page under
     * the new strip; autoBitmap must be non-null then.
     */
    public void drawAutoBitmap(boolean isUpdate) {
        if (!isUpdate) {
            autoCurBitmap = autoBitmap.copy(Bitmap.Config.RGB_565, true);
        }
        //开始绘制
        if (mPageLoader != null) {
            mPageLoader.autoDrawPage(autoBitmap);
        }
    }

    public boolean autoNextPage() {
        //如果不是滚动的话那么就继续执行
        if (mPageAnim instanceof ScrollPageAnim) {
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.NEXT);
            return true;
        }
    }

    public PageAnimation getmPageAnim() {
        return mPageAnim;
    }

    /**
     * 开始进行翻页动画
     *
     * @param direction 方向
     */
    private void startPageAnim(PageAnimation.Direction direction) {
        // Needs both a TouchListener and an animation; without either the call does nothing.
        if (mTouchListener == null) return;
        if (mPageAnim == null) return;
        //是否正在执行动画
        abortAnimation();
        //初始化起始点
        Boolean hasNext = false;
        // NEXT starts the animation from the bottom-right corner and PRE from the bottom-left; for
        // a 1080x1920 view NEXT uses (1080,1920) and PRE uses (0,1920).
        if (direction == PageAnimation.Direction.NEXT) {
            int x = mViewWidth;
            int y = mViewHeight;
            //初始化动画
            mPageAnim.setStartPoint(x, y);
            mPageAnim.setTouchPoint(x, y);
            //判断是否下一页存在
            hasNext = hasNextPage();
            mPageAnim.setDirection(direction);

            if (!hasNext) {
                //最后一页
                return;
            }
        } else {
            int y = mViewHeight;
            //初始化动画
            mPageAnim.setStartPoint(0, y);
            mPageAnim.setTouchPoint(0, y);
            mPageAnim.setDirection(direction);
            //判断是否存在上一页
            hasNext = hasPrevPage();
            if (!hasNext) {
                return;
            }
        }
        /**调用startAnim函数执行动画*/
        mPageAnim.startAnim();
        // postInvalidate schedules a redraw and can be called from a non-UI thread.
        this.postInvalidate();
    }

    public void setChangePage(int changePage) {
        this.changePage = changePage;
    }

    public void setBgColor(int color) {
        this.mBgColor = color;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside auto reading autoCurBitmap is null, so the page background and animation are
        // painted here before the mode switch.
        if (autoCurBitmap == null) {
            canvas.drawColor(mBgColor);
            if (mPageAnim != null) {
                mPageAnim.draw(canvas);
            }
        }
        if (h == mViewHeight) {
            Log.e("目前", "height");
        }
        switch (changePage) {
            case 9:
                //自动阅读的情况
                if (autoCurBitmap != null && !autoCurBitmap.isRecycled())
                    canvas.drawBitmap(autoCurBitmap, 0, 0, null);
                // Source and destination rects are equal, so the top h rows of autoBitmap are
                // copied without scaling; with h=600 and width 1080 that is (0,0,1080,600) and the
                // divider is drawn at y=601 with a default Paint.
                Rect rect1 = new Rect(0, 0, mViewWidth, h);

                // Mode 9 assumes autoBitmap is non-null; only a recycled bitmap is skipped.
                if (!autoBitmap.isRecycled())
                    canvas.drawBitmap(autoBitmap, rect1, rect1, null);
                if (h > 0) {
                    if (mPaint == null) {
                        mPaint = new Paint();
                    }
                    canvas.drawLine(0, h + 1, mViewWidth, h + 1, mPaint);
                }

                break;
            default:
                canvas.drawColor(mBgColor);
                if (mPageAnim != null) {
                    mPageAnim.draw(canvas);
                }
                break;
        }
    }

    private Paint mPaint;

    /**
     * Ensures the overlay bitmaps exist and then fully redraws the current page, swallowing any
     * exception.
     */
    public void setCheck1() {
        try {
            initSubscribeBitmap();
            drawCurPage(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getChangePage() {
        return changePage;
    }

    private boolean canTouch = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
//        根据当前的状态来判断是否应该显示点击区域
        if (mPageLoader == null) {
            return false;
        }
        // In speech mode every event toggles between pausing and resuming speech; pausing also
        // tells the TouchListener, which must be set.
        if (changePage == 10) {
            /**
             * 如果正在读那么就停止
             */
            if (mPageLoader.isSpeeching()) {
                mPageLoader.pauseSpeech();
                mTouchListener.pauseSpeechRead();
            } else {
                mPageLoader.resumeSpeech();
            }

            return false;
        } else if (changePage == 9) {
            if (mPageLoader.getIsRunning()) {
                mPageLoader.pauseAutoRead();
                mTouchListener.pauseAutoRead();
            } else {
                mPageLoader.restartAutoRead();
            }
            //用来给自动阅读状态判断
            return false;
        }
        // canTouch comes from the TouchListener on ACTION_DOWN; when it is false, later events of
        // that gesture are consumed without effect until the next ACTION_DOWN.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;

                // mTouchListener is used without a null check here, so it must be set before
                // touches arrive in normal mode.
                canTouch = mTouchListener.onTouch();
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否大于最小滑动值。
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!isMove) {
                    // isMove latches true once movement on either axis exceeds the slop; with a
                    // slop of 24px, moving from x=100 to x=130 gives 30 > 24. Until then moves are
                    // not forwarded, so small jitter never starts a turn.
                    isMove = Math.abs(mStartX - event.getX()) > slop || Math.abs(mStartY - event.getY()) > slop;
                }

                // 如果滑动了，则进行翻页。
                if (isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is hit-tested in a fixed priority order: reload on error, unlock,
                // remove-ad, video, VIP date buttons, VIP book buttons, continue, then the center
                // menu. The first match returns true and the UP event never reaches the animation.
                if (!isMove) {
                    //重新加载
                    if (mPageLoader != null && mPageLoader.mStatus == PageLoader.STATUS_ERROR && mPageLoader.isInReload(x, y)) {
                        System.out.println("点击重新加载");
                        mPageLoader.setPageStatus(PageLoader.STATUS_LOADING);
                        mPageLoader.parseCurChapter();
                        return true;
                    }

                    if (mPageLoader.isJiesuo2() && mPageLoader.isInJiesuo(x, y)) {
                        /**
                         * 解锁按钮
                         */
                        mPageLoader.updateBtn();
                        mPageLoader.getmPageChangeListener().startReword();
                        return true;
                    }
                    /**
                     * 关闭按钮
                     */

                    if (mPageLoader.isChaye() && mPageLoader.isInRemoveAd(x, y)) {
                        // The remove-ad tap acts only when the application's getShowMoney is true;
                        // otherwise the tap falls through to the later checks.
                        if(MyApplication.getMyApplication().getShowMoney()) {
                            Log.e("点击了去guanggao", "");
                            mPageLoader.getmPageChangeListener().chayeBtnClick();
                            EventTool.pointCount("chaye_close");
                            return true;
                        }
                    }
                     /*
                    广告点击
                     */
                    if (!mPageLoader.isChaye() && mPageLoader.isShowBitmap() && mPageLoader.isShowVidio()) {
                        if (mPageLoader.isInVidio(x, y)) {
                            if (mPageLoader != null && mPageLoader.getmPageChangeListener() != null) {
                                if (mPageLoader.isLast()) {
                                    mPageAnim.toNext();
                                } else {
                                    mPageLoader.getmPageChangeListener().startVidio();
                                }
                            }
                            return true;
                        }
                    } else if (!mPageLoader.isChaye() && mPageLoader.isShowVidio()) {
                        if (mPageLoader.isInVidio(x, y)) {
                            if (mPageLoader != null && mPageLoader.getmPageChangeListener() != null) {
                                if (mPageLoader.isLast()) {
                                    mPageAnim.toNext();
                                } else {
                                    mPageLoader.getmPageChangeListener().startVidio();
                                }
                            }
                            return true;
                        }
                    }
                    /**
                     * 书籍订阅的两个按钮操作
                     */
                    if (mPageLoader != null && mPageLoader.getmCurPage() != null) {
                        // These two buttons apply only to pages with isVip equal to 1 while
                        // SharedPreferencesUtil.canShowVipDate allows them.
                        if (mPageLoader.getmCurPage().isVip == 1 && SharedPreferencesUtil.canShowVipDate()) {
                            if (mPageLoader.isInAdFreeButton(x, y)) {
                                try {
                                    EventTool.pointCount("readwg");
                                    mPageLoader.getmPageChangeListener().noadread();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            } else if (mPageLoader.isInContinueButton(x, y)) {
                                try {
                                    EventTool.pointCount("readjx");
                                    Log.e("店家的鸡蛋撒娇", "dasijdsajidsaj");
                                    // Continue stores the preference through setShowVipDate and
                                    // stops auto reading.
                                    SharedPreferencesUtil.setShowVipDate();
                                    mPageLoader.stopAuRead();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }
                    }

                    //检测是不是VIP书籍页面的两个按钮
                    if (mPageLoader != null && mPageLoader.getmCurPage() != null) {
                        // These buttons need both isVipBook and isVip equal to 1 on the current
                        // page and canShowVipBook to be true.
                        if (mPageLoader.getmCurPage().isVipBook == 1 && mPageLoader.getmCurPage().isVip == 1 && SharedPreferencesUtil.canShowVipBook()) {

                            if (mPageLoader.isInOpenVipButton(x, y)) {
                                try {
                                    mPageLoader.getmPageChangeListener().noadread();
                                    EventTool.pointCount("readvip");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            } else if (mPageLoader.isInFreeBooksButton(x, y)) {
                                try {
                                    mPageLoader.stopAuRead();
                                    mPageLoader.getmPageChangeListener().goToBookStore();
                                    EventTool.pointCount("readfree");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }
                    }

                    if (mPageLoader.isInContinue(x, y)) {
                        mPageAnim.toNext();
                        return true;
                    }
                    //是否点击了中间
                    if (mCenterRect == null) {
                        // Middle three-fifths of the width and middle third of the height, using
                        // integer division; for 1080x1920 that is (216,640,864,1280).
                        mCenterRect = new RectF(mViewWidth / 5, mViewHeight / 3, mViewWidth * 4 / 5, mViewHeight * 2 / 3);
                    }
                    if (mCenterRect.contains(x, y)) {
                        if (mTouchListener != null) {
                            //显示菜单
                            mTouchListener.center();
                        }
                        return true;
                    }
                }
                //滚动那快
                if (isMove && mPageAnim instanceof ScrollPageAnim && event.getY() - mStartY < 0) {
                    if (mPageLoader.canTurnNextPage()) {
                        if (mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH) {
                            if (mPageLoader.canfinal()) {
                                if (!mPageLoader.hasNextChapter() && mPageMode == PageMode.SCROLL) {
                                    mPageLoader.getmPageChangeListener().goFinal();
                                    return true;
                                }
                            }
                        }
                    }
                }
                //滚动状态
                mPageAnim.onTouchEvent(event);
                break;

        }

        return true;
    }

    /**
     * 判断是否存在上一页
     *
     * @return
     */
    private boolean hasPrevPage() {
        // The listener is notified before the loader is asked, and the result is false when there
        // is no loader.
        if (mTouchListener != null) {
            mTouchListener.prePage();
        }
        return mPageLoader != null && mPageLoader.prev();
    }

    private boolean hasNextPage() {
        if (mTouchListener != null) {
            mTouchListener.nextPage();
        }
        return mPageLoader != null && mPageLoader.next();
    }

    private void pageCancel() {
        // Cancelling notifies the listener first and then the loader.
        if (mTouchListener != null) {
            mTouchListener.cancel();
        }
        if (mPageLoader != null)
            mPageLoader.pageCancel();
    }

    /**
     * Called on each frame so the animation can advance its scroll position.
     */
    @Override
    public void computeScroll() {
        //进行滑动
        //偏移量
        if (mPageAnim != null)
            mPageAnim.scrollAnim();
        super.computeScroll();
    }

    public void abortAnimation() {
        if (mPageAnim != null) {
            mPageAnim.abortAnim();
        }
    }

    public boolean isRunning() {
        if (mPageAnim == null) {
            return false;
        }
        return mPageAnim.isRunning();
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public void setTouchListener(TouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    /**
     * 绘制下一页
     */
    public void drawNextPage() {
        // Skipped until the first size change; horizontal animations swap their bitmaps before the
        // loader draws into the next bitmap.
        if (!isPrepare) {
            return;
        }
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePage();
        }

        if (mPageLoader != null) {
            mPageLoader.drawPage(getNextBitmap(), false);
        }

    }

    private boolean canTurn = true;

    public void setCanTrun(boolean canTurn) {
        this.canTurn = canTurn;
    }

    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare) {
            return;
        }
        // A full redraw (isUpdate false) first resets the scroll animation's bitmaps; an update
        // keeps them and lets the loader redraw in place.
        if (!isUpdate) {
            if (mPageAnim instanceof ScrollPageAnim) {
                ((ScrollPageAnim) mPageAnim).resetBitmap();
            }
        }

        if (mPageLoader != null) {
            mPageLoader.drawPage(getNextBitmap(), isUpdate);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and clears the animation and drops both it and the loader; after reattaching,
        // getPageLoader builds a new loader and setPageMode must run again.
        try {
            if (mPageAnim != null) {
                mPageAnim.abortAnim();
                mPageAnim.clear();
            }
            mPageLoader = null;
            mPageAnim = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TouchListener mTouchListener;
    public interface TouchListener {
        void pauseAutoRead();

        void pauseSpeechRead();

        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();

        void finish(int peartimes, String book_url);

        void visibityAdView();

        void invisibityAdView();

        void finish1(int peartimes, String book_url);

    }

    /**
     * Returns the existing loader and ignores the arguments if one exists; otherwise non-empty
     * name and author are written onto collBook before the loader is created.
     */
    public PageLoader getPageLoader(BookShelf collBook, String name, String author, String cover_img, String source) {
        if (mPageLoader != null) {
            return mPageLoader;
        }
        if (collBook != null) {
            if (!TextUtils.isEmpty(name)) {
                collBook.setBookname(name);
            }
            if (!TextUtils.isEmpty(author)) {
                collBook.setAuthor(author);
            }
        }
        mPageLoader = new NetPageLoader(this, collBook, cover_img, source);

        // The loader is laid out right away if either dimension is already known; otherwise
        // onSizeChanged does it later.
        if (mViewWidth != 0 || mViewHeight != 0) {
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return mPageLoader;
    }
BitmapUtils bitmapUtils = new BitmapUtils();
   /**
    * The chapter list is passed on only when a loader exists; otherwise the call has no effect.
    */
   public void  setmChapterList(List<ChapterEntity> chapterList) {
        if (mPageLoader != null) {

            mPageLoader.setmChapterList(chapterList);
        }
    }

}
