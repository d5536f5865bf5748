/*
 * Holds the parsed JSON reply for a zengling offline package. It has the same shape as the full
 * package model, except that its file list comes from the filelist key. Gson sets each field by
 * reflection from the matching JSON key, so renaming a field that has no SerializedName changes
 * which key it reads.
 */
package com.dradatec.androidtwelve.offline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 离线资源包zengling
 */
public class OfflinePackageZengling {

    /**
     * Defaults to 0 when the reply omits the status key, since Gson only overwrites fields whose
     * keys are present.
     */
    private int status;
    /**
     * Left null if the reply carries no data object, so every read of version, URL or list must go
     * through a null check.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String current_ver;
        private String packurl;
        private CrcBean crc;
        private String sign;
        /**
         * Null rather than empty when the filelist key is absent. An empty JSON array gives an
         * empty list instead.
         */
        private List<String> filelist;

        public String getCurrent_ver() {
            return current_ver;
        }

        public void setCurrent_ver(String current_ver) {
            this.current_ver = current_ver;
        }

        public String getPackurl() {
            return packurl;
        }

        public void setPackurl(String packurl) {
            this.packurl = packurl;
        }

        public CrcBean getCrc() {
            return crc;
        }

        public void setCrc(CrcBean crc) {
            this.crc = crc;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<String> getFilelist() {
            return filelist;
        }

        public void setFilelist(List<String> filelist) {
            this.filelist = filelist;
        }

        /**
         * The fields are declared in a different order from the full model's crc object, but Gson
         * matches them by key name, so order has no effect on parsing.
         */
        public static class CrcBean {

            /**
             * The explicit key names are needed because path-like keys with slashes and dots
             * cannot be Java identifiers.
             */
            @SerializedName("js/functions.js")
            private String jsFunctionsJs;
            @SerializedName("js/jquery-2.2.0.min.js")
            private String jsJquery220MinJs;
            @SerializedName("chapter.html")
            private String chapterHtml;
            @SerializedName("category.html")
            private String categoryHtml;
            @SerializedName("fensi.html")
            private String fensiHtml;

            public String get_$JsFunctionsJs305() {
                return jsFunctionsJs;
            }

            public void set_$JsFunctionsJs305(String jsFunctionsJs) {
                this.jsFunctionsJs = jsFunctionsJs;
            }

            public String get_$JsJquery220MinJs100() {
                return jsJquery220MinJs;
            }

            public void set_$JsJquery220MinJs100(String jsJquery220MinJs) {
                this.jsJquery220MinJs = jsJquery220MinJs;
            }

            public String get_$ChapterHtml186() {
                return chapterHtml;
            }

            public void set_$ChapterHtml186(String chapterHtml) {
                this.chapterHtml = chapterHtml;
            }

            public String get_$CategoryHtml124() {
                return categoryHtml;
            }

            public void set_$CategoryHtml124(String categoryHtml) {
                this.categoryHtml = categoryHtml;
            }

            public String get_$FensiHtml110() {
                return fensiHtml;
            }

            public void set_$FensiHtml110(String fensiHtml) {
                this.fensiHtml = fensiHtml;
            }
        }
    }
}
