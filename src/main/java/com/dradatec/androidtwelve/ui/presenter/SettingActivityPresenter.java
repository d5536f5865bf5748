/*
 * Presenter for the settings screen's update check. It sends the "getver" action with the device
 * id, device model, package name, a site id and the app's version code. The string reply is parsed
 * into a VersionEntity for the view.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.os.Build;

import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.VersionEntity;
import com.dradatec.androidtwelve.ui.view.SettingActivityContact;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

public class SettingActivityPresenter extends RxPresenter<SettingActivityContact.SettingView> implements SettingActivityContact.SettingPresenter {

    @Override
    public void getApkUpdate() {
        MyApplication application = MyApplication.getMyApplication();
        // Unlike getUserSignInStatus, this method has no early return on a null device id; the
        // value is passed on as it is.
        String mDeviceId = MyApplication.mDeviceId;
        String model = Build.MODEL;
        String pkname = application.getPackageName();
        String siteId = "wwwexamplesite";
        // The version code is sent as text, for example 57 becomes "57".
        addDisposable(RetrofitWithStringHelper.getService().getversion("getver",mDeviceId, model, pkname, siteId, Integer.toString(application.mVesrionCode))
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    // A null or empty reply returns without any callback.
                    if (s == null || s.length() == 0) {
                        return;
                    }
                    Type type = new TypeToken<VersionEntity>() {
                    }.getType();
                    // A parse failure and a network error both deliver null, so the view treats
                    // null as no update info.
                    try {
                        VersionEntity entity = new Gson().fromJson(s,type);
                        mView.getApkUpdateInfoResult(entity);
                    } catch (Exception e) {
                        if (mView != null) {
                            mView.getApkUpdateInfoResult(null);
                        }
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.getApkUpdateInfoResult(null);
                    }
                    throwable.printStackTrace();
                }));

    }

}
