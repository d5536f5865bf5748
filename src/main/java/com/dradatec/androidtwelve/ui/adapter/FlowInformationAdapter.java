/*
 * Shows a mixed feed of MultipleItem entries with BaseMultiItemQuickAdapter: type 1 items are book
 * cards built from bottom_find, type 2 items use the item_ad layout. Type 1 rows get a custom
 * ViewHoler from onCreateDefViewHolder, so convert can cast the library's holder and reach its
 * cached views; type 2 rows use the default holder and convert leaves them as inflated. Each book
 * card shows cover, title, intro, a follower line with the count highlighted, an optional coloured
 * pool label and up to two tags.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.MultipleItem;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.DensityUtil;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.List;

public class FlowInformationAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public FlowInformationAdapter(List data) {
        super(data);
        addItemType(1,R.layout.bottom_find);
        addItemType(2,R.layout.item_ad);
    }
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the custom holder, matching convert, which casts to ViewHoler only in
        // case 1.
        if(viewType==1){
            // Inflated with no parent, so layout parameters on the layout's root are not applied.
            return new ViewHoler(View.inflate(mContext,R.layout.bottom_find,null));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()){
            case 1:
                ViewHoler   holer=(ViewHoler)helper;
                GlideUtils.getInstance().loadImage(item.getData().getFaceurl(),holer.iv_cover);
                holer.title.setText(item.getData().getCatename());
                holer.cont.setText(item.getData().getIntro());
                // Built as follower count, "人追读", three spaces and the formatted character count,
                // then the whole text is passed through Tools.convertToCurrentLanguage.
                String avage =Tools.convertToCurrentLanguage(item.getData().getTotal_fav()+"人追读"+"   "+StringUtils.numConvertString(StringUtils.stringConvertLong(item.getData().getCharnum())));
                // The count ends at the first converted "人"; for a total_fav of 120 the text
                // begins "120人", so the span covers indices 0 to 3 and colours just "120".
                int speace = avage.indexOf(Tools.convertToCurrentLanguage("人"));
                SpannableStringBuilder style = new SpannableStringBuilder(avage);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fed17a")), 0,speace, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holer.people.setText(style);
                if(!TextUtils.isEmpty(item.getData().getPool_title())){
                    holer.pool_title.setVisibility(View.VISIBLE);
                    // The item's colour is hex without '#', which is prepended before parsing; the
                    // background is mutated so the 0.5dp stroke in that colour stays on this row's
                    // drawable.
                    if(!TextUtils.isEmpty(item.getData().getPoolnamecolor())){
                        GradientDrawable drawable=((GradientDrawable) holer.pool_title.getBackground().mutate());
                        drawable.setStroke(DensityUtil.dip2px(mContext,0.5f),Color.parseColor("#"+item.getData().getPoolnamecolor()));
                        holer.pool_title.setTextColor(Color.parseColor("#"+item.getData().getPoolnamecolor()));
                    }else{
                        // With no colour given, the label goes back to the background and text
                        // colours captured when the holder was created, since a recycled holder
                        // may still carry a previous item's custom colours.
                        holer.pool_title.setBackgroundDrawable(holer.poolBackground == null ? null : holer.poolBackground.newDrawable());
                        holer.pool_title.setTextColor(holer.poolTextColors);
                    }
                    holer.pool_title.setText(item.getData().getPool_title());
                }else
                    holer.pool_title.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(item.getData().getTags())){
                    // At most the first two comma-separated tags are shown: "a,b,c" shows a and b,
                    // "a" shows a alone, and "," splits to an empty array so both tags are hidden.
                    String texts[]=item.getData().getTags().split(",");
                    if(texts.length>=2){
                        holer.tag_one.setVisibility(View.VISIBLE);
                        holer.tag_two.setVisibility(View.VISIBLE);
                        holer.tag_one.setText(texts[0]);
                        holer.tag_two.setText(texts[1]);
                    }else if(texts.length==1){
                        holer.tag_one.setVisibility(View.VISIBLE);
                        holer.tag_two.setVisibility(View.GONE);
                        holer.tag_one.setText(texts[0]);
                    }else{
                        holer.tag_one.setVisibility(View.GONE);
                        holer.tag_two.setVisibility(View.GONE);
                    }
                }else{
                    holer.tag_one.setVisibility(View.GONE);
                    holer.tag_two.setVisibility(View.GONE);
                }
                break;

            case 2:

                break;
        }
    }

    class ViewHoler extends BaseViewHolder{

        LinearLayout bottom;
        ImageView iv_cover;
        TextView title;
        TextView cont;
        TextView people;
        TextView pool_title;
        TextView tag_one;
        TextView tag_two;
        ColorStateList poolTextColors;
        Drawable.ConstantState poolBackground;

        public ViewHoler(View view) {
            super(view);
            bottom=(LinearLayout) view.findViewById(R.id.bottom);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            title = (TextView) view.findViewById(R.id.title);
            cont = (TextView) view.findViewById(R.id.cont);
            people = (TextView) view.findViewById(R.id.people);
            pool_title = (TextView) view.findViewById(R.id.pool_title);
            // Captured before any bind changes the label; these originals are what the no-colour
            // case restores.
            poolTextColors = pool_title.getTextColors();
            poolBackground = pool_title.getBackground() == null ? null : pool_title.getBackground().getConstantState();
            tag_one =(TextView) view.findViewById(R.id.tag_one);
            tag_two = (TextView) view.findViewById(R.id.tag_two);
        }
    }
}
