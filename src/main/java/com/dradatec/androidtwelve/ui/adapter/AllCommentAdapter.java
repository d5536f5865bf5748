/*
 * Renders comment rows from AllComment.ListBean through BaseQuickAdapter, choosing by comment_type
 * between a normal comment, a gift-style block and an activity notice. For a logged-in user,
 * tapping the like area sends sendZan; when the reply has status 1, the comment id goes into ids,
 * and convert checks ids to paint the liked state whenever a row is bound again. clearIds empties
 * that record. Tapping a row opens CommentDetailActivity for comments, or a web page for activity
 * items.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.AllComment;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.CommentDetailActivity;
import com.dradatec.androidtwelve.ui.widght.GoodView;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.StringUtils;
import com.dradatec.androidtwelve.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */

public class AllCommentAdapter extends BaseQuickAdapter<AllComment.ListBean, AllCommentAdapter.ViewHoler> {
    private Context context;
    //记录点赞
    private List<String> ids = new ArrayList<>();

    public AllCommentAdapter(int layoutResId, List<AllComment.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * After this call every row is drawn as not liked until it is liked again.
     */
    public void clearIds() {
        ids.clear();
    }

    @Override
    protected void convert(final ViewHoler helper, final AllComment.ListBean item) {
        // Only type "1" shows the chapter name; the other types hide it explicitly because holders
        // are reused.
        if (item.getComment_type().equals("1")) {
            helper.chapter_name.setVisibility(View.VISIBLE);
            helper.chapter_name.setText(item.getChaptername());
        } else {
            helper.chapter_name.setVisibility(View.GONE);
        }

        //是否加精
        if (TextUtils.isEmpty(item.getHighlight_flag())) {
            helper.jinghua.setVisibility(View.GONE);
        } else {
            if (item.getHighlight_flag().equals("1")) {
                helper.jinghua.setVisibility(View.VISIBLE);
            } else {
                helper.jinghua.setVisibility(View.GONE);
            }
        }
        // The author label takes precedence over the level; level 0 hides the badge, and level 5
        // shows "LV5".
        if (item.isIsauthor()) {
            helper.usercard.setVisibility(View.VISIBLE);
            helper.usercard.setText("作者");
        } else {
            //等级
            if (item.getLevel() != 0) {
                helper.usercard.setVisibility(View.VISIBLE);
                helper.usercard.setText("LV" + item.getLevel());
            } else {
                helper.usercard.setVisibility(View.GONE);
            }
        }

        helper.nickname.setText(item.getNickname());
        GlideUtils.getInstance().loadImage(item.getAvatar(), helper.imageView);
        // Every type except "2" is treated as a comment, with like count, reply count, time and a
        // like button.
        if (!item.getComment_type().equals("2")) {
            helper.zan_num.setText(item.getZan_amount());
            helper.comment_num.setText(item.getReply_amount());
            long time = 0;
            // A creation date with fewer than 13 digits is taken as seconds and multiplied by
            // 1000, e.g. "1600000000" gives 1600000000000 ms; longer values are used as
            // milliseconds.
            if (item.getCreation_date().length() < 13) {
                time = StringUtils.stringConvertLong(item.getCreation_date()) * 1000;
            } else {
                time = StringUtils.stringConvertLong(item.getCreation_date());
            }
            helper.when.setText(TimeUtils.getTimeFormatText(new Date(time)));
            // A doublesort of "1" shows the notice label in place of the time; an empty or other
            // value shows the time.
            if (TextUtils.isEmpty(item.getDoublesort())) {
                helper.when.setVisibility(View.VISIBLE);
                helper.notice.setVisibility(View.GONE);
            } else {
                if (item.getDoublesort().equals("1")) {
                    helper.notice.setVisibility(View.VISIBLE);
                    helper.when.setVisibility(View.GONE);
                } else {
                    helper.when.setVisibility(View.VISIBLE);
                    helper.notice.setVisibility(View.GONE);
                }
            }

            try {
                // Both branches set the icon and color, so a reused holder never keeps another
                // comment's liked look.
                if (ids.contains(item.getComment_id())) {
                    helper.img_praise.setImageResource(R.drawable.good_checked);
                    helper.zan_num.setTextColor(Color.parseColor("#C62828"));
                } else {
                    helper.img_praise.setImageResource(R.drawable.ic_zan_grey);
                    helper.zan_num.setTextColor(Color.parseColor("#767676"));
                }
            } catch (Exception e) {
            }


            helper.zan_button.setVisibility(View.VISIBLE);
            helper.activity_content.setVisibility(View.GONE);
            helper.parse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The user counts as logged in only with a non-null user entity and a
                    // non-empty usercode; otherwise the login page opens through
                    // Tools.openBroActivity with PHONE_LOGIN.
                    MyApplication app = MyApplication.getMyApplication();
                    if (app.getUserEntity(MyApplication.getMyApplication()) != null
                            && app.getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
                        // The request is sent only while the item is not liked here and the shown
                        // count text equals the item's zan_amount.
                        if (!ids.contains(item.getComment_id()) && helper.zan_num.getText().equals(item.getZan_amount())) {
                            RetrofitWithStringHelper.getService().sendZan(item.getBid(), item.getComment_id())
                                    .doOnSuccess(new Consumer<String>() {
                                        @Override
                                        public void accept(String bookEntity) throws Exception {
                                        }
                                    })
                                    .compose(RxUtil::toSimpleSingle)
                                    .subscribe(s -> {
                                                try {
                                                    // On status 1, the id is recorded, the icon switches
                                                    // to liked, a GoodView floats "+1" over it, and the
                                                    // returned zan_amount is written to both the model
                                                    // and the label so later bindings show the new
                                                    // count.
                                                    JSONObject object = new JSONObject(s);
                                                    if (object.getInt("status") == 1) {
                                                        ids.add(item.getComment_id());
                                                        final GoodView goodView = new GoodView(context);
                                                        helper.img_praise.setImageResource(R.drawable.good_checked);
                                                        goodView.setText("+1");
                                                        goodView.show(helper.img_praise);

                                                        try {
                                                            item.setZan_amount(object.getString("zan_amount"));
                                                            helper.zan_num.setText(object.getString("zan_amount"));
                                                        } catch (Exception e) {
                                                        }
                                                        helper.zan_num.setTextColor(Color.parseColor("#C62828"));
                                                    } else {
                                                        // Any other status shows the server's message,
                                                        // converted to the current language, as a short
                                                        // toast.
                                                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage((object.optString("message"))));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            },
                                            e -> {
                                                e.printStackTrace();
                                            });
                        }

                    } else {
                        Tools.openBroActivity(context, Constant.PHONE_LOGIN);
                    }

                }
            });

            // Types "3" and "4" swap the text for the gift block with procontent and propic. Type
            // "3" titles it with a fixed prefix plus proname and pronum; type "4" uses a different
            // prefix plus pronum only.
            if (item.getComment_type().equals("3")) {
                helper.content.setVisibility(View.GONE);
                helper.liwu.setVisibility(View.VISIBLE);
                helper.content_liwu.setText(item.getProcontent());
                helper.liwu_title.setText("打赏" + item.getProname() + item.getPronum());
                GlideUtils.getInstance().loadImage(item.getPropic(), helper.liwu_image);
            } else if (item.getComment_type().equals("4")) {
                helper.content.setVisibility(View.GONE);
                helper.liwu.setVisibility(View.VISIBLE);
                helper.content_liwu.setText(item.getProcontent());
                helper.liwu_title.setText("红票+" + item.getPronum());
                GlideUtils.getInstance().loadImage(item.getPropic(), helper.liwu_image);
            } else {
                helper.content.setVisibility(View.VISIBLE);
                helper.liwu.setVisibility(View.GONE);
                helper.content.setText(item.getContent());
            }
        } else {
            // Activity items hide the time, text and like button; the notice label shows only when
            // gonggaoisfinished is "0".
            helper.when.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getGonggaoisfinished())) {
                helper.notice.setVisibility(View.GONE);
            } else {
                if (item.getGonggaoisfinished().equals("0")) {
                    helper.notice.setVisibility(View.VISIBLE);
                } else {
                    helper.notice.setVisibility(View.GONE);
                }
            }
            helper.content.setVisibility(View.GONE);
            helper.zan_button.setVisibility(View.GONE);
            helper.activity_content.setVisibility(View.VISIBLE);
            helper.activity_title.setText(item.getActive_title());
            helper.activity_type.setText(item.getTheme());
            helper.activity_time.setText(item.getEnd_time());
        }
        helper.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments go to the detail screen with comment_id, bid and activity_id extras and
                // the whole item under "data", which needs ListBean to be Serializable. Activity
                // items open the path activity/<active_id>/<comment_id>.html.
                if (!item.getComment_type().equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(context, CommentDetailActivity.class);
                    intent.putExtra("comment_id", item.getComment_id());
                    intent.putExtra("bid", item.getBid());
                    intent.putExtra("activity_id", item.getActive_id());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Tools.openBroActivity(context, "activity" + "/" + item.getActive_id() + "/" + item.getComment_id() + ".html");
                }
            }
        });
    }


    /**
     * Looks up every row view once per holder, so convert only sets values and visibility.
     */
    class ViewHoler extends BaseViewHolder {

        TextView jinghua;
        RelativeLayout comment, parse;
        ImageView img_praise;
        CircleImageView imageView;
        TextView nickname, content, zan_num, comment_num;
        TextView usercard;
        TextView when;
        RelativeLayout liwu;
        CircleImageView liwu_image;
        TextView liwu_title, content_liwu, chapter_name, notice;
        RelativeLayout zan_button, activity_content;
        TextView activity_type, activity_title, activity_time;
        LinearLayout root;

        public ViewHoler(View itemView) {
            super(itemView);
            jinghua = (TextView) itemView.findViewById(R.id.jinghua);
            comment = (RelativeLayout) itemView.findViewById(R.id.comment);
            parse = (RelativeLayout) itemView.findViewById(R.id.parse);
            img_praise = (ImageView) itemView.findViewById(R.id.img_praise);
            imageView = (CircleImageView) itemView.findViewById(R.id.person_upload_icon);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            zan_num = (TextView) itemView.findViewById(R.id.zan_num);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            usercard = (TextView) itemView.findViewById(R.id.usercard);
            when = (TextView) itemView.findViewById(R.id.when);
            liwu = (RelativeLayout) itemView.findViewById(R.id.liwu);
            liwu_image = (CircleImageView) itemView.findViewById(R.id.liwu_image);
            liwu_title = (TextView) itemView.findViewById(R.id.liwu_title);
            content_liwu = (TextView) itemView.findViewById(R.id.content_liwu);
            chapter_name = (TextView) itemView.findViewById(R.id.chapter_name);
            notice = (TextView) itemView.findViewById(R.id.notice);
            zan_button = (RelativeLayout) itemView.findViewById(R.id.zan_button);
            activity_content = (RelativeLayout) itemView.findViewById(R.id.activity_content);
            activity_type = (TextView) itemView.findViewById(R.id.activity_type);
            activity_title = (TextView) itemView.findViewById(R.id.activity_title);
            activity_time = (TextView) itemView.findViewById(R.id.activity_time);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }


    }

}
