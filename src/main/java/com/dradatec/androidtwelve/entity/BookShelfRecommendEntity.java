/*
 * Wraps a list of recommended books, each carrying its id, title, description and cover address,
 * all as strings.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Books recommended on the shelf (getBookShelfRecommend).
 */
public class BookShelfRecommendEntity {

    /**
     * Null when the reply lacks the key. An empty list means no recommendations, while null means
     * no data was filled in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String bid;
        private String title;
        private String desc;
        private String faceurl;

        public String getBid() {
            return bid;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getFaceurl() {
            return faceurl;
        }
    }
}
