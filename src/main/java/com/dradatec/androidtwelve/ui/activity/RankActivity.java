/*
 * Hosts the book-store ranking fragment for one reader group, picked by the "sex" intent extra.
 * configViews reads the extra, defaulting to "nv", and passes it to a new BookStoreRankFragment as
 * an argument. If the container already holds a BookStoreRankFragment, that one is reused. The
 * same value picks the page title: "nan" gives the boys' ranking title and anything else the
 * girls'. The page has no presenter, and back, whether by key or top-bar button, finishes the
 * activity.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.ui.fragment.BookStoreRankFragment;
import com.dradatec.androidtwelve.ui.presenter.RankPresenter;
import com.gyf.barlibrary.ImmersionBar;

public class RankActivity extends BaseActivity {

    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private BookStoreRankFragment bookStoreRankFragment;
    private Context mContext;
    private String sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected RankPresenter initPresenter() {
        return null;
    }

    @Override
    protected void configViews() {
        mContext = this;

        // A missing or empty extra falls back to "nv", so the equals check below never sees null.
        sex = getIntent().getStringExtra("sex");
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }

        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFrameLayout = findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment, so it is reused instead of adding a second copy on top.
        if (mFragmentManager.findFragmentById(R.id.container_framelayout) instanceof BookStoreRankFragment) {
            bookStoreRankFragment = (BookStoreRankFragment) mFragmentManager.findFragmentById(R.id.container_framelayout);
        } else {
            bookStoreRankFragment = new BookStoreRankFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sex", sex);
            bookStoreRankFragment.setArguments(bundle);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.container_framelayout, bookStoreRankFragment);
            transaction.commit();
        }

        RelativeLayout rl_top_back = findViewById(R.id.top_nav_back_image);
        rl_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = findViewById(R.id.top_nav_title);
        // Only the exact value "nan" selects the boys' title. "nv", the default, or any other
        // value shows the girls' title.
        if (sex.equals("nan")) {
            tv_title.setText(getResources().getString(R.string.boy_rank));
        } else {
            tv_title.setText(getResources().getString(R.string.girl_rank));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // finish() runs first, and the key event is still passed on to super.
            case KeyEvent.KEYCODE_BACK: {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
