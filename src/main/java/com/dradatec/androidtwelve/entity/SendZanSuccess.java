/*
 * Holds only the int status from sending a flower, which defaults to 0 when absent.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Reply of clientSendFlower.
 */
public class SendZanSuccess {

    private int status;

    public int getStatus() {
        return status;
    }
}
