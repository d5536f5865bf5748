/*
 * Writes a three-chapter book's text files into the book cache directory and its catalogue into
 * the database, then starts the reader through ReadActivity.startActivity and drives it through
 * its PageLoader and views. storeBook must finish before the activity is built, because it waits
 * until the catalogue can be read back. waitFor runs the main looper between checks so that
 * background work can post its results. The single test walks a fixed order: cover, first page,
 * next chapter, a catalogue jump to the third chapter, and a bookmark added from the more menu
 * that must then appear in the drawer's bookmark list.
 */
package com.dradatec.androidtwelve.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.ui.widght.page.PageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A book whose catalogue is stored and whose chapters are in their cache files opens in the
 * reader; pages and chapters turn, the catalogue jumps, and a bookmark added shows in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * Book id shared by the cache directory, the catalogue entries and the reader intent; the
     * bookmark check uses it as the int 9001.
     */
    private static final String BID = "9001";
    /**
     * Chapter titles; index c becomes chapter id 101 + c, so the third title belongs to chapter
     * 103.
     */
    private static final String[] NAMES = {"第一章 出山", "第二章 入城", "第三章 归来"};

    /**
     * Builds the expected text of paragraph i of a chapter, both counted from zero, in the wording
     * storeBook writes, converted to the reading language; paragraph(2, 0) is the first paragraph
     * of the third chapter.
     */
    private static String paragraph(int chapter, int i) {
        return read("第" + (chapter + 1) + "章第" + (i + 1) + "段，山高水长，风清月白，行人匆匆而过。");
    }

    /** The text as the reader shows it, in the reading language. */
    private static String read(String text) {
        return Tools.convertToReadCurrentLanguage(text);
    }

    /**
     * Polls up to 300 times, running the main looper and sleeping 10 ms each round, so it gives up
     * after about three seconds of wall time; it then runs the looper once more and fails the test
     * if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Writes one cache file per chapter, named by chapter id with the .sht suffix and holding 30
     * newline-ended paragraphs as UTF-8, and builds the JSON catalogue array in the same pass.
     */
    private static void storeBook() throws Exception {
        StringBuilder catalog = new StringBuilder("[");
        for (int c = 0; c < NAMES.length; c++) {
            int cid = 101 + c;
            // The comma goes before every entry but the first, so three chapters give a
            // well-formed array of three objects.
            catalog.append(c == 0 ? "" : ",").append("{\"Chapter_ID\":").append(cid)
                    .append(",\"ChapterName\":\"").append(NAMES[c]).append("\",\"BookID\":").append(BID).append("}");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 30; i++) {
                text.append("第" + (c + 1) + "章第" + (i + 1) + "段，山高水长，风清月白，行人匆匆而过。").append("\n");
            }
            File dir = new File(Constant.BOOK_FILE_DIR + "/" + BID);
            // mkdirs creates the book directory for the first chapter; the later calls find it
            // already there.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, cid + ".sht"))) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The array is closed here, after the loop, and stored under the book id; the write is not
        // taken as done on return, so the lambda below polls the read side.
        DbSeeionHelper.getInstance().addBookCatalog(BID, catalog.append("]").toString());
        waitFor(() -> {
            try {
                // blockingGet waits for the read; a thrown exception counts as not stored yet, so
                // waitFor keeps polling instead of failing at once.
                return DbSeeionHelper.getInstance().getBookCatalog(BID).blockingGet() != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void opensTurnsJumpsAndListsABookmark() throws Exception {
        storeBook();
        Application app = RuntimeEnvironment.getApplication();
        // startActivity only records the intent on the application; the test takes that intent
        // back from the shadow and builds the activity with Robolectric so that it holds the
        // instance.
        ReadActivity.startActivity(app, BID, "101", false, "", "", "山河");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        // getPageLoader is called with nulls here, and the assertions that follow require it to
        // return the loader the activity is driving.
        PageLoader loader = ((PageView) activity.findViewById(R.id.read_pv_page)).getPageLoader(null, null, null, null, null);

        // The book opens on its cover; the next page is the first page of the first chapter.
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH && loader.getmCurPage() != null);
        // Page position 0 is the cover, so after one skip the position asserted below is 1.
        assertTrue(loader.getmCurPage().isCover);
        assertTrue(loader.skipToNextPage());
        String first = loader.getCurPageText();
        // The page must begin with the chapter title, a newline and the first paragraph, all in
        // the reading language; the failure message shows the actual text.
        assertTrue(first, first.startsWith(read(NAMES[0]) + "\n" + paragraph(0, 0)));
        assertEquals(1, loader.getPagePos());

        // Next chapter from the bottom menu.
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        // Chapter positions count from zero: the click moves from 0 to 1, and catalogue row 2
        // later gives 2.
        assertEquals(1, loader.getChapterPos());
        assertTrue(loader.getCurPageText().startsWith(read(NAMES[1]) + "\n" + paragraph(1, 0)));

        // The catalogue lists the three chapters; its third row opens the third chapter.
        activity.findViewById(R.id.read_tv_category).performClick();
        RecyclerView category = activity.findViewById(R.id.read_rv_category);
        // The drawer's list lays out its rows only after the looper runs, so the test waits for
        // the third row's holder before reading it.
        waitFor(() -> category.findViewHolderForAdapterPosition(2) != null);
        TextView row = category.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.category_tv_chapter);
        assertEquals(read(NAMES[2]), row.getText().toString());
        row.performClick();
        assertEquals(2, loader.getChapterPos());
        assertTrue(loader.getCurPageText().startsWith(read(NAMES[2]) + "\n" + paragraph(2, 0)));

        // "Add bookmark" in the more menu; the bookmark tab of the drawer then lists it.
        activity.findViewById(R.id.read_tv_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ListView list = menu.getContentView().findViewById(R.id.reader_top_more_menu_listview);
        // Item 1 of the menu list is the add-bookmark entry this test relies on; it is clicked
        // with a null view.
        list.performItemClick(null, 1, 1);
        // The check names book 9001, chapter 103 (the third chapter's id) and page 0, the page the
        // catalogue jump opened.
        waitFor(() -> DbSeeionHelper.getInstance().isBookMark(9001, 103, 0) == 1);
        activity.findViewById(R.id.read_tv_tab_bookmark).performClick();
        RecyclerView marks = activity.findViewById(R.id.read_rv_bookmark);
        // Waits for exactly one bookmark and its bound row, because the list fills after the
        // database write.
        waitFor(() -> marks.getAdapter().getItemCount() == 1 && marks.findViewHolderForAdapterPosition(0) != null);
        TextView mark = marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // The bookmark row's name shows the first paragraph of the marked page, and its page field
        // shows the chapter title.
        assertEquals(paragraph(2, 0), mark.getText().toString());
        TextView chapter = marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.page);
        assertEquals(read(NAMES[2]), chapter.getText().toString());
    }
}
