/*
 * Hosts one SmartRefreshWebFragment in a frame container and passes it the target URL from the
 * intent. configViews reuses the fragment by tag or creates it, fills the argument bundle and
 * commits. Key presses go to the fragment first, and activity results are forwarded to it. A
 * WebFinish event on RxBus closes the activity. onDestroy disposes that subscription and resets a
 * category selection preference for certain URLs.
 */
package com.dradatec.androidtwelve.browser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BrowserActivity extends BaseActivity {
    private AgentWebFragment mAgentWebFragment;
    private FragmentManager mFragmentManager;
    private FrameLayout mFrameLayout;
    private String url;
    private Disposable mWebFinishDisposable;

    /**
     * Intent extra key holding the address to open.
     */
    public static final String GO_URL = "go_url";

    /**
     * Returns the text after "#landmine=", so "abc#landmine=42" gives "42". A marker at the very
     * end leaves no second element, the resulting exception is caught, and "" is returned.
     */
    private String getFromSid(String str) {
        if (TextUtils.isEmpty(str)) return "";
        if (!str.contains("#landmine=")) return "";
        try {
            String fromSid = str.split("#landmine=")[1];
            System.out.println("xing_click统计标识" + fromSid);
            return fromSid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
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
        mFrameLayout = (FrameLayout)findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        url =   getIntent().getStringExtra(GO_URL);
        // Appending "" turns a missing extra into "null", which has no marker, so no event is
        // counted.
        String push = getIntent().getStringExtra("push")+"";
        if(!TextUtils.isEmpty(getFromSid(push))){
            EventTool.pointCount("devicePush_click_6_"+getFromSid(push));
        }

        Bundle bundle = new Bundle();

        // After recreation the tagged fragment is reused, and the bundle filled below is then not
        // handed to it.
        mAgentWebFragment = (AgentWebFragment) mFragmentManager.findFragmentByTag(SmartRefreshWebFragment.class.getName());
        if (mAgentWebFragment == null) {
            mAgentWebFragment = SmartRefreshWebFragment.getInstance(bundle);
            transaction.add(R.id.container_framelayout, mAgentWebFragment ,SmartRefreshWebFragment.class.getName());
        }
        // The bundle is filled after getInstance but before commit.
        bundle.putBoolean("collection",getIntent().getBooleanExtra("collection",false));
        bundle.putString("bid",getIntent().getStringExtra("bid"));
        bundle.putBoolean("isFinished",getIntent().getBooleanExtra("isFinished",false));
        bundle.putString("url_key",url);
        transaction.commit();
        // Kept so onDestroy can dispose it; any WebFinish event posted while this activity lives
        // closes it.
        mWebFinishDisposable = RxBus.getInstance().toObservable(Event.WebFinish.class).subscribe(new Consumer<Event.WebFinish>() {
            @Override
            public void accept(Event.WebFinish webFinish) throws Exception {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment decides first (for example, back navigation inside the page); only
        // unconsumed keys reach the default handling.
        if(mAgentWebFragment != null){
            if(mAgentWebFragment.onFragmentKeyDown(keyCode,event)){
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebFinishDisposable != null) {
            mWebFinishDisposable.dispose();
        }
        try {
            // A null url throws here, and the catch absorbs it. Either category page name resets
            // "categoryIndexSelect" to "0".
            if(url.contains("categoryjuheindex") ||url.contains("juhecategoryindex")){
                SharedPreferencesUtil.getInstance().putString("categoryIndexSelect","0");
            }
        }catch (Exception ignored){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("facebook回调", "asdkads");
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment.
        if (mAgentWebFragment != null) {
            mAgentWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
