/*
 * Rounds floats to one or two decimals. BigDecimal with half-up rounding returns a float, and
 * DecimalFormat returns a fixed-decimal string.
 */
package com.dradatec.androidtwelve.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Utils_Parse {
    //设置返回浮点数类型2位小数，4舍5入
    public static float getTwoDecimals(float value) {
        // Float.toString gives the shortest decimal form, so 2.675f becomes 2.675 and rounds
        // half-up to 2.68. The returned float is the float nearest that value.
        BigDecimal b = new BigDecimal(Float.toString(value));
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    //返回保留2位小数的字符串
    public static String getTwoDecimalsStr(float value) {
        // DecimalFormat rounds half-even by default, so the text can differ from getTwoDecimals:
        // 0.125f gives "0.12" here but 0.13 there.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }

    //设置返回浮点数类型1位小数，4舍5入
    public static float getOneDecimals(float value) {
        BigDecimal b = new BigDecimal(Float.toString(value));
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    //返回保留1位小数的字符串
    public static String getOneDecimalsStr(float value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(value);
    }
}
