/*
 * Shows a full-width bottom menu for shelf editing whose select-all, delete, download and move
 * buttons all report to the one listener the caller supplies. The text of chooseState doubles as
 * the select-all state. setAllSelect changes that text, allSelect reads it back by comparing it
 * with the shelf_edit_all string, and dismiss resets it.
 */
package com.dradatec.androidtwelve.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;

public class ShelfBottomMenuWindow extends PopupWindow {
    private Context mContext;
    public TextView chooseState;
    /**
     * Public so callers can change the download button and its label directly.
     */
    public LinearLayout downloadSelect;
    public TextView tv_download;
    private View.OnClickListener mOnClickListener;

    public ShelfBottomMenuWindow(Context context, View.OnClickListener listener) {
        mContext = context;
        mOnClickListener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.shelf_bottom_menu_window, null);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take key focus from the window beneath it.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setContentView(view);

        LinearLayout all_select = (LinearLayout) view.findViewById(R.id.shelf_bottom_all_select_btn);
        LinearLayout del = (LinearLayout) view.findViewById(R.id.shelf_bottom_del_btn);
        downloadSelect = (LinearLayout) view.findViewById(R.id.shelf_bottom_download_btn);
        LinearLayout move = (LinearLayout) view.findViewById(R.id.shelf_bottom_move_btn);
        chooseState = (TextView) view.findViewById(R.id.chooseState);
        tv_download = (TextView) view.findViewById(R.id.tv_download);
        all_select.setOnClickListener(listener);
        del.setOnClickListener(listener);
        downloadSelect.setOnClickListener(listener);
        move.setOnClickListener(listener);
    }

    public void showShelfBottomMenuWindow(View parent, int gravity, int x, int y) {
        if (parent != null) {
            showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * true shows the unselect label, and false shows the select-all label.
     */
    public void setAllSelect(boolean isAllSelect) {
        if (isAllSelect) {
            chooseState.setText(R.string.shelf_edit_all_unselect);
        } else {
            chooseState.setText(R.string.shelf_edit_all);
        }

    }

    /**
     * Returns true while the label reads shelf_edit_all. After setAllSelect(true) it returns
     * false, and after setAllSelect(false) it returns true.
     */
    public boolean allSelect() {
        return chooseState.getText().toString().equals(mContext.getResources().getString(R.string.shelf_edit_all));

    }

    @Override
    public void dismiss() {
        // Resetting the label means allSelect returns true the next time the menu is shown.
        super.dismiss();
        chooseState.setText(R.string.shelf_edit_all);
    }
}
