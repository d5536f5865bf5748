/*
 * Shows book-store modules for a reader-sex setting in a swipe-refresh layout, trying cached JSON
 * before the network. initView reads the "sex" argument, which defaults to "nv", and wires the two
 * lists, the adapter and the refresh listener. initData reads the ACache entry on a GeekThread and
 * posts the result to the UI thread. A cache entry that parses goes straight to
 * getRListmodulesSuccess; otherwise loadFromNetworkOrShowError asks ListmodulesPresenter for data
 * or, when offline, shows the error stub with a reload button. The presenter callbacks
 * getRListmodulesSuccess and getError fill the adapter and toggle the stub, the lists and the
 * spinner, and getError falls back to the same cache entry.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.MultipleItem;
import com.dradatec.androidtwelve.entity.ShopDataBean;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.BookStoreIndexAdapter;
import com.dradatec.androidtwelve.ui.adapter.BoutiqueAdapter;
import com.dradatec.androidtwelve.ui.presenter.ListmodulesPresenter;
import com.dradatec.androidtwelve.ui.view.ListmodulesView;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.ui.widght.MySwipeRefreshLayout;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueFragment extends BaseLazyFragment<ListmodulesPresenter> implements ListmodulesView.View {

    /**
     * Error panel; hidden on success and shown when there is neither network nor cached data.
     */
    private ViewStub viewStub;
    private RecyclerView recycler_view;
    private NestedScrollView nestedScrollView;
    private RecyclerView recycler_bottom;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page key used in the cache key and passed twice in every presenter request.
     */
    private String pageconfig = "newbooks";
    private LinearLayoutManager linearLayoutManager_bottom;
    private List<MultipleItem> flowInformationData;
    private BookStoreIndexAdapter bookStoreIndexAdapter;
    private List<ListmodulesBean.DataBean> list;
    BoutiqueAdapter mBoutiqueAdapter;
    private ListmodulesBean listmodulesBean;
    private int page = 1;
    private int pagesize = 0;
    private String sex;
    private ViewGroup container;

    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.boutique_fragment;
    }

    private List<ListmodulesBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            sex = arguments.getString("sex");
        }
        // A missing or empty "sex" argument becomes "nv", which also picks the "false" suffix of
        // the cache key.
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }
        onVisible();
        recycler_view = (RecyclerView) getView(R.id.recycler_view);
        recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
        // The stub is looked up on mRootView; later code only flips its visibility.
        viewStub = mRootView.findViewById(R.id.base_loading_error_viewstub_a);
        initSwipeLayout();

        ((SimpleItemAnimator) recycler_bottom.getItemAnimator()).setSupportsChangeAnimations(false);

        // With nested scrolling off, both lists scroll with the enclosing NestedScrollView as one
        // page instead of scrolling on their own.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_bottom.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        nestedScrollView = (NestedScrollView) getView(R.id.nested);
        linearLayoutManager_bottom = new LinearLayoutManager(getContext());

        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();
        list = new ArrayList<>();
        mBoutiqueAdapter = new BoutiqueAdapter(getContext(), list, sex);
        // Stable ids let RecyclerView match item views across setData calls, which depends on
        // BoutiqueAdapter giving each item a consistent id.
        mBoutiqueAdapter.setHasStableIds(true);
        recycler_view.setAdapter(mBoutiqueAdapter);
        setLoadMore();
        // The spinner starts on; a success, getError or the offline branch of
        // loadFromNetworkOrShowError turns it off.
        mySwipeRefreshLayout.setRefreshing(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // The try covers only submitting the task. If submitting throws, the catch requests from
        // the network directly, or when offline only calls showContextView, without the error
        // stub.
        try {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    ACache mCache = ACache.get(MyApplication.getMyApplication());
                    // Example key: sex "nv" reads "store_newbooksfalse", and any other sex reads
                    // "store_newbookstrue". getError reads the same key.
                    String asString = mCache.getAsString("store_" + pageconfig + ("nv".equals(sex) ? "false" : "true"));
                    if (!TextUtils.isEmpty(asString)) {
                        ListmodulesBean parsed = null;
                        try {
                            // Parsing runs on the worker thread; a parse failure leaves parsed
                            // null, which the UI step treats as no cache.
                            parsed = new Gson().fromJson(asString, ListmodulesBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Final copy so the UI runnable can capture it.
                        final ListmodulesBean bean = parsed;
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // Cached text that parses to null or fails to parse falls through
                                // to the network, or to the error panel when offline.
                                if (bean != null) {
                                    getRListmodulesSuccess(bean);
                                } else {
                                    loadFromNetworkOrShowError();
                                }

                            }
                        });

                    } else {
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                loadFromNetworkOrShowError();
                            }
                        });


                    }
                }
            }, ThreadType.NORMAL_THREAD);

        } catch (Exception e) {
            e.printStackTrace();
            if (NetWorkUtils.isNetworkConnected(getContext())) {
                mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));
            } else {
                showContextView();
            }
        }
    }

    /**
     * Runs on the UI thread in every call shown, since the runnables in initData are posted with
     * runOnUI.
     */
    private void loadFromNetworkOrShowError() {
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            // The same request as the catch in initData, the refresh listener and the reload
            // button.
            mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));
        } else {
            showContextView();
            // Offline with nothing usable cached, the error stub is shown with a reload button.
            // Reloading hides the stub and requests again without checking connectivity.
            viewStub.setVisibility(View.VISIBLE);
            mySwipeRefreshLayout.setRefreshing(false);
            setReloadButton();
        }
    }

    /** The error stub's reload button hides the stub and requests again. */
    private void setReloadButton() {
        View view = getView(R.id.tv_reload_content);
        // The click handler is onNoDoubleClick; it hides the stub before asking again, and the
        // result arrives through the view callbacks.
        view.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                viewStub.setVisibility(View.GONE);
                mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));

            }
        });
    }

    private void initSwipeLayout() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Offline, the spinner stops at once but the request below is still sent.
                        // Online, the stub is hidden first so the lists can show the new data.
                        if (!NetWorkUtils.isNetworkConnected(getContext())) {
                            mySwipeRefreshLayout.setRefreshing(false);
                        } else {
                            viewStub.setVisibility(View.GONE);

                        }
                        mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));
                    }
                }
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    private void setLoadMore() {

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int mContentHeight = v.getChildAt(0).getMeasuredHeight();
                int height = v.getMeasuredHeight();
            }

        });
    }


    @Override
    public void getRListmodulesSuccess(final ListmodulesBean listmodulesBean) {

        // A null bean is ignored without touching the spinner or the stub.
        if (listmodulesBean == null) {
            return;
        }

        // View work is posted to the UI thread so this method can be called from any thread;
        // getError calls it while already on the UI thread.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                // Success always hides the stub and shows both lists, undoing an earlier error
                // state.
                viewStub.setVisibility(View.GONE);
                recycler_bottom.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setRefreshing(false);
                // 半秒后再次停止刷新动画
                mySwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);

                showContextView();
                // The adapter receives the module list carried in this bean.
                mBoutiqueAdapter.setData(listmodulesBean.getData());
                dissmissLoading();
            }
        });
        // Also called on the calling thread, apart from the posted runnable.
        showContextView();
    }


    @Override
    public void getError() {

        // The cache is read on the calling thread before switching to the UI thread.
        ACache mCache = ACache.get(MyApplication.getMyApplication());
        final String data = mCache.getAsString("store_" + pageconfig + ("nv".equals(sex) ? "false" : "true"));

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
                // With cached text, the lists are shown and the stub hidden even if parsing fails.
                // The adapter is refilled only when the bean and its data are non-null; otherwise
                // it keeps whatever it already held.
                if (!TextUtils.isEmpty(data)) {
                    viewStub.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    recycler_bottom.setVisibility(View.VISIBLE);
                    ListmodulesBean bean = null;
                    try {
                        bean = new Gson().fromJson(data, ListmodulesBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null && bean.getData() != null) {
                        getRListmodulesSuccess(bean);
                    }

                } else {
                    // With no cached text, the lists are hidden and the stub offers a reload.
                    viewStub.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    recycler_bottom.setVisibility(View.GONE);
                    setReloadButton();
                }
            }
        });

    }

    /**
     * The banner, shop and flow callbacks of the view contract do nothing in this fragment.
     */
    @Override
    public void getBannerSuccess(BannerBean flowInformationEntity) {

    }

    @Override
    public void getShopSuccess(ShopDataBean flowInformationEntity) {

    }

    @Override
    public void dissmissLoading() {
        showContextView();
    }

    @Override
    public void showToast(String message) {
        // Uses the application context, so the toast does not depend on the fragment still being
        // attached.
        MyToast.showShortToast(MyApplication.getMyApplication(), message);
    }

    @Override
    public void getFlowInformationSuccess(FlowBooksEntity data) {

    }
}
