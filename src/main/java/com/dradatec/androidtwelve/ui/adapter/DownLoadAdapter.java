/*
 * Displays download tasks (TaskInfo) with name, downloaded and total size, a 0–100 progress bar
 * and a state label, and keeps them current by listening to a DownLoadManager. setData stores the
 * list, refreshes it, and registers a DownloadManagerListener for all tasks. The listener's
 * callbacks find a task by id, update its state, sizes or flags, and call notifyDataSetChanged.
 * Binding maps each state code to a label, colours and whether the retry area shows, and rewrites
 * some codes to 3. A tap on the retry area of a state-3 row asks the manager to download that task
 * again.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.download.DownLoadListener;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.download.TaskInfo;
import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.UpdataAPPProgressBar;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.Utils_Parse;

import java.util.List;

public class DownLoadAdapter extends RecyclerView.Adapter<DownLoadAdapter.ViewHolder> {

    /**
     * The manager callbacks mutate the same TaskInfo objects held here and then trigger a full
     * rebind.
     */
    List<TaskInfo> listData;
    private Context mContext;
    private DownLoadManager downLoadManager;



    public void setData(List<TaskInfo> mListData) {
        this.listData =mListData;
        notifyDataSetChanged();
        // The listener is registered only when a manager was passed in, and a new listener
        // instance is created on every setData call.
        if (downLoadManager!=null){
            downLoadManager.setAllTaskListener(new DownloadManagerListener());
        }
    }

    public DownLoadAdapter(Context mContext, DownLoadManager dm) {
        this.mContext = mContext;
        downLoadManager=dm;
    }

    @NonNull
    @Override
    public DownLoadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_downlaod,null);
        return new DownLoadAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DownLoadAdapter.ViewHolder viewHolder, int i) {
        TaskInfo downloadEntity = listData.get(i);
        viewHolder.tv_name.setText(downloadEntity.getFileName());
        if(downloadEntity.getFileSize() != 0){
            // Worked example: 1048576 downloaded of 3145728 total bytes become 1.0 and 3.0 before
            // getTwoDecimalsStr formats them into the downloaded/total text with M suffixes.
            viewHolder.download_speed.setText(Utils_Parse.getTwoDecimalsStr(downloadEntity.getDownFileSize()/1024f/ 1024f) + "M/" +Utils_Parse.getTwoDecimalsStr(downloadEntity.getFileSize()/1024f/ 1024f)+"M");
        }else{
            viewHolder.download_speed.setText("");
        }
        // Text colour, bar colour and retry-area visibility are reset on each bind because holders
        // are recycled; the error branches below override them.
        viewHolder.download_state.setTextColor(Color.parseColor("#999999"));
        viewHolder.download_progress.setColor(Color.parseColor("#ffac28"));
        viewHolder.download_progress.setMax(100);
        viewHolder.download_progress.setProgress(downloadEntity.getProgress());
        viewHolder.linearLayout.setVisibility(View.GONE);
        switch (downloadEntity.getDownloadState()) {
            case -1:
                // Rewriting -1 to 3 in the entity during bind lets the retry handler, which checks
                // only for 3, act on rows that arrived as -1.
                downloadEntity.setDownloadState(3);
                viewHolder.download_progress.setColor(Color.parseColor("#ff6e6e"));
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载异常"));
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                viewHolder.download_state.setTextColor(Color.parseColor("#ff6e6e"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("重试"));
                break;
            case 0:
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载中"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("暂停"));
                break;
            case 1:
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("已暂停"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("继续"));

                break;
            case 2:
                // Only state 2 with a non-zero downloaded size and an unfinished zip shows the
                // unzipping label; every other state-2 row takes the error styling and is set to
                // 3, making it retryable.
                if(downloadEntity.getDownFileSize()!=0 && !downloadEntity.isZipOver()) {
                    viewHolder.download_state.setText(Tools.convertToCurrentLanguage("正在解压"));
                    viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("下载完成"));
                }else{
                    downloadEntity.setDownloadState(3);
                    viewHolder.download_progress.setColor(Color.parseColor("#ff6e6e"));
                    viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载异常"));
                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                    viewHolder.download_state.setTextColor(Color.parseColor("#ff6e6e"));
                    viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("重试"));
                }
                break;
            case 3:
                viewHolder.download_progress.setColor(Color.parseColor("#ff6e6e"));
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载异常"));
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                viewHolder.download_state.setTextColor(Color.parseColor("#ff6e6e"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("重试"));
                break;
        }



        viewHolder.linearLayout.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only state 3 restarts. The row is reset locally to the downloading label, a
                // hidden retry area and zero progress right away, before the manager's own
                // callbacks rebind it.
                if (downloadEntity.getDownloadState()==3){
                    downLoadManager.downLoadAgain(downloadEntity.getTaskID());
                    viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载中"));
                    viewHolder.linearLayout.setVisibility(View.GONE);
                    viewHolder.download_progress.setProgress(0);
                }

            }
        });

    }



    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        UpdataAPPProgressBar download_progress;
        TextView download_speed;
        TextView download_state;
        LinearLayout linearLayout;
        TextView tv_try;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.download_bookname);
            download_progress=(UpdataAPPProgressBar) itemView.findViewById(R.id.download_progress);
            download_speed=(TextView)itemView.findViewById(R.id.download_speed);
            download_state=(TextView)itemView.findViewById(R.id.download_state);
            linearLayout=itemView.findViewById(R.id.download_ll);
            tv_try=itemView.findViewById(R.id.tv_try);
        }
    }

    /**
     * Each callback scans listData for the first TaskInfo whose task id equals the event's,
     * updates it and rebinds the whole list. Events for ids not in the list, or arriving before
     * setData, change nothing.
     */
    private class DownloadManagerListener implements DownLoadListener {

        @Override
        public void onStart(SQLDownLoadInfo downloadInfo) {
            if (listData==null){
                return;
            }
            for (int i=0;i<listData.size();i++){
                if(listData.get(i).getTaskID().equals(downloadInfo.getTaskID())){
                    listData.get(i).setDownloadState(0);
                    notifyDataSetChanged();
                    break;
                }
            }

        }

        @Override
        public void onProgress(SQLDownLoadInfo downloadInfo, boolean isComplete) {
            if (listData==null){
                return;
            }

            for (int i=0;i<listData.size();i++){
                if(listData.get(i).getTaskID().equals(downloadInfo.getTaskID())){
                    // Progress events also force state 0 and refresh the total size, so a row
                    // whose size was 0 starts showing the size text once the manager reports a
                    // real total.
                    listData.get(i).setDownFileSize(downloadInfo.getDownloadSize());
                    listData.get(i).setDownloadState(0);
                    listData.get(i).setFileSize(downloadInfo.getFileSize());
                    notifyDataSetChanged();
                    break;
                }
            }


        }

        @Override
        public void onStop(SQLDownLoadInfo downloadInfo, boolean isComplete) {
            if (listData==null){
                return;
            }
            for (int i=0;i<listData.size();i++){
                if(listData.get(i).getTaskID().equals(downloadInfo.getTaskID())){
                    listData.get(i).setDownloadState(1);
                    notifyDataSetChanged();
                    break;
                }
            }

        }

        @Override
        public void onSuccess(SQLDownLoadInfo downloadInfo) {
            Log.i("下载进度", "onSuccess: "+downloadInfo.toString());
            if (listData==null){
                return;
            }

            for (int i=0;i<listData.size();i++){
                if(listData.get(i).getTaskID().equals(downloadInfo.getTaskID())){
                    // State 2 alone does not give the unzipping label: bind also needs a non-zero
                    // downloaded size and an unfinished zip, and onZipOver leaves the list
                    // untouched.
                    listData.get(i).setDownloadState(2);
                    notifyDataSetChanged();
                    break;
                }
            }

        }
        @Override
        public void onZipOver(SQLDownLoadInfo downloadInfo) {

        }

        @Override
        public void onError(SQLDownLoadInfo downloadInfo) {
            Log.i("下载进度", "onError: "+downloadInfo.getTaskID());
            if (listData==null){
                return;
            }

            for (int i=0;i<listData.size();i++){
                if(listData.get(i).getTaskID().equals(downloadInfo.getTaskID())){
                    // Besides moving the task to state 3, which enables retry, the task's
                    // downloading flag is cleared.
                    listData.get(i).setOnDownloading(false);
                    listData.get(i).setDownloadState(3);
                    notifyDataSetChanged();
                    break;
                }
            }

        }

    }

}
