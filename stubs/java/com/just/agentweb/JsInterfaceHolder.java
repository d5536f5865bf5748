package com.just.agentweb;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * Stand-in for AgentWeb's JsInterfaceHolder: adds Java objects to the page's JavaScript. Under
 * SecurityType.STRICT_CHECK an object with no @JavascriptInterface method is refused.
 */
public final class JsInterfaceHolder {
    private static final String TAG = "JsInterfaceHolder";
    private final WebView mWebView;
    private final AgentWeb.SecurityType mSecurityType;

    JsInterfaceHolder(WebView webView, AgentWeb.SecurityType securityType) {
        mWebView = webView;
        mSecurityType = securityType;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (name == null || object == null) {
            return this;
        }
        if (mSecurityType == AgentWeb.SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
            // AgentWeb throws a JsInterfaceObjectException at this point; this stub only logs and
            // goes on without adding the object.
            Log.e(TAG, name + " has no @JavascriptInterface method, not added");
            return this;
        }
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }
}
