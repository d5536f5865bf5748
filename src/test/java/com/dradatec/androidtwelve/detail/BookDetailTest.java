/*
 * These tests drive BookDeatailActivity, ReadActivity, AuthorActivity and BookDetailDialog under
 * Robolectric, using the books served by StubServer. Replies arrive off the main thread, so
 * waitFor polls a condition while running the main looper; open() starts the page through the
 * app's own link helper and waits until the served title appears. Tests that write to the shelf or
 * send gifts register first, and the shelf test without registration expects the server's refusal.
 * sentSince counts requests made after an index taken earlier, so each test counts only its own
 * calls even though the request log outlives the test.
 */
package com.dradatec.androidtwelve.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.BookDetailDialog;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.entity.AuthorInfo;
import com.dradatec.androidtwelve.ui.activity.AuthorActivity;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.adapter.FlowAdapter;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.ui.widght.page.PageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The book detail page with the stand-in server's books: what it shows, reading, the shelf, the
 * author page and the gift sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    /**
     * The application the link helper starts activities from; tests read the intents it started
     * through its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Each pass runs whatever the main looper has queued, then sleeps 10 ms so background threads
     * can post their replies. This gives up to 300 passes, about three seconds. The final idle and
     * assert turn a timeout into a test failure.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The app's anonymous registration, as the splash runs it; returns the user code. */
    static String register() throws InterruptedException {
        MyApplication my = MyApplication.getMyApplication();
        my.ClientId();
        Tools.autoRegister();
        // The code is polled rather than read once, because the saved user may still have an empty
        // usercode when autoRegister returns.
        waitFor(() -> !my.getUserEntity(my).usercode.isEmpty());
        return my.getUserEntity(my).usercode;
    }

    static List<StubServer.Received> sentSince(int from, String path) {
        List<StubServer.Received> all;
        try {
            // This assumes start() returns a server whose received list continues from the count
            // the caller took earlier. If from were larger than the current size, subList would
            // throw. The checked IOException from start is rethrown as an AssertionError so the
            // helper can be used inside lambdas.
            all = StubServer.start().received();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // For example, with from at 40 and 45 requests logged, only the last five are checked
        // against the path.
        return all.subList(from, all.size()).stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
    }

    /** Opens the detail page the way the app's links do, and waits for the served book. */
    private BookDeatailActivity open(String bid, String name) throws InterruptedException {
        Tools.openBookDetailActivity(app, bid);
        // The intent the app itself started is used to build the page, so its extras are exactly
        // those the app's links set.
        Intent intent = shadowOf(app).getNextStartedActivity();
        BookDeatailActivity activity = Robolectric.buildActivity(BookDeatailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.book_detail_name);
        // The title changes to the book's name only once the served book has been applied, which
        // is the sign the page is loaded.
        waitFor(() -> name.equals(title.getText().toString()));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServedBookAndStartsReadingAtItsFirstChapter() throws Exception {
        BookDeatailActivity activity = open("1001", "青岚剑途");
        assertEquals("墨川", text(activity, R.id.book_detail_author));
        // The status line names the latest chapter; comments, the author's other book and
        // recommendations are listed.
        waitFor(() -> text(activity, R.id.book_detail_catalog_text).equals(Tools.convertToCurrentLanguage("第三章 剑心")));
        RecyclerView comments = activity.findViewById(R.id.book_detail_comment_recycler);
        waitFor(() -> comments.getAdapter().getItemCount() > 0);
        // Once comments are listed, the no-comment view must be gone, not just covered by the
        // list.
        assertEquals(View.GONE, activity.findViewById(R.id.book_detail_no_comment).getVisibility());
        LinearLayout others = activity.findViewById(R.id.book_detail_author_books);
        // This book's author has one other book, so exactly one row is expected.
        waitFor(() -> others.getChildCount() == 1);
        assertEquals("星海拾荒者", ((TextView) others.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView recommended = activity.findViewById(R.id.book_detail_recommend_recycler);
        waitFor(() -> recommended.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.book_detail_read).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("bid"));
        // Reading starts at the first chapter's id, not at the latest chapter named in the status
        // line.
        assertEquals("100101", read.getStringExtra("cid"));
    }

    @Test
    public void aBookOffTheShelfShowsItsFreeChapterAndPaysAtItsPaidOne() throws Exception {
        BookDeatailActivity detail = open("1003", "长街旧事");
        detail.findViewById(R.id.book_detail_read).performClick();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        PageLoader loader = ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(null, null, null, null, null);
        // The first three chapters are asked for; the paid third one is refused. After the cover, the
        // first one's text.
        waitFor(() -> ShadowLog.getLogsForTag("ReadActivity").stream().anyMatch(l -> l.msg.equals("chapter error 8")));
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        // The first page is the cover, so one skip reaches the first chapter's text.
        assertTrue(loader.skipToNextPage());
        // The reader converts text with its own function, not the general one, so the expected
        // text uses it too.
        assertTrue(loader.getCurPageText().startsWith(Tools.convertToReadCurrentLanguage("第一章 修表铺\n程远回到长街")));

        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> loader.getChapterPos() == 1 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        // Chapter index 2 is the third chapter; there the loader stops in the paying state instead
        // of showing text.
        waitFor(() -> loader.getChapterPos() == 2 && loader.getPageStatus() == PageLoader.STATUS_PAYING);
    }

    @Test
    public void addToShelfWritesTheShelfRowTheCatalogueAndTheCloudShelf() throws Exception {
        String user = register();
        // The index is taken after registering, so the registration requests are not counted by
        // sentSince below.
        int before = StubServer.start().received().size();
        // Other tests of this run may have shelved the book.
        DbSeeionHelper.getInstance().deleteBookShelf("1002");
        // The test waits until the row is really gone, so the page opens with the add label and
        // not the in-shelf label.
        waitFor(() -> DbSeeionHelper.getInstance().getBookShelf("1002").isEmpty());
        BookDeatailActivity activity = open("1002", "星海拾荒者");
        assertEquals(activity.getString(R.string.book_detail_add_shelf), text(activity, R.id.book_detail_add_shelf));

        activity.findViewById(R.id.book_detail_add_shelf).performClick();
        // The shelf row is checked straight after the tap with no wait, so it must be written
        // during the click itself.
        assertEquals(1, DbSeeionHelper.getInstance().getBookShelf("1002").size());
        assertEquals(activity.getString(R.string.book_detail_in_shelf), text(activity, R.id.book_detail_add_shelf));
        // Reading the catalogue may fail until it has been saved; a failure counts as not ready,
        // and the test polls again.
        waitFor(() -> {
            try {
                return DbSeeionHelper.getInstance().getBookCatalog("1002").blockingGet().contains("第三章 起航");
            } catch (Exception e) {
                return false;
            }
        });
        // Both the favourite and the cloud shelf call must be sent exactly once; a duplicate would
        // break the single-request checks below.
        waitFor(() -> sentSince(before, "api/insertfav").size() == 1 && sentSince(before, "api/addbookbshelf").size() == 1);
        assertEquals("1002", sentSince(before, "api/insertfav").get(0).param("bid"));
        assertEquals("1002", sentSince(before, "api/addbookbshelf").get(0).param("bid"));
        assertEquals(user, sentSince(before, "api/addbookbshelf").get(0).param("P30"));

        // Once on the shelf, a second tap adds nothing.
        activity.findViewById(R.id.book_detail_add_shelf).performClick();
        // The row count stays at one, showing that the second tap neither adds a row nor
        // duplicates it.
        assertEquals(1, DbSeeionHelper.getInstance().getBookShelf("1002").size());
    }

    @Test
    public void addToShelfBeforeRegisteringTellsTheServersRefusal() throws Exception {
        DbSeeionHelper.getInstance().deleteBookShelf("1001");
        waitFor(() -> DbSeeionHelper.getInstance().getBookShelf("1001").isEmpty());
        BookDeatailActivity activity = open("1001", "青岚剑途");
        activity.findViewById(R.id.book_detail_add_shelf).performClick();
        // No user is registered here, so the server's refusal reaches the user as this toast.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAuthorPageListsTheAuthorsBooks() throws Exception {
        BookDeatailActivity activity = open("1002", "星海拾荒者");
        activity.findViewById(R.id.book_detail_author).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), intent.getComponent().getClassName());

        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        RecyclerView list = author.findViewById(R.id.recyclerview);
        // The header names the author; the list holds the author's two books.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nickname) != null);
        assertEquals("墨川", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nickname)).getText().toString());
        // Both lists are sorted, so the check holds whatever order the adapter lists the books in.
        List<String> titles = ((FlowAdapter) list.getAdapter()).getData().stream()
                .map(AuthorInfo.BookdataBean::getCatename).sorted().collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("星海拾荒者", "青岚剑途").stream().sorted().collect(Collectors.toList()), titles);
    }

    /** Taps a gift of the grid and lets its tap animation end. */
    private static void tapGift(RecyclerView gifts, int position) {
        gifts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dashang_content).performClick();
        // Moving the looper clock on two seconds lets the tap animation finish before the next tap
        // or assertion reads the pay button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A new user's gift sheet ("打赏") of a book, once its gifts and the user's coins are in. */
    private Dialog giftSheet() throws InterruptedException {
        register();
        BookDeatailActivity activity = open("1001", "青岚剑途");
        RecyclerView actions = activity.findViewById(R.id.book_detail_second_recycler);
        // The action row holds four entries, and the gift entry is at index 1; the test waits
        // until it is bound before tapping it.
        waitFor(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 4
                && actions.findViewHolderForAdapterPosition(1) != null);
        // "打赏" opens the gift sheet, which asks for the user's coins and the gifts.
        actions.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BookDetailDialog);
        RecyclerView gifts = dialog.findViewById(R.id.dashang_recyclerview);
        TextView coins = dialog.findViewById(R.id.sheng_money);
        // Position 2 holds the 100-coin gift used below. The coins text must read 100, a new
        // user's balance, before any tap is counted against it.
        waitFor(() -> gifts.getAdapter() != null && gifts.findViewHolderForAdapterPosition(2) != null
                && coins.getText().toString().equals(app.getString(R.string.my_money, "100")));
        return dialog;
    }

    @Test
    public void theGiftSheetAtItsWindowHeightShowsThePayRow() throws Exception {
        // The window's height is measured before the gifts come back; the pay row stays in it.
        View pay = giftSheet().findViewById(R.id.dashang_pay);
        int[] at = new int[2];
        pay.getLocationInWindow(at);
        // The pay row's bottom edge must fall within the root view's height, so the window
        // measured before the gifts arrived still fits it.
        assertTrue(pay.isShown() && pay.getHeight() > 0 && at[1] + pay.getHeight() <= pay.getRootView().getHeight());
    }

    @Test
    public void aGiftDearerThanTheUsersCoinsIsNotSent() throws Exception {
        // This index is taken before giftSheet registers and opens the sheet, so the sheet's own
        // requests are inside the range sentSince checks.
        int before = StubServer.start().received().size();
        Dialog dialog = giftSheet();
        RecyclerView gifts = dialog.findViewById(R.id.dashang_recyclerview);

        // A new user has 100 coins: one 100-coin gift is payable, a second one is not, and then
        // the button leads to the task centre and nothing is sent.
        TextView pay = dialog.findViewById(R.id.dashang_pay);
        tapGift(gifts, 2);
        assertEquals(app.getString(R.string.go_pay, "1灵石"), pay.getText().toString());
        tapGift(gifts, 2);
        // A second 100-coin gift would total 200 against a balance of 100, so the button changes
        // to the no-money text.
        assertEquals(app.getString(R.string.no_money), pay.getText().toString());
        pay.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // With too few coins, the tap starts a page whose extras name the task centre, instead of
        // sending the gift.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("taskcenter.do"));
        shadowOf(Looper.getMainLooper()).idle();
        // No gift request was sent, while the sheet's own request on clientGetDaShangPrize shows
        // that the request log was read over the right range.
        assertTrue(sentSince(before, "api/clientDaShang").isEmpty());
        assertFalse(sentSince(before, "api/clientGetDaShangPrize").isEmpty());
    }
}
