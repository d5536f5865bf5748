package com.chad.library.adapter.base.loadmore;

import android.view.View;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView: describes the row BaseQuickAdapter
 * shows after the data while more can be loaded. The layout holds three views, one per state
 * (loading, failed, no more); the row shows the one that matches the current state and hides the
 * others. In the default state (waiting) it shows the loading view.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Shows, in the inflated load-more row, the view of the current state. */
    public void convert(View row) {
        boolean loading = mLoadMoreStatus == STATUS_DEFAULT || mLoadMoreStatus == STATUS_LOADING;
        setVisible(row, getLoadingViewId(), loading);
        setVisible(row, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        setVisible(row, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    /** The view that, when clicked in the failed state, asks for the page again. */
    public View getLoadFailView(View row) {
        return row.findViewById(getLoadFailViewId());
    }

    private static void setVisible(View row, int id, boolean visible) {
        if (id == 0) {
            return;
        }
        View view = row.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
