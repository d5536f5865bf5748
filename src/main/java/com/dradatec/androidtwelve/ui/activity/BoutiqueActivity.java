/*
 * Hosts a BoutiqueFragment in a container and titles the screen by the "sex" extra, which is also
 * passed to the fragment. When the container already holds a BoutiqueFragment, as after the
 * activity is recreated, that one is reused instead of adding another. The back arrow and the back
 * key both finish the activity, and onDestroy calls BackAdUtils.deleteAd.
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
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.ui.fragment.BoutiqueFragment;
import com.dradatec.androidtwelve.utils.BackAdUtils;
import com.gyf.barlibrary.ImmersionBar;

public class BoutiqueActivity extends BaseActivity {


    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private BoutiqueFragment bookStoreCategoryFragment;
    private Context mContext;
    private String sex;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {
        mContext = this;
        sex = getIntent().getStringExtra("sex");
        // A missing or empty extra becomes "nv"; any value other than "nan" later gets the girls'
        // title.
        if (TextUtils.isEmpty(sex)) sex = "nv";
        try {
            // A failure to fit the title bar under the status bar is only printed, so the screen
            // still opens.
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();

        // The fragment manager restores the old fragment after recreation; adding a new one then
        // would stack a second copy in the container.
        if (mFragmentManager.findFragmentById(R.id.container_framelayout) instanceof BoutiqueFragment) {
            bookStoreCategoryFragment = (BoutiqueFragment) mFragmentManager.findFragmentById(R.id.container_framelayout);
        } else {
            bookStoreCategoryFragment = new BoutiqueFragment();
            Bundle arg = new Bundle();
            arg.putString("sex", sex);
            // The fragment gets the same sex value, after the "nv" default, through its arguments.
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
        if (sex.equals("nan")) {
            textView.setText(getResources().getString(R.string.boy_new_book));
        } else {
            textView.setText(getResources().getString(R.string.girl_new_book));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes here and is still passed to super, which gets the event
        // afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackAdUtils.deleteAd();
    }
}
