/*
 * Shows one comment with its replies and lets a signed-in user post a reply to it. configViews
 * reads the book and comment ids from the Intent, builds an optional header row from a serialized
 * comment in the Intent, and wires swipe-to-refresh to getReplies; initData then shows the loading
 * view and runs the first fetch. getReplies and sendReply both go through the Retrofit service,
 * and each subscription is added to one CompositeDisposable that onDestroy clears. A successful
 * reply posts an RxBus event and fetches the reply list again.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.AllComment;
import com.dradatec.androidtwelve.entity.BookComment;
import com.dradatec.androidtwelve.entity.ReplyComment;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.ReplyCommentAdapter;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxKeyboardUtils;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.StringUtils;
import com.dradatec.androidtwelve.utils.TimeUtils;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一条评论和它的回复，可以回复。打开时带 "bid" 和 "comment_id"；从评论列表打开时评论本身在 "data"
 * （AllComment.ListBean 或 BookComment.GonggaoListBean）或 "data_ad"（BookComment.CommentListBean）里，
 * 作为列表头显示。
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in configViews; getReplies and sendReply both do nothing on the network unless
     * this and comment_id are non-empty.
     */
    private String bid;
    private String comment_id;

    private SwipeRefreshLayout mContentSwipeLayout;
    private EditText input;
    private ReplyCommentAdapter replyCommentAdapter;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place;
     * replacing the reference would leave the adapter showing a stale list.
     */
    private List<ReplyComment.ListBean> replies = new ArrayList<>();

    /**
     * Holds every request subscription so onDestroy can drop them and no callback touches views
     * after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // 这个页面没有 presenter，直接调用接口
        return null;
    }

    @Override
    protected void configViews() {
        try {
            // A failure here is only logged, so the rest of the view setup still runs.
            ImmersionBar.setTitleBar(this, findViewById(R.id.top_nav));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bid = getIntent().getStringExtra("bid");
        comment_id = getIntent().getStringExtra("comment_id");

        findViewById(R.id.iv_back).setOnClickListener(this);
        input = (EditText) findViewById(R.id.comment_detail_input);
        Button send = (Button) findViewById(R.id.comment_detail_send);
        send.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_reply);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyCommentAdapter = new ReplyCommentAdapter(R.layout.comment_item, replies, this);
        // The header is added before setAdapter, and only when the Intent carried a comment of a
        // known type.
        View header = createHeader(recyclerView);
        if (header != null) {
            replyCommentAdapter.addHeaderView(header);
        }
        recyclerView.setAdapter(replyCommentAdapter);

        mContentSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mContentSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mContentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getReplies();
            }
        });
    }

    @Override
    protected void initData() {
        // Every path out of getReplies calls showContextView, including the missing-id early
        // return, so this loading view is always taken down.
        showLoadView(0);
        getReplies();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * 取回复列表。没有 bid 或 comment_id 时不发请求。
     */
    private void getReplies() {
        // The spinner and loading view are still cleared here; otherwise a pull-to-refresh or the
        // initial load would stay stuck with no request to end it.
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(comment_id)) {
            mContentSwipeLayout.setRefreshing(false);
            showContextView();
            return;
        }
        disposables.add(RetrofitWithGsonHelper.getService().getreplycomment(bid, comment_id)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(replyComment -> {
                    // Clearing before addAll makes a refresh replace the list rather than append
                    // to it; a null response or null list leaves it empty.
                    mContentSwipeLayout.setRefreshing(false);
                    showContextView();
                    replies.clear();
                    if (replyComment != null && replyComment.getList() != null) {
                        replies.addAll(replyComment.getList());
                    }
                    replyCommentAdapter.notifyDataSetChanged();
                }, e -> {
                    // On failure the old replies stay on screen, because the list is not cleared
                    // on this path.
                    mContentSwipeLayout.setRefreshing(false);
                    showContextView();
                    MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.api_internet_error_msg));
                    e.printStackTrace();
                }));
    }

    /**
     * 发回复。要有登录用户，空内容不发。成功后清空输入、重新取回复，并通知书评列表刷新。
     */
    private void sendReply() {
        MyApplication app = MyApplication.getMyApplication();
        // A missing user or an empty usercode counts as signed out and opens the phone login page
        // instead of sending.
        if (app.getUserEntity(app) == null || app.getUserEntity(app).usercode.length() == 0) {
            Tools.openBroActivity(this, Constant.PHONE_LOGIN);
            return;
        }
        // Trimming means whitespace-only input is rejected by the empty check below.
        final String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.showShortToast(app, Tools.convertToCurrentLanguage("请输入评论内容"));
            return;
        }
        // Unlike the empty-content case, missing ids return silently with no toast.
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(comment_id)) {
            return;
        }
        showLoadView(0);
        disposables.add(RetrofitWithGsonHelper.getService().addreplycomment(bid, comment_id, content)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(comment -> {
                    showContextView();
                    // The server's message is shown whatever the status; only status 1 counts as
                    // success and clears the input, hides the keyboard and refetches.
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(comment.getMessage()));
                    if (comment.getStatus() == 1) {
                        input.setText("");
                        RxKeyboardUtils.hideSoftInput(CommentDetailActivity.this);
                        // Tells other screens holding comment lists to reload, since the reply
                        // count has changed.
                        RxBus.getInstance().post(new Event.updateComment());
                        getReplies();
                    }
                }, e -> {
                    showContextView();
                    MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.api_internet_error_msg));
                    e.printStackTrace();
                }));
    }

    /**
     * 用列表页同款的评论行显示被回复的评论。没有随 Intent 带来评论时返回 null。
     */
    private View createHeader(RecyclerView parent) {
        // "data" is checked first, so "data_ad" is used only when "data" is absent.
        Object data = getIntent().getSerializableExtra("data");
        if (data == null) {
            data = getIntent().getSerializableExtra("data_ad");
        }
        // Inflated against the RecyclerView without attaching, so the row gets layout params that
        // suit that parent.
        View header = LayoutInflater.from(this).inflate(R.layout.comment_item, parent, false);
        if (data instanceof AllComment.ListBean) {
            AllComment.ListBean item = (AllComment.ListBean) data;
            bindHeader(header, item.getNickname(), item.getAvatar(), item.isIsauthor(), item.getLevel(),
                    item.getHighlight_flag(), item.getContent(), item.getZan_amount(), item.getReply_amount(), item.getCreation_date());
        } else if (data instanceof BookComment.CommentListBean) {
            BookComment.CommentListBean item = (BookComment.CommentListBean) data;
            bindHeader(header, item.getNickname(), item.getAvatar(), item.isIsauthor(), item.getLevel(),
                    item.getHighlight_flag(), item.getContent(), item.getZan_amount(), item.getReply_amount(), item.getCreation_date());
        } else if (data instanceof BookComment.GonggaoListBean) {
            // This type passes no highlight value, so the highlight badge is always hidden for it.
            BookComment.GonggaoListBean item = (BookComment.GonggaoListBean) data;
            bindHeader(header, item.getNickname(), item.getAvatar(), item.isIsauthor(), item.getLevel(),
                    null, item.getContent(), item.getZan_amount(), item.getReply_amount(), item.getCreation_date());
        } else {
            // For null or any other type the inflated view is discarded and no header is added.
            return null;
        }
        return header;
    }

    /**
     * Fills the list-style comment row by hand for the header, because the three comment classes
     * share no common type here.
     */
    private void bindHeader(View header, String nickname, String avatar, boolean isauthor, int level, String highlight,
                            String content, String zan, String reply, String creationDate) {
        ((TextView) header.findViewById(R.id.nickname)).setText(nickname);
        GlideUtils.getInstance().loadImage(avatar, (ImageView) header.findViewById(R.id.person_upload_icon));
        TextView usercard = header.findViewById(R.id.usercard);
        // 作者标记优先于等级，等级 0 不显示
        if (isauthor) {
            usercard.setVisibility(View.VISIBLE);
            usercard.setText("作者");
        } else if (level != 0) {
            usercard.setVisibility(View.VISIBLE);
            // For example, level 3 shows "LV3".
            usercard.setText("LV" + level);
        } else {
            usercard.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the badge; calling equals on the literal keeps a null
        // highlight safe.
        header.findViewById(R.id.jinghua).setVisibility("1".equals(highlight) ? View.VISIBLE : View.GONE);
        // These parts of the shared row layout are hidden for the header.
        header.findViewById(R.id.chapter_name).setVisibility(View.GONE);
        header.findViewById(R.id.notice).setVisibility(View.GONE);
        header.findViewById(R.id.liwu).setVisibility(View.GONE);
        header.findViewById(R.id.activity_content).setVisibility(View.GONE);
        ((TextView) header.findViewById(R.id.content)).setText(content);
        ((TextView) header.findViewById(R.id.zan_num)).setText(zan);
        ((TextView) header.findViewById(R.id.comment_num)).setText(reply);
        // An empty date leaves the time view with whatever the layout sets.
        if (!TextUtils.isEmpty(creationDate)) {
            // 少于 13 位的是秒
            long time = creationDate.length() < 13
                    ? StringUtils.stringConvertLong(creationDate) * 1000
                    : StringUtils.stringConvertLong(creationDate);
            ((TextView) header.findViewById(R.id.when)).setText(TimeUtils.getTimeFormatText(new Date(time)));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and send buttons have this listener set; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.comment_detail_send:
                sendReply();
                break;
        }
    }
}
