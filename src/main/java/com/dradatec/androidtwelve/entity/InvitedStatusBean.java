/*
 * Holds the invite dialog choice as a status, a type and a pop bean whose three texts fill the
 * dialog's top, middle and button.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Which invite dialog to show (invitedstatus); type 0 invite friends, 1 enter a code.
 */
public class InvitedStatusBean {

    private int status;
    /**
     * A primitive int, so a missing type reads as 0 and selects the first dialog variant.
     */
    private int type;
    private PopBean pop;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public PopBean getPop() {
        return pop;
    }

    /**
     * Lets a caller replace the whole pop text set, for example with local strings when the reply
     * has none.
     */
    public void setPop(PopBean pop) {
        this.pop = pop;
    }

    public static class PopBean {

        private String top_message;
        private String mid_message;
        private String btn_message;

        public String getTop_message() {
            return top_message;
        }

        public void setTop_message(String top_message) {
            this.top_message = top_message;
        }

        public String getMid_message() {
            return mid_message;
        }

        public void setMid_message(String mid_message) {
            this.mid_message = mid_message;
        }

        public String getBtn_message() {
            return btn_message;
        }

        public void setBtn_message(String btn_message) {
            this.btn_message = btn_message;
        }
    }
}
