package com.dradatec.androidtwelve.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hashes of text.
 */
public class CipherUtils {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex characters.
     */
    public static String md5(String input) {
        return MD5.getMessageDigest(input.getBytes(StandardCharsets.UTF_8));
    }
}
