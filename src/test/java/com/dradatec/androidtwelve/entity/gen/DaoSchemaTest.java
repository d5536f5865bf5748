/*
 * Opens a greenDAO session on a fresh SQLite database before each test and writes rows of each
 * table through its generated DAO. It then reads them back through query builders, load, count or
 * a raw cursor. The session has no identity scope, so every assertion checks what the columns
 * stored rather than objects kept in memory. The cases are lookups by book id, LIKE matches on
 * group members, replacement by primary key, ordering by insert time, and the failure of a plain
 * insert on a duplicate key.
 */
package com.dradatec.androidtwelve.entity.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;

import com.dradatec.androidtwelve.entity.db.BookCatelog;
import com.dradatec.androidtwelve.entity.db.BookChapter;
import com.dradatec.androidtwelve.entity.db.BookDownload;
import com.dradatec.androidtwelve.entity.db.BookMark;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.entity.db.OfflineRouterBean;
import com.dradatec.androidtwelve.entity.db.SearchHistory;
import com.dradatec.androidtwelve.newoffline.db.RouterList;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The schema of DaoMaster on a fresh SQLite database: rows of the tables the jobs use go in
 * through their DAOs and come back from the database, found by the columns the app queries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSchemaTest {

    /**
     * Set anew in openSchema before every test, and each test reaches its DAOs through it.
     */
    private DaoSession session;

    @Before
    public void openSchema() {
        // DevOpenHelper has DaoMaster create the schema's tables when the database is first
        // opened, and the writable database it returns backs the session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "schema-test.db");
        // No identity scope, so every read below builds its objects from the stored rows.
        session = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    @Test
    public void shelfRowsAreFoundByBookidAndByGroupMembers() {
        // Built with the full constructor. The fields checked after the query are id 12, the name,
        // chapter 3, progress 0.5, the read date at 1000 ms, the default cover and a second key of
        // 1.
        BookShelf single = new BookShelf(12L, "Book twelve", "", 12, 3, 40, new Date(1000L), "Chapter 3", 0.5F,
                "cover12", 0, "utf-8", 0, null, 80, null, 0, null, 0, "info", 1, null, 0, 0,
                "author", "def", "src", "1", null, null);
        // A group row. Its string "+34+345+" is the only value on either row that the bookfile
        // LIKE queries below can match.
        BookShelf group = new BookShelf("+34+345+", "Group", "[]");
        session.getBookShelfDao().insert(single);
        session.getBookShelfDao().insert(group);

        // Exactly one row has bookid 12, so the group row is not returned here.
        List<BookShelf> byId = session.getBookShelfDao().queryBuilder()
                .where(BookShelfDao.Properties.Bookid.eq(12)).list();
        assertEquals(1, byId.size());
        BookShelf read = byId.get(0);
        assertEquals(Long.valueOf(12L), read.getId());
        assertEquals("Book twelve", read.getBookname());
        assertEquals(3, read.getChapterid());
        assertEquals(0.5F, read.getProgress(), 0F);
        assertEquals(new Date(1000L), read.getReaddate());
        assertEquals("def", read.getDefcover());
        assertEquals(1, read.getKeyid2());

        // Plus signs around each member id keep a search for one id from matching a longer one.
        // '%+345+%' finds the group, but '%+45+%' finds nothing, because in "+34+345+" the digits
        // 45 follow a 3, not a plus.
        assertEquals(1, session.getBookShelfDao().queryBuilder()
                .where(BookShelfDao.Properties.Bookfile.like("%+345+%")).list().size());
        assertEquals(0, session.getBookShelfDao().queryBuilder()
                .where(BookShelfDao.Properties.Bookfile.like("%+45+%")).list().size());
    }

    @Test
    public void chaptersAndCatalogAreStoredPerBook() {
        // Two chapters of book 7 and one of book 8, written in one transaction. The previous and
        // next ids link book 7's chapters to each other, with "firstpage" and "lastpage" marking
        // the ends of the chain.
        session.getBookChapterDao().insertOrReplaceInTx(Arrays.asList(
                new BookChapter(101L, "One", 7, 0, 2, "firstpage", "102", "cat", 0, 1),
                new BookChapter(102L, "Two", 7, 1, 2, "101", "lastpage", "cat", 0, 1),
                new BookChapter(201L, "Other", 8, 0, 2, "firstpage", "202", "cat", 0, 0)));
        // A chapter stored again under its id replaces the row.
        session.getBookChapterDao().insertOrReplace(new BookChapter(102L, "Two, revised", 7, 1, 2, "101", "lastpage", "cat", 1, 1));

        // The two where calls are joined with AND. Chapter 201 also starts at "firstpage" but
        // belongs to book 8, so only chapter 101 is returned as book 7's first chapter.
        List<BookChapter> first = session.getBookChapterDao().queryBuilder()
                .where(BookChapterDao.Properties.Bookid.eq(7))
                .where(BookChapterDao.Properties.Previouschapterid.eq("firstpage")).list();
        assertEquals(1, first.size());
        assertEquals(101L, first.get(0).getId());
        assertEquals("102", first.get(0).getNextchapterid());
        assertEquals(1, first.get(0).getIsVipBook());
        BookChapter two = session.getBookChapterDao().load(102L);
        assertEquals("Two, revised", two.getChaptername());
        assertEquals(1, two.getIsorder());
        // Still three rows: replacing chapter 102 added none.
        assertEquals(3, session.getBookChapterDao().count());

        // Two catalogs under the same key 7; insertOrReplace keeps only the later content.
        session.getBookCatelogDao().insertOrReplace(new BookCatelog(7L, 7, null, "[old]", new Date()));
        session.getBookCatelogDao().insertOrReplace(new BookCatelog(7L, 7, null, "[new]", new Date()));
        // The bookid is passed as the string "7" and still finds the row stored with 7.
        List<BookCatelog> catalog = session.getBookCatelogDao().queryBuilder()
                .where(BookCatelogDao.Properties.Bookid.eq("7")).list();
        assertEquals(1, catalog.size());
        assertEquals("[new]", catalog.get(0).getCatelogcontent());
    }

    @Test
    public void bookmarksAreCountedByBookChapterAndPosition() {
        // A null id lets the DAO assign one on insert and write it back into mark, which load uses
        // below.
        BookMark mark = new BookMark(null, "mark", "md5", 120, 5, "text", 0.25F, "path", 9, new Date(2000L));
        session.getBookMarkDao().insert(mark);
        session.getBookMarkDao().insert(new BookMark(null, "other", "md5", 300, 5, "text", 0.5F, "path", 9, null));

        // Both marks share book 9 and chapter 5, so only the position, 120 against 300, tells them
        // apart, and the count is 1.
        assertEquals(1, session.getBookMarkDao().queryBuilder()
                .where(BookMarkDao.Properties.Bookid.eq(9))
                .where(BookMarkDao.Properties.Chapterid.eq(5))
                .where(BookMarkDao.Properties.Pos.eq(120)).count());
        BookMark read = session.getBookMarkDao().load(mark.getId());
        assertEquals("mark", read.getMarkname());
        assertEquals(0.25F, read.getProgress(), 0F);
        assertEquals(new Date(2000L), read.getAddtime());
    }

    @Test
    public void downloadRowsAnswerTheRawListQueries() {
        // Of the two downloads, only book 5 has fewer chapters done than its total, which the raw
        // query below depends on.
        session.getBookDownloadDao().insert(new BookDownload(5L, 10, 4, 2, "Five", new Date(), null, 1, null, 0, null, "c5", 2048L, 1));
        session.getBookDownloadDao().insert(new BookDownload(6L, 10, 10, 1, "Six", new Date(), null, 0, null, 0, null, "c6", 10L, 0));

        // As with the catalog, the bookid is matched as a string.
        List<BookDownload> five = session.getBookDownloadDao().queryBuilder()
                .where(BookDownloadDao.Properties.Bookid.eq("5")).list();
        assertEquals(1, five.size());
        assertEquals(2048L, five.get(0).getFilesize());
        assertEquals(1, five.get(0).getQuanben());

        // The unfinished-download query of DbSeeionHelper.getDownloadList, with its column names.
        Cursor cursor = session.getDatabase().rawQuery("select * from book_download where nownum < totalnum order by bookid", null);
        try {
            // Only book 5 is unfinished, so the cursor holds one row, and moveToNext places it on
            // that row before any read.
            assertEquals(1, cursor.getCount());
            cursor.moveToNext();
            // Columns are found by name, so if a column is renamed, getColumnIndex returns -1 and
            // these reads no longer see the value.
            assertEquals(5, cursor.getInt(cursor.getColumnIndex("bookid")));
            assertEquals("c5", cursor.getString(cursor.getColumnIndex("coverimg")));
            assertEquals(1, cursor.getInt(cursor.getColumnIndex("isquanben")));
        } finally {
            // Closed in finally, so the cursor is released even when an assertion fails.
            cursor.close();
        }
    }

    @Test
    public void searchHistoryIsListedNewestFirstAndFoundByName() {
        // A plain search that has only a name and a time, and a tag search that also carries a tag
        // id, a page and a cartoon flag.
        SearchHistory older = new SearchHistory();
        older.setName("dragon");
        older.setInsert_time(new Date(1000L));
        SearchHistory tag = new SearchHistory();
        tag.setName("Fantasy");
        tag.setTag_id("31");
        tag.setRelated_page("rank");
        tag.setIs_cartoon("0");
        tag.setInsert_time(new Date(2000L));
        // Neither has an id yet, so each insertOrReplace adds a row instead of replacing one,
        // giving two.
        session.getSearchHistoryDao().insertOrReplace(older);
        session.getSearchHistoryDao().insertOrReplace(tag);

        // Newest first, so the tag search at 2000 ms comes before the plain one at 1000 ms.
        List<SearchHistory> all = session.getSearchHistoryDao().queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.Insert_time).list();
        assertEquals(2, all.size());
        assertEquals("Fantasy", all.get(0).getName());
        assertEquals("31", all.get(0).getTag_id());
        assertEquals("rank", all.get(0).getRelated_page());
        assertEquals("dragon", all.get(1).getName());
        // A field that was never set reads back as null.
        assertNull(all.get(1).getTag_id());

        List<SearchHistory> byName = session.getSearchHistoryDao().queryBuilder()
                .where(SearchHistoryDao.Properties.Name.eq("dragon")).list();
        assertEquals(1, byName.size());
        // insertOrReplace wrote the new id into older, so the row found by name is that same row.
        assertEquals(older.getId(), byName.get(0).getId());
    }

    @Test
    public void offlineRoutesAreKeyedByRoute() {
        // The route is the key, so the second insertOrReplace of "/book/info" overwrites the file
        // name instead of adding a row.
        OfflineRouterBean router = new OfflineRouterBean();
        router.setKey("/book/info");
        router.setFilename("info.html");
        session.getOfflineRouterBeanDao().insertOrReplaceInTx(Arrays.asList(router));
        router.setFilename("info2.html");
        session.getOfflineRouterBeanDao().insertOrReplaceInTx(Arrays.asList(router));
        List<OfflineRouterBean> routers = session.getOfflineRouterBeanDao().queryBuilder().list();
        assertEquals(1, routers.size());
        assertEquals("/book/info", routers.get(0).getKey());
        assertEquals("info2.html", routers.get(0).getFilename());

        // RouterList is keyed by its route string, so load below takes the path itself.
        RouterList route = new RouterList("store/index.html", "3");
        session.getRouterListDao().insertInTx(Arrays.asList(route, new RouterList("rank/index.html", "3")));
        assertEquals("3", session.getRouterListDao().load("store/index.html").getVersion());
        assertEquals(1, session.getRouterListDao().queryBuilder()
                .where(RouterListDao.Properties.Router.eq("rank/index.html")).count());
        // A plain insert of a route already stored fails on its key.
        try {
            // This is expected to throw. The count of 2 afterwards shows the stored routes are
            // unchanged.
            session.getRouterListDao().insertInTx(Arrays.asList(new RouterList("store/index.html", "4")));
            fail("duplicate route inserted");
        } catch (android.database.SQLException expected) {
            assertEquals(2, session.getRouterListDao().count());
        }
    }
}
