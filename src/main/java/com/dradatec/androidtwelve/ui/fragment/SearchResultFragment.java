/*
 * Shows paged search results for a keyword, plus a side drawer of three filter groups: category,
 * word count and serial state. The 完成 and 重置 handlers write the confirmed filters into
 * selectedFilterTitles and selectedClassIds, and getData turns those into the classid, wanjie and
 * zishu request values. Replies are handled in Rx subscribe callbacks, and view changes are posted
 * through AppUtils.runOnUI. When a first-page search reports status other than 1 and totalcount 0,
 * the result list is hidden and a scroll view shows hot search words and recommended books
 * instead. Category entries come from a cached JSON string in ACache, or otherwise from
 * queryCategoryData, which also refreshes that cache.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.RecommendBook;
import com.dradatec.androidtwelve.entity.SearchResult;
import com.dradatec.androidtwelve.entity.SelectFilter;
import com.dradatec.androidtwelve.entity.db.SearchHistory;
import com.dradatec.androidtwelve.flowlayout.FlowLayoutManager;
import com.dradatec.androidtwelve.flowlayout.NestedRecyclerView;
import com.dradatec.androidtwelve.flowlayout.SpaceItemDecoration;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.adapter.HotSearchAdapter;
import com.dradatec.androidtwelve.ui.adapter.SearchResultAdapter;
import com.dradatec.androidtwelve.ui.adapter.SearchResultFlow;
import com.dradatec.androidtwelve.ui.adapter.SelectAdapter;
import com.dradatec.androidtwelve.ui.widght.MyLinearLayoutManager;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.KeyboardUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing RequestLoadMoreListener lets the result adapter call onLoadMoreRequested once
 * getData registers this fragment. Implementing HotSearchAdapter.OnItemClick routes taps on hot
 * words to clickListener.
 */
public class SearchResultFragment extends BaseLazyFragment<BaseContract.BasePresenter> implements View.OnClickListener , BaseQuickAdapter.RequestLoadMoreListener, HotSearchAdapter.OnItemClick {
    public static int pagesize;

    /**
     * Backs the result adapter. getData clears it for page 1 and appends to it for later pages,
     * and the item click handler reads it by position to get the bid.
     */
    List<SearchResult> data;
    SearchResultAdapter adapter;

    /**
     * Current result page. onRefresh resets it to 1, each status-1 reply overwrites it with the
     * server's pagenum, and onLoadMoreRequested adds one before asking for the next page.
     */
    private int page = 1;
    /**
     * getData sets title and keyword to the same value. onRefresh searches with title, while
     * load-more and the filter buttons search with keyword.
     */
    private String title = "";
    private String keyword = "";
    SwipeRefreshLayout refresh;
    private TextView allcomment, chongzhi, wancheng;

    private RecyclerView recycler_allcomment;
    private RecyclerView filter_one;
    private RecyclerView filter_two;
    private RecyclerView filter_three;
    private LinearLayout shaixuan;
    private View headView;
    private LinearLayout shaixuan_on;
    private ImageView shaixuan_image_null, shaixuan_you;
    private TextView shaixuan_null, shaixuan_you_tv;
    private TextView zero;

    private SearchResultFlow searchResultFlow;
    private NestedRecyclerView flow_recyclerview;
    private HotSearchAdapter hotSearchAdapter;
    private List<HotTag.DataBean> hotdata = new ArrayList<>();

