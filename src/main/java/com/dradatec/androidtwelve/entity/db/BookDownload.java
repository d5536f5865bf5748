/*
 * Holds one download record as a mutable bean of fourteen fields, set by the full constructor in
 * parameter order or one by one through setters. Getters return the stored values unchanged. No
 * method checks that the counts agree with each other or computes anything from them.
 */
package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

public class BookDownload {
    /**
     * There is no separate id field. bookid is a primitive long and is 0 after the no-argument
     * constructor.
     */
    private long bookid;
    /**
     * totalnum and nownum are independent ints with no bound between them, so a nownum of 12 with
     * a totalnum of 10, or a negative value, is stored as given.
     */
    private int totalnum;
    private int nownum;
    private int finish;
    private String bookname;
    private Date addtime;
    /**
     * nextChapterId is a String while bookid is a long; it is stored without parsing.
     */
    private String nextChapterId;
    private int onlyfree;
    private Date updatetime;
    private int keyid1;
    private String keyinfor1;
    private String coverimg;
    /**
     * filesize is a long, so values above the int limit of 2147483647 fit without overflow.
     */
    private long filesize;
    private int quanben;

    /**
     * Arguments are bound by position. totalnum, nownum and finish are three ints in a row, and
     * the Strings and Dates also repeat, so swapping two neighbours of one type compiles and
     * stores values in the wrong fields.
     */
    public BookDownload(long bookid, int totalnum, int nownum, int finish, String bookname, Date addtime, String nextChapterId, int onlyfree, Date updatetime, int keyid1, String keyinfor1, String coverimg, long filesize, int quanben) {
        this.bookid = bookid;
        this.totalnum = totalnum;
        this.nownum = nownum;
        this.finish = finish;
        this.bookname = bookname;
        this.addtime = addtime;
        this.nextChapterId = nextChapterId;
        this.onlyfree = onlyfree;
        this.updatetime = updatetime;
        this.keyid1 = keyid1;
        this.keyinfor1 = keyinfor1;
        this.coverimg = coverimg;
        this.filesize = filesize;
        this.quanben = quanben;
    }

    /**
     * Every int and long field starts at 0 here, and all Strings and both Dates start at null.
     */
    public BookDownload() {
    }

    public long getBookid() {
        return bookid;
    }

    public void setBookid(long bookid) {
        this.bookid = bookid;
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

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public Date getAddtime() {
        return addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public int getOnlyfree() {
        return onlyfree;
    }

    public void setOnlyfree(int onlyfree) {
        this.onlyfree = onlyfree;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public int getKeyid1() {
        return keyid1;
    }

    public void setKeyid1(int keyid1) {
        this.keyid1 = keyid1;
    }

    public String getKeyinfor1() {
        return keyinfor1;
    }

    public void setKeyinfor1(String keyinfor1) {
        this.keyinfor1 = keyinfor1;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }


    public int getQuanben() {
        return quanben;
    }

    public void setQuanben(int quanben) {
        this.quanben = quanben;
    }
}
