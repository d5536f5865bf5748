/*
 * Holds one bookmark record as a mutable bean of ten fields, filled by the full constructor or
 * through setters and read back unchanged. No method validates or derives a value.
 */
package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

public class BookMark {
    /**
     * id is a nullable Long, unlike the primitive int fields pos, chapterid and bookid, which are
     * 0 after the no-argument constructor.
     */
    private Long id;
    private String markname;
    private String bookmd5;
    private int pos;
    private int chapterid;
    private String info;
    /**
     * progress is a float with no range check, so any value the caller passes is stored as is,
     * including a negative one or NaN.
     */
    private float progress;
    private String filepath;
    private int bookid;
    /**
     * addtime keeps the caller's Date object itself, so later changes to that object show through
     * getAddtime.
     */
    private Date addtime;

    /**
     * pos, chapterid and bookid are all ints and are bound by position, so mixing two of them up
     * compiles without error.
     */
    public BookMark(Long id, String markname, String bookmd5, int pos, int chapterid, String info, float progress, String filepath, int bookid, Date addtime) {
        this.id = id;
        this.markname = markname;
        this.bookmd5 = bookmd5;
        this.pos = pos;
        this.chapterid = chapterid;
        this.info = info;
        this.progress = progress;
        this.filepath = filepath;
        this.bookid = bookid;
        this.addtime = addtime;
    }

    public BookMark() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMarkname() {
        return markname;
    }

    public void setMarkname(String markname) {
        this.markname = markname;
    }

    public String getBookmd5() {
        return bookmd5;
    }

    public void setBookmd5(String bookmd5) {
        this.bookmd5 = bookmd5;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public Date getAddtime() {
        return addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }
}
