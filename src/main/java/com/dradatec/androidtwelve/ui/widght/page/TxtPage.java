/*
 * Holds one laid-out page: its position, title, text lines and title line count, plus flags
 * marking whether it shows an image, cover or ad.
 */
package com.dradatec.androidtwelve.ui.widght.page;

import java.util.List;

public class TxtPage {
    public int position;
    String title;
    public List<String> lines;
    int titleLines;
    String bookname;

    /*
    * 是否显示了图片
    * */
    boolean isShowBitmap = false;


    boolean isShowVidio = false;


    boolean isShowGuiZe = false;


    boolean isShowBook = false;


    public int isVip = 0;


    public int isVipBook = 0;


    public boolean isCover = false;


    public boolean isAd = false;
}
