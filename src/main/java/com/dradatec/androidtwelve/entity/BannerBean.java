/*
 * Holds the banner list; each DataBean pairs two strings, imgurl and clickurl, with getters only,
 * so their values come from outside the class.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Home banners (getHomeBanner).
 */
public class BannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String imgurl;
        private String clickurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getClickurl() {
            return clickurl;
        }
    }
}
