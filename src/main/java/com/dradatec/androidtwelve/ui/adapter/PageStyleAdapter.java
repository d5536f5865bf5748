package com.dradatec.androidtwelve.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.ui.widght.page.PageStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of background swatches in the reader's setting sheet. Item positions follow PageStyle's
 * order, and the swatch of the checked style shows the check mark.
 */
public class PageStyleAdapter extends RecyclerView.Adapter<PageStyleAdapter.PageStyleHolder> {

    private List<Drawable> mDrawables = new ArrayList<>();
    private int currentChecked = -1;
    private OnItemClickListener mListener;

    public void refreshItems(List<Drawable> drawables) {
        mDrawables.clear();
        mDrawables.addAll(drawables);
        notifyDataSetChanged();
    }

    /**
     * NIGHT has no swatch, so checking it leaves none checked.
     */
    public void setPageStyleChecked(PageStyle pageStyle) {
        currentChecked = pageStyle.ordinal() < mDrawables.size() ? pageStyle.ordinal() : -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public PageStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_bg, parent, false);
        return new PageStyleHolder(view);
    }

    @Override
    public void onBindViewHolder(PageStyleHolder holder, int position) {
        holder.mReadBg.setBackground(mDrawables.get(position));
        holder.mIvChecked.setVisibility(position == currentChecked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, and the listener is looked up then too, so a
            // listener set after binding still gets the clicks.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            currentChecked = pos;
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDrawables.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class PageStyleHolder extends RecyclerView.ViewHolder {
        View mReadBg;
        ImageView mIvChecked;

        PageStyleHolder(View itemView) {
            super(itemView);
            mReadBg = itemView.findViewById(R.id.read_bg_view);
            mIvChecked = itemView.findViewById(R.id.read_bg_iv_checked);
        }
    }
}
