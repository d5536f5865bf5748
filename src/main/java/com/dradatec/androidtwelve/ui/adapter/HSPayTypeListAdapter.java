/*
 * Feeds a ListView with payment-method rows built from a list of PayTypeEntity. getView inflates
 * each row once and stores its child views in a PayTypeListViewHolder tag, so recycled rows skip
 * the lookups. It then fills in the title, a pink or gray radio mark from isSelect, and an icon
 * found by drawable name through getDrableId and getResId. setPayTypeEntities swaps the list and
 * calls notifyDataSetChanged so the list redraws, and a null list makes the count zero.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.PayTypeEntity;

import java.util.List;

public class HSPayTypeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<PayTypeEntity> payTypeEntities;

    public HSPayTypeListAdapter(Context mContext, List<PayTypeEntity> payTypeEntities) {
        this.mContext = mContext;
        this.payTypeEntities = payTypeEntities;
    }

    /**
     * Keeps the passed list reference as is and triggers a redraw, so the rows reflect whatever
     * that list holds at the next bind.
     */
    public void setPayTypeEntities(List<PayTypeEntity> payTypeEntities) {
        this.payTypeEntities = payTypeEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        System.out.println("payyyyy-->"+(payTypeEntities == null ? 0 : payTypeEntities.size()));
        return payTypeEntities == null ? 0 : payTypeEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypeEntities == null ? null : payTypeEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns no view when the list is unset; getCount reports zero in that case.
        if (payTypeEntities == null) return null;
        PayTypeListViewHolder holder;
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            holder = new PayTypeListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_type_list_item, parent, false);
            holder.payIcon = (ImageView) convertView.findViewById(R.id.pay_type_item_icon);
            holder.payName =  (TextView) convertView.findViewById(R.id.pay_type_item_name);
            holder.paySelect = (ImageView)convertView.findViewById(R.id.pay_type_item_select);
            LinearLayout commonSplitLine = (LinearLayout) convertView.findViewById(R.id.common_split_line);
            // The separator is shown only on the first row. This runs only when a new row view is
            // inflated, so a recycled view keeps the visibility set when it was created, and any
            // exception here, such as a missing separator view, is swallowed.
            try {
                if(position < payTypeEntities.size()) {
                    if (position == 0) {
                        commonSplitLine.setVisibility(View.VISIBLE);
                    } else  {
                        commonSplitLine.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            convertView.setTag(holder);
        } else {
            holder = (PayTypeListViewHolder) convertView.getTag();
        }
        PayTypeEntity pt = payTypeEntities.get(position);
        holder.payName.setText(pt.getTitle());
        // Selection is shown by swapping the radio view's background drawable rather than its
        // image.
        if (pt.isSelect())
            holder.paySelect.setBackground(mContext.getResources().getDrawable(R.drawable.ic_radio_pink));
        else holder.paySelect.setBackground(mContext.getResources().getDrawable(R.drawable.ic_radio_gray));
        String iconSrc = pt.getLogo();
        // 为适配本地drawable 资源原本取出后缀名png
        if (!TextUtils.isEmpty(iconSrc) && iconSrc.contains(".png")) {
            // split takes a regular expression, so the dot matches any character; the part before
            // the first match is kept, e.g. "card.png" becomes "card", which is then used as a
            // drawable resource name.
            iconSrc = iconSrc.split(".png")[0];
        }
        holder.payIcon.setImageResource(getDrableId(mContext, iconSrc));
        return convertView;
    }

    class PayTypeListViewHolder {
        ImageView payIcon;
        TextView payName;
        ImageView paySelect;
    }

    /**
     * Resolves a drawable by its resource name in the app's own package; Resources.getIdentifier
     * returns 0 when no resource has that name.
     */
    public int getDrableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    private int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
