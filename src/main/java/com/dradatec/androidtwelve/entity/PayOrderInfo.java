/*
 * Holds the pay id and product id of an order.
 */
package com.dradatec.androidtwelve.entity;

/**
 * An order to pay (paytype).
 */
public class PayOrderInfo {

    private String payid;
    private String productid;

    public String getPayid() {
        return payid;
    }

    public String getProductid() {
        return productid;
    }
}
