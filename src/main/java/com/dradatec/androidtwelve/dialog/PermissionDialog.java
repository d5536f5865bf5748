/*
 * Shows a non-cancelable dialog built from the dialog_permission layout, centered and as wide as
 * the screen, and passes taps on its root view to a Click callback the caller supplies. All setup
 * runs in initDialog from the three-argument constructor. Nothing here dismisses the dialog, so
 * closing it is left to the callback or the caller.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dradatec.androidtwelve.R;

public class PermissionDialog extends Dialog {

    private Context context;
    private Click click;

    public PermissionDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor inflates the layout and wires the tap, so a dialog built with the
     * one-argument constructor has no content or callback.
     */
    public PermissionDialog(Context context, int theme, Click click) {
        super(context, theme);
        this.context = context;
        this.click = click;
        initDialog();
    }

    private void initDialog() {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);

        inflate.findViewById(R.id.permission_root).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click.click();
                    }
                }
        );

        setContentView(inflate);
        // With cancel disabled, the back key and outside touches do not close the dialog.
        setCancelable(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        // Width comes from the display's pixel width, so the window spans the full screen width,
        // while the height follows the content.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        inflate.measure(0, 0);
        dialogWindow.setAttributes(lp);
    }


    public interface Click {
        void click();
    }

}
