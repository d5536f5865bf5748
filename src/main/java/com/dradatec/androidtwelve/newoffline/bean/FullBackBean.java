/*
 * Carries a status code and, in data, the package's version, download address, signature, update
 * flag and three lists; both classes expose only getters.
 */
package com.dradatec.androidtwelve.newoffline.bean;

import java.util.List;

/**
 * A full offline package to download (offlinefullpack).
 */
public class FullBackBean {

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
        private String sign;
        private String force_update;
        private List<String> update_list;
        private List<String> router_list;
        /**
         * Each entry pairs a file path in the package with its crc text; a list that is never set
         * stays null.
         */
        private List<FilelistBean> filelist;

        public String getCurrent_ver() {
            return current_ver;
        }

        public String getPackurl() {
            return packurl;
        }

        public String getSign() {
            return sign;
        }

        public String getForce_update() {
            return force_update;
        }

        public List<String> getUpdate_list() {
            return update_list;
        }

        public List<String> getRouter_list() {
            return router_list;
        }

        public List<FilelistBean> getFilelist() {
            return filelist;
        }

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
