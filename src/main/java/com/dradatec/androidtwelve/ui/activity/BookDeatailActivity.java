/*
 * Builds the book detail screen from six separate presenter requests, each of whose replies fills
 * only its own section, so they can arrive in any order. Shared fields tie the sections together.
 * mBookEntity gates reading, adding to the shelf and downloading. mBookStatus and the local shelf
 * row decide which chapter opens and what the read button says. mClientBookInfo feeds the gift and
 * share dialogs. The shelf state is worked out again on each resume and after book info or status
 * arrives. The download path, showDownloadDialog with startDownload, is static and package-visible
 * and takes the calling activity as a parameter.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.BookDetailDialog;
import com.dradatec.androidtwelve.dialog.BookDetailDialogWithNoGlod;
import com.dradatec.androidtwelve.dialog.DownloadDialog;
import com.dradatec.androidtwelve.download.DownLoadListener;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dradatec.androidtwelve.entity.AuthorOtherBook;
import com.dradatec.androidtwelve.entity.BookComment;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookOrderEntity;
import com.dradatec.androidtwelve.entity.BookStatus;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.RecommendBook;
import com.dradatec.androidtwelve.entity.SendZanSuccess;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.exception.MessageEntity;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.layoutmanager.NoScrollGridLayoutManager;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.BookDetailBottomAdapter;
import com.dradatec.androidtwelve.ui.adapter.BookDetailCommentAdapter;
import com.dradatec.androidtwelve.ui.adapter.BookDetailFirstAdapter;
import com.dradatec.androidtwelve.ui.adapter.BookDetailNoticeAdapter;
import com.dradatec.androidtwelve.ui.adapter.BookDetailSecondAdapter;
import com.dradatec.androidtwelve.ui.presenter.BookDetailPresenter;
import com.dradatec.androidtwelve.ui.view.BookDetailView;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情页。书籍 id 来自 "bid"，或从 "book_detail_url" 链接中取出；从推送打开时还带有 "push"。
 * 书籍信息、统计、操作、公告与书评、作者的其他作品和推荐书籍都经由 BookDetailPresenter 获取。
 */
public class BookDeatailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailView.View, View.OnClickListener {

    /**
     * Comes from the "bid" extra or is parsed from the URL extra, and may stay empty. initData
     * turns an empty id into an error view, and several click handlers check it before acting.
     */
    private String bid;
    /**
     * Set only by GetBookInfoSuccess. While it is null, read, shelf and download do nothing, the
     * shelf state is not updated, and dissmissLoading shows the network error page.
     */
    private BookEntity mBookEntity;
    /**
     * 书籍信息返回的章节 id（第一章），没有阅读记录时从这里开始读。
     */
    private int mFirstChapterId;
    private ClientBookInfo mClientBookInfo;
    /**
     * Latest status reply. It gives the catalog row its latest chapter and gives readChapterId and
     * the read button the server's last-read chapter.
     */
    private BookStatus mBookStatus;
    /**
     * True when a local shelf row exists for the book. addToShelf also sets it to true straight
     * away, without reading the database again.
     */
    private boolean isFavor;

    private SwipeRefreshLayout mRefresh;
    private TextView top_title;
    private ImageView cover;
    private TextView name, author, category, status, intro;
    private TextView catalogText, updateTime;
    private TextView addShelf, read;
    private TextView noticeTitle, commentTitle, noComment;
    private TextView authorBooksTitle, recommendTitle;
    private LinearLayout authorBooks;
    private RecyclerView firstRecycler, secondRecycler, noticeRecycler, commentRecycler, recommendRecycler;

    private BookDetailFirstAdapter firstAdapter;
    private BookDetailNoticeAdapter noticeAdapter;
    private BookDetailCommentAdapter commentAdapter;
    private BookDetailBottomAdapter bottomAdapter;

