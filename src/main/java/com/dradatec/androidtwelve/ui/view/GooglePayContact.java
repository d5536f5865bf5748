/*
 * Couples a payment presenter to GooglePayContactView. verifyPayment takes the signature data,
 * product ID, token, purchase time and order ID, and the result returns as a message plus a
 * transaction string. Orders are saved as a whole GoogleOrderEntity but deleted by productID
 * alone.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;

public interface GooglePayContact {

    interface GooglePayPresenter extends BaseContract.BasePresenter<GooglePayContactView>{
        void verifyPayment(String sigData, String productID, String token, String purchaseTime, String googleOrder);

        void saveGoogleOrderToDb(GoogleOrderEntity order);

        void deleteGoogleOrderToDb(String productID);
    }

    interface GooglePayContactView extends BaseContract.BaseView{
        void verifyPaymentResult(String msg,String transaction);
    }

}
