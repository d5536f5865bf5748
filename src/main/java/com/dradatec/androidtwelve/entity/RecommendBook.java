/*
 * Holds a status, a message and a list of recommended books. Each book carries its id, category
 * name, author, class, character count, intro, cover and VIP value.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Recommended books (clientGetRecommendBook).
 */
public class RecommendBook {

    /**
     * Read this alongside the message; on an int it defaults to 0 when the key is missing.
     */
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has the same eight fields as SearchResult, so the same display code can read either type
     * field by field.
     */
    public static class DataBean {

        private String bid;
        private String catename;
        private String authorname;
        private String classname;
        private String charnum;
        private String intro;
        private String midbookface;
        /**
         * A string, not a boolean, so callers compare its text.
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
}
