/*
 * Holds the new account that auto-registration returns: status, ids, names, user code, level,
 * group, avatar, author flag, balances and a url.
 */
package com.dradatec.androidtwelve.entity;

/**
 * The user autoRegister creates.
 */
public class RegisterResponse {

    private int status;
    private String uid;
    private String username;
    private String nickname;
    private String usercode;
    /**
     * Viplevel and groupid are strings here but ints in OtherLoginResponse, so code that handles
     * both must parse these.
     */
    private String viplevel;
    private String groupid;
    private String groupname;
    private String avatar;
    /**
     * A boxed Integer that can be null. Auto-unboxing a null value throws NullPointerException.
     */
    private Integer isauthor;
    private int money;
    private int egold;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getViplevel() {
        return viplevel;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getIsauthor() {
        return isauthor;
    }

    public int getMoney() {
        return money;
    }

    public int getEgold() {
        return egold;
    }

    public String getUrl() {
        return url;
    }
}
