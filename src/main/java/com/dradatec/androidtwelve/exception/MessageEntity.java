/*
 * Plain mutable holder for a message text, a status code and one extra integer parameter.
 */
package com.dradatec.androidtwelve.exception;

public class MessageEntity  {
    public String message;

    public int status;

    public int intParam1;
}
