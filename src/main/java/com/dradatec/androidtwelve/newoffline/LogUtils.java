/*
 * Wraps android.util.Log so that each call is dropped unless isDebug is true, and otherwise tags
 * the message with the calling class, method and source line. Every public method takes the same
 * two steps: check the flag, then build the tag from the stack and hand it to the matching Log
 * level.
 */
package com.dradatec.androidtwelve.newoffline;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    private LogUtils() {
    }

    /**
     * Nothing in this class sets the flag, and a static boolean starts false, so logging stays off
     * until it is changed here.
     */
    private static boolean isDebug;
    /**
     * Public and mutable; when it is null or empty, tags carry no prefix.
     */
    public static String customTagPrefix = "call_log";

    private static String generateTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String caller_class_name = caller.getClassName();
        // lastIndexOf returns -1 for a class with no package, so the +1 keeps the whole name.
        String callerClazzName = caller_class_name.substring(caller_class_name
                .lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
        return tag;
    }

    public static void d(String content) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.d(tag, content);
    }

    public static void d(String content, Throwable tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.d(tag, content, tr);
    }

    public static void e(String content) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.e(tag, content);
    }

    public static void e(String content, String tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.e(tag, tr);
    }

    public static void e(String content, String tr, Exception tr1) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.e(tag, tr);
    }

    public static void e(String content, String tr, Error tr1) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.e(tag, tr);
    }

    public static void e(String content, String tr, Throwable tr1) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.e(tag, tr);
    }

    public static void i(String content) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.i(tag, content);
    }

    public static void i(String content, Throwable tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.i(tag, content, tr);
    }

    public static void v(String content) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.v(tag, content);
    }

    public static void v(String content, Throwable tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.v(tag, content, tr);
    }

    public static void w(String content) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.w(tag, content);
    }

    public static void w(String content, Throwable tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.w(tag, content, tr);
    }

    public static void w(Throwable tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.w(tag, tr);
    }

    public static void wtf(String content) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.wtf(tag, content);
    }

    public static void wtf(String content, Throwable tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.wtf(tag, content, tr);
    }

    public static void wtf(Throwable tr) {
        if (!isDebug)
            return;
        String tag = generateTag();
        Log.wtf(tag, tr);
    }
}
