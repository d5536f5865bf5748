/*
 * Exercises three shelf features of HomeActivity against a stub server: recommendation rows shown
 * beside shelf books, the edit menu's download of whole books, and the header's read-time figure.
 * Each test starts the stub server and empties the local shelf in setUp. It then adds books
 * through the app's own book-info call and waits for their database rows before building
 * HomeActivity and switching to the shelf tab. Request checks slice the server's received list
 * from a size recorded beforehand, so earlier traffic is ignored.
 */
package com.dradatec.androidtwelve.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.download.TaskInfo;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.presenter.ReadPresenter;
import com.dradatec.androidtwelve.ui.widght.page.BookManager;
import com.dradatec.androidtwelve.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/**
 * The shelf tab's recommendations, its whole-book download from the edit menu and its
 * header with the minutes read that the server counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfExtrasTest {
    private Application app;
    private StubServer server;
    /**
     * home and shelf are set only by openShelf and stay null until a test calls it.
     */
    private HomeActivity home;
    private RecyclerView shelf;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Loop.emptyShelf();
    }

    /**
     * Each call builds a fresh HomeActivity and clicks the shelf tab, then waits until the
     * recycler can be found before caching it in shelf.
     */
    private void openShelf() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.shelf_relative).performClick();
        Loop.until("the shelf opens", () -> home.findViewById(R.id.shelf_recycler) != null);
        shelf = home.findViewById(R.id.shelf_recycler);
    }

    /**
     * Adds a book the way the app does and waits until the database holds at least one shelf row
     * for that id; a null result counts as not there yet.
     */
    private static void addBook(String bid) throws Exception {
        new Tools().clientGetBookInfo(bid);
        Loop.until("book " + bid + " is on the shelf", () -> {
            List<BookShelf> rows = DbSeeionHelper.getInstance().getBookShelf(bid);
            return rows != null && !rows.isEmpty();
        });
    }

    /**
     * Returns the shelf row whose cover name matches, after the same language conversion the app
     * applies to displayed text, or null if there is none.
     */
    private View book(String name) {
        return Loop.row(shelf, R.id.cover_book_name_tv, Tools.convertToCurrentLanguage(name));
    }

    /**
     * Reads the application's most recent popup and fails if it is no longer showing, so call it
     * right after the action that opens it.
     */
    private View popup(int id) {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView().findViewById(id);
    }

    /**
     * Returns the requests received from index from onward; for example, with 5 recorded before
     * and 8 now, it returns the last 3.
     */
    private List<StubServer.Received> since(int from) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size());
    }

    @Test
    public void theChannelsRecommendationsShowBeforeTheBooksAndOpenTheReader() throws Exception {
        // The sex flag is stored before the shelf opens, so the recommendations loaded on that
        // first open follow it.
        Tools.saveSexFlag(app, "nv");
        addBook("1001");
        openShelf();
        // The two recommendation titles and the shelf book are awaited together because they can
        // arrive from separate loads.
        Loop.until("the girls' books are recommended", () -> Loop.row(shelf, R.id.shelf_ad_title, "月下花信") != null
                && Loop.row(shelf, R.id.shelf_ad_title, "晴天不晚") != null && book("青岚剑途") != null);
        // The shelf book itself must not also appear as a recommendation row.
        assertNull(Loop.row(shelf, R.id.shelf_ad_title, "青岚剑途"));

        // In edit mode a recommendation opens nothing.
        book("青岚剑途").performLongClick();
        Loop.row(shelf, R.id.shelf_ad_title, "晴天不晚").performClick();
        // Idling lets any start posted by the click run before checking that none happened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Leaving edit mode makes the next click on the same recommendation act normally.
        home.findViewById(R.id.shelf_edit_finish).performClick();

        Loop.row(shelf, R.id.shelf_ad_title, "晴天不晚").performClick();
        Intent read = Loop.nextStarted(home);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The book id comes from the recommendation, and isCollected is false because the book is
        // not on the shelf; the default of true makes a missing extra fail.
        assertEquals("2002", read.getStringExtra("bid"));
        assertFalse(read.getBooleanExtra("isCollected", true));
    }

    /**
     * Removes the book's files under Constant.BOOK_FILE_DIR and its download row, so state from an
     * earlier test cannot make the book look already downloaded.
     */
    private static void forget(String bid) throws Exception {
        FileUtils.deleteFileOrDirectory(new File(Constant.BOOK_FILE_DIR + "/" + bid));
        DbSeeionHelper.getInstance().deleteDownload(bid);
        Loop.until("no download row of " + bid, () -> DbSeeionHelper.getInstance().getDownLoadEntity(bid) == null);
    }

    /**
     * True when the book id appears in the list the database returns for 1, which this test reads
     * as the finished downloads.
     */
    private static boolean finished(String bid) {
        for (DownloadEntity e : DbSeeionHelper.getInstance().getDownloadList(1)) {
            if (String.valueOf(e.getBookid()).equals(bid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while the download manager still holds a task whose id equals the book id.
     */
    private static boolean queued(DownLoadManager manager, String bid) {
        for (TaskInfo task : manager.getAllTask()) {
            if (bid.equals(task.getTaskID())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theEditMenuDownloadsWholeBooksAndReportsABookNotBought() throws Exception {
        forget("1002");
        forget("1003");
        // The download service is set up before its manager is read, because the later checks
        // inspect that manager's tasks.
        Robolectric.setupService(DownLoadService.class);
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        addBook("1002");
        addBook("1003");
        openShelf();
        Loop.until("the shelf lists the books", () -> book("星海拾荒者") != null && book("长街旧事") != null);
        // Requests before this index belong to setup and are excluded from the checks below.
        int from = server.received().size();

        // The long click enters edit mode; the click on the second book and the popup's download
        // button then act on what is selected.
        book("星海拾荒者").performLongClick();
        book("长街旧事").performClick();
        popup(R.id.shelf_bottom_download_btn).performClick();
        assertEquals(Tools.convertToCurrentLanguage("已加入下载列表"), ShadowToast.getTextOfLatestToast());

        // The wait needs both the download row and the last chapter's cache, and the first chapter
        // is checked too, so a single stored chapter does not pass.
        Loop.until("book 1002 lands whole", () -> finished("1002") && BookManager.isChapterCached("1002", "100203"));
        assertTrue(BookManager.isChapterCached("1002", "100201"));
        // Only a request for this book with type all shows that the whole book was asked for.
        assertTrue(since(from).stream().anyMatch(r -> r.path().equals("api/getdownloadurl")
                && "1002".equals(r.param("bid")) && "all".equals(r.param("type"))));
        // The VIP book is not bought: its download fails and says so.
        Loop.until("the failed book is reported",
                () -> ShadowToast.showedToast(Tools.convertToCurrentLanguage("下载出错:长街旧事")));
        // Checked after the failure toast, so the VIP book has had time to store a chapter and
        // must have none.
        assertFalse(BookManager.isChapterCached("1003", "100303"));

        // A book already downloaded whole is not queued again.
        Loop.until("the finished task leaves the list", () -> !queued(manager, "1002"));
        // The preceding wait guarantees the finished task is gone, so any task found after this
        // click would have been queued again.
        book("星海拾荒者").performLongClick();
        popup(R.id.shelf_bottom_download_btn).performClick();
        assertFalse(queued(manager, "1002"));
    }

    @Test
    public void theHeaderShowsTheMinutesReadThatTheServerCounts() throws Exception {
        // Registers through the app's own client id and auto-register calls and waits until the
        // stored user has a user code.
        MyApplication application = MyApplication.getMyApplication();
        application.ClientId();
        Tools.autoRegister();
        Loop.until("the user is registered",
                () -> !TextUtils.isEmpty(application.getUserEntity(application).usercode));
        // Ten minutes in the reader, reported as the reader reports them.
        int from = server.received().size();
        new ReadPresenter().submitReadTime(1, 1001, 100101, 600, false, "3");
        // The match is on a path prefix, so any suffix the report adds to api/jifenreadreward
        // still counts.
        Loop.until("the read time is reported", () -> since(from).stream().anyMatch(r -> r.path().startsWith("api/jifenreadreward")));

        openShelf();
        TextView minutes = home.findViewById(R.id.shelf_read_time);
        // The expected text is shelf_read_time formatted with 10 and then converted, and the wait
        // allows for the header being filled only after the server answers.
        String expected = Tools.convertToCurrentLanguage(app.getString(R.string.shelf_read_time, 10));
        Loop.until("the header shows the minutes", () -> expected.contentEquals(minutes.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.shelf_header).getVisibility());
        // The figure must come from a getReadTime request made after the report, not from an
        // earlier one.
        assertNotNull(since(from).stream().filter(r -> r.path().equals("api/getReadTime")).findAny().orElse(null));
        // The sign label is compared as converted text, the same way as the minutes.
        assertEquals(Tools.convertToCurrentLanguage(app.getString(R.string.shelf_sign)),
                ((TextView) home.findViewById(R.id.shelf_sign)).getText().toString());
    }
}
