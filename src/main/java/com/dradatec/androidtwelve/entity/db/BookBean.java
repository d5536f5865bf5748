/*
 * Mutable row object for book_bean, with a full constructor for building from a database row and
 * an empty one for filling through setters. id is a Long so it can be null before the first
 * insert, after which the DAO writes the assigned row id into it.
 */
package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

/**
 * A book in the recent-reading list: its id, name, cover, description, the chapter last read and
 * when it was last read. One row per bookid.
 */
public class BookBean {
    /**
     * Null until the object is first inserted; a null id leaves the key to SQLite, which picks the
     * next row id.
     */
    private Long id;
    private int bookid;
    private String bookname;
    private String bookimg;
    private String bookdesc;
    /**
     * Primitive int, so it is never null and maps to a NOT NULL column; it defaults to 0 when
     * built with the empty constructor.
     */
    private int lastchapter;
    /**
     * Stored as epoch milliseconds; a null value is kept as NULL in the row.
     */
    private Date recenttime;

    public BookBean(Long id, int bookid, String bookname, String bookimg, String bookdesc, int lastchapter, Date recenttime) {
        this.id = id;
        this.bookid = bookid;
        this.bookname = bookname;
        this.bookimg = bookimg;
        this.bookdesc = bookdesc;
        this.lastchapter = lastchapter;
        this.recenttime = recenttime;
    }

    public BookBean() {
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

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookimg() {
        return bookimg;
    }

    public void setBookimg(String bookimg) {
        this.bookimg = bookimg;
    }

    public String getBookdesc() {
        return bookdesc;
    }

    public void setBookdesc(String bookdesc) {
        this.bookdesc = bookdesc;
    }

    public int getLastchapter() {
        return lastchapter;
    }

    public void setLastchapter(int lastchapter) {
        this.lastchapter = lastchapter;
    }

    public Date getRecenttime() {
        return recenttime;
    }

    public void setRecenttime(Date recenttime) {
        this.recenttime = recenttime;
    }

    /**
     * Lists every field for logging; a null string prints inside its quotes, so an unset name
     * shows as bookname='null'.
     */
    @Override
    public String toString() {
        return "BookBean{" +
                "id=" + id +
                ", bookid=" + bookid +
                ", bookname='" + bookname + '\'' +
                ", bookimg='" + bookimg + '\'' +
                ", bookdesc='" + bookdesc + '\'' +
                ", lastchapter=" + lastchapter +
                ", recenttime=" + recenttime +
                '}';
    }
}
