package com.dradatec.androidtwelve.newoffline.web.fragment_nobar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.newoffline.web.fragment.FragmentKeyDown;
import com.facebook.CallbackManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;

import java.util.Arrays;

/**
 * Base of the web page fragment without a title bar (SmartRefreshWebFragmentWithNoActionBar). The
 * page to open comes in the "go_url" argument. The subclass builds mSuperWebX5 in onViewCreated
 * inside the view made here, with its own clients and mPermissionInterceptor, and hands
 * mCallBackManager to the JS bridge, then calls initView. This class keeps the page in step with
 * the fragment's life, takes the back key for the page history and passes activity results to
 * mCallBackManager (the Facebook login and share of the bridge).
 */
public class SuperWebX5FragmentWithNoActionBar extends Fragment implements FragmentKeyDown {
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    /**
     * The page to open, from the "go_url" argument; null when there is none.
     */
    public String getUrl() {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(URL_KEY);
    }

    /** Called by the subclass once mSuperWebX5 is built, to look up its own views. */
    protected void initView(View view) {
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallBackManager != null) {
            mCallBackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key goes one page back in the page history while there is one.
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mSuperWebX5 != null) {
            WebView webView = mSuperWebX5.getWebCreator().getWebView();
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebCreator().getWebView().onResume();
        }
    }

    @Override
    public void onPause() {
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebCreator().getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }
}
