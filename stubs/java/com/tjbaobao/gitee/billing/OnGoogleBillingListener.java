package com.tjbaobao.gitee.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Stand-in for GoogleBillingUtil's OnGoogleBillingListener: the events of the billing helper, all
 * optional. isSelf is true when the event answers a call made with the activity this listener was
 * added for. The boolean results tell the helper to go on and consume or acknowledge the purchase
 * itself (default true).
 */
public abstract class OnGoogleBillingListener {

    public void onSetupSuccess(boolean isSelf) {
    }

    /** The store's details of the products set with setSkus, for skuType "inapp" or "subs". */
    public void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList, boolean isSelf) {
    }

    public boolean onPurchaseSuccess(Purchase purchase, boolean isSelf) {
        return true;
    }

    /** A purchase the user already owns, found when the helper starts. */
    public boolean onRecheck(String skuType, Purchase purchase, boolean isSelf) {
        return true;
    }

    public void onConsumeSuccess(String purchaseToken, boolean isSelf) {
    }

    public void onAcknowledgePurchaseSuccess(boolean isSelf) {
    }

    public void onQueryHistory(List<PurchaseHistoryRecord> purchaseHistoryRecords) {
    }

    public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSelf) {
    }

    /** @param responseCode the store's response code, e.g. 1 when the user cancelled */
    public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSelf) {
    }
}
