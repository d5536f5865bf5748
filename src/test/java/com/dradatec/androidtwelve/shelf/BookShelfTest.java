/*
 * Drives home's shelf tab against StubServer and the app database, starting each test from an
 * empty shelf. Books are put on the shelf as the app does, by fetching their info, or joined from
 * recent reads. The tests then press cells, the shelf menu and popup windows. The database rows,
 * the files on disk, the cells shown and the requests received after a saved index show the
 * outcome. The home controller is paused and resumed around changes made elsewhere, so the shelf
 * rereads them when it comes back.
 */
package com.dradatec.androidtwelve.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.db.BookBean;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.activity.RecentReadActivity;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.ui.widght.page.PageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/**
 * The shelf tab of home (BookShelfFragment over ShelfPresenter): books added elsewhere show and
 * open, edit mode deletes books with their files, groups hold the books moved into them, and
 * entering the shelf brings the server's chapter counts and read progress.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    private Application app;
    private StubServer server;
    /**
     * Kept as a controller so tests can pause and resume home around changes made elsewhere.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Set by openShelf and read by book().
     */
    private RecyclerView shelf;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Each test starts from an empty shelf, since shelf rows persist in the database.
        Loop.emptyShelf();
    }

    /** Home as the launcher opens it on later launches, on its shelf tab. */
    private void openShelf() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        // Home opens on another tab; the click switches to the shelf, whose list appears
        // asynchronously.
        home.get().findViewById(R.id.shelf_relative).performClick();
        Loop.until("the shelf opens", () -> home.get().findViewById(R.id.shelf_recycler) != null);
        shelf = home.get().findViewById(R.id.shelf_recycler);
    }

    /** A served book put on the local shelf as the app does after fetching its info. */
    private static void addBook(String bid) throws Exception {
        // Fetches the book's info from the server, and the app then writes the shelf row itself.
        new Tools().clientGetBookInfo(bid);
        Loop.until("book " + bid + " is on the shelf", () -> onShelf(bid));
    }

    private static boolean onShelf(String bid) {
        List<BookShelf> rows = DbSeeionHelper.getInstance().getBookShelf(bid);
        // Both a null result and an empty list mean the book is not on the shelf.
        return rows != null && !rows.isEmpty();
    }

    /** The shelf cell of the book, its name shown in the app's language. */
    private View book(String name) {
        // Names are converted to the app's language so they match the text the cell shows.
        return Loop.row(shelf, R.id.cover_book_name_tv, Tools.convertToCurrentLanguage(name));
    }

    /** The view of the popup window shown last. */
    private View popup(int id) {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        // Fails when the latest popup is closed or lacks the view, before the test clicks it.
        assertTrue(window.isShowing());
        View view = window.getContentView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private int sent() {
        return server.received().size();
    }

    private List<StubServer.Received> since(int from) {
        List<StubServer.Received> all = server.received();
        // The requests received from index from to the end of the server's log.
        return all.subList(from, all.size());
    }

    @Test
    public void aBookJoinedFromRecentReadsShowsOnTheShelfAndOpensTheReader() throws Exception {
        // The user the splash registers.
        MyApplication application = MyApplication.getMyApplication();
        application.ClientId();
        // Registration gives the user a code, and the join below is sent with the user's code.
        Tools.autoRegister();
        Loop.until("the user is registered",
                () -> !TextUtils.isEmpty(application.getUserEntity(application).usercode));
        openShelf();
        DbSeeionHelper.getInstance().saveRecentBook(new BookBean(null, 1002, "星海拾荒者", "cover", "", 2, new Date()));

        // The shelf menu's first entry opens the recent reads.
        home.get().findViewById(R.id.shelf_menu).performClick();
        popup(R.id.two).performClick();
        Intent intent = Loop.nextStarted(home.get());
        assertEquals(RecentReadActivity.class.getName(), intent.getComponent().getClassName());
        // Home is paused while the recent-reads screen runs and is resumed after that screen is
        // destroyed.
        home.pause();
        ActivityController<RecentReadActivity> recent = Robolectric.buildActivity(RecentReadActivity.class, intent).setup();
        RecyclerView list = recent.get().findViewById(R.id.recycler_view);
        String title = Tools.convertToCurrentLanguage("星海拾荒者");
        Loop.until("the recent read is listed", () -> Loop.row(list, R.id.tv_title, title) != null);
        int from = sent();
        // Joining must send both api/addbookbshelf and api/insertfav for book 1002.
        Loop.row(list, R.id.tv_title, title).findViewById(R.id.tv_join).performClick();
        Loop.until("the book joins the shelf", () -> onShelf("1002"));
        Loop.until("the cloud shelf is told", () -> since(from).stream().anyMatch(r ->
                r.path().equals("api/addbookbshelf") && "1002".equals(r.param("bid"))));
        assertTrue(since(from).stream().anyMatch(r -> r.path().equals("api/insertfav") && "1002".equals(r.param("bid"))));
        recent.pause().stop().destroy();

        // Back on the shelf the book shows; a tap opens it in the reader.
        home.resume();
        Loop.until("the shelf shows the joined book", () -> book("星海拾荒者") != null);
        book("星海拾荒者").performClick();
        Intent read = Loop.nextStarted(home.get());
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", read.getStringExtra("bid"));
        // The reader is told that the book is already collected.
        assertTrue(read.getBooleanExtra("isCollected", false));
    }

    @Test
    public void aRecentReadTheServerRefusesToCollectStaysOffTheShelf() throws Exception {
        // A user code the server does not know.
        MyApplication application = MyApplication.getMyApplication();
        UserEntity user = application.getUserEntity(application);
        user.usercode = "unknown";
        // Saves the user with the code the server does not know.
        application.saveDATA(application, user);
        DbSeeionHelper.getInstance().saveRecentBook(new BookBean(null, 1002, "星海拾荒者", "cover", "", 2, new Date()));
        RecentReadActivity recent = Robolectric.buildActivity(RecentReadActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        String title = Tools.convertToCurrentLanguage("星海拾荒者");
        Loop.until("the recent read is listed", () -> Loop.row(list, R.id.tv_title, title) != null);
        int from = sent();
        Loop.row(list, R.id.tv_title, title).findViewById(R.id.tv_join).performClick();
        Loop.until("the server is asked", () -> since(from).stream().anyMatch(r -> r.path().equals("api/insertfav")));
        // A book staying off the shelf cannot be waited for, so the test idles about one second,
        // 100 rounds of 10 ms, and then asserts.
        for (int i = 0; i < 100 && !onShelf("1002"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(onShelf("1002"));
    }

    @Test
    public void recentReadsTellTheChapterNumberLastRead() throws Exception {
        // The reader opened as the app opens it, turned to the second chapter and left.
        ReadActivity.startActivity(app, "1001", "100101", false, "", "", "青岚剑途");
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PageLoader loader = ((PageView) reader.get().findViewById(R.id.read_pv_page)).getPageLoader(null, null, null, null, null);
        Loop.until("the first chapter is laid out", () -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        reader.get().findViewById(R.id.read_tv_next_chapter).performClick();
        Loop.until("the second chapter is laid out", () -> loader.getChapterPos() == 1
                && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        // Leaving the reader at chapter index 1 records the recent read.
        reader.pause();

        openShelf();
        home.get().findViewById(R.id.shelf_menu).performClick();
        popup(R.id.two).performClick();
        ActivityController<RecentReadActivity> recent = Robolectric.buildActivity(RecentReadActivity.class,
                Loop.nextStarted(home.get())).setup();
        RecyclerView list = recent.get().findViewById(R.id.recycler_view);
        // Chapter index 1 appears as chapter 2 in the label.
        Loop.until("the recent read tells chapter 2", () -> Loop.row(list, R.id.tv_last_process,
                Tools.convertToCurrentLanguage("上次阅读：到第2章")) != null);
    }

    @Test
    public void editModeDeletesTheSelectedBooksAndTheirFiles() throws Exception {
        addBook("1001");
        addBook("1002");
        addBook("1003");
        File[] files = new File[2];
        String[] bids = {"1001", "1002"};
        for (int i = 0; i < 2; i++) {
            // Files for 1001 and 1002 only; 1003 stays on the shelf as the control.
            File dir = new File(Constant.PATH_DATA + "book/" + bids[i]);
            dir.mkdirs();
            files[i] = new File(dir, "1.sht");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write("text".getBytes());
            }
        }
        openShelf();
        Loop.until("the shelf lists the books", () -> book("青岚剑途") != null && book("星海拾荒者") != null);

        // A long press enters edit mode with that book selected; a tap selects one more.
        book("青岚剑途").performLongClick();
        book("星海拾荒者").performClick();
        popup(R.id.shelf_bottom_del_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the number of selected books, 2.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_message)).getText().toString().contains("2"));
        confirm.findViewById(R.id.btn_yes).performClick();

        Loop.until("both books leave the shelf", () -> !onShelf("1001") && !onShelf("1002"));
        Loop.until("the shelf no longer shows them", () -> book("青岚剑途") == null && book("星海拾荒者") == null);
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        // The book that was not selected keeps its row and its cell.
        assertTrue(onShelf("1003"));
        assertNotNull(book("长街旧事"));
    }

    @Test
    public void aCellBoundAgainLoadsItsNewCover() throws Exception {
        addBook("2002");
        openShelf();
        Loop.until("the shelf shows the book", () -> book("晴天不晚") != null);
        ImageView cover = book("晴天不晚").findViewById(R.id.shelf_book_cover);
        Loop.until("the cell loads its cover", () -> cover.getDrawable() instanceof GlideBitmapDrawable);
        Drawable before = cover.getDrawable();

        // The only book cell is bound again, to another book.
        home.pause();
        DbSeeionHelper.getInstance().deleteBookShelf("2002");
        addBook("2001");
        home.resume();
        Loop.until("the cell shows the other book", () -> book("月下花信") != null);
        // The same ImageView proves the cell was reused; its drawable must change and be a Glide
        // bitmap.
        assertSame(cover, book("月下花信").findViewById(R.id.shelf_book_cover));
        Loop.until("the cell loads the new cover", () -> cover.getDrawable() != before && cover.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void aNewGroupHoldsTheMovedBook() throws Exception {
        addBook("1001");
        addBook("1002");
        openShelf();
        Loop.until("the shelf lists the books", () -> book("青岚剑途") != null);

        book("青岚剑途").performLongClick();
        popup(R.id.shelf_bottom_move_btn).performClick();
        // Moving the book offers a new group; a name is typed and then confirmed.
        popup(R.id.ll_add_group).performClick();
        ((TextView) popup(R.id.et_group_name)).setText("剑侠");
        popup(R.id.btn_confirm).performClick();

        Loop.until("the group row holds the book", () -> {
            for (BookShelf row : DbSeeionHelper.getInstance().getAllBookShelf()) {
                if ("剑侠".equals(row.getGroupName())) {
                    // The group row stores its member ids as "+1001+", and its group data includes
                    // the book's name.
                    return "+1001+".equals(row.getBookfile()) && row.getBookGroup().contains("青岚剑途");
                }
            }
            return false;
        });
        // The book now lives in the group, found there by its id, and no longer as a row of its own.
        assertEquals(1, DbSeeionHelper.getInstance().getBookShelf(1001).size());
        for (BookShelf row : DbSeeionHelper.getInstance().getAllBookShelf()) {
            // No ungrouped row for book 1001 remains.
            assertFalse(row.getGroupName() == null && row.getBookid() == 1001);
        }

        // The shelf shows the group; opening it lists the book.
        Loop.until("the shelf shows the group", () -> Loop.row(shelf, R.id.cover_group_name_tv, "剑侠") != null);
        // Inside the group the book has no cell of its own on the shelf.
        assertNull(book("青岚剑途"));
        Loop.row(shelf, R.id.cover_group_name_tv, "剑侠").performClick();
        RecyclerView members = (RecyclerView) popup(R.id.shelf_group_recyclerView);
        Loop.until("the group lists the book", () -> Loop.row(members, R.id.cover_book_name_tv, Tools.convertToCurrentLanguage("青岚剑途")) != null);
    }

    @Test
    public void enteringTheShelfFlagsNewChaptersAndShowsTheReadProgress() throws Exception {
        addBook("1003");
        // Read to the second of its three chapters when it had two.
        BookShelf row = DbSeeionHelper.getInstance().getBookShelf("1003").get(0);
        // Stored as 2 chapters, read to 100302, the second chapter. The server reports 3, so the
        // row must be flagged and its count raised to 3.
        row.setChaptercount(2);
        row.setChapterid(100302);
        DbSeeionHelper.getInstance().updateBook(row);
        Loop.until("the row is stored", () -> DbSeeionHelper.getInstance().getBookShelf("1003").get(0).getChaptercount() == 2);

        int from = sent();
        openShelf();
        Loop.until("the book is flagged", () -> DbSeeionHelper.getInstance().getBookShelf("1003").get(0).getNeedupdate() == 1);
        assertEquals(3, DbSeeionHelper.getInstance().getBookShelf("1003").get(0).getChaptercount());
        // The update check lists the book as "1003~" in its bookids parameter.
        assertTrue(since(from).stream().anyMatch(r -> r.path().equals("api/checkAllBookUpdate") && r.param("bookids").contains("1003~")));
        // Chapter 2 of 3 chapters is shown as 67% read, next to the update badge.
        Loop.until("the cell shows the badge and the progress", () -> {
            View cell = book("长街旧事");
            return cell != null && cell.findViewById(R.id.shelf_update_img).getVisibility() == View.VISIBLE
                    && (app.getString(R.string.yidu) + "67%").contentEquals(((TextView) cell.findViewById(R.id.cover_book_process_tv)).getText());
        });
        // The shelf's update tip shows as well.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.shelf_update_tip).getVisibility());
    }
}
