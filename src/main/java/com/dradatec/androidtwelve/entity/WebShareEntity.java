/*
 * Holds five share strings exposed through getters only; any field that was not filled in stays
 * null, so callers should check one such as shareImg before using it.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Share content of a web page.
 */
public class WebShareEntity {

    private String shareTitle;
    private String shareDes;
    private String shareUrl;
    private String shareImg;
    private String sharetype;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getSharetype() {
        return sharetype;
    }
}
