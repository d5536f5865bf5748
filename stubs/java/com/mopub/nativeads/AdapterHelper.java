package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the MoPub SDK's AdapterHelper: makes the view of a native ad from a ViewBinder's
 * layout, reusing convertView when given one. No native ad ever loads here, so there is no ad
 * content to fill in.
 */
public final class AdapterHelper {
    private final Context mContext;

    public AdapterHelper(Context context, int start, int interval) {
        mContext = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(mContext).inflate(viewBinder.layoutId, parent, false);
    }
}
