/*
 * Checks the renewal prompt of HomeActivity. A JDK HttpServer takes the stub's port, answers
 * api/renewalVip itself and counts those calls, and forwards every other request to a stub
 * restarted on the next port, so the app reaches both through one address. The test registers,
 * clears the openVipDialog1 preferences and marks the first-charge popup as shown, then opens
 * home, waits for a VipOverDialog, taps renew and checks the purchase intent and that later trips
 * through home do not ask again. The finally block stops both servers, starts the stub again and
 * clears the preferences.
 */
package com.dradatec.androidtwelve.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.dialog.VipOverDialog;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Home asks the server once a day whether the ad-free card has run out; when it has, the renewal prompt shows
 * the server's message and its button opens the card's purchase page.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRenewalTest {

    /**
     * Like the waits in the other tests, but each of up to 300 rounds also moves the main looper's
     * clock 20 ms ahead, so delayed posts come due as well as immediate ones.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void anExpiredCardIsOfferedForRenewalOnceADay() throws Exception {
        StubServer stub = StubServer.start();
        MyApplication my = MyApplication.getMyApplication();
        my.ClientId();
        Tools.autoRegister();
        waitFor(() -> !TextUtils.isEmpty(my.getUserEntity(my).usercode));
        // Cleared before and after the test, so a value stored there by other code does not change
        // whether home asks the server.
        my.getSharedPreferences("openVipDialog1", Context.MODE_PRIVATE).edit().clear().commit();
        // The first-charge popup has been shown before (the prompt waits for it).
        SharedPreferencesUtil.getInstance().putInt("pop_shouchongfuli", 1);

        // A server of this test's own in front of the stand-in: it answers that the card has run out and hands
        // every other request on to the stand-in, which moves to the next port.
        int port = stub.port();
        // The stub is started on port + 1 before the front server binds port, and forwarded
        // requests go to behind.port().
        StubServer behind = StubServer.start(port + 1);
        // Counts api/renewalVip calls; the test expects exactly one, both after the prompt shows
        // and after home is visited again.
        AtomicInteger asked = new AtomicInteger();
        HttpServer expired = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        expired.createContext("/", exchange -> {
            byte[] body;
            // Matched by path suffix, so any prefix in front of api/renewalVip still reaches this
            // branch.
            if (exchange.getRequestURI().getPath().endsWith("api/renewalVip")) {
                asked.incrementAndGet();
                // Status 1 with a message containing the digit 3, which the prompt's text is
                // checked for.
                body = "{\"status\":1,\"message\":\"您的畅读卡已于3日到期\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else {
                // Every other request is replayed on the stub with the same path and query, method
                // and Content-Type.
                HttpURLConnection on = (HttpURLConnection) new URL("http://127.0.0.1:" + behind.port()
                        + exchange.getRequestURI().toString()).openConnection();
                on.setRequestMethod(exchange.getRequestMethod());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null) {
                    on.setRequestProperty("Content-Type", type);
                }
                // The body is read for every method but written on only for POST, since enabling
                // output on an HttpURLConnection turns a GET into a POST.
                byte[] sent = exchange.getRequestBody().readAllBytes();
                if ("POST".equals(exchange.getRequestMethod())) {
                    on.setDoOutput(true);
                    on.getOutputStream().write(sent);
                }
                // getInputStream throws for status 400 and above, so the error stream is read
                // then; it can be null, which gives an empty body.
                try (InputStream in = on.getResponseCode() < 400 ? on.getInputStream() : on.getErrorStream()) {
                    body = in == null ? new byte[0] : in.readAllBytes();
                }
                if (on.getContentType() != null) {
                    exchange.getResponseHeaders().set("Content-Type", on.getContentType());
                }
            }
            // The app always gets status 200; only the stub's body and content type are passed on.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        expired.start();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The prompt must be both the latest dialog and showing, not just created.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipOverDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals(1, asked.get());
            assertTrue(((TextView) prompt.findViewById(R.id.vipdialog_des)).getText().toString().contains("3"));

            // Renewing opens the purchase page, from the home prompt.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            prompt.findViewById(R.id.renewal_vip).performClick();
            Intent buy = shadowOf(home).getNextStartedActivity();
            // The expected page is EGODLE_BUY_VIP with fromurl set to home_vipdialog and bid and
            // chpid emptied, searched for in the text of the intent's extras.
            assertTrue(String.valueOf(buy.getExtras()), String.valueOf(buy.getExtras()).contains(
                    Constant.EGODLE_BUY_VIP.replace("{fromurl}", "home_vipdialog").replace("{bid}", "").replace("{chpid}", "")));
            assertFalse(prompt.isShowing());

            // The same day the server is not asked again.
            home.findViewById(R.id.shelf_relative).performClick();
            // Going to the shelf tab and back, then building a second home activity, gives home
            // more chances to ask; the count must stay at one.
            home.findViewById(R.id.home_relative).performClick();
            Robolectric.buildActivity(HomeActivity.class).setup();
            // The sleep and idle let any request those steps started reach the front server before
            // the count is read.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, asked.get());
        } finally {
            // The front server frees the port first; then the stub on port + 1 is stopped and
            // started again with no port given, as the other tests start it.
            expired.stop(0);
            StubServer.stop();
            StubServer.start();
            my.getSharedPreferences("openVipDialog1", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
