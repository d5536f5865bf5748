/*
 * Binds a list of hot tags to text chips in a RecyclerView and passes the tapped tag to an
 * OnItemClick callback. The type given at construction picks the layout and styling: 2 inflates
 * hotseatch_new and gives each tag a random pastel background with a matching text colour, other
 * nonzero values use a gray background, and 0 keeps the layout's own look. In type 2 the colours
 * are remembered per tag object in two maps, so a chip keeps its colours when it scrolls away and
 * is rebound, until clearData empties the maps.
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

public class FindHotTagAdapter extends RecyclerView.Adapter<FindHotTagAdapter.ViewHolder> {


    private Context context;
    private OnItemClick click;
    private List<HotTag.DataBean> strings;
    /**
     * Text and background colours chosen for each tag in type 2; both maps are filled together
     * from the same table index.
     */
    private Map<HotTag.DataBean,String> tvmap;
    private Map<HotTag.DataBean,String> bgmap;

    public FindHotTagAdapter(int type,Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context = context;
        this.click = click;
        this.strings = strings;
        this.type=type;
        tvmap=new HashMap<>();
        bgmap=new HashMap<>();
    }

    /**
     * Stays 0 with the three-argument constructor, which also leaves both colour maps null, so the
     * type-2 branch that reads them is not reached and clearData returns early.
     */
    private int type=0;
    public FindHotTagAdapter(Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context = context;
        this.click = click;
        this.strings = strings;
    }

    @Override
    public FindHotTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if(type==2)
            view=LayoutInflater.from(context).inflate(R.layout.hotseatch_new, parent, false);
        else
            view=LayoutInflater.from(context).inflate(R.layout.hot_search_item, parent, false);

        return new FindHotTagAdapter.ViewHolder(view);
    }

    /**
     * Paired tables: bg_colors[i] is the background used with text colour tv_colors[i], so both
     * need the same length.
     */
    private String bg_colors[]=new String[]{"#E5FBFB","#E5F6FF","#F9EFFF","#FFF6E5","#FFEBF0","#FFEDF7"};
    private String tv_colors[]=new String[]{"#00D9D8","#00A8FF","#C85FFF","#FFA300","#FF3A68","#FF4CAC"};
    @Override
    public void onBindViewHolder(FindHotTagAdapter.ViewHolder holder, final int position) {

        if(type!=0&&type!=2)
        holder.text_view.setBackground(context.getResources().getDrawable(R.drawable.hot_search_background_gray));
        //设置数据
        holder.text_view.setText(strings.get(position).getName());
        holder.text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the callback receives the tag that held
                // this index when the row was bound.
                click.clickListener(strings.get(position));
            }
        });


        if(type==2) {
            // A new pair is drawn only when neither colour is stored for this tag; otherwise the
            // stored pair is reapplied.
            if (TextUtils.isEmpty(tvmap.get(strings.get(position)))&&TextUtils.isEmpty(bgmap.get(strings.get(position)))) {

                Random random = new Random();
                int len=bg_colors.length;
                // nextInt(len) gives 0 to 5 here, and modulo 7 leaves that unchanged, so res
                // indexes both tables.
                int res = random.nextInt(len) % (len - 0 + 1) + 0;

                bgmap.put(strings.get(position), bg_colors[res]);
                tvmap.put(strings.get(position), tv_colors[res]);

                // mutate gives this chip its own drawable state, so setting its colour does not
                // tint other chips sharing the same background; the cast requires the layout
                // background to be a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) holder.text_view.getBackground().mutate();
                drawable.setColor(Color.parseColor(bg_colors[res]));
                holder.text_view.setTextColor(Color.parseColor(tv_colors[res]));

            }else
            {
                GradientDrawable drawable = (GradientDrawable) holder.text_view.getBackground().mutate();
                drawable.setColor(Color.parseColor(bgmap.get(strings.get(position))));
                holder.text_view.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
            }
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_view;


        public ViewHolder(View itemView) {
            super(itemView);
            text_view = (TextView) itemView.findViewById(R.id.text_view);

        }

    }

    public void clearData()
    {
        if (bgmap == null || tvmap == null) return;
        bgmap.clear();
        tvmap.clear();
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    //interface 此点击回调
    public interface OnItemClick {

        void clickListener(HotTag.DataBean data);

    }


}
