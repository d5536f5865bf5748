package com.dradatec.androidtwelve.utils;

import java.io.UnsupportedEncodingException;

/**
 * Standard Base64 (RFC 2045 alphabet, with padding) for chapter text and URL parameters.
 */
public class Base64 {

    /**
     * Line breaks and other characters outside the alphabet are skipped.
     *
     * @throws UnsupportedEncodingException never in practice; callers handle it
     */
    public static byte[] decode(String str) throws UnsupportedEncodingException {
        byte[] data = str.getBytes("US-ASCII");
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    /**
     * One line, no line breaks.
     */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
