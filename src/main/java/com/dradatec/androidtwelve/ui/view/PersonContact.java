/*
 * Declares the full person-page contract. The presenter covers the cached menu, user info,
 * messages, avatar upload, sign-in status, tasks and rewards, button groups, dialogs and VIP
 * recharge, all as void requests. Results return through PersonView callbacks, which are mostly
 * typed entities or lists of them. PersonContactWithNoGlod repeats the first five requests and
 * first six callbacks with the same signatures, but the two are unrelated types.
 */
package com.dradatec.androidtwelve.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.CheckPointEntity;
import com.dradatec.androidtwelve.entity.DialogEntity;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.PersonMenuGroupEntity;
import com.dradatec.androidtwelve.entity.TaskGetRewardEntity;
import com.dradatec.androidtwelve.entity.TaskGoEntity;
import com.dradatec.androidtwelve.entity.TaskGroupEntity;
import com.dradatec.androidtwelve.entity.UploadResult;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;

import java.util.List;

public interface PersonContact {

    interface PersonPresenter<T> extends BaseContract.BasePresenter<PersonView> {
        void readCachePersonMenu();

        void getUserInfo();

        void getUserMessage();

        /**
         * Takes a Bitmap, a String and a Uri together, so the implementation has both the image
         * data and its source reference.
         */
        void uploadUserIcon(Bitmap bitmap, String imageurl, Uri imageName);

        void getUserSignInStatus();

        void getTaskReward(String reward);

        void requestUserButton();

        void getTaskGo(String taskId);

        void getTaskList();

        /**
         * taskId, type and bookId are all Strings; the result can come back through
         * getTaskDialogBook or dialogMessage.
         */
        void getTaskDialog(String taskId, String type, String bookId);

        void getusercentertanchuang();

        void sendVipRecharge();
    }

    interface PersonView extends BaseContract.BaseView {
        void getPersonMenuList(List<PersonMenuEntity> list);

        void getUserInfo(UserEntity userEntity);

        void getMessageNumber(UserMessageEntity entity);

        void dismissUploadDialog();

        void updateUserIcon(UploadResult icon);

        void getUserSignInStatus(CheckPointEntity entity);

        void getTaskRewardResult(TaskGetRewardEntity entity);

        void requestUserButton(List<PersonMenuGroupEntity> list);

        void getBookInfo(BookEntity book, String type);

        void getTaskSucess(List<TaskGroupEntity> list);

        /**
         * Passes a url alongside the TaskGoEntity, so the view gets a link target as well as the
         * task data.
         */
        void getTaskGoSuccess(TaskGoEntity entity, String url);

        void getTaskDialogBook(TaskGoEntity entity);

        void dialogMessage(DialogEntity resultData);

        void vipRechargeResult(String obj);
    }

}
