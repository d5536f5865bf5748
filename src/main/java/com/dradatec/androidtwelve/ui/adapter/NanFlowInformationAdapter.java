/*
 * Drives a multi-type list of book cards plus ad rows with BaseMultiItemQuickAdapter. Type 1 rows
 * use a custom holder that looks up every card view once. The holder also saves the pool label's
 * default background and text colours, so binding can put them back when a recycled row is reused.
 * Binding fills the cover, title, intro, a reader-count line with the count highlighted, an
 * optional coloured pool label, and up to two tags. Type 2 rows are registered with their own
 * layout but are not bound here.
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

public class NanFlowInformationAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {


    public NanFlowInformationAdapter(List data) {
        super(data);
        // The int keys must match the item types reported by MultipleItem, because the library
        // picks the layout and calls convert by these values.
        addItemType(1, R.layout.bottom_find);  //多条目
        addItemType(2, R.layout.item_ad);  //广告

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Only type 1 gets the ViewHoler subclass, which is what lets convert cast the
                // helper safely. Other types fall back to the library's default holder.
                holder = new ViewHoler(View.inflate(mContext, R.layout.bottom_find, null));
                return holder;

        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                final ViewHoler holer = (ViewHoler)helper;
                GlideUtils.getInstance().loadImage(item.getData().getFaceurl(), holer.iv_cover);
                holer.title.setText(item.getData().getCatename());
                holer.cont.setText(item.getData().getIntro());
                // The line is built as "<total_fav>人追读   <formatted charnum>", where charnum is
                // parsed to a long and then reformatted by StringUtils.
                String tre = Tools.convertToCurrentLanguage(item.getData().getTotal_fav()+"人追读   "+ StringUtils.numConvertString(StringUtils.stringConvertLong(item.getData().getCharnum())));
                // ss marks where the reader count ends. For "1200人追读   3.5万" left unchanged by
                // conversion, ss is 4, so characters 0–3, the digits "1200", are coloured.
                int ss = tre.indexOf(Tools.convertToCurrentLanguage("人"));
                //更改颜色
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tre);
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fed17a")),
                        0, ss,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holer.people.setText(stringBuilder);
                if(!TextUtils.isEmpty(item.getData().getPool_title())){
                    holer.pool_title.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(item.getData().getPoolnamecolor())){
                        // mutate() gives this row its own drawable state, so the stroke change
                        // does not reach other views that share the same background resource.
                        GradientDrawable backgroundGradientDrawable = (GradientDrawable)holer.pool_title.getBackground().mutate();
                        // poolnamecolor is hex without the leading "#", so "ff6600" becomes
                        // "#ff6600". When it is empty, the stroke and text colour go back to the
                        // ones from the layout.
                        backgroundGradientDrawable.setStroke(DensityUtil.dip2px(mContext,0.5f), Color.parseColor("#" + item.getData().getPoolnamecolor()));
                        holer.pool_title.setTextColor(Color.parseColor("#" + item.getData().getPoolnamecolor()));
                    }else{
                        // A fresh copy is made from the state saved in the holder, because a
                        // recycled row may still have the mutated, recoloured background from an
                        // earlier item.
                        holer.pool_title.setBackground(holer.poolTitleBackground == null ? null : holer.poolTitleBackground.newDrawable(mContext.getResources()));
                        holer.pool_title.setTextColor(holer.poolTitleTextColors);
                    }
                    holer.pool_title.setText(item.getData().getPool_title());
                }else{
                    holer.pool_title.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.getData().getTags())){
                    String tags = item.getData().getTags();
                    // Only the first two comma-separated tags are shown. "a,b,c" shows "a" and
                    // "b", "a" shows only the first tag, and a string made only of commas splits
                    // to length 0, which hides both tags.
                    String[] list = tags.split(",");
                    if(list.length>=2){
                        holer.tag_one.setVisibility(View.VISIBLE);
                        holer.tag_two.setVisibility(View.VISIBLE);
                        holer.tag_one.setText(list[0]);
                        holer.tag_two.setText(list[1]);
                    }else if(list.length==1){
                        holer.tag_one.setVisibility(View.VISIBLE);
                        holer.tag_two.setVisibility(View.GONE);
                        holer.tag_one.setText(list[0]);
                    }else{
                        holer.tag_one.setVisibility(View.GONE);
                        holer.tag_two.setVisibility(View.GONE);
                    }
                }else{
                    holer.tag_one.setVisibility(View.GONE);
                    holer.tag_two.setVisibility(View.GONE);
                }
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
        Drawable.ConstantState poolTitleBackground;
        ColorStateList poolTitleTextColors;
        public ViewHoler(View view) {
            super(view);
            bottom = view.findViewById(R.id.bottom);
            iv_cover= view.findViewById(R.id.iv_cover);
            title = view.findViewById(R.id.title);
            cont = view.findViewById(R.id.cont);
            people = view.findViewById(R.id.people);
            pool_title = view.findViewById(R.id.pool_title);
            // The defaults are captured before convert ever runs, so they reflect the layout XML
            // and not any colour applied later.
            Drawable poolBg = pool_title.getBackground();
            poolTitleBackground = poolBg == null ? null : poolBg.getConstantState();
            poolTitleTextColors = pool_title.getTextColors();
            tag_one = view.findViewById(R.id.tag_one);
            tag_two = view.findViewById(R.id.tag_two);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the id of a row changes whenever items before it are inserted
        // or removed.
        return position;
    }
}
