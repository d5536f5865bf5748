/*
 * Builds one channel's rank lists as a row of text tabs over a list, showing a cached answer at
 * once and then always refreshing from the network. requestRanks cancels any earlier request,
 * caches a usable answer and passes it to showRanks. showRanks rebuilds the tabs from mRanks and
 * calls selectRank. selectRank recolors the tabs and copies the chosen module's books into mList,
 * which the adapter reads. mSelected outlives each refresh, so the same tab stays chosen while it
 * still exists.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.NanRetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.NvRetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.BookStoreRankFragmentAdapter;
import com.dradatec.androidtwelve.ui.presenter.RankPresenter;
import com.dradatec.androidtwelve.ui.view.RankView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank lists of one channel ("sex" argument, "nv" when missing): the modules of the
 * "ranklists" page of that channel's store, one tab each, the chosen one listed by
 * BookStoreRankFragmentAdapter. The last answer is kept in ACache for a day and shown first.
 */
public class BookStoreRankFragment extends BaseLazyFragment<RankPresenter> implements RankView.View {

    /**
     * Page name sent to the service; it is also part of the cache key.
     */
    private final String pageconfig = "ranklists";
    private String sex;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mTabsScroll;
    private LinearLayout mTabs;
    private TextView mReloadView;

    private BookStoreRankFragmentAdapter mAdapter;
    private final List<ListmodulesBean.DataBean.ContentBean> mList = new ArrayList<>();
    /**
     * Modules of the last answer shown; index i is tab i, in the same order as the children of
     * mTabs.
     */
    private List<ListmodulesBean.DataBean> mRanks = new ArrayList<>();
    /**
     * Index of the chosen tab in mRanks; starts at 0 and is kept across refreshes.
     */
    private int mSelected;
    private Disposable mDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.bookstore_rank_fragment;
    }

    @Override
    protected RankPresenter initPresenter() {
        // A presenter is created, but the requests in this class go straight to the service
        // helpers.
        return new RankPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            sex = arguments.getString("sex");
        }
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }
        mRefreshLayout = getView(R.id.refresh);
        mRecyclerView = getView(R.id.recycler_view);
        mTabsScroll = getView(R.id.rank_tabs_scroll);
        mTabs = getView(R.id.rank_tabs);
        mReloadView = getView(R.id.tv_reload);

        mAdapter = new BookStoreRankFragmentAdapter(getContext(), mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRanks();
            }
        });
        mReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReloadView.setVisibility(View.GONE);
                mRefreshLayout.setRefreshing(true);
                requestRanks();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike the category list, a cached answer does not stop the request; it only fills the
        // screen until the answer arrives.
        ListmodulesBean cached = readCache();
        if (cached != null) {
            showRanks(cached);
        }
        mRefreshLayout.setRefreshing(true);
        requestRanks();
    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * "store_ranklists" + "false" for the girls' channel, "true" for the boys', as the other store
     * lists name their caches.
     */
    private String cacheKey() {
        // For example "nan", or any other value but "nv", gives "store_ranklists" + "true".
        return "store_" + pageconfig + ("nv".equals(sex) ? "false" : "true");
    }

    private ListmodulesBean readCache() {
        String data = ACache.get(MyApplication.getMyApplication()).getAsString(cacheKey());
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // A corrupt cache is treated as missing; Gson can also return null for blank JSON.
            return new Gson().fromJson(data, ListmodulesBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void requestRanks() {
        // Only the latest request may update the tabs.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        Single<ListmodulesBean> request = "nan".equals(sex)
                ? NanRetrofitWithGsonHelper.getService().getListmodules(pageconfig)
                : NvRetrofitWithGsonHelper.getService().getListmodules(pageconfig);
        mDisposable = request.compose(RxUtil::toSimpleSingle).subscribe(bean -> {
            if (mAdapter == null) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            // A missing or empty data list counts as a failure and is not cached, so an older good
            // copy survives.
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                showError();
                return;
            }
            // Kept for 86400 seconds, one day.
            ACache.get(MyApplication.getMyApplication()).put(cacheKey(), new Gson().toJson(bean), 86400);
            showRanks(bean);
        }, throwable -> {
            throwable.printStackTrace();
            if (mAdapter == null) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            showError();
        });
    }

    /**
     * With nothing listed yet the reload text shows; a list already shown stays.
     */
    private void showError() {
        if (mList.isEmpty()) {
            mReloadView.setVisibility(View.VISIBLE);
        }
    }

    private void showRanks(ListmodulesBean bean) {
        // Guards against a cached answer that has no modules.
        if (bean.getData() == null || bean.getData().isEmpty()) {
            return;
        }
        mReloadView.setVisibility(View.GONE);
        // The answer's own list is kept, not copied.
        mRanks = bean.getData();
        // For example, with tab 3 chosen and a new answer of 2 modules, the choice falls back to 0
        // so selectRank stays in range.
        if (mSelected >= mRanks.size()) {
            mSelected = 0;
        }
        // Tabs are rebuilt on every answer; the old views and their listeners are dropped with
        // them.
        mTabs.removeAllViews();
        for (int i = 0; i < mRanks.size(); i++) {
            TextView tab = new TextView(getContext());
            // A null name shows as empty text rather than failing in the language conversion.
            tab.setText(Tools.convertToCurrentLanguage(mRanks.get(i).getM_name() == null ? "" : mRanks.get(i).getM_name()));
            tab.setTextSize(14);
            tab.setGravity(Gravity.CENTER);
            // 12 dp in pixels, for example 24 px at density 2.0.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            // A final copy lets each listener keep its own tab index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRank(index);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A single rank needs no tabs.
        mTabsScroll.setVisibility(mRanks.size() > 1 ? View.VISIBLE : View.GONE);
        selectRank(mSelected);
    }

    private void selectRank(int index) {
        mSelected = index;
        // Coloring by child index depends on mTabs children matching mRanks order, as showRanks
        // builds them.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.theme : R.color.black));
        }
        mList.clear();
        // The index is in range when it comes from a tab or from mSelected after the check in
        // showRanks.
        List<ListmodulesBean.DataBean.ContentBean> content = mRanks.get(index).getContent();
        if (content != null) {
            mList.addAll(content);
        }
        mAdapter.notifyDataSetChanged();
        // Jumps to the top so a new tab does not open at the previous tab's scroll position.
        mRecyclerView.scrollToPosition(0);
    }
}
