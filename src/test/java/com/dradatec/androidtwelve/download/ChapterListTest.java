/*
 * Puts book 1003 on the shelf with a recorded count of two chapters, stores a two-chapter
 * catalogue and deletes the book's chapter rows. It then opens the home screen and clicks the
 * shelf so the app checks for updates. Loop.until polls for the catalogue to hold three chapters
 * and for three chapter rows. The test also checks that api/getChapterList was requested for book
 * 1003 after the seeding. catalogue and chapters read the stored JSON catalogue and the chapter
 * table.
 */
package com.dradatec.androidtwelve.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.db.DaoDbHelper;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.db.BookChapter;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.entity.gen.BookChapterDao;
import com.dradatec.androidtwelve.shelf.Loop;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * A shelf book with new chapters gets its chapter list downloaded again; the catalogue row
 * written before (as the bundled import writes it) is replaced and every chapter gets its row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    /**
     * Reads the catalogue JSON stored for bid and parses it with Gson. A missing row, null JSON or
     * null parse result all become an empty list, so the polling conditions can call size() at any
     * moment.
     */
    private static List<ChapterEntity> catalogue(String bid) {
        String json;
        try {
            json = DbSeeionHelper.getInstance().getBookCatalog(bid).blockingGet();
        } catch (NullPointerException e) {
            // No catalogue row at this moment (the update replaces it): the Single emits null.
            json = null;
        }
        List<ChapterEntity> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<ChapterEntity>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Chapter rows of the book ordered by id, so index 0 holds the lowest chapter id, here 100301.
     */
    private static List<BookChapter> chapters(int bid) {
        return DaoDbHelper.getInstance().getSession().getBookChapterDao().queryBuilder()
                .where(BookChapterDao.Properties.Bookid.eq(bid)).orderAsc(BookChapterDao.Properties.Id).list();
    }

    @Test
    public void theShelfsUpdateCheckReplacesTheCatalogueAndWritesEveryChapter() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Starts from an empty shelf; clientGetBookInfo is expected to add book 1003, and the next
        // line polls until it is there.
        Loop.emptyShelf();
        new Tools().clientGetBookInfo("1003");
        Loop.until("the book is on the shelf", () -> !DbSeeionHelper.getInstance().getBookShelf("1003").isEmpty());
        BookShelf row = DbSeeionHelper.getInstance().getBookShelf("1003").get(0);
        // The shelf row now records two chapters while the server's list has three, which is the
        // gap the update check must notice.
        row.setChaptercount(2);
        DbSeeionHelper.getInstance().updateBook(row);
        // Stores the old two-chapter catalogue in the form the bundled import writes it.
        Tools.insertChapterList(app, 1003, "[{\"Chapter_ID\":100301,\"ChapterName\":\"旧一\",\"BookID\":1003},"
                + "{\"Chapter_ID\":100302,\"ChapterName\":\"旧二\",\"BookID\":1003}]");
        Loop.until("the old catalogue is stored", () -> catalogue("1003").size() == 2
                && DbSeeionHelper.getInstance().getBookShelf("1003").get(0).getChaptercount() == 2);
        BookChapterDao dao = DaoDbHelper.getInstance().getSession().getBookChapterDao();
        // Deleting the chapter rows means every row found later was written by the update.
        dao.deleteInTx(chapters(1003));
        int from = server.received().size();

        // Building the home screen and clicking the shelf starts the update check.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.shelf_relative).performClick();
        Loop.until("the new catalogue is stored", () -> catalogue("1003").size() == 3);
        List<StubServer.Received> sent = server.received();
        assertTrue(sent.subList(from, sent.size()).stream().anyMatch(r ->
                r.path().equals("api/getChapterList") && "1003".equals(r.param("bid"))));
        List<ChapterEntity> list = catalogue("1003");
        // The third entry exists only in the server's list: chapter 100303, flagged VIP as 1.
        assertEquals(100303, list.get(2).Chapter_ID);
        assertEquals(1, list.get(2).IsVipChapter);

        Loop.until("every chapter has its row", () -> chapters(1003).size() == 3);
        List<BookChapter> rows = chapters(1003);
        // Row ids equal the Chapter_ID values, and the second row's next chapter id links it to
        // the new third chapter.
        assertEquals(100301L, rows.get(0).getId());
        assertEquals(list.get(0).ChapterName, rows.get(0).getChaptername());
        assertEquals("100303", rows.get(1).getNextchapterid());
        assertEquals(1, rows.get(2).getIsvipchapter());
    }
}