    private View line;
    private DrawerLayout mDrawerLayout;
    private LinearLayout drawer_content;
    NestedScrollView nested;
    /**
     * These three lists are what the adapters draw. Their select flags are the unconfirmed state
     * that onDrawerClosed rebuilds from selectedFilterTitles.
     */
    private List<SelectFilter> classFilters;
    private List<SelectFilter> wordCountFilters;
    private List<SelectFilter> serialFilters;
    private SelectAdapter classFilterAdapter;
    private SelectAdapter wordCountFilterAdapter;
    private SelectAdapter serialFilterAdapter;
    /**
     * Page counter for the recommendation list. It is reset to 1 when a search comes back empty
     * and raised by one for each recommendation reply that carries data.
     */
    int page1 = 1;
    /**
     * Busy flag for recommendation loading. loadMore returns early while it is set, the
     * empty-result branch sets it before queryBottomData, and resolveBottomData or loadMoreCompile
     * clear it and stop the spinner if it was set.
     */
    boolean loadmore = false;
    private MyLinearLayoutManager manager_bottom;
    private RecyclerView recycler_bottom;
    private List<RecommendBook.DataBean> recommendBooks;
    /**
     * Comma-joined classids of the confirmed categories, with a trailing comma, for example
     * "5,7,". getData sends "0" in its place when it is empty.
     */
    private String selectedClassIds = "";
    /**
     * Filled from the "pagecount" field of each status-1 reply.
     */
    private int pageCount = 0;
    /**
     * Total hit count from the last status-1 reply. Load-more stops once data.size() equals it.
     */
    int totalcount = 0;
    /**
     * Comma-joined titles of every confirmed filter. getData and onDrawerClosed test it with
     * contains(), so it is the single source of truth for what is confirmed.
     */
    private String selectedFilterTitles = "";
    /**
     * These literals are both the labels shown in the drawer and the strings matched in getData,
     * so editing one changes what is displayed and which request value is sent.
     */
    private String wanben = "完本", lianzai = "连载";
    private String baiwan = "100万字以上", baiwandao = "50～100万字", wushiwandao = "10～50万字", yixia = "10万字以下";

    /**
     * Builds the drawer filters and their handlers, the category entries, the empty-result views,
     * the drawer listener, the result list and swipe refresh. It ends by showing the spinner, but
     * apart from a possible category request it starts no search itself.
     */
    @Override
    protected void initView() {
        super.initView();

        classFilters = new ArrayList<>();
        drawer_content = getView(R.id.drawer_content);
        filter_one = (RecyclerView) drawer_content.findViewById(R.id.filter_one);
        filter_two = (RecyclerView) drawer_content.findViewById(R.id.filter_two);
        filter_three = (RecyclerView) drawer_content.findViewById(R.id.filter_three);
        wancheng = (TextView) drawer_content.findViewById(R.id.wancheng);
        chongzhi = (TextView) drawer_content.findViewById(R.id.chongzhi);
        filter_one.setNestedScrollingEnabled(false);
        filter_two.setNestedScrollingEnabled(false);
        filter_three.setNestedScrollingEnabled(false);

        wordCountFilters = new ArrayList<>();
        serialFilters = new ArrayList<>();

        // Ordered from shortest to longest range, matching zishu values 1 to 4 in getData.
        wordCountFilters.add(new SelectFilter(false, yixia));
        wordCountFilters.add(new SelectFilter(false, wushiwandao));
        wordCountFilters.add(new SelectFilter(false, baiwandao));
        wordCountFilters.add(new SelectFilter(false, baiwan));

        serialFilters.add(new SelectFilter(false, wanben));
        serialFilters.add(new SelectFilter(false, lianzai));

        // Each filter group is laid out as a three-column grid.
        final GridLayoutManager classFilterLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);

        final GridLayoutManager wordCountFilterLayoutManager = new GridLayoutManager(getContext(), 3);

        final GridLayoutManager serialFilterLayoutManager = new GridLayoutManager(getContext(), 3);

