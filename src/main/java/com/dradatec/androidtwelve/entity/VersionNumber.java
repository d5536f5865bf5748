/*
 * Wraps the reply's status and a nested DataBean holding server_ver; getData returns null when no
 * data object was filled in, so check it before reading server_ver.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Server version of the offline web package (versionNumber).
 */
public class VersionNumber {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int server_ver;

        public int getServer_ver() {
            return server_ver;
        }
    }
}
