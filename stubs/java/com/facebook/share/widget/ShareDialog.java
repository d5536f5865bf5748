package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog. Neither the Facebook app nor its web share can be
 * reached here, so no content can be shown: canShow is false, and show() answers the registered
 * callback with onError on the main thread.
 */
public final class ShareDialog {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(ShareContent content) {
        final FacebookCallback<Sharer.Result> callback = mCallback;
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new FacebookException("Facebook sharing is not available"));
            }
        });
    }
}
