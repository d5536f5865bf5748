/*
 * Holds five int counts behind getters with no setters, so this class offers no way to change them
 * once filled in; any count not filled in reads as 0.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Message and red-dot counts of the user (getUserMsgNum).
 */
public class UserMessageEntity {

    private int status;
    private int client_point;
    private int has_point;
    private int mymsgnum;
    private int specmsgnum;

    public int getStatus() {
        return status;
    }

    public int getClient_point() {
        return client_point;
    }

    public int getHas_point() {
        return has_point;
    }

    public int getMymsgnum() {
        return mymsgnum;
    }

    public int getSpecmsgnum() {
        return specmsgnum;
    }
}
