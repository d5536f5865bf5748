/*
 * Holds one ranked book in public fields set by a single constructor, with two accessors derived
 * from those fields.
 */
package com.dradatec.androidtwelve.entity;

public class RankListEntity {

    public int bookid;

    public String getImgUrl() {
        // imageurl must be non-null because startsWith is called on it directly. A value beginning
        // with "/book" gets a fixed host prefix, so "/book/1.jpg" returns as that host followed by
        // "/book/1.jpg"; any other value is returned as is.
        if (imageurl.startsWith("/book")) {
            return "http://www.hszw.com" + imageurl;
        }
        return imageurl;
    }

    public String getBookName() {
        return name;
    }

    public String name;
    public String author;
    public String information;
    public int rownum;
    public int ratingcount;
    public int category_id;
    public double ratingpoint;
    public String imageurl;
    public int yestodayrank;
    public String isfinished;
    /**
     * intro is not a constructor parameter, so it stays null until assigned directly.
     */
    public String intro;


    public RankListEntity(String name, String author, String information, int bookid, int rownum,
                          int ratingcount, int category_id, double ratingpoint, String imageurl, int
                                  yestodayrank, String isfinished) {
        this.bookid = bookid;
        this.name = name;
        this.author = author;
        this.information = information;
        this.rownum = rownum;
        this.ratingcount = ratingcount;
        this.category_id = category_id;
        this.ratingpoint = ratingpoint;
        this.imageurl = imageurl;
        this.yestodayrank = yestodayrank;
        this.isfinished = isfinished;
    }
}
