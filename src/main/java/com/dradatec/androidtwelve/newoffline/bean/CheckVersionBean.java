/*
 * Holds a status code and a data block whose current_ver is the version text; neither class has
 * setters.
 */
package com.dradatec.androidtwelve.newoffline.bean;

/**
 * Current offline package version (getofflineversion).
 */
public class CheckVersionBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String current_ver;

        public String getCurrent_ver() {
            return current_ver;
        }
    }
}
