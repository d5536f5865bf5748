package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing Library's PurchaseHistoryRecord. Nothing has ever been bought
 * here, so the purchase history is always empty and none is made.
 */
public final class PurchaseHistoryRecord {
    private PurchaseHistoryRecord() {
    }
}
