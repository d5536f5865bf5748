package com.dradatec.androidtwelve.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.service.RequestVipService;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.web.WebTabsTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The task centre's ads: the double-gold interstitial and the video_ad* / double_gold_ad*
 * commands when no ad can be had. No reward is claimed, and the user is told as the code does.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAdsTest {
    private StubServer server;
    private JSHandler page;
    private int before;

    private static SharedPreferences ads() {
        return MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
    }

    /** Runs the clock on by ms, letting the app's threads answer. */
    private static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openTaskCentre() throws Exception {
        server = StubServer.start();
        Intent intent = new Intent(MyApplication.getMyApplication(), BroActivity.class).putExtra("go_url", Constant.TASK_CENTER);
        BroActivity activity = Robolectric.buildActivity(BroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (JSHandler) shadowOf(WebTabsTest.webViewIn(activity.getWindow().getDecorView())).getJavascriptInterface("HongshuJs");
        before = server.received().size();
    }

    private void assertNoReward() {
        for (StubServer.Received r : server.received().subList(before, server.received().size())) {
            assertTrue(r.path(), !r.path().equals("api/taskdouble") && !r.path().equals("api/taskjudge")
                    && !r.path().equals("api/submitVideoResult") && !r.path().equals("api/submitVideoGoldADResult"));
        }
    }

    @Test
    public void doubleGoldWithNoFillDoublesNothingAndSaysSo() throws Exception {
        // The placement as a server sets it: AdMob, by weight.
        ads().edit().putInt("taskcenter_fullscreen_rule_type", 0).putInt("taskcenter_fullscreen_google", 100)
                .putString("taskcenter_fullscreen_google_id", "double-unit").commit();
        page.do_command("{\"Action\":\"double_gold_ad\"}");
        pass(6000);
        assertEquals(Tools.convertToCurrentLanguage("广告加载超时，请稍后再试"), ShadowToast.getTextOfLatestToast());
        assertNoReward();
        Intent service;
        while ((service = shadowOf(MyApplication.getMyApplication()).getNextStartedService()) != null) {
            assertTrue(!RequestVipService.class.getName().equals(service.getComponent().getClassName()));
        }
    }

    @Test
    public void adCommandsWithoutALoadableChannel() throws Exception {
        String videoAd = new JSONObject().put("Action", "video_ad_sign").put("Data", new JSONObject()
                .put("Data", new JSONObject().put("p_code", "sign").put("t_id", "3"))).toString();
        // A placement the server leaves without channels: nothing is asked, nothing said, nothing held.
        ads().edit().putInt("web_video_reward_rule_type", 0).putInt("web_video_reward_google", 0).commit();
        page.do_command(videoAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // By chance with no weights the draw falls to a channel the page's ads cannot load: the
        // request is held (another is refused) until the wait ends and the user is told.
        ads().edit().putInt("taskcenter_fullscreen_rule_type", 1).putInt("taskcenter_fullscreen_google", 0).commit();
        page.do_command("{\"Action\":\"double_gold_ad_sign\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        page.do_command(videoAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tools.convertToCurrentLanguage("广告加载中，请稍后"), ShadowToast.getTextOfLatestToast());
        pass(6000);
        assertEquals(Tools.convertToCurrentLanguage("广告加载超时，请稍后再试"), ShadowToast.getTextOfLatestToast());
        assertNoReward();
    }
}
