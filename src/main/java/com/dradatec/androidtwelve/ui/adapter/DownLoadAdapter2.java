/*
 * Lists finished downloads (DownloadEntity) with a cover image loaded through GlideUtils, the book
 * name and the size in megabytes. Each row has a button that hands that row's entity to the
 * itemClickListener. setData replaces the list and rebinds every row; until it is called the list
 * is empty, because getItemCount treats a null list as zero.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.Utils_Parse;

import java.util.List;

public class DownLoadAdapter2 extends RecyclerView.Adapter<DownLoadAdapter2.ViewHolder> {

    List<DownloadEntity> listData;
    private Context mContext;
    private DownLoadManager downLoadManager;
    public void setData(List<DownloadEntity> listData) {
        this.listData = listData;
        notifyDataSetChanged();

    }
    public DownLoadAdapter2(Context mContext, DownLoadManager dm) {
        this.mContext = mContext;
        downLoadManager=dm;
    }

    @NonNull
    @Override
    public DownLoadAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_downlaoded,null);
        return new DownLoadAdapter2.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DownLoadAdapter2.ViewHolder viewHolder, int i) {
        final DownloadEntity downloadEntity = listData.get(i);
        viewHolder.tv_name.setText(downloadEntity.getBookname());
        GlideUtils.getInstance().loadImage(downloadEntity.getCoverImg(),viewHolder.imageView);
        // A size of 0 hides the label with INVISIBLE, so it keeps its layout space while the text
        // is still set. For example, 2621440 bytes becomes 2.5 before getTwoDecimalsStr formats it
        // and the M suffix is added.
        if(downloadEntity.getFileSize() == 0){
            viewHolder.tv_book_size.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.tv_book_size.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_book_size.setText(Utils_Parse.getTwoDecimalsStr(downloadEntity.getFileSize()/1024f/ 1024f) + "M");

        viewHolder.button.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The entity is captured when the row is bound and the listener is called
                // directly, so setItemClickListener must be called before any button is pressed.
                itemClickListener.itemclick(downloadEntity);
            }
        });

    }

    itemClickListener itemClickListener;

    public void setItemClickListener( itemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public interface itemClickListener{
        void itemclick(DownloadEntity bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_book_size;
        Button button;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_book_size=(TextView)itemView.findViewById(R.id.tv_book_size);
            button=(Button)itemView.findViewById(R.id.btn_read);
            imageView=itemView.findViewById(R.id.iv_cover);

        }
    }
}
