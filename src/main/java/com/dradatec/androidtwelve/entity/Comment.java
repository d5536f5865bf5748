/*
 * Holds the status code and message that come back after a comment is added.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Reply of addComment.
 */
public class Comment {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
