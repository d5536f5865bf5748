/*
 * Carries a status code and, in data, the package's version, its download address and the list of
 * files it holds; the classes offer only getters.
 */
package com.dradatec.androidtwelve.offline;

import java.util.List;

/**
 * An offline package to download (Incrementpack, fullpack, lostfiles).
 */
public class OfflineEntity {

    /**
     * status stays 0 and data stays null when they are never set.
     */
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
        private String packurl;
        private List<FilelistBean> filelist;

        public String getCurrent_ver() {
            return current_ver;
        }

        public String getPackurl() {
            return packurl;
        }

        public List<FilelistBean> getFilelist() {
            return filelist;
        }

        /**
         * One file of the package: its path and its crc text.
         */
        public static class FilelistBean {

            private String file;
            private String crc;

            public String getFile() {
                return file;
            }

            public String getCrc() {
                return crc;
            }
        }
    }
}
