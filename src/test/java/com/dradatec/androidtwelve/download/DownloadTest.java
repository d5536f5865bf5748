package com.dradatec.androidtwelve.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.dbcontrol.DataKeeper;
import com.dradatec.androidtwelve.dialog.DownloadDialog;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.DownloadListNew;
import com.dradatec.androidtwelve.ui.widght.page.BookManager;
import com.dradatec.androidtwelve.utils.FileUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Whole-book downloads as the user starts them from the book detail page: the download dialog,
 * the stand-in server's zip unpacked into the chapter files the reader opens, the finished row,
 * and a download stopped with the app that the download screen offers again and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Application app;
    private StubServer server;

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The book detail page of bid, opened as Tools opens it, once its book info is shown. */
    private BookDeatailActivity openDetail(String bid) throws InterruptedException {
        Tools.openBookDetailActivity(app, bid);
        Intent intent = shadowOf(app).getNextStartedActivity();
        BookDeatailActivity detail = Robolectric.buildActivity(BookDeatailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.book_detail_name);
        waitFor("book info shown", () -> name.getText().length() > 0);
        return detail;
    }

    private DownloadDialog openDownloadDialog(BookDeatailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.book_detail_download).performClick();
        waitFor("download dialog shown", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (DownloadDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean finished(String bid) {
        List<DownloadEntity> done = DbSeeionHelper.getInstance().getDownloadList(1);
        for (DownloadEntity e : done) {
            if (String.valueOf(e.getBookid()).equals(bid)) {
                return true;
            }
        }
        return false;
    }

    private static void forget(String bid) throws Exception {
        FileUtils.deleteFileOrDirectory(new File(Constant.BOOK_FILE_DIR + "/" + bid));
        DbSeeionHelper.getInstance().deleteDownload(bid);
        waitFor("old row gone", () -> DbSeeionHelper.getInstance().getDownLoadEntity(bid) == null);
    }

    private static boolean hasTask(DownLoadManager manager, String bid) {
        for (TaskInfo task : manager.getAllTask()) {
            if (bid.equals(task.getTaskID())) {
                return true;
            }
        }
        return false;
    }

    /** A free book; "all chapters" is refused, "first chapters" downloads and unpacks. */
    @Test
    public void freeChaptersDownloadIntoTheReadersFiles() throws Exception {
        forget("1001");
        Robolectric.setupService(DownLoadService.class);
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        BookDeatailActivity detail = openDetail("1001");
        int before = server.received().size();

        DownloadDialog dialog = openDownloadDialog(detail);
        assertEquals("下载前3章节", ((TextView) dialog.findViewById(R.id.first_item_tv)).getText().toString());

        // The book is not a VIP book: the whole book may not be downloaded.
        dialog.findViewById(R.id.all_item_lt).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(hasTask(manager, "1001"));

        dialog.findViewById(R.id.first_lt).performClick();
        assertFalse(dialog.isShowing());
        waitFor("book 1001 downloaded and unpacked", () -> finished("1001")
                && BookManager.isChapterCached("1001", "100103"));
        for (String cid : new String[]{"100101", "100102", "100103"}) {
            assertTrue(cid, BookManager.isChapterCached("1001", cid));
        }
        String first = new String(Files.readAllBytes(new File(Constant.BOOK_FILE_DIR + "/1001/100101.sht").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(first, first.startsWith("青岚山下的村子叫石埠"));
        assertFalse("the zip is removed once unpacked", new File(Constant.PATH_DATA + "/1001tmp.zip").exists());
        waitFor("the finished task leaves the list", () -> !hasTask(manager, "1001"));

        boolean askedFree = false;
        for (StubServer.Received r : server.received().subList(before, server.received().size())) {
            if (r.path().equals("api/getdownloadurl") && "1001".equals(r.param("bid"))) {
                askedFree = "free".equals(r.param("type"));
            }
        }
        assertTrue("the free chapters were asked for", askedFree);
    }

    /** A VIP book costs coins; with too few the dialog sends the user to the task centre. */
    @Test
    public void vipBookWithTooFewCoinsOpensTheTaskCentre() throws Exception {
        Robolectric.setupService(DownLoadService.class);
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        BookDeatailActivity detail = openDetail("1003");
        DownloadDialog dialog = openDownloadDialog(detail);
        assertEquals("需要花费50金币", ((TextView) dialog.findViewById(R.id.second_sub_item)).getText().toString());

        dialog.findViewById(R.id.all_item_lt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != dialog && ask.isShowing());
        assertEquals("抱歉,您的金币不足,快去赚金币吧", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.btn_yes).performClick();

        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null
                && (next.getStringExtra("go_url") == null)) {
            // other screens the detail page may have opened
        }
        assertNotNull(next);
        assertTrue(next.getStringExtra("go_url"), next.getStringExtra("go_url").contains("taskcenter.do"));
        assertFalse(hasTask(manager, "1003"));
    }

    /** A VIP book's download the user agrees to pays its coins once; a second costs nothing. */
    @Test
    public void vipBookIsPaidWithCoinsOnceAndDownloads() throws Exception {
        forget("1003");
        MyApplication my = MyApplication.getMyApplication();
        my.ClientId();
        Tools.autoRegister();
        waitFor("registered", () -> !my.getUserEntity(my).usercode.isEmpty());
        Robolectric.setupService(DownLoadService.class);
        BookDeatailActivity detail = openDetail("1003");
        openDownloadDialog(detail).findViewById(R.id.all_item_lt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("需要使用50金币下载书籍《长街旧事》",
                ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.btn_yes).performClick();
        waitFor("book 1003 downloaded and unpacked", () -> finished("1003")
                && BookManager.isChapterCached("1003", "100303"));
        // The user's 100 coins less the price.
        assertEquals(50, new JSONObject(RetrofitWithStringHelper.getService().checkUserCode().blockingGet())
                .getInt("money"));

        // Bought: the dialog downloads the book again at once, for nothing.
        forget("1003");
        openDownloadDialog(detail).findViewById(R.id.all_item_lt).performClick();
        waitFor("book 1003 downloaded again", () -> finished("1003")
                && BookManager.isChapterCached("1003", "100303"));
        assertEquals(50, new JSONObject(RetrofitWithStringHelper.getService().checkUserCode().blockingGet())
                .getInt("money"));
    }

    /** A download running when the download screen opens shows its row, book and state. */
    @Test
    public void runningDownloadIsShownOnTheDownloadScreen() throws Exception {
        forget("1001");
        Robolectric.setupService(DownLoadService.class);
        DownloadDialog dialog = openDownloadDialog(openDetail("1001"));
        // Holding the records' lock keeps the fetch running at its first record while the list binds.
        synchronized (DataKeeper.class) {
            dialog.findViewById(R.id.first_lt).performClick();
            DownloadListNew screen = Robolectric.buildActivity(DownloadListNew.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recyclerview);
            waitFor("the running task is listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                    && list.findViewHolderForAdapterPosition(0) != null);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            assertTrue("row shown", row.itemView.isShown());
            assertEquals("青岚剑途", ((TextView) row.itemView.findViewById(R.id.download_bookname)).getText().toString());
            assertEquals(Tools.convertToCurrentLanguage("下载中"),
                    ((TextView) row.itemView.findViewById(R.id.download_state)).getText().toString());
        }
        waitFor("book 1001 downloaded and unpacked", () -> finished("1001")
                && BookManager.isChapterCached("1001", "100103"));
    }

    /**
     * A download stopped when the app closes is listed again by the download screen after a
     * restart; its retry finishes it.
     */
    @Test
    public void stoppedDownloadIsOfferedAgainAndFinishes() throws Exception {
        forget("2001");
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        BookDeatailActivity detail = openDetail("2001");
        DownloadDialog dialog = openDownloadDialog(detail);
        // The app closes while the book is being fetched: the service stops every running task.
        // Holding the records' lock keeps the fetch from getting past its first record until the
        // stop is in.
        synchronized (DataKeeper.class) {
            dialog.findViewById(R.id.first_lt).performClick();
            service.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BookManager.isChapterCached("2001", "200101"));

        // Next start: the service lists the recorded task, the download screen shows it failed.
        Robolectric.setupService(DownLoadService.class);
        DownloadListNew screen = Robolectric.buildActivity(DownloadListNew.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("the stopped task is listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder.itemView.findViewById(R.id.download_bookname);
            if (name.getText().toString().equals("月下花信")) {
                row = holder;
            }
        }
        assertNotNull("row of book 2001", row);
        TextView state = row.itemView.findViewById(R.id.download_state);
        assertEquals(Tools.convertToCurrentLanguage("下载异常"), state.getText().toString());

        row.itemView.findViewById(R.id.download_ll).performClick();
        waitFor("book 2001 downloaded and unpacked", () -> finished("2001")
                && BookManager.isChapterCached("2001", "200103"));
        assertTrue(BookManager.isChapterCached("2001", "200101"));
    }
}
