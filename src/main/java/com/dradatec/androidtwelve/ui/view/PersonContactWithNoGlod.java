/*
 * Smaller person-page contract. The presenter has the same first five requests as
 * PersonContact.PersonPresenter, with identical signatures, and the view has the same first six
 * callbacks. It drops the task, reward, button, book, dialog and VIP members. There is no
 * inheritance link between the two, so an implementation of one does not satisfy the other.
 */
package com.dradatec.androidtwelve.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.CheckPointEntity;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.UploadResult;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;

import java.util.List;

public interface PersonContactWithNoGlod {

    interface PersonPresenter<T> extends BaseContract.BasePresenter<PersonView> {
        void readCachePersonMenu();

        void getUserInfo();

        void getUserMessage();

        void uploadUserIcon(Bitmap bitmap, String imageurl, Uri imageName);

        void getUserSignInStatus();

    }

    interface PersonView extends BaseContract.BaseView {
        void getPersonMenuList(List<PersonMenuEntity> list);

        void getUserInfo(UserEntity userEntity);

        void getMessageNumber(UserMessageEntity entity);

        void dismissUploadDialog();

        void updateUserIcon(UploadResult icon);

        void getUserSignInStatus(CheckPointEntity entity);

    }

}
