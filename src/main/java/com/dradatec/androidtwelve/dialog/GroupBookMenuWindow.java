/*
 * A full-screen popup for editing one group of books, with the books laid out in a three-column
 * vertical grid by the caller's adapter. Every control sends its clicks to the single listener
 * passed in, so that listener has to tell the views apart by id. The group name is kept twice: the
 * label holds the name as shown, and the edit field holds the copy the user is changing. Comparing
 * the two tells whether the name was edited. The select-all label doubles as the selection state,
 * and dismissing the popup also hides the soft keyboard.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.ui.adapter.GroupBookAdapter;

public class GroupBookMenuWindow extends PopupWindow {

    public RecyclerView shelf_group_recyclerView;
    View view_close_group;
    ImageView iv_delete;
    public TextView tv_all_select;
    public TextView tv_groupname;
    public RelativeLayout rl_fix_groupName;
    public EditText et_group_name;

    public TextView tv_finish;

    private Context mContext;

    /**
     * Inflates the layout, wires the controls to itemsOnclick and attaches groupBookAdapter to the
     * grid; the grid shows nothing until the adapter has data.
     */
    public GroupBookMenuWindow(Context context, GroupBookAdapter groupBookAdapter, View.OnClickListener itemsOnclick) {
        super();
        this.mContext = context;
        // The layout is inflated with no parent, so its root layout params are ignored, and the
        // popup size is set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.shelf_group_book_menu_window, null);

        this.setWidth(
                WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(
                WindowManager.LayoutParams.MATCH_PARENT);

        shelf_group_recyclerView = view.findViewById(R.id.shelf_group_recyclerView);
        view_close_group = view.findViewById(R.id.view_close_group);
        rl_fix_groupName = view.findViewById(R.id.rl_fix_groupName);
        et_group_name = view.findViewById(R.id.et_group_name);
        tv_all_select = view.findViewById(R.id.tv_all_select);
        tv_groupname = view.findViewById(R.id.tv_groupname);
        tv_finish = view.findViewById(R.id.tv_finish);
        iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(itemsOnclick);
        tv_all_select.setOnClickListener(itemsOnclick);
        tv_groupname.setOnClickListener(itemsOnclick);
        tv_finish.setOnClickListener(itemsOnclick);
        view_close_group.setOnClickListener(itemsOnclick);
        // Taps on the edit field reach the same shared listener as the buttons.
        et_group_name.setOnClickListener(itemsOnclick);

        // Touches outside the content do not count as outside touches, so the popup stays open
        // until a control or the caller dismisses it.
        this.setOutsideTouchable(false);
        this.setContentView(view);

        // Three spans per row, so for example 7 books fill 3 rows: 3, 3 and 1.
        GridLayoutManager historyManager = new GridLayoutManager(context, 3);

        shelf_group_recyclerView.setLayoutManager(historyManager
        );

        historyManager.setOrientation(RecyclerView.VERTICAL);
        shelf_group_recyclerView.setAdapter(groupBookAdapter);

    }

    /**
     * True when the edit field still matches the shown label. For example, label "A" and field "A"
     * gives true, and field "AB" gives false.
     */
    public boolean isChangeGroupName() {
        return et_group_name.getText().toString().equals(tv_groupname.getText().toString());
    }

    /**
     * Sets both views to the same text, so getTitleName and getOriginalName agree until the user
     * types.
     */
    public void setTitleName(String name) {
        et_group_name.setText(name);
        tv_groupname.setText(name);
    }

    /**
     * Shows the edit row in place of the read-only label. exitEditView reverses this and leaves
     * both texts untouched.
     */
    public void setEditView() {
        rl_fix_groupName.setVisibility(View.VISIBLE);
        tv_groupname.setVisibility(View.GONE);
    }

    public void exitEditView() {
        rl_fix_groupName.setVisibility(View.GONE);
        tv_groupname.setVisibility(View.VISIBLE);
    }

    public String getTitleName() {
        return et_group_name.getText().toString();
    }

    public String getOriginalName() {
        return tv_groupname.getText().toString();
    }


    /**
     * A null anchor is ignored and nothing is shown.
     */
    public void showMenuWindow(View view, int gravity, int x, int y) {
        if (view != null) {
            showAtLocation(view, gravity, x, y);
        }
    }

    /**
     * The stored context must be an Activity or this cast throws. The alpha applies to the whole
     * activity window behind the popup.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard using the edit field's window token once the popup has closed.
        super.dismiss();
        InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(et_group_name.getWindowToken(), 0);
    }

    /**
     * The label offers the opposite action: when everything is selected it reads as unselect-all.
     */
    public void setAllSelect(boolean isAllSelect) {
        if (isAllSelect) {
            tv_all_select.setText(R.string.shelf_edit_all_unselect);
        } else {
            tv_all_select.setText(R.string.shelf_edit_all);
        }
    }


    /**
     * Compares against the localized string resource, so it returns true, meaning not all items
     * are selected, in any language.
     */
    public boolean allSelect() {
        return tv_all_select.getText().toString().equals(mContext.getResources().getString(R.string.shelf_edit_all));
    }

    /**
     * Registering a dismiss listener also resets the label to the select-all state.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        tv_all_select.setText(R.string.shelf_edit_all);
    }
}
