package com.dradatec.androidtwelve.newoffline.web.fragment_nobar;

import android.content.Intent;
import android.util.Log;

import com.dradatec.androidtwelve.browser.AgentWebPageFragment;
import com.dradatec.androidtwelve.newoffline.web.fragment.FragmentKeyDown;
import com.facebook.CallbackManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;

import java.util.Arrays;

/**
 * Base of the web page fragment without a title bar (SmartRefreshWebFragmentWithNoActionBar). The
 * page to open comes in the "go_url" argument. The subclass builds mSuperWebX5 in onViewCreated
 * inside the view made by AgentWebPageFragment, with its own clients and mPermissionInterceptor, and
 * hands mCallBackManager to the JS bridge, then calls initView. AgentWebPageFragment keeps the page
 * in step with the fragment's life and takes the back key for the page history; this class passes
 * activity results to mCallBackManager (the Facebook login and share of the bridge).
 */
public class SuperWebX5FragmentWithNoActionBar extends AgentWebPageFragment implements FragmentKeyDown {
    public static final String TAG = SuperWebX5FragmentWithNoActionBar.class.getSimpleName();
    public static final String URL_KEY = "go_url";

    protected AgentWeb mSuperWebX5;
    protected CallbackManager mCallBackManager = CallbackManager.Factory.create();

    /** Lets the page have what it asks for; only logs the request. */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "url:" + url + "  permission:" + Arrays.toString(permissions) + " action:" + action);
            return false;
        }
    };

    public SuperWebX5FragmentWithNoActionBar() {
        super(URL_KEY);
    }

    @Override
    protected AgentWeb getAgentWeb() {
        return mSuperWebX5;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallBackManager != null) {
            mCallBackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
