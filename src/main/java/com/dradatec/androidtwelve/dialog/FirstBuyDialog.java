/*
 * Dialog subclass whose three constructors pass straight to the platform Dialog constructors
 * without building any content. The private initDialog takes a FirstBuyDialogEntity and has an
 * empty body.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dradatec.androidtwelve.entity.FirstBuyDialogEntity;

public class FirstBuyDialog extends Dialog {

    public FirstBuyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FirstBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FirstBuyDialog(Context context) {
        super(context);
    }

    private void initDialog(FirstBuyDialogEntity firstBuyDialogEntity) {

    }
}
