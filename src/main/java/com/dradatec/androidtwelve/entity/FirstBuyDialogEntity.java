/*
 * Holds a first-purchase offer as a status plus a nested bean with an image address, a click
 * address, a type and a show position, all as strings.
 */
package com.dradatec.androidtwelve.entity;

/**
 * First-purchase offer (getFirstBuyDialog).
 */
public class FirstBuyDialogEntity {

    private int status;
    /**
     * Null when the reply carries no offer, so test it before reading the image or click address.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imgurl;
        private String clickurl;
        private String type;
        private String showposition;

        public String getImgurl() {
            return imgurl;
        }

        public String getClickurl() {
            return clickurl;
        }

        public String getType() {
            return type;
        }

        public String getShowposition() {
            return showposition;
        }
    }
}
