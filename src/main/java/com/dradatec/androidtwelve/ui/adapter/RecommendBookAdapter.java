/*
 * Shows one recommendation module's books in a RecyclerView, reading each item from the content
 * list of the DataBean passed to the constructor. Each item shows a cover, a name and a VIP badge.
 * A tap opens BookDeatailActivity with the book's bid in the extras. The module is fixed at
 * construction, and no setter replaces it.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

public class RecommendBookAdapter extends RecyclerView.Adapter<RecommendBookAdapter.RecommendViewHolder> {

    private Context mContext;
    /**
     * Must be non-null and hold a non-null content list, because getItemCount and onBindViewHolder
     * read it without checks.
     */
    private ListmodulesBean.DataBean mList;

    public RecommendBookAdapter(ListmodulesBean.DataBean list, Context context) {
        mList = list;
        mContext = context;

    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.read_recommend_book_item, null);
        return new RecommendViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder recommendViewHolder, final int i) {
        ListmodulesBean.DataBean.ContentBean contentBean = mList.getContent().get(i);
        GlideUtils.getInstance().loadImage(contentBean.getCover(), recommendViewHolder.imageView);
        recommendViewHolder.textView.setText(contentBean.getCatename());
        String isVipBook = contentBean.getIsVipBook();
        // Only the exact string 1 shows the badge. Null, empty or any other value, such as 0,
        // hides it.
        if (TextUtils.isEmpty(isVipBook) || !isVipBook.equals("1")) {
            recommendViewHolder.vip_status.setVisibility(View.GONE);
        } else {
            recommendViewHolder.vip_status.setVisibility(View.VISIBLE);
        }
        recommendViewHolder.root.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                // The content is looked up again by position when the tap happens. The bid is
                // passed as a string under the key bid, so a numeric bid 42 arrives as "42".
                String bid = mList.getContent().get(i).getBid() + "";
                bundle.putString("bid", bid);
                intent.putExtras(bundle);
                // Started from the adapter's own context, the one given to the constructor.
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.getContent().size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, vip_status;
        private TextView textView;
        private LinearLayout root;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.book_cover);
            vip_status = (ImageView) itemView.findViewById(R.id.vip_status);
            textView = (TextView) itemView.findViewById(R.id.book_recommend_title);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }


}
