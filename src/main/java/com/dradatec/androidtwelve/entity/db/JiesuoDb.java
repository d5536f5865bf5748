/*
 * Holds one JiesuoDb record as a mutable bean of five fields, set by the full constructor or
 * through setters, with no id field of its own.
 */
package com.dradatec.androidtwelve.entity.db;

public class JiesuoDb {
    private String bid;
    /**
     * num and chaping_num are boxed Integers and are null after the no-argument constructor.
     * Unboxing one into an int before it is set, for example int n = getNum(), therefore throws
     * NullPointerException.
     */
    private Integer num;
    private String chapter_iid;
    /**
     * date_cur is stored as a String with no date parsing or format check.
     */
    private String date_cur;
    private Integer chaping_num;

    public JiesuoDb(String bid, Integer num, String chapter_iid, String date_cur, Integer chaping_num) {
        this.bid = bid;
        this.num = num;
        this.chapter_iid = chapter_iid;
        this.date_cur = date_cur;
        this.chaping_num = chaping_num;
    }

    public JiesuoDb() {
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getChapter_iid() {
        return chapter_iid;
    }

    public void setChapter_iid(String chapter_iid) {
        this.chapter_iid = chapter_iid;
    }

    public String getDate_cur() {
        return date_cur;
    }

    public void setDate_cur(String date_cur) {
        this.date_cur = date_cur;
    }

    public Integer getChaping_num() {
        return chaping_num;
    }

    public void setChaping_num(Integer chaping_num) {
        this.chaping_num = chaping_num;
    }

}
