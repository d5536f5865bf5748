package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FlycoDialog's ActionSheetDialog: a sheet at the bottom of the screen with an
 * optional title, a list of entries (strings, DialogMenuItems with icons, or any adapter) and a
 * separate cancel button that dismisses it. A tap on an entry goes to the OnOperItemClickL.
 * setTitle() sets the sheet's title. The animate view of the constructors is not animated.
 */
public class ActionSheetDialog extends Dialog {
    private final BaseAdapter mAdapter;
    private final List<DialogMenuItem> mItems = new ArrayList<>();
    private OnOperItemClickL mOnOperItemClickL;
    private String mTitle;
    private String mCancelText;
    private int mItemTextColor = Color.rgb(0x30, 0x3F, 0x9F);
    private TextView mTitleView;
    private TextView mCancelView;

    public ActionSheetDialog(Context context, String[] stringItems, View animateView) {
        super(context);
        if (stringItems != null) {
            for (String item : stringItems) {
                mItems.add(new DialogMenuItem(item, 0));
            }
        }
        mAdapter = new MenuAdapter();
    }

    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> baseItems, View animateView) {
        super(context);
        if (baseItems != null) {
            mItems.addAll(baseItems);
        }
        mAdapter = new MenuAdapter();
    }

    public ActionSheetDialog(Context context, BaseAdapter baseAdapter, View animateView) {
        super(context);
        mAdapter = baseAdapter;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        updateTitle();
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        title(title == null ? null : title.toString());
    }

    public ActionSheetDialog cancelText(String cancelText) {
        mCancelText = cancelText;
        if (mCancelView != null) {
            mCancelView.setText(cancelLabel());
        }
        return this;
    }

    /** @param itemTextColor the entries' text colour, a colour value */
    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        if (mAdapter instanceof MenuAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    private String cancelLabel() {
        return mCancelText != null ? mCancelText : getContext().getString(android.R.string.cancel);
    }

    private void updateTitle() {
        if (mTitleView != null) {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(mTitle == null || mTitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int margin = dp(10);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(roundedWhite());
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.GRAY);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.setPadding(margin, margin, margin, margin);
        card.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateTitle();

        ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        card.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCancelView = new TextView(context);
        mCancelView.setGravity(Gravity.CENTER);
        mCancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mCancelView.setTextColor(Color.BLACK);
        mCancelView.setText(cancelLabel());
        mCancelView.setBackground(roundedWhite());
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = margin;
        root.addView(mCancelView, cancelParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private GradientDrawable roundedWhite() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(5));
        return background;
    }

    private int dp(float value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            DialogMenuItem item = mItems.get(position);
            view.setText(item.operName);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(dp(48));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            view.setTextColor(mItemTextColor);
            view.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
            view.setCompoundDrawablePadding(dp(8));
            return view;
        }
    }
}
