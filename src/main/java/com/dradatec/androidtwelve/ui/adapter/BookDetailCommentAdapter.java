/*
 * Shows a book's comments, one row each: author or level badge, highlight label, avatar, text,
 * like and reply counts, and relative time. Tapping a row opens the comment detail screen. Tapping
 * the like area either sends a logged-out user to login or sends one like request. Likes that
 * succeed are remembered in likedComments, and each bind reads that set to restore the liked look
 * on recycled rows. A successful like writes the server's new count into the bean and the row, and
 * posts an event on RxBus.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.BookComment;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.CommentDetailActivity;
import com.dradatec.androidtwelve.ui.widght.GoodView;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.StringUtils;
import com.dradatec.androidtwelve.utils.TextViewUtil;
import com.dradatec.androidtwelve.utils.TimeUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailCommentAdapter extends RecyclerView.Adapter<BookDetailCommentAdapter.ViewHolder> {
    private Context context;
    private List<BookComment.CommentListBean> comment;
    /**
     * Membership is by object identity, not equals. Two beans with equal fields are tracked
     * separately, and beans supplied later through setData start out unliked even if an earlier
     * copy was liked. The set lives only as long as this adapter.
     */
    private final Set<BookComment.CommentListBean> likedComments = Collections.newSetFromMap(new IdentityHashMap<BookComment.CommentListBean, Boolean>());



    public BookDetailCommentAdapter(Context context, List<BookComment.CommentListBean> comment) {
        this.context = context;
        this.comment = comment;

    }

    @Override
    public BookDetailCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView supplies layout params when it attaches the
        // row.
        return new ViewHolder(View.inflate(context, R.layout.bookdetail_comment_item, null));
    }

    @Override
    public void onBindViewHolder(final BookDetailCommentAdapter.ViewHolder holder, final int position) {
        // The author badge takes precedence over level. A non-author at level 3 shows "LV3", and
        // level 0 hides the badge. Every branch sets visibility, so recycled rows are reset.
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
        // The highlight label shows only for the exact flag "1". An empty, null or other flag
        // hides it.
        if (!TextUtils.isEmpty(comment.get(position).getHighlight_flag())){
            if (comment.get(position).getHighlight_flag().equals("1")){
                holder.jinghua.setVisibility(View.VISIBLE);
            }else {
                holder.jinghua.setVisibility(View.GONE);
            }
        }else {
            holder.jinghua.setVisibility(View.GONE);
        }
        holder.nickname.setText(comment.get(position).getNickname());
        GlideUtils.getInstance().loadOvalImage(comment.get(position).getAvatar(), holder.imageView);
        holder.content.setText(comment.get(position).getContent());
        // Runs once after the next layout, removing itself first. If TextViewUtil.adaptiveText
        // returns non-empty text for the laid-out view, that text replaces the content.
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
        // Restores the liked look from the identity set. Otherwise the row falls back to the icon
        // and colour captured when the holder was created, because a recycled holder may still
        // show red.
        if (likedComments.contains(comment.get(position))) {
            holder.img_praise.setImageResource(R.drawable.good_checked);
            holder.zan_num.setTextColor(Color.parseColor("#C62828"));
        } else {
            holder.img_praise.setImageDrawable(holder.defaultPraise);
            holder.zan_num.setTextColor(holder.defaultZanColor);
        }
        holder.comment_num.setText(comment.get(position).getReply_amount());

        // Values shorter than 13 digits are treated as seconds and scaled to milliseconds. For
        // example, 1234567890 (10 digits) becomes 1234567890000. Values of 13 or more digits are
        // used as milliseconds.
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
                // Passes bid and comment_id, plus the whole bean under "data_ad". The cast
                // requires the bean to be Serializable, or the tap throws ClassCastException.
                Intent intent = new Intent(context, CommentDetailActivity.class);
                intent.putExtra("bid", comment.get(position).getBid());
                intent.putExtra("comment_id", comment.get(position).getComment_id());
                intent.putExtra("data_ad", (Serializable) comment.get(position));
                context.startActivity(intent);
            }
        });

        holder.parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing user entity or an empty usercode counts as logged out. The user is
                // sent to the login page and no request is made.
                MyApplication myApplication = MyApplication.getMyApplication();
                if (myApplication.getUserEntity(MyApplication.getMyApplication()) == null || myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() == 0) {

                    Tools.openBroActivity(context,Constant.PHONE_LOGIN);


                } else {


                    // The like is sent only while the comment has not been liked here and the
                    // displayed count still equals the bean's count.
                    if (!likedComments.contains(comment.get(position)) && holder.zan_num.getText().equals(comment.get(position).getZan_amount())) {
                        // 点赞请求
                        RetrofitWithStringHelper.getService().sendZan(comment.get(position).getBid(), comment.get(position).getComment_id()).
                                doOnSuccess(new Consumer<String>() {
                                    @Override
                                    public void accept(String bookEntity) throws Exception {

                                    }
                                }).compose(RxUtil::toSimpleSingle).subscribe((data) -> {
                                    // The reply is JSON. A status of 1 means the like was
                                    // accepted; any other status shows the server's message,
                                    // passed through Tools.convertToCurrentLanguage, as a short
                                    // toast.
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        int status = jsonObject.getInt("status");
                                        if (status == 1) {
                                            // Adding the bean to the set makes later taps skip the
                                            // request and makes rebinds show the liked state.
                                            // GoodView shows a "+1" anchored on the praise icon.
                                            RxBus.getInstance().post(new Event.BookDetailZanSuccess());
                                            likedComments.add(comment.get(position));
                                            GoodView goodView = new GoodView(context);
                                            holder.img_praise.setImageResource(R.drawable.good_checked);

                                            goodView.setText("+1");
                                            goodView.show(holder.img_praise);
                                            try {
                                                // The bean is updated before the label, so both hold
                                                // the server's count. If zan_amount is absent,
                                                // getString throws, the exception is swallowed, and
                                                // the old count stays while the colour still turns
                                                // red.
                                                comment.get(position).setZan_amount(jsonObject.getString("zan_amount"));
                                                holder.zan_num.setText(jsonObject.getString("zan_amount"));
                                            } catch (Exception e) {
                                            }
                                            holder.zan_num.setTextColor(Color.parseColor("#C62828"));


                                        } else {
                                            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(jsonObject.getString("message")));
                                        }
                                    } catch (JSONException e) {
                                        // A malformed reply is only logged. Network errors reach
                                        // the second lambda and are also only logged, leaving the
                                        // row unchanged.
                                        e.printStackTrace();
                                    }
                                }, (e) -> {
                                    e.printStackTrace();
                                });
                    }
                }
            }
        });
    }


    /**
     * Replaces the list and redraws every row. likedComments is kept, but it matches only bean
     * objects that are still the same instances.
     */
    public void setData(List<BookComment.CommentListBean> comment) {
        this.comment = comment;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comment.size();
    }

    /**
     * Caches each row's views. The default praise drawable and count colours are captured here,
     * before any bind changes them, so that unliked rows can be restored.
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
        TextView jinghua;
        Drawable defaultPraise;
        ColorStateList defaultZanColor;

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
            jinghua = (TextView) itemView.findViewById(R.id.jinghua);
            defaultPraise = img_praise.getDrawable();
            defaultZanColor = zan_num.getTextColors();

        }
    }
}
