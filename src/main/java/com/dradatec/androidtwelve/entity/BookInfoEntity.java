/*
 * Holds a status, a message and a list of BookInfos records, each with text fields for a book plus
 * int chapter counters. There is no logic: each getter returns its field and each setter
 * overwrites it.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

public class BookInfoEntity {

    private int status;
    private String message;

    /**
     * Null until setData runs; getData returns this same list, not a copy.
     */
    private List<BookInfos> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BookInfos> getData() {
        return data;
    }

    public void setData(List<BookInfos> data) {
        this.data = data;
    }

    /**
     * Not static, so each BookInfos belongs to an enclosing BookInfoEntity and needs one to be
     * constructed, as in outer.new BookInfos().
     */
    public class BookInfos{
        private String bid;
        private String intro;
        /**
         * Two fields differ only by case: Author is the one getAuthor and setAuthor use, while the
         * lower-case author has no accessor in this class.
         */
        private String Author;
        private String publishstatus;
        private String tags;
        private String last_updatetime;
        private String author;
        private String last_vipupdatetime;
        private String last_time;
        /**
         * chapcount and chaporder are ints, so they read 0 when never set, unlike the String
         * fields, which read null.
         */
        private int chapcount;
        private int chaporder;
        private String catename;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String author) {
            Author = author;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public void setPublishstatus(String publishstatus) {
            this.publishstatus = publishstatus;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getLast_updatetime() {
            return last_updatetime;
        }

        public void setLast_updatetime(String last_updatetime) {
            this.last_updatetime = last_updatetime;
        }

        public String getLast_vipupdatetime() {
            return last_vipupdatetime;
        }

        public void setLast_vipupdatetime(String last_vipupdatetime) {
            this.last_vipupdatetime = last_vipupdatetime;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public int getChapcount() {
            return chapcount;
        }

        public void setChapcount(int chapcount) {
            this.chapcount = chapcount;
        }

        public int getChaporder() {
            return chaporder;
        }

        public void setChaporder(int chaporder) {
            this.chaporder = chaporder;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }
    }
}
