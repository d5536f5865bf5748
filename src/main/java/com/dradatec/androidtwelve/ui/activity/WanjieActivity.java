/*
 * Shell screen that hosts one WanjieFragment in its container and sets its title from the "sex"
 * intent extra. A missing or empty extra becomes "nv". Only "nan" selects the boys' title and any
 * other value the girls' one, and the value reaches the fragment through its arguments.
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
import com.dradatec.androidtwelve.ui.fragment.WanjieFragment;
import com.gyf.barlibrary.ImmersionBar;

public class WanjieActivity extends BaseActivity{
    private Context mContext;
    private String sex;//"nan"为男，其余为女
    private FrameLayout mFrameLayout;
    private WanjieFragment bookStoreCategoryFragment;
    private FragmentManager mFragmentManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // There is no presenter; the screen's content comes entirely from the hosted fragment.
        return null;
    }

    @Override
    protected void configViews() {
        mContext = this;
        sex = getIntent().getStringExtra("sex");
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }

        try {
            //防止报错
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment, so it is reused
        // instead of a second copy being added to the container.
        if (mFragmentManager.findFragmentById(R.id.container_framelayout) instanceof WanjieFragment) {
            bookStoreCategoryFragment = (WanjieFragment) mFragmentManager.findFragmentById(R.id.container_framelayout);
        } else {
            bookStoreCategoryFragment = new WanjieFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sex", sex);
            bookStoreCategoryFragment.setArguments(bundle);

            FragmentTransaction tr = mFragmentManager.beginTransaction();
            tr.add(R.id.container_framelayout, bookStoreCategoryFragment);
            tr.commit();
        }


        RelativeLayout rl = (RelativeLayout) findViewById(R.id.top_nav_back_image);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView top_nav_title = (TextView) findViewById(R.id.top_nav_title);
        if (sex.equals("nan")) {
            top_nav_title.setText(getResources().getString(R.string.boy_wanjie_book));
        } else {
            top_nav_title.setText(getResources().getString(R.string.girl_wanjie_book));
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
