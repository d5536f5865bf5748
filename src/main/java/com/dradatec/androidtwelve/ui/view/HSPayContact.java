/*
 * Binds a payment presenter to HSPayContactView. It has three void requests, each matched by one
 * success callback: the amount list, the user info and the order info. No failure callback is
 * declared, so failures must be handled through whatever BaseContract.BaseView provides.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.HSPayInfoEntity;
import com.dradatec.androidtwelve.entity.PayEntity;
import com.dradatec.androidtwelve.entity.PayOrderInfo;
import com.dradatec.androidtwelve.entity.PayTypeEntity;
import com.dradatec.androidtwelve.entity.UserEntity;

public interface HSPayContact {

    interface HSPayContactPrenster extends BaseContract.BasePresenter<HSPayContactView>{
        void requestPayMoneyList();

        void getUserInfo();

        /**
         * Needs both the chosen PayEntity and its PayTypeEntity; the PayOrderInfo built from them
         * returns through getOrderInfoSucess.
         */
        void getPayOrderInfo(PayEntity entity, PayTypeEntity payTypeEntity);
    }

    interface HSPayContactView extends BaseContract.BaseView{
        void requestPayMoneListSucess(HSPayInfoEntity entity);

        void getUserInfoSucess(UserEntity entity);

        void getOrderInfoSucess(PayOrderInfo entity);
    }

}
