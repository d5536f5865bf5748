package com.dradatec.androidtwelve.download;

/**
 * A snapshot of one download task for the download list. downloadState uses DownLoader's codes:
 * -1 not started yet, 0 downloading, 1 stopped, 2 fetched, 3 error.
 */
public class TaskInfo {
    private String taskID;
    private String fileName;
    private long fileSize;
    private long downFileSize;
    private int downloadState;
    private boolean onDownloading;
    private boolean zipOver;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownFileSize() {
        return downFileSize;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    /**
     * Whole percent fetched, e.g. 2048 of 8192 bytes gives 25; 0 while the size is unknown.
     */
    public int getProgress() {
        if (fileSize <= 0) {
            return 0;
        }
        return (int) (downFileSize * 100 / fileSize);
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isOnDownloading() {
        return onDownloading;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    public boolean isZipOver() {
        return zipOver;
    }

    public void setZipOver(boolean zipOver) {
        this.zipOver = zipOver;
    }
}
