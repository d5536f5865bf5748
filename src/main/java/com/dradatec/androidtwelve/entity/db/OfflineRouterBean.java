package com.dradatec.androidtwelve.entity.db;

/**
 * One offline route: the page key and the file of the offline package that serves it. The key is
 * the primary key.
 */
public class OfflineRouterBean {
    private String key;
    private String filename;

    public OfflineRouterBean(String key, String filename) {
        this.key = key;
        this.filename = filename;
    }

    public OfflineRouterBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
