/*
 * Pairs two lists: the amounts offered, as PayEntity, and the payment methods, as PayTypeEntity. A
 * screen can show both lists side by side.
 */
package com.dradatec.androidtwelve.entity;

import java.util.List;

/**
 * Recharge amounts and pay types (getRechargeInfo).
 */
public class HSPayInfoEntity {

    private List<PayEntity> pay_money;
    private List<PayTypeEntity> pay_sort;

    public List<PayEntity> getPay_money() {
        return pay_money;
    }

    public List<PayTypeEntity> getPay_sort() {
        return pay_sort;
    }
}
