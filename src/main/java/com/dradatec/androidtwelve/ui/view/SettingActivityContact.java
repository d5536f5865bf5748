/*
 * Single-purpose settings contract: getApkUpdate has no arguments, and its VersionEntity result
 * comes back through getApkUpdateInfoResult.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.VersionEntity;

public interface SettingActivityContact {
    interface SettingPresenter extends BaseContract.BasePresenter<SettingView>{
        void getApkUpdate();
    }

    interface SettingView extends BaseContract.BaseView{

        void getApkUpdateInfoResult(VersionEntity version);
    }
}
