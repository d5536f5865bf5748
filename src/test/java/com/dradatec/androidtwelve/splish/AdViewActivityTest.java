/*
 * These tests launch AdViewActivity the way the home screen does: through the package's launch
 * intent, with a stub server running and storage and phone-state permissions granted. The splash
 * works on timers and background threads. waitFor therefore moves the main looper's clock forward
 * in 50 ms steps while real time passes, and next picks up the first activity the splash starts.
 * count tallies requests by path over the whole server log, so each test compares against a
 * baseline it takes first. Preferences and the application singleton persist across launches
 * within a test, and that persistence lets a test tell a first launch from a later one.
 */
package com.dradatec.androidtwelve.splish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.BrowserActivity;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The launcher: permissions, registration, the first-run and later routes, push launches. */
@RunWith(RobolectricTestRunner.class)
public class AdViewActivityTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // What a user grants when the app asks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper (its clock too) while the app's other threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        // t counts simulated milliseconds: each round advances the looper by 50 ms and sleeps 20
        // ms of real time. So ms = 3000 allows up to 60 rounds, about 1.2 s real, while posted
        // delays of up to 3 s can fire.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup drives the activity through create, start and resume. Extras from the given intent are
     * merged into the launch intent, and null means a plain launch.
     */
    private ActivityController<AdViewActivity> launch(Intent extras) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(AdViewActivity.class, intent).setup();
    }

    /**
     * The one-slot array lets the lambda keep its result. Because getNextStartedActivity removes
     * the entry it returns, the condition checks the slot first so an intent already found is not
     * polled past.
     */
    private static Intent next(android.app.Activity from, long ms) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    /**
     * Counts over the whole log, including requests made by earlier launches in the same test.
     */
    private int count(String path) {
        int n = 0;
        for (StubServer.Received r : server.received()) {
            if (r.path().equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void firstLaunchPicksAClassThenLaterLaunchesGoHome() throws Exception {
        // A fresh install (the app's preference holder outlives one test's application).
        SharedPreferencesUtil.getInstance().putString("save_class", "");
        // save_class reset to "" makes this launch behave as the first one; the launch then sets
        // it to "1".
        ActivityController<AdViewActivity> first = launch(null);
        // Defaults for the class choice are written once.
        assertEquals("1", SharedPreferencesUtil.getInstance().getString("save_class", ""));
        SharedPreferences classes = app.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
        assertEquals("101,100", classes.getString("nv_select_class_id", ""));
        assertEquals("60,61", classes.getString("nan_select_class_id", ""));

        // Up to 3 s of simulated time is allowed for the choice screen to open, after which the
        // splash must be finishing.
        Intent select = next(first.get(), 3000);
        assertEquals(BookClassSelectActivity.class.getName(), select.getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        // Later launches go home: without an ad source the fallback timer leaves the splash.
        Intent home = next(launch(null).get(), 8000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // An ad-free VIP skips the splash ad and goes home when the logo time is up.
        app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit().putInt("isAdVip", 1).commit();
        // Each call removes one recorded start, so this empty loop drains the queue; otherwise the
        // VIP check below could read a home intent left by the earlier launch.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Started activities are listed for the whole app: drop the earlier launches' ones.
        }
        ActivityController<AdViewActivity> vip = launch(null);
        // Without waiting for the fallback timer of the ad path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Read without waiting: after 2100 ms of simulated time the start must already be
        // recorded, or the next line fails on null.
        Intent vipHome = shadowOf(vip.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), vipHome.getComponent().getClassName());
    }

    @Test
    public void theSplashRegistersTheDeviceOnce() throws Exception {
        MyApplication my = MyApplication.getMyApplication();
        int before = count("api/autoRegister");
        launch(null);
        // The splash registers in the background; the wait ends when the stored user gets a
        // usercode, up to 5 s.
        waitFor(() -> !my.getUserEntity(my).usercode.isEmpty(), 5000);
        assertEquals(before + 1, count("api/autoRegister"));
        assertFalse(MyApplication.mClientId.isEmpty());

        // A registered user is not registered again on the next launch.
        launch(null);
        // This negative check only covers a bounded window: 500 ms of looper time plus 300 ms of
        // real time for a second request to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        assertEquals(before + 1, count("api/autoRegister"));
    }

    @Test
    public void aPushOpensItsPageThroughHome() throws Exception {
        // Extras shaped like a push launch: a type, a relative url and a message id.
        Intent push = new Intent();
        push.putExtra("type", "1");
        push.putExtra("url", "books/1001");
        push.putExtra("google.message_id", "m1");
        ActivityController<AdViewActivity> splash = launch(push);
        // The route to home is taken during setup, so no waiting is needed.
        Intent home = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("books/1001", home.getStringExtra("url"));
        assertTrue(splash.get().isFinishing());

        // Home opens the book's detail page for a book url...
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDeatailActivity.class.getName(), detail.getComponent().getClassName());
        // The relative push url is turned into a full address by prefixing Constant.HOST.
        assertEquals(Constant.HOST + "books/1001", detail.getStringExtra("book_detail_url"));

        // ...and the browser for any other page.
        Intent page = new Intent(app, HomeActivity.class).putExtra("type", "1").putExtra("url", "vipshucheng.do");
        HomeActivity other = Robolectric.buildActivity(HomeActivity.class, page).setup().get();
        Intent browser = shadowOf(other).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Constant.HOST + "vipshucheng.do", browser.getStringExtra("go_url"));
    }

    @Test
    public void thePushTokenIsBoundOnTheServer() throws Exception {
        int before = count("api/pushBindDevice");
        // The call with an empty token must produce no request; only the token-1 call is expected
        // to reach the server.
        MyApplication.submitPushId("", "6");
        MyApplication.submitPushId("token-1", "6");
        waitFor(() -> count("api/pushBindDevice") == before + 1, 3000);
        // After the count reaches one, the extra sleep gives a stray second request time to show
        // up before the count is checked again.
        Thread.sleep(300);
        assertEquals(before + 1, count("api/pushBindDevice"));
        List<StubServer.Received> all = server.received();
        StubServer.Received bind = null;
        // Keeps the last matching request in the log, which is the one this test caused.
        for (StubServer.Received r : all) {
            if (r.path().equals("api/pushBindDevice")) {
                bind = r;
            }
        }
        assertNotNull(bind);
        assertEquals("token-1", bind.param("cid"));
        assertEquals("6", bind.param("pushtype"));
    }
}
