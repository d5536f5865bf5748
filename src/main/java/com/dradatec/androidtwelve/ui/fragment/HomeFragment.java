/*
 * Home tab with two book-store pages in a ViewPager under a sliding tab bar, plus a search button
 * that opens SearchActivity. initView sets up the status bar through ImmersionBar and builds the
 * pages, with the BookStoreIndexBoyFragment at index 0 ("nan") and BookStoreIndexFragment at index
 * 1 ("nv"). It picks the starting page from the stored sex flag and saves the chosen channel. Page
 * swipes update the saved channel, and RxBus Switch events move the pager according to
 * Tools.isCurrentBoy. The getters expose the toolbar, search icon and tab layout through the
 * static instance, which onDestroy clears along with the subscription.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.SearchActivity;
import com.dradatec.androidtwelve.ui.adapter.HomeBookViewPagerAdapter;
import com.dradatec.androidtwelve.ui.presenter.HomeFragmentPresenter;
import com.dradatec.androidtwelve.ui.view.HomeFragmentView;
import com.dradatec.androidtwelve.ui.view.xbanner.XBanner;
import com.dradatec.androidtwelve.ui.widght.MySwipeRefreshLayout;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.flyco.tablayout.MySlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页书籍
 */

public class HomeFragment extends BaseLazyFragment<HomeFragmentPresenter> implements HomeFragmentView.View {

    /**
     * Holds the most recently initialised instance until it is destroyed. It is assigned in initView.
     */
    public static HomeFragment homeFragment;
    /**
     * Switch-event subscription; initView disposes any previous one before subscribing again, so
     * only one stays live.
     */
    private Disposable switchDisposable;
    private MySlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private HomeBookViewPagerAdapter adapter;
    private View line_home;
    private BookStoreIndexFragment bookStoreIndexFragment;
    private BookStoreIndexBoyFragment bookStoreIndexBoyFragment;
    private RelativeLayout toolbar;
    private ImageView topSearch;

    /**
     * Banner items rebuilt by showBannerData; when ad ids exist, an empty first entry reserves
     * page 0 for the ad slot.
     */
    List<String> strings = new ArrayList<>();
    private RelativeLayout titlebar;
    private AppBarLayout appBarLayout;
    private RelativeLayout navBar;
    private MySwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Width-to-height ratio of the banner; a 1080 px wide screen gives a height of (int)(1080 /
     * 1.78) = 606 px.
     */
    public static final float BANNER_RATIO = 1.78f;
    private XBanner banner;
    private ViewGroup container;

    public RelativeLayout getToolbar() {
        return toolbar;
    }

    public ImageView getTopSearch() {
        return topSearch;
    }

