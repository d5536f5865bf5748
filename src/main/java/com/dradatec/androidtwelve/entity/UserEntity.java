package com.dradatec.androidtwelve.entity;

/**
 * The signed-in user: what checkUserCode and the login replies send, and what
 * MyApplication.saveDATA keeps. usercode is the key the client sends as P30.
 */
public class UserEntity {

    public int status;
    public String message;
    public int uid;
    public String username;
    public String nickname;
    public String usercode;
    public String P30;
    public int viplevel;
    public int groupid;
    public String groupname;
    public String avatar;
    public int is_default_avatar;
    public int isauthor;
    public int money;
    public int egold;
    public int redticket;
    public int is_vip;
    public int vip_money_consume;
    public int vip_stop_time;
    public int vip_day_add;
    public int max_online_day;
    public String ad_vip_expire_time;
    public boolean is_ad_vip;
    public String url;
}
