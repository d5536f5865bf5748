/*
 * Holds four purchase fields with getters only; toString prints all four, and a field that is
 * never set shows as null.
 */
package com.dradatec.androidtwelve.pay.googlepay.util;

/** A Google Play purchase as its JSON reads, parsed from the billing client's purchase text. */
public class Purchase {
    private String orderId;
    private String productId;
    /**
     * In Google Play's billing API, acknowledging or consuming a purchase needs this token.
     */
    private String purchaseToken;
    private String obfuscatedAccountId;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", productId=" + productId + ", purchaseToken=" + purchaseToken
                + ", obfuscatedAccountId=" + obfuscatedAccountId + "}";
    }
}
