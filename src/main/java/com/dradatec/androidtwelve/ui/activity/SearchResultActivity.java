/*
 * Runs a book search screen. It starts from the keyword in the "title" intent extra, requests
 * pages of results from a service that returns JSON text, and fills a list whose header shows the
 * total count and a filter button. A locked side drawer holds three filter groups: categories
 * (from a per-gender cache or the network), four length bands and two completion states. Pressing
 * 完成 joins the checked items into comma-terminated strings, and getData turns those strings into
 * query parameters. When a first-page search reports no results, the list is hidden and a scroll
 * view shows hot search tags and twenty recommended books instead.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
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
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 *  搜索结果
 */

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, HotSearchAdapter.OnItemClick {



    public static int pagesize;

    /**
     * Filter button inside the list header. initHeadView assigns it, so it is still null until
     * initAdapter has run that method.
     */
    private LinearLayout shaixuan;
    /**
     * 点击打开筛选抽屉
     */
    private LinearLayout shaixuan_on;
    /**
     * Pull-to-refresh wrapper around the result list. Every query turns its spinner on, and the
     * response path turns it off. It is hidden when a search finds nothing.
     */
    SwipeRefreshLayout refresh;

    /**
     * Current result page. Each successful response overwrites it with the server's "pagenum", and
     * onLoadMoreRequested adds one before asking for the next page.
     */
    private int page = 1;
    /**
     * The same list instance is handed to SearchResultAdapter in initAdapter, so any clear or
     * addAll here has to be followed by a notify on that adapter.
     */
    List<SearchResult> data;
    private DrawerLayout mDrawerLayout;
    private NestedRecyclerView flow_recyclerview;
    private MyLinearLayoutManager manager_bottom;
    private TextView zero;
    /**
     * Keyword taken from the intent. Pull-to-refresh always searches this value again, even after
     * the user has typed and searched something else.
     */
    private String title = "";
    private View headView;
    /**
     * Sets up the hot-tag area shown on an empty result. FlowLayoutManager is capped at two lines,
     * with a 3 dp gap converted to pixels by dip2px. The adapter is given hotdata, which
     * getHotTagSuccess later refills.
     */
    private void initHotTag() {
        flow_recyclerview= (NestedRecyclerView) findViewById(R.id.flow_recyclerview);
        flow_recyclerview.setNestedScrollingEnabled(false);
        FlowLayoutManager flow_manager = new FlowLayoutManager();
        flow_manager.setMaxLine(2);
        flow_recyclerview.setLayoutManager(flow_manager);
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(dip2px(3)));
        // This activity is passed as the item callback, so taps on a tag arrive in clickListener.
        hotSearchAdapter = new HotSearchAdapter(2,this, hotdata,this);
        flow_recyclerview.setAdapter(hotSearchAdapter);
    }

    private TextView search_text;
    private RelativeLayout titlebar;
    private EditText search_edit;
    /**
     * Last submitted keyword. Load-more, 完成 and 重置 all reuse it, so paging and refiltering stay on
     * the same search.
     */
    private String keyword="";
    /**
     * Hot search tags shared with hotSearchAdapter; getHotTagSuccess replaces them only when the
     * server returns a non-empty list.
     */
    private List<HotTag.DataBean> hotdata = new ArrayList<HotTag.DataBean>();
    private HotSearchAdapter hotSearchAdapter;
    private ImageView edit_delete;
    private RecyclerView recycler_allcomment;
    private TextView allcomment;
    /**
     * Three drawer grids: categories, length bands and completion state, in that order.
     */
    private RecyclerView filter_one,filter_two,filter_three;
    private View line;
    private TextView wancheng,chongzhi;
    private LinearLayout drawer_content;


    @Override
    protected int getLayoutId() {
        return R.layout.search_result;
    }

    /**
     * Views must be bound in this order. initBottom assigns nested before it is hidden.
     * initAdapter needs recycler_allcomment and creates the header before its buttons get
     * listeners. initView needs drawer_content, and it creates the filter lists the drawer
     * listener reads. The first getData call also needs data and adapter to exist.
     */
    @Override
    protected void configViews() {
        ImmersionBar.setTitleBar(this,getView(R.id.line));
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Zero-result message with the count and 热搜词 in red. The text is passed through
        // Tools.convertToCurrentLanguage before Html.fromHtml turns the font tags into styled
        // spans.
        String s = Tools.convertToCurrentLanguage("搜索到<font color='#FF0000'>0</font>条结果，试试<font color='#FF0000'>热搜词</font>吧");
        zero = (TextView) findViewById(R.id.zero);
        zero.setText(Html.fromHtml(s));
        search_text = (TextView) findViewById(R.id.search_text);
        shaixuan_on = (LinearLayout) findViewById(R.id.shaixuan_on);
        shaixuan_image_null = (ImageView) findViewById(R.id.shaixuan_image);
        shaixuan_null = (TextView) findViewById(R.id.shaixuan);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        initHotTag();
        initBottom();
        // The empty-result scroll view stays hidden until a first-page search comes back with zero
        // results.
        nested.setVisibility(View.GONE);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the drawer. It opens only through the openDrawer
        // calls on the two filter buttons.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer by any path resyncs every option with the last applied filter
                // text, so choices toggled but not confirmed with 完成 are dropped. The flags change
                // on the main thread, and the adapters are notified afterwards.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no applied filters, every flag in all three groups is cleared.
                        if (TextUtils.isEmpty(selectedFilterTitles)) {
                            for (SelectFilter one : classFilters) {
                                one.setSelect(false);
                            }
                            for (SelectFilter two : wordCountFilters) {
                                two.setSelect(false);
                            }
                            for (SelectFilter three : serialFilters) {
                                three.setSelect(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    classFilterAdapter.notifyDataSetChanged();
                                    wordCountFilterAdapter.notifyDataSetChanged();
                                    serialFilterAdapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            for (SelectFilter one : classFilters) {
                                // The check is a substring match on the joined text. For example,
                                // "10～50万字,连载," marks 10～50万字 and 连载 as selected and clears every
                                // other option.
                                if ( selectedFilterTitles.contains(one.getTitle())) {
                                    one.setSelect(true);
                                }else{
                                    one.setSelect(false);
                                }
                            }
                            for (SelectFilter two : wordCountFilters) {
                                if ( selectedFilterTitles.contains(two.getTitle())) {
                                    two.setSelect(true);
                                }else{
                                    two.setSelect(false);
                                }
                            }
                            for (SelectFilter three : serialFilters) {
                                if ( selectedFilterTitles.contains(three.getTitle())) {
                                    three.setSelect(true);
                                }else{
                                    three.setSelect(false);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    classFilterAdapter.notifyDataSetChanged();
                                    wordCountFilterAdapter.notifyDataSetChanged();
                                    serialFilterAdapter.notifyDataSetChanged();
                                    Log.e("剩下的筛选想：",selectedFilterTitles);
                                }
                            });
                        }
                        // Both filter buttons, the one in the list header and the one on the
                        // empty-result view, show orange 已筛选 while any filter is applied and grey
                        // 筛选 otherwise.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(selectedFilterTitles)) {
                                    shaixuan_image_null.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_null.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_null.setTextColor(Color.parseColor("#ec9f25"));
                                    shaixuan_you.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_you_tv.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_you_tv.setTextColor(Color.parseColor("#ec9f25"));
                                }else{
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
        recycler_allcomment = (RecyclerView) findViewById(R.id.recycler_allcomment);
        drawer_content = (LinearLayout) findViewById(R.id.drawer_content);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);

        search_edit= (EditText) findViewById(R.id.search_edit);
        // The search button takes the current edit text as the keyword, shows the spinner, asks
        // for page "1" with the applied filters and stores the keyword in search history. An empty
        // box is submitted as an empty keyword.
        search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = search_edit.getText().toString();

                refresh.setRefreshing(true);
                getData(keyword,"1");

                save(keyword);
            }
        });
        // Both the keyboard's search action and a hardware Enter key-down run the same search.
        // Returning true consumes the event; any other action is passed on with false.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = search_edit.getText().toString();

                    refresh.setRefreshing(true);
                    save(keyword);
                    getData(keyword,"1");

               return true;
                }else if(i == EditorInfo.IME_NULL && keyEvent != null &&keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    keyword = search_edit.getText().toString();

                    refresh.setRefreshing(true);
                    save(keyword);
                    getData(keyword,"1");

                return true;}else{
                    return false;
                }

            }
        });
        line = (View) findViewById(R.id.line);
        // The extra may be missing, in which case title and keyword are both null.
        title = getIntent().getStringExtra("title");
        keyword = title;

        edit_delete = (ImageView) findViewById(R.id.image_delete);
        // The text watcher is attached only at the end of this method, so here the clear icon has
        // to be shown by hand.
        if (!TextUtils.isEmpty(title)) {
            search_edit.setText(Tools.convertToCurrentLanguage(title));;
            edit_delete.setVisibility(View.VISIBLE);
         }
        edit_delete.setOnClickListener(this);
        initAdapter();
        KeyboardUtils.hideSoftInput(SearchResultActivity.this);
        // First query: page 1 as text, using the intent keyword and no filters yet.
        getData(title,page+"");
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Refresh resets to page 1 and to the intent keyword, dropping any keyword the user
        // searched since.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                keyword = title;
                getData(title,page+"");
            }
        });
        refresh.setRefreshing(true);
        initView();
        // Added last so that the setText above does not fire it; from here on the clear icon
        // tracks the box's contents.
        search_edit.addTextChangedListener(textWatcher);
    }
    private void Save1(String title) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(title);

        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }

    /**
     * Writes one history row with the keyword and the current time through the DbSeeionHelper
     * singleton. Each explicit search calls it.
     */
    private void save(String title) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(title);
        searchHistory.setInsert_time(new Date());
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }
    /**
     * Recommended books for the empty-result view. loadMoreCompile replaces its contents as a
     * whole.
     */
    private List<RecommendBook.DataBean> bottomBooks;
    NestedScrollView nested;
    private SearchResultFlow searchResultFlow;
    private RecyclerView recycler_bottom;
    /**
     * Builds the recommendation list inside the NestedScrollView. Nested scrolling is turned off
     * so the outer scroll view moves the list. Tapping a book opens its detail page.
     */
    private void initBottom() {
        bottomBooks = new ArrayList<RecommendBook.DataBean>();
        nested = (NestedScrollView) findViewById(R.id.myMainScrollView);
        recycler_bottom = (RecyclerView) findViewById(R.id.recycler_bottom);
        recycler_bottom.setNestedScrollingEnabled(false);
        manager_bottom = new MyLinearLayoutManager(this);
        manager_bottom.setOrientation(MyLinearLayoutManager.VERTICAL);
        manager_bottom.setRecycleChildrenOnDetach(true);
        recycler_bottom.setLayoutManager(manager_bottom);
        searchResultFlow = new SearchResultFlow(R.layout.search_activity_item, bottomBooks);
        recycler_bottom.setAdapter(searchResultFlow);
        // Load-more stays off because recommendations arrive as a single batch of 20.
        setLoadMore();
        searchResultFlow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (bottomBooks.get(i) == null) {
                    return;
                }
                Intent intent = new Intent(SearchResultActivity.this, BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                // The book id is sent to the detail screen as a string under "bid".
                bundle.putString("bid", "" + bottomBooks.get(i).getBid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }



    private void setLoadMore() {
        searchResultFlow.setEnableLoadMore(false);
    }

    /**
     * Set while a recommendation request is pending. It decides whether resolveBottomData or
     * loadMoreCompile stops the spinner, and both set it back to false.
     */
    boolean loadmore=false;
    /**
     * Counts recommendation loads. It starts at 1, is reset to 1 on each empty search and goes up
     * by one per successful batch.
     */
    int page1 = 1;
    private synchronized void loadMore() {
        if (!loadmore) {
            loadmore = true;
            if (page1 == 1) {
                showLoadView(0);
            }
            Log.e("加载操作", "加载操作");
            queryBottomData("0", Tools.getSelectClassid(this));
        }
    }
    /**
     * Converts dp to pixels, rounding to the nearest value by adding 0.5 before truncating. For
     * example, 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
     */
    public int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Wires the result list. The adapter shares the data list, uses a custom load-more footer with
     * loading, failed and done states, and carries the filter header. Tapping a row opens that
     * book's detail page.
     */
    private void initAdapter() {
        data = new ArrayList<>();
        // The cast holds because data was just created as an ArrayList, which is the type the
        // adapter constructor takes.
        adapter = new SearchResultAdapter(R.layout.search_activity_item, (ArrayList<SearchResult>) data);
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
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(this));
        recycler_allcomment.setAdapter(adapter);
        // The header has to be inflated before it is added and before shaixuan gets its listener
        // below, since initHeadView is what assigns shaixuan.
        initHeadView();
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(SearchResultActivity.this, BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid", "" + data.get(i).getBid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Both filter buttons hide the keyboard, send a "shaixuan" event to the two analytics SDKs
        // and open the drawer from code, which still works while the drawer is locked.
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(com.dradatec.androidtwelve.ui.activity.SearchResultActivity.this);
                MobclickAgent.onEvent(com.dradatec.androidtwelve.ui.activity.SearchResultActivity.this, "shaixuan");
                TCAgent.onEvent( com.dradatec.androidtwelve.ui.activity.SearchResultActivity.this, "shaixuan");
                mDrawerLayout.openDrawer(drawer_content);
            }
        });

        shaixuan_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(com.dradatec.androidtwelve.ui.activity.SearchResultActivity.this);
                TCAgent.onEvent( com.dradatec.androidtwelve.ui.activity.SearchResultActivity.this, "shaixuan");
                MobclickAgent.onEvent(com.dradatec.androidtwelve.ui.activity.SearchResultActivity.this, "shaixuan");
                mDrawerLayout.openDrawer(drawer_content);
            }
        });

    }
    SearchResultAdapter adapter;
    /**
     * Inflates the header from R.layout.shaixuan and binds its filter button, result-count text
     * and filter icon and label, which onDrawerClosed recolours.
     */
    private void initHeadView() {
        headView = View.inflate(this, R.layout.shaixuan, null);
        shaixuan = (LinearLayout) headView.findViewById(R.id.shaixuan);
        allcomment = (TextView) headView.findViewById(R.id.allcomment);
        shaixuan_you = (ImageView) headView.findViewById(R.id.shaixuan_you);
        shaixuan_you_tv = (TextView) headView.findViewById(R.id.shaixuan_you_tv);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter; this activity makes its requests directly.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the clear icon is registered with this listener. Emptying the box makes the text
        // watcher hide the icon again.
        if (view.getId() == R.id.image_delete) {
            search_edit.setText("");
        }
    }
    /**
     * Server-reported total for the current search. A result list of exactly this size means there
     * are no more pages.
     */
    private int totalcount = 0;
    private int pageCount = 0;
    /**
     * Sends one search request and fills the list from the JSON reply. p is the page as text, and
     * "1" also marks a new search. The completion and length parameters are chosen by checking the
     * applied titles in order, so a later match would override an earlier one. The two
     * single-choice groups normally leave at most one match each. For example, "50～100万字,完本,"
     * gives wanjie "1" and zishu "3".
     */
    private void getData(String keyword,String p){
        // With no category applied, "0" asks for all categories; otherwise the comma-joined
        // classids are sent as they are, trailing comma included.
        String classid = TextUtils.isEmpty(selectedClassIds) ? "0" : selectedClassIds;
        String sex = Tools.isCurrentBoy() ? "nan" : "nv";
        // An empty wanjie or zishu means that filter is not applied.
        String wanjie = "";
        if (selectedFilterTitles.contains(wanben)) {
            wanjie = "1";
        }
        if (selectedFilterTitles.contains(lianzai)) {
            wanjie = "2";
        }
        String zishu = "";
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

        // Arguments go in this order: keyword, page number as text ("1" for a fresh search), "10",
        // the chosen classids ("0" for all), the gender flag "nan" or "nv", completion state and length band.
        RetrofitWithStringHelper.getService().getsearch(keyword, p, "10", classid, sex, wanjie, zishu)
                .doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            // For an empty reply the spinner is stopped here, because this return comes before the
            // try whose finally stops it for every other outcome.
            if (TextUtils.isEmpty(s)) {
                refresh.setRefreshing(false);
                return;
            }
            Log.e("搜索结果:", s);
            try {
                JSONObject json = new JSONObject(s);
                // A status of 1 means results were found; any other status is handled only in the
                // zero-result branch below.
                if (json.getInt("status") == 1) {

                    pageCount = json.getInt("pagecount");
                    totalcount = json.getInt("totalcount");
                    // The page is taken from the server, so the next load-more asks for the
                    // reported page plus one.
                    page = json.getInt("pagenum");
                    // For example, a totalcount of 37 shows 搜索到 37 条结果 with the number in red. A
                    // failure here is caught so the list update still happens.
                    String text = "搜索到<font color='#FF0000'>" + totalcount + "</font>条结果";
                    try {
                        allcomment.setText(Html.fromHtml(Tools.convertToCurrentLanguage(text)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String bookinfo = json.getJSONArray("bookinfo").toString();
                    final List<SearchResult> list = new Gson().fromJson(bookinfo, new TypeToken<List<SearchResult>>() {
                    }.getType());

                    // Page 1 replaces the list and any later page is appended. Both paths
                    // re-register the load-more listener and compare totalcount with the list
                    // size.
                    if (page == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                data.clear();
                                refresh.setVisibility(View.VISIBLE);
                                nested.setVisibility(View.GONE);
                                data.addAll(list);
                                adapter.notifyDataSetChanged();
                                adapter.setOnLoadMoreListener(SearchResultActivity.this);
                                // Only exact equality ends paging. With 25 results and 10 per
                                // page, page 3 brings the list to 25 and loadMoreEnd is called;
                                // otherwise loadMoreComplete lets the footer ask again.
                                if (totalcount == data.size()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                data.addAll(list);
                                refresh.setVisibility(View.VISIBLE);
                                nested.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                adapter.setOnLoadMoreListener(SearchResultActivity.this);
                                if (totalcount == data.size()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        });

                    }
                } else {

                    // A failed status counts as "no results" only on the first page with a total
                    // of 0. Any other failure only stops the spinner in finally.
                    if ("1".equals(p)) {
                        if (json.getInt("totalcount") == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    page1 = 1;
                                    getHotTag();
                                    // loadmore is set before the recommendation request, so its
                                    // response path knows a request was pending and stops the
                                    // spinner.
                                    loadmore = true;
                                    queryBottomData("0", Tools.getSelectClassid(com.dradatec.androidtwelve.ui.activity.SearchResultActivity.this));
                                    refresh.setRefreshing(true);
                                    // Switches to the empty-result view: the list is hidden and
                                    // the hot tags and recommendations are shown.
                                    refresh.setVisibility(View.GONE);
                                    nested.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs for every parsed reply, including a JSON or Gson exception, so the spinner
                // never stays on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
            }
        }, e -> {
            // A transport error stops the spinner and shows a short 网络异常 toast using the
            // application context.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                    MyToast.showShortToast(MyApplication.getMyApplication(), "网络异常！");
                }
            });
            e.printStackTrace();
        });

    }
    private SelectAdapter classFilterAdapter, wordCountFilterAdapter, serialFilterAdapter;
    private List<SelectFilter> classFilters;
    private List<SelectFilter> wordCountFilters;
    private List<SelectFilter> serialFilters;
    private TextView shaixuan_you_tv;
    private ImageView shaixuan_you;
    private TextView shaixuan_null;
    private ImageView shaixuan_image_null;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键先关闭筛选抽屉
            if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                mDrawerLayout.closeDrawer(drawer_content);
                // Returns without calling super, so the activity's normal back handling is not
                // reached for a press that only closes the drawer.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Comma-joined classids of the applied categories, built alongside selectedFilterTitles.
     */
    private String selectedClassIds = "";
    /**
     * Comma-terminated titles of the applied filters, written only by 完成 and cleared by 重置. An
     * empty string means no filter. getData and onDrawerClosed both read it with contains.
     */
    private String selectedFilterTitles = "";
    /**
     * 作品进度
     */
    private String wanben = "完本", lianzai = "连载";
    /**
     * 作品篇幅
     */
    private String baiwan = "100万字以上", baiwandao = "50～100万字", wushiwandao = "10～50万字", yixia = "10万字以下";
    /**
     * Called by the list footer. After a 300 ms delay it either marks the end, when the list
     * already holds totalcount items, or asks for the next page of the same keyword.
     */
    @Override
    public void onLoadMoreRequested() {
        recycler_allcomment.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否还有更多数据
                if (totalcount == data.size()) {
                    adapter.loadMoreEnd();
                } else {
                    page = page + 1;
                    getData(keyword, page + "");
                }
            }
        }, 300);
    }
    /**
     * Creates the three filter groups: four length bands from small to large, the two completion
     * states, and categories read from the cache or fetched. It also wires 完成, which applies the
     * choices, and 重置, which clears them; each grid has three columns.
     */
    private void initView() {
        classFilters = new ArrayList<>();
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
        wordCountFilters.add(new SelectFilter(false, yixia));
        wordCountFilters.add(new SelectFilter(false, wushiwandao));
        wordCountFilters.add(new SelectFilter(false, baiwandao));
        wordCountFilters.add(new SelectFilter(false, baiwan));
        serialFilters.add(new SelectFilter(false, wanben));
        serialFilters.add(new SelectFilter(false, lianzai));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);
        classFilterAdapter = new SelectAdapter(1, this, R.layout.filter_item, classFilters, new SelectAdapter.Click() {

            // The category callback does nothing here; unlike the two groups below, the activity
            // applies no single-choice rule to categories.
            @Override
            public void onItemClickListener(SelectFilter selectFilter) {
            }
        });

        wordCountFilterAdapter = new SelectAdapter(2, this, R.layout.filter_item, wordCountFilters, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter selectFilter) {
                // Single choice: the tapped item flips and every other item in the group is
                // cleared. For example, tapping 10～50万字 while 10万字以下 is on clears 10万字以下 and turns
                // 10～50万字 on; a second tap turns it off.
                for (SelectFilter selectFilter1 : wordCountFilters) {
                    if (selectFilter.getTitle().equals(selectFilter1.getTitle())) {
                        selectFilter.setSelect(!selectFilter.isSelect());
                    } else {
                        selectFilter1.setSelect(false);
                    }
                }
                wordCountFilterAdapter.notifyDataSetChanged();
            }
        });
        serialFilterAdapter = new SelectAdapter(2, this, R.layout.filter_item, serialFilters, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter selectFilter) {
                for (SelectFilter selectFilter1 : serialFilters) {
                    if (selectFilter.getTitle().equals(selectFilter1.getTitle())) {
                        selectFilter.setSelect(!selectFilter.isSelect());
                    } else {
                        selectFilter1.setSelect(false);
                    }
                }
                serialFilterAdapter.notifyDataSetChanged();
            }
        });
        filter_one.setLayoutManager(gridLayoutManager);
        filter_two.setLayoutManager(gridLayoutManager2);
        filter_three.setLayoutManager(gridLayoutManager3);


        filter_one.setAdapter(classFilterAdapter);
        filter_two.setAdapter(wordCountFilterAdapter);
        filter_three.setAdapter(serialFilterAdapter);

        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected title is followed by a comma, e.g. "10～50万字,连载,". Category
                // classids go into selectedClassIds the same way.
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBuffer1 = new StringBuffer();
                for (SelectFilter selectFilter1 : classFilters) {
                    if (selectFilter1.isSelect()) {
                        stringBuffer1.append(selectFilter1.getClassid() + ",");
                        stringBuffer.append(selectFilter1.getTitle() + ",");
                    }
                }
                for (SelectFilter selectFilter1 : wordCountFilters) {
                    if (selectFilter1.isSelect()) {
                        stringBuffer.append(selectFilter1.getTitle() + ",");

                    }
                }
                for (SelectFilter selectFilter1 : serialFilters) {
                    if (selectFilter1.isSelect()) {
                        stringBuffer.append(selectFilter1.getTitle() + ",");

                    }
                }


                // Both strings are stored before the drawer closes, so the resync in
                // onDrawerClosed keeps exactly these choices. A new page-1 search then runs with
                // them.
                selectedFilterTitles = stringBuffer.toString();
                selectedClassIds = stringBuffer1.toString();
                mDrawerLayout.closeDrawer(drawer_content);
                Log.e("第1个", classFilters.toString());
                Log.e("第2个", wordCountFilters.toString());
                Log.e("第3个", serialFilters.toString());
                refresh.setRefreshing(true);
                getData(keyword,"1");
            }
        });
        // Reset clears every flag and both applied strings, closes the drawer and searches page 1
        // again without filters.
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (SelectFilter selectFilter1 : classFilters) {
                    selectFilter1.setSelect(false);
                }
                for (SelectFilter selectFilter1 : wordCountFilters) {
                    selectFilter1.setSelect(false);
                }
                for (SelectFilter selectFilter1 : serialFilters) {
                    selectFilter1.setSelect(false);
                }
                selectedFilterTitles = "";
                selectedClassIds = "";
                classFilterAdapter.notifyDataSetChanged();
                wordCountFilterAdapter.notifyDataSetChanged();
                serialFilterAdapter.notifyDataSetChanged();
                mDrawerLayout.closeDrawer(drawer_content);
                refresh.setRefreshing(true);
                getData(keyword,"1");
            }
        });
        // Categories are cached per gender under "store_category_new" plus the current boolean.
        // Only the first module's content becomes filter options.
        ACache aCache = ACache.get(MyApplication.getMyApplication());
        String asString = aCache.getAsString("store_category_new" + Tools.isCurrentBoy());
        // Cached text that starts with "[" is not parsed as a ListmodulesBean object; the
        // categories are fetched again instead.
        if (!TextUtils.isEmpty(asString) && !asString.startsWith("[")) {
            final ListmodulesBean bean = new Gson().fromJson(asString, ListmodulesBean.class);

            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    for (ListmodulesBean.DataBean.ContentBean contentBean :
                            bean.getData().get(0).getContent()) {
                        classFilters.add(new SelectFilter(false, contentBean.getClassid(), contentBean.getTitle()));
                    }
                    classFilterAdapter.notifyDataSetChanged();
                }
            });
        } else {
            queryCategoryData();
        }
    }
    /**
     * 查询分类数据
     */
    public void queryCategoryData() {
        RetrofitWithGsonHelper.getService().getlistmodulesWithNew("category").doOnSuccess(new Consumer<ListmodulesBean>() {
            @Override
            public void accept(ListmodulesBean listmodulesBean) throws Exception {
                GeekThread geekThread = new GeekThread(ThreadPriority.NORMAL) {
                    @Override
                    public void run() {
                        super.run();
                        String s = new Gson().toJson(listmodulesBean);
                        try {
                            ACache.get(MyApplication.getMyApplication()).put("store_category_new" + Tools.isCurrentBoy(), s, 60 * 60 * 24);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                GeekThreadManager.getInstance().execute(geekThread, ThreadType.NORMAL_THREAD);
            }
        }).compose(RxUtil::toSimpleSingle).subscribe(bean -> {
            // Returns early when the drawer was never bound, and when the parsed bean is null.
            if (drawer_content == null) {
                return;
            }
            if (bean == null) {
                return;
            }
            for (ListmodulesBean.DataBean.ContentBean contentBean : bean.getData().get(0).getContent()) {
                classFilters.add(new SelectFilter(false, contentBean.getClassid(), contentBean.getTitle()));
            }
            classFilterAdapter.notifyDataSetChanged();
        }, e -> {
            e.printStackTrace();
        });
    }

    /**
     * A hot tag without an id opens the search address from Constant.Search with "{#keyword}"
     * replaced by the tag name. A tag with an id opens its related page.
     */
    @Override
    public void clickListener(HotTag.DataBean bookentity) {
        if (TextUtils.isEmpty(bookentity.getId())) {
            Tools.openBroActivity(SearchResultActivity.this, Constant.Search.replace("{#keyword}", bookentity.getName()));
        } else {
            Log.e("open", bookentity.getRelated_page());
            Tools.openBroActivity(SearchResultActivity.this, bookentity.getRelated_page());
        }
    }

    /**
     * Requests 20 recommended books and parses the reply into a RecommendBook. A status of 0 ends
     * handling, and a request error is passed on as null.
     */
    public void queryBottomData(String s, String mCategoryId) {
        RetrofitWithStringHelper.getService().clientGetRecommendBook("20").doOnSuccess(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s1 -> {
            try {
                JSONObject jsonObject = new JSONObject(s1);
                int status = jsonObject.getInt("status");
                if (status == 0) {
                    //失败返回的数据
                    return;
                }
                Gson gson = new Gson();
                RecommendBook flowBooks = gson.fromJson(s1, RecommendBook.class);
                resolveBottomData(flowBooks);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, e -> {
            resolveBottomData(null);
        });


    }
    /**
     * A null response only stops the spinner, when a request was pending, and clears the pending
     * flag; otherwise loadMoreCompile handles the response.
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
        } else {
            loadMoreCompile(response);
        }
    }


    /**
     * Stops the spinner if a request was pending and clears the flag. For a successful batch with
     * data it replaces the whole recommendation list, increments page1 and redraws on the main
     * thread. Any status other than 1 is shown as a toast of the server message.
     */
    private void loadMoreCompile(RecommendBook desc) {
        if (loadmore) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            });
        }
        loadmore = false;
        if (desc != null && desc.getStatus() == 1 && desc.getData() != null) {
            bottomBooks.clear();
            bottomBooks.addAll(desc.getData());
            page1++;
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    searchResultFlow.notifyDataSetChanged();

                }
            });
        }
        if (desc.getStatus() != 1) {
            MyToast.showShortToast(getApplicationContext(), desc.getMessage());
        }
    }
    /**
     * Requests ten hot search words. An empty reply is ignored. A request error goes to
     * resolveBottomData(null), which clears the recommendation pending flag.
     */
    public void getHotTag() {
        RetrofitWithStringHelper.getService().gethotwordslistWithString("10").doOnSuccess(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            try {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                getHotTagSuccess(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, e -> {
            resolveBottomData(null);
        });
    }

    public void getHotTagSuccess(String desc) {
        if (desc == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            HotTag hotTag = gson.fromJson(desc, HotTag.class);
            // The old tags are kept unless the server returns status 1 with at least one tag; a
            // parse failure also leaves them as they were.
            if (hotTag.getStatus() == 1 && hotTag.getData().size() > 0) {
                hotdata.clear();
                hotdata.addAll(hotTag.getData());
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        hotSearchAdapter.clearData();
                        hotSearchAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 输入框有内容时显示清除按钮
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is visible only while the box holds at least one character.
            if (s != null && s.length() > 0) {
                if (edit_delete != null) {
                    edit_delete.setVisibility(View.VISIBLE);
                }
            } else {
                if (edit_delete != null) {
                    edit_delete.setVisibility(View.GONE);
                }
            }
        }
    };
}
