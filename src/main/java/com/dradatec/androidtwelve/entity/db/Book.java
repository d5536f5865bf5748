/*
 * Holds one book record as a mutable bean. The full constructor sets all twelve fields in
 * parameter order, and the no-argument constructor leaves them at Java defaults. Each field has a
 * plain getter and setter with no checks or derived values, so whatever a caller sets is exactly
 * what it gets back.
 */
package com.dradatec.androidtwelve.entity.db;

import java.util.Date;

public class Book {
    private long id;
    private String name;
    private String author;
    private String information;
    private long categoryid;
    /**
     * isfinished is kept as a String rather than a boolean, so any value a caller passes is stored
     * as given, including null or an empty string.
     */
    private String isfinished;
    private String imageurl;
    private String categoryname;
    private long sitebookid;
    private long chaptercount;
    /**
     * The Date is stored by reference: the constructor and setUpdatedate keep the caller's object,
     * and getUpdatedate hands that same object back, so mutating it later changes this book's
     * value too.
     */
    private Date updatedate;
    private String isVip;

    /**
     * Arguments are bound by position, and several neighbours share a type (four leading Strings,
     * then long, String, String, String), so two swapped arguments of the same type compile and
     * land in the wrong fields.
     */
    public Book(long id, String name, String author, String information, long categoryid, String isfinished, String imageurl, String categoryname, long sitebookid, long chaptercount, Date updatedate, String isVip) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.information = information;
        this.categoryid = categoryid;
        this.isfinished = isfinished;
        this.imageurl = imageurl;
        this.categoryname = categoryname;
        this.sitebookid = sitebookid;
        this.chaptercount = chaptercount;
        this.updatedate = updatedate;
        this.isVip = isVip;
    }

    /**
     * With this constructor the long fields id, categoryid, sitebookid and chaptercount start at
     * 0, and the String and Date fields start at null.
     */
    public Book() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public long getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(long categoryid) {
        this.categoryid = categoryid;
    }

    public String getIsfinished() {
        return isfinished;
    }

    public void setIsfinished(String isfinished) {
        this.isfinished = isfinished;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public long getSitebookid() {
        return sitebookid;
    }

    public void setSitebookid(long sitebookid) {
        this.sitebookid = sitebookid;
    }

    public long getChaptercount() {
        return chaptercount;
    }

    public void setChaptercount(long chaptercount) {
        this.chaptercount = chaptercount;
    }

    public Date getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
