/*
 * Shows a book's comments in a paged list with pull-to-refresh and load-more at the bottom. Page 1
 * is requested by initData, pull-to-refresh, a change of sort and the comment-success event; later
 * pages come from the adapter's load-more callback. Each reply goes to getAllCommentSuccess, which
 * replaces or extends listBeans, or to fiald, which either adds the empty footer or marks
 * load-more as failed. orderby, curPage and totalPage are shared between the request side and the
 * reply side.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.AllComment;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.AllCommentAdapter;
import com.dradatec.androidtwelve.ui.presenter.CommentPresenter;
import com.dradatec.androidtwelve.ui.view.CommentContact;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一本书的全部评论，按页加载，可切换热门（orderby "-1"）与最新（orderby "0"）两种排序。
 * 书籍 id 来自 "bid"，"bookname" 用作标题。点赞在 AllCommentAdapter 里，写评论打开 GoCommentActivity。
 */
public class AllCommentActivity extends BaseActivity<CommentPresenter> implements CommentContact.CommentContactView, View.OnClickListener {

    private static final String ORDER_HOT = "-1";
    private static final String ORDER_NEW = "0";

    private String bid;
    private String bookname;
    /**
     * Starts on the hot order, so showOrder in configViews highlights the hot tab first.
     */
    private String orderby = ORDER_HOT;
    /**
     * curPage and totalPage are taken from each server reply, not counted locally. Until the first
     * reply arrives, totalPage is 0.
     */
    private int curPage = 1;
    private int totalPage;

    private RecyclerView recycler_allcomment;
    private SwipeRefreshLayout mContentSwipeLayout;
    private TextView hot, latest;
    private AllCommentAdapter allCommentAdapter;
    private List<AllComment.ListBean> listBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected CommentPresenter initPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected void configViews() {
        try {
            // The title-bar call is wrapped so that a failure there does not stop the rest of the
            // screen from being set up.
            ImmersionBar.setTitleBar(this, getView(R.id.top_nav));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bid = getIntent().getStringExtra("bid");
        bookname = getIntent().getStringExtra("bookname");
        if (!TextUtils.isEmpty(bookname)) {
            ((TextView) getView(R.id.top_title)).setText(Tools.convertToCurrentLanguage(bookname));
        }
        getView(R.id.iv_back).setOnClickListener(this);
        getView(R.id.go_comment).setOnClickListener(this);
        hot = getView(R.id.all_comment_hot);
        latest = getView(R.id.all_comment_new);
        hot.setOnClickListener(this);
        latest.setOnClickListener(this);
        showOrder();

        recycler_allcomment = getView(R.id.recycler_allcomment);
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(this));
        allCommentAdapter = new AllCommentAdapter(R.layout.comment_item, listBeans, this);
        allCommentAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading;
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
        allCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With curPage 2 and totalPage 2 the list ends here. With curPage 1 and totalPage
                // 3, page "2" is requested in the current order.
                if (curPage >= totalPage) {
                    allCommentAdapter.loadMoreEnd();
                } else {
                    mPresenter.getAllComment(bid, (curPage + 1) + "", orderby, "");
                }
            }
        });
        recycler_allcomment.setAdapter(allCommentAdapter);

        mContentSwipeLayout = getView(R.id.refresh);
        mContentSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mContentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // Registered here and unregistered in onDestroy; onCommentSuccess is only called while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        showLoadView(0);
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Without a book id nothing is requested; the spinner stops and the empty state is shown
        // instead.
        if (TextUtils.isEmpty(bid)) {
            mContentSwipeLayout.setRefreshing(false);
            fiald();
            return;
        }
        mPresenter.getAllComment(bid, "1", orderby, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 评论发出后从第一页重新取。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(Event.CommentSuccess message) {
        loadFirstPage();
    }

    @Override
    public void getAllCommentSuccess(AllComment comment) {
        mContentSwipeLayout.setRefreshing(false);
        showContextView();
        // A footer left by an earlier empty result is removed first, so a later non-empty page
        // does not show the list and the empty view together.
        allCommentAdapter.removeAllFooterView();
        allCommentAdapter.loadMoreComplete();
        if (comment == null || comment.getStatus() != 1) {
            fiald();
            return;
        }
        totalPage = comment.getTotalpage();
        // The page number the server sends back decides whether to replace or append. Any reply
        // with pagenum 1 or less starts a fresh list.
        curPage = comment.getPagenum();
        // 第一页替换列表，之后的页接在后面
        if (curPage <= 1) {
            listBeans.clear();
            allCommentAdapter.clearIds();
        }
        if (comment.getList() != null) {
            listBeans.addAll(comment.getList());
        }
        allCommentAdapter.notifyDataSetChanged();
        // A successful reply with no items at all also ends in the empty footer.
        if (listBeans.size() == 0) {
            fiald();
        }
    }

    /**
     * 取不到评论时显示空页脚，已有页脚时不再重复添加。
     */
    @Override
    public void fiald() {
        mContentSwipeLayout.setRefreshing(false);
        showContextView();
        // The footer is added only when the list is empty and no footer is present. When rows are
        // already shown, a failed page becomes a load-more failure instead, so repeated failures
        // never stack footers.
        if (allCommentAdapter.getFooterLayoutCount() == 0 && listBeans.size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.empty_math, null, false);
            ImageView imageView = view.findViewById(R.id.nopinglun);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Pushes the empty image down by one fifth of the screen height, for example 384 px on
            // a 1920 px screen.
            params.setMargins(0, getScreenH(this) / 5, 0, 0);
            imageView.setLayoutParams(params);
            allCommentAdapter.addFooterView(view);
        } else {
            allCommentAdapter.loadMoreFail();
        }
    }

    private void showOrder() {
        // The selected order's tab uses the accent colour and the other tab is grey.
        hot.setTextColor(ORDER_HOT.equals(orderby) ? getResources().getColor(R.color.colorAccent) : Color.parseColor("#767676"));
        latest.setTextColor(ORDER_NEW.equals(orderby) ? getResources().getColor(R.color.colorAccent) : Color.parseColor("#767676"));
    }

    private void changeOrder(String order) {
        // Tapping the tab already in use does nothing, so no reload happens.
        if (order.equals(orderby)) {
            return;
        }
        orderby = order;
        showOrder();
        // A new order restarts from page 1 behind the full loading view; the old rows stay until
        // the page 1 reply replaces them.
        showLoadView(0);
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.all_comment_hot:
                changeOrder(ORDER_HOT);
                break;
            case R.id.all_comment_new:
                changeOrder(ORDER_NEW);
                break;
            case R.id.go_comment:
                MyApplication app = MyApplication.getMyApplication();
                // 发评论要有登录用户，否则打开手机登录页
                if (app.getUserEntity(app) != null && app.getUserEntity(app).usercode.length() != 0) {
                    Intent intent = new Intent(this, GoCommentActivity.class);
                    intent.putExtra("bid", bid);
                    intent.putExtra("bookname", bookname);
                    startActivity(intent);
                } else {
                    Tools.openBroActivity(this, Constant.PHONE_LOGIN);
                }
                break;
        }
    }
}
