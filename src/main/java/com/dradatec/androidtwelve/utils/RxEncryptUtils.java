package com.dradatec.androidtwelve.utils;

/**
 * Hex helpers that MyApplication uses to build the client id from the device id.
 */
public class RxEncryptUtils {

    /**
     * The first character of str, as a string.
     */
    public static String firstChar(String str) {
        return str.substring(0, 1);
    }

    /**
     * Reads str as a hexadecimal number and gives its value in decimal digits: "a" gives "10",
     * "0" gives "0".
     *
     * @throws NumberFormatException when str is not hexadecimal
     */
    public static String str2HexStr(String str) {
        return String.valueOf(Long.parseLong(str, 16));
    }

    /**
     * The reverse of str2HexStr: the decimal number in str written in lower-case hexadecimal. "10"
     * gives "a", "16" gives "10".
     *
     * @throws NumberFormatException when str is not a decimal number
     */
    public static String strHex2Str(String str) {
        return Long.toHexString(Long.parseLong(str));
    }

    /**
     * str with insert placed before the character at position index (index = length appends).
     */
    public static String insertString(String str, int index, String insert) {
        return new StringBuilder(str).insert(index, insert).toString();
    }
}
