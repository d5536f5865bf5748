/*
 * Home screen fragment: a custom toolbar with a search entry, a two-title MagicIndicator and a
 * MyViewPage that pages between the boy and girl bookstore web fragments. initView builds these
 * parts in a fixed order: toolbar, tab titles, status bar, indicator, then pager. After that it
 * subscribes to Event.Switch, which moves the pager to the page for the current sex setting. The
 * indicator does not listen to the pager itself; the pager's change listener forwards each scroll
 * and selection to it. Tab clicks go through switchPages. onDestroy releases the bus subscription
 * and the ImmersionBar state.
 */
package com.dradatec.androidtwelve.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.SearchActivity;
import com.dradatec.androidtwelve.ui.adapter.HomeBookViewPagerAdapter;
import com.dradatec.androidtwelve.ui.presenter.HomeFragmentPresenter;
import com.dradatec.androidtwelve.ui.view.HomeFragmentView;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener2;
import com.dradatec.androidtwelve.ui.widght.ScaleTransitionPagerTitleView;
import com.dradatec.androidtwelve.utils.RxBus;
import com.flyco.tablayout.MySlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VueHomeFragment extends BaseLazyFragment<HomeFragmentPresenter> implements HomeFragmentView.View{

    private ImageView topSearch;
    private MySlidingTabLayout tabLayout;
    private MyViewPage viewPager;
    private HomeBookViewPagerAdapter adapter;
    /**
     * Page order is fixed: index 0 is the boy fragment and index 1 is the girl fragment.
     * switchPages callers, the Event.Switch handler and the start page choice all depend on this
     * order.
     */
    private List<Fragment> fragments;
    private BookStoreIndexWebFragment bookStoreIndexWebFragment;
    private BookStoreIndexWebBoyFragment bookStoreIndexBoyWebFragment;
    private AppBarLayout appBarLayout;
    private Toolbar mToolbar;
    private MagicIndicator indicator;
    private SmartRefreshWebFragmentWithNoActionBar mSmartRefreshWebFragment;

    private LinearLayout llTopSearch;
    private String[] tabList;
    /**
     * Kept so that a repeated initView can drop the old subscription before adding a new one, and
     * so that onDestroy can release it.
     */
    private Disposable switchDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.vue_fragment_home;
    }

    @Override
    protected HomeFragmentPresenter initPresenter() {
        return new HomeFragmentPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        this.onVisible();
        appBarLayout = getView(R.id.abl_bar);
        mToolbar = getView(R.id.common_toolbar);
        indicator = getView(R.id.magic_indicator);

        // The toolbar is emptied first, so the inflated home layout ends up as its only child.
        mToolbar.removeAllViews();
        LinearLayout homeRoot = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_toolbar_home_new, mToolbar, false);
        mToolbar.addView(homeRoot);

        // The cast requires the toolbar to sit directly in an AppBarLayout. WRAP_CONTENT lets it
        // take the height of the inflated home layout.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        layoutParams.height = AppBarLayout.LayoutParams.WRAP_CONTENT;
        llTopSearch=homeRoot.findViewById(R.id.ll_search);
        llTopSearch.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        // getTitleView indexes this array with 0 and 1, so the home_tabs resource needs at least
        // two entries.
        tabList = getContext().getResources().getStringArray(R.array.home_tabs);
        viewPager = getView(R.id.viewpager);
        initAppBarLayout();
        // The indicator has to be set up before initViewpager, because initViewpager calls
        // indicator.onPageSelected to mark the starting tab.
        initIndicator();
        initViewpager();
        System.out.println("页面统计显示2" + this.getClass().getSimpleName());
        TCAgent.onPageStart(getContext(), this.getClass().getSimpleName());

        // Disposing any earlier subscription means that only one Event.Switch consumer moves the
        // pager if initView runs more than once.
        if (switchDisposable != null) {
            switchDisposable.dispose();
        }
        switchDisposable = RxBus.getInstance().toObservable(Event.Switch.class).subscribe(new Consumer<Event.Switch>(){
            @Override
            public void accept(Event.Switch homeRefresh) throws Exception {
                // A boy setting selects page 0 and anything else selects page 1, matching the
                // fragments list order.
                if (Tools.isCurrentBoy()){
                    viewPager.setCurrentItem(0);
                }else {
                    viewPager.setCurrentItem(1);
                }
            }
        });



    }

    private void initAppBarLayout() {
        // Both branches ask for dark status bar icons. On devices where dark icons are not
        // supported, a gray status bar color is also set.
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
        //初始化状态栏
        try {
            // Any exception from fitting the "line" view under the status bar is only printed, so
            // view setup continues.
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (switchDisposable != null) {
            switchDisposable.dispose();
            switchDisposable = null;
        }
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }


    private void initIndicator() {

        indicator.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Exactly two titles are built, one for each fragment in the pager.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabList[index]);
                simplePagerTitleView.setTextSize(16f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#444444"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));

                // A tab click only pages the pager. The indicator then follows through the pager's
                // change listener, not from this click.
                simplePagerTitleView.setOnClickListener(new OnDoubleClickListener2() {

                    @Override
                    public void onNoDoubleClick(View v) {
                        switchPages(index);
                    }
                });


                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed 14 dp width set below instead of
                // stretching to the title's width. It is 3 dp high, offset 4 dp from the bottom
                // and has 4 dp rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(Color.parseColor("#FF7E00"));
                return indicator;

            }
        });
        indicator.setNavigator(commonNavigator);


    }

    private void initViewpager() {

        // A limit of 2 covers both pages, so both web fragments stay alive while the user pages
        // between them.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        bookStoreIndexWebFragment = new BookStoreIndexWebFragment();
        bookStoreIndexBoyWebFragment = new BookStoreIndexWebBoyFragment();
        mSmartRefreshWebFragment=new SmartRefreshWebFragmentWithNoActionBar();
        fragments.add(bookStoreIndexBoyWebFragment);
        fragments.add(bookStoreIndexWebFragment);
        adapter = new HomeBookViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // The indicator has no link to the pager of its own. Every scroll, selection and state
        // change is passed to it here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                indicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int position) {

                Log.e("第" + position + "个", "onPageSelected");
                try {
                    indicator.onPageSelected(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                indicator.onPageScrollStateChanged(i);
            }
        });
        // A sex flag of "nan" starts on the boy page (0); any other value starts on the girl page
        // (1). The indicator is also told directly, so the highlighted tab matches the starting
        // page.
        if (MyApplication.getMyApplication().getSexFlag(getContext()).equals("nan")) {
            switchPages(0);
            indicator.onPageSelected(0);
        } else {
            switchPages(1);
            indicator.onPageSelected(1);
        }
    }

    /**
     * viewpager 跳转至指定页面
     *
     * @param index
     */
    private void switchPages(int index) {
        // The one place that moves the pager by index, used both by tab clicks and by the choice
        // of starting page.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void getBannerSuccess(BannerBean bannerbean) {

    }
}
