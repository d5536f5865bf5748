/*
 * Shows one list of curated books for one audience, picked by the "sex" intent extra. configViews
 * reads that extra, sets the title, wires the back button and pull-to-refresh, and asks
 * ListmodulesPresenter for the "jingpin" modules for that audience. The presenter answers through
 * getRListmodulesSuccess, which stops the refresh spinner and either shows the error stub or
 * passes the first module's content to JingPinAdapter. Each pull-to-refresh repeats the same
 * request with the same sex value. The other view callbacks have empty bodies.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.ShopDataBean;
import com.dradatec.androidtwelve.ui.adapter.JingPinAdapter;
import com.dradatec.androidtwelve.ui.presenter.ListmodulesPresenter;
import com.dradatec.androidtwelve.ui.view.ListmodulesView;
import com.dradatec.androidtwelve.ui.widght.MySwipeRefreshLayout;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class JingPinActivity extends BaseActivity<ListmodulesPresenter> implements ListmodulesView.View {
    private RecyclerView recycler_view;
    private JingPinAdapter jingPinAdapter;
    private LinearLayoutManager linearLayoutManager;
    private NestedScrollView nestedScrollView;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private List<ListmodulesBean.DataBean> list;
    private ViewStub viewStub;

    private String sex;

    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jingpin;
    }

    @Override
    protected void configViews() {
        // The extra controls both the title and the request parameter, so it must be set before
        // either is used below.
        sex = getIntent().getStringExtra("sex");

        if (TextUtils.isEmpty(sex)) {
            //如果为空，默认女频
            sex = "nv";
        }

        // Failures from the status-bar helper only print a trace, so the rest of the screen still
        // gets configured.
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);

        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.top_nav_back_image);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JingPinActivity.this.finish();
            }
        });
        TextView title=(TextView)findViewById(R.id.top_nav_title);
        // Any value other than "nan" gets the girls' title, including the "nv" default.
        if(sex.equals("nan")){
            title.setText(getResources().getString(R.string.boy_jingpin_book));
        }else{
            title.setText(getResources().getString(R.string.girl_jingpin_book));
        }

        recycler_view = getView(R.id.recycler_view);
        viewStub = getView(R.id.base_loading_error_viewstub_a);
        initSwipeLayout();
        // With nested scrolling off, the list scrolls with the surrounding NestedScrollView
        // instead of on its own.
        recycler_view.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(this);
        nestedScrollView = getView(R.id.nested);
        recycler_view.setLayoutManager(linearLayoutManager);

        list = new ArrayList<>();
        // The adapter also gets sex, so its rows can depend on the same audience as the request.
        jingPinAdapter = new JingPinAdapter(this, recycler_view,sex);
        recycler_view.setAdapter(jingPinAdapter);
        // The spinner is shown before the first request so the first load looks like a refresh;
        // getRListmodulesSuccess clears it.
        mySwipeRefreshLayout.setRefreshing(true);
        mPresenter.getlistmodulesWithNewWithSex("jingpin",sex);
    }

    private void initSwipeLayout() {
        mySwipeRefreshLayout = getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once, but the request is still sent.
                // When online, the error stub is hidden first so it does not cover the reloaded
                // list.
                if (!NetWorkUtils.isNetworkConnected(JingPinActivity.this)) {
                    mySwipeRefreshLayout.setRefreshing(false);
                } else {
                    viewStub.setVisibility(View.GONE);
                }
                mPresenter.getlistmodulesWithNewWithSex("jingpin",sex);
            }
        });
    }

    @Override
    public void getBannerSuccess(BannerBean bannerBean) {

    }


    @Override
    public void getRListmodulesSuccess(final ListmodulesBean listmodulesBean) {
        // Scheduled before any branch, so the spinner is cleared 500 ms later whether or not data
        // arrived.
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        }, 500L);
        // A null result counts as a failed load: the error stub replaces the list.
        if (listmodulesBean == null) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {

                    viewStub.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);


                }
            });
        } else {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    viewStub.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    mySwipeRefreshLayout.setRefreshing(false);
                    // A second delayed clear runs 500 ms later, on top of the immediate one above.
                    mySwipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 500);
                    showContextView();
                    try {
                        // Only the first module's content is shown. A missing or empty data list
                        // throws here; the catch brings back the error stub while the list stays
                        // visible.
                        jingPinAdapter.setData(listmodulesBean.getData().get(0).getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewStub.setVisibility(View.VISIBLE);
                    }


                }
            });
        }
    }

    @Override
    public void getShopSuccess(ShopDataBean shopDataBean) {

    }

    @Override
    public void getFlowInformationSuccess(FlowBooksEntity flowBooksEntity) {

    }



    @Override
    public void dissmissLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getError() {

    }

}
