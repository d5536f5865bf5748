/*
 * Builds one TextView per title in a horizontal row. The pager's page-selected events restyle the
 * tabs, and its page-scrolled events scroll the row and redraw the underline. The tabs follow the
 * pager only once setViewPager has attached the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the custom MySlidingTabLayout built on FlycoTabLayout: a scrollable row of text
 * tabs for a ViewPager, one per title, with a line under the current tab that slides with the
 * pager. A tap on a tab shows its page. The current tab has the selected text colour (and is bold
 * when setTextBold(true)), the others the unselected colour.
 */
public class MySlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentOffset;
    private int mIndicatorColor = Color.WHITE;
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);
    private boolean mTextBold;
    private final int mIndicatorHeight;
    private final int mTabPadding;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentTab = position;
            mCurrentOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }
    };

    public MySlidingTabLayout(Context context) {
        this(context, null);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        mIndicatorHeight = Math.round(2 * density);
        mTabPadding = Math.round(12 * density);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        mTabsContainer.removeAllViews();
        // Null titles leave the row empty, and a title count that differs from the adapter's page
        // count is not checked. FlycoTabLayout's SlidingTabLayout.setViewPager instead throws
        // IllegalStateException in these cases: a null pager or adapter, null or empty titles, or
        // a title count unlike the adapter's.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                final int index = i;
                TextView tab = new TextView(getContext());
                tab.setText(titles[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tab.setPadding(mTabPadding, 0, mTabPadding, 0);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentTab(index);
                    }
                });
                mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        mCurrentTab = viewPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabStyles(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        mCurrentTab = currentTab;
        mCurrentOffset = 0;
        updateTabStyles(currentTab);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles(selectedIndex());
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles(selectedIndex());
    }

    public void setTextBold(boolean textBold) {
        mTextBold = textBold;
        updateTabStyles(selectedIndex());
    }

    private int selectedIndex() {
        return mViewPager != null ? mViewPager.getCurrentItem() : mCurrentTab;
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? mTextSelectColor : mTextUnselectColor);
            tab.setTypeface(null, mTextBold && isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() + (int) (mCurrentOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft() + mTabPadding;
        float right = current.getRight() - mTabPadding;
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentOffset > 0) {
            left += (next.getLeft() + mTabPadding - left) * mCurrentOffset;
            right += (next.getRight() - mTabPadding - right) * mCurrentOffset;
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}
