/*
 * Shows the recently read books returned by the presenter in a RecyclerView with pull-to-refresh,
 * switching to the error page when the list is empty or the request fails. Each row can be deleted
 * after confirmation, and deleteall removes every book in the last loaded list, each followed by a
 * reload. Adding a book to the shelf checks the local shelf table and login first. It then runs
 * through the presenter: getCollcetion, then joinShelf, then getBookInfo, then GetBookInfoSuccess,
 * which stores the book locally, downloads its chapter list and adds it in the cloud.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.db.BookBean;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.RecentReadAdapter;
import com.dradatec.androidtwelve.ui.presenter.RecentReadPresenter;
import com.dradatec.androidtwelve.ui.view.RecentReadView;
import com.dradatec.androidtwelve.ui.widght.CenterAnimDialog;
import com.dradatec.androidtwelve.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class RecentReadFragment extends BaseLazyFragment<RecentReadPresenter> implements RecentReadView.View
{
    private RecyclerView recycler_view;
    private List<ListmodulesBean.DataBean.ContentBean> data;
    private RecentReadAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayout mLinearLayout_Error;
    /**
     * Holds the last non-empty list only; an empty or failed load leaves the previous list here,
     * and deleteall iterates it.
     */
    private List<BookBean> mBookBeanList;
    /**
     * Book most recently returned to GetBookInfoSuccess.
     */
    private BookEntity mBookEntity;

    @Override
    protected int setLayoutId()
    {
        return R.layout.recentread_fragment;
    }

    @Override
    protected void initView()
    {
        super.initView();
        onVisible();
        mSwipeRefresh = (SwipeRefreshLayout) getView(R.id.swipe_refresh_layout);
        recycler_view = (RecyclerView) getView(R.id.recycler_view);
        mLinearLayout_Error = (LinearLayout) getView(R.id.error_page);


        data = new ArrayList<>();
        adapter = new RecentReadAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(adapter);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Pulling down reloads the whole list; the spinner is stopped in both the success and
        // error callbacks.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                mPresenter.getRecentReadList();
            }
        });
        adapter.setItemClickListener(new RecentReadAdapter.ItemClickListener()
        {

            @Override
            public void itemClickListener(int bookId, int chapterIndex)
            {

            }

            @Override
            public void deletebookListener(int bookId)
            {
                CenterAnimDialog dialogs = new CenterAnimDialog(getContext());
                dialogs.setMessage(Tools.convertToCurrentLanguage("确定删除当前阅读记录吗"));
                dialogs.show();
                dialogs.setClickListener(new CenterAnimDialog.CenterAimDialogLisener()
                {
                    @Override
                    public void confirmListneer()
                    {
                        // The reload is requested right after the delete so the adapter receives
                        // the list without that book.
                        mPresenter.deleteRecentRead(bookId + "");
                        mPresenter.getRecentReadList();
                        dialogs.dismiss();
                    }
                });
            }

            @Override
            public void insertBookShelf(String bookid)
            {
                // A non-empty shelf result means the book is already collected, so only a toast is
                // shown and no request is made.
                List<BookShelf> mBookShelf = DbSeeionHelper.getInstance().getBookShelf(Integer.valueOf(bookid));
                if (mBookShelf != null && mBookShelf.size() > 0)
                {
                    MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.book_detail_collcetioned));
                } else
                {
                    MyApplication application = MyApplication.getMyApplication();
                    // Collecting needs a stored user with a non-empty usercode; without one the
                    // phone login page opens instead.
                    if (application.getUserEntity(application) != null && application.getUserEntity(application).usercode.length() != 0)
                    {
                        if (bookid == null)
                        {
                            MyToast.showShortToast(application, "数据错误,请重试");
                            return;
                        }
                        mPresenter.getCollcetion(bookid);
                    } else
                    {
                        Tools.openBroActivity(getContext(), Constant.PHONE_LOGIN);
                    }
                }
            }
        });
    }

    @Override
    protected RecentReadPresenter initPresenter()
    {
        return new RecentReadPresenter();
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Turns the refresh spinner on before the first request; getRecentReadListSuccess or
        // getDataError turns it off.
        showLoadView(1);
        mSwipeRefresh.setRefreshing(true);
        mPresenter.getRecentReadList();
    }

    @Override
    public void getRecentReadListSuccess(List<BookBean> bookBeanList)
    {
        mSwipeRefresh.setRefreshing(false);
        // Null and empty results are treated alike: error page shown, list hidden, adapter left
        // unchanged.
        if (bookBeanList == null || bookBeanList.size() == 0)
        {
            getView(R.id.error_page).setVisibility(View.VISIBLE);
            getView(R.id.recycler_view).setVisibility(View.GONE);
        } else
        {
            mBookBeanList = bookBeanList;
            getView(R.id.error_page).setVisibility(View.GONE);
            getView(R.id.recycler_view).setVisibility(View.VISIBLE);
            adapter.setDatas(bookBeanList);
        }
    }

    @Override
    public void getDataError()
    {
        mSwipeRefresh.setRefreshing(false);
        getView(R.id.error_page).setVisibility(View.VISIBLE);
        getView(R.id.recycler_view).setVisibility(View.GONE);
    }

    @Override
    public void joinShelf(boolean success, String bookid)
    {
        if (success)
        {
            // Exceptions from the book-info request are swallowed, and a failed join does nothing
            // further.
            try
            {
                mPresenter.getBookInfo(bookid, true);
            } catch (Exception e)
            {
            }
        }
    }

    @Override
    public void GetBookInfoSuccess(BookEntity bean, int chapterIndex)
    {
        mBookEntity = bean;
        // ID is set to the numeric form of SiteBookID before the entity is stored, for example
        // "1024" becomes 1024; a non-numeric id throws NumberFormatException here.
        mBookEntity.getData().ID = Integer.parseInt(mBookEntity.getData().getSiteBookID());
        DbSeeionHelper.getInstance().insertBookShelfToDB(mBookEntity);
        Tools.downloadChpList(mBookEntity.getData().getSiteBookID() + "");
        mPresenter.cloudAddBook(mBookEntity.getData().ID);
        MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage("加入成功"));
    }


    /**
     * The dialog asks for confirmation before clearing; when no list has loaded yet, confirming
     * does nothing and the dialog stays open.
     */
    public void deleteall()
    {
        CenterAnimDialog dialogs = new CenterAnimDialog(getContext());
        dialogs.setMessage("确定清空最近阅读吗？");
        dialogs.setClickListener(new CenterAnimDialog.CenterAimDialogLisener()
        {
            @Override
            public void confirmListneer()
            {
                if (mBookBeanList != null)
                {
                    // One delete request per loaded book, then a single reload after the loop.
                    for (int i = 0; i < mBookBeanList.size(); i++)
                    {
                        mPresenter.deleteRecentRead(mBookBeanList.get(i).getBookid() + "");
                    }
                    mPresenter.getRecentReadList();
                    dialogs.dismiss();
                }

            }
        });
        dialogs.show();
    }

}
