/*
 * Runs the reading screen against a local stub HTTP server and against chapter files written into
 * the book directory, then checks both the UI and the requests the app sent. Each test stores or
 * names a book and opens ReadActivity through the app's own start intent. It waits until the page
 * loader has laid out a page, then notes the server's request count so sent looks only at later
 * requests. waitFor and settle pump the main looper while background replies arrive, and waitFor
 * fails after about three seconds of polling. Static and preference state (push id, free-chapter
 * counts, page mode, ad settings) is reset in setUp, and partly in tearDown, because tests in the
 * same JVM share it.
 */
package com.dradatec.androidtwelve.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.ChapterAdDialog;
import com.dradatec.androidtwelve.dialog.ReaderRewardDialog;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.ui.widght.page.PageMode;
import com.dradatec.androidtwelve.ui.widght.page.PageView;
import com.dradatec.androidtwelve.utils.ReadSettingManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The reader's jobs around the text: the more menu's update alert, the chapter's counts,
 * the reading-time reward, the chapter lock, ads that do not fill and the
 * read report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderExtrasTest {
    /** Books stored here get their own ids: the unlock records outlive one test. */
    private static int nextBid = 63100;

    private Application app;
    /**
     * A new server is started for each test. Its received list keeps growing with every request,
     * which is why tests take a starting index.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // What other tests of this JVM may have left: no push id, no free-chapter limit, paged reading.
        MyApplication.pushClientID = "";
        Constant.CUR_NUM = 0;
        Constant.CUR_NUM_NV = 0;
        ReadSettingManager.getInstance().setPageMode(PageMode.SIMULATION);
        // commit writes the preference synchronously, so the value is stored before any activity
        // is built.
        ads().edit().putInt("isAdVip", 0).commit();
    }

    @After
    public void tearDown() {
        // Only the static fields are reset here; setUp sets the page mode and isAdVip again before
        // the next test.
        MyApplication.pushClientID = "";
        Constant.CUR_NUM = 0;
        Constant.CUR_NUM_NV = 0;
    }

    private SharedPreferences ads() {
        return app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms so background threads can
     * post their results. The final idle and assert make a condition that never holds fail instead
     * of hang.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Lets replies already asked for come back and be handled. */
    private static void settle() throws InterruptedException {
        // Unlike waitFor, this runs a fixed 30 rounds (about 300 ms) with no condition. It is used
        // before asserting that something did not happen.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<StubServer.Received> sent(int from, String path) {
        List<StubServer.Received> all = server.received();
        // Keeps only requests from index from onward whose path matches exactly. If 12 requests
        // were logged before a tap, sent(12, "api/counttip") lists only the counttip requests made
        // after it.
        return all.subList(from, all.size()).stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
    }

    private static String read(String text) {
        // Expected strings go through the reader's language conversion, so the asserts hold in
        // either script.
        return Tools.convertToReadCurrentLanguage(text);
    }

    /** Stores a three-chapter book (catalogue and chapter files); returns its id. */
    private static int storeBook(int firstCid, int vip) throws Exception {
        // Post-increment hands out ids in turn: the first call gets 63100, the next 63101.
        int bid = nextBid++;
        return storeBook(bid, firstCid, vip);
    }

    private static int storeBook(int bid, int firstCid, int vip) throws Exception {
        // The catalogue JSON is built by hand. With firstCid 301 and bid 63100 it holds chapters
        // 301, 302 and 303, named 第1章 to 第3章, each with BookID 63100 and IsVipBook set to vip.
        StringBuilder catalog = new StringBuilder("[");
        for (int c = 0; c < 3; c++) {
            int cid = firstCid + c;
            catalog.append(c == 0 ? "" : ",").append("{\"Chapter_ID\":").append(cid).append(",\"ChapterName\":\"第")
                    .append(c + 1).append("章\",\"BookID\":").append(bid).append(",\"IsVipBook\":").append(vip).append("}");
            StringBuilder text = new StringBuilder();
            // Thirty numbered paragraphs give each chapter text to page through, and the numbers
            // let a test check which paragraph opens a page.
            for (int i = 0; i < 30; i++) {
                text.append("第").append(c + 1).append("章第").append(i + 1).append("段，落霞与孤鹜齐飞，秋水共长天一色。\n");
            }
            File dir = new File(Constant.BOOK_FILE_DIR + "/" + bid);
            dir.mkdirs();
            // Each chapter is written in UTF-8 as <cid>.sht under a directory named after the book
            // id.
            try (FileOutputStream out = new FileOutputStream(new File(dir, cid + ".sht"))) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        DbSeeionHelper.getInstance().addBookCatalog(String.valueOf(bid), catalog.append("]").toString());
        // The catalogue is polled until getBookCatalog returns it; an exception while reading
        // counts as not there yet.
        waitFor(() -> {
            try {
                return DbSeeionHelper.getInstance().getBookCatalog(String.valueOf(bid)).blockingGet() != null;
            } catch (Exception e) {
                return false;
            }
        });
        return bid;
    }

    /** Opens the reader as the app does, and waits until the chapter's pages are laid out. */
    private ReadActivity open(String bid, String cid) throws Exception {
        // The app's own starter builds the intent, which is taken back from the shadow application
        // and handed to Robolectric so the activity gets the same extras.
        ReadActivity.startActivity(app, bid, cid, false, "", "", "书");
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        PageLoader loader = loader(activity);
        // STATUS_FINISH alone is not enough: a current page must also exist before tests read the
        // page or click.
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH && loader.getmCurPage() != null);
        return activity;
    }

    private static PageLoader loader(ReadActivity activity) {
        // The null arguments are passed as they are; the loader returned is the one the tests poll
        // for status, chapter position and lock state.
        return ((PageView) activity.findViewById(R.id.read_pv_page)).getPageLoader(null, null, null, null, null);
    }

    /** Opens the more menu; returns its list. */
    private ListView moreMenu(ReadActivity activity) {
        activity.findViewById(R.id.read_tv_more).performClick();
        // The menu is a popup window, so its list is found through the latest popup's content
        // view, not through the activity.
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.reader_top_more_menu_listview);
    }

    /** A row of the menu as the list binds it. */
    private static String row(ListView list, int position) {
        // Asking the adapter for a fresh view binds the row from the adapter's current data, even
        // if the row is not on screen.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.name)).getText().toString();
    }

    private static int alert(int bid) {
        // Reads keyid2 of the book's first shelf row; the tests treat 1 as the alert being on and
        // 0 as off.
        return DbSeeionHelper.getInstance().getBookShelf(bid).get(0).getKeyid2();
    }

    @Test
    public void theMoreMenuTurnsTheShelfBooksUpdateAlertOnAndOff() throws Exception {
        int bid = storeBook(301, 0);
        BookShelf row = new BookShelf();
        row.setBookid(bid);
        row.setBookname("滕王阁");
        row.setIsVip("0");
        DbSeeionHelper.getInstance().insertBookShelfsToDB(Collections.singletonList(row));
        waitFor(() -> DbSeeionHelper.getInstance().getBookShelf(bid).size() == 1);
        // This value comes back as the request's bid parameter, while the book id goes in id.
        MyApplication.pushClientID = "push-token-r5";
        ReadActivity activity = open(String.valueOf(bid), "301");
        int from = server.received().size();

        // The free book's menu: six rows, the fourth downloads, the fifth turns the alert on.
        ListView list = moreMenu(activity);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(read("下载本书"), row(list, 3));
        assertEquals(read("开启更新提醒"), row(list, 4));
        list.performItemClick(null, 4, 4);
        // The shelf row has changed by the time the click returns, while the request is made in
        // the background and is waited for.
        assertEquals(1, alert(bid));
        waitFor(() -> sent(from, "api/bookPushSwitch").size() == 1);
        StubServer.Received on = sent(from, "api/bookPushSwitch").get(0);
        assertEquals("open", on.param("open"));
        assertEquals(String.valueOf(bid), on.param("id"));
        assertEquals("push-token-r5", on.param("bid"));

        // Now the row offers to turn it off, and does.
        list = moreMenu(activity);
        assertEquals(read("关闭更新提醒"), row(list, 4));
        list.performItemClick(null, 4, 4);
        assertEquals(0, alert(bid));
        waitFor(() -> sent(from, "api/bookPushSwitch").size() == 2);
        assertEquals("close", sent(from, "api/bookPushSwitch").get(1).param("open"));
    }

    @Test
    public void theVipBooksMenuHasNoDownloadAndItsAlertWantsTheShelf() throws Exception {
        // vip 1 marks every catalogue entry as a VIP chapter.
        int bid = storeBook(401, 1);
        MyApplication.pushClientID = "push-token-r5";
        ReadActivity activity = open(String.valueOf(bid), "401");
        int from = server.received().size();

        ListView list = moreMenu(activity);
        // Without the download row, the VIP menu has five rows and the alert moves from index 4 to
        // 3.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertFalse(row(list, i).equals(read("下载本书")));
        }
        assertEquals(read("开启更新提醒"), row(list, 3));
        assertEquals(read("分享"), row(list, 4));

        // Not on the shelf: the alert asks for the shelf first and nothing is sent.
        list.performItemClick(null, 3, 3);
        assertEquals(read("请先加入书架"), ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(sent(from, "api/bookPushSwitch").isEmpty());
        assertTrue(DbSeeionHelper.getInstance().getBookShelf(bid).isEmpty());
    }

    private String commentLabel(String bid, String cid) throws Exception {
        // Asks the stub server directly through the app's Retrofit service and blocks, so the
        // expected label is known before the reader asks for it.
        int n = new JSONObject(RetrofitWithStringHelper.getService().topnums(bid, cid).blockingGet())
                .getJSONObject("data").getInt("commentnum");
        // A commentnum of 3 gives the read_comment label followed by "(3)"; a commentnum of 0
        // gives the bare label.
        return n > 0 ? app.getString(R.string.read_comment) + "(" + n + ")" : app.getString(R.string.read_comment);
    }

    @Test
    public void eachChapterCountsItsHitAndShowsItsCommentCount() throws Exception {
        String commented = commentLabel("1001", "100103");
        String other = commentLabel("1001", "100102");
        // Makes sure the opening chapter has a positive count, so its label and the other
        // chapter's label can be told apart.
        assertTrue(commented.contains("("));
        int from = server.received().size();
        ReadActivity activity = open("1001", "100103");
        TextView comment = activity.findViewById(R.id.read_tv_comment);
        waitFor(() -> commented.equals(comment.getText().toString()));

        // Moving back from 100103 to 100102 must send a second hit and refresh the label.
        activity.findViewById(R.id.read_tv_pre_chapter).performClick();
        waitFor(() -> other.equals(comment.getText().toString()) && sent(from, "api/counttip").size() == 2);
        List<StubServer.Received> hits = sent(from, "api/counttip");
        assertEquals("100103", hits.get(0).param("cid"));
        assertEquals("100102", hits.get(1).param("cid"));
        assertTrue(hits.stream().allMatch(r -> "1001".equals(r.param("bid")) && "hit".equals(r.param("type"))));
        // Index 1, because the first topnums request after from was for the opening chapter.
        assertEquals("100102", sent(from, "api/topnums").get(1).param("cid"));
    }

    /** The sign the server checks: the sorted parameters sent, then the salt. */
    private static void assertSigned(StubServer.Received r) {
        // Only the listed names that were actually sent go into the sign, and the TreeMap orders
        // them by name. If only bid=2002, chapterid=200201 and read_time=1860 were sent, the
        // string is "bid=2002&chapterid=200201&read_time=1860&".
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : new String[] {"read_type", "bid", "chapterid", "read_time", "pagenum", "is_auto", "divisor", "channelname"}) {
            if (r.param(name) != null) {
                signed.put(name, r.param(name));
            }
        }
        StringBuilder s = new StringBuilder();
        signed.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        // The trailing & stays before the salt, and the MD5 hex is compared ignoring case.
        assertTrue(Tools.Md5(s + "SIGN_SALT_PLACEHOLDER").equalsIgnoreCase(r.param("sign")));
    }

    @Test
    public void halfAnHourOnAChapterEarnsTheServersRewardOnce() throws Exception {
        MyApplication my = MyApplication.getMyApplication();
        // Registers a client and a user, then waits until the stored user has a non-empty usercode
        // before reading.
        my.ClientId();
        Tools.autoRegister();
        waitFor(() -> !my.getUserEntity(my).usercode.isEmpty());
        // A served book no other test needs uncached.
        ReadActivity activity = open("2002", "200201");
        int from = server.received().size();

        // 31 minutes on the first chapter, then the next: the time is reported for the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> sent(from, "api/jifenreadreward").size() == 1);
        StubServer.Received report = sent(from, "api/jifenreadreward").get(0);
        assertEquals("2002", report.param("bid"));
        assertEquals("200201", report.param("chapterid"));
        assertEquals("1860", report.param("read_time"));
        assertEquals("1", report.param("read_type"));
        assertEquals("0", report.param("is_auto"));
        // Here the divisor is sent as 100; the odd-quotient test below expects no divisor at all.
        assertEquals("100", report.param("divisor"));
        assertSigned(report);

        // The reading task is done: the reward sheet shows the server's link text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReaderRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("去领取", ((TextView) reward.findViewById(R.id.text)).getText().toString());
        reward.dismiss();

        // A minute on the next chapter is reported too, and earns nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> sent(from, "api/jifenreadreward").size() == 2);
        assertEquals("60", sent(from, "api/jifenreadreward").get(1).param("read_time"));
        settle();
        // getShownDialogs keeps every dialog shown during the test, so a count of one means the
        // second report opened no new reward sheet.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ReaderRewardDialog).count());
    }

    @Test
    public void anOddChapterToBookQuotientIsReportedWithoutADivisor() throws Exception {
        int bid = nextBid++;
        // The first chapter id is bid × 3, so the chapter id divided by the book id comes out at
        // exactly 3; the report is then expected on the jifenreadrewardWith path.
        storeBook(bid, bid * 3, 0);
        ReadActivity activity = open(String.valueOf(bid), String.valueOf(bid * 3));
        int from = server.received().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> sent(from, "api/jifenreadrewardWith").size() == 1);
        StubServer.Received report = sent(from, "api/jifenreadrewardWith").get(0);
        assertEquals(String.valueOf(bid * 3), report.param("chapterid"));
        // Two minutes: 2 × 60 = 120 seconds.
        assertEquals("120", report.param("read_time"));
        assertEquals(null, report.param("divisor"));
        assertSigned(report);
        assertTrue(sent(from, "api/jifenreadreward").isEmpty());
    }

    @Test
    public void pastTheFreeChaptersTheLockStaysWhenNoVideoFills() throws Exception {
        // The server's settings: two free chapters a day, and a video unit for the reader.
        Constant.CUR_NUM = 2;
        Constant.CUR_NUM_NV = 2;
        ads().edit().putString("reader_adid", "reader-video-unit").commit();
        int bid = storeBook(501, 0);
        ReadActivity activity = open(String.valueOf(bid), "501");
        PageLoader loader = loader(activity);
        int from = server.received().size();

        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        settle();
        // The first turn reaches chapter index 1, the second chapter, which opens without a lock
        // because it is within the two free chapters.
        assertEquals(1, loader.getChapterPos());
        assertFalse(loader.isJiesuo2());
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        // The second turn, to the third chapter, goes past the free count, and the loader sets the
        // lock.
        waitFor(loader::isJiesuo2);
        assertFalse(loader.canTurnNextPage());

        // A tap on the unlock band asks for a video; none fills, so the chapter stays locked.
        PageView page = activity.findViewById(R.id.read_pv_page);
        // Scans down the column at x = 10 one pixel at a time for the first row inside the unlock
        // band; reaching the view's height means none was found.
        int y = 0;
        while (y < page.getHeight() && !loader.isInJiesuo(10, y)) {
            y++;
        }
        assertTrue(y < page.getHeight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the page view.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        waitFor(() -> read("暂无视频，请稍后再试").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loader.isJiesuo2());
        settle();
        // No video played, so no video result is submitted.
        assertTrue(sent(from, "api/submitVideoResult").isEmpty());

        // Today's read chapters stay open; the third still needs its unlock.
        String classId = "nv".equals(MyApplication.getMyApplication().getSexFlag(app)) ? "2" : "1";
        assertFalse(DbSeeionHelper.getInstance().isNeedJiesuo(classId, String.valueOf(bid), "502"));
        assertTrue(DbSeeionHelper.getInstance().isNeedJiesuo(classId, String.valueOf(bid), "503"));
    }

    @Test
    public void withNoAdFillTheNextChapterOpensWithoutAnAd() throws Exception {
        // The server's settings: a chapter ad unit, shown at every chapter.
        ads().edit().putString("reader_page_facebookidnativeid", "reader-native-unit").putInt("fill_chapter_number", 1).commit();
        int bid = storeBook(601, 0);
        ReadActivity activity = open(String.valueOf(bid), "601");
        PageLoader loader = loader(activity);
        settle();

        // Turns one page at a time, at most 20 turns, until the loader reaches the second chapter,
        // waiting for layout after each turn.
        for (int i = 0; i < 20 && loader.getChapterPos() == 0; i++) {
            loader.skipToNextPage();
            waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        }
        settle();
        assertEquals(1, loader.getChapterPos());
        // The page opens with the chapter's title and then its first paragraph, so the reader
        // shows the chapter itself and no ad in its place.
        assertTrue(loader.getCurPageText().startsWith(read("第2章") + "\n" + read("第2章第1段")));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ChapterAdDialog));
        FrameLayout banner = activity.findViewById(R.id.read_banner_container);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void openingABookReportsTheReadOnceAPushIdIsKnown() throws Exception {
        int from = server.received().size();
        open("1001", "100101");
        // The first open has no push id; the test waits for the ad request and settles, so a
        // behaviour report would have had time to appear.
        waitFor(() -> !sent(from, "api/getadvertises").isEmpty());
        settle();
        assertTrue(sent(from, "api/pushSubmitUserBehavior").isEmpty());

        MyApplication.pushClientID = "push-token-r17";
        // from still counts from before the first open, so exactly one report in total shows that
        // only this second open sent one.
        open("1001", "100101");
        waitFor(() -> sent(from, "api/pushSubmitUserBehavior").size() == 1);
        StubServer.Received report = sent(from, "api/pushSubmitUserBehavior").get(0);
        assertEquals("1001", report.param("bid"));
        assertEquals("read", report.param("type"));
        assertEquals("push-token-r17", report.param("client_id"));
    }
}
