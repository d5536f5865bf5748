/*
 * Shows a selectable list of downloaded books for deletion, one row per SelectDataBean, with a
 * check image and a status or size label worked out from the bean's download state. Tapping a row
 * flips the selected flag on the first list entry with the same book id. It then rebinds the whole
 * list through setListData and hands the list to the selectedDataListener, so the host can act on
 * the current selection. Rows whose label holds the unzipping text refuse selection and show a
 * toast instead. Nothing is shown until setListData supplies a list, because getItemCount reports
 * zero for a null list.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.entity.SelectDataBean;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.Utils_Parse;

import java.util.List;

public class DeleteDownLoadAdapter extends RecyclerView.Adapter<DeleteDownLoadAdapter.ViewHolder> {

    /**
     * Selection flags are changed in place on the beans of this list, so a caller holding the same
     * list object sees every toggle.
     */
    List<SelectDataBean> listData;
    private Context mContext;
    private DownLoadManager downLoadManager;
    public DeleteDownLoadAdapter(Context mContext ) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public DeleteDownLoadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_downlaod_delete,null);
        return new DeleteDownLoadAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DeleteDownLoadAdapter.ViewHolder viewHolder, int i) {
        SelectDataBean downloadEntity = listData.get(i);
        viewHolder.tv_name.setText(downloadEntity.getBookname());
        if (downloadEntity.isIs_selected()) {
            viewHolder.img_select.setImageResource(R.drawable.xuanzhong);
        } else {
            viewHolder.img_select.setImageResource(R.drawable.weixuanzhong);
        }

        // Visibility and text are reset first because holders are recycled; without this, a row
        // could keep a hidden label or stale text from an earlier item when no branch below
        // matches, for example state 1.
        viewHolder.tv_file_size.setVisibility(View.VISIBLE);
        viewHolder.tv_file_size.setText("");
        // Label by state: 0 shows the downloading text, 3 or -1 the error text, and 2 with a
        // finished zip shows the size in MB. State 2 with an unfinished zip and a non-zero size
        // shows the unzipping text, and any other combination leaves the label empty.
        if (downloadEntity.getDownstate()==0){
            viewHolder.tv_file_size.setText("下载中");
        }else if (downloadEntity.getDownstate()==3||downloadEntity.getDownstate()==-1){
            viewHolder.tv_file_size.setText("下载异常");
        }else if (downloadEntity.getDownstate()==2&&downloadEntity.isZipOver()){
            if(downloadEntity.getFileSize() == 0){
                viewHolder.tv_file_size.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.tv_file_size.setVisibility(View.VISIBLE);
            }
            // Worked example: a fileSize of 5242880 bytes divides to 5.0 before formatting by
            // getTwoDecimalsStr and gets the M suffix; a size of 0 still sets text but the label
            // was made invisible just above.
            viewHolder.tv_file_size.setText(Utils_Parse.getTwoDecimalsStr(downloadEntity.getFileSize()/1024f/ 1024f) + "M");
        }else if (downloadEntity.getDownstate()==2&&!downloadEntity.isZipOver()&& downloadEntity.getFileSize() != 0){
            viewHolder.tv_file_size.setText("解压中");
        }
        viewHolder.ll_item.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The guard reads the label text set during bind, so only rows that took the
                // unzipping branch are blocked; the toast is shown with a null context argument.
                if (viewHolder.tv_file_size.getText().equals("解压中")){
                    MyToast.showShortToast(null, Tools.convertToCurrentLanguage("文件正在解压中，禁止删除"));
                }else {
                    // Matching by book id rather than position toggles the first bean with that
                    // id, which is this row's bean unless an earlier entry shares the same id.
                    int bookid=  downloadEntity.getBookid();
                    for (SelectDataBean bean:listData){
                        if (bookid==bean.getBookid()){
                            if (bean.isIs_selected()){
                                bean.setIs_selected(false);
                            }else{
                                bean.setIs_selected(true);
                            }
                            break;
                        }
                    }
                    // Passing the same list back only triggers notifyDataSetChanged, so every
                    // check image is rebound to its new flag before the listener is told.
                    setListData(listData);
                    if (listener!=null){
                        listener.selectedData(listData);
                    }
                }

            }
        });

    }
    public void setListData(List<SelectDataBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_select;
        TextView tv_file_size;
        LinearLayout ll_item;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.download_bookname);
            img_select=(ImageView)itemView.findViewById(R.id.img_select);
            tv_file_size=  (TextView) itemView.findViewById(R.id.tv_file_size);
            ll_item=itemView.findViewById(R.id.ll_item);
        }
    }

    selectedDataListener listener;

    public void setListener(selectedDataListener listener){
        this.listener=listener;
    }


    public interface selectedDataListener{
        void selectedData(List<SelectDataBean> listData);

    }
}
