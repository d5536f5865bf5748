/*
 * Shows a full-screen popup with a three-column grid of shelf groups and an add-group row, and
 * routes clicks to the caller's listeners. The constructor builds the views and wires the grid's
 * adapter to a list this window owns. setBookShelfgroup refreshes that list,
 * showShelfGroupMenuWindow displays the popup, and setBackgroundAlpha dims the host Activity's
 * window.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.ui.adapter.AddShelfGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShelfGroupMenuWindow extends PopupWindow {
    private Context mContext;
    public RecyclerView shelf_group_recyclerView;
    /**
     * The adapter is given this exact list instance in the constructor, so setBookShelfgroup
     * changes its contents in place instead of replacing the reference.
     */
    private List<BookShelf> mBookShelfgroup = new ArrayList<>();
    private AddShelfGroupAdapter addShelfGroupAdapter;

    public ShelfGroupMenuWindow(Context context, View.OnClickListener onClickListener, AddShelfGroupAdapter.onItemClickListener onItemClickListener) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.shelf_group_menu_window, null);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the full width and
        // height.
        setWidth(-1);
        setHeight(-1);
        shelf_group_recyclerView = view.findViewById(R.id.shelf_group_recyclerView);
        LinearLayout btn_commit = view.findViewById(R.id.ll_add_group);
        btn_commit.setOnClickListener(onClickListener);
        // The add-group row and the main content view share one listener, so the caller must tell
        // them apart by view id.
        view.findViewById(R.id.mian_content).setOnClickListener(onClickListener);
        setFocusable(false);
        setOutsideTouchable(true);
        setContentView(view);

        addShelfGroupAdapter = new AddShelfGroupAdapter(context, mBookShelfgroup);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        shelf_group_recyclerView.setLayoutManager(mLayoutManager);
        // RecyclerView refuses to change stable-id mode once the adapter has registered observers,
        // so this must run before setAdapter.
        addShelfGroupAdapter.setHasStableIds(true);
        shelf_group_recyclerView.setAdapter(addShelfGroupAdapter);
        addShelfGroupAdapter.setOnItemClickListener(onItemClickListener);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
    }

    public void showShelfGroupMenuWindow(View parent, int gravity, int x, int y) {
        if (parent != null) {
            showAtLocation(parent, gravity, x, y);
        }
    }

    //设置透明度
    public void setBackgroundAlpha(float alpha) {
        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    public void setBookShelfgroup(List<BookShelf> bookShelfgroup) {
        // A null argument makes addAll throw; an empty list leaves the grid empty after the notify
        // below.
        mBookShelfgroup.clear();
        mBookShelfgroup.addAll(bookShelfgroup);
        addShelfGroupAdapter.notifyDataSetChanged();
    }
}