        // This click callback is empty, so the fragment applies no single-choice rule to
        // categories. If several end up selected, all of their ids go into selectedClassIds.
        classFilterAdapter = new SelectAdapter(1, getContext(), R.layout.filter_item, classFilters, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter selectFilter) {
            }
        });

        wordCountFilterAdapter = new SelectAdapter(2, getContext(), R.layout.filter_item, wordCountFilters, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter selectFilter) {
                // Single-choice toggle: the tapped entry flips and every other entry is cleared.
                // For example, tapping 10万字以下 twice leaves no word-count range selected.
                for (SelectFilter ti : wordCountFilters) {
                    if (selectFilter.getTitle().equals(ti.getTitle())) {
                        selectFilter.setSelect(!selectFilter.isSelect());
                    } else {
                        ti.setSelect(false);
                    }
                }
                wordCountFilterAdapter.notifyDataSetChanged();
            }
        });

        // Serial state uses the same single-choice toggle, so at most one of 完本 and 连载 stays
        // selected.
        serialFilterAdapter = new SelectAdapter(2, getContext(), R.layout.filter_item, serialFilters, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter selectFilter) {
                for (SelectFilter ti : serialFilters) {
                    if (selectFilter.getTitle().equals(ti.getTitle())) {
                        selectFilter.setSelect(!selectFilter.isSelect());
                    } else {
                        ti.setSelect(false);
                    }
                }
                serialFilterAdapter.notifyDataSetChanged();
            }
        });

        filter_one.setLayoutManager(classFilterLayoutManager);
        filter_two.setLayoutManager(wordCountFilterLayoutManager);
        filter_three.setLayoutManager(serialFilterLayoutManager);

        filter_one.setAdapter(classFilterAdapter);
        filter_two.setAdapter(wordCountFilterAdapter);
        filter_three.setAdapter(serialFilterAdapter);

        //点击竖着的完成
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings end with a trailing comma. For example, a category titled X with
                // classid 5 plus 完本 gives selectedFilterTitles "X,完本," and selectedClassIds "5,". getData sends
                // selectedClassIds as the classid and its other filter checks read selectedFilterTitles.
                StringBuffer str = new StringBuffer();
                StringBuffer sd = new StringBuffer();
                for (SelectFilter ti : classFilters) {
                    if (ti.isSelect()) {
                        // Only categories contribute ids. Word-count and serial filters are
                        // carried solely by their titles.
                        sd.append(ti.getClassid() + ",");
                        str.append(ti.getTitle() + ",");
                    }
                }
                for (SelectFilter ti : wordCountFilters) {
                    if (ti.isSelect()) {
                        str.append(ti.getTitle() + ",");
                    }
                }
                for (SelectFilter ti : serialFilters) {
                    if (ti.isSelect()) {
                        str.append(ti.getTitle() + ",");
                    }
                }
                selectedFilterTitles = str.toString();
                selectedClassIds = sd.toString();

                // Both fields must be written before closing, because closing fires
                // onDrawerClosed, which rebuilds the select flags from selectedFilterTitles.
                mDrawerLayout.closeDrawer(drawer_content);
                Log.e("第1个", classFilters.toString());
                Log.e("第2个", wordCountFilters.toString());
                Log.e("第3个", serialFilters.toString());

                // Confirming restarts the search from page 1 with the new filters.
                refresh.setRefreshing(true);
                getData(keyword,"1");
            }
        });

        //点击竖着的重置
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the draft selections in all three groups before the confirmed fields are
                // emptied.
                for (SelectFilter ti : classFilters) {
                    ti.setSelect(false);
                }
                for (SelectFilter ti : wordCountFilters) {
                    ti.setSelect(false);
                }
                for (SelectFilter ti : serialFilters) {
                    ti.setSelect(false);
                }
                // With selectedFilterTitles empty, getData sends empty filter values and the drawer-close
                // handler leaves every item unselected.
                selectedFilterTitles = "";
                selectedClassIds = "";

                classFilterAdapter.notifyDataSetChanged();
                wordCountFilterAdapter.notifyDataSetChanged();
                serialFilterAdapter.notifyDataSetChanged();
                // Closing after clearing means onDrawerClosed sees an empty selectedFilterTitles
                // and resets both filter indicators to the gray 筛选 state.
                mDrawerLayout.closeDrawer(drawer_content);
                refresh.setRefreshing(true);
                getData(keyword,"1");
            }
        });

        // The cache key adds the Tools.isCurrentBoy() flag, so each value of that flag has its own
        // category entry. A value starting with "[" is not used and causes a network fetch
        // instead. A parse failure is swallowed and leaves the category list empty.
        String store_category1 = ACache.get(MyApplication.getMyApplication()).getAsString("store_category_new" + Tools.isCurrentBoy());
        if (!TextUtils.isEmpty(store_category1) && !store_category1.startsWith("[")) {
            try {
                Gson gs = new Gson();
                ListmodulesBean bean = gs.fromJson(store_category1, new TypeToken<ListmodulesBean>() {
                }.getType());
                // Only the content of the first data module becomes category filters, each keeping
                // its classid for selectedClassIds.
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        for (ListmodulesBean.DataBean.ContentBean c : bean.getData().get(0).getContent()) {
                            classFilters.add(new SelectFilter(false, c.getClassid(), c.getTitle()));
                        }
                        classFilterAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
            }

        } else {
            queryCategoryData();
        }
        zero = getView(R.id.zero);

        // Text for the zero-result view, passed through Tools.convertToCurrentLanguage before
        // being rendered as HTML.
        zero.setText(Html.fromHtml(Tools.convertToCurrentLanguage("搜索到<font color='#FF0000'>0</font>条结果，试试<font color='#FF0000'>热搜词</font>吧")));

        shaixuan_on = getView(R.id.shaixuan_on);
        shaixuan_image_null = getView(R.id.shaixuan_image);
        shaixuan_null = getView(R.id.shaixuan);
        // initBottom assigns nested, so it must run before nested is hidden on the next line.
        initHotTag();
         initBottom();
         nested.setVisibility(View.GONE);

        // Locking the drawer closed blocks swipe gestures. Only the openDrawer calls from the two
        // filter buttons can show it.
        mDrawerLayout = getView(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // Closing without pressing 完成 discards the draft taps. For example, tapping 连载 and
            // then swiping the drawer shut reselects whatever selectedFilterTitles last held.
            @Override
            public void onDrawerClosed(View drawerView) {
                // Restore the selection state from the last confirmed filter text
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the UI thread, and adapter refreshes are posted
                        // through AppUtils.runOnUI. Selections are rebuilt from selectedFilterTitles, which only
                        // 完成 and 重置 write, so taps that were not confirmed are dropped when the
                        // drawer closes.
                        if (TextUtils.isEmpty(selectedFilterTitles)) {
                            for (SelectFilter ti : classFilters) {
                                ti.setSelect(false);
                            }
                            for (SelectFilter ti : wordCountFilters) {
                                ti.setSelect(false);
                            }
                            for (SelectFilter ti : serialFilters) {
                                ti.setSelect(false);
                            }

                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    classFilterAdapter.notifyDataSetChanged();
                                    wordCountFilterAdapter.notifyDataSetChanged();
                                    serialFilterAdapter.notifyDataSetChanged();
                                }
                            });

                        } else {
                            for (SelectFilter ti : classFilters) {
                                // A filter counts as selected when its title appears anywhere in
                                // selectedFilterTitles. For example, selectedFilterTitles "完本,10万字以下," marks both 完本 and
                                // 10万字以下.
                                if (selectedFilterTitles.contains(ti.getTitle())) {
                                    ti.setSelect(true);
                                } else {
                                    ti.setSelect(false);
                                }
                            }
                            for (SelectFilter ti : wordCountFilters) {
                                if (selectedFilterTitles.contains(ti.getTitle())) {
                                    ti.setSelect(true);
                                } else {
                                    ti.setSelect(false);
                                }
                            }
                            for (SelectFilter ti : serialFilters) {
                                if (selectedFilterTitles.contains(ti.getTitle())) {
                                    ti.setSelect(true);
                                } else {
                                    ti.setSelect(false);
                                }
                            }

                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    classFilterAdapter.notifyDataSetChanged();
                                    wordCountFilterAdapter.notifyDataSetChanged();
                                    serialFilterAdapter.notifyDataSetChanged();
                                    Log.e("剩下的筛选想：", selectedFilterTitles);
                                }
                            });

                        }

                        // Updates both filter indicators, the one in the zero-result view and the
                        // one in the list header. They turn orange with 已筛选 when filters are
                        // confirmed, and gray with 筛选 otherwise.
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(selectedFilterTitles)) {
                                    shaixuan_image_null.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_null.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_null.setTextColor(Color.parseColor("#ec9f25"));

                                    shaixuan_you.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_you_tv.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_you_tv.setTextColor(Color.parseColor("#ec9f25"));
                                } else {
                                    shaixuan_image_null.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_gray));
                                    shaixuan_null.setText(Tools.convertToCurrentLanguage("筛选"));
                                    shaixuan_null.setTextColor(Color.parseColor("#999999"));


                                    shaixuan_you.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_gray));
                                    shaixuan_you_tv.setText(Tools.convertToCurrentLanguage("筛选"));
                                    shaixuan_you_tv.setTextColor(Color.parseColor("#999999"));
                                }
                            }
                        });
                    }
                });


            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        // These views are looked up after the drawer handlers are created, which is fine because
        // those handlers only use refresh once the user taps them.
        recycler_allcomment = getView(R.id.recycler_allcomment);
        refresh = getView(R.id.refresh);
        line = getView(R.id.line);

        // The search keyword comes from the fragment argument "title".
        title = getArguments().getString("title");

        keyword = title;
        // initAdapter needs recycler_allcomment, and through initHeadView the shaixuan button, so
        // it runs after those lookups.
        initAdapter();
        KeyboardUtils.hideSoftInput(getActivity());

        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Pull-to-refresh reloads page 1 with the current filters.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(title, page + "");
            }
        });
        refresh.setRefreshing(true);

    }


    /**
     * Sets up the recommendation list shown for empty searches. Nested scrolling is turned off so
     * the surrounding NestedScrollView does the scrolling, and tapping a book opens
     * BookDeatailActivity with its bid.
     */
    private void initBottom() {
        recommendBooks = new ArrayList<>();
        nested = getView(R.id.myMainScrollView);
        recycler_bottom = getView(R.id.recycler_bottom);
        recycler_bottom.setNestedScrollingEnabled(false);
        manager_bottom = new MyLinearLayoutManager(getContext());
        manager_bottom.setOrientation(LinearLayoutManager.VERTICAL);
        manager_bottom.setRecycleChildrenOnDetach(true);
        recycler_bottom.setLayoutManager(manager_bottom);

        searchResultFlow = new SearchResultFlow(R.layout.search_activity_item, recommendBooks);
        recycler_bottom.setAdapter(searchResultFlow);
        setLoadMore();
        searchResultFlow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (recommendBooks.get(position) != null) {
                    Intent intent = new Intent(getContext(), BookDeatailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bid", recommendBooks.get(position).getBid() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * The recommendation list has no paging: load-more is switched off, and loadMoreCompile
     * replaces its contents on each reply.
     */
    private void setLoadMore() {
        searchResultFlow.setEnableLoadMore(false);
    }

    /**
     * The loadmore flag together with synchronized keeps a second call from starting another
     * recommendation request while one is pending.
     */
    private synchronized void loadMore() {
        if (loadmore) return;
        loadmore = true;

        if (page1 == 1) {
            showLoadView(0);

        }
        Log.e("加载操作", "加载操作");
        queryBottomData("0", Tools.getSelectClassid(getContext()));
    }

    /**
     * Converts dp to pixels, adding 0.5 to round. For example, 3dp at density 2.75 gives 8.25 +
     * 0.5 = 8.75, which becomes 8.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Creates the result list. Its load-more footer maps the loading, failed and done states to
     * views in loading_shuju.
     */
    private void initAdapter() {

        data = new ArrayList<>();
        adapter = new SearchResultAdapter(R.layout.search_activity_item,data);
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading_shuju;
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
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_allcomment.setAdapter(adapter);

        //加载头布局
        initHeadView();
        adapter.addHeaderView(headView); //添加头布局

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid", data.get(position).getBid() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The header button and the zero-result button do the same thing: hide the keyboard, log a
        // "shaixuan" event to both analytics SDKs, and open the drawer.
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                MobclickAgent.onEvent(getContext(), "shaixuan");
                TCAgent.onEvent(getContext(), "shaixuan");
                mDrawerLayout.openDrawer(drawer_content);
            }
        });

        shaixuan_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                TCAgent.onEvent(getContext(), "shaixuan");
                MobclickAgent.onEvent(getContext(), "shaixuan");
                mDrawerLayout.openDrawer(drawer_content);
            }
        });


    }
    /**
     * Inflates the list header holding the result count text and one filter button.
     */
    private void initHeadView() {
        headView = View.inflate(getContext(), R.layout.shaixuan, null);
        shaixuan = headView.findViewById(R.id.shaixuan);
        allcomment = headView.findViewById(R.id.allcomment);
        shaixuan_you = headView.findViewById(R.id.shaixuan_you);
        shaixuan_you_tv = headView.findViewById(R.id.shaixuan_you_tv);
    }


    /**
     * Hot words are laid out in a flow limited to two lines, with 3dp spacing.
     */
    private void initHotTag() {
        flow_recyclerview = getView(R.id.flow_recyclerview);
        flow_recyclerview.setNestedScrollingEnabled(false);
        FlowLayoutManager dragFlowLayoutManager = new FlowLayoutManager();
        dragFlowLayoutManager.setMaxLine(2);
        flow_recyclerview.setLayoutManager(dragFlowLayoutManager);
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(dip2px(3)));

        // Passing this fragment as the listener sends hot word taps to clickListener.
        hotSearchAdapter = new HotSearchAdapter(2, getContext(), hotdata, this);
        flow_recyclerview.setAdapter(hotSearchAdapter);
    }

    /**
     * The fragment has no presenter.
     */
    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.search_result_fragment;
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Stores a search history row with only its name set.
     */
    private void Save1(String name) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(name);
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }


    /**
     * Like Save1, but also stamps the row with the current time.
     */
    private void save(String name) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(name);
        searchHistory.setInsert_time(new Date());
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }


    /**
     * Empties the result list, but only if the list and adapter have already been created.
     */
    public void clearData() {
        if (data != null && adapter != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Searches keyword at page page2 with the filters confirmed in selectedFilterTitles. The reply fills or
     * extends the list, or switches to the empty-result view.
     */
    public void getData(String keyword, final String page2) {
        // Keeping title and keyword equal to the last search lets pull-to-refresh and load-more
        // repeat it.
        title = keyword;
        this.keyword = keyword;

        // Serial state filter: 1 finished, 2 ongoing
        String wanjie = "";
        // The same last-match rule applies here: 连载 wins over 完本 if both titles are present.
        // serialFilterAdapter normally keeps only one selected.
        if (selectedFilterTitles.contains(wanben)) {
            wanjie = "1";
        }
        if (selectedFilterTitles.contains(lianzai)) {
            wanjie = "2";
        }

        // Word count filter: 1 shortest range ... 4 longest range
        String zishu = "";
        // Later checks overwrite earlier ones, so if several range titles were in selectedFilterTitles the
        // shortest range would win. The single-choice handler on wordCountFilterAdapter normally leaves only
        // one.
        if (selectedFilterTitles.contains(baiwan)) {
            zishu = "4";
        }
        if (selectedFilterTitles.contains(baiwandao)) {
            zishu = "3";
        }
        if (selectedFilterTitles.contains(wushiwandao)) {
            zishu = "2";
        }
        if (selectedFilterTitles.contains(yixia)) {
            zishu = "1";
        }


        // The sex argument is chosen by Tools.isCurrentBoy(). wanjie and zishu stay empty when no filter
        // of that group is confirmed.
        RetrofitWithStringHelper.getService().
                getsearch(keyword, page2, "10", TextUtils.isEmpty(selectedClassIds) ? "0" : selectedClassIds, Tools.isCurrentBoy() ? "nan" : "nv",
                        wanjie, zishu).
                doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(success -> {
                    // An empty reply only stops the spinner and leaves the list unchanged.
                    if (TextUtils.isEmpty(success)) {
                        AppUtils.runOnUI(() -> refresh.setRefreshing(false));
                        return;
                    }
                    Log.e("搜索结果:", success);
                    try {
                        // The inner catch swallows parse errors, and the outer finally posts
                        // setRefreshing(false) on every path. That includes the zero-result
                        // return, where it is posted after that branch's setRefreshing(true).
                        try {
                            JSONObject jsonObject = new JSONObject(success);
                            int status = jsonObject.getInt("status");
                            // Status 1 carries results. page is taken from the reply's pagenum
                            // rather than from page2.
                            if (status == 1) {
                                pageCount = jsonObject.getInt("pagecount");
                                totalcount = jsonObject.getInt("totalcount");
                                page = jsonObject.getInt("pagenum");

                                // The header shows the total hit count in red.
                                String all = "搜索到<font color='#FF0000'>" + totalcount + "</font>条结果";
                                try {
                                    allcomment.setText(Html.fromHtml(Tools.convertToCurrentLanguage(all)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                JSONArray booklist = jsonObject.getJSONArray("bookinfo");
                                String bookstr = booklist.toString();

                                Gson gs = new Gson();
                                List<SearchResult> list1 = gs.fromJson(bookstr, new TypeToken<List<SearchResult>>() {
                                }.getType());


                                // Inside this lambda, this is the fragment. Page 1 replaces the
                                // list and later pages append. For example, with totalcount 23,
                                // page 1 leaves 10 rows and calls loadMoreComplete, and page 3
                                // reaches 23 and calls loadMoreEnd.
                                if (this.page == 1) {
                                    AppUtils.runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            data.clear();

                                            refresh.setVisibility(View.VISIBLE);
                                            nested.setVisibility(View.GONE);
                                            data.addAll(list1);
                                            adapter.notifyDataSetChanged();
                                            if (totalcount == data.size()) {
                                                adapter.loadMoreEnd();
                                            } else {
                                                adapter.loadMoreComplete();
                                            }
                                        }
                                    });
                                    // The load-more listener is registered again on every status-1
                                    // reply, so paging becomes available after the first
                                    // successful search.
                                    adapter.setOnLoadMoreListener(SearchResultFragment.this);
                                } else {
                                    adapter.setOnLoadMoreListener(SearchResultFragment.this);
                                    AppUtils.runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            data.addAll(list1);

                                            refresh.setVisibility(View.VISIBLE);
                                            nested.setVisibility(View.GONE);
                                            adapter.notifyDataSetChanged();
                                            if (totalcount == data.size()) {
                                                adapter.loadMoreEnd();
                                            } else {
                                                adapter.loadMoreComplete();
                                            }
                                        }
                                    });
                                }
                            }
                            else
                                {
                                    // No results: show hot words and recommended books instead
                                    if ("1".equals(page2) && jsonObject.getInt("totalcount") == 0) {
                                        AppUtils.runOnUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                data.clear();
                                                adapter.notifyDataSetChanged();
                                                page1 = 1;
                                                getHotTag();
                                                // Setting loadmore first means the reply path clears
                                                // it and stops the spinner once recommendations
                                                // arrive or fail.
                                                loadmore = true;
                                                queryBottomData("0", Tools.getSelectClassid(getContext()));
                                                refresh.setRefreshing(true);
                                                refresh.setVisibility(View.GONE);
                                                nested.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                    return;
                                }
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                        } finally{

                            AppUtils.runOnUI( new Runnable() {
                                @Override
                                public void run() {
                                    refresh.setRefreshing(false);
                                }
                            });
                        }

                },  error -> {
                        // Network or stream errors stop the spinner and show a short 网络异常 toast.
                        AppUtils.runOnUI( new Runnable() {
                            @Override
                            public void run() {
                                refresh.setRefreshing(false);
                                MyToast.showShortToast(MyApplication.getMyApplication(),
                                        "网络异常！");
                                error.printStackTrace();
                            }
                        });
                });

    }

    /**
     * A hot word with an empty id opens Constant.Search with {#keyword} replaced by the word's
     * name. Any other hot word opens its related page.
     */
    @Override
    public void clickListener(HotTag.DataBean s) {

        if (TextUtils.isEmpty(s.getId())) {
            Tools.openBroActivity(getContext(), Constant.Search.replace("{#keyword}", s.getName()));
        } else {
            Log.e("open", s.getRelated_page());
            Tools.openBroActivity(getContext(), s.getRelated_page());
        }
    }

    /**
     * Requests 20 recommended books. The body does not use isBoy or selectClassid. A reply with
     * status 0 is dropped, and any other reply is parsed and handed to resolveBottomData.
     */
    public void queryBottomData(String isBoy, String selectClassid) {
        String s = "20";
        RetrofitWithStringHelper.getService().clientGetRecommendBook(s).doOnSuccess(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(success -> {
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            return;
                        }
                        Gson gs = new Gson();
                        RecommendBook flowBooksEntity = gs.fromJson(success, new TypeToken<RecommendBook>() {
                        }.getType());

                        resolveBottomData(flowBooksEntity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                , error -> {
                    // A failed request counts as no data, which clears the loadmore flag.
                    resolveBottomData(null);
                });
    }

    /**
     * A null response stops the spinner if loadmore was set, then clears the flag. Any other
     * response goes to loadMoreCompile.
     */
    public void resolveBottomData(RecommendBook response) {
        if (response == null) {
            if (loadmore) {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);

                    }
                });
            }
            loadmore = false;
            return;
        }
        loadMoreCompile(response);
    }

    /**
     * Replaces rather than appends the recommended books, then increments page1. A non-1 status
     * instead shows the server's message as a toast.
     */
    private void loadMoreCompile(RecommendBook response) {
        if (loadmore) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            });

        }
        loadmore = false;
        if (response != null) {
            if (response.getStatus() == 1) {
                if (response.getData() != null) {
                    recommendBooks.clear();
                    recommendBooks.addAll(response.getData());

                    page1++;

                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            searchResultFlow.notifyDataSetChanged();
                        }
                    });
                }
            }
            if (response.getStatus() != 1) {
                MyToast.showShortToast(null, response.getMessage());
            }
        }
    }


    /**
     * Fetches 10 hot words. Its error path goes through resolveBottomData(null), so a failure here
     * also clears the recommendation loadmore flag.
     */
    public void getHotTag() {
        RetrofitWithStringHelper.getService().gethotwordslistWithString("10").doOnSuccess(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(success -> {

            try {
                if (!TextUtils.isEmpty(success)) {
                    getHotTagSuccess(success);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
            resolveBottomData(null);
        });

    }

    /**
     * hotdata, which the adapter was built with, is replaced only when the reply has status 1 and
     * at least one entry. Otherwise the previous hot words stay.
     */
    public void getHotTagSuccess(String strRefreshData) {
        if (strRefreshData == null) return;
        Gson gson = new Gson();
        try {

            HotTag store_response = gson.fromJson(strRefreshData, HotTag.class);
            if (store_response.getStatus() == 1) {
                if (store_response.getData().size() > 0) {
                    hotdata.clear();
                    hotdata.addAll(store_response.getData());
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            hotSearchAdapter.clearData();
                            hotSearchAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * After a 300 ms delay, either marks the list finished when every hit is loaded or asks for
     * page + 1 with the current keyword.
     */
    @Override
    public void onLoadMoreRequested() {
        recycler_allcomment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalcount == data.size()) {
                    adapter.loadMoreEnd();
                } else {
                    page += 1;
                    getData(keyword, page + "");
                }
            }
        }, 300);

    }

    /**
     * Fetches the category modules. doOnSuccess caches the JSON on a GeekThread for 86400 seconds
     * under the same key initView reads. The subscriber then appends the first module's content to
     * classFilters, doing nothing if drawer_content is not set or the result is null.
     */
    public void queryCategoryData() {
        RetrofitWithGsonHelper.getService().getlistmodulesWithNew("category").doOnSuccess(new Consumer<ListmodulesBean>() {
            @Override
            public void accept(ListmodulesBean o) throws Exception {
                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                    @Override
                    public void run() {
                        super.run();
                        Gson gs = new Gson();
                        String s = gs.toJson(o);
                        try {
                            ACache.get(MyApplication.getMyApplication()).put("store_category_new" + Tools.isCurrentBoy(), s, 86400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, ThreadType.NORMAL_THREAD);
            }
        }).compose(RxUtil::toSimpleSingle).subscribe(success -> {

                    if (drawer_content == null || success == null) return;
                    // Entries are appended without clearing, so each successful call adds its
                    // categories to whatever is already in the list.
                    for (ListmodulesBean.DataBean.ContentBean c : success.getData().get(0).getContent()) {
                        classFilters.add(new SelectFilter(false, c.getClassid(), c.getTitle()));
                    }
                    classFilterAdapter.notifyDataSetChanged();


                }
                , error -> {
                    error.printStackTrace();

                });
    }

}
