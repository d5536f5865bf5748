package com.dradatec.androidtwelve.entity;

/**
 * An app link's action ("invite": data is the code; else data is a url).
 */
public class ApplinkData {

    private String action;
    private String data;

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
