/*
 * Runs the search screen: typing requests suggestions through the presenter, submitting a term
 * hands it to the embedded SearchResultFragment, and every search is stored in a local history
 * database. Three areas take turns on screen: content holds hot tags, history and recommendations;
 * search_hint holds book and author suggestions; frameLayout holds the results. Presenter
 * callbacks refill the lists backing the adapters and then notify them. Hot tags with a related
 * page open that page in a browser instead of running a search. initRecyclerViews must have run
 * before getDataFormSQL, because loading history notifies adapters created there.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.entity.RecommendSearchBean;
import com.dradatec.androidtwelve.entity.Search;
import com.dradatec.androidtwelve.entity.db.SearchHistory;
import com.dradatec.androidtwelve.flowlayout.FlowLayoutManager;
import com.dradatec.androidtwelve.flowlayout.NestedRecyclerView;
import com.dradatec.androidtwelve.flowlayout.SpaceItemDecoration;
import com.dradatec.androidtwelve.layoutmanager.NoScrollGridLayoutManager;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.HistoryAdapter;
import com.dradatec.androidtwelve.ui.adapter.HistoryAdapter1;
import com.dradatec.androidtwelve.ui.adapter.HotSearchAdapter;
import com.dradatec.androidtwelve.ui.adapter.RecommendSearchAdapter;
import com.dradatec.androidtwelve.ui.fragment.SearchResultFragment;
import com.dradatec.androidtwelve.ui.presenter.SearchPresenter;
import com.dradatec.androidtwelve.ui.view.SearchContact;
import com.dradatec.androidtwelve.ui.widght.MyLinearLayoutManager;
import com.dradatec.androidtwelve.utils.KeyboardUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.gyf.barlibrary.ImmersionBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, presenter view and adapter item callback, so every tap and
 * network reply comes back to methods of this class.
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements View.OnClickListener, HotSearchAdapter.OnItemClick, SearchContact.SearchView, HistoryAdapter.click {


    private ImageView back, edit_delete;
    private EditText search_edit;
    private RecyclerView rv_recommend_search;
    private LinearLayout ll_recommend_search;
    private RelativeLayout ll_search_history;
    private View v_search_history;
    private RecommendSearchAdapter recommendSearchAdapter;

    /**
     * Backing list for recommendSearchAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<RecommendSearchBean.Data> dataList = new ArrayList<>();

    /**
     * Show the book-name and author-name suggestions in search_hint; both are filled from
     * getResmbleSuccess.
     */
    private HistoryAdapter1 bookNameadapter, authornameAdapter;
    /**
     * Both adapters share historydata: historyadapter shows it as a vertical list, historyadapter1
     * as a flow of at most two lines. Any change to the list must notify both.
     */
    private HistoryAdapter historyadapter, historyadapter1;

    /**
     * Shared with HotSearchAdapter, so getHotTagSuccess replaces its contents rather than the list
     * itself.
     */
    private List<HotTag.DataBean> hotdata = new ArrayList<>();
    private List<String> booknameData = new ArrayList<>();
    private List<String> authornameData = new ArrayList<>();
    /**
     * Created in initView rather than here, before the adapters that wrap it are built.
     */
    private List<HotTag.DataBean> historydata;
    FlowLayoutManager flowLayoutManager;

    private HotSearchAdapter adapter;

    private NestedRecyclerView flow_recyclerview;
    private NestedRecyclerView flow_recyclerview_his;
    private RecyclerView authorname, bookname, history;
    private SearchResultFragment searchResultFragment;
    private RelativeLayout clear, change;
    private FragmentManager fragmentManager;

    private FrameLayout frameLayout;
    private NestedScrollView search_hint;
    private NestedScrollView content;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A non-empty query swaps the hot/history area for the suggestion panel and asks the
            // presenter for suggestions on every edit.
            if (editable != null && editable.length() > 0) {
                if (edit_delete != null) {
                    edit_delete.setVisibility(View.VISIBLE);
                }
                if (search_hint != null) {
                    search_hint.setVisibility(View.VISIBLE);

                }
                if (content != null) {
                    content.setVisibility(View.GONE);

                }
                if (mPresenter != null) {
                    mPresenter.getResmble(editable.toString());
                }
            } else {
                if (edit_delete != null) {
                    edit_delete.setVisibility(View.GONE);
                }
                if (search_hint != null) {
                    search_hint.setVisibility(View.GONE);
                }
                if (content != null) {
                    content.setVisibility(View.VISIBLE);

                }
                // An empty query clears both suggestion lists so stale matches do not flash up the
                // next time the panel opens.
                booknameData.clear();
                authornameData.clear();
                if (bookNameadapter != null) {
                    bookNameadapter.notifyDataSetChanged();
                }
                if (authornameAdapter != null) {
                    authornameAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void initData() {
        // After the activity is recreated, the fragment manager already holds the result fragment;
        // reusing it avoids adding a second copy to the same container.
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.result_content) instanceof SearchResultFragment) {
            searchResultFragment = (SearchResultFragment) fragmentManager.findFragmentById(R.id.result_content);
        } else {
            searchResultFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            searchResultFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.result_content, searchResultFragment).commit();
        }
        // Stored history loads synchronously here; hot tags and recommendations arrive later
        // through presenter callbacks.
        getDataFormSQL();
        getData();

    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void configViews() {
        initView();
        initRecyclerViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    private void initView() {
        // A failure setting up the immersive title bar is printed and ignored, so the remaining
        // views are still bound.
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.title_line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        frameLayout = findViewById(R.id.result_content);
        back = findViewById(R.id.image_back);
        edit_delete = findViewById(R.id.image_delete);
        search_edit = findViewById(R.id.search_edit);
        search_hint = findViewById(R.id.search_hint);
        content = findViewById(R.id.content);
        flow_recyclerview = findViewById(R.id.flow_recyclerview);
        flow_recyclerview_his = findViewById(R.id.flow_recyclerview_his);
        rv_recommend_search = findViewById(R.id.rv_recommend_search);
        ll_search_history = findViewById(R.id.ll_search_history);
        v_search_history = findViewById(R.id.v_zhanwei_search_history);
        ll_recommend_search = findViewById(R.id.ll_recommend_search);
        // Nested scrolling is turned off on each inner list so the outer NestedScrollView does all
        // the scrolling.
        flow_recyclerview.setNestedScrollingEnabled(false);
        flow_recyclerview_his.setNestedScrollingEnabled(false);
        rv_recommend_search.setNestedScrollingEnabled(false);
        history = findViewById(R.id.history);
        history.setNestedScrollingEnabled(false);
        authorname = findViewById(R.id.authorname);
        authorname.setNestedScrollingEnabled(false);
        historydata = new ArrayList<>();
        bookname = findViewById(R.id.bookname);
        bookname.setNestedScrollingEnabled(false);
        back.setOnClickListener(this);
        edit_delete.setOnClickListener(this);
        TextView search_text = findViewById(R.id.search_text);
        // The button label is passed through Tools.convertToCurrentLanguage before display.
        search_text.setText(Tools.convertToCurrentLanguage("搜索"));
        search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener(search_edit.getText().toString());
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action submits the current text and consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickListener(search_edit.getText().toString());
                    return true;
                }
                // An actionId of 0, the same value as EditorInfo.IME_NULL, is what the editor
                // reports for an Enter key event; only the key-down of Enter submits, so one press
                // searches once.
                if (actionId == KeyEvent.ACTION_DOWN && event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            clickListener(search_edit.getText().toString());
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        change = findViewById(R.id.change);
        change.setOnClickListener(this);
        // The watcher is attached after search_hint and content are found, so its visibility
        // changes reach real views.
        search_edit.addTextChangedListener(textWatcher);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
    }

    private void initRecyclerViews() {
        // 设置RecyclerView 管理器
        flow_recyclerview.setLayoutManager(new FlowLayoutManager(2));
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(dip2px(4)));
        flowLayoutManager = new FlowLayoutManager();
        // The history flow is capped at two lines, so long histories do not push the hot tags off
        // screen.
        flowLayoutManager.setMaxLine(2);
        flow_recyclerview_his.setLayoutManager(flowLayoutManager);
        flow_recyclerview_his.addItemDecoration(new SpaceItemDecoration(dip2px(4)));
        // 添加适配器
        adapter = new HotSearchAdapter(2, this, hotdata, this);
        history.setLayoutManager(new LinearLayoutManager(this));
        // Both history adapters get this activity as their click callback, so taps on either
        // layout reach onItemClick.
        historyadapter = new HistoryAdapter(true, this, historydata, this);
        historyadapter1 = new HistoryAdapter(3, true, this, historydata, this);
        flow_recyclerview.setAdapter(adapter);
        history.setAdapter(historyadapter);
        flow_recyclerview_his.setAdapter(historyadapter1);

        // Recommended searches are laid out in two vertical columns.
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recommend_search.setLayoutManager(gridLayoutManager);
        recommendSearchAdapter = new RecommendSearchAdapter(this, dataList);
        rv_recommend_search.setAdapter(recommendSearchAdapter);

        bookname.setLayoutManager(new MyLinearLayoutManager(this));
        // A tapped suggestion goes through the same submit path as typed text, so it is saved to
        // history and searched.
        bookNameadapter = new HistoryAdapter1(false, this, booknameData, new HistoryAdapter1.click() {
            @Override
            public void onItemClick(String data) {
                clickListener(data);
            }
        });
        bookname.setAdapter(bookNameadapter);
        authorname.setLayoutManager(new MyLinearLayoutManager(this));
        authornameAdapter = new HistoryAdapter1(false, this, authornameData, new HistoryAdapter1.click() {
            @Override
            public void onItemClick(String data) {
                clickListener(data);
            }
        });
        authorname.setAdapter(authornameAdapter);
    }

    /**
     * Rounds to the nearest pixel: with a density of 2.75, 4 dp gives 4 × 2.75 + 0.5 = 11.5,
     * truncated to 11.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard after the finish request, so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideSoftInput(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // Deletes the stored history, then empties the shared list and notifies both
                // adapters before hiding the section.
                DbSeeionHelper.getInstance().clearSearchHistory();
                historydata.clear();
                historyadapter.notifyDataSetChanged();
                historyadapter1.notifyDataSetChanged();
                ll_search_history.setVisibility(View.GONE);
                v_search_history.setVisibility(View.GONE);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.change:
                // The button stays disabled until a reply arrives; in this class only
                // getHotTagSuccess enables it again, which stops overlapping refresh requests.
                change.setClickable(false);
                mPresenter.getHotTag();

                break;
            case R.id.image_delete:
                searchResultFragment.clearData();
                // Emptying the field also fires the watcher's empty branch, which clears the
                // suggestion lists.
                search_edit.setText("");
                content.setVisibility(View.VISIBLE);
                search_hint.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void getHotTagSuccess(HotTag array) {
        // The button is re-enabled before the reply is checked, so a rejected or malformed reply
        // still leaves it usable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                change.setClickable(true);

            }
        });
        try {

            // Only status 1 with at least one tag replaces the hot tags. A null data list throws
            // here and the exception is caught below, leaving the old tags in place.
            if (array.getStatus() == 1 && array.getData().size() > 0) {
                hotdata.clear();
                hotdata.addAll(array.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getResmbleSuccess(Search search) {
        // Each suggestion list is replaced only when the reply carries it; a null list leaves the
        // previous matches on screen.
        if (search.getAuthors() != null) {
            Log.e("Authors", search.getAuthors().toString());
            authornameData.clear();
            authornameData.addAll(search.getAuthors());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    authornameAdapter.notifyDataSetChanged();
                }
            });

        }
        if (search.getBooks() != null) {
            Log.e("Books", search.getBooks().toString());
            booknameData.clear();
            booknameData.addAll(search.getBooks());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bookNameadapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void getRecommendSearchSuccess(RecommendSearchBean hotSearch) {
        // The recommendation section is shown only on status 1; any other status leaves the
        // section and its list as they were.
        if (hotSearch.getStatus() == 1) {
            ll_recommend_search.setVisibility(View.VISIBLE);
            dataList.clear();
            dataList.addAll(hotSearch.getData());
            recommendSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks count distinct random elements by drawing indexes until count different ones are
     * recorded. A list of 5 with count 3 might draw 4, 1, 4, 0 and return elements 4, 1 and 0. A
     * list no longer than count is returned as the same object, not a copy.
     */
    private List createRandomList(List list, int count) {
        Map pickedIndexes = new HashMap();
        List picked = new ArrayList();
        if (list.size() <= count) {
            return list;
        }
        while (pickedIndexes.size() < count) {
            int random = (int) (Math.random() * list.size());
            if (!pickedIndexes.containsKey(random)) {
                pickedIndexes.put(random, "");
                System.out.println(random + "===========" + list.get(random));
                picked.add(list.get(random));
            }
        }
        return picked;
    }

    public void getData() {
        // Starts both network requests; their replies come back through getHotTagSuccess and
        // getRecommendSearchSuccess.
        mPresenter.getHotTag();
        mPresenter.getRecommendSearch();
    }


    /**
     * Reads an asset as text, joining lines with no separator and trimming the result. Lines "{"
     * and "  \"a\":1}" become {  "a":1}. On any IOException the partial text is discarded and an
     * empty string is returned.
     */
    public static String getJson(Context mContext, String fileName) {

        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = mContext.getAssets();
        //通过管理器打开文件并读取
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }

    private void getDataFormSQL() {
        Log.e("tag", "获取数据");
        historydata.clear();
        // Rebuilds historydata from the database on each call, so the screen always mirrors what
        // is stored.
        List<SearchHistory> searchHistories = DbSeeionHelper.getInstance().getAllSearchHistory();

        {
            for (SearchHistory searchHistory : searchHistories) {
                HotTag.DataBean dataBean = new HotTag.DataBean();
                // The bean's id comes from the record's own id, not the tag_id that saveHotTag
                // stores. Each field is joined with an empty string, so a null value becomes the
                // text "null", which is the value onItemClick checks for.
                dataBean.setId("" + searchHistory.getId());
                dataBean.setIs_cartoon("" + searchHistory.getIs_cartoon());
                dataBean.setName("" + searchHistory.getName());
                dataBean.setRelated_page("" + searchHistory.getRelated_page());
                historydata.add(dataBean);
            }
        }
        Log.e("数据", historydata.toString());
        Log.e("获取成功", historydata.size() + "");
        // Needs the adapters from initRecyclerViews; calling this before configViews would fail on
        // a null adapter.
        historyadapter.notifyDataSetChanged();
        historyadapter1.clearData();
        historyadapter1.notifyDataSetChanged();
        // The history header and its spacer are hidden together when nothing is stored.
        if (historydata.size() == 0) {
            ll_search_history.setVisibility(View.GONE);
            v_search_history.setVisibility(View.GONE);
        } else {
            ll_search_history.setVisibility(View.VISIBLE);
            v_search_history.setVisibility(View.VISIBLE);
        }

    }

    private void saveHotTag(HotTag.DataBean dataBean) {
        // Stores the tag's id, related page and cartoon flag, not just its name, so a history
        // entry can later reopen the same page.
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setTag_id(dataBean.getId());
        searchHistory.setIs_cartoon(dataBean.getIs_cartoon());
        searchHistory.setName(dataBean.getName());
        searchHistory.setRelated_page(dataBean.getRelated_page());
        searchHistory.setInsert_time(new Date());
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // History may have changed while another screen was in front, so it is reloaded when the
        // activity comes back.
        getDataFormSQL();
    }

    private void saveKeyword(String key) {
        // A typed keyword is stored with only its name and time, so it has no related page.
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(key);
        searchHistory.setInsert_time(new Date());
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }

    @Override
    public void clickListener(HotTag.DataBean key) {
        saveHotTag(key);
        getDataFormSQL();
        // A tag with no related page runs an in-app search for its name. Otherwise the click is
        // reported through the presenter and the page opens in a browser at Constant.HOST plus the
        // page path.
        if (TextUtils.isEmpty(key.getRelated_page())) {
            search_edit.setText("" + key.getName());
            hideSoftKeyBoard();
            searchResultFragment.getData("" + key.getName(), "1");
            search_hint.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            mPresenter.clickhotword(key.getId());
            Log.e("open", key.getRelated_page());
            Tools.openBroActivity(this, Constant.HOST + key.getRelated_page());
        }
    }

    public void clickListener(String key) {
        // An empty term shows a prompt and returns before anything is saved or searched.
        if (TextUtils.isEmpty(key)){
            MyToast.showShortToast(MyApplication.getMyApplication(),"请输入搜索内容！");
            return;
        }
        Log.e("dasdasdas", "adssadsad");
        saveKeyword(key);
        historydata.clear();
        getDataFormSQL();
        // Results always start from page "1".
        searchResultFragment.getData("" + key, "1");
        hideSoftKeyBoard();
        search_hint.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(HotTag.DataBean key) {
        Log.e("key is", key.toString());
        // A related page holding the text "null", as getDataFormSQL produces from a missing value,
        // is treated as a plain book-name search.
        if ("null".equals(key.getRelated_page())) {//搜索书籍
            getDataFormSQL();
            searchResultFragment.getData("" + key.getName(),"1");
            search_edit.setText("" + key.getName());
            hideSoftKeyBoard();
            search_hint.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            getDataFormSQL();
            // An empty related page also searches by name; any other value opens that page in the
            // browser.
            if (TextUtils.isEmpty(key.getRelated_page())) {
                searchResultFragment.getData("" + key.getName(),"1");
                search_edit.setText("" + key.getName());
                hideSoftKeyBoard();
                search_hint.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            } else {


                mPresenter.clickhotword(key.getId());
                Log.e("open", key.getRelated_page());
                Tools.openBroActivity(this, Constant.HOST + key.getRelated_page());
            }
        }
    }
}
