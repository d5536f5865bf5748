/*
 * Holds only the message from sending a red ticket.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Reply of clientSendRedTicket.
 */
public class SendRedTicket {

    private String message;

    public String getMessage() {
        return message;
    }
}
