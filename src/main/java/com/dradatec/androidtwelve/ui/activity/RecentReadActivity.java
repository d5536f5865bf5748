/*
 * Hosts RecentReadFragment under a title bar with a back button and a clear-all action.
 * configViews reuses the fragment already in the container after recreation, or adds a new one.
 * The clear-all control calls the fragment's deleteall. The page has no presenter and initData
 * does nothing.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.fragment.RecentReadFragment;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.gyf.barlibrary.ImmersionBar;

public class RecentReadActivity extends BaseActivity {

    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private RecentReadFragment mRecentReadFragment;
    private Context mContext;
    private TextView tv_clear_all;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_read;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void configViews() {
        mContext = this;
        try {
            ImmersionBar.setTitleBar(this,getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFrameLayout = findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        // The container may already hold a restored RecentReadFragment, and reusing it avoids
        // stacking a duplicate.
        Fragment existing = mFragmentManager.findFragmentById(R.id.container_framelayout);
        if (existing instanceof RecentReadFragment) {
            mRecentReadFragment = (RecentReadFragment) existing;
        } else {
            mRecentReadFragment = new RecentReadFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.container_framelayout,mRecentReadFragment);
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
        // The fixed Chinese title text goes through Tools.convertToCurrentLanguage before display.
        tv_title.setText(Tools.convertToCurrentLanguage("最近阅读"));
        tv_clear_all = findViewById(R.id.tv_clear_all);
        // OnDoubleClickListener routes taps to onNoDoubleClick. Clearing works on
        // mRecentReadFragment, which is always set above, whether reused or new.
        tv_clear_all.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mRecentReadFragment.deleteall();
            }
        });
    }
}
