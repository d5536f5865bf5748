/*
 * Drives the recharge screen and the pending-order checker under Robolectric against a local
 * StubServer that register() starts before each test, once auto-registration has stored a user
 * code. Requests the app sends are read back from server.received(), and sent() keeps only those
 * logged after a recorded index with one path, so each check sees just the traffic its own step
 * caused. Orders kept on the device are looked up by payid through DbSeeionHelper. The second test
 * replaces the stub with a JDK HttpServer on the same port and restarts the stub in its finally
 * block, so later tests find it again.
 */
package com.dradatec.androidtwelve.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;
import com.dradatec.androidtwelve.pay.googlepay.GooglePayActivity;
import com.dradatec.androidtwelve.service.CheckPayService;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.PayActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The recharge screen and the Google purchase: the server's packs are listed, a pack orders and
 * opens the Google purchase, which the store never completes; a pending order is reported again by
 * CheckPayService and deleted only once the server settles it (status 2).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Polls up to 500 times, each round draining the main looper and sleeping 10 ms of real time,
     * so work finishing on background threads and posted back to the main thread gets run; about 5
     * s at most. The last idle and assert make the test fail when the condition never held,
     * instead of carrying on.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private StubServer server;

    @Before
    public void register() throws Exception {
        // A fresh stub for each test; its request log is what sent() filters.
        server = StubServer.start();
        // ClientId() runs before autoRegister(), and the wait below holds every test back until
        // registration has stored a non-empty user code.
        MyApplication.getMyApplication().ClientId();
        Tools.autoRegister();
        waitFor(() -> !TextUtils.isEmpty(user().usercode));
    }

    /**
     * Reads the user from the application on each call, so it reflects whatever registration has
     * stored by then.
     */
    private static com.dradatec.androidtwelve.entity.UserEntity user() {
        return MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication());
    }

    /**
     * Returns the requests logged at index from or later whose path equals path exactly, in
     * arrival order. With 7 entries and from 5, only entries 5 and 6 are considered, so a from
     * taken just before an action limits the result to what that action sent.
     */
    private List<StubServer.Received> sent(int from, String path) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size()).stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
    }

    /**
     * Scans every stored Google order and matches on payid alone; an empty table gives false.
     */
    private static boolean hasOrder(String payid) {
        for (GoogleOrderEntity e : DbSeeionHelper.getInstance().getGoogleOrderDataFromDB()) {
            if (payid.equals(e.getPayid())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rechargeListsServerPacksAndGooglePurchaseEndsUnpaid() throws Exception {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        RecyclerView grid = pay.findViewById(R.id.pay_recyclerview);
        // The server's two coin packs, with their coins and bonus.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        android.view.View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("30.00", ((TextView) second.findViewById(R.id.pay_recy_item_money_tv)).getText().toString());
        assertEquals("3000" + pay.getString(R.string.person_money),
                ((TextView) second.findViewById(R.id.pay_get_money_tv)).getText().toString());
        assertEquals("+300" + pay.getString(R.string.person_egold),
                ((TextView) second.findViewById(R.id.pay_zs_money_tv)).getText().toString());

        // Tapping the pack orders it with the server's pay type, then opens the Google purchase.
        int before = server.received().size();
        // before was read just ahead of the tap, so the api/paytype request taken below is the one
        // this tap sent.
        second.performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        StubServer.Received order = sent(before, "api/paytype").get(0);
        assertEquals("30.00", order.param("money"));
        assertEquals("GOOGLEPAY", order.param("third"));
        Intent purchase = shadowOf(pay).getNextStartedActivity();
        assertEquals(GooglePayActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("coins_3000", purchase.getStringExtra("productid"));
        // The payid carried by the intent is the key later used to look for a stored order.
        String payid = purchase.getStringExtra("payid");
        assertFalse(TextUtils.isEmpty(payid));

        // The store ends the purchase unpaid: the screen closes, nothing is stored, checked or granted.
        GooglePayActivity google = Robolectric.buildActivity(GooglePayActivity.class, purchase).setup().get();
        // Building the activity from the purchase intent runs its setup; the test then waits for
        // it to finish by itself.
        waitFor(google::isFinishing);
        // The sleep and idle give late background work time to store an order or send a check
        // before the absence of both is asserted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasOrder(payid));
        assertTrue(sent(before, "api/checkgooglepay").isEmpty());
        // The default passed is 0, so a missing isAdVip key counts as not granted too.
        assertEquals(0, pay.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("isAdVip", 0));
    }

    @Test
    public void pendingOrderIsReportedAndKeptUntilTheServerSettlesIt() throws Exception {
        GoogleOrderEntity order = new GoogleOrderEntity();
        // The nanoTime suffix makes the payid differ from any order stored by another test or run.
        order.setPayid("pending-" + System.nanoTime());
        order.setRecp("token-1");
        order.setProductid("coins_600");
        order.setOrderid("GPA.0001");
        order.setPackageName(MyApplication.getMyApplication().getPackageName());
        DbSeeionHelper.getInstance().saveGoogleOrderData(order);
        // The save is waited for instead of being taken as done when the call returns.
        waitFor(() -> hasOrder(order.getPayid()));

        // The stand-in never settles: the order is reported with its receipt and stays.
        int before = server.received().size();
        // One start command runs a check pass over the stored orders; the api/checkgooglepay
        // request must carry this order's payid, receipt and order id.
        Robolectric.buildService(CheckPayService.class).create().startCommand(0, 1);
        waitFor(() -> !sent(before, "api/checkgooglepay").isEmpty());
        StubServer.Received check = sent(before, "api/checkgooglepay").get(0);
        assertEquals(order.getPayid(), check.param("payid"));
        assertEquals("token-1", check.param("recp"));
        assertEquals("GPA.0001", check.param("orderid"));
        assertEquals("check", check.param("action"));
        // Gives the service time to act on the stub's reply; the order must still be stored
        // afterwards.
        Thread.sleep(300);
        assertTrue(hasOrder(order.getPayid()));

        // A server of this test's own that settles every order (status 2): the order is deleted.
        int port = server.port();
        // Stopping the stub frees its port for a server whose every reply is status 2, at the
        // address the app keeps calling.
        StubServer.stop();
        HttpServer settles = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        settles.createContext("/", exchange -> {
            byte[] body = "{\"status\":2,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the byte count of the UTF-8 body, which is what sendResponseHeaders
            // expects.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        settles.start();
        try {
            // A second command, start id 2; this pass sees status 2 and the wait expects the order
            // to be deleted.
            Robolectric.buildService(CheckPayService.class).create().startCommand(0, 2);
            waitFor(() -> !hasOrder(order.getPayid()));
        } finally {
            // Stopping with delay 0 frees the port at once, and StubServer.start() brings the stub
            // back even when the wait failed, so following tests run against it.
            settles.stop(0);
            assertNotNull(StubServer.start());
        }
    }
}
