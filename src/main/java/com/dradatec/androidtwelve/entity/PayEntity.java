/*
 * Holds one payment option as a set of string amounts and flags plus a selection flag, with
 * getters and setters that store values as given.
 */
package com.dradatec.androidtwelve.entity;

public class PayEntity {

    /**
     * Amounts are strings, so any arithmetic or comparison needs parsing first.
     */
    private String money;
    /**
     * isSelect defaults to false and changes only through setSelect.
     */
    private boolean isSelect;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String zsmoney;
    private String conf;
    private String isshouchong;
    /**
     * Bean naming adds get to this field's name, so its getter is getGetemoney, and callers must
     * use that doubled prefix.
     */
    private String getemoney;
    private String real_money;

    public String getZsmoney() {
        return zsmoney;
    }

    public void setZsmoney(String zsmoney) {
        this.zsmoney = zsmoney;
    }

    public String getConf() {
        return conf;
    }

    public void setConf(String conf) {
        this.conf = conf;
    }

    public String getIsshouchong() {
        return isshouchong;
    }

    public void setIsshouchong(String isshouchong) {
        this.isshouchong = isshouchong;
    }

    public String getGetemoney() {
        return getemoney;
    }

    public void setGetemoney(String getemoney) {
        this.getemoney = getemoney;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }
}
