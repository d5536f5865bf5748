/*
 * Fills book rows from AuthorInfo.BookdataBean items through the BaseQuickAdapter library, which
 * calls convert for each item with a ViewHoler whose views were looked up once in its constructor.
 * Each row shows intro, hit count, title, cover and a line joining category and character count,
 * while the author field is always hidden.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.AuthorInfo;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.List;

public class FlowAdapter extends BaseQuickAdapter<AuthorInfo.BookdataBean, FlowAdapter.ViewHoler> {


    public FlowAdapter(int layoutResId, List<AuthorInfo.BookdataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHoler completeViewHolder, AuthorInfo.BookdataBean itemBean) {
        completeViewHolder.tvIntro.setText(itemBean.getIntro());
        completeViewHolder.author.setVisibility(View.GONE);
completeViewHolder.total_hit.setText(itemBean.getTotal_hit());
        // Category name and character count share one line, separated by five spaces; the count
        // string is first parsed to a long by StringUtils, then formatted by it.
        completeViewHolder.tvAuthor.setText(itemBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(itemBean.getCharnum())));
        completeViewHolder.tvTitle.setText(itemBean.getCatename());
        // The cover is loaded through the GlideUtils singleton from the item's cover URL.
        GlideUtils.getInstance().loadImage(itemBean.getBookfaceurl(), completeViewHolder.ivCover);
    }

    public class ViewHoler extends BaseViewHolder {
        TextView total_hit;
        TextView author;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;

        public ViewHoler(View view) {
            super(view);
            total_hit = (TextView) itemView.findViewById(R.id.total_hit);
            author = (TextView) itemView.findViewById(R.id.author);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
