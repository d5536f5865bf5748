/*
 * Runs a background timer that asks OfflineUtils to check the offline package version at once on
 * start and then every half hour, until the service is destroyed.
 */
package com.dradatec.androidtwelve.newoffline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class OfflineService extends Service {
    /**
     * 1,800,000 ms is 30 minutes.
     */
    private static final long helf_hour = 1800000;
    private Timer mTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    public void startTimer() {
        // The null check makes repeated start commands reuse the running timer instead of stacking
        // new ones.
        if (mTimer == null) {
            Log.e("离线包启动Service", "启动Service");
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("服务请求网络", "请求网络");
                    OfflineUtils.getInstance().checkVersion();
                }
            }, 0, helf_hour);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If the service is destroyed before any start, mTimer is null, and the resulting
            // exception is caught and printed.
            mTimer.cancel();
            mTimer = null;
            Log.e("服务停止请求网络", "请求网络");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
