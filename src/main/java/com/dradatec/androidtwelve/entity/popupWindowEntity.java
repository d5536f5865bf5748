package com.dradatec.androidtwelve.entity;

/**
 * A popup's stored settings (from a PopWindow row): its type, title, cycle and when it last showed.
 */
public class popupWindowEntity {

    public String type;
    public String title;
    public int cycle;
    public String lasttime;
}
