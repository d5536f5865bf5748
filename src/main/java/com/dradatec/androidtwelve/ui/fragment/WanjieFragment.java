/*
 * Shows the module list for the "wanben" page configuration and one gender, reading a disk cache
 * first and asking the presenter for network data when the cache is missing or unreadable.
 * initView reads the "sex" argument and wires the two RecyclerViews, the swipe-refresh layout and
 * the error ViewStub. initData then reads the cached JSON on a worker thread and hands each
 * outcome back to the UI thread. The presenter answers through getRListmodulesSuccess or getError,
 * and both switch between the lists and the error panel and stop the refresh spinner.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.MultipleItem;
import com.dradatec.androidtwelve.entity.ShopDataBean;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.ui.adapter.WanbenAdapter;
import com.dradatec.androidtwelve.ui.presenter.ListmodulesPresenter;
import com.dradatec.androidtwelve.ui.view.ListmodulesView;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.ui.widght.MySwipeRefreshLayout;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view; only the module-list, error, loading and toast callbacks do work,
 * while the banner, flow and shop callbacks are empty.
 */
public class WanjieFragment extends BaseLazyFragment<ListmodulesPresenter> implements ListmodulesView.View {

    private RecyclerView recycler_view;
    private RecyclerView recycler_bottom;
    private List<MultipleItem> flowInformationData;
    /**
     * Backing list handed to WanbenAdapter once at construction; later results reach the adapter
     * through setData rather than through this list.
     */
    private List<ListmodulesBean.DataBean> list;
    WanbenAdapter mBoutiqueAdapter;
    private LinearLayoutManager linearLayoutManager,linearLayoutManager_bottom;
    private ListmodulesBean listmodulesBean;
    /**
     * Used both as the request argument and as part of the cache key, so the cached and requested
     * pages always match.
     */
    private String pageconfig = "wanben";
    private int page = 1;
    private int pagesize = 0;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private ViewGroup container;
    private ViewStub viewStub;
    private NestedScrollView nestedScrollView;
    private List<ListmodulesBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.boutique_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gender code from the fragment arguments; a missing bundle, null or empty value becomes "nv".
     * It picks the presenter request and the cache key suffix.
     */
    private String sex;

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
        onVisible();
        recycler_view = getView(R.id.recycler_view);
        recycler_bottom = getView(R.id.recycler_bottom);

        // The error panel stub is found on the root view; it stays hidden until an offline or
        // error path makes it visible.
        viewStub = mRootView.findViewById(R.id.base_loading_error_viewstub_a);

