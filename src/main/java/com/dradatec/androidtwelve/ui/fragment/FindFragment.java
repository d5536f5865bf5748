/*
 * Runs a discovery screen made of a collapsing app bar, an image carousel, a two-column grid of
 * hot tags and a book feed that grows page by page. The presenter is asked for carousel, tag and
 * feed data at start-up, on pull-to-refresh and when bus events arrive, and its success callbacks
 * fill the lists and notify the adapters. The feed page counter and pagesize are shared by the
 * feed callback, the load-more path and the click analytics. sparseArray keeps the feed list at
 * key 0 and an inflated error view at key 1, and code shows one while it hides the other. The
 * toolbar background fades in as the app bar collapses, and a divider line follows the scroll
 * position.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.entity.MultipleItem;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.flowlayout.SpaceItemDecoration;
import com.dradatec.androidtwelve.imageloader.BannnerImageLoader;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.LikeActivity;
import com.dradatec.androidtwelve.ui.activity.SearchActivity;
import com.dradatec.androidtwelve.ui.adapter.FlowInformationAdapter;
import com.dradatec.androidtwelve.ui.adapter.HotSearchAdapter;
import com.dradatec.androidtwelve.ui.presenter.FindFragmentPresenter;
import com.dradatec.androidtwelve.ui.view.FindfragmentView;
import com.dradatec.androidtwelve.ui.widght.MySwipeRefreshLayout;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FindFragment extends BaseLazyFragment<FindFragmentPresenter> implements FindfragmentView.View {
    /**
     * Width-to-height ratio of the carousel; a 1080 px wide screen gives a height of (int)(1080 /
     * 2.1) = 514 px.
     */
    public static final float BANNER_RATIO = 2.1f;
    Banner banner;
    /**
     * Recomputed on every scroll change of the nested scroll view, where it only decides whether
     * the divider line is shown.
     */
    private int alpha = 255;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private FlowInformationAdapter flowInformationAdapter;
    private NestedScrollView nestedScrollView;
    private LinearLayoutManager linearLayoutManager_bottom;
    private FlowBooksEntity mFlowBooksEntity;
    private RecyclerView recycler_bottom;
    private List<MultipleItem> flowInformationData;
    /**
     * Sent with every feed request, and also forms the cache key "store_" + pageconfig + "nan" or
     * "nv" read by getCacheData.
     */
    private String pageconfig = "informationbook";
    /**
     * Counts feed responses; 1 means the feed is fresh. It goes up after each non-null feed
     * response and is set back to 1 by refresh, the Switch event and the LikeChange event.
     */
    private int page = 1;
    /**
     * Item count of the first feed page, recorded only while page is 1. Until then it stays 0, so
     * every click falls through to the "other page" analytics key, because no index is below 0.
     */
    private int pagesize = 0;
    private RecyclerView flow_recyclerview;
    /**
     * The adapter is built over this list, and getHotTagSuccess refills it in place.
     */
    private List<HotTag.DataBean> hotdata = new ArrayList<>();
    private HotSearchAdapter adapter;
    private View view_line;
    /**
     * Holds the two bus subscriptions, which are cleared in onDestroyView so events stop reaching
     * a torn-down view.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    @Override
    protected FindFragmentPresenter initPresenter() {
        return new FindFragmentPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    protected void initView() {
        // Runs before initBanner, so banner is still null here and only the superclass part of
        // onVisible has an effect.
        onVisible();
        super.initView();
        // Must come before initBottom, because setLoadMore, which initBottom calls, reads the
        // toolbar's layout params.
        initAppBarLayout();
        initBanner();
        initSwipeLayout();
        initHotTag();
        initBottom();

        // On Switch, reloads the banner and tags, empties both the tag list and the feed, requests
        // the feed again and resets page to 1.
        busDisposables.add(RxBus.
                getInstance().toObservable(Event.Switch.class).subscribe(new Consumer<Event.Switch>() {
            @Override
            public void accept(Event.Switch homeRefresh) throws Exception {
                Log.e("男女频切换", FindFragment.class.getSimpleName());
                showLoadView(1);
                mPresenter.getBanner();
                mPresenter.getHotTagNew("4");
                adapter.clearData();
                flowInformationData.clear();
                flowInformationAdapter.notifyDataSetChanged();
                mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
                page = 1;
                mySwipeRefreshLayout.setRefreshing(false);
            }
        }));

        // On LikeChange, only the feed is reset and requested again; the banner and tags are kept.
        busDisposables.add(RxBus.
                getInstance().toObservable(Event.LikeChange.class).subscribe(new Consumer<Event.LikeChange>() {
            @Override
            public void accept(Event.LikeChange homeRefresh) throws Exception {
                page = 1;
                flowInformationData.clear();
                flowInformationAdapter.notifyDataSetChanged();
                mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
            }
        }));
        view_line = getView(R.id.line_find);
        // The error stub is inflated once and kept at key 1, hidden, so the feed list at key 0 is
        // what shows first.
        View view = ((ViewStub) mRootView.findViewById(R.id.base_loading_error_viewstub_a)).inflate();
        sparseArray.put(0, recycler_bottom);
        sparseArray.put(1, view);
        sparseArray.get(1).setVisibility(View.GONE);
        System.out.println("页面统计显示2" + getClass().getSimpleName());
        // Reports the page start to the analytics agent under the class's simple name.
        TCAgent.onPageStart(getContext(), getClass().getSimpleName());
    }

    private void initBottom() {
        recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
        // With nested scrolling off, the list moves with the outer NestedScrollView, which is why
        // load-more is driven by that scroll view's listener and not by the adapter.
        recycler_bottom.setNestedScrollingEnabled(false);
        nestedScrollView = (NestedScrollView) getView(R.id.myMainScrollView);
        linearLayoutManager_bottom = new LinearLayoutManager(getContext());
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();

        flowInformationAdapter = new FlowInformationAdapter(flowInformationData);
        recycler_bottom.setAdapter(flowInformationAdapter);
        // Both the go and gosearch views open SearchActivity.
        getView(R.id.go).setOnClickListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        getView(R.id.gosearch).setOnClickListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        setLoadMore();

    }

    /**
     * Sets the footer layout, a no-op load-more listener, the scroll listener that handles the
     * divider and bottom detection, and the feed item click analytics.
     */
    private void setLoadMore() {

        // The footer layout has separate views for the loading, failed and finished states, picked
        // by these ids.
        flowInformationAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading_progress;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadding_fail;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadding;
            }
        });

        // Loading more is triggered by the scroll listener below instead
        flowInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });

        // The toolbar's layout height in pixels, the scroll distance over which the divider alpha
        // falls from 255 to 0.
        final int height = ((CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams()).height;
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example with height 200: scrollY 50 gives 255 - (int)(0.25 * 255) = 192, which
                // is above 48, so the line is hidden; scrollY 180 gives 255 - 229 = 26, so the
                // line is shown. The line appears once scrollY reaches about 81% of height.
                alpha = 0;

                if (scrollY <= height) {
                    alpha = (int) ((scrollY / (float) height) * 255);
                    alpha = 255 - alpha;
                    Log.e("al=", "=" + alpha);

                    if (alpha > 48) {
                        view_line.setVisibility(View.INVISIBLE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }

                } else {
                    // alpha was set to 0 at the start of this method, so past the toolbar height
                    // this branch always runs and the line is shown.
                    if (alpha < 255) {
                        alpha = 0;
                        Log.e("执行次数", "=" + 1);
                        view_line.setVisibility(View.VISIBLE);
                    }
                }

                // Reached the bottom of the scroll view
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadMore();
                }

            }
        });
        flowInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Items without data are ignored; the others open the book detail for their bid.
                if (flowInformationData.get(i).getData() != null) {
                    Tools.openBookDetailActivity(getContext(), "" + flowInformationData.get(i).getData().getBid());
                    // Buckets the position by multiples of the first page size; with pagesize 10,
                    // positions 0 to 9 count as page 1, 10 to 19 as page 2, and so on, while 50
                    // and above count as "other page".
                    if (i < pagesize) {
                        EventTool.pointCount("find_XinXiLiu_Page1Click");
                    } else if (i >= pagesize && i < pagesize * 2) {
                        EventTool.pointCount("find_XinXiLiu_Page2Click");
                    } else if (i >= pagesize * 2 && i < pagesize * 3) {
                        EventTool.pointCount("find_XinXiLiu_Page3Click");
                    } else if (i >= pagesize * 3 && i < pagesize * 4) {
                        EventTool.pointCount("find_XinXiLiu_Page4Click");
                    } else if (i >= pagesize * 4 && i < pagesize * 5) {
                        EventTool.pointCount("find_XinXiLiu_Page5Click");
                    } else {
                        EventTool.pointCount("find_XinXiLiu_OtherPageClick");
                    }
                }
            }
        });


    }

    /**
     * When online, requests more of the feed; getFlowInformationSuccess then appends the items and
     * advances page. When offline, it marks the footer as failed and shows the content view, and
     * any exception is printed.
     */
    private synchronized void loadMore() {
        if (page == 1) {
            showLoadView(0);
        }
        Log.e("加载操作", "加载操作");
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
        } else {
            try {
                flowInformationAdapter.loadMoreFail();
                showContextView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hot tags go in a two-column grid with a spacing of 3 dp, converted to pixels.
     */
    private void initHotTag() {
        flow_recyclerview = (RecyclerView) getView(R.id.flow_recyclerview);
        flow_recyclerview.setNestedScrollingEnabled(false);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        flow_recyclerview.setLayoutManager(linearLayoutManager);

        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(getContext(), 3)));
        adapter = new HotSearchAdapter(3, getContext(), hotdata, new HotSearchAdapter.OnItemClick() {
            @Override
            public void clickListener(HotTag.DataBean key) {
                // A tag without an id opens the search URL with its name put in the keyword
                // placeholder; a tag with an id opens HOST plus its related page. Both is_cartoon
                // branches open the same URL, and only the second one logs it.
                if (TextUtils.isEmpty(key.getId())) {
                    Tools.openBroActivity(getContext(), Constant.Search.replace("{#keyword}", key.getName()));
                } else {
                    if (key.getIs_cartoon().equals("1")) {
                        Tools.openBroActivity(getContext(), Constant.HOST + key.getRelated_page());
                    } else {
                        Log.e("open", key.getRelated_page());
                        Tools.openBroActivity(getContext(), Constant.HOST + key.getRelated_page());
                    }
                }
            }
        });
        flow_recyclerview.setAdapter(adapter);
    }

    /**
     * Sets up the carousel to advance every 3000 ms and sizes it to the full screen width, with
     * the height taken from BANNER_RATIO.
     */
    private void initBanner() {
        banner = (Banner) getView(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(17);
        //设置图片加载器
        banner.setImageLoader(new BannnerImageLoader());
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setVisibility(View.VISIBLE);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        int width = dm.widthPixels;        // 屏幕宽度（像素）
        layoutParams.width = width;
        // For example, 720 px wide gives a height of (int)(720 / 2.1) = 342.
        layoutParams.height = (int) (width / BANNER_RATIO);
        banner.setLayoutParams(layoutParams);
    }


    private void initSwipeLayout() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.

                swipe_refresh_layout);
        //设置刷新时动画的颜色
        mySwipeRefreshLayout.setColorSchemeColors(getResources().

                getColor(R.color.colorAccent));
        // The spinner starts on; getFlowInformationSuccess turns it off 500 ms after a feed
        // response arrives.
        mySwipeRefreshLayout.setRefreshing(true);
        mySwipeRefreshLayout.

                setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // When online, shows the list, hides the error view, empties the feed and
                        // reloads all three data sources from page 1. When offline, it only stops
                        // the spinner and leaves the content as it was.
                        if (NetWorkUtils.isNetworkConnected(MyApplication.getMyApplication())) {
                            sparseArray.get(0).setVisibility(View.VISIBLE);
                            sparseArray.get(1).setVisibility(View.GONE);
                            flowInformationData.clear();
                            flowInformationAdapter.notifyDataSetChanged();
                            mPresenter.getBanner();
                            mPresenter.getHotTagNew("4");
                            mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
                            page = 1;

                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });
    }

    private void initAppBarLayout() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        try {
            appBarLayout = (AppBarLayout) getView(R.id.appbar_layout);
            // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
            // While a refresh is running, the enabled state is left unchanged.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    if (verticalOffset >= 0) {
                        if (!mySwipeRefreshLayout.isRefreshing()) {
                            mySwipeRefreshLayout.setEnabled(true);
                        }
                    } else {
                        if (!mySwipeRefreshLayout.isRefreshing()) {
                            mySwipeRefreshLayout.setEnabled(false);
                        }
                    }
                    try {
                        // The toolbar becomes more opaque white as the bar collapses; an offset of
                        // -150 with a total range of 300 gives a fraction of 0.5 and so an alpha
                        // of 127.
                        toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white),
                                Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                    } catch (Exception e) {

                    }
                }
            });
            try {
                // Lets the status bar library adjust the toolbar for the status bar; a failure is
                // only printed.
                ImmersionBar.setTitleBar(getActivity(), getView(R.id.toolbar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First load: shows the loading view, then requests the banner, the tags and the first feed
     * page.
     */
    @Override
    protected void initData() {
        super.initData();
        showLoadView(0);
        Log.e("访问网络", "访问网络");
        mPresenter.getBanner();
        mPresenter.getHotTagNew("4");
        mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));

    }

    /**
     * Reads the cached feed JSON for the current gender choice on a new thread, then on the UI
     * thread parses it, appends its items and shows the content. If the cached string is empty, it
     * shows the no-network error view instead.
     */
    private void getCacheData() {
        try {
            Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> e) throws Exception {
                    // Picks "nan" or "nv" from Tools.isCurrentBoy(); the starting value is always
                    // overwritten.
                    String ce = "nan";
                    if (Tools.isCurrentBoy()) {
                        ce = "nan";
                    } else {
                        ce = "nv";
                    }
                    e.onSuccess(ACache.get(MyApplication.getMyApplication()).getAsString("store_" + pageconfig + ce));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(final String value) {
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(value)) {
                                        Gson gson = new Gson();

                                        try {
                                            // A parse failure is caught and left without effect,
                                            // so the feed stays as it was.
                                            FlowBooksEntity storeEntity = gson.fromJson(value, FlowBooksEntity.class);
                                            if (storeEntity != null) {
                                                mFlowBooksEntity = storeEntity;
                                                mySwipeRefreshLayout.setRefreshing(false);
                                                // Each cached item is wrapped as a type 1
                                                // MultipleItem, and its addData call is posted to
                                                // the UI thread.
                                                for (int i = 0; i < mFlowBooksEntity.getData().getContent().size(); i++) {
                                                    MultipleItem multipleItem = new MultipleItem(1);
                                                    multipleItem.setData(mFlowBooksEntity.getData().getContent().get(i));
                                                    AppUtils.runOnUI(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            flowInformationAdapter.addData(multipleItem);

                                                        }
                                                    });
                                                }
                                                flowInformationAdapter.notifyDataSetChanged();
                                                dissmissLoading();
                                            }
                                        } catch (Exception e) {

                                        }
                                    } else {
                                        sparseArray.get(1).setVisibility(View.VISIBLE);
                                        sparseArray.get(0).setVisibility(View.GONE);
                                        ((TextView) sparseArray.get(1).findViewById(R.id.errror_describe)).setText("暂无网络，请检查网络后刷新重试！");
                                        mySwipeRefreshLayout.setRefreshing(false);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs right after the subscription is set up, not after the cache
            // read, so it only stops the spinner when the device is offline at that moment.
            if (!NetWorkUtils.isNetworkConnected(MyApplication.getMyApplication())) {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    /**
     * Rebuilds the image URL list from the response, restarts the carousel and installs a click
     * listener that replaces the empty one set just before.
     */
    @Override
    public void getBannerSuccess(BannerBean bannerbean) {

        Log.e("是代阿斯顿", "adsasd");
        strings.clear();
        for (BannerBean.DataBean onedata : bannerbean.getData()) {
            strings.add(onedata.getImgurl());

        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.setImages(strings);
        banner.start();
        banner.startAutoPlay();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // For example, a click on position 0 while the boy channel is selected logs
                // "find_banner_1_nan" and opens the clickurl of data item 0.
                EventTool.pointCount("find_banner_" + (position + 1) + "_" + (Tools.isCurrentBoy() ? "nan" : "nv"));
                Tools.openBroActivity(getActivity(), bannerbean.getData().get(position).getClickurl());
            }
        });
    }

    /**
     * Reused across banner responses and cleared before each refill.
     */
    List<String> strings = new ArrayList<>();
    /**
     * Key 0 holds the feed list and key 1 the error view; code makes one visible while it hides
     * the other.
     */
    SparseArray<View> sparseArray = new SparseArray<>();

    /**
     * Shows the content view and the header on the UI thread, schedules the spinner to stop after
     * 500 ms, then appends the page's items. A non-null response advances page.
     */
    @Override
    public void getFlowInformationSuccess(FlowBooksEntity flowBooksEntity) {

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                showContextView();
                addHeadView();
            }
        });

        mySwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        // A null response shows the error view while still on the first page. On later pages it is
        // dropped.
        if (flowBooksEntity == null && page == 1) {
            if (NetWorkUtils.isNetworkConnected(getActivity())) {
                sparseArray.get(1).setVisibility(View.VISIBLE);
                sparseArray.get(0).setVisibility(View.GONE);
                ((TextView) sparseArray.get(1).findViewById(R.id.errror_describe)).setText("网络错误，刷新重试！");


            } else {
                sparseArray.get(1).setVisibility(View.VISIBLE);
                sparseArray.get(0).setVisibility(View.GONE);
                ((TextView) sparseArray.get(1).findViewById(R.id.errror_describe)).setText("暂无网络，请检查网络后刷新重试！");
            }
            return;
        }
        // A null response on a later page adds nothing and leaves page as it was.
        if (flowBooksEntity == null) {
            return;
        }
        // On even pages one randomly chosen item is skipped
        if (page % 2 == 0 && pagesize > 1) {
            // pagesize > 1 keeps the nextInt bound positive. With pagesize 10, da is 9 and
            // nextInt(9) yields 0 to 8, which modulo 10 leaves unchanged, so the skipped index is
            // 0 to 8 and the tenth item is never the one dropped.
            int da = pagesize - 1;
            Random random = new Random();
            int end = random.nextInt(da) % (da - 0 + 1) + 0;
            for (int i = 0; i < flowBooksEntity.getData().getContent().size(); i++) {
                if (i != end) {
                    MultipleItem multipleItem = new MultipleItem(1);
                    multipleItem.setData(flowBooksEntity.getData().getContent().get(i));
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            flowInformationAdapter.addData(multipleItem);
                        }
                    });
                }

            }

        } else {
            for (int i = 0; i < flowBooksEntity.getData().getContent().size(); i++) {
                MultipleItem multipleItem = new MultipleItem(1);
                multipleItem.setData(flowBooksEntity.getData().getContent().get(i));
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        flowInformationAdapter.addData(multipleItem);
                    }
                });
            }
        }

        // The first page never takes the skip branch, since 1 is odd; its size becomes pagesize,
        // for example 10, and page then moves to 2.
        if (page == 1) {
            pagesize = flowBooksEntity.getData().getContent().size();
        }
        page++;
        // Counted once for each appended page.
        EventTool.pointCount("find_XinxiLiu_pageCount");
    }

    /**
     * Called after every feed response, but the header count check means the header with its
     * LikeActivity button is added only once.
     */
    private void addHeadView() {
        try {
            if (flowInformationAdapter.getHeaderLayoutCount() < 1) {
                View view = View.inflate(getContext(), R.layout.home_bottom_head, null);
                view.findViewById(R.id.pianhao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), LikeActivity.class));
                    }
                });
                flowInformationAdapter.addHeaderView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carousel autoplay resumes when the fragment becomes visible; the null check covers the call
     * made before initBanner.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (banner != null) {
            banner.startAutoPlay();
        }

    }

    @Override
    protected void onInvisible() {
        // Autoplay is paused while the fragment is hidden.
        super.onInvisible();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void dissmissLoading() {
        showContextView();
    }

    @Override
    public void showToast(String str) {
        MyToast.showShortToast(MyApplication.getMyApplication(), str);

    }

    /**
     * Only a status of 1 with at least one tag replaces the grid; any other response keeps the
     * current tags.
     */
    @Override
    public void getHotTagSuccess(HotTag hotTag) {
        if (hotTag.getStatus() == 1) {
            if (hotTag.getData().size() > 0) {
                hotdata.clear();
                hotdata.addAll(hotTag.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the RGB channels and scales only the alpha; for example, opaque white with fraction
     * 0.25 gives alpha (int)(255 * 0.25) = 63.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onDestroyView() {
        // The bus subscriptions are cleared before the superclass tears the view down.
        busDisposables.clear();
        super.onDestroyView();
    }
}
