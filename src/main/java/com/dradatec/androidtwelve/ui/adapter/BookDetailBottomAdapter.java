/*
 * Binds recommended-book entries to list items that show a cover, a title and a VIP badge, and
 * open the book's detail screen when tapped. After the first layout pass, each cover's height is
 * set from its measured width using a fixed ratio. Items are aligned left, centre or right in
 * turn, by position modulo 3. setData swaps in a new list and redraws every item.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.RecommendBook;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.List;

public class BookDetailBottomAdapter extends  RecyclerView.Adapter<BookDetailBottomAdapter.ViewHolder> {

    private Context context;
    private List<RecommendBook.DataBean> data;
    /**
     * Width-to-height ratio of the cover. Height is width / 0.8, so a cover measured at 240 px
     * wide gets a height of 300 px.
     */
    private static final float RATIO_PIC = 0.8f;
    public BookDetailBottomAdapter(Context context, List<RecommendBook.DataBean> data){
        this.context=context;
        this.data = data;

    }
    @Override
    public BookDetailBottomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the parent resolve the root's layout
        // attributes. The RecyclerView then attaches the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_recommend_weight, parent, false);
        return new BookDetailBottomAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final BookDetailBottomAdapter.ViewHolder holder, final int position) {


        GlideUtils.getInstance().loadImage(data.get(position).getMidbookface(),holder.ivCover);

        //设置标题
        holder.tvTitle.setText(data.get(position).getCatename());


        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item at the position captured when this row was bound, and opens
                // its detail page by bid.
                Tools.openBookDetailActivity(context,data.get(position).getBid());
            }
        });
        // The measured width is only known after layout, so the height is computed in a one-shot
        // global-layout listener that is added on each bind.
        holder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //使得图片高度按照比例显示
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivCover.getLayoutParams();
                // Casts to RelativeLayout.LayoutParams, so the cover must sit directly inside a
                // RelativeLayout in the item layout. Dividing by 0.8 makes the cover taller than
                // it is wide.
                layoutParams.height = (int) (holder.ivCover.getMeasuredWidth() / RATIO_PIC);
                holder.ivCover.setLayoutParams(layoutParams);
                // Removing the listener keeps this to one run per bind. The setLayoutParams call
                // above triggers another layout, which would otherwise fire the listener again.
                holder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        try {
           // Holders are recycled, so the badge is hidden first; otherwise a row that last showed
           // a VIP book would keep it. It is shown only when the flag is exactly "1". A null flag
           // throws inside the try, so the badge stays hidden.
           holder.vip_status.setVisibility(View.GONE);
           if (data.get(position).getIsVipBook().equals("1")){
               holder.vip_status.setVisibility(View.VISIBLE);
           }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Alignment cycles with position: for example, position 4 gives 4 % 3 = 1, so it is
            // centred, and position 5 is right-aligned.
            if (position%3==0){
                holder.item_root.setGravity(Gravity.LEFT);
            }else if (position%3==1){
                holder.item_root.setGravity(Gravity.CENTER_HORIZONTAL);
            }else if (position%3==2){
                holder.item_root.setGravity(Gravity.RIGHT);
            }
        }catch (Exception e){}




    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so data must not be null.
        return data.size();

    }


    /**
     * Holds the item's views, looked up once when the holder is created and reused on every bind.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        ImageView ivCover;
        TextView  tvTitle;
        LinearLayout item_root;
        ImageView vip_status;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover=(ImageView)itemView.findViewById(R.id.iv_cover);
            tvTitle=(TextView)itemView.findViewById(R.id.tv_title);
            item_root=(LinearLayout)itemView.findViewById(R.id.item_root);
            vip_status=(ImageView)itemView.findViewById(R.id.vip_status);
        }
    }

    /**
     * Replaces the list reference and refreshes all rows, with no item-level change notices.
     */
    public void setData(List<RecommendBook.DataBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
}
