/*
 * Loads the shelf rows through the presenter and keeps a selection that lasts across reloads. When
 * books are grouped or moved, it writes the group rows straight to the database through
 * DbSeeionHelper and then reloads. Loads start from onVisible, onResume, pull-to-refresh, RxBus
 * events and after each change. getAllBookShelfSuccess puts the rows into the grid, matches the
 * selection to the new beans, refreshes the open group window and, when asked to, starts the
 * update check. The static edit flags, mSelectList and mOpenGroup are shared by the grid
 * listeners, the bottom menu and the group window, and refreshSelectState pushes the selection
 * into both adapters.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.AddGroupMenuWindow;
import com.dradatec.androidtwelve.dialog.GroupBookMenuWindow;
import com.dradatec.androidtwelve.dialog.ShelfBottomMenuWindow;
import com.dradatec.androidtwelve.dialog.ShelfGroupMenuWindow;
import com.dradatec.androidtwelve.dialog.ShelfPop;
import com.dradatec.androidtwelve.dialog.ShelfPopWithNoGlod;
import com.dradatec.androidtwelve.dialog.TouristsTipWindow;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookListEntity;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.BookShelfRecommendEntity;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.DownloadListNew;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.activity.RecentReadActivity;
import com.dradatec.androidtwelve.ui.adapter.AddShelfGroupAdapter;
import com.dradatec.androidtwelve.ui.adapter.GroupBookAdapter;
import com.dradatec.androidtwelve.ui.adapter.ShelfRecyclerViewAdapter;
import com.dradatec.androidtwelve.ui.presenter.ShelfPresenter;
import com.dradatec.androidtwelve.ui.view.ShelfView;
import com.dradatec.androidtwelve.ui.widght.CenterAnimDialog;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.GsonUtil;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Home tab 0: the local shelf in a three-column grid (recommended books first, then books and
 * groups, then the add cell), with update badges, read progress, the top menu, edit mode (select,
 * delete, download, move to a group) and the group windows.
 * <p>
 * A group is one shelf row whose bookGroup holds its books as BookShelfBean JSON and whose
 * bookfile lists their ids as "+id+id+"; a book moved into a group leaves the table as a row of
 * its own.
 */
public class BookShelfFragment extends BaseLazyFragment<ShelfPresenter> implements ShelfView.View {

    /** True while the shelf is in edit mode; HomeActivity's back key then leaves edit mode. */
    public static boolean editModel = false;
    /** True while the edit-mode bottom menu is shown; the add cell does nothing then. */
    public static boolean isShowSelectDialog = false;

    /** Key of the time (ms, as text) the shelf last asked the server for book updates. */
    private static final String LAST_CHECK_UPDATE_TIME = "shelf_check_update_time";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mMenuView;
    private TextView mFinishView;
    private View mTopBar;
    private View mHeader;
    private TextView mReadTimeView;
    private TextView mSignView;
    private TextView mUpdateTipView;

    /**
     * Created in initView. The null checks on it elsewhere stop callbacks that arrive before
     * initView has run.
     */
    private ShelfRecyclerViewAdapter mAdapter;
    /**
     * Holds books, never group rows. Grid books are the beans shown in the grid; group books are
     * beans parsed from a group's JSON. Entering and leaving edit mode both clear it.
     */
    private final List<BookShelfBean> mSelectList = new ArrayList<>();
    /**
     * Kept because setData replaces the grid's list, so getAllBookShelfSuccess applies these
     * recommendations again after each load.
     */
    private BookShelfRecommendEntity mRecommendEntity;
    /** Set when entering the shelf or refreshing asks for an update check with the next load. */
    private boolean mCheckUpdate;

    /**
     * The top menu last shown. An entry pick dismisses it.
     */
    private PopupWindow mMenuPop;
    /**
     * The windows below are built on first use and reused after that.
     */
    private ShelfBottomMenuWindow mBottomMenuWindow;
    private ShelfGroupMenuWindow mShelfGroupMenuWindow;
    private AddGroupMenuWindow mAddGroupMenuWindow;
    private GroupBookMenuWindow mGroupBookMenuWindow;
    private GroupBookAdapter mGroupBookAdapter;
    /** The group shown in mGroupBookMenuWindow, null while it is closed. */
    private BookShelf mOpenGroup;

