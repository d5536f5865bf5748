/*
 * Shows a full-width, wrap-height popup that presents one recommended book: cover, name, intro,
 * author and two class labels. The constructor only inflates and binds views; setData fills them
 * from a ContentBean, and showShelfBottomMenuWindow places the popup. The close and read controls
 * both call the single listener passed in.
 */
package com.dradatec.androidtwelve.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ListmodulesBean;

public class ShelfRecommendWindow extends PopupWindow {
    private Context mContext;
    private RelativeLayout iv_delete;
    private ImageView iv_book_cover;
    private TextView tv_bookName, tv_intro, tv_autor, tv_classname, tv_smallclassname, tv_read;
    private View.OnClickListener mOnClickListener;

    public ShelfRecommendWindow(ListmodulesBean.DataBean.ContentBean shelfRecommend, Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.shelf_recommend_book_window, null);
        setWidth(-1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the width and is as tall
        // as its content.
        setHeight(-2);
        setFocusable(false);
        // With both flags off, a touch outside does not count as an outside touch for this popup,
        // so closing is left to the caller's listener or code.
        setOutsideTouchable(false);
        setContentView(view);
        iv_delete = view.findViewById(R.id.iv_recommend_delete);
        iv_book_cover = view.findViewById(R.id.iv_book_cover);
        tv_bookName = view.findViewById(R.id.tv_bookName);
        tv_intro = view.findViewById(R.id.tv_intro);
        tv_autor = view.findViewById(R.id.tv_autor);
        tv_classname = view.findViewById(R.id.tv_classname);
        tv_smallclassname = view.findViewById(R.id.tv_smallclassname);
        tv_read = view.findViewById(R.id.tv_read);
        // The close and read views share one listener, so the caller must tell them apart by view
        // id.
        iv_delete.setOnClickListener(onClickListener);
        tv_read.setOnClickListener(onClickListener);
    }


    public void setData(ListmodulesBean.DataBean.ContentBean shelfRecommend) {
        // Each field is set only when its value is non-null, so a null leaves whatever an earlier
        // setData call put there.
        if (shelfRecommend.getCover() != null) {
            // Glide shows the placeholder while loading and the same drawable if the load fails.
            Glide.with(mContext).load(shelfRecommend.getCover()).error(R.drawable.dradatec_cover_pl).placeholder(R.drawable.dradatec_cover_pl).into(iv_book_cover);
        }
        if (shelfRecommend.getIntro() != null) {
            tv_intro.setText(shelfRecommend.getIntro());
        }
        if (shelfRecommend.getCatename() != null) {
            // The book-name view is filled from getCatename, not from a title getter.
            tv_bookName.setText(shelfRecommend.getCatename());
        }

        if (shelfRecommend.getAuthor() != null) {
            tv_autor.setText(shelfRecommend.getAuthor());
        }

        if (shelfRecommend.getClassname() != null) {
            tv_classname.setText(shelfRecommend.getClassname());
        }
        if (shelfRecommend.getSubclassname() != null) {
            tv_smallclassname.setText(shelfRecommend.getSubclassname());
        }

    }


    public void showShelfBottomMenuWindow(View parent, int gravity, int x, int y) {
        // A null parent is skipped silently, so nothing is shown.
        if (parent != null) {
            showAtLocation(parent, gravity, x, y);

        }
    }
}
