/*
 * Holds a status and a list of suggested books, each with an id, a category name, a cover and a
 * lastday_pv value.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Books suggested on the search page (getRecommendSearch).
 */
public class RecommendSearchBean {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String bid;
        private String catename;
        private String cover;
        /**
         * Kept as text, so sorting by it numerically needs parsing first; as text, "9" sorts after
         * "10".
         */
        private String lastday_pv;

        public String getBid() {
            return bid;
        }

        public String getCatename() {
            return catename;
        }

        public String getCover() {
            return cover;
        }

        public String getLastday_pv() {
            return lastday_pv;
        }
    }
}
