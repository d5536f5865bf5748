/*
 * Shows filter options as toggle chips. convert sets each option's localized title and its
 * selected or unselected style from SelectFilter.isSelect. What a tap does depends on type. For
 * type 1 the chip flips the item's select flag itself and restyles in place, so options toggle
 * independently. Any other type only hands the item to the Click callback from the constructor and
 * leaves the selection and styling to that callback.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.SelectFilter;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<SelectFilter, SelectAdapter.ViewHoler> {
    private Context context;
    private Click click;
    /**
     * Chooses the tap behaviour: 1 toggles in place, and any other value delegates to click.
     */
    private int type;

    public SelectAdapter(int type, Context context, int layoutResId, List<SelectFilter> data, Click click) {
        super(layoutResId, data);
        this.context = context;
        this.click = click;
        this.type = type;
    }

    public interface Click {
        void onItemClickListener(SelectFilter selectFilter);
    }

    @Override
    protected void convert(final ViewHoler viewHoler, final SelectFilter selectFilter) {
        viewHoler.filter_item.setText(Tools.convertToCurrentLanguage(selectFilter.getTitle()));
            // Selected chips use the filter_select background with #fdb11c text; unselected chips
            // use fileter_unselect with black text. The click handler applies the same pairs.
            if (selectFilter.isSelect()) {
                viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.filter_select));
                viewHoler.filter_item.setTextColor(Color.parseColor("#fdb11c"));
            } else {
                viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.fileter_unselect));
                viewHoler.filter_item.setTextColor(Color.parseColor("#000000"));
            }

        viewHoler.filter_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The view is restyled from the state before the flip, and then the flag is
                    // inverted, so the view and the flag agree without a rebind.
                    if (selectFilter.isSelect()) {
                        viewHoler.filter_item.setTextColor(Color.parseColor("#000000"));
                        viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.fileter_unselect));
                    } else {
                        viewHoler.filter_item.setTextColor(Color.parseColor("#fdb11c"));
                        viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.filter_select));
                    }
                    selectFilter.setSelect(!selectFilter.isSelect());
                }else{
                    // For types other than 1, the callback is called directly, so click must be
                    // non-null.
                    click.onItemClickListener(selectFilter);
                }
            }
        });
        }

    public class ViewHoler extends BaseViewHolder {
        TextView filter_item;

        public ViewHoler(View view) {
            super(view);
            filter_item = (TextView)view.findViewById(R.id.filter_item);
        }
    }
}
