/*
 * Lists tip options as tappable cells, with one extra reset cell at the end, and tracks which
 * option is picked and how many times in a row. Tapping the same option again raises selectNum;
 * tapping another option switches to it with a count of 1; and the reset cell clears both. After a
 * tap on an option the cover plays a scale animation, and only when the animation ends is the list
 * redrawn and the Click callback given the count and the option; the reset cell calls back at once
 * with a null option.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.DaShangPrice;
import com.dradatec.androidtwelve.glide.GlideUtils;

import java.util.List;

public class DashangDialogAdapter extends RecyclerView.Adapter<DashangDialogAdapter.ViewHolder> {
    private Context context;
    private List<DaShangPrice.DataBean> dataBeans;
    private Click click;
    /**
     * Id of the picked option; an empty string means none is picked, which the reset cell
     * restores.
     */
    private String seleteId="";
    /**
     * How many times the picked option has been tapped in a row; it is shown as " +N" after the
     * option's name.
     */
    private  Integer selectNum=1;
    /**
     * One animation shared by all cells; its listener is replaced on each tap.
     */
    private Animation animation;

    public DashangDialogAdapter(Context context, List<DaShangPrice.DataBean> dataBeans,Click c) {
        this.context = context;
        this.dataBeans = dataBeans;
        this.click=c;
        animation = AnimationUtils.loadAnimation(context, R.anim.scanlandre);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context,R.layout.item_dashang,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Every position except the last is an option; the last is the reset cell, which exists
        // only when there is at least one option.
        if(position<getItemCount()-1){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.bottom.setVisibility(View.VISIBLE);
            holder.bottom.setText(dataBeans.get(position).getName());
            holder.center.setVisibility(View.GONE);
            holder.center.setText("");
            // The image tag holds the URL last loaded into this view, so rebinding with the same
            // URL skips a new load; the tag is cleared before loading and set afterwards.
            if(!dataBeans.get(position).getRealimg().equals(holder.imageView.getTag())) {
                holder.imageView.setTag(null);
                GlideUtils.getInstance().loadImageWith(dataBeans.get(position).getRealimg(),holder.imageView);
                holder.imageView.setTag(dataBeans.get(position).getRealimg());
            }
            // The default background is set first so a recycled holder loses the selected look;
            // for example, after two taps on one option its cell shows the selected background and
            // "name +2".
            holder.dashang_content.setBackground(context.getResources().getDrawable(R.drawable.dashang_select));
            if(dataBeans.get(position).getId().equals(seleteId)){
                 holder.dashang_content.setBackground(context.getResources().getDrawable(R.drawable.dashang_item_back));
                 holder.bottom.setText(dataBeans.get(position).getName()+" +"+selectNum);
            }
            holder.dashang_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the tag check below, so it changes even when
                    // the animation and callback are skipped.
                    if (seleteId.equals(dataBeans.get(position).getId())){
                        selectNum++;
                    }else {
                        seleteId=dataBeans.get(position).getId();
                        selectNum=1;
                    }
                    // Skips the animation and the callback when the view's image tag does not
                    // match this option's URL.
                    if (!holder.imageView.getTag().equals(dataBeans.get(position).getRealimg())){
                        return;
                    }
                    if (animation==null) {
                        animation = AnimationUtils.loadAnimation(context, R.anim.scanlandre);
                    }
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The list is redrawn only after the animation, so the new label and
                            // background appear when it ends.
                            notifyDataSetChanged();
                            click.onItemClick(selectNum,dataBeans.get(position));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.imageView.startAnimation(animation);
                }
            });
        }else{
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.bottom.setVisibility(View.VISIBLE);
            holder.center.setVisibility(View.VISIBLE);
            holder.center.setText("重置");
            holder.bottom.setText("");
            holder.dashang_content.setBackground(context.getResources().getDrawable(R.drawable.chongzhi));
            holder.dashang_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the initial state: no option picked and a count of 1, which is also
                    // the count the callback receives.
                    seleteId="";
                    selectNum=1;
                    notifyDataSetChanged();
                    click.onItemClick(selectNum,null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the reset cell, but 0 for an empty list so
        // no lone reset cell appears; for example, 5 options give 6 cells.
        return dataBeans.size()==0?0:dataBeans.size()+1;
    }

     class ViewHolder extends RecyclerView.ViewHolder {
         TextView bottom;
         ImageView imageView;
         RelativeLayout dashang_content;
         LinearLayout rootContent;
         TextView center;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bottom=(TextView) itemView.findViewById(R.id.text);
            imageView=(ImageView)itemView.findViewById(R.id.image);
            dashang_content=(RelativeLayout) itemView.findViewById(R.id.dashang_content);
            rootContent=(LinearLayout) itemView.findViewById(R.id.item_dashang_root_content);
            center=(TextView)itemView.findViewById(R.id.center_text);
        }


    }

    public interface Click{
        void onItemClick( Integer selectNum,DaShangPrice.DataBean dataBean);
    }

}
