/*
 * Hosts a single web fragment that shows the page named by the "go_url" extra. initData reads the
 * launch intent, reuses the fragment if one with its class name is already attached or else adds a
 * new one, and fills its argument bundle. The activity then forwards activity results and key
 * presses to that fragment. A WebFinish event posted on RxBus closes the activity, and onDestroy
 * disposes that subscription.
 */
package com.dradatec.androidtwelve.newoffline.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.dradatec.androidtwelve.utils.RxBus;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BroActivity extends BaseActivity {

    private SmartRefreshWebFragmentWithNoActionBar mAgentWebX5Fragment;
    private FragmentManager mFragmentManager;
    String url;
    String name;
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep a reference to this finished
     * activity.
     */
    private Disposable mWebFinishDisposable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on initData having run, since the fragment is only assigned there.
        mAgentWebX5Fragment.onActivityResult(requestCode, resultCode, data);
        Log.i("Info", "activity result");
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("go_url");
        Log.e("url+name", name + "----" + url);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Looking up by tag avoids adding a second copy when the fragment manager has already
        // restored one, for instance after recreation.
        mAgentWebX5Fragment = (SmartRefreshWebFragmentWithNoActionBar) mFragmentManager.findFragmentByTag(SmartRefreshWebFragmentWithNoActionBar.class.getName());
        if (mAgentWebX5Fragment == null) {
            mAgentWebX5Fragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
            mFragmentTransaction.add(R.id.container_framelayout, mAgentWebX5Fragment, SmartRefreshWebFragmentWithNoActionBar.class.getName());
        }
        // These entries go into the Bundle after it was passed to getInstance but before commit,
        // and a fragment found by tag does not receive this Bundle at all.
        bundle.putBoolean("collection", getIntent().getBooleanExtra("collection", false));//收藏链接的开关
        bundle.putString("bid", getIntent().getStringExtra("bid"));//书籍 ID
        bundle.putBoolean("isFinished", getIntent().getBooleanExtra("isFinished", false));//标记是否完结
        bundle.putString("go_url", url);// 传递过来的 url
        mFragmentTransaction.commit();
        // Any WebFinish on the bus, from whatever sender, finishes this activity.
        mWebFinishDisposable = RxBus.getInstance().toObservable(Event.WebFinish.class)
                .subscribe(new Consumer<Event.WebFinish>() {
                    @Override
                    public void accept(Event.WebFinish homeRefresh) throws Exception {
                        BroActivity.this.finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Sets up the status bar before returning the layout id; the two branches differ only in
        // the else branch also setting a gray status bar colour.
        try {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarDarkFont(true)
                        .navigationBarEnable(false)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.gray)
                        .keyboardEnable(true)
                        .statusBarDarkFont(true)
                        .navigationBarEnable(false)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.webx5_main_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; only when it returns false does the default handling,
        // such as finishing on back, run.
        if (mAgentWebX5Fragment != null) {
            if (mAgentWebX5Fragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebFinishDisposable != null) {
            mWebFinishDisposable.dispose();
        }
        // Releases the ImmersionBar state held for this activity.
        ImmersionBar.with(this).destroy();
    }
}
