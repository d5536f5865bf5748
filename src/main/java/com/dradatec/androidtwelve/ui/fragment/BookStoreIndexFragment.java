/*
 * Builds the book-store index screen: a banner, a list of modules from the presenter, and a feed
 * of books below it that keeps loading more, all inside one NestedScrollView. initView wires up
 * the views and adapters. initData then shows any cached module list from ACache and asks the
 * presenter for the banner and the modules; feed pages are requested when the scroll view reaches
 * its bottom, and the presenter answers through the ListmodulesView.View callbacks. Scrolling also
 * fades the toolbar and tab colors of HomeFragment.homeFragment; alpha, titleBar and titleText are
 * kept so changeStatus can reapply them. After each module load a Handler message starts the ad
 * loader, whose success callback places the ad view into the first module with m_id 1.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.MultipleItem;
import com.dradatec.androidtwelve.entity.ShopDataBean;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.imageloader.BannnerImageLoader;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.LikeActivity;
import com.dradatec.androidtwelve.ui.adapter.BookStoreIndexAdapter;
import com.dradatec.androidtwelve.ui.adapter.FlowInformationAdapter;
import com.dradatec.androidtwelve.ui.presenter.NvListmodulesPresenter;
import com.dradatec.androidtwelve.ui.view.ListmodulesView;
import com.dradatec.androidtwelve.ui.widght.MyLinearLayoutManager;
import com.dradatec.androidtwelve.ui.widght.MySwipeRefreshLayout;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.BookStoreAdUtil;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书城首页
 */

public class BookStoreIndexFragment extends BaseLazyFragment<NvListmodulesPresenter> implements ListmodulesView.View {
    /**
     * Width-to-height ratio that initBanner uses to size the banner.
     */
    public static final float BANNER_RATIO = 2.1f;

    /**
     * Created in initView and bound to the module RecyclerView; it loads the ad view when handler
     * fires, reports to adSuccessLisenter, and is destroyed in onDestroy.
     */
    BookStoreAdUtil adUtil;
    /**
     * Loading placeholder shown before the first module list arrives; getRListmodulesSuccess
     * animates it out once and then hides it.
     */
    LinearLayout mViewStub_holder;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView recycler_view, recycler_bottom;
    /**
     * Error page with a message; showView shows it in place of nestedScrollView and showContext
     * hides it again.
     */
    private LinearLayout net_page;
    private MyLinearLayoutManager linearLayoutManager, linearLayoutManager_bottom;
    private FlowInformationAdapter flowInformationAdapter;
    /**
     * Backing list of flowInformationAdapter; the item click handler reads it by position, and
     * items are appended through addData.
     */
    private List<MultipleItem> flowInformationData;
    private BookStoreIndexAdapter bookStoreIndexAdapter;
    private ListmodulesBean listmodulesBean;
    /**
     * Backing list given to bookStoreIndexAdapter in initView; the cached module list in initData
     * fills it directly, while network results go through setData with dataBeans.
     */
    private List<ListmodulesBean.DataBean> list;
    private Banner banner;
    private NestedScrollView nestedScrollView;
    private ViewGroup container;

    /**
     * Inverse of scroll progress over the toolbar height: 255 at the top of the page, falling to 0
     * once the page is scrolled past the toolbar. Values above 50 select the white search icon and
     * hide the divider line.
     */
    private int alpha = 255;
    /**
     * Toolbar background and tab text colors last computed by the scroll listener or showView,
     * kept so changeStatus can apply them again without a scroll event.
     */
    public int titleBar = 0;
    public int titleText = -1;

