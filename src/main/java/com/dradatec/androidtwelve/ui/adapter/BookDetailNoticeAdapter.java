/*
 * Lists a book's announcements in a row layout like the comment list: badge, avatar, text, like
 * and reply counts, and relative time, with no liking. Tapping a row opens either the in-app
 * comment detail screen or, for type "2", a web page built from the activity and comment ids.
 * setData replaces the list and redraws.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.BookComment;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.CommentDetailActivity;
import com.dradatec.androidtwelve.utils.StringUtils;
import com.dradatec.androidtwelve.utils.TextViewUtil;
import com.dradatec.androidtwelve.utils.TimeUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BookDetailNoticeAdapter extends RecyclerView.Adapter<BookDetailNoticeAdapter.ViewHolder>{
    private Context context;
    private List<BookComment.GonggaoListBean> comment;



    public BookDetailNoticeAdapter(Context context, List<BookComment.GonggaoListBean> comment) {
        this.context = context;
        this.comment = comment;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.notice_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Author beats level. Level 0 hides the badge, and any other level shows as "LV" plus the
        // number, such as "LV2".
        if (comment.get(position).isIsauthor()){
            holder.usercard.setVisibility(View.VISIBLE);
            holder.usercard.setText("作者");
        }else{
            if (comment.get(position).getLevel()!=0){
                holder.usercard.setVisibility(View.VISIBLE);
                holder.usercard.setText("LV"+comment.get(position).getLevel());
            }else{
                holder.usercard.setVisibility(View.GONE);
            }
        }

        holder.nickname.setText(comment.get(position).getNickname());
        GlideUtils.getInstance().loadOvalImage(comment.get(position).getAvatar(), holder.imageView);
        holder.content.setText(comment.get(position).getContent());
        // One-shot after layout: if TextViewUtil.adaptiveText gives non-empty text for the
        // laid-out view, that text replaces the content.
        holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                holder.content.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                String conten = TextViewUtil.adaptiveText(holder.content);
                if (!TextUtils.isEmpty(conten)) {
                    holder.content.setText(conten);
                }
            }
        });
        holder.zan_num.setText(comment.get(position).getZan_amount());
        holder.comment_num.setText(comment.get(position).getReply_amount());

        // Fewer than 13 digits means seconds, so the value is multiplied by 1000. For example,
        // 1234567890 becomes 1234567890000 ms.
        long creation_date = 0;
        if (comment.get(position).getCreation_date().length() < 13) {
            creation_date = StringUtils.stringConvertLong(comment.get(position).getCreation_date()) * 1000l;

        } else {
            creation_date = StringUtils.stringConvertLong(comment.get(position).getCreation_date());
        }

        Date d1 = new Date(creation_date);
        holder.when.setText(TimeUtils.getTimeFormatText(d1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Type "2" opens a browser path instead. For example, active_id 7 and
                    // comment_id 42 give "activity/7/42.html". Other types open the detail screen
                    // with comment_id, bid and activity_id extras, plus the bean in a Bundle under
                    // "data".
                    if (!comment.get(position).getComment_type().equals("2")){
                        Intent intent = new Intent();
                        intent.setClass(context, CommentDetailActivity.class);
                        intent.putExtra("comment_id",comment.get(position).getComment_id());
                        intent.putExtra("bid",comment.get(position).getBid());
                        intent.putExtra("activity_id",comment.get(position).getActive_id());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) comment.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else{
                        Tools.openBroActivity(context,"activity/"+comment.get(position).getActive_id()+"/"+comment.get(position).getComment_id()+".html");
                    }

                }catch (Exception e){

                }

            }
        });

    }


    /**
     * Replaces the announcement list and redraws every row.
     */
    public void setData(List<BookComment.GonggaoListBean> comment) {
        this.comment = comment;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comment.size();
    }

    /**
     * Caches each row's views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout comment;
        RelativeLayout parse;
        ImageView img_praise;    //点赞ImageView
        ImageView imageView;
        TextView nickname;
        TextView content;
        TextView zan_num;
        TextView comment_num;
        TextView usercard;
        TextView when;

        public ViewHolder(View itemView) {
            super(itemView);
            comment = (RelativeLayout) itemView.findViewById(R.id.comment);
            parse = (RelativeLayout) itemView.findViewById(R.id.parse);
            img_praise = (ImageView) itemView.findViewById(R.id.img_praise);    //点赞ImageView
            imageView = (ImageView) itemView.findViewById(R.id.person_upload_icon);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            zan_num = (TextView) itemView.findViewById(R.id.zan_num);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            usercard = (TextView) itemView.findViewById(R.id.usercard);
            when = (TextView) itemView.findViewById(R.id.when);

        }
    }
}
