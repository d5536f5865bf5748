/*
 * Shows an array of strings as dialog options, each passed through Tools.convertToCurrentLanguage
 * before display, and reports taps by position to the ItemClickListener given through
 * setItemClickListener. Every row gets the same background drawable; only the last row hides its
 * divider line. A null array yields an empty list.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {

    private Context mContext;
    private String[] mList;
    public DialogAdapter(Context context, String [] mlist)
    {
        this.mContext = context;
        this.mList = mlist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
    if(viewHolder!=null){
        viewHolder.mTextView.setText(Tools.convertToCurrentLanguage(mList[i]));
        // The divider is made visible on each bind because a recycled holder may come from the
        // last row, which hid it. With three options, positions 0 and 1 keep the divider and
        // position 2 hides it. A one-option array matches i == 0 first, so its single row keeps
        // the divider.
        viewHolder.mViewline.setVisibility(View.VISIBLE);
        if(i==0){
            viewHolder.mLinearLayout.setBackgroundResource(R.drawable.dialog_item_bg_selecter);
        }else if (i == (mList.length-1))
        {
            viewHolder.mLinearLayout.setBackgroundResource(R.drawable.dialog_item_bg_selecter);
            viewHolder.mViewline.setVisibility(View.GONE);
        }else{
            viewHolder.mLinearLayout.setBackgroundResource(R.drawable.dialog_item_bg_selecter);
        }
        viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, and the listener is called
                // directly, so setItemClickListener must be called before any row can be tapped.
                mItemClickListener.ItemClickListener(i);
            }
        });
    }
    }
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextView;
        private LinearLayout mLinearLayout;
        private View mViewline;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_item);
            mLinearLayout = (LinearLayout)itemView.findViewById(R.id.linearLayout);
            mViewline = itemView.findViewById(R.id.view_line);
        }
    }


    private ItemClickListener mItemClickListener;
    public void setItemClickListener(ItemClickListener listener){
        mItemClickListener = listener;
    }
    public interface ItemClickListener{

        void ItemClickListener (int position);
    }
}