    public MySlidingTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    protected HomeFragmentPresenter initPresenter() {
        return new HomeFragmentPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    public View getLine_home() {
        return line_home;
    }

    @Override
    protected void initView() {
        // The banner is still null at this point, so this call does not start autoplay.
        onVisible();
        line_home = getView(R.id.line_home);
        tabLayout = (MySlidingTabLayout) getView(R.id.tablayout);
        homeFragment = this;
        viewPager = (ViewPager) getView(R.id.viewpager);
        toolbar = (RelativeLayout) getView(R.id.toolbar);
        topSearch = (ImageView) getView(R.id.top_search);
        // Order matters: initAppBarLayout uses tabLayout, and initViewpager needs both viewPager
        // and tabLayout, so both lookups must come first.
        initAppBarLayout();
        initViewpager();

        System.out.println("页面统计显示2" + this.getClass().getSimpleName());
        // Reports a page start to TCAgent under the class's simple name.
        TCAgent.onPageStart(getContext(), this.getClass().getSimpleName());

        getView(R.id.top_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        if (switchDisposable != null) {
            switchDisposable.dispose();
        }
        switchDisposable = RxBus.getInstance().toObservable(Event.Switch.class).subscribe(new Consumer<Event.Switch>() {
            @Override
            public void accept(Event.Switch homeRefresh) throws Exception {
                // Index 0 holds the boy page and index 1 the other, matching the order set in
                // initViewpager.
                if (Tools.isCurrentBoy()) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }


    private void initAppBarLayout() {
        tabLayout.setTextBold(false);
        // The two branches differ only in the gray status bar colour, used where a dark status-bar
        // font is not supported.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .navigationBarEnable(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.gray)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .navigationBarEnable(false)
                    .init();
        }

        // Failures while fitting the toolbar under the status bar are printed and ignored, so
        // initView still completes.
        try {
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.toolbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases ImmersionBar state for this fragment. The static field is cleared only while it
        // still points at this instance, so a newer HomeFragment is left in place.
        ImmersionBar.with(this).destroy();
        if (switchDisposable != null) {
            switchDisposable.dispose();
            switchDisposable = null;
        }
        if (homeFragment == this) {
            homeFragment = null;
        }
    }


    /**
     * Scales only the alpha channel and keeps RGB unchanged. For example, 0xFF336699 with 0.5
     * gives alpha (int)(255 * 0.5) = 127, which is 0x7F336699; a fraction of 0 makes the colour
     * fully transparent.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void getBannerSuccess(BannerBean bannerbean) {

    }

    /**
     * Sizes the banner to the full screen width, with its height derived from BANNER_RATIO.
     */
    private void initBanner() {
        banner = (XBanner) getView(R.id.banner);
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = widthPixels;
        params.height = (int) (widthPixels / BANNER_RATIO);
        banner.setLayoutParams(params);
    }

    private void initViewpager() {
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        bookStoreIndexFragment = new BookStoreIndexFragment();
        bookStoreIndexBoyFragment = new BookStoreIndexBoyFragment();

        // This order fixes the meaning of indexes 0 and 1 for the tab titles, the Switch handler
        // and onPageSelected.
        fragments.add(bookStoreIndexBoyFragment);
        fragments.add(bookStoreIndexFragment);
        adapter = new HomeBookViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        // Any flag other than "nan" selects index 1 and stores "nv".
        if (MyApplication.getMyApplication().getSexFlag(getContext()).equals("nan")) {
            viewPager.setCurrentItem(0);
            SharedPreferencesUtil.setSelectedchannal("nan");
        } else {
            viewPager.setCurrentItem(1);
            SharedPreferencesUtil.setSelectedchannal("nv");
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("第" + position + "个", "onPageSelected");
                try {
                    if (position == 0) {
                        if (bookStoreIndexBoyFragment != null) {
                            bookStoreIndexBoyFragment.changeStatus();
                            SharedPreferencesUtil.setSelectedchannal("nan");
                        }
                    }

                    if (position == 1) {
                        if (bookStoreIndexFragment != null) {
                            bookStoreIndexFragment.changeStatus();
                            SharedPreferencesUtil.setSelectedchannal("nv");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab titles come from the home_tabs array, whose order must match the fragment order
        // above.
        String[] stringArray = getContext().getResources().getStringArray(R.array.home_tabs);
        tabLayout.setViewPager(viewPager, stringArray);
    }

    @Override
    protected void initData() {
        // The presenter's result arrives in getBannerSuccess, which does nothing with it here.
        mPresenter.getBanner();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Banner autoplay follows visibility: it starts when the fragment is shown and stops when
        // it is hidden.
        if (banner != null)
            banner.startAutoPlay();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (banner != null)
            banner.stopAutoPlay();
    }

    /**
     * Builds the banner pages. When both ad ids are non-empty, page 0 is the ad container and each
     * image page maps to data index position - 1. For example, with ids set and 3 banner items
     * there are 4 pages, and tapping page 2 opens data item 1 and logs "banner_3_" followed by the
     * sex flag.
     */
    private void showBannerData(BannerBean bannerbean) {
        if (bannerbean == null)
            return;
        // AdUtils.getGDTId takes the activity wrapped in a SoftReference.
        SoftReference<Context> mActivity = new SoftReference(getActivity());
        String adId = AdUtils.getGDTId(mActivity, "store_banner_adid");
        String appId = AdUtils.getGDTId(mActivity, "store_banner_appid");
        strings.clear();
        if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(appId)) {
            strings.add("");
        }
        for (BannerBean.DataBean bean : bannerbean.getData()) {
            strings.add(bean.getImgurl());
        }
        // A null third argument means no tip texts are shown.
        banner.setData(R.layout.store_banner_layout, strings, null); //第三个参数为提示文字资源集合
        // Called for each page with its item and position; the ad check is repeated here so the
        // layout matches how the strings list was built.
        banner.loadImage((banner, item, view, position) -> {
            if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(appId)) {
                if (position == 0) {
                    // Keeps the ad container in a field and makes it visible.
                    container = (ViewGroup) view.findViewById(R.id.banner_ad_container);
                    container.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageView = (ImageView) view.findViewById(R.id.banner_img_container);
                    GlideUtils.getInstance().loadBnnaerImage((String) item, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event name uses the 1-based page position and the current sex
                            // flag.
                            EventTool.pointCount("banner_" + (position + 1) + "_" + MyApplication.getMyApplication().getSexFlag(getActivity()));
                            // the first page is the ad slot, so banner data is shifted by one
                            BannerBean.DataBean bean = bannerbean.getData().get(position - 1);
                            jumpByUrl(bean.getClickurl());
                        }
                    });
                }
            } else {
                ImageView imageView = (ImageView) view.findViewById(R.id.banner_img_container);
                // Only this no-ad branch sets the image view visible explicitly.
                imageView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadBnnaerImage((String) item, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTool.pointCount("banner_" + (position + 1) + "_" + MyApplication.getMyApplication().getSexFlag(getActivity()));
                        BannerBean.DataBean bean = bannerbean.getData().get(position);
                        jumpByUrl(bean.getClickurl());
                    }
                });
            }
        });
        // Paging and looping are configured after the data is set, then autoplay starts.
        banner.setPageChangeDuration(1000);
        banner.setAutoPlayAble(true);
        banner.setHandLoop(true);
        banner.startAutoPlay();
    }

    /**
     * A null URL is ignored; any other value, empty included, goes to Tools.openBroActivity.
     */
    final void jumpByUrl(String url) {
        if (url == null) {
            return;
        }
        Tools.openBroActivity(getContext(), url);
    }
}
