/*
 * Holds one catalog row as a mutable bean of five fields, filled either all at once by the full
 * constructor or one by one through setters; no method checks or derives anything.
 */
package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

public class BookCatelog {
    /**
     * id is a boxed Long and so is null after the no-argument constructor, while bookid, a
     * primitive int, starts at 0.
     */
    private Long id;
    private int bookid;
    private String bookfile;
    private String catelogcontent;
    /**
     * addtime keeps the caller's Date object itself, so later changes to that object show through
     * getAddtime.
     */
    private Date addtime;

    public BookCatelog(Long id, int bookid, String bookfile, String catelogcontent, Date addtime) {
        this.id = id;
        this.bookid = bookid;
        this.bookfile = bookfile;
        this.catelogcontent = catelogcontent;
        this.addtime = addtime;
    }

    public BookCatelog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookfile() {
        return bookfile;
    }

    public void setBookfile(String bookfile) {
        this.bookfile = bookfile;
    }

    public String getCatelogcontent() {
        return catelogcontent;
    }

    public void setCatelogcontent(String catelogcontent) {
        this.catelogcontent = catelogcontent;
    }

    public Date getAddtime() {
        return addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }
}
