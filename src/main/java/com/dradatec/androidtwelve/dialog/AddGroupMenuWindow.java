/*
 * Shows a full-screen popup with a group-name text field and cancel and confirm buttons. All three
 * report their clicks to the one listener passed to the constructor, so that listener must tell
 * them apart by view ID. The field's cursor stays hidden until the field is first touched. The
 * caller shows the popup with showMenuWindow and reads the typed name through the public
 * et_group_name field.
 */
package com.dradatec.androidtwelve.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;

public class AddGroupMenuWindow extends PopupWindow {
    private Context mContext;
    public EditText et_group_name;
    private View.OnClickListener mOnClickListener;

    public AddGroupMenuWindow(Context context, View.OnClickListener itemOnClickListener) {
        mContext = context;
        mOnClickListener = itemOnClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.add_group_menu_window, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        et_group_name = view.findViewById(R.id.et_group_name);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        // The cursor stays hidden until the user touches the field; the touch listener below turns
        // it on.
        et_group_name.setCursorVisible(false);
        et_group_name.setOnClickListener(itemOnClickListener);
        et_group_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        et_group_name.setCursorVisible(true);
                        break;
                }
                // Returning false lets the normal touch handling, such as focus and click, run
                // after the cursor is shown.
                return false;
            }
        });
        btn_cancel.setOnClickListener(itemOnClickListener);
        btn_confirm.setOnClickListener(itemOnClickListener);
        // The popup is focusable so that the text field can take keyboard input.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setContentView(view);
    }
    public void showMenuWindow(View parent, int gravity, int x, int y) {
        // A null anchor view shows nothing and throws nothing.
        if (parent != null) {
            this.showAtLocation(parent, gravity, x, y);
        }
    }
}
