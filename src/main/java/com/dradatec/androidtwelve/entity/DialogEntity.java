/*
 * Carries a single int status from the reply, which defaults to 0 when absent.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Reply of getusercentertanchuang.
 */
public class DialogEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
