/*
 * Holds the user profile returned by a Facebook login: status, message, ids, names, VIP level,
 * group, avatar, author flag, money and P30.
 */
package com.dradatec.androidtwelve.entity;

/**
 * The user a Facebook login signs in (loginByFaceBook).
 */
public class OtherLoginResponse {

    private int status;
    private String message;
    private String uid;
    private String username;
    private String nickname;
    private int viplevel;
    private int groupid;
    private String groupname;
    private String avatar;
    /**
     * A boxed Integer, unlike the int fields, so it can be null. Unboxing null, as in int a =
     * getIsauthor(), throws NullPointerException.
     */
    private Integer isauthor;
    private int money;
    private String P30;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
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

    public int getViplevel() {
        return viplevel;
    }

    public int getGroupid() {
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

    public String getP30() {
        return P30;
    }
}
