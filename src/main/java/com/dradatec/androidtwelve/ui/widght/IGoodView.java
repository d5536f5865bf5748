package com.dradatec.androidtwelve.ui.widght;

import android.graphics.Color;

/**
 * Defaults: text travels DISTANCE (60 dp) from FROM_Y_DELTA to TO_Y_DELTA while alpha fades from 1
 * to 0.
 */
public interface IGoodView {

    /* 显示文本 */
    String TEXT = "";
    /* 显示文本的字体大小，单位sp */
    int TEXT_SIZE = 16;
    /* 显示文本的字体颜色 */
    int TEXT_COLOR = Color.BLACK;
    /* Y轴位移距离，单位dp */
    int DISTANCE = 60;//60dp
    /* 动画执行的时间 */
    int DURATION = 800;
    /* 透明度开始值 */
    float FROM_ALPHA = 1.0f;
    /* 透明度结束值 */
    float TO_ALPHA = 0f;
    /* Y轴位移开始值 */
    int FROM_Y_DELTA = 0; //原位
    /* Y轴位移结束值 */
    int TO_Y_DELTA = DISTANCE;
}