    @Override
    protected NvListmodulesPresenter initPresenter() {
        return new NvListmodulesPresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adUtil != null){
            adUtil.destory();
        }
        // Removing pending messages keeps handleMessage from calling loadAdView after the fragment
        // is destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each message, sent by getRListmodulesSuccess after a module load, asks adUtil to load the ad
     * view; the null check covers a message handled after adUtil was never created.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adUtil != null) {
                adUtil.loadAdView();
            }
        }
    };

    // 广告加载成功后挂到第一个 m_id 为 1 的模块上
    BookStoreAdUtil.AdSuccessLisenter adSuccessLisenter = new BookStoreAdUtil.AdSuccessLisenter() {
        @Override
        public void adSuccess(View view) {
            // Only the first module with m_id 1 is marked as an ad and given the ad view; if no
            // module has that id, nothing is marked, but the whole list is still refreshed.
            if (bookStoreIndexAdapter != null && dataBeans != null) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getM_id() == 1) {
                        dataBeans.get(i).setAd(true);
                        dataBeans.get(i).setObject(view);
                        break;
                    }
                }
                bookStoreIndexAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Reapplies the shared toolbar and tab styling from the stored alpha, titleBar and titleText.
     * Every path that gets past its first statement leaves tab 1 selected, and any exception, such
     * as a null HomeFragment.homeFragment, is caught and printed.
     */
    public void changeStatus() {
        Log.e("BookStoreIndexFragment", "changeStatus" + alpha);

        try {
            // While the error page is visible, dark text, a theme-colored indicator and the black
            // search icon are used regardless of the scroll position.
            if (net_page.getVisibility() == View.VISIBLE) {
                Log.e("嫦娥家地上", "dasasfwqqw121221");
                titleText = Tools.White2Black(0);
                HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                HomeFragment.homeFragment.getTabLayout().setCurrentTab(1);

                return;
            }
            // At alpha 0 the colors are set in the block further down instead, where the selected
            // text and the indicator use the theme color.
            if (alpha != 0) {
                HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                HomeFragment.homeFragment.getTabLayout().setIndicatorColor(titleText);
                HomeFragment.homeFragment.getTabLayout().setTextSelectColor(titleText);
                HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);
            }

//            先判断背景颜色是否接近白色，如果是则需要更改

            if (alpha > 50) {
                // hidebottomBorder
                HomeFragment.homeFragment.getLine_home().setVisibility(View.GONE);
                HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_white);
            } else {
                // At alpha 50 or below the toolbar is close to white, so the divider line and the
                // black icon are shown.
                HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);
                HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
            }

            // Fully scrolled state: the indicator and selected text switch to the theme color,
            // matching the scroll listener's branch for positions past the toolbar.
            if (alpha == 0) {
                Log.e("女频", "傻逼");
                HomeFragment.homeFragment.getTabLayout().setCurrentTab(1);
                HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);

                HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);
            }


            HomeFragment.homeFragment.getTabLayout().setCurrentTab(1);

        } catch (Exception es) {
            es.printStackTrace();
        }


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Looks up the views, sets up the banner and the swipe layout, and gives each RecyclerView its
     * own layout manager and adapter. initData relies on list and bookStoreIndexAdapter created
     * here.
     */
    @Override
    protected void initView() {
        super.initView();
        mViewStub_holder = (LinearLayout) getView(R.id.loading_holder_viewstub);
        net_page = (LinearLayout) getView(R.id.net_error);
        net_page.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy; registration depends on the @Subscribe
        // method loadAd.
        EventBus.getDefault().register(this);
        recycler_view = (RecyclerView) getView(R.id.recycler_view);
        recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
        initBanner();
        initSwipeLayout();
        adUtil = new BookStoreAdUtil(getContext(), recycler_view, "girl");

        ((SimpleItemAnimator) recycler_bottom.getItemAnimator()).setSupportsChangeAnimations(false);
        // Both lists sit inside nestedScrollView, so their nested scrolling is turned off and the
        // outer view scrolls; reaching its bottom is what triggers loadMore.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_bottom.setNestedScrollingEnabled(false);

        linearLayoutManager = new MyLinearLayoutManager(getContext());
        nestedScrollView = (NestedScrollView) getView(R.id.nested);


        linearLayoutManager_bottom = new MyLinearLayoutManager(getContext());

        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();
        flowInformationAdapter = new FlowInformationAdapter(flowInformationData);
        flowInformationAdapter.setHasStableIds(true);
        recycler_bottom.setAdapter(flowInformationAdapter);
        recycler_bottom.setItemViewCacheSize(20);
        // The feed runs without item animations (no change animations above, a null animator here)
        // and keeps up to 20 off-screen item views cached.
        recycler_bottom.setItemAnimator(null);
        list = new ArrayList<>();
        bookStoreIndexAdapter = new BookStoreIndexAdapter(getContext(), list);
        bookStoreIndexAdapter.setHasStableIds(true);
        recycler_view.setAdapter(bookStoreIndexAdapter);

        // setLoadMore needs nestedScrollView and flowInformationAdapter, both set up above.
        setLoadMore();
        // The spinner runs until getRListmodulesSuccess stops it.
        mySwipeRefreshLayout.setRefreshing(true);

        adUtil.setAdListener(adSuccessLisenter);
    }

    /**
     * Shows the cached module list first. The finally block then always asks the network for the
     * banner and the modules, so the cached list only fills the screen until the response replaces
     * it.
     */
    @Override
    protected void initData() {
        super.initData();
        mPresenter.getBanner();
        Log.e("女频", "加载数据");

            try
            {
                Single.create(new SingleOnSubscribe<String>()
                {
                    @Override
                    public void subscribe(SingleEmitter<String> e) throws Exception
                    {
                        // The cache read runs on a new RxJava thread, under the same key that
                        // getRListmodulesSuccess writes. RxJava 2 rejects a null success value, so
                        // a missing entry ends in the empty onError; an empty string is filtered
                        // out by the TextUtils check below.
                        e.onSuccess(ACache.get(MyApplication.getMyApplication()).getAsString("store_indexnv" +
                                Tools.getLanage()));
                    }
                }).subscribeOn(Schedulers.newThread()).subscribe(new SingleObserver<String>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(final String value)
                    {
                        // With no observeOn, this observer runs on the cache-reading thread, so
                        // parsing and adapter updates are posted back through AppUtils.runOnUI.
                        AppUtils.runOnUI(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!TextUtils.isEmpty(value))
                                {
                                    showContext();
                                    Gson gson = new Gson();
                                    try
                                    {
                                        // A JSON parse failure is swallowed, and the screen stays
                                        // as it was.
                                        ListmodulesBean bean = gson.fromJson(value, ListmodulesBean.class);
                                        if (bean != null)
                                        {
                                            listmodulesBean = bean;

                                            list.clear();
                                            list.addAll(bean.getData());
                                            bookStoreIndexAdapter.notifyDataSetChanged();

                                            dissmissLoading();
                                        }
                                    } catch (Exception e)
                                    {}

                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }
                });

            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                mPresenter.getBanner();
                // Requests the module list for the "index" page; the answer arrives in
                // getRListmodulesSuccess, which also handles a null bean.
                mPresenter.bookStorePost("index", "0", Tools.getSelectClassid(MyApplication.getMyApplication()),
                        pageconfig);
            }

    }

    private void initSwipeLayout() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting isrefresh stops getRListmodulesSuccess from replaying the placeholder
                // exit animation.
                isrefresh = true;
                // When offline, the spinner is stopped at once, but the requests are still sent.
                if (!NetWorkUtils.isNetworkConnected(getContext())) {
                    mySwipeRefreshLayout.setRefreshing(false);
                }
                mPresenter.getBanner();
                mPresenter.bookStorePost("index", "0", Tools.getSelectClassid(MyApplication.getMyApplication()),
                        pageconfig);
            }
        });

    }

    private void initBanner() {
        banner = (Banner) getView(R.id.banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(Gravity.CENTER);
        // 设置图片加载器
        banner.setImageLoader(new BannnerImageLoader());
        banner.setDelayTime(3000);
        banner.setVisibility(View.VISIBLE);
        // The height follows from the full screen width and BANNER_RATIO: for example, 1080 / 2.1
        // = 514.28, truncated to 514 px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) ((float) width / BANNER_RATIO);
        banner.setLayoutParams(layoutParams);


    }

    /**
     * Configures the feed's load-more footer, its scroll-driven paging and its click tracking. The
     * adapter's own load-more callback is empty; paging comes from nestedScrollView reaching its
     * bottom.
     */
    private void setLoadMore() {
        // The footer layout must contain views with the loading, failed and done ids returned
        // here.
        flowInformationAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading_progress;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadding;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadding_fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }
        });
        flowInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });


        // When the home fragment exists, the listener also fades its toolbar; otherwise the
        // listener only handles paging.
        if (HomeFragment.homeFragment != null) {


            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) HomeFragment.homeFragment.getToolbar()
                .getLayoutParams();
            // The toolbar height is read once here and sets the scroll distance over which the
            // fade happens.
            final int height = layoutParams.height;

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // alpha is reset on every event, so the branch for positions past the toolbar
                    // always finds it under 255 and reapplies the final colors on each scroll
                    // event there.
                    alpha = 0;


                    if (scrollY <= height) {
                        // Worked example with a 200 px toolbar: scrollY 50 gives fraction 0.25 and
                        // alpha 255 - 63 = 192, so the white icon shows. scrollY 180 gives
                        // fraction 0.9 and alpha 255 - 229 = 26, so the black icon and the divider
                        // line show. titleBar is white passed through Tools.changeAlpha with that
                        // fraction.
                        float fraction = scrollY / (float) height;
                        alpha = (int) (255 * fraction);
                        alpha = 255 - alpha;
                        Log.e("al=", "=" + alpha);
                        titleBar = Tools.changeAlpha(getResources().getColor(R.color.white), fraction);
                        titleText = Tools.White2Black(alpha);

                        HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);

                        HomeFragment.homeFragment.getTabLayout().setIndicatorColor(titleText);
                        HomeFragment.homeFragment.getTabLayout().setTextSelectColor(titleText);
                        HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);

                        //先判断背景颜色是否接近白色，如果是则需要更改

                        if (alpha > 50) {
                            //hidebottomBorder
                            HomeFragment.homeFragment.getLine_home().setVisibility(View.GONE);
                            HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_white);
                        } else {
                            HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);

                            HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);

                        }


                    } else {


                        if (alpha < 255) {


                            Log.e("执行次数", "=" + 1);
                            alpha = 0;
                            // Past the toolbar height the bar gets the full factor 1.0, and the
                            // tabs switch to theme-colored selection with the black icon, as
                            // changeStatus does at alpha 0.
                            titleBar = Tools.changeAlpha(getResources().getColor(R.color.white), 1.0f);
                            titleText = Tools.White2Black(alpha);
                            HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                            HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                            HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                            HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);
                            HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                            HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);
                        }

                    }


                    // The bottom is reached when scrollY equals content height minus viewport
                    // height. For example, with 3000 px of content and an 1800 px viewport,
                    // loadMore runs at scrollY 1200.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        loadMore();
                    }

                }
            });

        } else {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        loadMore();
                    }

                }
            });

        }


        flowInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only feed items with data open a book. The position is then grouped into pages
                // of pagesize for analytics: with pagesize 10, position 23 counts as a page 3
                // click. While pagesize is still 0, every click falls to the other-page event.
                if (flowInformationData.get(i).getData()!=null){
                    Tools.openBookDetailActivity(getContext(), flowInformationData.get(i).getData().getBid()+"");
                    if (i < pagesize) {
                        EventTool.pointCount("XinXiLiu_Page1Click");
                    } else if (i >= pagesize && i < pagesize * 2) {
                        EventTool.pointCount("XinXiLiu_Page2Click");
                    } else if (i >= pagesize * 2 && i < pagesize * 3) {
                        EventTool.pointCount("XinXiLiu_Page3Click");
                    } else if (i >= pagesize * 3 && i < pagesize * 4) {
                        EventTool.pointCount("XinXiLiu_Page4Click");
                    } else if (i >= pagesize * 4 && i < pagesize * 5) {
                        EventTool.pointCount("XinXiLiu_Page5Click");
                    } else {
                        EventTool.pointCount("XinXiLiu_OtherPageClick");
                    }
                }

            }
        });

    }

    /**
     * page counts feed responses received, starting at 1; pagesize is the item count of the first
     * response and stays 0 until that response arrives.
     */
    private int page = 1;
    private int pagesize = 0;

    /**
     * Called from the scroll listener; synchronized so that overlapping calls run one at a time.
     * When offline, it marks the footer as failed instead of sending a request.
     */
    private synchronized void loadMore() {
        Log.e("加载操作", "加载操作");
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()), Tools
                    .getNanSelectClassid(getContext()));
        } else {
            try {
                flowInformationAdapter.loadMoreFail();
                showContext();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Image URLs of the current banner, rebuilt by showBannerData.
     */
    List<String> strings = new ArrayList<>();

    /**
     * Appends one page of feed items. The header with the preference button is added only while
     * none exists, and each item is posted to the UI thread on its own.
     */
    @Override
    public void getFlowInformationSuccess(final FlowBooksEntity response) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                showContext();
                addHeadView();
            }
        });
        // 偶数页随机跳过一条，奇数页全部加入
        if (page % 2 == 0) {
            // On even pages, one item at random index s is dropped. With pagesize 10, max is 9 and
            // nextInt(9) yields 0 to 8, which the modulo by 10 leaves unchanged, so one of the
            // first nine items is skipped. With pagesize 1 or less, s is -1 and nothing is
            // skipped.
            int max = pagesize - 1;
            int min = 0;
            Random random = new Random();
            int s = max > 0 ? random.nextInt(max) % (max - min + 1) + min : -1;

            for (int i = 0; i < response.getData().getContent().size(); i++) {
                if (i != s) {
                    final MultipleItem multipleItem = new MultipleItem(1);
                    multipleItem.setData(response.getData().getContent().get(i));
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            flowInformationAdapter.addData(multipleItem);
                        }
                    });

                }
            }

        } else {
            for (int i = 0; i < response.getData().getContent().size(); i++) {
                final MultipleItem multipleItem = new MultipleItem(1);
                multipleItem.setData(response.getData().getContent().get(i));
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        flowInformationAdapter.addData(multipleItem);
                    }
                });
            }
        }


        // pagesize is taken from page 1 before page is incremented, so the random skip on page 2
        // already has it.
        if (page == 1) {
            pagesize = response.getData().getContent().size();
        }
        page += 1;
        EventTool.pointCount("XinxiLiu_pageCount");
    }

    /**
     * The header-count guard keeps repeated feed responses from stacking headers; the header's
     * button opens LikeActivity.
     */
    private void addHeadView() {
        try {
            if (flowInformationAdapter.getHeaderLayoutCount() < 1) {
                View view = View.inflate(getContext(), R.layout.home_bottom, null);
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


    @Override
    public void getBannerSuccess(BannerBean banner) {
        showBannerData(banner);
    }

    /**
     * On a presenter error only the feed footer changes, to its failed state; the module list and
     * banner stay as they were.
     */
    @Override
    public void getError() {
        if (flowInformationAdapter != null)
            flowInformationAdapter.loadMoreFail();
    }

    private void showBannerData( final BannerBean  bannerbean) {
        Log.e("是代阿斯顿", "adsasd");
        // Clearing first makes each banner response replace the image list rather than extend it.
        strings.clear();
        for (BannerBean.DataBean bean : bannerbean.getData()) {
            strings.add(bean.getImgurl());
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.setImages(strings);
        banner.start();
        banner.startAutoPlay();
        // This listener replaces the empty one set above. Each click records the 1-based position
        // with the suffix nan when Tools.isCurrentBoy() is true and nv otherwise, so a tap on the
        // first image logs find_banner_1_nan. It then opens that item's click URL.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                if (Tools.isCurrentBoy()) {
                    EventTool.pointCount("find_banner_" + (i + 1) + "_" + "nan");
                } else {
                    EventTool.pointCount("find_banner_" + (i + 1) + "_" + "nv");
                }
                Tools.openBroActivity(getActivity(), bannerbean.getData()
                        .get(i).getClickurl());
            }
        });
    }

    /**
     * A null URL is ignored; any other string is passed to Tools.openBroActivity.
     */
    private void jumpByUrl(String s) {
        if (s == null) {
            return;
        }
        Tools.openBroActivity(getContext(), s);


    }

    Animation transtoLeftAnim;

    /**
     * Plays the exit animation on the loading placeholder and shows the module list when the
     * animation ends; the animation is loaded once and reused.
     */
    public void showholdeView() {
        showholder = false;
        if (transtoLeftAnim == null)
            transtoLeftAnim = AnimationUtils.loadAnimation(MyApplication.getMyApplication(), R
                    .anim.anim_view_out);
        mViewStub_holder.startAnimation(transtoLeftAnim);
        transtoLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recycler_view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * True until the placeholder animation first plays, so the animation plays at most once.
     */
    private boolean showholder = true;

    /**
     * Handles a module list result. The first UI post stops the refresh spinner and, on a
     * non-refresh load with the placeholder visible, plays its exit animation. A null bean hides
     * the placeholder and shows an error text only when the adapter is empty, with a different
     * text when offline. Otherwise the modules are reordered, cached and shown, and a message to
     * handler starts the ad load.
     */
    @Override
    public void getRListmodulesSuccess(final ListmodulesBean listmodulesBean) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
                if (!isrefresh) {
                    if (mViewStub_holder.getVisibility() == View.VISIBLE) {
                        if (showholder) {
                            Log.e("女频播放动画", "播放动画");
                            showholder = false;
                            showholdeView();
                        }

                    }
                }

            }
        });


        if (listmodulesBean == null) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    mViewStub_holder.setVisibility(View.GONE);
                    if (!NetWorkUtils.isNetworkConnected(getContext()) && bookStoreIndexAdapter.getList
                            ().size() < 1) {
                        showView("暂无网络，检查网络后刷新重试!");
                    } else {
                        Log.e("暑假打算", "dsaijdas");
                        if (bookStoreIndexAdapter.getList().size() < 1) {
                            Log.e("暑假打算", "dsaijdas");
                            showView("网络错误，刷新重试!");
                        }
                    }
                }
            });

            return;
        }

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                showContext();

                mViewStub_holder.setVisibility(View.GONE);

                ListmodulesBean.DataBean notice = new ListmodulesBean.DataBean();
                ListmodulesBean.DataBean fenlei = new ListmodulesBean.DataBean();
                ListmodulesBean.DataBean dot = new ListmodulesBean.DataBean();
                // dataBeans is rebuilt from scratch. Modules with m_id 0, 11 and 12 are removed
                // from the received list in place, and i is decremented to revisit the same index.
                // The m_id 12 module is kept in dot, and the m_id 6 and 17 modules are kept in
                // fenlei and notice.
                dataBeans.clear();
                for (int i = 0; i < listmodulesBean.getData().size(); i++) {
                    ListmodulesBean.DataBean bean = listmodulesBean.getData().get(i);
                    bean.setAd(false);
                    if (bean.getM_id() == 12) {
                        dot = listmodulesBean.getData().get(i);
                        listmodulesBean.getData().remove(i);
                        i--;
                    }
                    if (bean.getM_id() == 0) {
                        listmodulesBean.getData().remove(i);
                        i--;
                    }
                    if (bean.getM_id() == 11) {
                        listmodulesBean.getData().remove(i);
                        i--;
                    }
                    if (bean.getM_id() == 6) {
                        fenlei = (listmodulesBean.getData().get(i));
                    }
                    if (bean.getM_id() == 17) {
                        notice = (listmodulesBean.getData().get(i));
                    }


                }

                Log.e("dataBeans add is :", dataBeans.toString());
                // Resulting order: dot first, then the remaining modules without fenlei, and
                // notice moved to the end. If no module had m_id 12 or 17, dot or notice is a
                // fresh empty DataBean that is still added.
                dataBeans.add(dot);
                dataBeans.addAll(listmodulesBean.getData());
                dataBeans.remove(fenlei);
                dataBeans.remove(notice);
                dataBeans.add(notice);

                Log.e("加载操作dataBeans add is :", dataBeans.toString());
                Log.e("加载操作dataBeans is :", dataBeans.toString());

                for (int i = 0; i < dataBeans.size(); i++) {
                    LogUtils.e("女转换后的数据排序顺序" + i + ":" + dataBeans.get(i));
                }


                try {
                    ListmodulesBean listmodu = new ListmodulesBean();
                    listmodu = listmodulesBean;
                    // The received bean itself is given the reordered dataBeans, and its JSON is
                    // cached for 86400 seconds (one day) under the key that initData reads.
                    listmodu.setData(dataBeans);
                    ACache.get(MyApplication.getMyApplication()).put("store_indexnv" +
                            Tools.getLanage(), new Gson().toJson(listmodu), 86400);


                } catch (Exception es) {
                    es.printStackTrace();
                }


                // This flagging happens after caching, so the cached copy keeps every ad flag
                // false, as set at the start of the loop; adSuccessLisenter later stores the view
                // on this same first m_id 1 module.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getM_id() == 1) {
                        dataBeans.get(i).setAd(true);
                        break;
                    }
                }
                bookStoreIndexAdapter.setData(dataBeans);

                dissmissLoading();
            }
        });
        showContext();

        try {
            if (handler != null) {
                // The message is handled on the handler's looper and asks adUtil to load the ad;
                // exceptions here are ignored.
                handler.sendEmptyMessage(0);
            }


        } catch (Exception es) {

        }


    }

    @Override
    public void getShopSuccess(ShopDataBean shopDataBean) {
    }

    /**
     * Does no work; it gives EventBus.register in initView a subscriber method, without which
     * registration throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadAd(Event.BookStoreLoadAdSuccess data) {
    }

    @Override
    public void dissmissLoading() {
        showContext();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showShortToast(MyApplication.getMyApplication(), msg);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.bookstoreindex_fragment;
    }


    /**
     * Posts the switch back to the content view through AppUtils.runOnUI, so it can be called from
     * any thread; dissmissLoading and several presenter callbacks call it.
     */
    public void showContext() {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                net_page.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
        });


    }


    /**
     * Shows the error page with the given text and restyles the shared tabs with dark text,
     * theme-colored selection and the black search icon; exceptions, such as a null
     * HomeFragment.homeFragment, are printed.
     */
    private void showView(final String text) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    net_page.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);


                    ((TextView) getView(R.id.errror_describe)).setText(text);
                    titleText = Tools.White2Black(0);
                    HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                    HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Set by a swipe refresh; while it is true, getRListmodulesSuccess skips the placeholder
     * animation.
     */
    private boolean isrefresh = false;

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * Display order of the modules, built by getRListmodulesSuccess; adSuccessLisenter searches it
     * for the ad module.
     */
    private List<ListmodulesBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Page identifier passed to both the module request and the feed request.
     */
    private String pageconfig = "informationbook";

}
