/*
 * Holds one entry per shelf book, pairing the book's site id with its chapter count. Callers can
 * compare that count against a stored count to spot new chapters.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Chapter counts of shelf books (checkAllBookUpdate).
 */
public class BookEntityUpdate {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String siteBookID;
        /**
         * An int, so a missing count reads as 0 rather than failing.
         */
        private int chapterCount;

        public String getSiteBookID() {
            return siteBookID;
        }

        public int getChapterCount() {
            return chapterCount;
        }
    }
}
