/*
 * Holds one page of store feed items nested three levels deep: the entity, then a data bean, then
 * a list of content beans. Each content bean carries a book id, category name, intro, cover,
 * counts, a pool title and color, and tags, all as strings.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * One page of the book-store feed (getFlowInformation).
 */
public class FlowBooksEntity {

    /**
     * Can be null. Reaching the items means checking getData(), then getContent(), before
     * iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The feed items, in the order they were filled. This is null, not empty, when the key is
         * absent.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String bid;
            private String catename;
            private String intro;
            private String faceurl;
            /**
             * Charnum and total_fav are strings, so any numeric formatting or sorting has to parse
             * them first.
             */
            private String charnum;
            private String total_fav;
            private String pool_title;
            private String poolnamecolor;
            private String tags;

            public String getBid() {
                return bid;
            }

            public String getCatename() {
                return catename;
            }

            public String getIntro() {
                return intro;
            }

            public String getFaceurl() {
                return faceurl;
            }

            public String getCharnum() {
                return charnum;
            }

            public String getTotal_fav() {
                return total_fav;
            }

            public String getPool_title() {
                return pool_title;
            }

            public String getPoolnamecolor() {
                return poolnamecolor;
            }

            public String getTags() {
                return tags;
            }
        }
    }
}
