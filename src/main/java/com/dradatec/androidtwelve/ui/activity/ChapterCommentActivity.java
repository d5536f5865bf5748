/*
 * Shows one chapter's comments in a paged list, with pull-to-refresh, a load-more footer and two
 * buttons that open the comment editor or the full comment list. configViews reads the book id,
 * chapter id and chapter name from the launching Intent, registers for EventBus and builds the
 * list through initRecycler, which requests page 1. getAllComment sends the Retrofit request and
 * passes the response to getAllCommentSuccess, which replaces or extends listBeans and installs a
 * listener that fetches the next page. A request error or a status other than 1 goes to fiald,
 * which adds an empty-state footer. A pull-to-refresh and the CommentSuccess event both clear the
 * list and rebuild the adapter.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.AllComment;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.AllCommentAdapter;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterCommentActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout top_back;
    private TextView top_title;
    private LinearLayout go_comment, all_comment;
    private RelativeLayout root;

    private RecyclerView recycler_allcomment;
    String bid;
    String chapterid;
    private AllCommentAdapter allCommentAdapter;
    private List<AllComment.ListBean> listBeans;
    /**
     * Page count from the latest successful response.
     */
    private int totalPage;
    /**
     * Sent to getAllComment as a string, where it selects the sort and chapter-type parameters; it
     * stays 1 here.
     */
    private int type = 1;
    private SwipeRefreshLayout mContentSwipeLayout;
    /**
     * Last page number the server reported; load-more compares it with the total page count before
     * asking for another page.
     */
    private int curPage = 1;
    private String chapter_name;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_chapter;
    }

    @Override
    protected void configViews() {
        // Any exception from fitting the title bar under the status bar is printed and ignored, so
        // view setup goes on.
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        root = (RelativeLayout) findViewById(R.id.root);
        top_back = (RelativeLayout) findViewById(R.id.top_back);
        top_title = (TextView) findViewById(R.id.top_title);
        go_comment = (LinearLayout) findViewById(R.id.go_comment);
        all_comment = (LinearLayout) findViewById(R.id.all_comment);
        go_comment.setOnClickListener(this);
        all_comment.setOnClickListener(this);
        recycler_allcomment = (RecyclerView) findViewById(R.id.recycler_allcomment);
        listBeans = new ArrayList<>();

        bid = getIntent().getStringExtra("bid");
        chapterid = getIntent().getStringExtra("chapterid");
        chapter_name = getIntent().getStringExtra("chapter_name");
        // A request is sent only when a book id was passed; without one the list stays empty and
        // no footer is added.
        if (!TextUtils.isEmpty(bid)) {
            getAllComment(bid, "1", type + "", chapterid);
        }
        // Without a chapter name, the title shows a fixed default heading converted to the current
        // language.
        if (!TextUtils.isEmpty(chapter_name)) {
            top_title.setText(Tools.convertToCurrentLanguage(chapter_name));
        } else {
            top_title.setText(Tools.convertToCurrentLanguage("全部评论"));
        }

        // Registration must be in place before a CommentSuccess event can reach this activity;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initRecycler();

        // Dims the button to 0.6 alpha while pressed and restores it on ACTION_UP; returning false
        // lets onClick still fire.
        go_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
        all_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used; requests are made directly from this activity.
        return null;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        // A new adapter is built on each call but wraps the same listBeans object, so clearing
        // that list before calling here empties the new adapter too.
        allCommentAdapter = new AllCommentAdapter(R.layout.comment_item, listBeans, this);
        // The load-more footer uses the loading layout, with one child view each for the loading,
        // failed and finished states.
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
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(this));
        recycler_allcomment.setAdapter(allCommentAdapter);
        top_back.setOnClickListener(this);
        // Shows the loading view until showContextView is called on success or failure.
        showLoadView(0);
        getData();

        // The listener is attached again on every rebuild, so refreshing still works after the
        // adapter is replaced.
        mContentSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mContentSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mContentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the loading view from showLoadView takes its
                // place while page 1 reloads.
                mContentSwipeLayout.setRefreshing(false);
                showLoadView(0);
                listBeans.clear();
                initRecycler();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 评论成功的刷新事件状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRestartActivityMessage(Event.CommentSuccess message) {
        // After a comment is posted, the list is rebuilt and page 1 is requested again so the new
        // comment appears.
        listBeans.clear();
        initRecycler();
    }

    /**
     * 获取评论数据成功的回调
     *
     * @param comment 评论内容
     */
    public void getAllCommentSuccess(final AllComment comment) {
        if (allCommentAdapter != null) {
            // Removes any empty-state footer left by an earlier fiald call before new data is
            // shown.
            allCommentAdapter.removeAllFooterView();
        }
        Log.e(AllCommentActivity.class.getSimpleName(), comment.toString());
        allCommentAdapter.loadMoreComplete();
        // Page 1 replaces the list; later pages are added after it.
        if (comment.getPagenum() <= 1) {
            listBeans.clear();
        }
        // Only status 1 adds items; any other status takes the same path as a network error.
        if (comment.getStatus() == 1) {
            listBeans.addAll(comment.getList());
            showContextView();
            allCommentAdapter.notifyDataSetChanged();
            totalPage = comment.getTotalpage();
            curPage = comment.getPagenum();
            if (curPage == 1) {
                // Only a first-page response clears the adapter's stored ids, matching the list
                // being replaced.
                allCommentAdapter.clearIds();
            }

            // Each response installs a new listener that captures that response, so the next page
            // number is its pagenum plus one. Example: pagenum 2 of totalpage 5 sets curPage to 2
            // and requests page "3"; pagenum 5 of 5 calls loadMoreEnd.
            allCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The next-page request or end signal runs 300 ms after load-more is
                    // triggered.
                    recycler_allcomment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (curPage >= comment.getTotalpage()) {
                                allCommentAdapter.loadMoreEnd();
                            } else {
                                getAllComment(bid, (comment.getPagenum() + 1) + "", type + "", chapterid);
                            }
                        }
                    }, 300);
                }
            });

        } else {
            fiald();
        }
    }

    /**
     * 根据书籍id，获取相对应的评论数据
     *
     * @param bid       书籍的id
     * @param page      当前页码
     * @param type      获取评论的类型
     * @param chapterid 章节id
     */
    public void getAllComment(String bid, String page, String type, String chapterid) {
        // Maps type to request parameters: "-1" gives sort "" and chaptertype "-1", "0" gives sort
        // "1" and chaptertype "0,1", and "1" gives sort "1" and chaptertype "1".
        String sort = type.equals("-1") ? "" : "1";
        String chaptertype = type.equals("0") ? "0,1" : type + "";
        // Arguments go in the order book id, chapter id, page, chapter type, sort, then an empty
        // string.
        RetrofitWithGsonHelper.getService()
                .getcomment(bid, chapterid, page, chaptertype, sort, "")
                .doOnSuccess(new Consumer<AllComment>() {
                    @Override
                    public void accept(AllComment bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(comment -> getAllCommentSuccess(comment), e -> {
                    // Network or parsing errors show the empty-state footer in the same way as a
                    // non-1 status.
                    fiald();
                    e.printStackTrace();
                });

    }

    /**
     * 获取评论失败
     */
    public void fiald() {
        showContextView();
        // The footer is added only when none is present, so repeated failures do not stack empty
        // views.
        if (allCommentAdapter != null && allCommentAdapter.getFooterLayoutCount() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.empty_math, null, false);
            ImageView imageView = view.findViewById(R.id.nopinglun);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Pushes the empty-state image down by a fifth of the screen height, e.g. 1920 px
            // gives a 384 px top margin.
            params.setMargins(0, getScreenH(this) / 5, 0, 0);
            imageView.setLayoutParams(params);
            allCommentAdapter.addFooterView(view);

        }
    }


    /**
     * 获取数据
     */
    public void getData() {
        // Called from initRecycler, so every rebuild requests page 1 when a book id is present.
        if (!TextUtils.isEmpty(bid)) {
            getAllComment(bid, "1", type + "", chapterid);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.go_comment:
                MyApplication myApplication = MyApplication.getMyApplication();
                // A user counts as logged in only when a user entity exists and its usercode is
                // non-empty; otherwise the phone login page opens.
                if (myApplication.getUserEntity(myApplication) != null && myApplication.getUserEntity(myApplication).usercode.length() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("bid", bid);
                    intent.putExtra("chapterid", chapterid);
                    intent.putExtra("chapter_name", chapter_name);
                    intent.setClass(this, GoCommentActivity.class);
                    startActivity(intent);
                } else {
                    Tools.openBroActivity(this, Constant.PHONE_LOGIN);
                }
                break;
            case R.id.all_comment:
                // Opens the full comment list with the book and chapter ids but without the
                // chapter name.
                Intent intent = new Intent();
                intent.putExtra("bid", bid);
                intent.putExtra("chapterid", chapterid);
                intent.setClass(this, AllCommentActivity.class);
                startActivity(intent);
                break;
        }

    }
}
