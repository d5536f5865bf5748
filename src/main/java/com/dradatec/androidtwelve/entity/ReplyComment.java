/*
 * Wraps a list of replies, each with a nickname, avatar, author flag, highlight flag, content and
 * date.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Replies to a comment.
 */
public class ReplyComment {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Holds the same display fields as a comment bean, but without ids or counts, so a reply
     * cannot be addressed or counted on its own.
     */
    public static class ListBean {

        private String nickname;
        private String avatar;
        private boolean isauthor;
        private String highlight_flag;
        private String content;
        private String creation_date;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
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

        public String getCreation_date() {
            return creation_date;
        }
    }
}
