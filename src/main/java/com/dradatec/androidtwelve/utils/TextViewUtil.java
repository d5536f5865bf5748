/*
 * Rewraps a TextView's text by inserting a line break wherever the next character would overflow
 * the view's width minus its padding, as measured by the view's Paint.
 */
package com.dradatec.androidtwelve.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * Lines that fit are kept whole. Longer lines are rebuilt one character at a time, breaking
     * before the character that overflows and measuring it again on the new line. A single
     * character wider than the view is still placed, because temp then equals its own width. The
     * view must already be laid out: if getWidth is 0, every character of a long line ends up on
     * its own line.
     */
    public static String adaptiveText(TextView textView) {
        String content = textView.getText().toString();
        Paint paint = textView.getPaint();//TextView 的画笔

        float screenWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        String[] sourceStrArray = content.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (String sourceStr : sourceStrArray) {
            if (paint.measureText(sourceStr) <= screenWidth) {
                sb.append(sourceStr);
            } else {
                float temp = 0;
                for (int j = 0; j != sourceStr.length(); j++) {
                    char charAt = sourceStr.charAt(j);
                    float charWidth = paint.measureText(String.valueOf(charAt));
                    temp += charWidth;

                    if (temp <= screenWidth || temp == charWidth) {
                        sb.append(charAt);
                    } else {
                        sb.append("\n");
                        temp = 0;
                        j--;//字符重复
                    }
                }
            }
            sb.append("\n");
        }
        // Removes the newline added after the last line.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }

}
