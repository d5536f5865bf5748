package com.dradatec.androidtwelve.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradatec.androidtwelve.R;

/**
 * Connectivity receiver of the home screen: tells the user when the connection is lost.
 */
public class MyNetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetWorkUtils.isNetworkConnected(context)) {
            MyToast.showShortToast(context, context.getString(R.string.base_net_error));
        }
    }
}
