/*
 * Runs the pending-order report on a new background thread for each start command, then stops
 * itself for that start id. Each stored order becomes one blocking form POST. A failure on one
 * order is logged and the loop moves on to the next, so one bad order does not hold back the rest.
 */
package com.dradatec.androidtwelve.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;
import com.dradatec.androidtwelve.utils.HttpUtils;

import org.json.JSONObject;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports the Google orders kept in the database (paid but not yet confirmed by the server) to the server's
 * purchase check again, as HomeActivity.verifyGooglePayment does, and deletes each order that the server settles.
 */
public class CheckPayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The calls use execute(), which blocks until the reply arrives, so the work runs off the
        // main thread that onStartCommand is called on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportPendingOrders();
                // stopSelf(startId) stops the service only if no newer start has come in, so
                // overlapping starts each finish their own pass first.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the service is not restarted; unsent orders stay in the
        // database for the next start.
        return START_NOT_STICKY;
    }

    void reportPendingOrders() {
        List<GoogleOrderEntity> orders = DbSeeionHelper.getInstance().getGoogleOrderDataFromDB();
        if (orders == null) {
            return;
        }
        for (GoogleOrderEntity order : orders) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("recp", order.getRecp());
            builder.add("payid", order.getPayid());
            // Orders saved without a package name fall back to this app's own.
            builder.add("packageName", order.getPackageName() != null ? order.getPackageName() : getPackageName());
            builder.add("productid", order.getProductid());
            builder.add("orderid", order.getOrderid());
            builder.add("action", "check");
            builder.add("type", "rsync");
            builder.add("env", "live");
            Request request = new Request.Builder().url(Constant.checkgooglepay).post(builder.build()).build();
            try {
                Response response = HttpUtils.getOkhttpClick().newCall(request).execute();
                // Only status 2 deletes the order. Any other status, an unparsable body or an
                // exception keeps it for a later pass.
                if (new JSONObject(response.body().string()).optInt("status") == 2) {
                    DbSeeionHelper.getInstance().deleteGoogleOrderEntity(order.getPayid());
                }
            } catch (Exception e) {
                Log.e("CheckPayService", "report order " + order.getOrderid() + " failed", e);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
