package com.tjbaobao.gitee.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for GoogleBillingUtil, a helper around Google Play billing. It answers as a store in
 * which the user has bought nothing and buys nothing: build() sets up successfully, lists the
 * products set with setSkus, finds no owned purchase and an empty history; every purchase flow
 * ends as cancelled by the user (onFail with code 1); consuming a token fails, the item not being
 * owned (code 8). There is no way to make a purchase succeed.
 * <p>
 * Events go, on the main thread, to every listener added and not yet removed.
 */
public final class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final String SKU_TYPE_INAPP = "inapp";
    private static final String SKU_TYPE_SUBS = "subs";
    static final int RESPONSE_USER_CANCELED = 1;
    static final int RESPONSE_ITEM_NOT_OWNED = 8;

    public enum GoogleBillingListenerTag {
        SETUP("setup"),
        QUERY("query"),
        PURCHASE("purchase"),
        CONSUME("consume"),
        HISTORY("history");

        public final String tag;

        GoogleBillingListenerTag(String tag) {
            this.tag = tag;
        }
    }

    private static final GoogleBillingUtil sInstance = new GoogleBillingUtil();
    private static boolean sDebug;
    /**
     * This is stored and never read, so nothing is ever acknowledged, whereas the helper
     * acknowledges purchases itself when this is set.
     */
    private static boolean sAutoAcknowledgePurchase;
    private static String[] sInAppSkus = new String[0];
    private static String[] sSubsSkus = new String[0];

    private final Map<OnGoogleBillingListener, Activity> mListeners = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private GoogleBillingUtil() {
    }

    public static GoogleBillingUtil getInstance() {
        return sInstance;
    }

    public static void isDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        sInAppSkus = inAppSkus != null ? inAppSkus.clone() : new String[0];
        sSubsSkus = subsSkus != null ? subsSkus.clone() : new String[0];
    }

    public static void setIsAutoAcknowledgePurchase(boolean autoAcknowledge) {
        sAutoAcknowledgePurchase = autoAcknowledge;
    }

    public synchronized GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        if (listener != null) {
            mListeners.put(listener, activity);
        }
        return this;
    }

    public synchronized void removeOnGoogleBillingListener(OnGoogleBillingListener listener) {
        mListeners.remove(listener);
    }

    /** Removes the listeners added for this activity. */
    public synchronized void onDestroy(Activity activity) {
        mListeners.values().removeAll(Collections.singleton(activity));
    }

    public GoogleBillingUtil build(final Activity activity) {
        log("build");
        dispatch(activity, new Event() {
            @Override
            public void send(OnGoogleBillingListener listener, boolean isSelf) {
                listener.onSetupSuccess(isSelf);
            }
        });
        queryProducts(activity, SKU_TYPE_INAPP, sInAppSkus);
        queryProducts(activity, SKU_TYPE_SUBS, sSubsSkus);
        dispatch(activity, new Event() {
            @Override
            public void send(OnGoogleBillingListener listener, boolean isSelf) {
                listener.onQueryHistory(new ArrayList<PurchaseHistoryRecord>());
            }
        });
        return this;
    }

    private void queryProducts(Activity activity, final String skuType, String[] skus) {
        if (skus.length == 0) {
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            try {
                // Only productId and type go into the JSON, so the price, title and other getters
                // of these SkuDetails return empty values, unlike details that come from the
                // store.
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", skuType);
                details.add(new SkuDetails(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        dispatch(activity, new Event() {
            @Override
            public void send(OnGoogleBillingListener listener, boolean isSelf) {
                listener.onQuerySuccess(skuType, new ArrayList<>(details), isSelf);
            }
        });
    }

    /**
     * No Play purchase screen opens here; the sku is only logged and developerPayload is dropped
     * before the listeners hear of a cancel.
     */
    public void purchaseInApp(Activity activity, String sku, String developerPayload) {
        purchaseCancelled(activity, sku);
    }

    public void purchaseSubs(Activity activity, String sku, String developerPayload) {
        purchaseCancelled(activity, sku);
    }

    private void purchaseCancelled(Activity activity, String sku) {
        log("purchase " + sku + ": cancelled");
        dispatch(activity, new Event() {
            @Override
            public void send(OnGoogleBillingListener listener, boolean isSelf) {
                listener.onFail(GoogleBillingListenerTag.PURCHASE, RESPONSE_USER_CANCELED, isSelf);
            }
        });
    }

    public void consumeAsync(Activity activity, String purchaseToken) {
        log("consume " + purchaseToken + ": not owned");
        dispatch(activity, new Event() {
            @Override
            public void send(OnGoogleBillingListener listener, boolean isSelf) {
                listener.onFail(GoogleBillingListenerTag.CONSUME, RESPONSE_ITEM_NOT_OWNED, isSelf);
            }
        });
    }

    private interface Event {
        void send(OnGoogleBillingListener listener, boolean isSelf);
    }

    private void dispatch(final Activity source, final Event event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<OnGoogleBillingListener, Activity> listeners;
                synchronized (GoogleBillingUtil.this) {
                    listeners = new LinkedHashMap<>(mListeners);
                }
                for (Map.Entry<OnGoogleBillingListener, Activity> entry : listeners.entrySet()) {
                    synchronized (GoogleBillingUtil.this) {
                        if (!mListeners.containsKey(entry.getKey())) {
                            continue;
                        }
                    }
                    event.send(entry.getKey(), entry.getValue() == source);
                }
            }
        });
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
