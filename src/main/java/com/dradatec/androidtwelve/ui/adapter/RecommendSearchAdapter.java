/*
 * Binds a ranked list of recommended books into a RecyclerView. Each row shows a rounded cover,
 * the book name, a formatted view count and a rank badge that starts at 1, and tapping the row
 * opens BookDeatailActivity with that book's bid. The list given to the constructor is held by
 * reference and read by position in onBindViewHolder and getItemCount, so a change to it appears
 * only after the caller notifies the adapter.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.entity.RecommendSearchBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

import java.util.List;

public class RecommendSearchAdapter extends RecyclerView.Adapter<RecommendSearchAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; getItemCount reads its size, so it must not be null.
     */
    private List<RecommendSearchBean.Data> dataList;
    private OnItemClick click;


    public RecommendSearchAdapter(Context context, List<RecommendSearchBean.Data> data) {
        super();
        this.mContext = context;
        this.dataList = data;
    }

    public interface OnItemClick{
        void clickListener(HotTag.DataBean dataBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_search, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click listener created below can capture this row's data; each bind
        // replaces the listener, so a recycled row opens the book it currently shows.
        final RecommendSearchBean.Data data = dataList.get(position);
        GlideUtils.getInstance().loadRoundRecImage(data.getCover(),holder.iv_cover);
        holder.cover_book_name_tv.setText(data.getCatename());
        // The hot_num resource is a format pattern, filled here with the previous-day view count
        // from getLastday_pv.
        holder.cover_book_hot_num.setText(String.format(mContext.getResources().getString(R.string.hot_num),data.getLastday_pv()));
        // Ranks start at 1: position 0 shows "1" and position 3 shows "4".
        holder.tv_rank.setText((position+1)+"");
        // The first three positions each get their own badge background, and every later position
        // shares the fourth. Every branch sets a background, so a recycled holder never keeps an
        // earlier row's badge.
        if(position==0){
            holder.tv_rank.setBackgroundResource(R.drawable.recommend_search_rank_first);
        }else if(position==1){
            holder.tv_rank.setBackgroundResource(R.drawable.recommend_search_rank_second);
        }else if(position==2){
            holder.tv_rank.setBackgroundResource(R.drawable.recommend_search_rank_third);

        }else{
            holder.tv_rank.setBackgroundResource(R.drawable.recommend_search_rank_fourth);
        }
        // OnDoubleClickListener routes taps to onNoDoubleClick, which is where the detail screen
        // is started.
        holder.rl_item.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the book id under the "bid" extra key.
                bundle.putString("bid",data.getBid());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        ImageView iv_cover;
        TextView cover_book_name_tv;
        TextView cover_book_hot_num;
        TextView tv_rank;
        /**
         * Resolves each child view once per holder, so binding does not repeat findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_search_recommend_item_normal);
            iv_cover = (ImageView) view.findViewById(R.id.search_book_cover);
            cover_book_name_tv = (TextView) view.findViewById(R.id.cover_book_name_tv);
            cover_book_hot_num = (TextView) view.findViewById(R.id.cover_book_hot_num);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
        }
    }

}
