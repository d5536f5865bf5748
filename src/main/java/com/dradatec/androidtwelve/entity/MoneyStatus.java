package com.dradatec.androidtwelve.entity;

/**
 * Whether coin prices are shown (getMoneyStatus).
 */
public class MoneyStatus {

    private int is_show_money;

    public int getIs_show_money() {
        return is_show_money;
    }
}
