/*
 * Holds share data: a title, a description, an image address and a target address, all as strings.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Share content a web page hands over.
 */
public class ShareBean {

    private String title;
    private String desc;
    private String img_url;
    private String target_url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTarget_url() {
        return target_url;
    }
}
