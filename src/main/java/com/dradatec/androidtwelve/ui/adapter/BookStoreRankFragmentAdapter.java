/*
 * Shows a ranked list of books in which each row has a cover, title, intro, category with a
 * character count, an optional VIP mark and, for the top three rows, a numbered badge.
 * onBindViewHolder fills a row from one ContentBean, and a tap on the row opens the book's detail
 * page by its bid.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.List;

public class BookStoreRankFragmentAdapter extends  RecyclerView.Adapter<BookStoreRankFragmentAdapter.ViewHoler> {
    private Context context;
    /**
     * Kept by reference; its size is the item count and adapter positions index straight into it.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data;

    public BookStoreRankFragmentAdapter(Context context, List<ListmodulesBean.DataBean.ContentBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BookStoreRankFragmentAdapter.ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so the view type is ignored.
        final View view =   LayoutInflater.from(parent.getContext()).inflate(R.layout.bookstorerank_item, parent, false);
        return new BookStoreRankFragmentAdapter.ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(BookStoreRankFragmentAdapter.ViewHoler editorViewHolder, final int position) {

        editorViewHolder.tvIntro.setText(data.get(position).getIntro());
        // The count text is the raw charnum string turned into a long and then formatted by
        // StringUtils, joined to the category name by five spaces.
        editorViewHolder.tvAuthor.setText(data.get(position).getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(data.get(position).getCharnum())));
        editorViewHolder.tvTitle.setText(data.get(position).getCatename());
        GlideUtils.getInstance().loadImage(data.get(position).getCover(), editorViewHolder.ivCover);
        // isEmpty guards null before the equals call; only the exact string "1" shows the VIP
        // mark, and every other value hides it so a reused holder drops a mark left from an
        // earlier row.
        if(!TextUtils.isEmpty(data.get(position).getIsVipBook())&&data.get(position).getIsVipBook().equals("1")){
            editorViewHolder.vip_status.setVisibility(View.VISIBLE);
        }else {
            editorViewHolder.vip_status.setVisibility(View.GONE);
        }
        // Positions 0 to 2 get a badge whose number is the position plus one, each with its own
        // oval background; from position 3 on the badge is hidden so reused holders lose it.
        if(position<3){
            editorViewHolder.first.setVisibility(View.VISIBLE);
            switch (position){
                case 0:
                    editorViewHolder.first.setBackground(context.getResources().getDrawable(R.drawable.oval_first));
                    editorViewHolder.first.setText("1");
                    break;
                case 1:
                    editorViewHolder.first.setBackground(context.getResources().getDrawable(R.drawable.oval_second));
                    editorViewHolder.first.setText("2");
                    break;
                case 2:
                    editorViewHolder.first.setBackground(context.getResources().getDrawable(R.drawable.oval_third));
                    editorViewHolder.first.setText("3");
                    break;
            }
        }else {
            editorViewHolder.first.setVisibility(View.GONE);
        }


        editorViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bid at the position captured when the row was bound.
                Tools.openBookDetailActivity(context,data.get(position).getBid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHoler extends RecyclerView.ViewHolder{

        /**
         * Field initialisers run after super(view) returns, so itemView is already set when these
         * lookups execute.
         */
        RelativeLayout contentView=(RelativeLayout) itemView.findViewById(R.id.contentView);
         ImageView ivCover=(ImageView)  itemView.findViewById(R.id.iv_cover);
         TextView tvTitle=(TextView)  itemView.findViewById(R.id.tv_title);
         TextView tvAuthor=(TextView)  itemView.findViewById(R.id.tv_author);
         TextView tvIntro=(TextView)  itemView.findViewById(R.id.tv_intro);
         LinearLayout rootView=(LinearLayout) itemView.findViewById(R.id.root_view);
        TextView first = itemView.findViewById(R.id.first);
        ImageView vip_status =itemView.findViewById(R.id.vip_status);
        public ViewHoler(View view) {
            super(view);
        }
    }
}
