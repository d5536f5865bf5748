/*
 * Shows a list of selectable book category chips, styled by each bean's selection state and by the
 * sex setting. setBookClassEntities swaps in the list and redraws every row. setSex must be called
 * before rows bind, because binding compares the stored value. Taps pass the position to
 * BookClassOnItemClickListener. The adapter never changes the selection itself, so the caller
 * updates the beans and refreshes the list.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.BookSelectBean;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.List;

public class BookClassSelectRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until setBookClassEntities runs; getItemCount then returns 0, so no rows are bound.
     */
    private List<BookSelectBean> bookClassEntities;
    private String sex;

    public  BookClassSelectRecyAdapter(Context mContext){
        this.mContext = mContext;
    }
    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is bound
     * again.
     */
    public void setBookClassEntities(List<BookSelectBean> bookClassEntities){
        this.bookClassEntities = bookClassEntities;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_class_select_recy_item,null);
        return new BookClassSelectRecyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (bookClassEntities == null) {
            return;
        }
        BookSelectBean bookSelectBean = bookClassEntities.get(position);
        BookClassSelectRecyViewHolder bookClassSelectRecyViewHolder = (BookClassSelectRecyViewHolder) holder;
        // The title passes through Tools.convertToCurrentLanguage before display.
        bookClassSelectRecyViewHolder.textView.setText(Tools.convertToCurrentLanguage(bookSelectBean.getTitle()));
        // Exactly "nan" selects the first selected drawable and its color; any other value selects
        // the _nv drawable and a different color. Unselected chips look the same in both cases.
        if(sex.equals("nan")){
            //男性
            if(bookSelectBean.isSelect()){
                bookClassSelectRecyViewHolder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_selected));
                bookClassSelectRecyViewHolder.textView.setTextColor(Color.parseColor("#61bcff"));
            }else{
                bookClassSelectRecyViewHolder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_normal));
                bookClassSelectRecyViewHolder.textView.setTextColor(Color.parseColor("#333333"));
            }
        }else{
            if(bookSelectBean.isSelect()){
                bookClassSelectRecyViewHolder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_selected_nv));
                bookClassSelectRecyViewHolder.textView.setTextColor(Color.parseColor("#ff67a4"));
            }else{
                bookClassSelectRecyViewHolder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_normal));
                bookClassSelectRecyViewHolder.textView.setTextColor(Color.parseColor("#333333"));
            }
        }
        // The bound position is captured here, and the listener is checked at tap time, so a
        // listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (bookClassOnItemClickListener!=null){
                    bookClassOnItemClickListener.onItemClick(position);
                }
            }


        });
    }

    @Override
    public int getItemCount() {
        if (bookClassEntities == null) {
            return 0;
        }
        return bookClassEntities.size();
    }

    class BookClassSelectRecyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RelativeLayout bgRt;
        public BookClassSelectRecyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.book_class_select_recy_item_tv);
            bgRt = (RelativeLayout) itemView.findViewById(R.id.book_class_select_recy_item_rt);
        }
    }
    /**
     * Does not refresh the list; the new value applies the next time a row is bound.
     */
    public void setSex(String sex){
        this.sex = sex;
    }
    private BookClassOnItemClickListener bookClassOnItemClickListener;
    public  interface BookClassOnItemClickListener {
       void onItemClick(int position);
    }
    public void setBookClassOnItemClickListener(BookClassOnItemClickListener bookClassOnItemClickListener){
        this.bookClassOnItemClickListener = bookClassOnItemClickListener;
    }
}
