/*
 * Shows a list of book categories as rows with a cover image, a title and a tag line, and opens a
 * category search page when a row is tapped. Each row binds one ContentBean from the list given to
 * the constructor. The sex string passed there is added to both the tracking event and the page
 * that is opened.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.EventTool;

import java.util.List;

public class BookStoreCategoryFragmentAdapter extends RecyclerView.Adapter<BookStoreCategoryFragmentAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and every bind read this list, so a caller that
     * changes it must notify the adapter.
     */
    private List<ListmodulesBean.DataBean.ContentBean> beans;
    /**
     * Passed unchanged into the click event name and into the opened page; this class never reads
     * its value.
     */
    private String sex;

    public BookStoreCategoryFragmentAdapter(Context context,
                                            List<ListmodulesBean.DataBean.ContentBean> bean
            , String sex) {
        this.context = context;
        beans = bean;
        this.sex = sex;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_category, viewGroup, false);
        return new BookStoreCategoryFragmentAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookStoreCategoryFragmentAdapter.MyViewHolder holder, int position) {
        // Tags are joined with "|" and no trailing separator, e.g. ["a", "b", "c"] gives "a|b|c".
        // With a null or empty tag list the tag text is cleared.
        if(beans.get(position).getTags()!=null&&beans.get(position).getTags().size()>0){
            StringBuilder builder = new StringBuilder();
            String s;
            for (int x=0;x<beans.get(position).getTags().size();x++){
                s= beans.get(position).getTags().get(x);
                if(x ==beans.get(position).getTags().size()-1){
                    builder.append(s);
                }else {
                    builder.append(s+"|");
                }
            }
            holder.booknum.setText(builder.toString());
        }else {
            holder.booknum.setText("");
        }

        // Only the first row shows the top divider view; the else branch is needed because holders
        // are reused and would otherwise keep VISIBLE from an earlier bind.
        if(position==0){
            holder.splView.setVisibility(View.VISIBLE);
        }else {
            holder.splView.setVisibility(View.GONE);
        }
        GlideUtils.getInstance().loadImage(beans.get(position).getImgurl(), holder.ivCover);
        holder.tvCagetory.setText(beans.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; with classid 12 and sex "s"
                // the event name is "categoryID_12_s".
                EventTool.pointCount("categoryID_"+ String.valueOf(beans.get(position).getClassid()) + "_"+sex);
                // The page address comes from replacing the "{classid}" placeholder in
                // Constant.NEW_SEARCH_CATEGORY with the category id, e.g. 12.
                Tools.openBroActivityWithSex(context, Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(beans.get(position).getClassid())),sex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binds only set their contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

       LinearLayout rootView;
       ImageView ivCover;
         TextView tvCagetory;
         TextView booknum;
        View splView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout)itemView.findViewById(R.id.root_view);
            ivCover = (ImageView)itemView.findViewById(R.id.iv_cover);
            tvCagetory = (TextView)itemView.findViewById(R.id.tv_cagetory);
            booknum= itemView.findViewById(R.id.booknum);
            splView =itemView.findViewById(R.id.category_top_spl);
        }
    }
}