    /**
     * Both dialogs are kept in fields so that later clientGetBookInfo replies can pass newer info
     * to dialogs built from older info.
     */
    private BookDetailDialog bookDetailDialog;
    private BookDetailDialogWithNoGlod bookDetailDialogWithNoGlod;

    /**
     * Cleared in onDestroy so the comment subscription does not outlive the activity.
     */
    private final CompositeDisposable busDisposable = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void configViews() {
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.book_detail_top));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bid = getIntent().getStringExtra("bid");
        if (TextUtils.isEmpty(bid)) {
            // Used only when the "bid" extra is empty, as when the screen is opened from a link.
            bid = Tools.fromUrlGetBid(getIntent().getStringExtra("book_detail_url"));
        }
        // 推送打开时按推送链接中的来源标识计数，与浏览器页的做法相同
        String push = getIntent().getStringExtra("push") + "";
        if (!TextUtils.isEmpty(getFromSid(push))) {
            // For a push value ending in "#landmine=abc", the counted event is
            // "devicePush_click_6_abc".
            EventTool.pointCount("devicePush_click_6_" + getFromSid(push));
        }

        top_title = getView(R.id.top_title);
        cover = getView(R.id.book_detail_cover);
        name = getView(R.id.book_detail_name);
        author = getView(R.id.book_detail_author);
        category = getView(R.id.book_detail_category);
        status = getView(R.id.book_detail_status);
        intro = getView(R.id.book_detail_intro);
        catalogText = getView(R.id.book_detail_catalog_text);
        updateTime = getView(R.id.book_detail_update_time);
        addShelf = getView(R.id.book_detail_add_shelf);
        read = getView(R.id.book_detail_read);
        noticeTitle = getView(R.id.book_detail_notice_title);
        commentTitle = getView(R.id.book_detail_comment_title);
        noComment = getView(R.id.book_detail_no_comment);
        authorBooksTitle = getView(R.id.book_detail_author_books_title);
        authorBooks = getView(R.id.book_detail_author_books);
        recommendTitle = getView(R.id.book_detail_recommend_title);

        getView(R.id.iv_back).setOnClickListener(this);
        getView(R.id.book_detail_share).setOnClickListener(this);
        getView(R.id.book_detail_catalog).setOnClickListener(this);
        getView(R.id.book_detail_all_comment).setOnClickListener(this);
        getView(R.id.book_detail_write_comment).setOnClickListener(this);
        getView(R.id.book_detail_download).setOnClickListener(this);
        author.setOnClickListener(this);
        addShelf.setOnClickListener(this);
        read.setOnClickListener(this);

        firstRecycler = getView(R.id.book_detail_first_recycler);
        firstRecycler.setNestedScrollingEnabled(false);
        firstAdapter = new BookDetailFirstAdapter(this, new ArrayList<ClientBookInfo.ShowSectionBean>());
        // Starts with one column; clientGetBookInfoSuccess swaps in a layout manager whose column
        // count matches the number of items.
        firstRecycler.setLayoutManager(new NoScrollGridLayoutManager(this, 1));
        firstRecycler.setAdapter(firstAdapter);

        secondRecycler = getView(R.id.book_detail_second_recycler);
        // No adapter is set here; a new one is made for each clientGetBookInfo reply.
        secondRecycler.setNestedScrollingEnabled(false);

        noticeRecycler = getView(R.id.book_detail_notice_recycler);
        noticeRecycler.setNestedScrollingEnabled(false);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new BookDetailNoticeAdapter(this, new ArrayList<BookComment.GonggaoListBean>());
        noticeRecycler.setAdapter(noticeAdapter);

        commentRecycler = getView(R.id.book_detail_comment_recycler);
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new BookDetailCommentAdapter(this, new ArrayList<BookComment.CommentListBean>());
        commentRecycler.setAdapter(commentAdapter);

        recommendRecycler = getView(R.id.book_detail_recommend_recycler);
        recommendRecycler.setNestedScrollingEnabled(false);
        recommendRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        bottomAdapter = new BookDetailBottomAdapter(this, new ArrayList<RecommendBook.DataBean>());
        recommendRecycler.setAdapter(bottomAdapter);

        mRefresh = getView(R.id.book_detail_refresh);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBook(true);
            }
        });

        // 写评论或回复成功后重新取书评
        busDisposable.add(RxBus.getInstance().toObservable(Event.updateComment.class).subscribe(e -> {
            if (!TextUtils.isEmpty(bid)) {
                AppUtils.runOnUI(() -> mPresenter.clientGetBookComment(bid, true));
            }
        }, Throwable::printStackTrace));
    }

    @Override
    protected void initData() {
        // Without an id no request is made, and the error view replaces the loading view.
        if (TextUtils.isEmpty(bid)) {
            showloadErrorView(getString(R.string.api_data_error_msg));
            return;
        }
        // The full loading view is used only for the first load; pull-to-refresh uses the swipe
        // spinner alone.
        showLoadView(0);
        loadBook(false);
    }

    /**
     * isNet 为 true 时书籍信息不读缓存（下拉刷新）。
     */
    private void loadBook(boolean isNet) {
        // A refresh without an id just stops the spinner.
        if (TextUtils.isEmpty(bid)) {
            mRefresh.setRefreshing(false);
            return;
        }
        // Six requests go out at once. Only the two book-info requests pass isNet on; the comment
        // request always passes true.
        mPresenter.getBookInfo(bid, isNet);
        mPresenter.clientGetBookInfo(bid, isNet);
        mPresenter.clientGetBookStatus(bid);
        mPresenter.clientGetBookComment(bid, true);
        mPresenter.clientGetAuthorOtherBook(bid);
        mPresenter.clientGetRecommendBook(bid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从阅读页或书架回来时书架状态可能已变
        updateShelfState();
    }

    @Override
    protected void onDestroy() {
        // Dropped first, so no further comment event reaches this activity while it is torn down.
        busDisposable.clear();
        super.onDestroy();
    }

    // ---------------------------------------------------------------- BookDetailView.View

    @Override
    public void GetBookInfoSuccess(BookEntity book, int type) {
        // Any reply, even an empty one, stops the spinner and shows the content.
        mRefresh.setRefreshing(false);
        showContextView();
        // An empty reply leaves mBookEntity unchanged, so dissmissLoading can still tell whether
        // the book was ever loaded.
        if (book == null || book.getData() == null) {
            return;
        }
        mBookEntity = book;
        mFirstChapterId = type;
        BookEntity.DataBean data = book.getData();
        name.setText(data.getName());
        top_title.setText(data.getName());
        author.setText(data.getAuthor());
        category.setText(data.getCategoryName());
        intro.setText(data.getInfo());
        GlideUtils.getInstance().loadImage(data.getImageUrl(), cover);
        // The shelf state needs mBookEntity, so it can only be worked out once the book has
        // arrived.
        updateShelfState();
    }

    @Override
    public void dissmissLoading() {
        mRefresh.setRefreshing(false);
        // 书籍信息没取到时显示网络错误页，点击重试会再次调用 initData
        if (mBookEntity == null) {
            showNetErrorView();
        } else {
            showContextView();
        }
    }

    @Override
    public void clientGetBookInfoSuccess(ClientBookInfo bookInfo) {
        // 请求失败时为 null
        if (bookInfo == null) {
            return;
        }
        // Kept for the action dialogs that open later from onActionClick.
        mClientBookInfo = bookInfo;
        // Dialogs built earlier are given the new info too.
        if (bookDetailDialog != null) {
            bookDetailDialog.setClientBookInfo(bookInfo);
        }
        if (bookDetailDialogWithNoGlod != null) {
            bookDetailDialogWithNoGlod.setClientBookInfo(bookInfo);
        }

        List<ClientBookInfo.ShowSectionBean> show = bookInfo.getShow_section();
        if (show == null) {
            show = new ArrayList<>();
        }
        // The column count equals the item count, with a floor of 1 because a span count of 0 is
        // not allowed. For example, 4 items give one row of 4, and an empty list still gets a
        // valid one-column grid.
        firstRecycler.setLayoutManager(new NoScrollGridLayoutManager(this, Math.max(show.size(), 1)));
        firstAdapter.setData(show);

        List<ClientBookInfo.ActionSectionBean> actions = bookInfo.getAction_section();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        // A new adapter is made for each reply; its item clicks go to onActionClick with the
        // item's action, target, flag and title.
        BookDetailSecondAdapter secondAdapter = new BookDetailSecondAdapter(this, actions);
        secondAdapter.setClickListener(new BookDetailSecondAdapter.ClickListener() {
            @Override
            public void onItemClick(String action, String target, String flag, String title) {
                onActionClick(action, target, flag, title);
            }
        });
        secondRecycler.setLayoutManager(new NoScrollGridLayoutManager(this, Math.max(actions.size(), 1)));
        secondRecycler.setAdapter(secondAdapter);
    }

    @Override
    public void clientGetBookStatusSuccess(BookStatus bookStatus) {
        if (bookStatus == null) {
            return;
        }
        mBookStatus = bookStatus;
        // nonNull passes "" instead of null to the converter and to the text views.
        status.setText(Tools.convertToCurrentLanguage(nonNull(bookStatus.getLzinfo())));
        catalogText.setText(Tools.convertToCurrentLanguage(nonNull(bookStatus.getLastupdatechptitle())));
        updateTime.setText(nonNull(bookStatus.getLastupdatetime()));
        // When the count is empty, the title keeps its layout text.
        if (!TextUtils.isEmpty(bookStatus.getTotal_comment())) {
            commentTitle.setText(String.format(getString(R.string.book_detail_comment_count), bookStatus.getTotal_comment()));
        }
        // The read label depends on the last-read chapter in the status, so it is refreshed here.
        updateShelfState();
    }

    @Override
    public void clientGetBookCommentSuccess(BookComment bookComment) {
        if (bookComment == null) {
            return;
        }
        List<BookComment.GonggaoListBean> notices = bookComment.getGonggao_list();
        if (notices == null) {
            notices = new ArrayList<>();
        }
        // The notice title is hidden when there are no notices, and the no-comment text is shown
        // when there are no comments.
        noticeTitle.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);
        noticeAdapter.setData(notices);

        List<BookComment.CommentListBean> comments = bookComment.getComment_list();
        if (comments == null) {
            comments = new ArrayList<>();
        }
        noComment.setVisibility(comments.size() > 0 ? View.GONE : View.VISIBLE);
        commentAdapter.setData(comments);
    }

    @Override
    public void clientGetAuthorOtherBookSuccess(AuthorOtherBook otherBook) {
        // Rows from an earlier reply are removed first, so a refresh does not add duplicates.
        authorBooks.removeAllViews();
        if (otherBook == null || otherBook.getData() == null || otherBook.getData().size() == 0) {
            authorBooksTitle.setVisibility(View.GONE);
            return;
        }
        authorBooksTitle.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final AuthorOtherBook.DataBean book : otherBook.getData()) {
            View item = inflater.inflate(R.layout.item_recommend_weight, authorBooks, false);
            GlideUtils.getInstance().loadImage(book.getMidbookface(), (ImageView) item.findViewById(R.id.iv_cover));
            ((TextView) item.findViewById(R.id.tv_title)).setText(book.getCatename());
            // Only an isvip value of 1 shows the VIP mark.
            if (book.getIsvip() == 1) {
                item.findViewById(R.id.vip_status).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.vip_status).setVisibility(View.GONE);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another detail screen for that book's id.
                    Tools.openBookDetailActivity(BookDeatailActivity.this, book.getBid());
                }
            });
            authorBooks.addView(item);
        }
    }

    @Override
    public void clientGetRecommendSuccess(RecommendBook recommendBook) {
        // A null reply hides the section just like an empty list does.
        List<RecommendBook.DataBean> books = null;
        if (recommendBook != null) {
            books = recommendBook.getData();
        }
        if (books == null) {
            books = new ArrayList<>();
        }
        recommendTitle.setVisibility(books.size() > 0 ? View.VISIBLE : View.GONE);
        bottomAdapter.setData(books);
    }

    @Override
    public void sendZanSuccess(SendZanSuccess zanSuccess) {
        MyToast.showShortToast(this, Tools.convertToCurrentLanguage(getString(R.string.book_detail_zan_success)));
        // 统计数字随之变化，重新取一次
        mPresenter.clientGetBookInfo(bid, true);
    }

    @Override
    public void sendZanError() {
        MyToast.showShortToast(this, Tools.convertToCurrentLanguage(getString(R.string.book_detail_zan_error)));
    }

    @Override
    public void collectionResult(boolean result, String message) {
        // On failure, the server's message is shown as it is, without language conversion.
        if (result) {
            MyToast.showShortToast(this, Tools.convertToCurrentLanguage(getString(R.string.reading_add_favorite_success)));
        } else {
            MyToast.showShortToast(this, message);
        }
    }

    /**
     * 由 presenter 的工作线程调用。请求被拒绝时 chapterList 为 null，hs_status 在 resultMessage 里。
     */
    @Override
    public void downloadchapterlistSuccess(ChapterEntity chapterList, final MessageEntity resultMessage) {
        // A toast appears only when no chapter list came back and a message is present; a
        // successful reply shows nothing here.
        if (chapterList == null && resultMessage != null && !TextUtils.isEmpty(resultMessage.message)) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // Uses the application context for the toast, posted to the UI thread.
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(resultMessage.message));
                }
            });
        }
    }

    @Override
    public void getBookOrderSucess(BookOrderEntity bookOrderEntity) {
        showContextView();
        // If the book info never arrived there is nothing to download, but the loading view is
        // still dismissed first.
        if (mBookEntity == null) {
            return;
        }
        // The site book id serves as the download task id; no extra listener or queued callback is
        // passed from this screen.
        showDownloadDialog(this, bookOrderEntity, mBookEntity, mBookEntity.getData().getSiteBookID(), null, null);
    }

    @Override
    public void getBookOrderErro() {
        showContextView();
        MyToast.showShortToast(this, getString(R.string.api_internet_error_msg));
    }

    // ---------------------------------------------------------------- actions

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.book_detail_share:
                share();
                break;
            case R.id.book_detail_author:
                if (!TextUtils.isEmpty(bid)) {
                    Intent intent = new Intent(this, AuthorActivity.class);
                    intent.putExtra("bid", bid);
                    startActivity(intent);
                }
                break;
            case R.id.book_detail_add_shelf:
                addToShelf();
                break;
            case R.id.book_detail_read:
                // Opens at the recorded chapter or the first chapter, as chosen by readChapterId.
                startRead(readChapterId());
                break;
            case R.id.book_detail_catalog:
                // 目录行显示最新章节，点开即从最新章节读起
                if (mBookStatus != null && !TextUtils.isEmpty(mBookStatus.getLastupdatechpid())) {
                    startRead(mBookStatus.getLastupdatechpid());
                } else {
                    startRead(readChapterId());
                }
                break;
            case R.id.book_detail_download:
                // Order info is fetched only once the book is known; the dialog opens when the
                // reply reaches getBookOrderSucess.
                if (mBookEntity != null) {
                    mPresenter.getOrderInfo(bid);
                }
                break;
            case R.id.book_detail_all_comment:
                if (!TextUtils.isEmpty(bid)) {
                    Intent intent = new Intent(this, AllCommentActivity.class);
                    intent.putExtra("bid", bid);
                    // Without loaded book info, the comment screen opens without a title.
                    if (mBookEntity != null && mBookEntity.getData() != null) {
                        intent.putExtra("bookname", mBookEntity.getData().getName());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.book_detail_write_comment:
                // Logged in means a user entity whose usercode is not empty, the same test
                // AllCommentActivity uses.
                if (isLogin()) {
                    Intent intent = new Intent(this, GoCommentActivity.class);
                    intent.putExtra("bid", bid);
                    intent.putExtra("isbook", true);
                    if (mBookEntity != null && mBookEntity.getData() != null) {
                        intent.putExtra("bookname", mBookEntity.getData().getName());
                    }
                    startActivity(intent);
                } else {
                    Tools.openBroActivity(this, Constant.PHONE_LOGIN);
                }
                break;
        }
    }

    /**
     * 操作区的点击。"window" 打开礼物、红票、分享面板（flag 选中对应标签），flag 为 "sendzan" 时直接送出；
     * 其它操作按 target 链接打开。
     */
    private void onActionClick(String action, String target, String flag, String title) {
        if ("window".equals(action)) {
            // Sending a like needs a login; the other window flags are not checked for login here.
            if ("sendzan".equals(flag)) {
                if (!isLogin()) {
                    Tools.openBroActivity(this, Constant.PHONE_LOGIN);
                    return;
                }
                // The reply goes to sendZanSuccess, which reloads the book info, or to
                // sendZanError.
                mPresenter.sendZan(bid, target, "1");
                return;
            }
            // When getShowMoney is false, the gift and red-ticket panels are not offered. Only the
            // share flag opens a panel, the version without gold, and other flags do nothing.
            if (MyApplication.getMyApplication().getShowMoney()) {
                showBookDetailDialog(flag, title);
            } else if ("share".equals(flag)) {
                showShareDialogWithNoGlod();
            }
            return;
        }
        if (!TextUtils.isEmpty(target)) {
            // Any other action opens its target link; an empty target does nothing.
            Tools.openBroActivity(this, target);
        }
    }

    private void showBookDetailDialog(String flag, String title) {
        // The dialog needs the client book info, so taps before it arrives do nothing.
        if (mClientBookInfo == null) {
            return;
        }
        bookDetailDialog = new BookDetailDialog(this, R.style.dialog, bid, mClientBookInfo, flag, title, new BookDetailDialog.CallBack() {
            @Override
            public void showLoadding() {
                showLoadView(0);
            }

            @Override
            public void dissmissLoadding() {
                showContextView();
            }
        });
        bookDetailDialog.show();
    }

    private void showShareDialogWithNoGlod() {
        // Kept in a field so that clientGetBookInfoSuccess can pass it newer info.
        bookDetailDialogWithNoGlod = new BookDetailDialogWithNoGlod(this, R.style.dialog, bid, mClientBookInfo);
        bookDetailDialogWithNoGlod.show();
    }

    /**
     * 顶栏的分享按钮打开阅读页同款的分享面板。
     */
    private void share() {
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        ReadActivity.showShareWindow(this, bid);
    }

    /**
     * 本地书架写入、章节目录下载、云端收藏和云书架都做一次。已在书架时只提示。
     */
    private void addToShelf() {
        // Before the book info arrives, the button does nothing.
        if (mBookEntity == null || mBookEntity.getData() == null) {
            return;
        }
        if (isFavor) {
            MyToast.showShortToast(this, Tools.convertToCurrentLanguage(getString(R.string.book_detail_collcetioned)));
            return;
        }
        try {
            // The shelf row needs a numeric ID. A site id that is not numeric stops the whole add
            // before anything is written.
            mBookEntity.getData().ID = Integer.parseInt(mBookEntity.getData().getSiteBookID());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // The local row is written first, then the chapter list, collection and cloud shelf
        // requests go out; their replies do not change isFavor.
        DbSeeionHelper.getInstance().insertBookShelfToDB(mBookEntity);
        mPresenter.downloadChpList(mBookEntity.getData().getSiteBookID());
        mPresenter.getCollcetion(mBookEntity.getData().getSiteBookID());
        mPresenter.cloudAddBook(mBookEntity.getData().ID);
        // Set without reading the database again, so the button changes at once.
        isFavor = true;
        showShelfButton();
    }

    /**
     * 有阅读记录时从记录的章节读：先看本地书架，再看服务器返回的最后阅读章节；都没有时从第一章读。
     */
    private String readChapterId() {
        BookShelf shelf = getShelf();
        // A chapter id of 0 or less counts as no record. For example, a local 120 wins over a
        // server value of 95, and a local 0 falls through to the server's 95.
        if (shelf != null && shelf.getChapterid() > 0) {
            return shelf.getChapterid() + "";
        }
        if (mBookStatus != null && mBookStatus.getLastreadchpid() > 0) {
            return mBookStatus.getLastreadchpid() + "";
        }
        // Falls back to the int that came with the book info, which is 0 if it never arrived.
        return mFirstChapterId + "";
    }

    private void startRead(String chapterId) {
        if (mBookEntity == null || mBookEntity.getData() == null) {
            return;
        }
        ReadActivity.startActivity(this, mBookEntity.getData().getSiteBookID() + "", chapterId, mBookEntity, isFavor, mBookEntity.getData().getName());
    }

    /**
     * 下载对话框（详情页和阅读页共用）：免费章节或整本下载都把书的 zip 排入下载队列。
     * taskListener 另外收到该任务的回调，onQueued 在排入队列后执行，两者都可为 null。
     */
    static void showDownloadDialog(final BaseActivity<?> activity, BookOrderEntity bookOrderEntity, final BookEntity book,
                                   final String taskId, final DownLoadListener taskListener, final Runnable onQueued) {
        // Loading states go to whichever activity opened the dialog.
        DownloadDialog downloadDialog = new DownloadDialog(activity, R.style.dialog, bookOrderEntity, book, new DownloadDialog.CallBack() {
            @Override
            public void showLoadding() {
                activity.showLoadView(0);
            }

            @Override
            public void dissmissLoadding() {
                activity.showContextView();
            }
        });
        downloadDialog.setDownLoadClickListener(new DownloadDialog.DownLoadClickListener() {
            @Override
            public void startDownLoadFree(String url) {
                startDownload(activity, url, true, book, taskId, taskListener, onQueued);
            }

            @Override
            public void startloadAll(String url) {
                startDownload(activity, url, false, book, taskId, taskListener, onQueued);
            }
        });
        downloadDialog.show();
    }

    /**
     * 与书架的整本下载相同：先删掉同一本书的旧任务和临时 zip，再排入下载队列。
     */
    private static void startDownload(BaseActivity<?> activity, String url, final boolean isFree, final BookEntity book,
                                      String taskId, final DownLoadListener taskListener, Runnable onQueued) {
        final DownLoadManager manager = DownLoadService.getDownLoadManager();
        if (manager == null || book == null || book.getData() == null) {
            return;
        }
        // The temporary zip is named after the task id; for example, id 1234 gives PATH_DATA plus
        // "/1234tmp.zip".
        final String zipFileName = "/" + taskId + "tmp.zip";
        File dbDir = new File(Constant.PATH_DATA);
        // mkdir creates only the last directory level, so the parent of PATH_DATA must already
        // exist.
        if (!dbDir.exists())
            dbDir.mkdir();
        File temfile = new File(Constant.PATH_DATA + zipFileName);
        if (temfile.exists())
            temfile.delete();

        // quanben is 0 for the free-chapter download and 1 for the whole book; it goes to both the
        // task and the download record.
        final int quanben = isFree ? 0 : 1;
        manager.deleteTask(taskId);
        manager.addTask(taskId, url, book.getData().getName(), Constant.PATH_DATA + zipFileName, book, quanben);
        // The wrapper passes every callback on to taskListener when one is given, and adds its own
        // work on start and on error.
        manager.setSingleTaskListener(taskId, new DownLoadListener() {
            @Override
            public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
                if (taskListener != null) {
                    taskListener.onStart(sqlDownLoadInfo);
                }
                // The download record is written when the task starts, using the file size known
                // at that moment and the free flag.
                DbSeeionHelper.getInstance().addToDownloadDb(book, isFree, 0, sqlDownLoadInfo.getFileSize(), quanben);
            }

            @Override
            public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                if (taskListener != null) {
                    taskListener.onProgress(sqlDownLoadInfo, isSupportBreakpoint);
                }
            }

            @Override
            public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                if (taskListener != null) {
                    taskListener.onStop(sqlDownLoadInfo, isSupportBreakpoint);
                }
            }

            @Override
            public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
                if (taskListener != null) {
                    taskListener.onError(sqlDownLoadInfo);
                }
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("下载出错:" + sqlDownLoadInfo.getBookName()));
            }

            @Override
            public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
                if (taskListener != null) {
                    taskListener.onSuccess(sqlDownLoadInfo);
                }
            }

            @Override
            public void onZipOver(SQLDownLoadInfo sqlDownLoadInfo) {
                if (taskListener != null) {
                    taskListener.onZipOver(sqlDownLoadInfo);
                }
            }
        });
        // Runs once the task and its listener are registered, whatever state the download is in by
        // then.
        if (onQueued != null) {
            onQueued.run();
        }
        MyToast.showShortToast(activity, Tools.convertToCurrentLanguage(activity.getString(R.string.book_detail_download_added)));
    }

    // ---------------------------------------------------------------- helpers

    private BookShelf getShelf() {
        if (mBookEntity == null || mBookEntity.getData() == null) {
            return null;
        }
        try {
            // Looked up by site book id; only the first match is used.
            List<BookShelf> shelves = DbSeeionHelper.getInstance().getBookShelf(mBookEntity.getData().getSiteBookID());
            if (shelves != null && shelves.size() > 0) {
                return shelves.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateShelfState() {
        if (mBookEntity == null) {
            return;
        }
        // Read from the database, so a book removed from the shelf elsewhere shows as not on the
        // shelf after the next resume.
        isFavor = getShelf() != null;
        showShelfButton();
    }

    private void showShelfButton() {
        addShelf.setText(isFavor ? R.string.book_detail_in_shelf : R.string.book_detail_add_shelf);
        // Uses the same two record sources as readChapterId, so the button says continue exactly
        // when readChapterId would not fall back to the first chapter.
        boolean hasRecord = (getShelf() != null && getShelf().getChapterid() > 0)
                || (mBookStatus != null && mBookStatus.getLastreadchpid() > 0);
        read.setText(hasRecord ? R.string.book_detail_continue_read : R.string.book_detail_start_read);
    }

    private boolean isLogin() {
        MyApplication app = MyApplication.getMyApplication();
        // A user whose usercode is empty counts as logged out.
        return app.getUserEntity(app) != null && app.getUserEntity(app).usercode.length() != 0;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 推送链接中 "#landmine=" 之后的来源标识，没有时为 ""。
     */
    private String getFromSid(String str) {
        if (TextUtils.isEmpty(str)) return "";
        if (!str.contains("#landmine=")) return "";
        try {
            // With two markers, only the text between them is returned:
            // "...#landmine=a#landmine=b" gives "a". A marker with nothing after it makes split
            // drop the empty tail, so index 1 fails and "" is returned.
            return str.split("#landmine=")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
