/*
 * Holds a status and a list of hot words, each with an id, a name, an is_cartoon value and a
 * related page.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Hot search words (gethotwordslist).
 */
public class HotTag {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike most reply beans here, every field has a setter, so callers can build or edit entries
     * themselves.
     */
    public static class DataBean {

        private String id;
        private String name;
        /**
         * Kept as a string rather than a boolean, so callers compare its text.
         */
        private String is_cartoon;
        private String related_page;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_cartoon() {
            return is_cartoon;
        }

        public void setIs_cartoon(String is_cartoon) {
            this.is_cartoon = is_cartoon;
        }

        public String getRelated_page() {
            return related_page;
        }

        public void setRelated_page(String related_page) {
            this.related_page = related_page;
        }
    }
}
