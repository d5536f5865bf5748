/*
 * Holds one search hit with its id, category, author, class, character count, intro, cover and VIP
 * value, all as strings.
 */
package com.dradatec.androidtwelve.entity;

/**
 * A book found by getsearch.
 */
public class SearchResult {

    private String bid;
    private String catename;
    private String authorname;
    private String classname;
    private String charnum;
    private String intro;
    private String midbookface;
    /**
     * Kept as text like the other fields, so comparisons are on strings, not numbers.
     */
    private String isVipBook;

    public String getBid() {
        return bid;
    }

    public String getCatename() {
        return catename;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getClassname() {
        return classname;
    }

    public String getCharnum() {
        return charnum;
    }

    public String getIntro() {
        return intro;
    }

    public String getMidbookface() {
        return midbookface;
    }

    public String getIsVipBook() {
        return isVipBook;
    }
}
