/*
 * Holds one chapter record as a mutable bean of ten fields, set through the full constructor or
 * through setters and read back unchanged by the getters. Its toString builds a one-line text from
 * the stored fields without changing them.
 */
package com.dradatec.androidtwelve.entity.db;

public class BookChapter {
    private long id;
    private String chaptername;
    private int bookid;
    private int isvipchapter;
    private int category_id;
    /**
     * The neighbouring chapter ids are Strings, unlike this chapter's long id, so they are stored
     * as given with no parsing and no reference to another BookChapter object.
     */
    private String previouschapterid;
    private String nextchapterid;
    private String chaptercategoryname;
    private int isorder;
    /**
     * The field name starts with a capital I, so the constructor and setIsVipBook assign it
     * without this., relying on the parameter isVipBook differing only in case; renaming the field
     * to isVipBook would turn those lines into a parameter assigning to itself and leave the field
     * at 0.
     */
    private int IsVipBook;

    public BookChapter(long id, String chaptername, int bookid, int isvipchapter, int category_id, String previouschapterid, String nextchapterid, String chaptercategoryname, int isorder, int isVipBook) {
        this.id = id;
        this.chaptername = chaptername;
        this.bookid = bookid;
        this.isvipchapter = isvipchapter;
        this.category_id = category_id;
        this.previouschapterid = previouschapterid;
        this.nextchapterid = nextchapterid;
        this.chaptercategoryname = chaptercategoryname;
        this.isorder = isorder;
        IsVipBook = isVipBook;
    }

    /**
     * Joins the fields into text such as BookChapter{id=5, chaptername='One', bookid=3, ...}.
     * String fields are wrapped in single quotes and print as null when unset, and IsVipBook does
     * not appear in the text.
     */
    @Override
    public String toString() {
        return "BookChapter{" +
                "id=" + id +
                ", chaptername='" + chaptername + '\'' +
                ", bookid=" + bookid +
                ", isvipchapter=" + isvipchapter +
                ", category_id=" + category_id +
                ", previouschapterid='" + previouschapterid + '\'' +
                ", nextchapterid='" + nextchapterid + '\'' +
                ", chaptercategoryname='" + chaptercategoryname + '\'' +
                ", isorder=" + isorder +
                '}';
    }

    /**
     * After this constructor every int and the long id are 0 and all four String fields are null.
     */
    public BookChapter() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getIsvipchapter() {
        return isvipchapter;
    }

    public void setIsvipchapter(int isvipchapter) {
        this.isvipchapter = isvipchapter;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getPreviouschapterid() {
        return previouschapterid;
    }

    public void setPreviouschapterid(String previouschapterid) {
        this.previouschapterid = previouschapterid;
    }

    public String getNextchapterid() {
        return nextchapterid;
    }

    public void setNextchapterid(String nextchapterid) {
        this.nextchapterid = nextchapterid;
    }

    public String getChaptercategoryname() {
        return chaptercategoryname;
    }

    public void setChaptercategoryname(String chaptercategoryname) {
        this.chaptercategoryname = chaptercategoryname;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public int getIsVipBook() {
        return IsVipBook;
    }

    public void setIsVipBook(int isVipBook) {
        IsVipBook = isVipBook;
    }
}
