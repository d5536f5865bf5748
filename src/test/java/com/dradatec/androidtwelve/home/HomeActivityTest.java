/*
 * Drives HomeActivity under Robolectric against a local StubServer, covering the tabs, the store
 * page's JavaScript bridge, the calls made at start, popups, a copied link, the back sheet, the
 * update offer and the float button. setUp records how many requests the server had already seen,
 * and sent counts only later ones, so each test checks just the requests it caused. waitFor
 * advances the paused main looper in small steps and sleeps between them so other threads can post
 * their results back. started drains the shadow's list of started activities until one of the
 * wanted class appears.
 */
package com.dradatec.androidtwelve.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.db.DaoDbHelper;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.HomeDialog;
import com.dradatec.androidtwelve.entity.RegisterResponse;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.activity.SearchActivity;
import com.dradatec.androidtwelve.ui.fragment.BookShelfFragment;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.dradatec.androidtwelve.web.WebTabsTest;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The home screen: its tabs and the work it does on start, on resume and on back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;
    private MyApplication my;
    private StubServer server;
    /**
     * Size of the server's received list when setUp ran; sent reads only entries from this index
     * on.
     */
    private int mark;

    @Before
    public void setUp() throws Exception {
        // The server is started for every test, and its earlier requests are hidden by mark rather
        // than cleared.
        server = StubServer.start();
        mark = server.received().size();
        app = RuntimeEnvironment.getApplication();
        my = MyApplication.getMyApplication();
        // The splash builds the device id before home opens.
        my.ClientId();
    }

    /**
     * Each round advances the looper 50 ms and sleeps 20 ms of real time. t counts looper time, so
     * a limit of 3000 allows up to 60 rounds. The final idle and assertion also run when time runs
     * out, so a condition never met fails here.
     */
    private static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Home as the splash opens it, with its first tab shown. */
    private HomeActivity home(Intent intent) throws InterruptedException {
        // setup takes the activity through create, start, resume and visible, and the idle then
        // runs whatever those steps posted to the main looper.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private HomeActivity home() throws InterruptedException {
        return home(new Intent(app, HomeActivity.class));
    }

    /** Requests this test made the server answer on the path. */
    private List<StubServer.Received> sent(String path) {
        List<StubServer.Received> all = server.received();
        List<StubServer.Received> list = new ArrayList<>();
        // Only entries from mark on are checked. For example, with mark 4 and six received, only
        // indices 4 and 5 are checked.
        for (StubServer.Received r : all.subList(mark, all.size())) {
            if (r.path().equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * Blocks on the stub server's register answer, passes the parsed reply to the application as a
     * successful auto-registration, and returns the user code from it.
     */
    private static String register() {
        String reply = RetrofitWithStringHelper.getService().autoRegister().blockingGet();
        RegisterResponse response = new Gson().fromJson(reply, RegisterResponse.class);
        MyApplication.getMyApplication().autoregisterSucess(response);
        return response.getUsercode();
    }

    /**
     * Depth-first search for the first WebView under view. Returns the last URL its shadow saw
     * loaded, or null if no WebView is found or none has loaded anything.
     */
    private static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String url = loadedUrl(((ViewGroup) view).getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    /** The shown text view under view whose text is text. */
    private static View shown(View view, String text) {
        // contentEquals compares characters, so styled text still matches. Views that are not
        // currently shown are skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop also requires a ViewGroup, so a leaf that did not match falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The home intent that the store page's bridge starts for the given command. */
    private static Intent homeStartedFromTheStorePage(HomeActivity activity, String command) throws Exception {
        // Waits for the store fragment's WebView, takes the object registered on it as a
        // JavaScript interface, and calls do_command with the JSON a page would send.
        View store = activity.getSupportFragmentManager().findFragmentByTag("home").getView();
        waitFor(() -> WebTabsTest.webViewIn(store) != null, 3000);
        JSHandler bridge = (JSHandler) shadowOf(WebTabsTest.webViewIn(store)).getJavascriptInterface("HongshuJs");
        bridge.do_command(command);
        // The bridge starts HomeActivity again; the intent it sent is returned so a test can
        // deliver it.
        return started(activity, HomeActivity.class, 1000);
    }

    /**
     * Intents of other classes are popped and dropped, so a later call no longer sees them. The
     * one-element array carries the match out of the lambda.
     */
    private static Intent started(HomeActivity activity, Class<?> type, long ms) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, ms);
        return found[0];
    }

    @Test
    public void tabsShowTheirPagesAndTheStoreItsBoyAndGirlPages() throws Exception {
        HomeActivity activity = home();
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(store instanceof VueHomeFragment && store.isVisible());
        ViewPager pager = store.getView().findViewById(R.id.viewpager);
        // The store's pager has two pages, and the load check below accepts either the boy or the
        // girl page.
        assertEquals(2, pager.getAdapter().getCount());
        waitFor(() -> loadedUrl(store.getView()) != null, 3000);
        String page = loadedUrl(store.getView());
        assertTrue(page, page.endsWith("index.html#/boy.do") || page.endsWith("index.html#/girl.do"));
        store.getView().findViewById(R.id.ll_search).performClick();
        assertNotNull(started(activity, SearchActivity.class, 1000));

        activity.findViewById(R.id.shelf_relative).performClick();
        Fragment shelf = activity.getSupportFragmentManager().findFragmentByTag("shelf");
        assertTrue(shelf instanceof BookShelfFragment && shelf.isVisible());
        assertFalse(store.isVisible());
        // After each click, the stored select_tab_index shows which tab is chosen: 0 for the shelf
        // and 3 for the person tab.
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("select_tab_index"));

        activity.findViewById(R.id.find_relative).performClick();
        Fragment find = activity.getSupportFragmentManager().findFragmentByTag("find");
        waitFor(() -> loadedUrl(find.getView()) != null, 3000);
        // The find and person tabs load local pages under Constant.FILE_DATA, each at its own
        // route.
        assertEquals(Constant.FILE_DATA + "index.html#/taskcenter.do?is_back=0", loadedUrl(find.getView()));

        activity.findViewById(R.id.person_relative).performClick();
        Fragment person = activity.getSupportFragmentManager().findFragmentByTag("person");
        waitFor(() -> loadedUrl(person.getView()) != null, 3000);
        assertEquals(Constant.FILE_DATA + "index.html#/usercenter.do", loadedUrl(person.getView()));
        assertFalse(find.isVisible());
        assertEquals(3, SharedPreferencesUtil.getInstance().getInt("select_tab_index"));
    }

    // The store page's "bookstore" reaches the running home, which shows its shelf.
    @Test
    public void bookstoreFromTheStorePageShowsTheRunningHomesShelf() throws Exception {
        // Kept as a controller so newIntent can deliver the bridge's intent to this same instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Intent intent = homeStartedFromTheStorePage(activity, "{\"Action\":\"bookstore\"}");
        // The manifest's launch mode hands the intent to the home that runs.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        // newIntent hands the intent to the running activity's onNewIntent, which is how the
        // single-task home receives it.
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("shelf").isVisible());
    }

    // A page's usercenter link reaches the running home, which shows its person tab.
    @Test
    public void usercenterFromAPageShowsTheRunningHomesPersonTab() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // The same route as bookstore, but with an open command whose target is the user center.
        controller.newIntent(homeStartedFromTheStorePage(activity, "{\"Action\":\"open//usercenter.do\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment person = activity.getSupportFragmentManager().findFragmentByTag("person");
        assertTrue(person != null && person.isVisible());
        // The person tab's button is selected as well as its fragment being shown.
        assertTrue(activity.findViewById(R.id.person_relative).isSelected());
    }

    @Test
    public void startSyncsTheAdConfigAndReportsTheInstallOnce() throws Exception {
        // Reset first, so the wait below sees the 20 that the start's config answer sets.
        Constant.CUR_NUM = -1;
        home();
        SharedPreferences ads = app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // The waited-for ad settings and the counter both come from the stub server's answers, so
        // the values checked below are the stub's.
        waitFor(() -> ads.contains("isAdVip") && Constant.CUR_NUM == 20, 5000);
        assertEquals(0, ads.getInt("isAdVip", -1));
        assertEquals(5, ads.getInt("unlockchapternum_nan", -1));
        assertEquals(5, Constant.once_num);
        assertEquals("2", app.getSharedPreferences("web_versions", Context.MODE_PRIVATE).getString("onlineversion", ""));

        // Four seconds after start the install is reported, signed with the device's id.
        SharedPreferences install = app.getSharedPreferences("gdt_first_install_file", Context.MODE_PRIVATE);
        waitFor(() -> !install.getBoolean("gdt_first_install", true), 8000);
        List<StubServer.Received> reports = sent("api/gdtAdActivate");
        assertEquals(1, reports.size());
        // muid is the lowercase MD5 of the device id, and the at and ts parameters carry the same
        // time.
        assertEquals(Tools.Md5(MyApplication.IMEI).toLowerCase(), reports.get(0).param("muid"));
        assertEquals(reports.get(0).param("at"), reports.get(0).param("ts"));

        // The next start reports nothing more.
        home();
        // Five seconds of looper time passes the four-second delay, so a second report would
        // already have been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent("api/gdtAdActivate").size());
    }

    @Test
    public void aCopiedReaderLinkOpensTheReader() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A reader link naming book 1001 and chapter 100102.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "dradatec:///reader/1001/100102"));
        HomeActivity activity = home();
        Intent reader = started(activity, ReadActivity.class, 2000);
        assertEquals("1001", reader.getStringExtra("bid"));
        assertEquals("100102", reader.getStringExtra("cid"));
        // The pasted text is cleared once home has read it.
        assertEquals("", Tools.getPasteString(app));
    }

    @Test
    public void popupSettingsAreStoredAndEachPageAsksForItsPopups() throws Exception {
        HomeActivity activity = home();
        // The first popup request from start names the home page.
        waitFor(() -> !sent("api/getpopup").isEmpty(), 3000);
        assertEquals("home", sent("api/getpopup").get(0).param("pagename"));
        // The popup settings' answer asks again for the page shown, so the start may ask twice for home.
        activity.findViewById(R.id.shelf_relative).performClick();
        waitFor(() -> sent("api/getpopup").stream().anyMatch(r -> "bookshelf".equals(r.param("pagename"))), 3000);

        // The settings come with the shelf recommendation's answer, five seconds after start.
        SharedPreferences config = app.getSharedPreferences("pop_config_file", Context.MODE_PRIVATE);
        waitFor(() -> config.contains("intervaday"), 10000);
        // Both values are the ones the stub server's answer carries.
        assertEquals(1, config.getInt("preday", -1));
        assertEquals(3600, config.getInt("intervaday", -1));
        assertEquals(60, app.getSharedPreferences("collect_config_file", Context.MODE_PRIVATE).getInt("keep_time", -1));
    }

    @Test
    public void aDailyCapOfOneShowsTheShelfPopupOnceADay() throws Exception {
        // No popup shown yet, as on a new install: the app's database outlives a test in this JVM.
        DaoDbHelper.getInstance().getSession().getPopWindowDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getPopwindowNumbersDao().deleteAll();
        // Index 0 opens home on the shelf tab, where the recommendation window appears.
        HomeActivity activity = home(new Intent(app, HomeActivity.class).putExtra("index", 0));
        // The shelf's recommendation comes first; closed, the next shelf visit shows the popup.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing(), 8000);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_recommend_delete).performClick();
        // The popup settings that the start fetched are stored off the main thread; the shelf's ask reads them.
        waitFor(() -> !DbSeeionHelper.getInstance().getPopConfigList().isEmpty(), 3000);
        // Switching to find and then back to the shelf counts as a new shelf visit, which asks for
        // the shelf's popups.
        activity.findViewById(R.id.find_relative).performClick();
        activity.findViewById(R.id.shelf_relative).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.dismiss();

        // Past the interval (the last popup's time set two hours back), the same day: the cap holds.
        SharedPreferences last = app.getSharedPreferences("last_pop_window_time_file", Context.MODE_PRIVATE);
        // commit, not apply, so the earlier time is written before the next shelf visit reads it.
        last.edit().putLong("last_pop_window_time", last.getLong("last_pop_window_time", 0) - 7200_000).commit();
        int asked = sent("api/getpopup").size();
        activity.findViewById(R.id.find_relative).performClick();
        activity.findViewById(R.id.shelf_relative).performClick();
        // The find and shelf clicks each ask for popups once, so the wait is for two more
        // requests.
        waitFor(() -> sent("api/getpopup").size() == asked + 2, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog appeared, so the latest is still the one shown and dismissed earlier.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsTheExitSheetWhoseBookOpensAndWhoseExitCloses() throws Exception {
        HomeActivity activity = home();
        // Waits for the coin status answer, which decides how back behaves.
        waitFor(() -> !sent("api/getMoneyStatus").isEmpty(), 3000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.person_relative).getVisibility());

        // Coins are shown, so back asks with the exit sheet instead of quitting.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Waits for the request the sheet sends and lets its answer settle before the sheet's
        // image is clicked.
        waitFor(() -> !sent("api/clientloginout").isEmpty(), 3000);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.exit_app_dialog_img).performClick();
        Intent detail = started(activity, BookDeatailActivity.class, 1000);
        // The detail path is "books/" followed by digits.
        assertTrue(detail.getStringExtra("book_detail_url"), detail.getStringExtra("book_detail_url").matches("books/[0-9]+"));
        assertFalse(activity.isFinishing());

        // A second back shows the sheet again, and its exit button finishes home.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWaitingTaskRewardShowsTheRedDotUntilMeIsOpened() throws Exception {
        // Registers and then reports a daily share to the stub server with the current time in
        // seconds, before home opens.
        register();
        RetrofitWithStringHelper.getService().taskjudge("dailyshare", System.currentTimeMillis() / 1000, "").blockingGet();
        HomeActivity activity = home();
        View dot = activity.findViewById(R.id.person_red_point);
        waitFor(() -> dot.getVisibility() == View.VISIBLE, 3000);
        activity.findViewById(R.id.person_relative).performClick();
        // Opening the person tab hides the dot at once, with no wait.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void theShelfRecommendsABookThatReadOpens() throws Exception {
        HomeActivity activity = home(new Intent(app, HomeActivity.class).putExtra("index", 0));
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing(), 8000);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        // The girl channel's most liked book.
        assertEquals("晴天不晚", ((TextView) window.getContentView().findViewById(R.id.tv_bookName)).getText().toString());
        window.getContentView().findViewById(R.id.tv_read).performClick();
        Intent reader = started(activity, ReadActivity.class, 3000);
        // Read opens the reader on book 2002 and stores a non-empty value under the shelf
        // recommendation key.
        assertEquals("2002", reader.getStringExtra("bid"));
        assertFalse(app.getSharedPreferences("show_recommend", Context.MODE_PRIVATE)
                .getString("show_shelfButtom_recommend", "").isEmpty());
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateAndItsWays() throws Exception {
        // Lowers the app's version by one so the check is offered a newer one. finally restores
        // it, since the application object is reused by later tests.
        int version = my.mVesrionCode;
        my.mVesrionCode = version - 1;
        try {
            home();
            waitFor(() -> !sent("api/getversion").isEmpty(), 6000);
            StubServer.Received ask = sent("api/getversion").get(0);
            // The check sends the lowered version and the package name.
            assertEquals(String.valueOf(version - 1), ask.param("versioncode"));
            assertEquals(app.getPackageName(), ask.param("pkname"));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.install_log_title) != null, 3000);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.install_log_title)).getText().toString());
            // A finger on the shown 立即更新 reaches the view under it that listens.
            View window = offer.getWindow().getDecorView();
            View sure = shown(window, "立即更新");
            // The click is sent as a real down and up at the button's centre in window
            // coordinates, so whichever view lies under that point receives it.
            int[] at = new int[2];
            sure.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            float x = at[0] + sure.getWidth() / 2f, y = at[1] + sure.getHeight() / 2f;
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(offer.isShowing());
            // The offer closes and a new dialog with the market choice replaces it.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.google_market) != null);
        } finally {
            my.mVesrionCode = version;
        }
    }

    @Test
    public void aGifFloatButtonIsShown() throws Exception {
        HomeActivity activity = home();
        // Calls the popup answer handler directly with a GIF image and an empty link, as the
        // answer for the home page would.
        activity.getPopInfoSucess("home", new JSONObject().put("img", Constant.HOST + "promo/float.gif").put("link", ""), "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flooat).getVisibility());
    }
}
