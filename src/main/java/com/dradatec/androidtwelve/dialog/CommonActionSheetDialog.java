/*
 * Wraps the flyco ActionSheetDialog so that each construction path, from menu items, plain strings
 * or a custom adapter, calls init() and gets black item text. Everything else about the sheet
 * comes unchanged from the superclass.
 */
package com.dradatec.androidtwelve.dialog;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.dradatec.androidtwelve.R;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;

/**
 * 通用的ActionSheet的Dialog
 */

public class CommonActionSheetDialog extends ActionSheetDialog {

    public CommonActionSheetDialog(Context context, ArrayList<DialogMenuItem> baseItems, View animateView) {
        super(context, baseItems, animateView);
        init();
    }

    public CommonActionSheetDialog(Context context, String[] stringItems, View animateView) {
        super(context, stringItems, animateView);
        init();
    }

    public CommonActionSheetDialog(Context context, BaseAdapter baseAdapter, View animateView) {
        super(context, baseAdapter, animateView);
        init();
    }

    /**
     * All three constructors call this, so menu items are always drawn in the black colour.
     */
    public void init() {
        // The colour is resolved through the dialog's own context while the constructor runs.
        super.itemTextColor(getContext().getResources().getColor(R.color.black));
    }
}
