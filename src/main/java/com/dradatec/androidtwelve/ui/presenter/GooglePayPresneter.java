/*
 * Verifies a purchase against a remote check endpoint on a background thread, and stores or
 * removes pending order records in the local database. verifyPayment posts the purchase fields as
 * a form and runs the call synchronously on a worker thread from the thread manager. It hands the
 * raw response body, or null on any exception, to verifyPaymentResult together with the payid, so
 * the view can match the result to its order. The save and delete methods pass straight through to
 * the database session helper.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.ui.view.GooglePayContact;
import com.dradatec.androidtwelve.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class GooglePayPresneter extends RxPresenter<GooglePayContact.GooglePayContactView> implements GooglePayContact.GooglePayPresenter {
    @Override
    public void verifyPayment(final String payid, final String recp, final String productid, final String packageName, final String orderid) {
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("recp", recp);
                formBody.add("payid", payid);
                formBody.add("packageName", packageName);
                formBody.add("productid", productid);
                formBody.add("orderid", orderid);
                formBody.add("orderid", orderid);
                // These fixed parameters are sent unchanged with every verification, next to the
                // per-purchase fields.
                formBody.add("action", "check");
                formBody.add("type", "rsync");
                formBody.add("env", "live");
                Request request = new Request.Builder().
                        url(Constant.checkgooglepay).
                        post(formBody.build()).build();
                Call mCall = HttpUtils.getOkhttpClick().newCall(request);
                try {
                    // execute() blocks until the server answers, which is why the whole request
                    // runs inside a worker thread; on Android a network call on the main thread
                    // throws NetworkOnMainThreadException.
                    Response response = mCall.execute();
                    Log.e("resonese",response.toString());
                    // The body is read in full as a string whatever the HTTP status, so an error
                    // page also reaches the view as data rather than as null.
                    String datas = response.body().string();
                    Log.e("resonesedasdas",datas);
                    // The view is called from this worker thread, so any UI work it does must be
                    // moved to the main thread.
                    if (mView != null) {
                        mView.verifyPaymentResult(datas,payid);

                    }
                } catch (Exception e) {
                    // Any failure, such as a network error, a missing body or a read error,
                    // reaches the view as a null result with the payid.
                    if (mView != null) {
                        mView.verifyPaymentResult(null,payid);
                    }
                    e.printStackTrace();
                }

            }
        }, ThreadType.NORMAL_THREAD);

    }

    @Override
    public void saveGoogleOrderToDb(GoogleOrderEntity googleOrderEntity) {
        DbSeeionHelper.getInstance().saveGoogleOrderData(googleOrderEntity);
    }
    @Override
    public void deleteGoogleOrderToDb(String  payid) {
        // A null or empty payid returns early, so no delete is ever issued without a key.
        if(TextUtils.isEmpty(payid)){
            return;
        }
        DbSeeionHelper.getInstance().deleteGoogleOrderEntity(payid);

    }

}
