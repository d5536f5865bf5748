/*
 * Holds a book's detail data: a share count, display sections with a title, a number and a color,
 * and action sections with a title, icon, action, target and flag. Both section lists keep the
 * order in which they were filled.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Detail-page sections of a book (clientGetBookInfo).
 */
public class ClientBookInfo {

    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int share_times;
    private List<ShowSectionBean> show_section;
    private List<ActionSectionBean> action_section;

    public int getShare_times() {
        return share_times;
    }

    public List<ShowSectionBean> getShow_section() {
        return show_section;
    }

    public List<ActionSectionBean> getAction_section() {
        return action_section;
    }

    public static class ShowSectionBean {

        private String title;
        /**
         * A long rather than an int, so counts above 2147483647 still fit.
         */
        private long number;
        /**
         * Kept as the raw string. Any parsing into a color value is left to the caller.
         */
        private String color;

        public String getTitle() {
            return title;
        }

        public long getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }
    }

    public static class ActionSectionBean {

        private String title;
        private String icon;
        private String action;
        private String target;
        private String flag;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getAction() {
            return action;
        }

        public String getTarget() {
            return target;
        }

        public String getFlag() {
            return flag;
        }
    }
}
