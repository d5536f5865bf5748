/*
 * Read-only holder for an author reply: the top level carries a status, a book total and two
 * nested beans, one for the author and a list with one entry per book. No setter or constructor
 * sets any field, so each keeps its default, 0 or null, unless something outside the class fills
 * it.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * An author and one page of the author's books (clientGetAuthorInfoAndOtherBook).
 */
public class AuthorInfo {

    private int status;
    private int totalbook;
    private AuthordataBean authordata;
    private List<BookdataBean> bookdata;

    public int getStatus() {
        return status;
    }

    public int getTotalbook() {
        return totalbook;
    }

    public AuthordataBean getAuthordata() {
        return authordata;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<BookdataBean> getBookdata() {
        return bookdata;
    }

    public static class AuthordataBean {

        private String author;
        private String authorfaceurl;
        private String isqianyuestr;

        public String getAuthor() {
            return author;
        }

        public String getAuthorfaceurl() {
            return authorfaceurl;
        }

        public String getIsqianyuestr() {
            return isqianyuestr;
        }
    }

    public static class BookdataBean {

        private String bid;
        private String catename;
        private String classname;
        /**
         * This and the hit count below arrive as text, so convert them before doing any arithmetic
         * or sorting.
         */
        private String charnum;
        private String intro;
        private String total_hit;
        private String bookfaceurl;

        public String getBid() {
            return bid;
        }

        public String getCatename() {
            return catename;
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

        public String getTotal_hit() {
            return total_hit;
        }

        public String getBookfaceurl() {
            return bookfaceurl;
        }
    }
}
