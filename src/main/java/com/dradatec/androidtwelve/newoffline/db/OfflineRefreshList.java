/*
 * Holds a urls string and an open string as a plain bean, built either through the two-argument
 * constructor or through the empty one plus setters; nothing here parses or checks either value.
 */
package com.dradatec.androidtwelve.newoffline.db;

public class OfflineRefreshList {
    private String urls;
    private String open;

    public OfflineRefreshList(String urls, String open) {
        this.urls = urls;
        this.open = open;
    }

    public OfflineRefreshList() {
    }

    @Override
    public String toString() {
        // The output begins "OfflineRefreshList{, urls=" and puts quotes around open only.
        return "OfflineRefreshList{" +
                ", urls=" + urls +
                ", open='" + open + '\'' +
                '}';
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getOpen() {
        return open;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
