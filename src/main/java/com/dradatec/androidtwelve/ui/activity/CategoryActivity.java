/*
 * Hosts a BookStoreCategoryFragment in a container and titles the screen by the "sex" extra, which
 * is also passed to the fragment through its arguments. When the container already holds such a
 * fragment, as after the activity is recreated, that one is reused rather than added again. The
 * back arrow finishes the activity.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.ui.fragment.BookStoreCategoryFragment;
import com.gyf.barlibrary.ImmersionBar;

public class CategoryActivity extends BaseActivity {


    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private BookStoreCategoryFragment bookStoreCategoryFragment;
    private Context mContext;
    private String sex;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {
        mContext = this;
        sex = getIntent().getStringExtra("sex");
        // A missing or empty extra becomes "nv", so the later equals call never sees null.
        if (TextUtils.isEmpty(sex)) sex = "nv";
        try {
            // A failure to fit the title bar is only printed and does not stop setup.
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager has already restored the fragment, so adding
        // another would put two in the container.
        if (mFragmentManager.findFragmentById(R.id.container_framelayout) instanceof BookStoreCategoryFragment) {
            bookStoreCategoryFragment = (BookStoreCategoryFragment) mFragmentManager.findFragmentById(R.id.container_framelayout);
        } else {
            bookStoreCategoryFragment = new BookStoreCategoryFragment();
            Bundle arg = new Bundle();
            arg.putString("sex", sex);
            bookStoreCategoryFragment.setArguments(arg);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.container_framelayout, bookStoreCategoryFragment);
            transaction.commit();
        }

        RelativeLayout topNavBack = findViewById(R.id.top_nav_back_image);
        topNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.top_nav_title);
        // Only "nan" gives the boys' category title; every other value, including the "nv"
        // default, gives the girls' one.
        if (sex.equals("nan")) {
            textView.setText(getResources().getString(R.string.boy_category));
        } else {
            textView.setText(getResources().getString(R.string.girl_category));
        }
    }
}
