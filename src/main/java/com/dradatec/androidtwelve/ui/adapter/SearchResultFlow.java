/*
 * Fills rows of recommended books for BaseQuickAdapter, which calls convert once per
 * RecommendBook.DataBean with a holder built from the constructor's layout. Each row gets its
 * intro, author, category and formatted character count, title and cover, and then a VIP badge set
 * from getIsVipBook.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.RecommendBook;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.List;

public class SearchResultFlow extends BaseQuickAdapter<RecommendBook.DataBean, SearchResultFlow.ViewHoler>{

    public SearchResultFlow(int layoutResId, List<RecommendBook.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHoler completeViewHolder, final RecommendBook.DataBean itemBean) {
        completeViewHolder.tvIntro.setText(itemBean.getIntro());
        completeViewHolder.author.setText(itemBean.getAuthorname());
        // The class name and the formatted character count are separated by five spaces; the count
        // string is parsed to a long before numConvertString formats it.
        completeViewHolder.tvAuthor.setText(itemBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(itemBean.getCharnum())));
        completeViewHolder.tvTitle.setText(itemBean.getCatename());
        GlideUtils.getInstance().loadImage(itemBean.getMidbookface(),completeViewHolder.ivCover);

            // Only the exact value "1" shows the VIP badge; a null, empty or other value hides it.
            // Setting both states keeps a recycled holder from showing a badge left over from a
            // previous book.
            if(!TextUtils.isEmpty(itemBean.getIsVipBook())) {
                if(itemBean.getIsVipBook().equals("1")){
                    completeViewHolder.vip_status.setVisibility(View.VISIBLE);
                }else{
                    completeViewHolder.vip_status.setVisibility(View.GONE);
                }
            }else{
                completeViewHolder.vip_status.setVisibility(View.GONE);
            }

    }

    public class ViewHoler extends BaseViewHolder {
        ImageView vip_status;
        TextView author;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;

        /**
         * Every child view is resolved once here through itemView, the view handed to the super
         * constructor.
         */
        public ViewHoler(View view) {
            super(view);
            vip_status =(ImageView)itemView.findViewById(R.id.vip_status);
            author =(TextView)itemView.findViewById(R.id.author);
            ivCover = (ImageView)itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView)itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView)itemView.findViewById(R.id.tv_intro);
            rootView = (LinearLayout)itemView.findViewById(R.id.root_view);
        }
    }
}
