/*
 * Runs a store index page: a banner carousel, a module list in recycler_view and an endless feed
 * in recycler_bottom, all inside one NestedScrollView with pull-to-refresh. initView wires the
 * views, shows a module list cached from an earlier run, then asks the presenter for the banner
 * and modules; the presenter answers through the ListmodulesView callbacks getBannerSuccess,
 * getRListmodulesSuccess and getFlowInformationSuccess. Module results are reordered, cached for a
 * day and shown, and a Handler message then starts ad loading, whose success marks a module as the
 * ad slot. Scrolling recolours the host HomeFragment's toolbar and tabs through the shared alpha,
 * titleBar and titleText fields that changeStatus reapplies. Reaching the bottom fetches more feed
 * items.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dradatec.androidtwelve.ui.adapter.BookStoreIndexBoyAdapter;
import com.dradatec.androidtwelve.ui.adapter.NanFlowInformationAdapter;
import com.dradatec.androidtwelve.ui.presenter.NanListmodulesPresenter;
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
 * Fragment whose presenter is created by initPresenter and whose ListmodulesView.View callbacks
 * receive the presenter's results; the layout comes from setLayoutId.
 */
public class BookStoreIndexBoyFragment extends BaseLazyFragment<NanListmodulesPresenter> implements ListmodulesView.View{
    private RecyclerView recycler_view,recycler_bottom;
    /**
     * Banner width divided by height; on a screen 1080 px wide the banner gets 1080 / 2.1 = 514 px
     * of height.
     */
    public static final float BANNER_RATIO = (float) 2.1;
    private Banner banner;
    private MyLinearLayoutManager linearLayoutManager,linearLayoutManager_bottom;
    private NanFlowInformationAdapter flowInformationAdapter;
    private List<MultipleItem> flowInformationData;
    private BookStoreIndexBoyAdapter bookStoreIndexboyAdapter;
    private LinearLayout net_page;
    private ListmodulesBean listmodulesBean;
    private ViewGroup container;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private RelativeLayout mtooBar;
    private NestedScrollView nestedScrollView;
    /**
     * Toolbar opacity step shared by the scroll listener and changeStatus: 255 at the top of the
     * page and 0 once the scroll passes the toolbar height.
     */
    private int alpha=255;

    /**
     * Passed unchanged to both bookStorePost and getFlowInformation.
     */
    private String pageConfig="informationbook";
    /**
     * As an ARGB int, 0 is fully transparent; the scroll listener replaces it with white at a
     * scroll-dependent alpha.
     */
    public int titleBar = 0;//标题栏背景色
    /**
     * -1 is 0xFFFFFFFF, opaque white, as an ARGB int; the scroll listener and showView replace it
     * with Tools.White2Black results.
     */
    public int titleText = -1;//标题栏字体色