        initSwipeLayout();
        // Turning off change animations stops the bottom list from cross-fading items when they
        // are updated in place.
        SimpleItemAnimator items = (SimpleItemAnimator) recycler_bottom.getItemAnimator();
        items.setSupportsChangeAnimations(false);
        // Nested scrolling is off on both lists so the outer NestedScrollView scrolls them
        // together as one page.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_bottom.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        nestedScrollView = getView(R.id.nested);
        linearLayoutManager_bottom = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();
        list= new ArrayList<>();
        mBoutiqueAdapter = new WanbenAdapter(getContext(), list);
        // Stable ids make RecyclerView match items by the adapter's getItemId, so the adapter must
        // return a distinct id per item.
        mBoutiqueAdapter.setHasStableIds(true);
        recycler_view.setAdapter(mBoutiqueAdapter);
        setLoadMore();
        // The spinner shows from the start and is stopped by the success, error or offline paths.
        mySwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        super.initData();
        try {

            // The cache read is disk I/O, so it runs on a worker thread, and every outcome is
            // posted back with AppUtils.runOnUI before it touches views.
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    // Key example: sex "nan" gives "store_wanbentrue", and the default "nv" gives
                    // "store_wanbenfalse"; getError builds the same key.
                    String data = ACache.get(MyApplication.getMyApplication()).getAsString("store_" + pageconfig+("nv".equals(sex) ? "false" : "true"));
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // Malformed cached JSON makes Gson throw, which lands in the catch
                            // below and falls back to the network.
                            ListmodulesBean bean = new Gson().fromJson(data, ListmodulesBean.class);
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean != null) {
                                        getRListmodulesSuccess(bean);
                                    } else {
                                        loadFromNetworkOrShowError();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    loadFromNetworkOrShowError();
                                }
                            });
                        }

                    }else{
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                loadFromNetworkOrShowError();
                            }
                        });
                    }


                }
            }, ThreadType.NORMAL_THREAD);
        } catch (Exception e) {
            e.printStackTrace();
            if (NetWorkUtils.isNetworkConnected(getContext())) {
                mPresenter.getlistmodulesWithSex(pageconfig, sex);
            } else {
                showContextView();
            }
        }



    }

    /**
     * Shared fallback when no usable cached bean exists: online sends the request, offline shows
     * the error panel.
     */
    private void loadFromNetworkOrShowError() {
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            mPresenter.getlistmodulesWithSex(pageconfig, sex);
        } else {
            // Offline with no usable cache, the error panel appears and the spinner stops. The
            // reload button hides the panel and sends the request again.
            showContextView();
            viewStub.setVisibility(View.VISIBLE);
            mySwipeRefreshLayout.setRefreshing(false);
            setReloadButton();
        }
    }

    /** The error panel's reload button hides the panel and sends the request again. */
    private void setReloadButton() {
        getView(R.id.tv_reload_content).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                viewStub.setVisibility(View.GONE);
                mPresenter.getlistmodulesWithSex(pageconfig, sex);
            }
        });
    }

    private void initSwipeLayout() {
        mySwipeRefreshLayout = getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Online, the error panel hides before the request. Offline, the spinner stops at once but
        // the request is still sent, so getError decides what to show.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtils.isNetworkConnected(getContext())) {
                    viewStub.setVisibility(View.GONE);
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                }
                mPresenter.getlistmodulesWithSex(pageconfig, sex);

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setLoadMore() {

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int measuredHeight = v.getChildAt(0).getMeasuredHeight();
                int measuredHeight1 = v.getMeasuredHeight();
            }
        });
    }

    @Override
    public void getError() {
        // The cache is read on the calling thread before the UI post, using the same gender-based
        // key as initData.
        String data = ACache.get(MyApplication.getMyApplication()).getAsString("store_" + pageconfig +( "nv".equals(sex) ? "false" : "true"));
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
                // With cached data, the lists come back and the cached bean is shown; if it fails
                // to parse or has no data, the lists stay visible with their old content.
                if (!TextUtils.isEmpty(data)) {
                    viewStub.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    recycler_bottom.setVisibility(View.VISIBLE);
                    ListmodulesBean bean = null;
                    try {
                        bean = new Gson().fromJson(data, ListmodulesBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null && bean.getData() != null) {
                        getRListmodulesSuccess(bean);
                    }
                } else {

                    // With no cache, the lists are hidden and the error panel with its reload
                    // button takes their place.
                    viewStub.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    recycler_bottom.setVisibility(View.GONE);
                    setReloadButton();

                }
            }
        });

    }

    @Override
    public void getRListmodulesSuccess(ListmodulesBean bean) {
        // A null bean returns early, so views and the spinner are left as they are.
        if (bean == null) {
            return;
        }
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                viewStub.setVisibility(View.GONE);
                recycler_bottom.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setRefreshing(false);
                // If a swipe starts a new refresh within 500 ms, this delayed call stops that
                // spinner as well.
                mySwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
                showContextView();

                // Both the cache paths and the network path end here, so the adapter always shows
                // the most recent bean delivered.
                mBoutiqueAdapter.setData(bean.getData());
                dissmissLoading();

            }
        });

        showContextView();

    }

    @Override
    public void dissmissLoading() {
        // Ending the loading state means switching to the content view; other callers reach this
        // too.
        showContextView();
    }

    @Override
    public void showToast(String s) {
        // The application context is used, so the toast does not depend on the fragment still
        // being attached.
        MyToast.showShortToast(MyApplication.getMyApplication(), s);
    }

    @Override
    public void getBannerSuccess(BannerBean banner) {

    }

    @Override
    public void getFlowInformationSuccess(FlowBooksEntity response) {

    }

    @Override
    public void getShopSuccess(ShopDataBean bean) {

    }
}
