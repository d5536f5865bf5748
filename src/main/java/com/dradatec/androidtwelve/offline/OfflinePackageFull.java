/*
 * Holds the parsed JSON reply for a full offline package: an int status and a data object with a
 * version string, a package URL, a sign string, a list of file names, and a crc object holding one
 * string per fixed file path. Gson fills the fields by reflection, so each JSON key must match a
 * field name or its SerializedName value. The accessor names play no part in parsing.
 */
package com.dradatec.androidtwelve.offline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 离线资源包fullzip
 */
public class OfflinePackageFull {

    /**
     * Stays 0 when the reply has no status key, because Gson leaves unmatched primitive fields at
     * their default value.
     */
    private int status;
    /**
     * Null when the reply has no data object, so check it before reading any version, URL or file
     * field.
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
         * Read from the full_filelist key. The zengling model reads a list of the same type from a
         * key named filelist instead.
         */
        private List<String> full_filelist;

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

        public List<String> getFull_filelist() {
            return full_filelist;
        }

        public void setFull_filelist(List<String> full_filelist) {
            this.full_filelist = full_filelist;
        }

        /**
         * Only the five listed paths are captured. Gson ignores any other key inside the crc
         * object, and a listed path missing from the reply leaves its field null.
         */
        public static class CrcBean {

            /**
             * SerializedName is required here because keys containing dots and slashes cannot be
             * written as Java field names.
             */
            @SerializedName("chapter.html")
            private String chapterHtml;
            @SerializedName("category.html")
            private String categoryHtml;
            @SerializedName("fensi.html")
            private String fensiHtml;
            @SerializedName("js/jquery-2.2.0.min.js")
            private String jsJquery220MinJs;
            @SerializedName("js/functions.js")
            private String jsFunctionsJs;

            public String get_$ChapterHtml182() {
                return chapterHtml;
            }

            public void set_$ChapterHtml182(String chapterHtml) {
                this.chapterHtml = chapterHtml;
            }

            public String get_$CategoryHtml249() {
                return categoryHtml;
            }

            public void set_$CategoryHtml249(String categoryHtml) {
                this.categoryHtml = categoryHtml;
            }

            public String get_$FensiHtml130() {
                return fensiHtml;
            }

            public void set_$FensiHtml130(String fensiHtml) {
                this.fensiHtml = fensiHtml;
            }

            public String get_$JsJquery220MinJs240() {
                return jsJquery220MinJs;
            }

            public void set_$JsJquery220MinJs240(String jsJquery220MinJs) {
                this.jsJquery220MinJs = jsJquery220MinJs;
            }

            public String get_$JsFunctionsJs69() {
                return jsFunctionsJs;
            }

            public void set_$JsFunctionsJs69(String jsFunctionsJs) {
                this.jsFunctionsJs = jsFunctionsJs;
            }
        }
    }
}
