package com.dradatec.androidtwelve.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments (getcomment).
 */
public class AllComment {

    private int status;
    private int totalpage;
    private int pagenum;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public int getPagenum() {
        return pagenum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String comment_id;
        private String bid;
        private String comment_type;
        private String chaptername;
        private String nickname;
        private String avatar;
        private int level;
        private boolean isauthor;
        private String highlight_flag;
        private String content;
        private String zan_amount;
        private String reply_amount;
        private String creation_date;
        private String doublesort;
        private String gonggaoisfinished;
        private String active_id;
        private String active_title;
        private String theme;
        private String end_time;
        private String proname;
        private String pronum;
        private String propic;
        private String procontent;

        public String getComment_id() {
            return comment_id;
        }

        public String getBid() {
            return bid;
        }

        public String getComment_type() {
            return comment_type;
        }

        public String getChaptername() {
            return chaptername;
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

        public void setZan_amount(String zan_amount) {
            this.zan_amount = zan_amount;
        }

        public String getReply_amount() {
            return reply_amount;
        }

        public String getCreation_date() {
            return creation_date;
        }

        public String getDoublesort() {
            return doublesort;
        }

        public String getGonggaoisfinished() {
            return gonggaoisfinished;
        }

        public String getActive_id() {
            return active_id;
        }

        public String getActive_title() {
            return active_title;
        }

        public String getTheme() {
            return theme;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getProname() {
            return proname;
        }

        public String getPronum() {
            return pronum;
        }

        public String getPropic() {
            return propic;
        }

        public String getProcontent() {
            return procontent;
        }
    }
}
