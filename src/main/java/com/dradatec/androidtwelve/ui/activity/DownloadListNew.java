/*
 * Shows the download manager as two tabs, downloading and downloaded, each backed by a fragment in
 * a ViewPager, plus a delete mode that hides the tab area and shows a selectable list. The lists
 * come from each fragment's getData() and are cached in downloadingDatas and downloadedDatas when
 * a page is selected, once after a 200 ms delay at start-up, and again after a deletion. The
 * delete entry fills DeleteDownLoadAdapter with the current page's list. The adapter's callback,
 * or setData, rebuilds hadSelectedData, which drives the delete button's count, colour and
 * clickability. The delete button removes each selected bean either from the database or from the
 * download manager, depending on its state.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.entity.SelectDataBean;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.DeleteDownLoadAdapter;
import com.dradatec.androidtwelve.ui.fragment.DownLoadFragment;
import com.dradatec.androidtwelve.ui.fragment.DownLoadedFragment;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表界面
 */
public class DownloadListNew extends AppCompatActivity {
    private FixPagerAdapter fixPagerAdapter;
    private String[] titles = new String[]{"正在下载", "已下载"};
    private TabLayout tab_layout;
    private List<Fragment> fragments;
    private ViewPager mViewPager;
    private DownLoadManager manager;
    private RecyclerView recyclerview_delete;
    private TextView tv_select_all;
    private RelativeLayout rl_back, mRelativelayout;
    private Button button;
    private DeleteDownLoadAdapter deleteDownLoadAdapter;
    private LinearLayout linearLayout;
    private List<SelectDataBean> datas = new ArrayList<>();
    private List<SelectDataBean> downloadedDatas = new ArrayList<>();
    private List<SelectDataBean> downloadingDatas = new ArrayList<>();
    /**
     * Page index used by the selection callback and setData; only onPageSelected changes it, so it
     * stays 0 until the user switches pages.
     */
    private int currentPage = 0;
    /**
     * Beans currently ticked in delete mode; the adapter callback and setData rebuild it from
     * scratch, and the delete button acts on exactly these.
     */
    private List<SelectDataBean> hadSelectedData = new ArrayList<>();
    /**
     * 取消
     */
    private TextView tv_cancle;
    /**
     * Set by setData when a select-all skips at least one bean that is still unzipping, so the
     * toast is shown once per call rather than once per bean.
     */
    private boolean hasZiping = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar helper set up in onCreate.
        ImmersionBar.with(this).destroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadlistnew);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
        // A failure to pad the title bar is only printed, so the screen still opens with the
        // default layout.
        try {
            ImmersionBar.setTitleBar(this, findViewById(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tab_layout = findViewById(R.id.tab_layout);
        manager = DownLoadService.getDownLoadManager();
        datas = new ArrayList<>();
        rl_back = findViewById(R.id.top_nav_back_image);
        button = findViewById(R.id.btn_delete);
        deleteDownLoadAdapter = new DeleteDownLoadAdapter(this);
        linearLayout = findViewById(R.id.ll_layout);
        mRelativelayout = findViewById(R.id.rl_delete_layout);
        tv_cancle = findViewById(R.id.top_nav_right);
        tv_select_all = findViewById(R.id.top_nav_left);
        recyclerview_delete = findViewById(R.id.recyclerview_delete);

        TextView top_title = findViewById(R.id.top_nav_title);
        TextView tv_delete = findViewById(R.id.top_nav_txt_right);
        tv_delete.setText("删除");
        top_title.setText("下载管理");

        // Reuses fragments the FragmentManager restored after recreation, so the references
        // captured by the listeners below point at the fragments actually on screen rather than at
        // new, never-attached instances.
        final DownLoadFragment downloadingFragment = restoredOr(DownLoadFragment.class, new DownLoadFragment());
        final DownLoadedFragment downloadedFragment = restoredOr(DownLoadedFragment.class, new DownLoadedFragment());
        fragments = new ArrayList<>();
        fragments.add(downloadingFragment);
        fragments.add(downloadedFragment);

        mViewPager = findViewById(R.id.main_viewpager);


        recyclerview_delete.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_delete.setAdapter(deleteDownLoadAdapter);

        fixPagerAdapter = new FixPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fixPagerAdapter);
        tab_layout.setupWithViewPager(mViewPager);
        // Custom tab views must exist before the tab listener is added, because changeTabSelect
        // and changeTabNormal read tab.getCustomView().
        setupTabs();

        // The page is already 0 and the page listener is attached later, so this does not trigger
        // onPageSelected; the delayed task further down covers the first page instead.
        mViewPager.setCurrentItem(0);
        rl_back.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        //删除
        tv_delete.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Enters delete mode for the selected tab: the tab area is hidden, the selectable
                // list is shown, and the button starts grey, unclickable and reading "删除(0)"
                // because the selection was just cleared.
                int currentItem = tab_layout.getSelectedTabPosition();
                linearLayout.setVisibility(View.GONE);

                hadSelectedData.clear();

                tv_select_all.setText("全选");
                if (currentItem == 0) {
                    downloadingDatas = downloadingFragment.getData();
                    deleteDownLoadAdapter.setListData(downloadingDatas);
                    mRelativelayout.setVisibility(View.VISIBLE);
                    button.setText("删除(" + hadSelectedData.size() + ")");
                } else if (currentItem == 1) {
                    // The downloaded tab uses the list cached on the last page switch or deletion;
                    // unlike tab 0, it is not re-read from the fragment here.
                    deleteDownLoadAdapter.setListData(downloadedDatas);
                    mRelativelayout.setVisibility(View.VISIBLE);
                    button.setText("删除(" + hadSelectedData.size() + ")");
                }
                button.setBackgroundResource(R.drawable.gray_bg);
                button.setClickable(false);

            }
        });
        //设置取消
        tv_cancle.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clears the flags on the shared beans in both lists, so the next time delete mode
                // opens nothing appears ticked; hadSelectedData itself is cleared when delete mode
                // is entered.
                for (SelectDataBean datum : downloadedDatas) {
                    datum.setIs_selected(false);
                }
                for (SelectDataBean datum : downloadingDatas) {
                    datum.setIs_selected(false);
                }
                deleteDownLoadAdapter.setListData(null);
                tv_select_all.setText("全选");
                mRelativelayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        tv_select_all.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The label text is the toggle state: "全选" means nothing is fully selected yet, so
                // a tap selects all and flips the label.
                if (tv_select_all.getText().equals("全选")) {
                    setData(true);
                    tv_select_all.setText("取消全选");
                } else {
                    setData(false);
                    tv_select_all.setText("全选");
                }
            }
        });


        deleteDownLoadAdapter.setListener(new DeleteDownLoadAdapter.selectedDataListener() {
            @Override
            public void selectedData(List<SelectDataBean> list) {
                // Called by the adapter with its whole list after a tap; the selection is
                // recounted instead of tracked incrementally.
                hadSelectedData.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isIs_selected()) {
                        hadSelectedData.add(list.get(i));
                    }
                }

                if (hadSelectedData.size() == 0) {
                    button.setBackgroundResource(R.drawable.gray_bg);
                    button.setClickable(false);
                } else {
                    button.setClickable(true);
                    button.setBackgroundResource(R.drawable.try_again_bg);
                }
                // The label flips to "取消全选" only when every bean on the current page is ticked.
                // For example, 3 of 3 ticked gives "取消全选", and 2 of 3 gives "全选".
                if (currentPage == 0) {
                    if (hadSelectedData.size() == downloadingDatas.size()) {
                        tv_select_all.setText("取消全选");
                    } else {
                        tv_select_all.setText("全选");
                    }
                } else if (currentPage == 1) {
                    if (hadSelectedData.size() == downloadedDatas.size()) {
                        tv_select_all.setText("取消全选");
                    } else {
                        tv_select_all.setText("全选");
                    }
                }
                button.setText("删除(" + hadSelectedData.size() + ")");
            }
        });
        //具体执行查询和删除数据库操作
        button.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Beans in state 2 with zipOver are removed through the database helper, and beans
                // in state 0, 3 or -1 through the download manager's deleteTask. Any other
                // combination, such as state 1, or state 2 that is still unzipping, is left in
                // place although it was selected.
                for (SelectDataBean dataBean : hadSelectedData) {
                    if ((dataBean.getDownstate() == 2) && dataBean.isZipOver()) {
                        DbSeeionHelper.getInstance().deleteDownload(dataBean.getBookid() + "");
                    } else if ((dataBean.getDownstate() == 0 || dataBean.getDownstate() == 3 || dataBean.getDownstate() == -1)) {
                        manager.deleteTask(dataBean.getBookid() + "");
                    }
                }
                hadSelectedData.clear();

                // Leaves delete mode after 500 ms and re-reads both fragments' lists, so whatever
                // they hold at that moment decides whether the delete entry stays visible for the
                // current page.
                AppUtils.runOnUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linearLayout.setVisibility(View.VISIBLE);
                        mRelativelayout.setVisibility(View.GONE);
                        downloadingDatas = downloadingFragment.getData();
                        downloadedDatas = downloadedFragment.getData();

                        int currentItem = mViewPager.getCurrentItem();

                        if (currentItem == 0) {

                            if (downloadingDatas.size() == 0) {
                                tv_delete.setVisibility(View.GONE);
                            } else {
                                tv_delete.setVisibility(View.VISIBLE);
                            }
                        } else if (currentItem == 1) {
                            if (downloadedDatas.size() == 0) {
                                tv_delete.setVisibility(View.GONE);
                            } else {
                                tv_delete.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 500);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page switch refreshes that page's cached list from its fragment and hides
                // the delete entry when the list is empty. The adapter is only refilled when there
                // is something to show.
                currentPage = i;
                if (i == 0) {
                    downloadingDatas = downloadingFragment.getData();
                    if (downloadingDatas.size() == 0) {

                        tv_delete.setVisibility(View.GONE);
                    } else {
                        tv_delete.setVisibility(View.VISIBLE);
                        if (deleteDownLoadAdapter != null) {
                            deleteDownLoadAdapter.setListData(downloadingDatas);
                        }
                    }
                } else {
                    downloadedDatas = downloadedFragment.getData();

                    if (downloadedDatas.size() == 0) {
                        tv_delete.setVisibility(View.GONE);
                    } else {
                        tv_delete.setVisibility(View.VISIBLE);
                        if (deleteDownLoadAdapter != null) {
                            deleteDownLoadAdapter.setListData(downloadedDatas);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets the delete entry's visibility for the first page, because no page-selected event
        // fires for it; the read is delayed by 200 ms rather than done immediately.
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                downloadingDatas = downloadingFragment.getData();
                if (downloadingDatas.size() == 0) {
                    tv_delete.setVisibility(View.GONE);
                } else {
                    tv_delete.setVisibility(View.VISIBLE);
                    if (deleteDownLoadAdapter != null) {
                        deleteDownLoadAdapter.setListData(downloadingDatas);
                    }
                }
            }
        }, 200);


        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void setupTabs() {

        // Exactly two tabs exist, matching the two fragments and the two titles; getTabAt would
        // return null for any other index.
        tab_layout.getTabAt(0).setCustomView(getTabView(0));
        tab_layout.getTabAt(1).setCustomView(getTabView(1));
    }


    //设置每个选中tab样式改变
    public View getTabView(int position) {
        // Position 0 starts bold with the selected background because that tab is selected
        // initially, and onTabSelected is not called for it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView textView = view.findViewById(R.id.tv_tab);
        textView.setText(titles[position]);

        if (position == 0) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setBackgroundResource(R.drawable.select_tab);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setBackgroundResource(R.drawable.unselect_tab);
        }
        return view;
    }

    /**
     * Restyles the custom view made in getTabView. This relies on setupTabs having set a custom
     * view on every tab.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView t = customView.findViewById(R.id.tv_tab);
        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        t.setBackgroundResource(R.drawable.select_tab);
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView t = view.findViewById(R.id.tv_tab);
        t.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        t.setBackgroundResource(R.drawable.unselect_tab);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the first fragment of exactly that class already held by the FragmentManager;
     * otherwise it returns the supplied instance. The supplied instance is constructed even when
     * it ends up unused.
     */
    private <T extends Fragment> T restoredOr(Class<T> type, T created) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == type) {
                return type.cast(f);
            }
        }
        return created;
    }

    //     设置数据
    private void setData(boolean is_all) {

        // A fresh list, but it holds the same bean objects as the cached page list, so the flags
        // set below also change downloadingDatas or downloadedDatas.
        datas = new ArrayList<>();
        if (currentPage == 0) {
            datas.addAll(downloadingDatas);
        } else {
            datas.addAll(downloadedDatas);
        }
        hasZiping = false;
        // 更改选择状态，正在解压的文件不能选中

        for (int i = 0; i < datas.size(); i++) {
            if (is_all) {
                // A bean in state 2 that is not yet unzipped and has a non-zero file size cannot
                // be selected. For example, with 4 beans of which one is unzipping, select-all
                // ticks 3, shows the toast, and the button reads "删除(3)".
                if (datas.get(i).getDownstate() == 2 && !datas.get(i).isZipOver() && datas.get(i).getFileSize() != 0) {
                    datas.get(i).setIs_selected(false);
                    hasZiping = true;
                } else {
                    datas.get(i).setIs_selected(true);
                }
            } else {
                datas.get(i).setIs_selected(false);
            }
        }
        if (hasZiping) {
            com.dradatec.androidtwelve.utils.MyToast.showShortToast(null, Tools.convertToCurrentLanguage("文件正在解压中，无法选中"));
        }
        deleteDownLoadAdapter.setListData(datas);
        // Rebuilt here directly, so the button state is correct even if the adapter does not fire
        // its selection callback after setListData.
        hadSelectedData.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isIs_selected()) {
                hadSelectedData.add(datas.get(i));
            }

        }
        if (hadSelectedData.size() == 0) {
            button.setBackgroundResource(R.drawable.gray_bg);
            button.setClickable(false);
        } else {
            button.setClickable(true);
            button.setBackgroundResource(R.drawable.try_again_bg);
        }
        button.setText("删除(" + hadSelectedData.size() + ")");
    }

    /**
     * Serves the two fixed fragments from the fragments list; getItem hands back those same
     * instances instead of creating new ones.
     */
    private class FixPagerAdapter extends FragmentStatePagerAdapter {

        public FixPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by page position, so titles must stay the same length as
            // fragments.
            return titles[position];
        }
    }
}
