/*
 * Builds a focusable popup holding a ListView of reader menu items and hands item clicks to the
 * caller's listener. The constructor picks one of two adapters by isvip. A value of 0 uses the
 * first adapter, with a title array chosen by getShowMoney; any other value uses the second
 * adapter with ReadSettingMenuMoreList2. Only that one adapter field is set, so each method below
 * null-checks both to reach whichever exists. The label setters write straight into titleList,
 * which backs the adapter's list, and then refresh.
 */
package com.dradatec.androidtwelve.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;

import java.util.Arrays;
import java.util.List;

public class ReadSettingTopMoreMenu extends PopupWindow {
    private ListView mListView;
    private int isvip;
    String[] titleList;
    private ReadSettingMenuMoreContentAdapter contentAdapter;
    private ReadSettingMenuMoreContentAdapter2 contentAdapter2;

    public ReadSettingTopMoreMenu(Context context, AdapterView.OnItemClickListener onItemClickListener, int bookId, int isvip) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.reader_menu_more, null);
        mListView = (ListView) contentView.findViewById(R.id.reader_top_more_menu_listview);
        if (MyApplication.getMyApplication().getShowMoney()) {
            titleList = context.getResources().getStringArray(R.array.ReadSettingMenuMoreList);
        } else {
            titleList = context.getResources().getStringArray(R.array.ReadSettingMenuMoreListWithNoGlod);
        }


        // Arrays.asList wraps titleList without copying, so later writes to titleList[1] or
        // titleList[3] change what the adapter shows.
        List<String> titleListList = Arrays.asList(titleList);
        if (isvip == 0) {//免费
            contentAdapter = new ReadSettingMenuMoreContentAdapter(context, titleListList, bookId);
            mListView.setAdapter(contentAdapter);
            // setBookId also calls notifyDataSetChanged, so the toggle row is bound with this id
            // right away.
            contentAdapter.setBookId(bookId);

        } else {//vip
            // The VIP branch ignores getShowMoney and replaces titleList. It rebuilds the list so
            // that the field still backs the adapter in use.
            titleList = context.getResources().getStringArray(R.array.ReadSettingMenuMoreList2);
            titleListList = Arrays.asList(titleList);

            contentAdapter2 = new ReadSettingMenuMoreContentAdapter2(context, titleListList, bookId);
            mListView.setAdapter(contentAdapter2);
            contentAdapter2.setBookId(bookId);
        }


        // A transparent selector removes the default highlight on pressed rows.
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setOnItemClickListener(onItemClickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background together with setFocusable(true) lets the popup close on the back
        // key and on touches outside it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void notifyDataSetChanged() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        if (contentAdapter2 != null) {
            contentAdapter2.notifyDataSetChanged();
        }
    }

    public void isHaveMask(boolean b) {
        if (b) {
            // Index 1 is the row drawn with the bookmark icon in both adapters. The literal is
            // passed through language conversion when the row is bound.
            titleList[1] = "删除书签";
        } else {
            titleList[1] = "添加书签";
        }

        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        if (contentAdapter2 != null) {
            contentAdapter2.notifyDataSetChanged();
        }
    }

    public void changeDownLoadStateText(boolean downLoadState) {
        if (downLoadState) {
            // Index 3 is the row the first adapter draws with the download icon, and only that
            // adapter is refreshed here.
            titleList[3] = "下载中";
        } else {
            titleList[3] = "下载本书";
        }
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }


    public void changeLanage() {
        if (contentAdapter != null) {
            contentAdapter.changeLanage();
        }
        if (contentAdapter2 != null) {
            contentAdapter2.changeLanage();
        }
    }

    public boolean getCheck() {
        if (contentAdapter != null) {
            return contentAdapter.getCheck();
        } else if (contentAdapter2 != null) {
            return contentAdapter2.getCheck();
        }

        // Returns true when neither adapter exists, the same default the adapters start with.
        return true;
    }
}
