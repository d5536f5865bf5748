package com.dradatec.androidtwelve.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.web.WebTabsTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The task centre's rewarded video (web "video_ad"): the placement's channel is asked, the ad
 * service fills nothing, so no reward is claimed and the user is told after the wait; a second
 * request while one is loading is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRewardAdTest {

    @Test
    public void unfilledRewardVideoGrantsNothingAndSaysSo() throws Exception {
        StubServer server = StubServer.start();
        // The server's setting for the placement: AdMob only, by weight.
        MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit()
                .putInt("web_video_reward_rule_type", 0).putInt("web_video_reward_google", 100)
                .putString("web_video_reward_google_id", "reward-unit").commit();
        Intent intent = new Intent(MyApplication.getMyApplication(), BroActivity.class).putExtra("go_url", Constant.TASK_CENTER);
        BroActivity activity = Robolectric.buildActivity(BroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JSHandler js = (JSHandler) shadowOf(WebTabsTest.webViewIn(activity.getWindow().getDecorView())).getJavascriptInterface("HongshuJs");

        int before = server.received().size();
        String watch = new JSONObject().put("Action", "video_ad")
                .put("Data", new JSONObject().put("Data", new JSONObject().put("p_code", "watchvideo").put("t_id", "7"))).toString();
        js.do_command(watch);
        // Asked again before the first has ended: refused.
        js.do_command(watch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tools.convertToCurrentLanguage("广告加载中，请稍后"), ShadowToast.getTextOfLatestToast());

        // No fill: after the wait the user is told, and no reward was asked of the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tools.convertToCurrentLanguage("广告加载超时，请稍后再试"), ShadowToast.getTextOfLatestToast());
        for (StubServer.Received r : server.received().subList(before, server.received().size())) {
            assertTrue(r.path(), !r.path().equals("api/taskjudge") && !r.path().equals("api/submitVideoResult")
                    && !r.path().equals("api/taskdouble"));
        }
    }
}
