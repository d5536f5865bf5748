package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.VoiceEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.Utils;

import java.util.List;

/**
 * Shows VoiceEntity choices as equal-width buttons in a RecyclerView. Each label passes through
 * Tools.convertToCurrentLanguage, and the background switches between checked and normal shapes
 * according to isSelect. A tap records the event "ts_voice" plus the position and then passes that
 * position to the registered listener.
 */
public class VoiceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<VoiceEntity> mVoiceEntities;
    private int btnWidth;

    public VoiceTypeAdapter(Context mContext, List<VoiceEntity> mVoiceEntities) {
        this.mContext = mContext;
        this.mVoiceEntities = mVoiceEntities;
        // The width is computed once: screen width minus 165 dp, divided by 3, with integer
        // division dropping any remainder. For example, if dip2px turns 165 dp into 495 px on a
        // 1080 px screen, each button is (1080 - 495) / 3 = 195 px.
        btnWidth = (mContext.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(mContext, 55 * 3)) / 3;
    }

    /**
     * Replaces the backing list and redraws every row.
     */
    public void setmVoiceEntities(List<VoiceEntity> mVoiceEntities) {
        this.mVoiceEntities = mVoiceEntities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.voice_type_item, null);
        return new VoiceTypeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VoiceEntity entity = mVoiceEntities.get(position);
        VoiceTypeViewHolder viewHolder = (VoiceTypeViewHolder) holder;
        viewHolder.text.setText(Tools.convertToCurrentLanguage(entity.getText()));
        // The text view sits inside the inflated item, so it already has layout params from XML
        // whose width can be overridden.
        ViewGroup.LayoutParams layoutParams = viewHolder.text.getLayoutParams();
        layoutParams.width = btnWidth;
        viewHolder.text.setLayoutParams(layoutParams);
        if (entity.isSelect()) {
            viewHolder.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_read_setting_checked));
        } else {
            viewHolder.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_read_setting_normal));
        }
        // A click handler is attached only if a listener is set when the row is bound. Rows bound
        // earlier get one only after they are bound again.
        if (onItemClickListener != null) {
            //为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each position gets its own event name, for example position 2 records
                    // "ts_voice2".
                    EventTool.pointCount("ts_voice"+position);
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mVoiceEntities.size();
    }

    /**
     * A public field whose name matches the interface name, set through setOnItemClickListener.
     */
    public onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    class VoiceTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public VoiceTypeViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

}
