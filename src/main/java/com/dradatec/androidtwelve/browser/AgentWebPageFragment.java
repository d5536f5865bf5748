package com.dradatec.androidtwelve.browser;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradatec.androidtwelve.R;
import com.just.agentweb.AgentWeb;

/**
 * What the two bases of the web page fragments share: AgentWebFragment and, without a title bar,
 * newoffline's SuperWebX5FragmentWithNoActionBar. The view made here holds the page, the page to open
 * comes in an argument whose key each base names, and the page is kept in step with the fragment's
 * life; the back key goes one page back in the page history while there is one. Each base keeps its
 * AgentWeb in its own field and hands it over in getAgentWeb().
 */
public abstract class AgentWebPageFragment extends Fragment {
    private final String urlKey;

    protected AgentWebPageFragment(String urlKey) {
        this.urlKey = urlKey;
    }

    /** The page's AgentWeb once the subclass has built it; null before. */
    protected abstract AgentWeb getAgentWeb();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    /**
     * The page to open, from the argument named by the base; null when there is none.
     */
    public String getUrl() {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(urlKey);
    }

    /** Called by subclasses once the AgentWeb is built, to look up their own views. */
    protected void initView(View view) {
    }

    /**
     * The back key goes one page back in the page history while there is one.
     */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        AgentWeb agentWeb = getAgentWeb();
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null) {
            WebView webView = agentWeb.getWebCreator().getWebView();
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
        if (getAgentWeb() != null) {
            getAgentWeb().getWebCreator().getWebView().onResume();
        }
    }

    @Override
    public void onPause() {
        if (getAgentWeb() != null) {
            getAgentWeb().getWebCreator().getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (getAgentWeb() != null) {
            getAgentWeb().getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }
}
