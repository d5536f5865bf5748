/*
 * Loads the recharge amount options, requests a payment order for a chosen amount and pay type,
 * and fetches the current user's profile. Each call takes a JSON string from the string-returning
 * Retrofit service, parses it with Gson and hands the object to the view. Every subscription is
 * registered through addDisposable. The first two methods report null to the view when parsing
 * fails or the request errors. An empty reply produces no callback at all. getUserInfo drops parse
 * failures and errors silently.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.HSPayInfoEntity;
import com.dradatec.androidtwelve.entity.PayEntity;
import com.dradatec.androidtwelve.entity.PayOrderInfo;
import com.dradatec.androidtwelve.entity.PayTypeEntity;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.ui.view.HSPayContact;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

public class HSPayParesenter extends RxPresenter<HSPayContact.HSPayContactView> implements HSPayContact.HSPayContactPrenster {
    @Override
    public void requestPayMoneyList() {
        // The amount list is always requested with the fixed GOOGLEPAY argument, and the empty
        // doOnSuccess consumer leaves the stream unchanged.
        addDisposable(RetrofitWithStringHelper.getService().getRechargeInfo("GOOGLEPAY")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String bookEntity) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    System.out.println("请求充值金额列表返回数据" + bean);
                    // An empty reply returns without notifying the view, so a screen waiting for
                    // this list gets no callback in that case.
                    if (TextUtils.isEmpty(bean)) {
                        return;
                    }
                    try {


                        Gson gson = new Gson();
                        // Malformed JSON makes fromJson throw, which the catch below turns into a
                        // null result.
                        Type type = new TypeToken<HSPayInfoEntity>() {
                        }.getType();
                        HSPayInfoEntity data = gson.fromJson(bean, type);
                        if(mView!=null){
                            mView.requestPayMoneListSucess(data);
                        }
                    } catch (Exception multiItemEntities) {
                        if(mView!=null){
                            mView.requestPayMoneListSucess(null);
                        }
                    }
                }, e -> {
                    // Transport errors also become null, so the view sees the same null for a
                    // failed request and for a failed parse.
                    mView.requestPayMoneListSucess(null);
                    e.printStackTrace();
                }));
    }

    @Override
    public void getPayOrderInfo(PayEntity payEntity, PayTypeEntity payTypeEntity) {
        System.out.println("求充值字符串");
        // If either argument is null, no request is made and the view is never called back.
        if(payEntity!=null&&payTypeEntity!=null){
            // The order request is built from payTypeEntity.getThird(), the application's mChannel
            // and the entity's real money amount.
            addDisposable(RetrofitWithStringHelper.getService().paytype(payTypeEntity.getThird(), MyApplication.mChannel,payEntity.getReal_money())
                    .doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String bookEntity) throws Exception {
                        }
                    })
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(bean -> {
                        System.out.println("请求充值字符串" + bean);
                        if (TextUtils.isEmpty(bean)) {
                            return;
                        }
                        try {


                            Gson gson = new Gson();
                            Type type = new TypeToken<PayOrderInfo>() {
                            }.getType();

                            // A reply that is not valid PayOrderInfo JSON throws here and reaches
                            // the view as null.
                            PayOrderInfo pay= gson.fromJson(bean, type);
                            if(mView!=null){
                                mView.getOrderInfoSucess(pay);
                            }
                        } catch (Exception multiItemEntities) {
                            if(mView!=null){
                                mView.getOrderInfoSucess(null);
                            }
                        }
                    }, e -> {
                        mView.getOrderInfoSucess(null);
                        e.printStackTrace();
                    }));
        }
    }

    @Override
    public void getUserInfo() {
        addDisposable(RetrofitWithStringHelper.getService().checkUserCode()
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(bean -> {
                    //返回的数据不为空
                    if (bean.length() != 0) {

                        Log.e("查询用户数据",bean);

                        try {
                            // A parse failure is swallowed, and the view receives no callback for
                            // it.
                            UserEntity u = (UserEntity) new Gson().fromJson(bean,new TypeToken<UserEntity>(){}.getType());
                            if(mView!=null){
                                mView.getUserInfoSucess(u);
                            }

                        }catch (Exception e){

                        }


                    }
                }, e -> e.printStackTrace()));
    }
}
