/*
 * Describes one book's download state for display: id, name, cover, file size, chapter counts,
 * several int flags, a status and the next chapter id. Callers build it field by field through the
 * setters, and list views read it back through the getters.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A book's download record as the download lists show it (filled from BookDownload rows).
 */
public class DownloadEntity {

    private int bookid;
    private String bookname;
    private String coverImg;
    /**
     * A long, so sizes past the int limit of about 2 GB are still exact.
     */
    private long fileSize;
    /**
     * Total chapters. Together with nownum it gives progress; for example, 30 of 120 is 25
     * percent. Check for a total of 0 before dividing.
     */
    private int totalnum;
    private int nownum;
    /**
     * Finish, onlyfree and isQuanben are flags stored as ints rather than booleans, so callers
     * compare them against numbers.
     */
    private int finish;
    private int onlyfree;
    private int isQuanben;
    private int status;
    private String nextChapterId;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public int getNownum() {
        return nownum;
    }

    public void setNownum(int nownum) {
        this.nownum = nownum;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getOnlyfree() {
        return onlyfree;
    }

    public void setOnlyfree(int onlyfree) {
        this.onlyfree = onlyfree;
    }

    public int getIsQuanben() {
        return isQuanben;
    }

    public void setIsQuanben(int isQuanben) {
        this.isQuanben = isQuanben;
    }

    public int getStatus() {
        return status;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }
}
