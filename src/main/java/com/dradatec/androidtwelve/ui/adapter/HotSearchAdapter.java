/*
 * Shows HotTag.DataBean names as tappable text chips in a RecyclerView, with type choosing both
 * the layout and the coloring. onCreateViewHolder picks hotseatch_new2 for type 3, hotseatch_new
 * for type 2 and hot_search_item otherwise. onBindViewHolder sets the name and a click handler on
 * the text view. For types 2 and 3 it also sets a background and text color, stored per item in
 * bgmap and tvmap so rebinds reuse it. clearData empties those stored colors.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.HotTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {
    private Context context;
    private List<HotTag.DataBean> strings;
    private OnItemClick click;
    private int type = 0;



    /**
     * The background and text palettes are read at the same index; both have two entries with
     * identical values, so every colored chip gets the same pair.
     */
    private String[] bg_colors = new String[]{"#F7F7F7","#F7F7F7"};
    private String[] tv_colors = new String[]{"#000000","#000000"};

    /**
     * Per-item remembered colors, created only by the four-argument constructor; type 0 never
     * reads them, so the three-argument constructor can leave them null.
     */
    private Map<HotTag.DataBean, String> tvmap;
    private Map<HotTag.DataBean, String> bgmap;

    public HotSearchAdapter(int type,Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context = context;
        this.click = click;
        this.strings = strings;
        this.type=type;
        tvmap = new HashMap<>();
        bgmap = new HashMap<>();
    }

    /**
     * Leaves type at 0, so items use hot_search_item with its own background and no stored colors.
     */
    public HotSearchAdapter(Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context = context;
        this.click = click;
        this.strings = strings;
    }

    public interface OnItemClick {
        void clickListener(HotTag.DataBean names);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(type==3){
            view = LayoutInflater.from(context).inflate(R.layout.hotseatch_new2, parent, false);
        }else if(type!=2) {
            view = LayoutInflater.from(context).inflate(R.layout.hot_search_item, parent, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.hotseatch_new, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotSearchAdapter.ViewHolder holder, final int position) {

        // Only types other than 0, 2 and 3 get the gray drawable as background, e.g. type 1.
        if (type != 0 && type != 2 && type != 3) {
            holder.text_view.setBackground(context.getResources().getDrawable(R.drawable.hot_search_background_gray));
        }
        holder.text_view.setText(strings.get(position).getName());
        // The handler sits on the text view rather than the whole row and captures the bind-time
        // position.
        holder.text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.clickListener(strings.get(position));
            }
        });
        if(type==2) {
            // A pair is stored only the first time an item is bound; afterwards the else branch
            // reapplies the stored color strings.
            if (TextUtils.isEmpty(tvmap.get(strings.get(position))) && TextUtils.isEmpty(bgmap.get(strings.get(position)))) {
                Random rand = new Random();
                int num = bg_colors.length - 1;
                // With two colors num is 1, so rand.nextInt(1) is always 0 and the modulo by 2
                // keeps it 0; type 2 therefore always takes the first slot.
                int ranNum = 0 + rand.nextInt(num) % (num - 0 + 1);
                bgmap.put(strings.get(position), bg_colors[ranNum]);
                tvmap.put(strings.get(position), tv_colors[ranNum]);

                // The cast requires the text view's background to be a GradientDrawable; setColor
                // changes that drawable in place.
                GradientDrawable  gridAdd = (GradientDrawable) holder.text_view.getBackground();
                    gridAdd.setColor(Color.parseColor(bg_colors[ranNum]));


                holder.text_view.setTextColor(Color.parseColor(tv_colors[ranNum]));

            } else {
                GradientDrawable  gridAdd = (GradientDrawable) holder.text_view.getBackground();
                gridAdd.setColor(Color.parseColor(bgmap.get(strings.get(position))));
                holder.text_view.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
            }
        }
        if(type==3) {
            if (TextUtils.isEmpty(tvmap.get(strings.get(position))) && TextUtils.isEmpty(bgmap.get(strings.get(position)))) {
                // Type 3 assigns colors by position instead of at random: position 0 takes slot 0,
                // and position 3 takes slot 3 % 2 = 1.
                if (position == 0) {
                    bgmap.put(strings.get(position), bg_colors[0]);
                    tvmap.put(strings.get(position), tv_colors[0]);
                    GradientDrawable  gridAdd = (GradientDrawable) holder.text_view.getBackground();
                    gridAdd.setColor(Color.parseColor(bg_colors[0]));
                    holder.text_view.setTextColor(Color.parseColor(tv_colors[0]));
                } else {
                    bgmap.put(strings.get(position), bg_colors[position % bg_colors.length]);
                    tvmap.put(strings.get(position), tv_colors[position % tv_colors.length]);
                    GradientDrawable  gridAdd = (GradientDrawable) holder.text_view.getBackground();
                    gridAdd.setColor(Color.parseColor(bg_colors[position % bg_colors.length]));
                    holder.text_view.setTextColor(Color.parseColor(tv_colors[position % tv_colors.length]));
                }
            }else{
                GradientDrawable  gridAdd = (GradientDrawable) holder.text_view.getBackground();
                gridAdd.setColor(Color.parseColor(bgmap.get(strings.get(position))));
                holder.text_view.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
            }
        }

    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_view;

        public ViewHolder(View itemView) {
            super(itemView);
            text_view = (TextView) itemView.findViewById(R.id.text_view);
        }
    }

    /**
     * Returns early when the three-argument constructor left the maps null; otherwise the next
     * binds pick colors anew.
     */
    public void clearData(){
        if (bgmap == null || tvmap == null) return;
        bgmap.clear();
        tvmap.clear();
    }
}
