/*
 * Mutable row object for book_bean2, with the BookBean fields minus lastchapter and recenttime. It
 * is built either by the full constructor or by the empty one plus setters. A null id lets the
 * database assign one on insert, which the DAO then copies back.
 */
package com.dradatec.androidtwelve.entity.db;

/**
 * A second recent-reading record of a book: its id, name, cover and description. One row per bookid.
 */
public class BookBean2 {
    /**
     * Null until first insert; only non-null once the row has a key.
     */
    private Long id;
    private int bookid;
    private String bookname;
    private String bookimg;
    private String bookdesc;

    public BookBean2(Long id, int bookid, String bookname, String bookimg, String bookdesc) {
        this.id = id;
        this.bookid = bookid;
        this.bookname = bookname;
        this.bookimg = bookimg;
        this.bookdesc = bookdesc;
    }

    public BookBean2() {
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

    /**
     * Prints all five fields; a null name shows as bookname='null' because null is placed inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "BookBean2{" +
                "id=" + id +
                ", bookid=" + bookid +
                ", bookname='" + bookname + '\'' +
                ", bookimg='" + bookimg + '\'' +
                ", bookdesc='" + bookdesc + '\'' +
                '}';
    }
}
