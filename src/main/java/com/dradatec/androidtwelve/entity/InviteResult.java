/*
 * Holds an invite-code submission result: a status, a message and an optional pop bean with a
 * middle message.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Reply of submitinviteCode.
 */
public class InviteResult {

    private int status;
    private String message;
    /**
     * Null when the reply sends no pop object, so guard it before calling getMid_message.
     */
    private PopBean pop;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PopBean getPop() {
        return pop;
    }

    public static class PopBean {

        private String mid_message;

        public String getMid_message() {
            return mid_message;
        }
    }
}
