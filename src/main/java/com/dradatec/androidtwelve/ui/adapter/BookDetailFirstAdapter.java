/*
 * Shows a book's stat cells. Each cell has a title and a number split by StringUtils into a value
 * part and a unit part. The title takes the colour the item supplies, or grey when none is given.
 * getData exposes the list currently held, and setData swaps it and redraws.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.List;

import nl.siegmann.epublib.util.StringUtil;

public class BookDetailFirstAdapter extends RecyclerView.Adapter<BookDetailFirstAdapter.ViewHolder> {


    /**
     * Returns the adapter's own list reference, so changes to it show up only after a notify call.
     */
    public List<ClientBookInfo.ShowSectionBean> getData() {
        return data;
    }

    private List<ClientBookInfo.ShowSectionBean>  data;
    private Context  context;

    public BookDetailFirstAdapter(Context context, List<ClientBookInfo.ShowSectionBean>  data){
        this.context=context;
        this.data =  data;
    }

    public void setData(List<ClientBookInfo.ShowSectionBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView supplies layout params on attach.
        return new ViewHolder(View.inflate(context, R.layout.book_detail_first_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bottom.setText(data.get(position).getTitle());
        // The same number feeds both formatters: danweiFormat fills the unit label and numFormat
        // fills the value.
        holder.danwei.setText(StringUtils.danweiFormat(data.get(position).getNumber()));
        holder.num.setText(StringUtils.numFormat(data.get(position).getNumber()));

        // A non-empty colour goes to Color.parseColor, which accepts #RRGGBB, #AARRGGBB or a named
        // colour and throws IllegalArgumentException otherwise. The explicit grey fallback also
        // resets recycled cells.
        if (!StringUtil.isEmpty(data.get(position).getColor())){
           holder.bottom.setTextColor(Color.parseColor(data.get(position).getColor()));
        }else {
           holder.bottom.setTextColor(Color.parseColor("#aaaaaa"));
        }



    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView num;
        TextView danwei;
        TextView bottom;


        public ViewHolder(View itemView) {
            super(itemView);
            num=(TextView)itemView.findViewById(R.id.num);
            danwei=(TextView)itemView.findViewById(R.id.danwei);
            bottom=(TextView)itemView.findViewById(R.id.bottom);
        }
    }
}
