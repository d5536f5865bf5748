package com.dradatec.androidtwelve.entity;

/**
 * Reply of uploadUrl: the new avatar address.
 */
public class UploadResult {

    private int status;
    private String message;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
