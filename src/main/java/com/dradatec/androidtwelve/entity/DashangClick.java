/*
 * Holds a gift's reply message and a nested bean with the balance left afterwards.
 */
package com.dradatec.androidtwelve.entity;

/**
 * Reply of clientDaShang: message and the balance left.
 */
public class DashangClick {

    private String message;
    /**
     * Null when the reply has no balance object, so check it before calling getLastmoney.
     */
    private MoneyinfoBean moneyinfo;

    public String getMessage() {
        return message;
    }

    public MoneyinfoBean getMoneyinfo() {
        return moneyinfo;
    }

    public static class MoneyinfoBean {

        private int lastmoney;

        public int getLastmoney() {
            return lastmoney;
        }
    }
}
