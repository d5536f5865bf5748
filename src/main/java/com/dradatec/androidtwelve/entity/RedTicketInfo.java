package com.dradatec.androidtwelve.entity;

/**
 * Red-ticket line of a book (clientGetRedTicketInfo).
 */
public class RedTicketInfo {

    private String data;

    public String getData() {
        return data;
    }
}
