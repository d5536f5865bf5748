/*
 * Exercises the download manager held by DownLoadService, and the DataKeeper store beneath it,
 * under Robolectric without a server. The first test adds a whole-book task for book 42 and stops
 * it, checking the start and stop notices. It then checks that a fresh DownLoadManager reads the
 * record back not started, and deletes the task from both memory and the store. The second test
 * saves one SQLDownLoadInfo twice and checks that a single record holds the later download size,
 * then deletes it.
 */
package com.dradatec.androidtwelve.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.download.dbcontrol.DataKeeper;
import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {

    /** What ShelfPresenter.downloadBook does: a whole-book task for book 42, then stop and delete. */
    @Test
    public void addedTaskIsListedStoppedAndDeleted() {
        // Creates the service so that DownLoadService.getDownLoadManager returns its manager.
        Robolectric.setupService(DownLoadService.class);
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        // Notices are recorded as "start:" or "stop:" plus the task id; only onStart and onStop
        // add anything.
        final List<String> notices = new ArrayList<>();
        manager.setAllTaskListener(new DownLoadListener() {
            @Override
            public void onStart(SQLDownLoadInfo info) {
                notices.add("start:" + info.getTaskID());
            }

            @Override
            public void onProgress(SQLDownLoadInfo info, boolean isSupportBreakpoint) {
            }

            @Override
            public void onStop(SQLDownLoadInfo info, boolean isSupportBreakpoint) {
                notices.add("stop:" + info.getTaskID());
            }

            @Override
            public void onError(SQLDownLoadInfo info) {
            }

            @Override
            public void onSuccess(SQLDownLoadInfo info) {
            }

            @Override
            public void onZipOver(SQLDownLoadInfo info) {
            }
        });
        BookShelf shelf = new BookShelf();
        shelf.setBookid(42);
        shelf.setBookname("Book 42");
        // Built the way a whole-book download URL is: PROTOCOL_BUYALL with {bid} replaced by 42,
        // batch=1 appended, then passed through buildP30.
        String url = HttpUtils.buildP30(Constant.PROTOCOL_BUYALL.replace("{bid}", "42") + "&batch=1");

        // Task id 42, a display name, and a temporary zip path under PATH_DATA named from the book
        // id.
        manager.addTask("42", url, "Book 42", Constant.PATH_DATA + "/42tmp.zip", new BookEntity(shelf), 1);
        ArrayList<TaskInfo> tasks = manager.getAllTask();
        assertEquals(1, tasks.size());
        assertEquals("42", tasks.get(0).getTaskID());
        assertEquals("Book 42", tasks.get(0).getFileName());

        manager.stopTask("42");
        // The main looper is idled so notices posted to it are delivered before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notices.contains("start:42"));
        assertTrue(notices.contains("stop:42"));
        assertFalse(manager.getAllTask().get(0).isOnDownloading());

        // The record is kept: a manager made anew, as after a restart, lists the task not started.
        Application app = RuntimeEnvironment.getApplication();
        // A second DownLoadManager built on the application reads the task back from storage,
        // reporting state -1.
        ArrayList<TaskInfo> restored = new DownLoadManager(app).getAllTask();
        assertEquals(1, restored.size());
        assertEquals("42", restored.get(0).getTaskID());
        assertEquals(-1, restored.get(0).getDownloadState());

        // After deleteTask, both the running manager and a newly built one list nothing, so the
        // stored record is removed too.
        manager.deleteTask("42");
        assertTrue(manager.getAllTask().isEmpty());
        assertTrue(new DownLoadManager(app).getAllTask().isEmpty());
    }

    @Test
    public void dataKeeperKeepsAndDeletesARecord() {
        DataKeeper keeper = new DataKeeper(RuntimeEnvironment.getApplication());
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setUserID("u1");
        info.setTaskID("7");
        info.setUrl("http://127.0.0.1/book7.zip");
        info.setFileName("Book 7");
        info.setFilePath("/data/7tmp.zip");
        info.setFileSize(8192);
        keeper.saveDownLoadInfo(info);
        // Saving again with the same user and task id updates the record instead of adding one.
        // One record is read back, keeping file size 8192 and the new download size 2048.
        info.setDownloadSize(2048);
        keeper.saveDownLoadInfo(info);

        List<SQLDownLoadInfo> kept = keeper.getUserDownLoadInfo("u1");
        assertEquals(1, kept.size());
        assertEquals("7", kept.get(0).getTaskID());
        assertEquals("http://127.0.0.1/book7.zip", kept.get(0).getUrl());
        assertEquals(8192, kept.get(0).getFileSize());
        assertEquals(2048, kept.get(0).getDownloadSize());

        // Deleting by user id and task id leaves that user with no records.
        keeper.deleteDownLoadInfo("u1", "7");
        assertTrue(keeper.getUserDownLoadInfo("u1").isEmpty());
    }
}
