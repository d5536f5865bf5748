/*
 * Declares the home screen's View and Presenter contracts. The presenter's void requests cover
 * ads, version checks, exit data, message counts, pop-up info and config, and invitations. Results
 * reach the screen through the View callbacks. The callbacks do not line up one-to-one with the
 * requests: some callbacks, such as getOfflineVerSuccess and getMoneyStatusSuccess, have no
 * matching request in this Presenter.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.InviteResult;
import com.dradatec.androidtwelve.entity.InvitedStatusBean;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.MoneyStatus;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.entity.VersionEntity;
import com.dradatec.androidtwelve.newoffline.bean.CheckVersionBean;

import org.json.JSONObject;

public class HomeView {
    public interface View extends BaseContract.BaseView {
        void GetBookInfoSuccess(BookEntity book, int type);

        void getButtomRecommendError();

        void getButtomRecommendSuccess(ListmodulesBean listmodulesBean);

        void requestVersionUpdateSucess(VersionEntity entity);

        /**
         * Hands the view a raw JSONObject rather than a typed entity, so the view reads its fields
         * itself.
         */
        void exitData(JSONObject jsonObject);

        void getUserMsgNum(UserMessageEntity msgNum);

        void getInviteInfoSucess(InvitedStatusBean statusBean);

        void inviteCodeResult(InviteResult isSucess);

        /**
         * Carries no data, so it can only signal that the pop-up config request finished.
         */
        void getPopConfigSucess();

        void getOfflineVerSuccess(CheckVersionBean entity);


        void getMoneyStatusSuccess(MoneyStatus moneyStatus);

        void getRenewalVipMessage(int code, String message);

        /**
         * Passes the message type, its JSON source and a text separately, so the view can choose
         * how to show each pop-up kind.
         */
        void getPopInfoSucess(String msgType, JSONObject source, String msg);
    }

    public interface Presenter extends BaseContract.BasePresenter<View> {
        void getadvertises();

        void requestVersionUpdate();

        void requestExitData();

        void getUserMessageNumber();

        void getPopWindoInfo(String channel);

        void getInviteInfo();

        void submitInviteCode(String invitecode,String msg);

        void inviteregister(String device);

        void getPopWindowConfig();

    }
}