    /**
     * Each message, whatever its content, starts adUtil.loadAdView; getRListmodulesSuccess sends
     * one after module data is handed to the adapter, so ads are requested only after a module
     * list exists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adUtil != null)
                adUtil.loadAdView();

        }
    };
    /**
     * Reapplies the last computed toolbar and tab colours to HomeFragment. The checks run in a
     * fixed order: the error page wins and returns early, then a nonzero alpha applies titleText
     * and titleBar, then alpha above 50 picks the white search icon, and alpha 0 switches the tab
     * indicator and text to the theme colour. Any exception is only printed.
     */
    public void changeStatus() {
        Log.e("indexBoyFragment","changeStatus"+alpha);
        if(HomeFragment.homeFragment==null)return;
        else {
            try {
                // While the error page shows, there is no banner behind the toolbar, so the
                // dark-text, theme-coloured state is forced whatever alpha holds.
                if (net_page.getVisibility() == View.VISIBLE) {
                    Log.e("嫦娥家地上","dadasdsa");
                    titleText = Tools.White2Black(0);
                    HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                    HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                    HomeFragment.homeFragment.getTabLayout().setCurrentTab(0);
                    return;
                }
                if (alpha != 0) {
                    HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                    HomeFragment.homeFragment.getTabLayout().setIndicatorColor(titleText);
                    HomeFragment.homeFragment.getTabLayout().setTextSelectColor(titleText);
                    HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);
                }

                // Same 50 threshold as the scroll listener, so both paths pick the same search
                // icon and divider state for a given alpha.
                if (alpha > 50) {
                    HomeFragment.homeFragment.getLine_home().setVisibility(View.GONE);
                    HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_white);
                } else {
                    HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);
                    HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                }
                // Alpha 0 means the page is scrolled past the toolbar, so the indicator and
                // selected text switch from titleText to the theme colour.
                if (alpha == 0) {
                    Log.e("男频", "傻逼");
                    HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                    HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);
                    HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                    HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);
                }
                HomeFragment.homeFragment.getTabLayout().setCurrentTab(0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * remain.
     */
    public BookStoreIndexBoyFragment (){

    }

    @Override
    protected NanListmodulesPresenter initPresenter() {
        return new NanListmodulesPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.bookstoreindexboy_fragment;
    }

    @Override
    public void showToast(String s) {
        MyToast.showShortToast(MyApplication.getMyApplication(),s);
    }

    @Override
    public void getError() {

    }

    @Override
    public void getShopSuccess(ShopDataBean bean) {

    }

    /**
     * Unregisters the subscriber registered in initView and drops pending Handler messages, so
     * loadAdView is not triggered after adUtil has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(adUtil!=null)
            adUtil.destory();
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
    }
    /**
     * Created in initView with recycler_view; used by the Handler, the ad listener and onDestroy.
     */
    BookStoreAdUtil adUtil;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadAd(Event.BookStoreLoadAdSuccess data){

    }
    /**
     * Reads the cached module JSON on a new thread and shows it on the UI thread. The finally
     * block then issues the banner and module requests at once, so the cache read and the network
     * requests run in parallel, and whichever finishes later fills the list last.
     */
    private void initDataFirest(){
        Log.e("男频","初始化数据");
        try {
            Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> e) throws Exception {
                    // The key, "store_indexnan" plus the current language, is the same one
                    // getRListmodulesSuccess writes, so each language keeps its own cached page.
                    String s = ACache.get(MyApplication.getMyApplication()).getAsString("store_indexnan"+ Tools.getLanage());
                    e.onSuccess(s);
                }
            }).subscribeOn(Schedulers.newThread())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(final String value) {
                            // onSuccess runs on the reading thread, so every view change is posted
                            // to the UI thread.
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty or missing cache shows nothing and leaves the
                                    // spinner running until the network reply; malformed JSON is
                                    // dropped silently.
                                    if(!TextUtils.isEmpty(value)){
                                        showContext();
                                        Gson gson = new Gson();
                                        try{
                                            ListmodulesBean bean = gson.fromJson(value, ListmodulesBean.class);
                                            if(bean!=null) {
                                                // Cached JSON was saved after reordering, so its
                                                // data goes straight into list, the list the adapter
                                                // was built with, without passing through the
                                                // reorder logic.
                                                listmodulesBean = bean;
                                                list.clear();
                                                list.addAll(bean.getData());
                                                bookStoreIndexboyAdapter.notifyDataSetChanged();
                                                dissmissLoading();
                                            }
                                        }catch (Exception e){

                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mPresenter.getBanner();
            mPresenter.bookStorePost("index", "0",Tools.getSelectClassid(MyApplication.getMyApplication()),pageConfig,Tools.getNanSelectClassid(getContext()));//拉取男频选择数据
        }
    }

    /**
     * Loading placeholder shown until module data arrives; hidden in getRListmodulesSuccess and
     * slid out by showholdeView.
     */
    LinearLayout mViewStub_holder;

    /**
     * Order matters here: initSwipeLayout must run before setRefreshing, nestedScrollView and
     * flowInformationAdapter must exist before setLoadMore installs listeners on them, and list
     * and the module adapter must exist before initDataFirest, whose callback writes into both.
     */
    @Override
    protected void initView() {
        super.initView();
        mViewStub_holder=getView(R.id.loading_holder_viewstub);
        net_page = getView(R.id.net_error);
        net_page.setVisibility(View.GONE);
        // Start time for the load-duration log written in getRListmodulesSuccess.
        start=System.currentTimeMillis();

        EventBus.getDefault().register(this);
        recycler_view = getView(R.id.recycler_view);
        recycler_bottom=getView(R.id.recycler_bottom);
        initBanner();
        initSwipeLayout();//下拉刷新组建
        adUtil = new BookStoreAdUtil(getContext(),recycler_view,"boy");

        RecyclerView.ItemAnimator itemAnimator = recycler_bottom.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);//防止RecyclerView刷新闪烁


        // 关闭RecyclerView自身的嵌套滚动，由外层NestedScrollView统一滚动
        recycler_view.setNestedScrollingEnabled(false);
        recycler_bottom.setNestedScrollingEnabled(false);

        linearLayoutManager = new MyLinearLayoutManager(getContext());
        nestedScrollView = getView(R.id.nested);
        linearLayoutManager_bottom=new MyLinearLayoutManager(getContext());

        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);

        flowInformationData = new ArrayList<>();//底部信息流
        flowInformationAdapter = new NanFlowInformationAdapter(flowInformationData);
        flowInformationAdapter.setHasStableIds(true);
        recycler_bottom.setAdapter(flowInformationAdapter);
        // Keeps up to 20 off-screen feed rows bound, so scrolling back does not rebind them.
        recycler_bottom.setItemViewCacheSize(20);
        recycler_bottom.setItemAnimator(null);



        list = new ArrayList<>();
        // The adapter starts on list; getRListmodulesSuccess later hands it dataBeans through
        // setData.
        bookStoreIndexboyAdapter = new BookStoreIndexBoyAdapter(getContext(),list);
        bookStoreIndexboyAdapter.setHasStableIds(true);
        recycler_view.setAdapter(bookStoreIndexboyAdapter);
        setLoadMore();

        // Spinner stays on until the delayed runnable in getRListmodulesSuccess clears it.
        mySwipeRefreshLayout.setRefreshing(true);
        initDataFirest();

        adUtil.setAdListener(adSuccessLisenter);
    }


    /**
     * When an ad view loads, the first module with m_id 1 becomes the ad slot and carries the
     * view; with m_ids [12, 3, 1, 1, 17] only index 2 is marked. If no module has m_id 1, nothing
     * is marked, but the adapter is still refreshed.
     */
    BookStoreAdUtil.AdSuccessLisenter adSuccessLisenter=new BookStoreAdUtil.AdSuccessLisenter() {
        @Override
        public void adSuccess(View view) {
            if (bookStoreIndexboyAdapter != null&&dataBeans!=null) {
                for(int i=0;i<dataBeans.size();i++){
                    if(dataBeans.get(i).getM_id()==1){
                        dataBeans.get(i).setAd(true);
                        dataBeans.get(i).setObject(view);
                        break;
                    }
                }

                bookStoreIndexboyAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * A pull sets isrefresh, which keeps getRListmodulesSuccess from playing the placeholder
     * animation, and re-requests the banner and modules without reading the cache. The result of
     * isNetworkConnected is not used.
     */
    private void initSwipeLayout() {
        mySwipeRefreshLayout = getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isrefresh=true;
                mPresenter.getBanner();//获取轮播图
                mPresenter.bookStorePost("index", "0",Tools.getSelectClassid(MyApplication.getMyApplication()),pageConfig,Tools.getNanSelectClassid(getContext()));//拉取男频選擇數據
                NetWorkUtils.isNetworkConnected(getContext());
            }
        });
    }

    /**
     * 根据当前屏幕宽度和轮播图的宽高比例，设置其高度
     */
    private void initBanner() {
        banner = getView(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(17);
        //设置图片加载器
        banner.setImageLoader(new BannnerImageLoader());
        //设置轮播时间3s
        banner.setDelayTime(3000);
        banner.setVisibility(View.VISIBLE);
        //根据屏幕宽，改变banner的高
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;//屏幕总像数
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = screenWidth;
        // Height follows the width: 720 px wide gives (int)(720 / 2.1) = 342 px.
        lp.height = (int) (screenWidth / BANNER_RATIO);
        banner.setLayoutParams(lp);
    }

    /**
     * The library's own load-more callback is left empty; paging is driven instead by the scroll
     * listener detecting the bottom of the NestedScrollView. Which listener is installed depends
     * on whether HomeFragment.homeFragment exists at setup time, and the toolbar height is read
     * only once, here.
     */
    private void setLoadMore() {//设置滑动加载更多;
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
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadding_fail;
            }
        });
        flowInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        if(HomeFragment.homeFragment!=null){
            int height = ((CoordinatorLayout.LayoutParams) HomeFragment.homeFragment.getToolbar().getLayoutParams()).height;
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha is reset on every scroll event, so the past-the-toolbar branch always
                    // recomputes its colours from 0.
                    alpha=0;
                    if(scrollY<=height){

                        // Progress through the toolbar height as 0..1. With height 150 and scrollY
                        // 75, scale is 0.5 and alpha is 255 - (int)127.5 = 128, above 50, so the
                        // white icon shows and the divider hides; at scrollY 121, alpha is 255 -
                        // 205 = 50, which switches to the black icon and visible divider.
                        float scale=(float)scrollY/height;
                        alpha = (int) (255*scale);
                        alpha=255-alpha;
                        Log.e("al=","="+alpha);
                        titleBar=Tools.changeAlpha(getResources().getColor(R.color.white),scale);
                        titleText=Tools.White2Black(alpha);

                        HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                        HomeFragment.homeFragment.getTabLayout().setIndicatorColor(titleText);
                        HomeFragment.homeFragment.getTabLayout().setTextSelectColor(titleText);
                        HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);
                            if(alpha>50){
                                HomeFragment.homeFragment.getLine_home().setVisibility(View.GONE);
                                HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_white);
                            }else {
                                HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);
                                HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                            }
                    }else{
                        if(alpha<255){
                            Log.e("执行次数","="+1);
                            alpha = 0;
                            titleBar=Tools.changeAlpha(getResources().getColor(R.color.white),1f);
                            titleText=Tools.White2Black(alpha);

                            HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                            HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                            HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                            HomeFragment.homeFragment.getToolbar().setBackgroundColor(titleBar);
                            HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                            HomeFragment.homeFragment.getLine_home().setVisibility(View.VISIBLE);
                        }

                    }
                    // Matches only the exact maximum scroll offset, content height minus viewport
                    // height; a 3000 px child in an 1800 px viewport triggers loadMore at scrollY
                    // 1200.
                    if(scrollY==v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()){
                        loadMore();
                    }
                }
            });



        }else{

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(scrollY==v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()){
                        loadMore();
                    }
                }
            });

        }

        // Opens the book and records which feed page the click fell on, using the first page's
        // size as the bucket width: with pagesize 10, position 23 counts as page 3 and position 57
        // as other. While pagesize is still 0, every click counts as other.
        flowInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if(flowInformationData.get(position).getData()!=null){
                    Tools.openBookDetailActivity(getContext(),flowInformationData.get(position).getData().getBid()+"");
                    if(position<pagesize){
                        EventTool.pointCount("XinXiLiu_Page1Click");
                    }   else if(position>=pagesize&&position<pagesize*2){
                        EventTool.pointCount("XinXiLiu_Page2Click");
                    }   else if(position>=pagesize*2&&position<pagesize*3){
                        EventTool.pointCount("XinXiLiu_Page3Click");
                    }   else if(position>=pagesize*3&&position<pagesize*4){
                        EventTool.pointCount("XinXiLiu_Page4Click");
                    }   else if(position>=pagesize*4&&position<pagesize*5){
                        EventTool.pointCount("XinXiLiu_Page5Click");
                    }   else {
                        EventTool.pointCount("XinXiLiu_OtherPageClick");
                    }
                }
            }
        });
    }

    /**
     * Keeps the colour's RGB and scales its existing alpha by fraction; opaque white with 0.5
     * gives alpha 127.
     */
    private int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Requests the next feed batch when online; the reply arrives in getFlowInformationSuccess.
     * Offline, the footer shows its failed state and the content is kept visible. Synchronized so
     * that bursts of bottom-reached events do not run the check concurrently.
     */
    private synchronized void loadMore() {
        Log.e("加载操作","加载操作");
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            mPresenter.getFlowInformation(pageConfig, "0",Tools.getSelectClassid(getContext()),Tools.getNanSelectClassid(getContext()));//加载更多
        }else{
            try {
                flowInformationAdapter.loadMoreFail();
                showContext();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only shows the content view; the refresh spinner is stopped elsewhere.
     */
    @Override
    public void dissmissLoading() {
        showContext();

    }
    /**
     * page counts feed replies starting at 1; pagesize is set from the first reply and is used for
     * click buckets and for the skip range below.
     */
    private int page=1;
    private int pagesize = 0;
    @Override
    public void getFlowInformationSuccess(final FlowBooksEntity response) {//信息流加载更多
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                showContext();
                addHeadView();
            }
        });
        if(page%2==0&&pagesize>1){
            Random random=new Random();
            // res always equals randomNumber: the modulus is pagesize and randomNumber is below
            // pagesize - 1. With pagesize 10 on page 2, nextInt(9) returning 4 drops item 4 and
            // adds 9 items; if the reply is shorter than res + 1, nothing is dropped.
            int randomNumber=random.nextInt(pagesize-1);
            int min=0;
            int res=randomNumber%(pagesize-1-min+1)+min;

            for(int i=0;i<response.getData().getContent().size();i++){
                if(i!=res){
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
        }else {
            for(int i=0;i<response.getData().getContent().size();i++){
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
        // pagesize is taken only after the first page's items are added, so page 1 never skips an
        // item.
        if (page==1)
        pagesize=response.getData().getContent().size();
        page++;
        EventTool.pointCount("XinxiLiu_pageCount");
    }

    /**
     * Adds the feed header only while none exists, so repeated feed replies keep a single header;
     * its button opens LikeActivity.
     */
    private void addHeadView(){
        try{
            if(flowInformationAdapter.getHeaderLayoutCount()<1){
                View topView = View.inflate(getContext(), R.layout.home_bottom, null);
                topView.findViewById(R.id.pianhao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), LikeActivity.class));
                    }
                });
                flowInformationAdapter.addHeaderView(topView);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Adapter data filled only from the cache in initDataFirest.
     */
    private List<ListmodulesBean.DataBean> list;
    /**
     * True between a pull-to-refresh and the next module reply.
     */
    private boolean isrefresh = false;

    /**
     * Banner image URLs, rebuilt on each banner reply in the same order as the reply's data.
     */
    List<String> strings=new ArrayList<>();
    @Override
    public void getBannerSuccess(BannerBean banner) {
        showBannerData(banner);
    }
    /**
     * Loads the image URLs and starts the carousel. The listener set last replaces the empty one,
     * so a click at index i logs a 1-based event name and opens the clickurl at the same index of
     * the same reply.
     */
    private void showBannerData(final BannerBean bannerbean) {
        Log.e("是代阿斯顿","adsasd");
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
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                EventTool.pointCount("find_banner_"+(i+1)+"_"+(Tools.isCurrentBoy()?"nan":"nv"));
                Tools.openBroActivity(getActivity(),bannerbean.getData().get(i).getClickurl());
            }
        });
    }
    /**
     * Opens the URL only when it is not null.
     */
    private void jumpByUrl(String url) {
        if (url != null) {
            Tools.openBroActivity(getContext(), url);
        }
    }
    /**
     * Handles the module list reply. After a 500 ms delay the spinner stops, and on a first load
     * the placeholder may slide out once. A null reply shows an error page only while the adapter
     * holds no modules; otherwise the modules are reordered, cached, marked for an ad and handed
     * to the adapter, and then ad loading starts.
     */
    @Override
    public void getRListmodulesSuccess(final ListmodulesBean bean) {
            end=System.currentTimeMillis();
            Log.e("花费时间",""+(end-start));
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {

                    mySwipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isrefresh&&mViewStub_holder.getVisibility()==View.VISIBLE&&showholder){
                                Log.e("男频播放动画","播放动画");
                                showholder=false;
                                showholdeView();
                            }
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    },500);
                }
            });
            isrefresh = false;

            // With modules already on screen, for example from the cache, a failed reply leaves
            // them in place instead of replacing them with the error page.
            if (bean == null) {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        mViewStub_holder.setVisibility(View.GONE);
                    }
                });
                if (!NetWorkUtils.isNetworkConnected(getContext())&&bookStoreIndexboyAdapter.getList().size()<1) {
                    showView("暂无网络，检查网络后刷新重试!");
                } else {
                    Log.e("暑假打算","dsaijdas");
                    if (bookStoreIndexboyAdapter.getList().size()<1){
                        Log.e("暑假打算","dsaijdas");
                        showView("网络错误，刷新重试!");
                    }

                }
            } else {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        mViewStub_holder.setVisibility(View.GONE);
                        dataBeans.clear();
                        ListmodulesBean.DataBean sortzdj=new ListmodulesBean.DataBean();
                        ListmodulesBean.DataBean banner=new ListmodulesBean.DataBean();
                        ListmodulesBean.DataBean bottom=new ListmodulesBean.DataBean();
                        // Fixes the module order: m_id 12 moves to the front, 0 and 11 are
                        // dropped, 6 is removed and 17 moves to the end; i-- after each remove
                        // keeps the loop on the element that slid into slot i. For m_ids [6, 3,
                        // 12, 0, 17, 1], the result is [12, 3, 1, 17].
                        for(int i=0;i<bean.getData().size();i++){//整理模块顺序
                            ListmodulesBean.DataBean dataBean = bean.getData().get(i);
                            dataBean.setAd(false);
                            if(dataBean.getM_id()==12){
                                sortzdj=bean.getData().get(i);
                                bean.getData().remove(i);
                                i--;
                            }
                            if(dataBean.getM_id()==0){
                                bean.getData().remove(i);
                                i--;
                            }

                            if(dataBean.getM_id()==11){
                                bean.getData().remove(i);
                                i--;
                            }
                            if(dataBean.getM_id()==6){
                                banner=bean.getData().get(i);
                            }
                            if(dataBean.getM_id()==17){
                                bottom=bean.getData().get(i);
                            }
                        }
                        Log.e("dataBeans add is :",dataBeans.toString());
                        // When no module has m_id 12 or 17, the blank DataBean created above takes
                        // the first or last slot.
                        dataBeans.add(sortzdj);
                        dataBeans.addAll(bean.getData());

                        dataBeans.remove(banner);
                        dataBeans.remove(bottom);
                        dataBeans.add(bottom);
                        Log.e("dataBeans is :",dataBeans.toString());
                        for(int i = 0; i< dataBeans.size(); i++){
                            LogUtils.e("男转换后的数据排序顺序"+i+":"+ dataBeans.get(i));
                        }

                        try{
                            ListmodulesBean responseList = new ListmodulesBean();
                            // bean and dataBeans now share one list; it is serialized before any
                            // module is marked as an ad, and ACache keeps the entry for 60*60*24 =
                            // 86400 seconds, one day.
                            bean.setData(dataBeans);
                            String s = new Gson().toJson(bean);
                            ACache.get(MyApplication.getMyApplication()).put("store_indexnan"+Tools.getLanage(), s,60*60*24);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Reserves the first m_id 1 module as the ad slot before the adapter
                        // receives the list, so the ad listener later finds it already flagged.
                        for(int i=0;i<dataBeans.size();i++){
                            if(dataBeans.get(i).getM_id()==1){
                                dataBeans.get(i).setAd(true);
                                break;
                            }
                        }
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                showContext();
                                bookStoreIndexboyAdapter.setData(dataBeans);
                                dissmissLoading();
                            }
                        });

                        // Triggers loadAdView through the Handler after setData has been posted.
                        try{
                            if (handler!=null)
                                handler.sendEmptyMessage(0);
                        }catch (Exception ignored){

                        }
                    }
                });

            }

    }
    /**
     * Lets the placeholder exit animation run at most once.
     */
    private boolean showholder=true;

    Animation transtoLeftAnim;
    private long start=0;
    private long end=0;
    /**
     * Loads the exit animation once and reuses it; recycler_view becomes visible only when the
     * animation ends.
     */
    public void showholdeView(){
        showholder=false;
        if(transtoLeftAnim==null)
            transtoLeftAnim = AnimationUtils.loadAnimation(MyApplication.getMyApplication(), R.anim.anim_view_out);//获得移出的动画

        mViewStub_holder.startAnimation(transtoLeftAnim);//开始动画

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
     * The list the adapter shows after setData; rebuilt on each module reply and changed in place
     * by the ad listener.
     */
    private List<ListmodulesBean.DataBean> dataBeans=new ArrayList<>();
    /**
     * Shows the error page with the given text, hides the scrolling content and forces the dark
     * tab and search-icon state that changeStatus also uses while this page is visible. Any
     * exception, for example when HomeFragment.homeFragment is null, is only printed.
     */
    private void showView(String text) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    net_page.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    TextView error_describe = getView(R.id.errror_describe);
                    error_describe.setText(text);
                    titleText=Tools.White2Black(0);
                    HomeFragment.homeFragment.getTabLayout().setTextUnselectColor(titleText);
                    HomeFragment.homeFragment.getTabLayout().setIndicatorColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getTabLayout().setTextSelectColor(getResources().getColor(R.color.theme));
                    HomeFragment.homeFragment.getTopSearch().setImageResource(R.drawable.ic_navigationbar_search_black);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Reverses showView by hiding the error page and showing the scrolling content, posted to the
     * UI thread so that background callbacks can call it.
     */
    public void showContext(){
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                net_page.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
        });

    }


}
