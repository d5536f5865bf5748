/*
 * Shows a row of action entries, each with a round icon and a title. A tap does no navigation
 * here; it forwards the entry's action, target, flag and title to whatever ClickListener the host
 * has set. Without a listener, taps do nothing.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.glide.GlideUtils;

import java.util.List;

public class BookDetailSecondAdapter extends RecyclerView.Adapter<BookDetailSecondAdapter.ViewHolder> {



    private List<ClientBookInfo.ActionSectionBean>  data;
    private Context  context;

    public BookDetailSecondAdapter(Context context, List<ClientBookInfo.ActionSectionBean>  data){
        this.context=context;
        this.data =  data;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.book_detail_second_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
            // Logs the icon value at error level on every bind.
            Log.e("Data icon",String.valueOf(data.get(position).getIcon()));
            GlideUtils.getInstance().loadOvalImage(data.get(position).getIcon(), holder.imageView);
            holder.bottom.setText(data.get(position).getTitle());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setClickListener may be called after
                    // rows are bound. The item's fields come from the position captured when the
                    // row was bound.
                    if (clickListener != null) {
                        clickListener.onItemClick(data.get(position).getAction(), data.get(position).getTarget(), data.get(position).getFlag(), data.get(position).getTitle());
                    }

                }
            });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Callback for a tapped entry, given the entry's raw string fields; the host decides what they
     * mean.
     */
    public interface ClickListener {
        void onItemClick(String action, String target, String flag, String title);
    }

    private ClickListener clickListener;

    /**
     * Replaces any earlier listener; passing null turns taps off.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the icon view and title view, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView  bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            bottom=(TextView)itemView.findViewById(R.id.text_icon);
            imageView=(ImageView)itemView.findViewById(R.id.icon);
        }
    }
}
