package com.dradatec.androidtwelve.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the app's one DownLoadManager while it runs. MyApplication starts it; until it is created
 * getDownLoadManager() returns null.
 */
public class DownLoadService extends Service {
    private static DownLoadManager downLoadManager;

    public static DownLoadManager getDownLoadManager() {
        return downLoadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downLoadManager = new DownLoadManager(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Running tasks are stopped so their progress is saved.
        if (downLoadManager != null) {
            downLoadManager.stopAllTask();
            downLoadManager = null;
        }
    }
}
