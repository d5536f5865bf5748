package com.dradatec.androidtwelve.ui.view.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager of pages inflated from one layout, one page per model. The page views
 * are filled by the XBannerAdapter given to loadImage, with the model and its position in the
 * list. With more than one page it can turn pages by itself (auto play) and, with hand loop on,
 * be swiped round past the last page to the first. A touch pauses auto play until it ends.
 */
public class XBanner extends RelativeLayout {

    /** Fills one page view with its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /** Page count of a looping pager, in rounds of the model list; it starts in the middle. */
    private static final int LOOP_ROUNDS = 200;
    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private int mLayoutResId;
    private final List<Object> mModels = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private boolean mIsAutoPlay = true;
    private boolean mIsHandLoop = false;

    private final Runnable mAutoSwitchTask = new Runnable() {
        @Override
        public void run() {
            int count = getPageCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next < count ? next : 0, true);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param layoutResId layout of one page
     * @param models      one model per page, handed to the XBannerAdapter
     * @param tips        captions per page; this banner shows none
     */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        mLayoutResId = layoutResId;
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        setUpPager();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        // Pages made before the adapter was known are made again with it.
        if (!mModels.isEmpty()) {
            setUpPager();
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mIsAutoPlay = autoPlayAble;
    }

    public void setHandLoop(boolean handLoop) {
        if (mIsHandLoop != handLoop) {
            mIsHandLoop = handLoop;
            if (!mModels.isEmpty()) {
                setUpPager();
            }
        }
    }

    /** Sets how long, in ms, one page takes to slide in. */
    public void setPageChangeDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(mViewPager, new FixedDurationScroller(getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (mIsAutoPlay && mModels.size() > 1) {
            postDelayed(mAutoSwitchTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsAutoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private boolean isLooping() {
        return mIsHandLoop && mModels.size() > 1;
    }

    private int getPageCount() {
        return isLooping() ? mModels.size() * LOOP_ROUNDS : mModels.size();
    }

    private void setUpPager() {
        mViewPager.setAdapter(new BannerPagerAdapter());
        if (isLooping()) {
            mViewPager.setCurrentItem(mModels.size() * (LOOP_ROUNDS / 2), false);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int realPosition = position % mModels.size();
            View view = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, mModels.get(realPosition), view, realPosition);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** ViewPager scroller that always takes the set duration. */
    private static class FixedDurationScroller extends Scroller {
        private static final Interpolator INTERPOLATOR = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };
        private final int mDuration;

        FixedDurationScroller(Context context, int duration) {
            super(context, INTERPOLATOR);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
