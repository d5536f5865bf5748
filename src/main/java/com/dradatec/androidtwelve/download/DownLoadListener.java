package com.dradatec.androidtwelve.download;

import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;

/**
 * Notices of one download task. DownLoader calls them on the thread that built it (the main
 * thread), except onZipOver when the chapters are parsed from a text file on a worker thread.
 */
public interface DownLoadListener {

    /** The task started or started again. */
    void onStart(SQLDownLoadInfo sqlDownLoadInfo);

    /** More bytes arrived; the record carries the byte count so far. */
    void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    /** The task was stopped; without breakpoint support its progress is gone. */
    void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    void onError(SQLDownLoadInfo sqlDownLoadInfo);

    /** The whole file was fetched and moved to its file path. */
    void onSuccess(SQLDownLoadInfo sqlDownLoadInfo);

    /** The fetched book was unpacked into its chapter files. */
    void onZipOver(SQLDownLoadInfo sqlDownLoadInfo);
}
