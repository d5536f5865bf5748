/*
 * Lists one channel's book categories in a pull-to-refresh list, showing a cached copy when there
 * is one and asking the network otherwise. initView fixes the channel and wires the pull and
 * reload controls, then initData reads the cache. Cache text and network answers both pass through
 * parse, and showCategories replaces the contents of mList, which the adapter reads.
 * requestCategories is the only network path, and mDisposable holds its single running request so
 * a new pull or the view's teardown cancels it.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.NanRetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.NvRetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.ui.adapter.BookStoreCategoryFragmentAdapter;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of one channel ("sex" argument, "nv" when missing), each opening the web category
 * page. They come from ACache "store_category_new" + sex: the splash screen caches the bundled
 * categoryboy.json / category.json there (a JSON array of categories); without it, or on a pull,
 * the "category" modules of the channel's store are asked for and their first module is listed.
 */
public class BookStoreCategoryFragment extends BaseLazyFragment<BaseContract.BasePresenter> {

    /**
     * Any value other than "nan" is sent to the girls' service; the value also ends the cache key
     * and is handed to the adapter.
     */
    private String sex;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mReloadView;

    private BookStoreCategoryFragmentAdapter mAdapter;
    /**
     * Filled and cleared in place, so the adapter keeps reading the same list object.
     */
    private final List<ListmodulesBean.DataBean.ContentBean> mList = new ArrayList<>();
    /**
     * The one request in flight, if any; replaced on each requestCategories call.
     */
    private Disposable mDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.bookstore_category_fragment;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter here; requests go straight to the service helpers below.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            sex = arguments.getString("sex");
        }
        // Covers both missing arguments and an empty "sex" string.
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }
        mRefreshLayout = getView(R.id.refresh);
        mRecyclerView = getView(R.id.recycler_view);
        mReloadView = getView(R.id.tv_reload);

        // The adapter gets the channel too, so each row can open the matching channel's page.
        mAdapter = new BookStoreCategoryFragmentAdapter(getContext(), mList, sex);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCategories();
            }
        });
        mReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReloadView.setVisibility(View.GONE);
                mRefreshLayout.setRefreshing(true);
                requestCategories();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The stored text may be the bundled array or a modules object saved by requestCategories;
        // parse reads either, so "nan" looks up "store_category_newnan" in both cases.
        List<ListmodulesBean.DataBean.ContentBean> cached = parse(ACache.get(MyApplication.getMyApplication()).getAsString(cacheKey()));
        if (cached != null && !cached.isEmpty()) {
            showCategories(cached);
        } else {
            // setRefreshing(true) does not fire the refresh listener, so the request is started by
            // hand.
            mRefreshLayout.setRefreshing(true);
            requestCategories();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps callbacks from touching views after they are gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    private String cacheKey() {
        return "store_category_new" + sex;
    }

    /**
     * An array is the category list itself (the bundled form); an object is a modules answer,
     * whose first module holds the categories.
     */
    private static List<ListmodulesBean.DataBean.ContentBean> parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // For example "[{...},{...}]" parses straight to two categories, while
            // "{"data":[...]}" is read as a modules answer; any parse exception yields null, the
            // same as no data.
            if (data.startsWith("[")) {
                return new Gson().fromJson(data, new TypeToken<List<ListmodulesBean.DataBean.ContentBean>>() {
                }.getType());
            }
            ListmodulesBean bean = new Gson().fromJson(data, ListmodulesBean.class);
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                return null;
            }
            // Only the first module is used, and its content may itself be null.
            return bean.getData().get(0).getContent();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void requestCategories() {
        // Dropping the earlier request means only the latest answer updates the list, for example
        // when a pull comes during a reload.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        Single<ListmodulesBean> request = "nan".equals(sex)
                ? NanRetrofitWithGsonHelper.getService().getlistmodulesWithNew("category")
                : NvRetrofitWithGsonHelper.getService().getlistmodulesWithNew("category");
        mDisposable = request.compose(RxUtil::toSimpleSingle).subscribe(bean -> {
            if (mAdapter == null) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            // The answer is turned back into JSON so the cache holds the same form parse reads
            // back later.
            String json = new Gson().toJson(bean);
            List<ListmodulesBean.DataBean.ContentBean> categories = parse(json);
            if (categories == null || categories.isEmpty()) {
                showError();
                return;
            }
            // Only a non-empty answer is cached, for 86400 seconds (one day); a bad answer leaves
            // the older cached copy in place.
            ACache.get(MyApplication.getMyApplication()).put(cacheKey(), json, 86400);
            showCategories(categories);
        }, throwable -> {
            throwable.printStackTrace();
            if (mAdapter == null) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            showError();
        });
    }

    private void showError() {
        // The reload text appears only when nothing is listed, so a list already on screen stays
        // after a failed pull.
        if (mList.isEmpty()) {
            mReloadView.setVisibility(View.VISIBLE);
        }
    }

    private void showCategories(List<ListmodulesBean.DataBean.ContentBean> categories) {
        // Any earlier error state is cleared before the list is replaced.
        mReloadView.setVisibility(View.GONE);
        mList.clear();
        mList.addAll(categories);
        mAdapter.notifyDataSetChanged();
    }
}
