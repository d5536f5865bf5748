/*
 * Opens the task centre page through Tools.openBroActivity, builds the BroActivity from the intent
 * it records, and takes the HongshuJs bridge object from the page's web view. Each test sends JSON
 * commands to do_command and checks what follows: activities started, database rows, the saved
 * user, shared preferences, services started and dialogs shown. Starts made from the bridge's own
 * thread are checked through started, which polls the recorded intents. Other commands return a
 * string or act at once, and are checked right after the call.
 */
package com.dradatec.androidtwelve.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.BrowserActivity;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.InputInviteCodeDialog;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.pay.googlepay.GooglePayActivity;
import com.dradatec.androidtwelve.service.RequestVipService;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The pages' bridge: a local page opened as the app opens one, and the commands
 * that page sends to HongshuJs.do_command.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private Application app;
    private BroActivity page;
    private JSHandler bridge;

    /**
     * Works like the polling elsewhere, but advances the looper clock by 20 ms each round so that
     * delayed posts run; what names the condition in the failure message.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    /** The next activity started whose class is type (the bridge starts some from its own thread). */
    private Intent started(Class<?> type) throws InterruptedException {
        // A one-slot array lets the lambda store the intent it finds.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            Intent next;
            // Drains every recorded start and keeps the last one whose class matches, so unrelated
            // starts made earlier do not hide it.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Before
    public void openPage() throws Exception {
        // The stub server is started for the page's requests; its handle is not kept, because no
        // test here checks what it receives.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Tools.openBroActivity(app, "/taskcenter.do");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The route becomes a hash fragment on the local index file, so /taskcenter.do turns into
        // index.html#/taskcenter.do under Constant.FILE_DATA.
        assertEquals(Constant.FILE_DATA + "index.html#/taskcenter.do", intent.getStringExtra("go_url"));
        page = Robolectric.buildActivity(BroActivity.class, intent).setup().get();
        WebView[] web = new WebView[1];
        // Each poll searches the decor view for the web view and keeps it in the array once found.
        waitFor("page's web view", () -> (web[0] = WebTabsTest.webViewIn(page.getWindow().getDecorView())) != null);
        assertEquals(Constant.FILE_DATA + "index.html#/taskcenter.do", shadowOf(web[0]).getLastLoadedUrl());
        bridge = (JSHandler) shadowOf(web[0]).getJavascriptInterface("HongshuJs");
        assertNotNull(bridge);
    }

    /** A book link opens the book's detail page; a page route opens a new local page. */
    @Test
    public void openRoutesToBookDetailAndPages() throws Exception {
        // The part after open// is //books/1001 here, and the url in the detail intent must yield
        // book id 1001.
        bridge.do_command("{\"Action\":\"open////books/1001\"}");
        Intent detail = started(BookDeatailActivity.class);
        assertEquals("1001", Tools.fromUrlGetBid(detail.getStringExtra("book_detail_url")));

        // A page route after open// becomes a new local page at index.html#/ followed by the
        // route.
        bridge.do_command("{\"Action\":\"open//category.do\"}");
        Intent next = started(BroActivity.class);
        assertEquals(Constant.FILE_DATA + "index.html#/category.do", next.getStringExtra("go_url"));
    }

    /** A child page and the Play link take their own actions, not the "open//" route. */
    @Test
    public void childPageAndPlayLinkOpenTheirOwnScreens() throws Exception {
        bridge.do_command("{\"Action\":\"open_child_webview\",\"Url\":\"" + Constant.HOST + "vip.do\"}");
        Intent child = started(BrowserActivity.class);
        // Only the prefix is checked, because the opened url carries a query string after vip.do.
        assertTrue(child.getStringExtra("go_url"), child.getStringExtra("go_url").startsWith(Constant.HOST + "vip.do?"));

        // A device with the Play store.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        // The store activity and its market filter are registered so that the view intent resolves
        // on this device.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        bridge.do_command("{\"Action\":\"openGooglePlay\"}");
        // Read directly rather than through started, so this start must already be recorded when
        // do_command returns.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), play.getDataString());
    }

    /** booksin puts the book on the shelf once; onlineRead opens the reader at the chapter. */
    @Test
    public void booksInAndOnlineRead() throws Exception {
        // The book is taken off the shelf first, so the first booksin below is a fresh add.
        DbSeeionHelper.getInstance().deleteBookShelf("2002");
        waitFor("book 2002 off the shelf", () -> DbSeeionHelper.getInstance().getBookShelf(2002).isEmpty());
        String book = "{\"SiteBookID\":\"2002\",\"Name\":\"晴天不晚\",\"Author\":\"作者\",\"ChapterCount\":3}";
        String command = "{\"Action\":\"booksin\",\"Data\":{\"Data\":" + book + "}}";
        // booksin returns 1 when it adds the book and 0 when the book is already shelved, and the
        // second call must leave a single row.
        assertEquals("1", bridge.do_command(command));
        assertEquals("晴天不晚", DbSeeionHelper.getInstance().getBookShelf(2002).get(0).getBookname());
        assertEquals("0", bridge.do_command(command));
        assertEquals(1, DbSeeionHelper.getInstance().getBookShelf(2002).size());

        // Chpid gives the chapter id, and the reader intent must mark the book, shelved above, as
        // collected.
        bridge.do_command("{\"Action\":\"onlineRead\",\"Data\":{\"Data\":" + book + ",\"Chpid\":\"200202\"}}");
        Intent read = started(ReadActivity.class);
        assertEquals("2002", read.getStringExtra("bid"));
        assertEquals("200202", read.getStringExtra("cid"));
        assertTrue("on the shelf", read.getBooleanExtra("isCollected", false));
    }

    /** saveP30 keeps the user the page signed in; getParams then hands the page its values. */
    @Test
    public void saveP30ThenGetParams() throws Exception {
        // All the fields the page signs in with go in one command; the saved user is read back
        // through getUserEntity, which is polled because the save may finish later.
        bridge.do_command("{\"Action\":\"saveP30\",\"P30\":\"code-77\",\"username\":\"reader77\",\"avatar\":\"a.png\","
                + "\"uid\":77,\"nickname\":\"读者\",\"viplevel\":1,\"groupid\":2,\"groupname\":\"g\",\"isauthor\":0,\"money\":30}");
        MyApplication application = MyApplication.getMyApplication();
        waitFor("user saved", () -> "code-77".equals(application.getUserEntity(app).usercode));
        assertEquals(77, application.getUserEntity(app).uid);
        assertEquals("读者", application.getUserEntity(app).nickname);
        assertEquals(30, application.getUserEntity(app).money);

        // getParams returns a JSON string: P30 must match the code saved above, next to the host,
        // the expected P31 and vcode, and the application's channel.
        JSONObject params = new JSONObject(bridge.do_command("{\"Action\":\"getParams\"}"));
        assertEquals("code-77", params.getString("P30"));
        assertEquals(Constant.HOST, params.getString("Domain"));
        assertEquals("nv", params.getString("P31"));
        assertEquals(48, params.getInt("vcode"));
        assertEquals(application.mChannel, params.getString("P35"));
    }

    /** What the page stores it reads back; removed, the page's default comes back. */
    @Test
    public void sharedPreferencesPutGetRemove() {
        bridge.do_command("{\"Action\":\"putSharedPreferences\",\"Data\":{\"name\":\"web_key\",\"value\":\"v1\"}}");
        assertEquals("v1", bridge.do_command("{\"Action\":\"getSharedPreferences\",\"Data\":\"web_key\"}"));
        bridge.do_command("{\"Action\":\"removeSharedPreferences\",\"Data\":\"web_key\"}");
        // After removal the read returns 0 wrapped in quotes, not v1.
        assertEquals("\"0\"", bridge.do_command("{\"Action\":\"getSharedPreferences\",\"Data\":\"web_key\"}"));
    }

    /** googlepay starts the purchase screen; adsalesOk (the server's page after a sale) turns on ad-free VIP. */
    @Test
    public void googlePayAndAdSalesOk() throws Exception {
        // autosubscription 1 must arrive as the dingyue extra set to true.
        bridge.do_command("{\"Action\":\"googlepay\",\"payid\":\"p1\",\"productid\":\"vip_month\",\"autosubscription\":\"1\"}");
        Intent pay = started(GooglePayActivity.class);
        assertEquals("p1", pay.getStringExtra("payid"));
        assertEquals("vip_month", pay.getStringExtra("productid"));
        assertTrue(pay.getBooleanExtra("dingyue", false));

        // isAdVip starts at 0 in the gdt_ad_info preferences and must read 1 as soon as adsalesOk
        // returns.
        assertEquals(0, app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("isAdVip", 0));
        bridge.do_command("{\"Action\":\"adsalesOk\"}");
        assertEquals(1, app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("isAdVip", 0));
        boolean vipCheck = false;
        Intent service;
        // Drains every started service; the check passes if any one of them is RequestVipService.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            vipCheck |= RequestVipService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue("the VIP state is fetched again", vipCheck);
    }

    /** The page asks for the invite-code dialog with its own texts. */
    @Test
    public void inviteCodeDialogShowsThePagesTexts() {
        // mid_message is empty; only the title and button texts are checked, each converted to the
        // app's current language.
        bridge.do_command("{\"Action\":\"showinviteCodeDialog\",\"top_message\":\"填写邀请码\","
                + "\"btn_message\":\"领取奖励\",\"mid_message\":\"\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog gives the latest dialog, which must be the invite-code dialog and already
        // showing.
        assertTrue(dialog instanceof InputInviteCodeDialog && dialog.isShowing());
        assertEquals(Tools.convertToCurrentLanguage("填写邀请码"),
                ((TextView) dialog.findViewById(R.id.tv_diaolg_title)).getText().toString());
        assertEquals(Tools.convertToCurrentLanguage("领取奖励"),
                ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
    }
}
