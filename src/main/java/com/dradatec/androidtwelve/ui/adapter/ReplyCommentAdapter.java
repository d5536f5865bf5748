/*
 * Renders each reply in a comment thread through BaseQuickAdapter, which calls convert once per
 * item with its ReplyComment.ListBean. convert sets the avatar, an author badge, a highlight
 * marker, the nickname, the content and a relative time built from the creation date. The content
 * is set twice. The raw text goes in first; after the TextView has been laid out, the result of
 * TextViewUtil.adaptiveText replaces it if that result is not empty.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ReplyComment;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.utils.StringUtils;
import com.dradatec.androidtwelve.utils.TextViewUtil;
import com.dradatec.androidtwelve.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class ReplyCommentAdapter extends BaseQuickAdapter<ReplyComment.ListBean, ReplyCommentAdapter.ViewHoler> {

    private Context context;
    public  ReplyCommentAdapter(int layoutResId, List<ReplyComment.ListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final ViewHoler holder, final ReplyComment.ListBean listBean) {
        // The parse container is hidden for every reply item.
        holder.parse.setVisibility(View.GONE);
        GlideUtils.getInstance().loadImage(listBean.getAvatar(), holder.imageView);
        // Only replies flagged as written by the author show the usercard badge with the text "作者"
        // ("author"). Other replies hide it, so a recycled row never keeps the badge.
        if(listBean.isIsauthor()) {
            holder.usercard.setVisibility(View.VISIBLE);
            holder.usercard.setText("作者");
        }else{
            holder.usercard.setVisibility(View.GONE);
        }

        // The highlight marker shows only when getHighlight_flag is exactly "1". A null flag, an
        // empty flag or any other value hides it.
        if(!TextUtils.isEmpty(listBean.getHighlight_flag())){
            if(listBean.getHighlight_flag().equals("1")){
                holder.jinghua.setVisibility(View.VISIBLE);
            }else{
                holder.jinghua.setVisibility(View.GONE);
            }
        }else{
            holder.jinghua.setVisibility(View.GONE);
        }
        holder.nickname.setText(listBean.getNickname());
        holder.content.setText(listBean.getContent());
        // The listener waits for the next layout pass, so adaptiveText can measure the TextView at
        // its real width. It removes itself first, so it runs once per bind rather than on every
        // later layout.
        holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // An empty result leaves the raw content set above in place.
                String content = TextViewUtil.adaptiveText(holder.content);
                if (!TextUtils.isEmpty(content)) {
                    holder.content.setText(content);
                }

            }
        });

        // A creation date shorter than 13 characters is treated as seconds and scaled to
        // milliseconds; for example "1500000000" becomes 1500000000000. A 13-character string is
        // used as milliseconds unchanged. The value must not be null, because length() is called
        // on it.
        long millisecond;
        if(listBean.getCreation_date().length()<13){
            millisecond= StringUtils.stringConvertLong(listBean.getCreation_date())*1000;
        }else{
            millisecond= StringUtils.stringConvertLong(listBean.getCreation_date());
        }
        Date date=new Date(millisecond);;
        // TimeUtils.getTimeFormatText turns the Date into the display text for the when field.
        String dateString1 = TimeUtils.getTimeFormatText(date);
        holder.when.setText(dateString1);
    }

    class ViewHoler extends BaseViewHolder{
        RelativeLayout comment;
        RelativeLayout parse;
        ImageView img_praise;
        CircleImageView imageView;
        TextView nickname;
        TextView content;
        TextView zan_num;
        TextView comment_num;
        TextView usercard;
        TextView when;
        RelativeLayout liwu;
        CircleImageView liwu_image;
        TextView liwu_title;
        TextView content_liwu;
        TextView notice;
        TextView jinghua;
        RelativeLayout zan_button;

        RelativeLayout activity_content;
        TextView activity_type;
        TextView activity_title;
        TextView activity_time;

        LinearLayout root;
        /**
         * Every child view is looked up once, when BaseQuickAdapter creates this holder subclass
         * from the adapter's generic type argument.
         */
        public ViewHoler(View itemView) {
            super(itemView);
            comment=(RelativeLayout)itemView.findViewById(R.id.comment);
            parse=(RelativeLayout)itemView.findViewById(R.id.parse);
            img_praise=(ImageView)itemView.findViewById(R.id.img_praise);
            imageView=(CircleImageView)itemView.findViewById(R.id.person_upload_icon);
            nickname=(TextView)itemView.findViewById(R.id.nickname);
            content=(TextView)itemView.findViewById(R.id.content);
            zan_num=(TextView)itemView.findViewById(R.id.zan_num);
            comment_num=(TextView)itemView.findViewById(R.id.comment_num);
            usercard=(TextView)itemView.findViewById(R.id.usercard);
            when=(TextView)itemView.findViewById(R.id.when);
            liwu=(RelativeLayout)itemView.findViewById(R.id.liwu);
            liwu_image=(CircleImageView)itemView.findViewById(R.id.liwu_image);
            liwu_title=(TextView)itemView.findViewById(R.id.liwu_title);
            content_liwu=(TextView)itemView.findViewById(R.id.content_liwu);
            notice=(TextView)itemView.findViewById(R.id.notice);
            jinghua=(TextView)itemView.findViewById(R.id.jinghua);
            zan_button=(RelativeLayout)itemView.findViewById(R.id.zan_button);
            activity_content=(RelativeLayout)itemView.findViewById(R.id.activity_content);
            activity_type=(TextView)itemView.findViewById(R.id.activity_type);
            activity_title=(TextView)itemView.findViewById(R.id.activity_title);
            activity_time=(TextView)itemView.findViewById(R.id.activity_time);
            root=(LinearLayout)itemView.findViewById(R.id.root);
        }
    }
}
