package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK's AppLinkData. Deferred app links come from Facebook's service,
 * which cannot be reached, so the fetch finds none: the handler gets null, on the main thread.
 */
public final class AppLinkData {
    private final Uri mTargetUri;
    private final String mRef;
    private final String mPromotionCode;

    private AppLinkData(Uri targetUri, String ref, String promotionCode) {
        mTargetUri = targetUri;
        mRef = ref;
        mPromotionCode = promotionCode;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        if (completionHandler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        });
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }

    public String getRef() {
        return mRef;
    }

    public String getPromotionCode() {
        return mPromotionCode;
    }
}
