/*
 * Holds a book's comment preview as two lists: ordinary comments and gonggao entries, each in its
 * own nested bean type. Nothing here assigns the fields, so they keep Java defaults unless filled
 * reflectively, for example by a JSON mapper. Callers read the lists through the getters. The only
 * value they can change afterwards is a comment's zan_amount.
 */
package com.dradatec.androidtwelve.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Comment preview of a book (clientGetBookComment): notices and comments.
 */
public class BookComment {

    /**
     * Null when the reply carries no such key, because no constructor or setter assigns it. Check
     * for null before iterating; an empty list and a missing list are different cases.
     */
    private List<CommentListBean> comment_list;
    private List<GonggaoListBean> gonggao_list;

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public List<GonggaoListBean> getGonggao_list() {
        return gonggao_list;
    }

    /**
     * Implements Serializable, and every field is a String, int or boolean, so a whole comment
     * bean can be passed on through Java serialization without any conversion.
     */
    public static class CommentListBean implements Serializable {

        private String comment_id;
        private String bid;
        private String nickname;
        private String avatar;
        private int level;
        /**
         * A primitive boolean, so a missing value reads as false rather than null.
         */
        private boolean isauthor;
        private String highlight_flag;
        private String content;
        private String zan_amount;
        private String reply_amount;
        private String creation_date;

        public String getComment_id() {
            return comment_id;
        }

        public String getBid() {
            return bid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public boolean isIsauthor() {
            return isauthor;
        }

        public String getHighlight_flag() {
            return highlight_flag;
        }

        public String getContent() {
            return content;
        }

        public String getZan_amount() {
            return zan_amount;
        }

        /**
         * This is the only setter in the class, and the count is held as text. Raising "12" by one
         * means parsing it to 12, adding 1 and storing "13". Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        public void setZan_amount(String zan_amount) {
            this.zan_amount = zan_amount;
        }

        public String getReply_amount() {
            return reply_amount;
        }

        public String getCreation_date() {
            return creation_date;
        }
    }

    /**
     * Carries the same fields as a comment bean, plus comment_type and active_id, but has no
     * highlight_flag. It has no setter, so its values are read-only once filled.
     */
    public static class GonggaoListBean implements Serializable {

        private String comment_id;
        private String bid;
        private String comment_type;
        private String active_id;
        private String nickname;
        private String avatar;
        private int level;
        private boolean isauthor;
        private String content;
        private String zan_amount;
        private String reply_amount;
        private String creation_date;

        public String getComment_id() {
            return comment_id;
        }

        public String getBid() {
            return bid;
        }

        public String getComment_type() {
            return comment_type;
        }

        public String getActive_id() {
            return active_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public boolean isIsauthor() {
            return isauthor;
        }

        public String getContent() {
            return content;
        }

        public String getZan_amount() {
            return zan_amount;
        }

        public String getReply_amount() {
            return reply_amount;
        }

        public String getCreation_date() {
            return creation_date;
        }
    }
}
