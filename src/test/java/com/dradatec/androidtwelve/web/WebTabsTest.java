/*
 * Opens HomeActivity with a local StubServer running and clicks the welfare tab and then the "me"
 * tab. For each tab it polls until the fragment with tag "find" or "person" holds a WebView, then
 * checks the URL loaded under Constant.FILE_DATA. It also sends tabbarCover commands through the
 * page's "HongshuJs" bridge and checks the answers. webViewIn is public because OfflinePackageTest
 * uses it to find a page's web view.
 */
package com.dradatec.androidtwelve.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The welfare tab opens the task centre and the "me" tab the user centre from the
 * local pages; the page may cover the bottom bar on the welfare tab only.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    /**
     * Up to 300 rounds of 20 ms looper time plus 10 ms of sleep, about 6 s of looper time,
     * followed by a final idle and check.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree has none; a WebView nested under a second child is found only after the whole first
     * child's tree has been searched.
     */
    public static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webViewIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView tabWebView(HomeActivity home, String tag) throws InterruptedException {
        WebView[] web = new WebView[1];
        // The fragment, its view or the web view may not exist until posted work runs, so all
        // three are checked inside the polled condition.
        waitFor("web view of tab " + tag, () -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tag);
            return tab != null && tab.getView() != null && (web[0] = webViewIn(tab.getView())) != null;
        });
        return web[0];
    }

    @Test
    public void welfareAndMeTabsLoadTheirPages() throws Exception {
        StubServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work posted during startup before the tabs are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.find_relative).performClick();
        WebView find = tabWebView(home, "find");
        assertEquals(Constant.FILE_DATA + "index.html#/taskcenter.do?is_back=0", shadowOf(find).getLastLoadedUrl());
        JSHandler findBridge = (JSHandler) shadowOf(find).getJavascriptInterface("HongshuJs");
        assertNotNull(findBridge);
        // On the welfare tab, a request to cover the bar (Data 1) answers "1".
        assertEquals("1", findBridge.do_command("{\"Action\":\"tabbarCover\",\"Data\":1}"));

        home.findViewById(R.id.person_relative).performClick();
        WebView me = tabWebView(home, "person");
        assertEquals(Constant.FILE_DATA + "index.html#/usercenter.do", shadowOf(me).getLastLoadedUrl());
        JSHandler meBridge = (JSHandler) shadowOf(me).getJavascriptInterface("HongshuJs");
        // On the "me" tab the same cover request answers "0", while a request with Data 0 answers
        // "1".
        assertEquals("0", meBridge.do_command("{\"Action\":\"tabbarCover\",\"Data\":1}"));
        assertEquals("1", meBridge.do_command("{\"Action\":\"tabbarCover\",\"Data\":0}"));
    }
}
