/*
 * Drives ReadActivity end to end under Robolectric against StubServer and the app's database,
 * opening the reader the way the app does and then pressing its buttons, the settings sheet and
 * the dialogs they show. Each test waits through the waitFor helper, which runs the main looper
 * until a condition holds while network and database work finish off the main thread. The tests
 * then check what the reader leaves behind: stored catalogues and chapter files, settings,
 * bookmarks, shelf rows and requests the server received. Settings and database rows persist
 * across tests, so several tests first reset the state they depend on.
 */
package com.dradatec.androidtwelve.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.dialog.DownloadDialog;
import com.dradatec.androidtwelve.dialog.ReadSettingDialog;
import com.dradatec.androidtwelve.dialog.ReaderViewAddShelfDialog;
import com.dradatec.androidtwelve.dialog.SpeechVipDialog;
import com.dradatec.androidtwelve.entity.db.BookMark;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.ChapterCommentActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.ui.widght.page.PageMode;
import com.dradatec.androidtwelve.ui.widght.page.PageView;
import com.dradatec.androidtwelve.utils.ReadSettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The reader's jobs beyond those of ReadActivityTest: chapters from the server, the settings sheet
 * (text size, the VIP-only scroll mode, auto-read), reading aloud, bookmarks, the shelf prompt on
 * leaving and the saved position, the chapter comments, going back from a paid chapter, downloading
 * from the settings sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    /** A book of the stand-in server: three free chapters. */
    private static final String SERVED = "1002";
    /** A book whose catalogue and chapter files are stored here. */
    private static final String LOCAL = "9101";

    /**
     * The Robolectric application; the reader is started from it and the ad-VIP preference is
     * written to it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The tests also call StubServer.start() later to reach its log of received requests.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Checks the condition before each round and runs up to 300 rounds of idling the main looper
     * and sleeping 10 ms, so about three seconds in all. A final idle and assertion follow, so a
     * condition that never holds fails the test here rather than later.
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
     * Writes book 9101 locally so the reader needs no server: three catalogue entries with ids
     * 201, 202 and 203, each with a UTF-8 .sht file of 30 numbered lines. The catalogue is then
     * stored in the database.
     */
    private static void storeLocalBook() throws Exception {
        StringBuilder catalog = new StringBuilder("[");
        for (int c = 0; c < 3; c++) {
            int cid = 201 + c;
            // No comma goes before the first entry; for c = 1 this appends
            // ",{\"Chapter_ID\":202,…,\"BookID\":9101}".
            catalog.append(c == 0 ? "" : ",").append("{\"Chapter_ID\":").append(cid).append(",\"ChapterName\":\"第")
                    .append(c + 1).append("章\",\"BookID\":").append(LOCAL).append("}");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 30; i++) {
                text.append("第").append(c + 1).append("章第").append(i + 1).append("段，春风又绿江南岸，明月何时照我还。\n");
            }
            File dir = new File(Constant.BOOK_FILE_DIR + "/" + LOCAL);
            // mkdirs is repeated on each pass, but it only creates the directory the first time.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, cid + ".sht"))) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        DbSeeionHelper.getInstance().addBookCatalog(LOCAL, catalog.append("]").toString());
        // The catalogue is written asynchronously, so the wait lasts until it can be read back.
        waitFor(() -> {
            try {
                return DbSeeionHelper.getInstance().getBookCatalog(LOCAL).blockingGet() != null;
            } catch (Exception e) {
                // A read that throws counts as not ready yet.
                return false;
            }
        });
    }

    /** Opens the reader as the app does, and waits until the chapter's pages are laid out. */
    private ReadActivity open(String bid, String cid, String name) throws Exception {
        // startActivity only records the intent on the application's shadow, and the next line
        // takes it from there. The activity is therefore built with the same extras the app would
        // pass.
        ReadActivity.startActivity(app, bid, cid, false, "", "", name);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        PageLoader loader = loader(activity);
        // A finished status alone is not enough: the current page must exist as well before tests
        // read its text.
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH && loader.getmCurPage() != null);
        return activity;
    }

    private static PageLoader loader(ReadActivity activity) {
        // Only the loader that the page view returns is used here, and all five arguments are
        // passed as null.
        return ((PageView) activity.findViewById(R.id.read_pv_page)).getPageLoader(null, null, null, null, null);
    }

    private static String read(String text) {
        // Expected text goes through the same language conversion as the reader's text, so the
        // comparisons hold under any language setting.
        return Tools.convertToReadCurrentLanguage(text);
    }

    private ReadSettingDialog openSettings(ReadActivity activity) {
        activity.findViewById(R.id.read_tv_setting).performClick();
        // The assertion runs before the cast, so a different dialog fails the test with a clear
        // assertion instead of a ClassCastException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReadSettingDialog);
        return (ReadSettingDialog) dialog;
    }

    private void setAdVip(int value) {
        // commit() writes synchronously, so the very next click already sees the new value; 1
        // marks the user as ad-free VIP.
        app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit().putInt("isAdVip", value).commit();
    }

    @Test
    public void chaptersComeFromTheServerIntoTheirCacheFilesAndTurnIntoTheNext() throws Exception {
        // Only requests after this count are searched below, so earlier tests' requests cannot
        // satisfy the check.
        int before = StubServer.start().received().size();
        ReadActivity activity = open(SERVED, "100201", "星海拾荒者");
        PageLoader loader = loader(activity);

        // The catalogue came from the server and was stored; the chapter text went to its file.
        assertEquals(3, loader.getChapterCategory().size());
        // The catalogue reaches the database asynchronously after the pages are already shown.
        waitFor(() -> {
            try {
                return DbSeeionHelper.getInstance().getBookCatalog(SERVED).blockingGet() != null;
            } catch (Exception e) {
                return false;
            }
        });
        File file = new File(Constant.BOOK_FILE_DIR + "/" + SERVED + "/100201.sht");
        assertTrue(file.isFile());
        // The cached file holds the first chapter's text exactly as the server sent it.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("七号星港废弃了四十年"));

        // Page on until the second chapter: its text is asked for and shown under its title.
        for (int i = 0; i < 10 && loader.getChapterPos() == 0; i++) {
            loader.skipToNextPage();
            waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        }
        assertEquals(1, loader.getChapterPos());
        String text = loader.getCurPageText();
        // The page opens with the chapter title, a newline and then the first paragraph, all in
        // the reader's language.
        assertTrue(text, text.startsWith(read("第二章 苏醒") + "\n" + read("核心接上电源的瞬间")));
        // Proves the second chapter, 100202, was fetched from the server during this test rather
        // than read from a cache.
        assertTrue(StubServer.start().received().subList(before, StubServer.start().received().size()).stream()
                .anyMatch(r -> r.path().equals("api/getChapterInfo") && "100202".equals(r.param("cid"))));
    }

    @Test
    public void aChapterListTheServerCannotGiveShowsTheReadersError() throws Exception {
        // A book read here for the first time, with the network gone.
        StubServer.stop();
        // The finally block restarts the server, so later tests find it running even if this one
        // fails.
        try {
            ReadActivity.startActivity(app, "2001", "200101", false, "", "", "月下花信");
            ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, shadowOf(app).getNextStartedActivity())
                    .setup().get();
            PageLoader loader = loader(activity);
            // Without a stored catalogue and without a server the loader ends in STATUS_ERROR;
            // waitFor fails the test if it never gets there.
            waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_ERROR);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void theSettingsSheetResizesTheTextAndKeepsScrollModeForTheAdFreeVip() throws Exception {
        // The reader's settings outlive one test's application: start from the default mode.
        ReadSettingManager.getInstance().setPageMode(PageMode.SIMULATION);
        storeLocalBook();
        ReadActivity activity = open(LOCAL, "202", "江南");
        PageLoader loader = loader(activity);
        ReadSettingDialog sheet = openSettings(activity);

        // Ten steps up from the default size: the chapter is laid out again on more pages.
        int size = ReadSettingManager.getInstance().getTextSize();
        int pages = loader.getPageCount();
        for (int i = 0; i < 10; i++) {
            sheet.findViewById(R.id.read_setting_tv_font_plus).performClick();
        }
        assertEquals(size + 10, ReadSettingManager.getInstance().getTextSize());
        // Larger text fits less on a page, so the same chapter needs more pages than before.
        assertTrue(pages + " pages before, " + loader.getPageCount() + " after", loader.getPageCount() > pages);

        // Scroll mode: refused (and the VIP offer shown) while the user is not ad-free VIP.
        PageMode mode = ReadSettingManager.getInstance().getPageMode();
        // If the saved mode were already SCROLL, the refusal below could not be observed.
        assertNotEquals(PageMode.SCROLL, mode);
        sheet.findViewById(R.id.read_setting_rb_scroll).performClick();
        // Without VIP the mode stays unchanged and the VIP offer dialog is shown instead.
        assertEquals(mode, ReadSettingManager.getInstance().getPageMode());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpeechVipDialog);

        setAdVip(1);
        // The same click on the same sheet succeeds once the preference is 1.
        sheet.findViewById(R.id.read_setting_rb_scroll).performClick();
        assertEquals(PageMode.SCROLL, ReadSettingManager.getInstance().getPageMode());
    }

    @Test
    public void autoReadTurnsThePageWhenItsTimeIsUp() throws Exception {
        storeLocalBook();
        ReadActivity activity = open(LOCAL, "201", "江南");
        PageLoader loader = loader(activity);
        // Moves off the first page, so the expected turn is from one mid-chapter page to the next.
        assertTrue(loader.skipToNextPage());
        int page = loader.getPagePos();

        openSettings(activity).findViewById(R.id.read_tv_auto_read).performClick();
        assertTrue(loader.isAutoRead());
        // Advances the looper clock one second past a single auto-play interval; if the interval
        // were 10 s it would idle 11 s. Exactly one turn is expected, still inside chapter index
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ReadSettingManager.getInstance().getAutoPlayTime() + 1));
        assertEquals(page + 1, loader.getPagePos());
        assertEquals(0, loader.getChapterPos());
    }

    @Test
    public void listeningIsForTheAdFreeVipAndSpeaksThePageText() throws Exception {
        storeLocalBook();
        ReadActivity activity = open(LOCAL, "201", "江南");
        PageLoader loader = loader(activity);
        assertTrue(loader.skipToNextPage());
        // The text of the second page, captured before listening starts.
        String page = loader.getCurPageText();

        activity.findViewById(R.id.read_tv_listen).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpeechVipDialog);
        // The refused click shows the VIP offer and leaves speech mode off.
        assertFalse(loader.isSpeechMode());

        setAdVip(1);
        activity.findViewById(R.id.read_tv_listen).performClick();
        // The platform's engine reports that it is ready; each page read, it reports it done.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric's engine never initialises by itself, so the test reports success, and the
        // idle lets the reader speak page after page.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        // More than two utterances are required: the captured page first, then the next page of
        // the same chapter, then the last one ending with chapter 3's final line.
        assertTrue(spoken.size() > 2);
        assertEquals(page, spoken.get(0));
        // Page after page to the end of the book; there reading aloud ends.
        assertTrue(spoken.get(1).startsWith(read("第1章第")));
        assertTrue(spoken.get(spoken.size() - 1).endsWith(read("第3章第30段，春风又绿江南岸，明月何时照我还。\n")));
        // Once the book's last page has been spoken, speech mode is off again.
        assertFalse(loader.isSpeechMode());
    }

    @Test
    public void aBookmarkOpensItsPageAndCanBeDeleted() throws Exception {
        storeLocalBook();
        // The mark points at chapter 203, which is chapter index 2 of the local book, and at page
        // index 2.
        BookMark mark = new BookMark();
        mark.setBookid(Integer.parseInt(LOCAL));
        mark.setChapterid(203);
        mark.setPos(2);
        mark.setMarkname("第3章");
        mark.setInfo("第3章第9段");
        mark.setProgress(100f);
        mark.setAddtime(new Date());
        DbSeeionHelper.getInstance().addBookMark(mark);

        ReadActivity activity = open(LOCAL, "201", "江南");
        PageLoader loader = loader(activity);
        // The catalogue button opens the panel and the bookmark tab switches it to the mark list.
        activity.findViewById(R.id.read_tv_category).performClick();
        activity.findViewById(R.id.read_tv_tab_bookmark).performClick();
        RecyclerView marks = activity.findViewById(R.id.read_rv_bookmark);
        // The wait also needs the row's view holder to be laid out, because the click below uses
        // it.
        waitFor(() -> marks.getAdapter().getItemCount() == 1 && marks.findViewHolderForAdapterPosition(0) != null);

        marks.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> loader.getChapterPos() == 2 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        // The chapter finishes loading first, and only after that does the page index reach 2.
        waitFor(() -> loader.getPagePos() == 2);

        activity.findViewById(R.id.read_tv_category).performClick();
        activity.findViewById(R.id.read_tv_tab_bookmark).performClick();
        waitFor(() -> marks.findViewHolderForAdapterPosition(0) != null);
        // The adapter drops the row at once, while the database removal is awaited separately
        // until isBookMark returns 0.
        marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_shuqian_delete).performClick();
        assertEquals(0, marks.getAdapter().getItemCount());
        waitFor(() -> DbSeeionHelper.getInstance().isBookMark(Integer.parseInt(LOCAL), 203, 2) == 0);
    }

    @Test
    public void leavingOffersTheShelfAndTheBookReopensWhereItWasLeft() throws Exception {
        // Other tests of this run may have shelved the book.
        DbSeeionHelper.getInstance().deleteBookShelf(SERVED);
        // Without this reset the book could already be on the shelf, and then no prompt would
        // appear.
        waitFor(() -> DbSeeionHelper.getInstance().getBookShelf(SERVED).isEmpty());
        ReadActivity activity = open(SERVED, "100201", "星海拾荒者");
        PageLoader loader = loader(activity);
        // Reading moves to chapter index 1, whose id is 100202.
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> loader.getChapterPos() == 1 && loader.getPageStatus() == PageLoader.STATUS_FINISH);

        // Back on a book not on the shelf asks; "add" fetches the book and writes the shelf row.
        activity.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ReaderViewAddShelfDialog);
        // Choosing to add finishes the reader; the stored row records 100202, the chapter open
        // when the reader was left.
        prompt.findViewById(R.id.add_shelf_lt).performClick();
        waitFor(activity::isFinishing);
        List<BookShelf> shelf = DbSeeionHelper.getInstance().getBookShelf(SERVED);
        assertEquals(1, shelf.size());
        assertEquals(100202, shelf.get(0).getChapterid());

        // Opened again without a chapter: the second chapter, where the reader left off.
        ReadActivity again = open(SERVED, "", "");
        assertEquals(1, loader(again).getChapterPos());
        assertTrue(loader(again).getCurPageText().startsWith(read("第二章 苏醒")));
    }

    @Test
    public void theCommentButtonListsTheCurrentChaptersComments() throws Exception {
        ReadActivity activity = open("1001", "100103", "青岚剑途");
        activity.findViewById(R.id.read_tv_comment).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterCommentActivity.class.getName(), intent.getComponent().getClassName());
        // The comment screen gets the chapter id of the chapter being read.
        assertEquals("100103", intent.getStringExtra("chapterid"));

        ChapterCommentActivity comments = Robolectric.buildActivity(ChapterCommentActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler_allcomment);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        // The book's comment on this chapter is listed; its comment on the whole book is not.
        boolean listed = false;
        // Rows without a laid-out view holder or a content view are skipped. Every row that is
        // checked must not be the book-level comment.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null) {
                continue;
            }
            android.widget.TextView content = row.itemView.findViewById(R.id.content);
            if (content == null) {
                continue;
            }
            String text = content.getText().toString();
            assertNotEquals("断剑认主这段写得很有味道。", text);
            listed |= text.equals("剑冢夜鸣，期待后续。");
        }
        assertTrue(listed);

        // Scrolled to the end, the second page's comment is added after the first page's ten.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Row index 10, the eleventh row, must be the first comment of the second page.
        waitFor(() -> list.getAdapter().getItemCount() > 11 && list.findViewHolderForAdapterPosition(10) != null && "三更看完这一章，打卡。".equals(
                ((android.widget.TextView) list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.content)).getText().toString()));
    }

    @Test
    public void brightnessMinusIsKeptForTheNextReading() throws Exception {
        ReadSettingDialog sheet = openSettings(open(SERVED, "100201", "星海拾荒者"));
        int brightness = ((SeekBar) sheet.findViewById(R.id.read_setting_sb_brightness)).getProgress();
        // One minus click lowers the brightness bar by one step.
        sheet.findViewById(R.id.read_setting_iv_brightness_minus).performClick();

        // Opened again, the reader's sheet shows the brightness one step lower.
        SeekBar again = openSettings(open(SERVED, "100201", "星海拾荒者")).findViewById(R.id.read_setting_sb_brightness);
        // A fresh reader opened afterwards shows the lower value, so the setting was stored rather
        // than only kept on the first sheet.
        assertEquals(brightness - 1, again.getProgress());
    }

    @Test
    public void goingBackFromARefusedPaidChapterShowsTheChapterBefore() throws Exception {
        ReadActivity activity = open("1003", "100301", "长街旧事");
        PageLoader loader = loader(activity);
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> loader.getChapterPos() == 1 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        // Chapter index 2 of book 1003 ends in STATUS_PAYING instead of being laid out.
        waitFor(() -> loader.getChapterPos() == 2 && loader.getPageStatus() == PageLoader.STATUS_PAYING);

        // The second chapter's pages were kept: it is shown again, with no paid-chapter tip.
        activity.findViewById(R.id.read_tv_pre_chapter).performClick();
        // No wait follows the click: the previous chapter is shown at once from kept pages, with
        // status FINISH.
        assertEquals(1, loader.getChapterPos());
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        assertTrue(loader.getCurPageText().startsWith(read("第二章 取表单")));
    }

    @Test
    public void downloadingFromTheSettingsSheetPutsTheBookOnTheShelf() throws Exception {
        // DownLoadService is created before the reader; the last wait reads its download manager's
        // task list.
        Robolectric.setupService(DownLoadService.class);
        ReadActivity activity = open("1001", "100102", "青岚剑途");

        // "Download", then the first chapters: the book lands on the shelf at the chapter read.
        openSettings(activity).findViewById(R.id.read_tv_download).performClick();
        // The download dialog may appear only after looper work runs, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.first_lt).performClick();
        waitFor(() -> !DbSeeionHelper.getInstance().getBookShelf("1001").isEmpty());
        // The shelf row records 100102, the chapter open when the download started.
        assertEquals(100102, DbSeeionHelper.getInstance().getBookShelf("1001").get(0).getChapterid());
        // The download ends before another test opens the book.
        waitFor(() -> DownLoadService.getDownLoadManager().getAllTask().isEmpty());
    }
}
