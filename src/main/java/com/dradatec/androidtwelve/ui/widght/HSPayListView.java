package com.dradatec.androidtwelve.ui.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of pay types on the recharge page. It sits in the scrolling page, so it is measured as
 * tall as all its rows and never scrolls itself.
 */
public class HSPayListView extends ListView {

    public HSPayListView(Context context) {
        super(context);
    }

    public HSPayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSPayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
