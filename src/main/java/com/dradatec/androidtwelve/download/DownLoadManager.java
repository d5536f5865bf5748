package com.dradatec.androidtwelve.download;

import android.content.Context;

import com.dradatec.androidtwelve.download.dbcontrol.DataKeeper;
import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dradatec.androidtwelve.entity.BookEntity;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The download tasks, one DownLoader per task ID, in the order they were added. DownLoader does the
 * work (fetch, then unzip into the chapter files) on a shared pool and reports through the listeners
 * set here. It must be used from the main thread: each DownLoader posts its notices to the looper of
 * the thread that built it.
 * Tasks still recorded from an earlier run are listed again, not started (state -1), so that the
 * list offers them for retry.
 */
public class DownLoadManager {
    /** Listener keys in each DownLoader's listener map. */
    private static final String ALL_TASK_LISTENER = "allTaskListener";
    private static final String SINGLE_TASK_LISTENER = "singleTaskListener";
    /** Downloads belong to the device, not to a signed-in user, so all records share one user ID. */
    private static final String USER_ID = "default";
    /**
     * Whether a stopped task goes on from its byte count with a Range request. Off: a stopped or
     * earlier task fetches the whole file again, which is right whether or not the server honours
     * Range.
     */
    private static final boolean SUPPORT_BREAKPOINT = false;
    private static final int MAX_DOWNLOADING = 3;

    private final Context mContext;
    private final ArrayList<DownLoader> taskList = new ArrayList<>();
    private final ThreadPoolExecutor pool;
    private DownLoadListener allTaskListener;

    /** Removes a task once its book is unpacked: it has nothing left to do. */
    private final DownLoader.DownLoadSuccess taskSuccessListener = new DownLoader.DownLoadSuccess() {
        @Override
        public void onTaskSeccess(String taskID) {
            synchronized (DownLoadManager.this) {
                DownLoader downLoader = getDownLoader(taskID);
                if (downLoader != null) {
                    taskList.remove(downLoader);
                }
            }
        }
    };

    public DownLoadManager(Context context) {
        mContext = context.getApplicationContext();
        pool = new ThreadPoolExecutor(MAX_DOWNLOADING, MAX_DOWNLOADING, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        ArrayList<SQLDownLoadInfo> saved = new DataKeeper(mContext).getUserDownLoadInfo(USER_ID);
        for (SQLDownLoadInfo info : saved) {
            if (!SUPPORT_BREAKPOINT) {
                info.setDownloadSize(0);
            }
            DownLoader downLoader = new DownLoader(mContext, info, pool, USER_ID, SUPPORT_BREAKPOINT, false);
            downLoader.setDownLodSuccesslistener(taskSuccessListener);
            taskList.add(downLoader);
        }
    }

    /**
     * Adds a task and starts it. fileName is the name shown in the list (the book name), filepath
     * where the fetched file goes. A task ID already listed is left as it is.
     */
    public synchronized void addTask(String taskID, String url, String fileName, String filepath,
                                     BookEntity bookEntity, int type) {
        if (getDownLoader(taskID) != null) {
            return;
        }
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setUserID(USER_ID);
        info.setTaskID(taskID);
        info.setUrl(url);
        info.setFileName(fileName);
        info.setFilePath(filepath);
        if (bookEntity != null && bookEntity.getData() != null) {
            info.setBookName(bookEntity.getData().getName());
        }
        info.setFileSize(0);
        info.setDownloadSize(0);
        DownLoader downLoader = new DownLoader(mContext, info, pool, USER_ID, SUPPORT_BREAKPOINT, true);
        downLoader.setmBookEntity(bookEntity, type);
        downLoader.setDownLodSuccesslistener(taskSuccessListener);
        if (allTaskListener != null) {
            downLoader.setDownLoadListener(ALL_TASK_LISTENER, allTaskListener);
        }
        taskList.add(downLoader);
        downLoader.start();
    }

    /**
     * Stops the task, deletes its record and partial file and drops it from the list.
     */
    public synchronized void deleteTask(String taskID) {
        DownLoader downLoader = getDownLoader(taskID);
        if (downLoader != null) {
            downLoader.destroy();
            taskList.remove(downLoader);
        }
    }

    /**
     * Stops the task; its record is kept.
     */
    public synchronized void stopTask(String taskID) {
        DownLoader downLoader = getDownLoader(taskID);
        if (downLoader != null) {
            downLoader.stop();
        }
    }

    public synchronized void stopAllTask() {
        for (DownLoader downLoader : taskList) {
            downLoader.stop();
        }
    }

    /**
     * Starts a stopped, failed or not yet started task again. A running task is left running.
     */
    public synchronized void downLoadAgain(String taskID) {
        DownLoader downLoader = getDownLoader(taskID);
        if (downLoader != null) {
            downLoader.start();
        }
    }

    /**
     * A fresh list of snapshots, one per task; changing it does not change the tasks.
     */
    public synchronized ArrayList<TaskInfo> getAllTask() {
        ArrayList<TaskInfo> list = new ArrayList<>();
        for (DownLoader downLoader : taskList) {
            SQLDownLoadInfo info = downLoader.getSQLDownLoadInfo();
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setTaskID(info.getTaskID());
            taskInfo.setFileName(info.getFileName());
            taskInfo.setFileSize(info.getFileSize());
            taskInfo.setDownFileSize(info.getDownloadSize());
            taskInfo.setDownloadState(downLoader.getDownLoadState());
            taskInfo.setOnDownloading(downLoader.isDownLoading());
            taskInfo.setZipOver(downLoader.isZipOver());
            list.add(taskInfo);
        }
        return list;
    }

    /**
     * One listener for every task, present and later; a new one replaces the last.
     */
    public synchronized void setAllTaskListener(DownLoadListener listener) {
        allTaskListener = listener;
        for (DownLoader downLoader : taskList) {
            downLoader.setDownLoadListener(ALL_TASK_LISTENER, listener);
        }
    }

    /**
     * A listener for one task, beside the one for all; a new one replaces the last.
     */
    public synchronized void setSingleTaskListener(String taskID, DownLoadListener listener) {
        DownLoader downLoader = getDownLoader(taskID);
        if (downLoader != null) {
            downLoader.setDownLoadListener(SINGLE_TASK_LISTENER, listener);
        }
    }

    private DownLoader getDownLoader(String taskID) {
        for (DownLoader downLoader : taskList) {
            if (downLoader.getTaskID().equals(taskID)) {
                return downLoader;
            }
        }
        return null;
    }
}
