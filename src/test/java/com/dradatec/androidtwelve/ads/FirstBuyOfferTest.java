package com.dradatec.androidtwelve.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.dialog.HomeDialog;
import com.dradatec.androidtwelve.service.RequestVipService;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The first-purchase offer. The VIP service's minute tick asks the server for the offer; home,
 * when it is the page the offer names, shows the offer's image once, and a tap goes to the offer's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstBuyOfferTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The offer showing (on any home screen: those of earlier tests in this JVM still listen). */
    private static Dialog offer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static long counted(StubServer server, int from, String action) {
        return server.received().subList(from, server.received().size()).stream()
                .filter(r -> r.path().equals("api/counttanchuang") && "shouchongfuli".equals(r.param("type"))
                        && action.equals(r.param("action"))).count();
    }

    @Test
    public void theServersOfferShowsOnceOnHomeAndItsTapIsCounted() throws Exception {
        StubServer server = StubServer.start();
        MyApplication.getMyApplication().ClientId();
        SharedPreferencesUtil.getInstance().remove("pop_shouchongfuli");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(MyApplication.getMyApplication(), HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = home.getComponentName();
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // The service's tick comes a minute after start on a java.util.Timer that the test cannot
        // run on; the tick's offer request is made here as the tick makes it.
        RequestVipService service = Robolectric.buildService(RequestVipService.class).create().get();
        Method tick = RequestVipService.class.getDeclaredMethod("firstBuyDialog");
        tick.setAccessible(true);
        int before = server.received().size();
        tick.invoke(service);
        waitFor(() -> offer() != null);
        Dialog offer = offer();
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("pop_shouchongfuli"));
        assertEquals(1, counted(server, before, "open"));

        // A tap closes it for the offer's page and is counted as a click. (The page is started from
        // the home that showed it, maybe one of an earlier test, so its start is not looked for.)
        offer.findViewById(R.id.home_dialog_img).performClick();
        assertTrue(!offer.isShowing());
        waitFor(() -> counted(server, before, "click") == 1);

        // The next tick finds the offer already made: it is not shown again.
        int again = server.received().size();
        tick.invoke(service);
        waitFor(() -> server.received().subList(again, server.received().size()).stream()
                .anyMatch(r -> r.path().equals("api/getFirstBuyDialog")));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(offer() == null);
        assertEquals(1, counted(server, before, "open"));
    }
}
