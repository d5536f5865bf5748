/*
 * Shows one author's profile and a paged list of their books, fetched by the "bid" intent extra.
 * configViews sets up pull-to-refresh, the list with its load-more footer and an error view;
 * getData needs that done first, since it reads bids, adapter and sparseArray set there. getData
 * asks the service for page `page` of `pagesize` books and parses the JSON reply into AuthorInfo.
 * reloseData then appends the books, advances the page and adds the profile header once.
 * showLoadError swaps the list for error text only while nothing is loaded, and both views are
 * kept in sparseArray.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.AuthorInfo;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.ui.adapter.FlowAdapter;
import com.dradatec.androidtwelve.ui.widght.MyLinearLayoutManager;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AuthorActivity extends BaseActivity {
    SwipeRefreshLayout mContentSwipeLayout;
    private RecyclerView recyclerView;
    /**
     * Book id read from the "bid" extra; while it is empty, getData returns at once and sends no
     * request.
     */
    private String bids;

    private View headView;
    private CircleImageView person_upload_icon;
    private TextView nickname, bookCount, shenqing;
    private FlowAdapter adapter;

    /**
     * Next page to request: starts at 1, is reset to 1 on pull-to-refresh, and rises by one after
     * each reply whose status is 1.
     */
    private int page = 1;
    /**
     * Total book count from the last reply, compared with da.size() to tell whether more pages
     * remain.
     */
    private int count = 0;
    private int pagesize = 5;
    /**
     * List passed to the adapter when it is created; reloseData clears it on page 1 and appends
     * each page's books to it.
     */
    private List<AuthorInfo.BookdataBean> da;
    /**
     * 0：列表，1：错误布局
     **/
    SparseArray<View> sparseArray = new SparseArray<>();

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aothor_detail_activity;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void configViews() {
        ImmersionBar.setTitleBar(this,  getView(R.id.title));
        mContentSwipeLayout = findViewById(R.id.mContentSwipeLayout);
        mContentSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MobclickAgent.onEvent(this, "author_act");
        TCAgent.onEvent(this, "author_act");

        bids = getIntent().getStringExtra("bid");

        mContentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh shows the list again in case an earlier failure left the error view
                // up, then restarts from page 1 so reloseData clears the old books.
                sparseArray.get(0).setVisibility(View.VISIBLE);
                sparseArray.get(1).setVisibility(View.GONE);

                page = 1;
                getData();
            }
        });

        initRecyclerView();

        setLoadMore();

        // The stub is inflated once here; the view it returns is kept as the error layout.
        View inflate = ((ViewStub) findViewById(R.id.base_loading_error_viewstub_a)).inflate();

        sparseArray .put(0, recyclerView);//列表
        sparseArray .put(1, inflate);//错误的
        //默认情况下错误布局隐藏
        sparseArray .get(1).setVisibility(View.GONE);

        // Shows the spinner for the first load; each outcome of getData turns it off again.
        mContentSwipeLayout.setRefreshing(true);
    }

    private void setLoadMore() {
        adapter.setLoadMoreView(new LoadMoreView() {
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
                return R.id.loadding_done;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }

        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
    }

    /**
     * Load-more simply requests the current page; page has already been advanced by the previous
     * successful reply.
     */
    private synchronized void loadMore() {
        getData();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        da = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        //创建适配器
        adapter = new FlowAdapter(R.layout.search_activity_item_new, da);
        // 设置适配器
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                Intent intent = new Intent(AuthorActivity.this, BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                // The bid is turned into a string by concatenation before it is passed to the
                // detail screen.
                bundle.putString("bid", "" + da.get(position).getBid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        if (TextUtils.isEmpty(bids)) {
            return;
        }
        if (NetWorkUtils.isNetworkConnected(this)) {
            // Page and size go out as strings, e.g. page 2 with pagesize 5 asks for books six to
            // ten.
            RetrofitWithStringHelper.getService()
                    .clientGetAuthorInfoAndOtherBook(bids, page + "", pagesize + "")
                    .doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String list) throws Exception {

                        }
                    }).compose(RxUtil::toSimpleSingle)
                    .subscribe(s -> {
                        // A reply that parsing or reloseData cannot use counts as a failed request.
                        try {
                            AuthorInfo info = new Gson().fromJson(s, AuthorInfo.class);
                            reloseData(info);
                            sparseArray.get(0).setVisibility(View.VISIBLE);
                            sparseArray.get(1).setVisibility(View.GONE);
                            // The spinner is stopped after a 1000 ms delay; the null check guards
                            // the delayed run.
                            mContentSwipeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContentSwipeLayout != null) {
                                        mContentSwipeLayout.setRefreshing(false);
                                    }
                                }
                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadError("获取信息失败，请刷新重试！");
                            mContentSwipeLayout.setRefreshing(false);
                        }
                    }, e -> {
                        showLoadError("获取信息失败，请刷新重试！");
                        mContentSwipeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mContentSwipeLayout != null) {
                                    mContentSwipeLayout.setRefreshing(false);
                                }
                            }
                        }, 1000);
                    });
        } else {
            // With no network, no request is made: the spinner stops after the delay and the error
            // text is shown.
            mContentSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContentSwipeLayout != null) {
                        mContentSwipeLayout.setRefreshing(false);
                    }
                }
            }, 1000);
            showLoadError("暂时没有网络,请检查网络后刷新！");
        }
    }

    /**
     * A failed load: a failed next page shows the footer's retry, and an empty list means nothing
     * can be shown, so the error text takes its place.
     */
    private void showLoadError(String message) {
        // Marks the footer as failed so the next page can be retried; the error view replaces the
        // list only when no book has loaded.
        adapter.loadMoreFail();
        if (adapter.getData().size() == 0) {
            sparseArray.get(0).setVisibility(View.GONE);
            sparseArray.get(1).setVisibility(View.VISIBLE);
            TextView textView = sparseArray.get(1).findViewById(R.id.errror_describe);
            textView.setText(message);
        }
    }

    private void reloseData(final AuthorInfo info) {
        // A reply with any status other than 1 changes nothing, and page is not advanced.
        if (info.getStatus() != 1) {
            return;
        }
        // Page 1 means a first load or a refresh, so earlier books are dropped before the new ones
        // are added.
        if (page == 1) da.clear();
        count = info.getTotalbook();
        da.addAll(info.getBookdata());

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                // Example with totalbook 12 and pagesize 5: after two pages da holds 10, so
                // loading goes on; after the third it holds 12 and the footer shows the end.
                if (count == da.size()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }

                // The header is built from the first successful reply only; later pages do not
                // update it.
                if (adapter.getHeaderLayoutCount() < 1) {
                    addHeadView(info);
                }

                adapter.notifyDataSetChanged();
            }
        });
        // Incremented at once, before the UI runnable runs, so the next getData asks for the
        // following page.
        page++;
    }

    private void addHeadView(AuthorInfo data) {
        headView = View.inflate(this, R.layout.author_head_view, null);
        person_upload_icon = headView.findViewById(R.id.person_upload_icon);
        nickname = headView.findViewById(R.id.nickname);
        bookCount = headView.findViewById(R.id.bookCount);
        shenqing = headView.findViewById(R.id.shenqing);
        adapter.addHeaderView(headView);
        shenqing.setText(data.getAuthordata().getIsqianyuestr());
        bookCount.setText("作者作品共" + data.getTotalbook() + "本");
        GlideUtils.getInstance().loadImage(data.getAuthordata().getAuthorfaceurl(), person_upload_icon);
        nickname.setText(data.getAuthordata().getAuthor());
    }
}