    /**
     * RxBus subscriptions made in initView and unregistered in onDestroyView.
     */
    private final List<Disposable> mDisposables = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected ShelfPresenter initPresenter() {
        return new ShelfPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // A failure here is only logged, and the rest of the view is still set up.
        try {
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTopBar = getView(R.id.shelf_top_bar);
        mMenuView = getView(R.id.shelf_menu);
        mFinishView = getView(R.id.shelf_edit_finish);
        mHeader = getView(R.id.shelf_header);
        mReadTimeView = getView(R.id.shelf_read_time);
        mSignView = getView(R.id.shelf_sign);
        mUpdateTipView = getView(R.id.shelf_update_tip);
        mRefreshLayout = getView(R.id.shelf_refresh);
        mRecyclerView = getView(R.id.shelf_recycler);

        mAdapter = new ShelfRecyclerViewAdapter(getContext());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(mAdapter);

        // Recommended cells can never be selected. Outside edit mode they fetch the book info, and
        // GetBookInfoSuccess then opens the reader.
        mAdapter.setOnItemClickListener(new ShelfRecyclerViewAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                BookShelfBean bean = mAdapter.getData().get(pos);
                if (bean.getRecommendEntity() != null) {
                    if (!editModel) {
                        BookShelfRecommendEntity.DataBean recommend = mAdapter.getBookShelfRecommendViewFromList(pos);
                        if (recommend != null && !TextUtils.isEmpty(recommend.getBid())) {
                            mPresenter.getBookInfo(recommend.getBid());
                        }
                    }
                    return;
                }
                if (editModel) {
                    toggleSelect(bean);
                } else {
                    openBook(bean.getBookShelf());
                }
            }
        });
        // A long press outside edit mode enters it and selects the pressed book. In edit mode a
        // long press does nothing.
        mAdapter.setOnItemLongClickListener(new ShelfRecyclerViewAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int pos) {
                BookShelfBean bean = mAdapter.getData().get(pos);
                if (bean.getRecommendEntity() != null) {
                    return;
                }
                if (!editModel) {
                    enterEditModel();
                    toggleSelect(bean);
                }
            }
        });
        mAdapter.setOnGroupItemClickListener(new ShelfRecyclerViewAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The group window opens in both modes. In edit mode its books can then be
                // selected one by one.
                openGroup(mAdapter.getData().get(pos).getBookShelf());
            }
        });
        mAdapter.setOnGroupLongClickListener(new ShelfRecyclerViewAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int pos) {
                // Unlike a book, a long-pressed group enters edit mode without selecting anything.
                if (!editModel) {
                    enterEditModel();
                }
            }
        });
        mAdapter.setOnGroupSelectListener(new ShelfRecyclerViewAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The box of a group selects all of its books, or clears them when any is selected.
                List<BookShelfBean> books = groupBooks(mAdapter.getData().get(pos).getBookShelf());
                boolean anySelected = false;
                for (BookShelfBean book : books) {
                    if (indexOfSelected(book.getBookShelf()) >= 0) {
                        anySelected = true;
                        break;
                    }
                }
                // Matching goes by book id, since group beans are parsed again on each call.
                // Example: a group of three with one selected removes that one and leaves none
                // selected; with none selected, all three are added.
                for (BookShelfBean book : books) {
                    int index = indexOfSelected(book.getBookShelf());
                    if (anySelected && index >= 0) {
                        mSelectList.remove(index);
                    } else if (!anySelected) {
                        mSelectList.add(book);
                    }
                }
                refreshSelectState();
            }
        });

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull in edit mode only stops the spinner, and no load starts.
                if (editModel) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                // The load started here also asks for updates. Both requests run together, and
                // whichever returns second, the recommendations end up in the grid:
                // getBookShelfRecommendSuccess sets them, and getAllBookShelfSuccess sets the
                // stored ones again after its setData.
                mCheckUpdate = true;
                mPresenter.getBookShelfRecommend();
                mPresenter.getAllBookShelf();
            }
        });

        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShelfMenu();
            }
        });
        mFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button leaves edit mode.
                closeButtomMenu();
            }
        });
        mSignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing in is done in the welfare centre, home tab 2.
                Intent intent = new Intent(getContext(), HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Handlers go through AppUtils.runOnUI because they touch views. ShelfDissmiss leaves edit
        // mode, and insertCollect reloads the shelf.
        mDisposables.add(RxBus.getInstance().toObservable(Event.ShelfDissmiss.class).subscribe(e ->
                AppUtils.runOnUI(this::closeButtomMenu)));
        mDisposables.add(RxBus.getInstance().toObservable(Event.insertCollect.class).subscribe(e ->
                AppUtils.runOnUI(() -> {
                    if (mPresenter != null && mAdapter != null) {
                        mPresenter.getAllBookShelf();
                    }
                })));
    }

    @Override
    protected void initData() {
        super.initData();
        // The recommendations are requested on the first data load. The header with read time and
        // sign-in state is filled only when getShowMoney is true.
        mPresenter.getBookShelfRecommend();
        if (MyApplication.getMyApplication().getShowMoney()) {
            mHeader.setVisibility(View.VISIBLE);
            mPresenter.getReadTime();
            mPresenter.checkUserCode();
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible can run before initView has built the adapter; then nothing is loaded.
        if (mAdapter == null) {
            return;
        }
        // Entering the shelf checks for updates on every visit (a negative interval) or once the
        // interval chosen in the settings has passed since the last check.
        mCheckUpdate = isCheckUpdateDue();
        mPresenter.getAllBookShelf();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hiding the tab leaves edit mode and closes every shelf popup.
        closeButtomMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the reader: the read progress and the order of the books may have changed.
        if (mAdapter != null && !isHidden() && mPresenter != null) {
            mPresenter.getAllBookShelf();
        }
    }

    @Override
    public void onDestroyView() {
        // The static edit flags are reset here too, so they do not outlive the view.
        closeButtomMenu();
        for (Disposable disposable : mDisposables) {
            RxBus.getInstance().unregister(disposable);
        }
        mDisposables.clear();
        super.onDestroyView();
    }

    private boolean isCheckUpdateDue() {
        // The interval is compared with a difference of milliseconds. Example: an interval of
        // 3600000 with the last check 1000 ms ago is not due.
        int interval = ReadSettingManager.getInstance().getAutoCheckBookUpdate();
        if (interval < 0) {
            return true;
        }
        // A missing key reads as "0", and text that cannot be parsed also leaves 0. Either way,
        // any interval of zero or more is then due.
        long last = 0;
        try {
            last = Long.parseLong(SharedPreferencesUtil.getInstance().getString(LAST_CHECK_UPDATE_TIME, "0"));
        } catch (NumberFormatException ignored) {
        }
        return System.currentTimeMillis() - last >= interval;
    }

    // ---- ShelfView.View ----

    @Override
    public void getAllBookShelfSuccess(List<BookShelfBean> beans) {
        if (mAdapter == null) {
            return;
        }
        // Every load ends the pull-to-refresh spinner, including loads started elsewhere.
        mRefreshLayout.setRefreshing(false);
        List<BookShelfBean> shown = new ArrayList<>();
        for (BookShelfBean bean : beans) {
            BookShelf bookShelf = bean.getBookShelf();
            // A group whose last book was deleted or moved out is removed.
            if (bookShelf.getBookGroup() != null && groupBooks(bookShelf).isEmpty()) {
                // The emptied group's row is deleted from the database here, while the list is
                // being built, so later loads no longer see it.
                DbSeeionHelper.getInstance().deleteBookGroup(bookShelf);
                continue;
            }
            shown.add(bean);
        }
        mAdapter.setData(shown);
        if (editModel) {
            // The reload made new beans: a selected book of the grid is matched to its new one.
            for (int i = 0; i < mSelectList.size(); i++) {
                // Only books in the grid are matched again. Group books are always looked up by
                // book id through indexOfSelected, so stale group beans still match.
                int bookid = mSelectList.get(i).getBookShelf().getBookid();
                for (BookShelfBean bean : shown) {
                    if (bean.getBookShelf().getBookGroup() == null && bean.getBookShelf().getBookid() == bookid) {
                        mSelectList.set(i, bean);
                        break;
                    }
                }
            }
        }
        if (mRecommendEntity != null && mRecommendEntity.getData() != null) {
            mAdapter.setRecommendData(mRecommendEntity);
        }
        // Runs after setData and the recommendations so that the selection marks land on the new
        // rows.
        mAdapter.updateData(editModel, mSelectList);
        // The open group window is refreshed from the new rows, or closed when its group is gone.
        if (mOpenGroup != null) {
            refreshOpenGroup(shown);
        }
        // An empty shelf skips both checks, and mCheckUpdate then stays set for the next non-empty
        // load.
        if (shown.isEmpty()) {
            return;
        }
        mPresenter.checkBookInfo(shown);
        if (mCheckUpdate) {
            mCheckUpdate = false;
            // The time is stored as text when the request is sent, not when it answers, because
            // isCheckUpdateDue reads it back with parseLong.
            SharedPreferencesUtil.getInstance().putString(LAST_CHECK_UPDATE_TIME, String.valueOf(System.currentTimeMillis()));
            mPresenter.checkAllBookUpdate(shown, MyApplication.mClientId);
        }
    }

    @Override
    public void showUpdateBookNums(int updateNum) {
        if (mAdapter == null || !isAdded()) {
            return;
        }
        // The tip shows the count for 3000 ms. A count of zero or less changes nothing and starts
        // no reload.
        if (updateNum > 0) {
            mUpdateTipView.setText(getString(R.string.shelf_update_tip, updateNum));
            mUpdateTipView.setVisibility(View.VISIBLE);
            mUpdateTipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUpdateTipView.setVisibility(View.GONE);
                }
            }, 3000);
            // The flags were written to the database: reload to show the badges.
            mPresenter.getAllBookShelf();
        }
    }

    @Override
    public void getChapterOrder(Map<Integer, String> maps) {
        if (maps == null) {
            return;
        }
        // The same chapter map goes to the group adapter, so an open group window shows the same
        // state as the grid. The work is posted through AppUtils.runOnUI because it updates
        // adapters.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                mAdapter.setOrders(maps);
                if (mGroupBookAdapter != null) {
                    mGroupBookAdapter.setOrders(maps);
                }
            }
        });
    }

    @Override
    public void getBookShelfRecommendSuccess(BookShelfRecommendEntity bookRecommend) {
        if (mAdapter == null || bookRecommend == null || bookRecommend.getData() == null) {
            return;
        }
        // An entity that is null or has no data is ignored, and the previous one stays in use.
        mRecommendEntity = bookRecommend;
        mAdapter.setRecommendData(bookRecommend);
    }

    @Override
    public void getBookShelfRecommendError() {
    }

    @Override
    public void GetBookInfoSuccess(BookEntity book, int type) {
        // A missing book or missing data shows a failure toast and opens nothing.
        if (book == null || book.getData() == null) {
            MyToast.showShortToast(MyApplication.getMyApplication(), "加载失败");
            return;
        }
        List<BookShelf> bookShelf = DbSeeionHelper.getInstance().getBookShelf(book.getData().getSiteBookID());
        // The reader is told the book is on the shelf when the database holds at least one row for
        // its site book id.
        boolean isFavor = bookShelf != null && bookShelf.size() > 0;
        ReadActivity.startActivity(getActivity(), book.getData().getSiteBookID() + "", type + "", book, isFavor, book.getData().getName());
    }

    @Override
    public void getBookOrderSucess(BookListEntity bookListEntity) {
    }

    @Override
    public void getBookOrderErro() {
    }

    @Override
    public void checkBookOrderSucess(BookListEntity bookListEntity) {
    }

    @Override
    public void getReadTimeSuccess(int times) {
        // The answer may arrive after the view is gone, so the view and the attach state are
        // checked first.
        if (mReadTimeView != null && isAdded()) {
            mReadTimeView.setText(Tools.convertToCurrentLanguage(getString(R.string.shelf_read_time, times)));
        }
    }

    @Override
    public void getUserInfo(int num) {
        if (mSignView != null && isAdded()) {
            // A value of 1 picks the signed text; any other value picks the sign-in text.
            mSignView.setText(Tools.convertToCurrentLanguage(getString(num == 1 ? R.string.shelf_signed : R.string.shelf_sign)));
        }
    }

    // ---- reading ----

    private void openBook(BookShelf bookShelf) {
        if (bookShelf == null) {
            return;
        }
        // An empty chapter id makes the reader start where the shelf left off.
        String cid = bookShelf.getChapterid() > 0 ? bookShelf.getChapterid() + "" : "";
        ReadActivity.startActivity(getActivity(), bookShelf.getBookid() + "", cid, true,
                bookShelf.getDefcover(), bookShelf.getSource(), bookShelf.getBookname());
    }

    // ---- top menu ----

    private void showShelfMenu() {
        // The top menu does not open in edit mode.
        if (editModel) {
            return;
        }
        // getShowMoney picks which popup is shown. Both report their entries to onShelfMenuClick
        // with the same positions.
        if (MyApplication.getMyApplication().getShowMoney()) {
            ShelfPop shelfPop = new ShelfPop(getActivity(), new ShelfPop.ClickListener() {
                @Override
                public void click(int position) {
                    onShelfMenuClick(position);
                }
            });
            mMenuPop = shelfPop;
            shelfPop.showAsDropDown(mTopBar);
        } else {
            ShelfPopWithNoGlod shelfPop = new ShelfPopWithNoGlod(getActivity(), new ShelfPopWithNoGlod.ClickListener() {
                @Override
                public void click(int position) {
                    onShelfMenuClick(position);
                }
            });
            mMenuPop = shelfPop;
            shelfPop.showAsDropDown(mTopBar);
        }
    }

    /**
     * 0 recent reads, 1 and 4 the cloud shelf (a visitor gets the tip to log in), 2 downloads,
     * 3 edit mode.
     */
    private void onShelfMenuClick(int position) {
        if (mMenuPop != null) {
            mMenuPop.dismiss();
        }
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), RecentReadActivity.class));
                break;
            case 1:
            case 4:
                syncCloudShelf();
                break;
            case 2:
                startActivity(new Intent(getActivity(), DownloadListNew.class));
                break;
            case 3:
                enterEditModel();
                break;
            default:
                break;
        }
    }

    /**
     * Adds every shelf book to the user's cloud shelf. A visitor without a user code gets the
     * tourists tip under the menu instead.
     */
    private void syncCloudShelf() {
        MyApplication application = MyApplication.getMyApplication();
        UserEntity user = application.getUserEntity(application);
        // The tip's arrow is placed at the horizontal centre of the menu button, worked out from
        // its screen position plus half its width.
        if (user == null || TextUtils.isEmpty(user.usercode)) {
            int[] location = new int[2];
            mMenuView.getLocationOnScreen(location);
            TouristsTipWindow tipWindow = new TouristsTipWindow(getActivity(), location[0] + mMenuView.getWidth() / 2f);
            tipWindow.showAsDropDown(mTopBar);
            return;
        }
        // Recommended cells are skipped and groups are expanded into their members. A book in the
        // grid is sent only when its id is above 0.
        for (BookShelfBean bean : mAdapter.getData()) {
            if (bean.getRecommendEntity() != null || bean.getBookShelf() == null) {
                continue;
            }
            if (bean.getBookShelf().getBookGroup() != null) {
                for (BookShelfBean book : groupBooks(bean.getBookShelf())) {
                    Tools.cloudAddBook(book.getBookShelf().getBookid() + "");
                }
            } else if (bean.getBookShelf().getBookid() > 0) {
                Tools.cloudAddBook(bean.getBookShelf().getBookid() + "");
            }
        }
        MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage(getString(R.string.shelf_cloud_synced)));
    }

    // ---- edit mode ----

    private void enterEditModel() {
        // Does nothing when already in edit mode or when the fragment is detached.
        if (editModel) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        editModel = true;
        mSelectList.clear();
        mMenuView.setVisibility(View.GONE);
        mFinishView.setVisibility(View.VISIBLE);
        // The bottom menu is built on the first entry and shown again on later ones.
        if (mBottomMenuWindow == null) {
            mBottomMenuWindow = new ShelfBottomMenuWindow(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBottomMenuClick(v);
                }
            });
        }
        mBottomMenuWindow.showShelfBottomMenuWindow(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        isShowSelectDialog = true;
        refreshSelectState();
    }

    /**
     * Leaves edit mode: the selection is cleared and every shelf popup is closed.
     */
    public void closeButtomMenu() {
        // Can run before initView or after the view is gone (from onInvisible, onDestroyView and
        // RxBus). The null checks then limit it to resetting the flags and the selection.
        editModel = false;
        isShowSelectDialog = false;
        mSelectList.clear();
        // The selection is cleared before the windows are dismissed. The group window's dismiss
        // listener therefore marks the grid with an empty selection and edit mode off.
        if (mBottomMenuWindow != null && mBottomMenuWindow.isShowing()) {
            mBottomMenuWindow.dismiss();
        }
        if (mShelfGroupMenuWindow != null && mShelfGroupMenuWindow.isShowing()) {
            mShelfGroupMenuWindow.dismiss();
        }
        if (mAddGroupMenuWindow != null && mAddGroupMenuWindow.isShowing()) {
            mAddGroupMenuWindow.dismiss();
        }
        if (mGroupBookMenuWindow != null && mGroupBookMenuWindow.isShowing()) {
            mGroupBookMenuWindow.dismiss();
        }
        if (mMenuView != null) {
            mMenuView.setVisibility(View.VISIBLE);
            mFinishView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.updateData(false, mSelectList);
        }
    }

    private void onBottomMenuClick(View v) {
        switch (v.getId()) {
            case R.id.shelf_bottom_all_select_btn:
                // allSelect reports the window's all-select state. Selecting all takes allBooks,
                // which mixes grid beans with beans parsed from groups.
                if (mBottomMenuWindow.allSelect()) {
                    mSelectList.clear();
                    mSelectList.addAll(allBooks());
                } else {
                    mSelectList.clear();
                }
                refreshSelectState();
                break;
            case R.id.shelf_bottom_del_btn:
                if (mSelectList.isEmpty()) {
                    MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage(getString(R.string.shelf_select_tip)));
                    return;
                }
                CenterAnimDialog dialog = new CenterAnimDialog(getActivity());
                dialog.setMessage(Tools.convertToCurrentLanguage(getString(R.string.shelf_delete_confirm, mSelectList.size())));
                dialog.setClickListener(new CenterAnimDialog.CenterAimDialogLisener() {
                    @Override
                    public void confirmListneer() {
                        // The selection is copied first because closeButtomMenu clears mSelectList
                        // before the deletes run.
                        List<BookShelfBean> deleted = new ArrayList<>(mSelectList);
                        closeButtomMenu();
                        for (BookShelfBean bean : deleted) {
                            mPresenter.deleteShelf(bean);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.shelf_bottom_download_btn:
                if (mSelectList.isEmpty()) {
                    MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage(getString(R.string.shelf_select_tip)));
                    return;
                }
                // The downloads are queued before closeButtomMenu, since that call clears the list
                // being looped over.
                for (BookShelfBean bean : mSelectList) {
                    mPresenter.downloadBook(bean.getBookShelf(), getActivity());
                }
                MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage(getString(R.string.shelf_download_added)));
                closeButtomMenu();
                break;
            case R.id.shelf_bottom_move_btn:
                if (mSelectList.isEmpty()) {
                    MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage(getString(R.string.shelf_select_tip)));
                    return;
                }
                // The picker moves the selection into an existing group, or into a new one through
                // the add window.
                showShelfGroupMenu();
                break;
            default:
                break;
        }
    }

    /**
     * A book of the grid is matched by identity, as the shelf adapter does; a book of a group
     * (parsed anew from its JSON) by its book id, see toggleGroupBook.
     */
    private void toggleSelect(BookShelfBean bean) {
        if (mSelectList.contains(bean)) {
            mSelectList.remove(bean);
        } else {
            mSelectList.add(bean);
        }
        refreshSelectState();
    }

    private int indexOfSelected(BookShelf bookShelf) {
        // Returns the first index with the same book id, or -1. Group beans are new objects on
        // each parse, so identity cannot be used for them.
        for (int i = 0; i < mSelectList.size(); i++) {
            if (mSelectList.get(i).getBookShelf().getBookid() == bookShelf.getBookid()) {
                return i;
            }
        }
        return -1;
    }

    private void refreshSelectState() {
        // The grid always gets the new selection. The group window gets it only while a group is
        // open.
        mAdapter.updateData(editModel, mSelectList);
        if (mBottomMenuWindow != null) {
            // The box is checked once the count reaches allBooks. Example: two grid books plus a
            // group of three gives five, so five selected books check it.
            mBottomMenuWindow.setAllSelect(!mSelectList.isEmpty() && mSelectList.size() >= allBooks().size());
        }
        if (mGroupBookAdapter != null && mOpenGroup != null) {
            mGroupBookAdapter.updateData(editModel, mSelectList);
            mGroupBookMenuWindow.setAllSelect(isGroupAllSelected());
        }
    }

    /**
     * Every book of the shelf: top-level books as shown, the books of groups as parsed from them.
     */
    private List<BookShelfBean> allBooks() {
        List<BookShelfBean> books = new ArrayList<>();
        for (BookShelfBean bean : mAdapter.getData()) {
            if (bean.getRecommendEntity() != null || bean.getBookShelf() == null) {
                continue;
            }
            if (bean.getBookShelf().getBookGroup() != null) {
                books.addAll(groupBooks(bean.getBookShelf()));
            } else {
                books.add(bean);
            }
        }
        return books;
    }

    // ---- groups ----

    private static List<BookShelfBean> groupBooks(BookShelf group) {
        // The JSON is parsed on each call. A null result becomes an empty list, so callers can
        // loop over it and add to it.
        List<BookShelfBean> books = GsonUtil.GsonToList(group.getBookGroup());
        return books == null ? new ArrayList<>() : books;
    }

    private static String groupFile(List<BookShelfBean> books) {
        // Example: ids 12 and 7 give "+12+7+", and no books give "+". A "+" on both sides of every
        // id lets findGroupOf search for "+7+" without matching 17 or 70.
        StringBuilder builder = new StringBuilder("+");
        for (BookShelfBean book : books) {
            builder.append(book.getBookShelf().getBookid()).append("+");
        }
        return builder.toString();
    }

    /**
     * The group row (as shown on the shelf) holding the book, or null for a top-level book.
     */
    private BookShelf findGroupOf(int bookid) {
        // Looks only at the rows the grid shows, and returns the first group whose id list holds
        // the book.
        for (BookShelfBean bean : mAdapter.getData()) {
            BookShelf row = bean.getBookShelf();
            if (row == null || row.getBookGroup() == null) {
                continue;
            }
            if (row.getBookfile() != null && row.getBookfile().contains("+" + bookid + "+")) {
                return row;
            }
        }
        return null;
    }

    private List<BookShelf> groups() {
        List<BookShelf> groups = new ArrayList<>();
        // The order follows the grid. The picker gets this same list, so a picked position maps
        // back to the same group.
        for (BookShelfBean bean : mAdapter.getData()) {
            if (bean.getBookShelf() != null && bean.getBookShelf().getBookGroup() != null) {
                groups.add(bean.getBookShelf());
            }
        }
        return groups;
    }

    private void showShelfGroupMenu() {
        Activity activity = getActivity();
        if (mShelfGroupMenuWindow == null) {
            mShelfGroupMenuWindow = new ShelfGroupMenuWindow(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.ll_add_group) {
                        showAddGroupMenu();
                    } else {
                        mShelfGroupMenuWindow.dismiss();
                    }
                }
            }, new AddShelfGroupAdapter.onItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    List<BookShelf> groups = groups();
                    // The grid may have reloaded since the picker opened, so the position is
                    // checked against the current groups.
                    if (position < groups.size()) {
                        moveSelectedTo(groups.get(position));
                    }
                }
            });
            // The screen is dimmed to 0.5 while the picker is open, and the dim is removed when it
            // closes.
            mShelfGroupMenuWindow.setOnDismissListener(() -> mShelfGroupMenuWindow.setBackgroundAlpha(1f));
        }
        mShelfGroupMenuWindow.setBookShelfgroup(groups());
        mShelfGroupMenuWindow.showShelfGroupMenuWindow(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mShelfGroupMenuWindow.setBackgroundAlpha(0.5f);
    }

    private void showAddGroupMenu() {
        Activity activity = getActivity();
        if (mAddGroupMenuWindow == null) {
            mAddGroupMenuWindow = new AddGroupMenuWindow(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_cancel:
                            mAddGroupMenuWindow.dismiss();
                            break;
                        case R.id.btn_confirm:
                            // The name is trimmed. An empty name shows a toast and leaves the
                            // window open.
                            String name = mAddGroupMenuWindow.et_group_name.getText().toString().trim();
                            if (TextUtils.isEmpty(name)) {
                                MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage(getString(R.string.shelf_group_name_empty)));
                                return;
                            }
                            // createGroup ends with closeButtomMenu, which also dismisses this
                            // window and the picker.
                            createGroup(name);
                            break;
                        default:
                            break;
                    }
                }
            });
            // The name is typed into the window, so it takes the focus (and the keyboard).
            mAddGroupMenuWindow.setFocusable(true);
            mAddGroupMenuWindow.et_group_name.setHint(R.string.shelf_group_name_hint);
        }
        // Each opening starts with an empty name.
        mAddGroupMenuWindow.et_group_name.setText("");
        mAddGroupMenuWindow.showMenuWindow(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Takes the selected books out of their place (their own row or another group) and returns
     * them as the members to add.
     */
    private List<BookShelfBean> takeSelected(BookShelf target) {
        List<BookShelfBean> taken = new ArrayList<>();
        List<BookShelf> ownRows = new ArrayList<>();
        // A null target means a new group, which has no members yet.
        List<BookShelfBean> targetBooks = target == null ? new ArrayList<>() : groupBooks(target);
        for (BookShelfBean bean : mSelectList) {
            BookShelf book = bean.getBookShelf();
            boolean inTarget = false;
            for (BookShelfBean member : targetBooks) {
                if (member.getBookShelf().getBookid() == book.getBookid()) {
                    inTarget = true;
                    break;
                }
            }
            // A book already in the target is not added a second time, and its old place is left
            // as it is.
            if (inTarget) {
                continue;
            }
            BookShelf oldGroup = findGroupOf(book.getBookid());
            if (oldGroup != null) {
                List<BookShelfBean> rest = groupBooks(oldGroup);
                for (int i = rest.size() - 1; i >= 0; i--) {
                    if (rest.get(i).getBookShelf().getBookid() == book.getBookid()) {
                        rest.remove(i);
                    }
                }
                // oldGroup is the row object the grid shows, so the shortened list written here is
                // what findGroupOf and groupBooks see for the next selected book from the same
                // group.
                oldGroup.setBookGroup(GsonUtil.getInstance().toJson(rest));
                oldGroup.setBookfile(groupFile(rest));
                if (rest.isEmpty()) {
                    DbSeeionHelper.getInstance().deleteBookGroup(oldGroup);
                } else {
                    DbSeeionHelper.getInstance().updateBook(oldGroup);
                }
            } else {
                ownRows.add(book);
            }
            // Example: A in the grid, B in a group G holding B and C, and target T holding D. A's
            // row is deleted, G keeps only C with the id list "+idC+", and A and B are returned.
            taken.add(new BookShelfBean(book));
        }
        if (!ownRows.isEmpty()) {
            // The rows of books that stood alone are deleted together after the loop, once the
            // takes from groups are done.
            DbSeeionHelper.getInstance().deleteMoreBookShelf(ownRows);
        }
        return taken;
    }

    private void createGroup(String name) {
        List<BookShelfBean> books = takeSelected(null);
        // When nothing was taken, no group is created, but edit mode still ends and the shelf
        // reloads.
        if (!books.isEmpty()) {
            BookShelf group = new BookShelf(groupFile(books), name, GsonUtil.getInstance().toJson(books));
            // Book rows use their book id as key; a negative key keeps a group clear of them.
            group.setId(-System.currentTimeMillis());
            DbSeeionHelper.getInstance().insertBookGroupToDB(group);
        }
        closeButtomMenu();
        mPresenter.getAllBookShelf();
    }

    private void moveSelectedTo(BookShelf group) {
        List<BookShelfBean> taken = takeSelected(group);
        if (!taken.isEmpty()) {
            // The target's members are read again after takeSelected, then the taken books are
            // added, and the JSON and the id list are rewritten together.
            List<BookShelfBean> books = groupBooks(group);
            books.addAll(taken);
            group.setBookGroup(GsonUtil.getInstance().toJson(books));
            group.setBookfile(groupFile(books));
            group.setReaddate(new Date());
            DbSeeionHelper.getInstance().updateBook(group);
        }
        closeButtomMenu();
        mPresenter.getAllBookShelf();
    }

    private void openGroup(BookShelf group) {
        Activity activity = getActivity();
        if (activity == null || group == null) {
            return;
        }
        // The group adapter and the window are built on the first opening and reused for every
        // group.
        if (mGroupBookMenuWindow == null) {
            mGroupBookAdapter = new GroupBookAdapter(activity);
            mGroupBookAdapter.setOnItemClickListener(new GroupBookAdapter.onItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    BookShelfBean bean = mGroupBookAdapter.getData().get(postion);
                    if (editModel) {
                        toggleGroupBook(bean);
                    } else {
                        openBook(bean.getBookShelf());
                    }
                }
            });
            mGroupBookAdapter.setOnItemLongClickListener(new ShelfRecyclerViewAdapter.onItemLongClickListener() {
                @Override
                public void onItemLongClick(View v, int pos) {
                    if (!editModel) {
                        enterEditModel();
                        toggleGroupBook(mGroupBookAdapter.getData().get(pos));
                    }
                }
            });
            mGroupBookMenuWindow = new GroupBookMenuWindow(activity, mGroupBookAdapter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGroupWindowClick(v);
                }
            });
            // The group is renamed in the window, so it takes the focus (and the keyboard).
            mGroupBookMenuWindow.setFocusable(true);
            mGroupBookMenuWindow.tv_finish.setText(R.string.shelf_finish);
        }
        // Set before the data is shown, so that refreshSelectState and getAllBookShelfSuccess
        // start updating this window.
        mOpenGroup = group;
        // Clearing mOpenGroup on close stops later reloads and selection changes from touching the
        // window, and the grid is marked again.
        mGroupBookMenuWindow.setOnDismissListener(() -> {
            mGroupBookMenuWindow.setBackgroundAlpha(1f);
            mOpenGroup = null;
            mAdapter.updateData(editModel, mSelectList);
        });
        mGroupBookMenuWindow.setTitleName(group.getGroupName());
        // Each opening starts in title mode, not name editing.
        mGroupBookMenuWindow.exitEditView();
        mGroupBookAdapter.setData(groupBooks(group));
        // Chapter orders already known from the grid are copied in, so the window does not wait
        // for the next answer.
        if (mAdapter.getOrders() != null) {
            mGroupBookAdapter.setOrders(mAdapter.getOrders());
        }
        mGroupBookAdapter.updateData(editModel, mSelectList);
        mGroupBookMenuWindow.setAllSelect(isGroupAllSelected());
        mGroupBookMenuWindow.showMenuWindow(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mGroupBookMenuWindow.setBackgroundAlpha(0.5f);
    }

    /**
     * After a reload the open group is shown again from its new row, or closed when it is gone.
     */
    private void refreshOpenGroup(List<BookShelfBean> shown) {
        for (BookShelfBean bean : shown) {
            BookShelf row = bean.getBookShelf();
            // The reload made new row objects, so the group is matched by its database id.
            if (row.getBookGroup() != null && row.getId() != null && row.getId().equals(mOpenGroup.getId())) {
                mOpenGroup = row;
                mGroupBookAdapter.setData(groupBooks(row));
                mGroupBookAdapter.updateData(editModel, mSelectList);
                return;
            }
        }
        // When the group is gone (for example deleted above because it was emptied), the window
        // closes, and its dismiss listener clears mOpenGroup.
        mGroupBookMenuWindow.dismiss();
    }

    private void toggleGroupBook(BookShelfBean bean) {
        int index = indexOfSelected(bean.getBookShelf());
        if (index >= 0) {
            mSelectList.remove(index);
        } else {
            mSelectList.add(bean);
        }
        refreshSelectState();
    }

    private boolean isGroupAllSelected() {
        List<BookShelfBean> books = mGroupBookAdapter.getData();
        // An empty group never counts as all selected.
        if (books.isEmpty()) {
            return false;
        }
        for (BookShelfBean book : books) {
            if (indexOfSelected(book.getBookShelf()) < 0) {
                return false;
            }
        }
        return true;
    }

    private void onGroupWindowClick(View v) {
        switch (v.getId()) {
            case R.id.view_close_group:
                mGroupBookMenuWindow.dismiss();
                break;
            case R.id.tv_all_select:
                // Entering edit mode clears the selection first. Only this group's books are then
                // added or removed, and other selected books stay.
                if (!editModel) {
                    enterEditModel();
                }
                boolean selectAll = mGroupBookMenuWindow.allSelect();
                for (BookShelfBean book : mGroupBookAdapter.getData()) {
                    int index = indexOfSelected(book.getBookShelf());
                    if (selectAll && index < 0) {
                        mSelectList.add(book);
                    } else if (!selectAll && index >= 0) {
                        mSelectList.remove(index);
                    }
                }
                refreshSelectState();
                break;
            case R.id.tv_groupname:
                mGroupBookMenuWindow.setEditView();
                break;
            case R.id.iv_delete:
                // Clears the name being typed.
                mGroupBookMenuWindow.et_group_name.setText("");
                break;
            case R.id.tv_finish:
                // The rename row being visible means a new name is being saved; otherwise the
                // button closes the window.
                if (mGroupBookMenuWindow.rl_fix_groupName.getVisibility() == View.VISIBLE) {
                    String name = mGroupBookMenuWindow.getTitleName().trim();
                    if (TextUtils.isEmpty(name)) {
                        MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage(getString(R.string.shelf_group_name_empty)));
                        return;
                    }
                    // The database is written only when the name changed and a group is open. The
                    // reload that follows lets refreshOpenGroup pick up the renamed row.
                    if (!name.equals(mGroupBookMenuWindow.getOriginalName()) && mOpenGroup != null) {
                        mOpenGroup.setGroupName(name);
                        DbSeeionHelper.getInstance().updateBook(mOpenGroup);
                        mPresenter.getAllBookShelf();
                    }
                    mGroupBookMenuWindow.setTitleName(name);
                    mGroupBookMenuWindow.exitEditView();
                } else {
                    mGroupBookMenuWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
