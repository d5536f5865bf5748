/*
 * DownLoader runs one book download task and reports its state changes to registered listeners.
 * start() submits a DownLoadThread to the shared pool. The thread loads the book metadata from
 * ACache or the network, then polls the download-URL endpoint until the server allows the
 * transfer. It streams the file into a temp file, resuming with a Range request when a size is
 * known, and renames it to the record's file path. Each state change is posted to the handler,
 * which sets downloadState and notifies every listener; on success zipBook unzips the archive and
 * records the book in DbSeeionHelper. Progress is saved through DataKeeper so a later start can
 * resume from the saved offset.
 */
package com.dradatec.androidtwelve.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.dbcontrol.DataKeeper;
import com.dradatec.androidtwelve.download.dbcontrol.FileHelper;
import com.dradatec.androidtwelve.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.tools.ZipTool;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.Base64;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.FileUtils;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONObject;

public class DownLoader {
    /**
     * Message codes for the handler; downloadState itself uses its own numbers: 0 running, 1
     * stopped, 2 succeeded, 3 failed.
     */
    private int TASK_START = 0;
    private int TASK_STOP = 1;
    private int TASK_PROGESS = 2;
    private int TASK_ERROR = 3;
    private int TASK_SUCCESS = 4;
    /**
     * True only after the unzip or chapter import finished and a DownLoadSuccess callback was set;
     * reset to false on every start and success message.
     */
    private boolean zipOver = false;
    private final String TEMP_FILEPATH = FileHelper.getTempDirPath();
    private DownLoadSuccess downloadsuccess;
    BookEntity mBookEntity;
    private int type;
    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that created this DownLoader, not on the pool thread. Listener callbacks and the unzip in
     * successNotice therefore run on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == TASK_START){
                zipOver = false;
                downloadState = 0;
                startNotice();
            }else if(msg.what == TASK_STOP){
                downloadState = 1;
                stopNotice();
            }else if(msg.what == TASK_PROGESS){
                downloadState = 0;
                onProgressNotice();
            }else if(msg.what == TASK_ERROR){
                downloadState = 3;
                errorNotice();
            }else if(msg.what == TASK_SUCCESS){
                downloadState = 2;
                zipOver = false;
                successNotice();
            }
        }
    };
    private boolean isSupportBreakpoint = false;
    private ThreadPoolExecutor pool;
    private SQLDownLoadInfo sqlDownLoadInfo;
    /**
     * Total size in bytes; values below 1 mean the size is still unknown and the next transfer
     * takes it from the response's Content-Length.
     */
    private long fileSize = 0;
    /**
     * Bytes already in the temp file; it is the seek offset and Range start when a stopped task is
     * resumed.
     */
    private long downFileSize = 0;
    private DownLoadThread downLoadThread;
    private boolean ondownload = false;
    private DataKeeper datakeeper;
    /**
     * -1 until the task is first started or stopped.
     */
    private int downloadState = -1;
    private String userID;
    /**
     * Keyed by caller-chosen strings, so registering again under the same key replaces the earlier
     * listener.
     */
    private HashMap<String, DownLoadListener> listenerMap;

    /**
     * fileSize and downFileSize are taken from the stored record so a restored task resumes where
     * it left off. When deleold is true the record is written back to DataKeeper at once.
     */
    public DownLoader(Context context, SQLDownLoadInfo sqlFileInfo, ThreadPoolExecutor pool, final String userID, boolean support, boolean deleold){
        this.isSupportBreakpoint = support;
        this.pool = pool;
        this.userID = userID;
        this.fileSize = sqlFileInfo.getFileSize();
        this.downFileSize = sqlFileInfo.getDownloadSize();
        datakeeper = new DataKeeper(context);
        listenerMap = new HashMap<String, DownLoadListener>();
        this.sqlDownLoadInfo = sqlFileInfo;
        if(deleold){
        this.saveDownloadInfo();
        }

    }

    /**
     * 获得下载任务ID
     * @return  下载任务ID
     */
    public String getTaskID(){
        return this.sqlDownLoadInfo.getTaskID();
    }

    public BookEntity getmBookEntity() {
        return mBookEntity;
    }

    public void setmBookEntity(BookEntity mBookEntity, int type) {
        this.mBookEntity = mBookEntity;
        this.type = type;
    }

    /**
     * 启动下载任务
     */
    public void start(){
        // A non-null thread means the task is already queued or running, so a repeated start is
        // ignored.
        if(this.downLoadThread == null){
            ondownload = true;
            downloadState = 0;
            // The handler also sets downloadState to 0 and clears zipOver before notifying
            // listeners through onStart.
            handler.sendEmptyMessage(TASK_START);
            downLoadThread = new DownLoadThread();
            pool.execute(downLoadThread);
        }
    }

    /**
     * 暂停下载任务，释放线程占用
     */
    public void stop(){
        // Nothing happens when no thread exists.
        if(this.downLoadThread != null){
            ondownload = false;
            downloadState = 1;
            // This only raises a flag and saves progress; a running thread leaves its read loop at
            // the next chunk.
            this.downLoadThread.stopDownLoad();
            // ThreadPoolExecutor.remove only takes the task out of the queue if it has not started
            // yet.
            pool.remove(this.downLoadThread);
            this.downLoadThread = null;
        }
    }

    /**
     * 设置下载任务监听
     * @param key
     * @param listener
     */
    public void setDownLoadListener(String key, DownLoadListener listener){
        // Passing a null listener unregisters whatever is stored under that key.
        if(listener == null){
            removeDownLoadListener(key);
        }else{
            listenerMap.put(key, listener);
        }

    }
    public void setDownLodSuccesslistener(DownLoadSuccess downloadsuccess){
        this.downloadsuccess = downloadsuccess;
    }
    /**
     * 移除下载任务监听
     * @param key
     */
    public void removeDownLoadListener(String key){
        if(listenerMap.containsKey(key)){
            listenerMap.remove(key);
        }
    }

    public interface DownLoadSuccess{
        public void onTaskSeccess(String taskID);
    }
    /**
     * 取消下载任务，删除本地文件和数据库记录
     */
    public void destroy(){
        // The thread is stopped but not removed from the pool queue here, unlike in stop().
        if(this.downLoadThread != null){
            this.downLoadThread.stopDownLoad();
            this.downLoadThread = null;
        }
        // Both the stored progress record and the partial temp file are removed, so a later start
        // begins from zero.
        datakeeper.deleteDownLoadInfo(this.userID, this.sqlDownLoadInfo.getTaskID());
        // Temp files are named by the filtered task ID in parentheses followed by the file name,
        // inside the temp directory; run, destroy and RenameFile all build this same path.
        File temp = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")" + sqlDownLoadInfo.getFileName());
        if(temp.exists()){
            temp.delete();
        }
    }

    /**
     * 检查下载任务是否正在下载
     * @return  是否正在下载
     */
    public boolean isDownLoading(){
        return this.ondownload;
    }
    public boolean isZipOver(){
        return this.zipOver;
    }
    /**
     * 获得下载任务状态
     * @return  下载任务状态
     */
    public int getDownLoadState(){
        return downloadState;
    }

    /**
     * 获得下载任务记录
     * @return  下载任务记录
     */
    public SQLDownLoadInfo getSQLDownLoadInfo(){
        // Writes the live byte count and the book name into the shared record before returning it,
        // so every caller gets the current progress and not a copy.
        sqlDownLoadInfo.setDownloadSize(downFileSize);
        if(mBookEntity != null){
            sqlDownLoadInfo.setBookName(mBookEntity.getData().getName());
        }
        return sqlDownLoadInfo;
    }

    /**
     * 主动设置文件是否支持断点续传
     * @param support
     */
    public void setSupportBreakpoint(boolean support){
        this.isSupportBreakpoint = support;
    }

    /**
     * 判断temp文件夹是否存在，不存在则创建
     * @return
     */
    private boolean isFolderExist(){
        // Returns true when the folder already exists or mkdirs created it, and false if creation
        // failed or threw.
        try {
            File filefolder = new File(TEMP_FILEPATH);
            if (!filefolder.exists() && !filefolder.mkdirs()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存下载进度
     */
    private void saveDownloadInfo(){
        sqlDownLoadInfo.setDownloadSize(downFileSize);
        datakeeper.saveDownLoadInfo(sqlDownLoadInfo);
    }

    /**
     * 开始下载通知
     */
    private void startNotice(){
        if(!listenerMap.isEmpty()){
            for(DownLoadListener listener : listenerMap.values()){
                listener.onStart(this.getSQLDownLoadInfo());
            }
        }
    }

    /**
     * 下载进度变化通知
     */
    private void onProgressNotice(){
        if(!listenerMap.isEmpty()){
            for(DownLoadListener listener : listenerMap.values()){
                listener.onProgress(this.getSQLDownLoadInfo(), isSupportBreakpoint);
            }
        }
    }

    /**
     * 暂停下载任务通知
     */
    private void stopNotice(){
        // Without resume support the partial bytes cannot be reused, so listeners are told the
        // download size is zero.
        if(!isSupportBreakpoint){
            downFileSize = 0;
        }
        if(!listenerMap.isEmpty()){
            for(DownLoadListener listener : listenerMap.values()){
                listener.onStop(this.getSQLDownLoadInfo(), isSupportBreakpoint);
            }
        }
    }

    /**
     * 下载出错通知
     */
    private void errorNotice(){
        if(!listenerMap.isEmpty()){
            for(DownLoadListener listener : listenerMap.values()){
                listener.onError(this.getSQLDownLoadInfo());
            }
        }
    }

    /**
     * 下载完成通知
     */
    private void successNotice(){
        if(!listenerMap.isEmpty()){
            for(DownLoadListener listener : listenerMap.values()){
                listener.onSuccess(this.getSQLDownLoadInfo());
            }
        }
        // The unzip runs on the handler's thread right after the success callbacks, and only when
        // a BookEntity is known.
        if(mBookEntity != null)
            zipBook(mBookEntity,this,type);
    }


    private void zipBook(final BookEntity bookEntity, final DownLoader mdownload, final int type){
        Log.i("", "zipBook: 开始解压"+bookEntity.getData().getName());
            // The archive is looked up under the data path as the site book ID followed by
            // tmp.zip; if it is missing, the book's download status is set to 3 and no listener is
            // notified.
            String Filepath = Constant.PATH_DATA +"/"+bookEntity.getData().getSiteBookID()+"tmp.zip";
            LogUtils.e(Filepath+"-------------");
            File file = new File(Filepath);
            if(!file.exists()){
                DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 3);//更新下载失败状态
                return;
            }

            try {
                // Extracts into a folder named by the site book ID under the book directory; the
                // zip is deleted only after a successful extraction.
                ZipTool.upZipFile(file, Constant.BOOK_FILE_DIR + "/" + bookEntity.getData().SiteBookID);
                if(file.exists()){
                    file.delete();
                }

            DownloadEntity dbentity = DbSeeionHelper.getInstance().getDownLoadEntity(bookEntity.getData().getSiteBookID());
            // Defaults to 2 unless an existing download entry supplies its onlyfree value.
            int openType = 2;
            if(dbentity!= null){
                openType = dbentity.getOnlyfree();
            }
            // Records the book with 100 of 100 as finished progress, together with the total file
            // size and the type passed to setmBookEntity.
            DbSeeionHelper.getInstance().setDownload(Integer.parseInt(bookEntity.getData().getSiteBookID()),
                    100,100,bookEntity.getData().getName(),"",
                    openType,bookEntity.getData().getImageUrl(),
                    mdownload.fileSize, type);

            if(!listenerMap.isEmpty()){
                for(DownLoadListener listener : listenerMap.values()){
                    listener.onZipOver(mdownload.getSQLDownLoadInfo());
                }
            }
            // zipOver is set and the success callback fired only when a DownLoadSuccess was
            // registered; the RxBus event below is posted either way.
            if(mdownload.downloadsuccess != null){
                mdownload.zipOver = true;
                Log.i("", "zipBook: 解压完成"+bookEntity.getData().getName());
                mdownload.downloadsuccess.onTaskSeccess(mdownload.sqlDownLoadInfo.getTaskID());
            }
            Event.DownloadSucess downloadsucess = new Event.DownloadSucess();
            downloadsucess.setBid(bookEntity.getData().getSiteBookID());
            downloadsucess.setBookName(bookEntity.getData().getName());
            RxBus.getInstance().post(downloadsucess);

            } catch (IOException e) {
                DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 3);//更新下载失败状态
                e.printStackTrace();
            }
    }

    class DownLoadThread implements Runnable {
        private URL url;
        private RandomAccessFile localFile;
        private InputStream inputStream;
        private HttpURLConnection urlConn;
        /**
         * Ends the polling loop once the server answers with a final status or an error occurs.
         */
        private boolean candownload = false;
        private long start;
        /**
         * Last reported whole percent; starting at -1 makes the first written chunk always post a
         * progress message.
         */
        private int progress = -1;
        /**
         * Volatile because stopDownLoad clears it from another thread while the read loop checks
         * it.
         */
        private volatile boolean isdownloading = true;
        @Override
        public void run() {
            try {
                File mfiledata = new File(Constant.PATH_DATA+"log.txt");
                if(!mfiledata.exists()){
                    FileUtils.createFile(mfiledata);
                }
                // Without metadata the thread looks in ACache first and only calls getBookInfo on
                // a cache miss. The synchronous Retrofit call blocks this pool thread.
                if(mBookEntity == null){
                    Locale mLocale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    String cacheKey = "bookinfo_"+ getTaskID();
                    // The cache key depends on the device region: for task ID 123 with a country
                    // matching Locale.SIMPLIFIED_CHINESE the key is bookinfo_123_jianti, otherwise
                    // bookinfo_123_fanti.
                    if (mLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {  //中文简体地区
                        cacheKey = cacheKey +"_jianti";
                    } else {
                        cacheKey =  cacheKey + "_fanti";
                    }
                    String json = ACache.get(MyApplication.getMyApplication()).getAsString(cacheKey);
                    Gson gson = new Gson();
                    if(!TextUtils.isEmpty(json)){
                        mBookEntity = gson.fromJson(json, BookEntity.class);
                    }else {
                        Call<ResponseBody> call = RetrofitWithStringHelper.getService().getBookInfo(getTaskID());
                        Response<ResponseBody> carts = call.execute();
                        json = carts.body().string();
                        mBookEntity = gson.fromJson(json,BookEntity.class);
                    }
                }
                start = System.currentTimeMillis();
                FileUtils.writeFile(Constant.PATH_DATA+"log.txt", start+"新接口开始下载："+mBookEntity.getData().getName()+(sqlDownLoadInfo.getUrl().contains("downloadfreechapters") ? "免费" : "全本")+"\n", true);
                LogUtils.e("开始下载------------------------------"+start);
                // Polls until the server gives a final answer or the task is stopped. Status 2
                // loops again after sleeping, while status 1 and any other status set candownload
                // and leave.
                while (candownload == false && isdownloading) {
                    LogUtils.e("开始跑下载接口------------------------------"+System.currentTimeMillis());
                    // The request type is free when the record URL contains downloadfreechapters,
                    // otherwise all.
                    Call<ResponseBody> call = RetrofitWithStringHelper.getService().getdownloadurl(getTaskID(), sqlDownLoadInfo.getUrl().contains("downloadfreechapters") ? "free" : "all");
                    Response<ResponseBody> carts = call.execute();
                    String json = carts.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    try {
                        Log.e("hello", "name = "+sqlDownLoadInfo.getFileName()+" statis = "+jsonObject.getInt("status"));
                    } catch (Exception e) {
                    }
                    if (jsonObject.getInt("status") == 1) {
                        EventTool.pointCount("DownloadStart");
                        candownload = true;
                        // The file was already fully fetched, so this reports success and
                        // ends without opening a connection. The handler reads no arg1.
                        if (downFileSize == fileSize && fileSize > 0) {

                            ondownload = false;
                            downloadState = 2;
                            Message msg = new Message();
                            msg.what = TASK_SUCCESS;
                            msg.arg1 = 100;
                            handler.sendMessage(msg);
                            downLoadThread = null;
                            return;
                        }
                        // The returned URL is passed through HttpUtils.buildP30 before opening,
                        // with a 5 second connect timeout and a 50 second read timeout.
                        url = new URL(HttpUtils.buildP30(jsonObject.getString("url")));
                        urlConn = (HttpURLConnection) url.openConnection();
                        urlConn.setConnectTimeout(5 * 1000);
                        urlConn.setReadTimeout(50 * 1000);
                        // With no known size a fresh download starts, sized from the response.
                        // With a known size the task resumes only if the temp file still exists.
                        if (fileSize < 1) {
                            openConnention();
                        } else {
                            File temp = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")" + sqlDownLoadInfo.getFileName());
                            if (temp.exists()) {
                                localFile = new RandomAccessFile(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")" + sqlDownLoadInfo.getFileName(), "rwd");
                                // The seek and the Range header must agree. With 40960 bytes
                                // saved, writing starts at offset 40960 and the header asks for
                                // bytes=40960-. The header has to be set before getInputStream
                                // connects.
                                localFile.seek(downFileSize);
                                urlConn.setRequestProperty("Range", "bytes=" + downFileSize + "-");
                            } else {
                                // The temp file was lost, so the stored progress is cleared and
                                // saved before a fresh download starts.
                                fileSize = 0;
                                downFileSize = 0;
                                saveDownloadInfo();
                                openConnention();
                            }
                        }

                        inputStream = urlConn.getInputStream();
                        byte[] buffer = new byte[4096];
                        int length;

                        // Reads 4096-byte chunks. A stop is checked after each read and before the
                        // write, so the chunk just read is dropped and downFileSize still matches
                        // what is on disk for a later resume.
                        while ((length = inputStream.read(buffer)) != -1) {
                            if (isdownloading == false) {
                                break;
                            }
                            localFile.write(buffer, 0, length);
                            downFileSize += length;
                            // Integer percent of the total. With fileSize 1,000,000, reaching
                            // 12,288 bytes gives 1, and only a rise over the last value posts a
                            // message.
                            int newprogress = (int) (downFileSize * 100 / fileSize);
                            if (newprogress > progress) {
                                progress = newprogress;
                                handler.sendEmptyMessage(TASK_PROGESS);
                            }
                        }
                        FileUtils.writeFile(Constant.PATH_DATA+"log.txt", start+"新接口下载完成："+mBookEntity.getData().getName() + " 文件大小："+sqlDownLoadInfo.getFileSize() + " 耗时："+(System.currentTimeMillis()-start)+"毫秒"+"\n", true);
                        EventTool.pointCount("DownloadSuccess");
                        // Success requires the byte count to equal the size exactly; the temp file
                        // is then renamed into place and the progress record is deleted whether
                        // the rename worked or not.
                        if (downFileSize == fileSize) {
                            if (RenameFile()) {
                                // On a failed rename the handler later sets downloadState to 3
                                // when it processes TASK_ERROR, after the thread has written 2
                                // below.
                                handler.sendEmptyMessage(TASK_SUCCESS);
                            } else {
                                File tempfile = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")" + sqlDownLoadInfo.getFileName());
                                tempfile.delete();
                                handler.sendEmptyMessage(TASK_ERROR);
                            }

                            datakeeper.deleteDownLoadInfo(userID, sqlDownLoadInfo.getTaskID());
                            downLoadThread = null;
                            ondownload = false;
                            downloadState = 2;
                        } else if (isdownloading) {
                            downFileSize = 0;
                            ondownload = false;
                            downloadState = 3;
                            downLoadThread = null;
                            handler.sendEmptyMessage(TASK_ERROR);
                        }

                        FileUtils.writeFile(Constant.PATH_DATA+"log.txt", start+"新接口下载并解压完成："+mBookEntity.getData().getName() + " 文件大小："+sqlDownLoadInfo.getFileSize() + "共耗时："+(System.currentTimeMillis()-start)+"毫秒"+"\n", true);
                        LogUtils.e("结束下载------------------------------" + System.currentTimeMillis());
                        LogUtils.e("结束下载耗时------------------------------" + (System.currentTimeMillis()-start));
                    }else if(jsonObject.getInt("status") == 2) {//等待
                        int wait = jsonObject.getInt("wait");
                        // The server's wait value is used directly as milliseconds before the next
                        // poll.
                        Thread.sleep(wait);
                        EventTool.pointCount("DownloadWait");
                    }else {
                        FileUtils.writeFile(Constant.PATH_DATA+"log.txt", mBookEntity.getData().getName() + " 文件大小："+sqlDownLoadInfo.getFileSize() + "下载出现错误"+"\n", true);
                        downFileSize=0;
                        ondownload = false;
                        downloadState = 3;
                        candownload = true;
                        downLoadThread = null;
                        handler.sendEmptyMessage(TASK_ERROR);
                        // The event name carries the status; for example, status 5 is counted as
                        // GetDownloadURLError5.
                        EventTool.pointCount("GetDownloadURLError"+jsonObject.getInt("status"));
                    }
                }
                LogUtils.e("-----------------------------");
            }catch (Exception e) {
                FileUtils.writeFile(Constant.PATH_DATA+"log.txt", (mBookEntity != null ? mBookEntity.getData().getName() : "") + " 文件大小："+sqlDownLoadInfo.getFileSize() + "下载出现异常"+"\n", true);
                downFileSize=0;
                EventTool.pointCount("DownloadNetError");
                ondownload = false;
                downloadState = 3;
                downLoadThread = null;
                handler.sendEmptyMessage(TASK_ERROR);
                candownload = true;
                e.printStackTrace();
            }finally {
                // Each resource is closed in its own try, so a failing close does not leave the
                // others open.
                try {
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    if (localFile != null) {
                        localFile.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * 结束下载
         */
        public void stopDownLoad() {
            isdownloading = false;
            // Progress is saved only once the size is known; before that there is nothing to
            // resume from.
            if(fileSize>0){
                saveDownloadInfo();
            }
            handler.sendEmptyMessage(TASK_STOP);
        }

        private void openConnention() throws Exception {
            // Reading the content length connects the request, so this path is used only for fresh
            // downloads that need no Range header.
            long filesize = urlConn.getContentLength();
            if (filesize > 0) {
                isFolderExist();
                localFile = new RandomAccessFile(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")" + sqlDownLoadInfo.getFileName(), "rwd");
                // Preallocates the temp file to the full size. When the reported length is not
                // positive, fileSize stays unchanged and localFile is not opened.
                localFile.setLength(filesize);
                sqlDownLoadInfo.setFileSize(filesize);
                fileSize = filesize;
                // Skips the save when a stop arrived during connection setup, since stopDownLoad
                // already saved.
                if (isdownloading) {
                    saveDownloadInfo();
                }
            }

        }
    }

    /**
     * Joins all lines with their line breaks removed. A null file or a read error returns whatever
     * was read so far, possibly an empty string. Locking on Tools.class serializes it with any
     * other code holding that lock.
     */
    public static String readTxtFile(File file) {
        StringBuilder sb = new StringBuilder();
        synchronized (Tools.class){
        try {

            if(file != null){
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        }
        return sb.toString();
    }
    /**
     * The synchronized modifier only covers starting the worker thread; parsing and saving run on
     * that new thread without the lock.
     */
    public synchronized void saveChapterInTextFileString(final BookEntity bookEntity,final File txtFile, final long filesize, final int type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file =txtFile;
                String content = readTxtFile(file);

                int onlyfree = 2;
                DownloadEntity dbentity = DbSeeionHelper.getInstance().getDownLoadEntity(bookEntity.getData().getSiteBookID());
                if(dbentity!= null){
                    onlyfree = dbentity.getOnlyfree();
                }
                String[] split;
                // Each piece between split markers is one chapter as JSON. Empty content still
                // yields one empty piece; Gson returns null for it, so the field access throws and
                // the book is marked failed.
                split = content.split("<!!#chapter_split#!!>");
                Gson gson = new Gson();
                boolean failed = false;
                System.out.println(" 保存的章节数"+split.length);
                for (int k = 0; k < split.length; k++) {
                    try {
                        ChapterEntity chapterEntity = gson.fromJson(split[k], new TypeToken<ChapterEntity>() {
                        }.getType());
                        int chapterindex = k+1;
                        ChapterEntity chapterEntity1 = gson.fromJson(split[k], new TypeToken<ChapterEntity>() {
                        }.getType());
                        // Chapter files and rows are keyed by ID, which is copied from Chapter_ID
                        // before saving.
                        chapterEntity.ID = chapterEntity.Chapter_ID;
                        saveChapterFile(bookEntity, chapterEntity);
                        DbSeeionHelper.getInstance().insertChapter(chapterEntity);
                        // Progress is stored as the piece index out of the piece count; with three
                        // pieces it moves 1/3, 2/3, 3/3.
                        DbSeeionHelper.getInstance().setDownload(Integer.parseInt(bookEntity.getData().getSiteBookID()),
                                split.length,chapterindex,bookEntity.getData().getName(),""+chapterEntity1.Chapter_ID,
                                onlyfree,bookEntity.getData().getImageUrl(),
                                filesize, type);
                        // Only the last piece marks the book as complete (status 1) and deletes
                        // the source text file. Any piece that fails to parse sets status 3 below.
                        if(chapterindex == split.length){
                            // 全本下载完成后在数据库将该书籍标记为下载完成
                            DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 1);
                            if(file.exists()){
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        // A bad piece does not stop the loop; the others are still saved, but the
                        // book ends with status 3 and no success notification.
                        failed = true;
                        System.out.print(e.getMessage());
                    }

                }
                if(failed){
                    DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 3);//更新下载失败状态
                    return;
                }
                // Mirrors the end of zipBook: listeners get onZipOver, the optional success
                // callback fires, and the RxBus event is posted.
                if(!listenerMap.isEmpty()){
                    for(DownLoadListener listener : listenerMap.values()){
                        listener.onZipOver(getSQLDownLoadInfo());
                    }
                }
                if(downloadsuccess != null){
                    zipOver = true;
                    Log.i("", "zipBook: 解压完成"+mBookEntity.getData().getName());
                    downloadsuccess.onTaskSeccess(sqlDownLoadInfo.getTaskID());
                }
                Event.DownloadSucess downloadsucess = new Event.DownloadSucess();
                downloadsucess.setBid(bookEntity.getData().getSiteBookID());
                downloadsucess.setBookName(bookEntity.getData().getName());
                RxBus.getInstance().post(downloadsucess);

            }
        }).start();

    }
    /**
     * 将章节内容保存为本地文件
     * @param bookEntity
     * @param chapterEntity
     * @return
     */
    public static File saveChapterFile(BookEntity bookEntity, ChapterEntity chapterEntity) {
        // Either argument being null returns null and writes nothing.
        if (bookEntity == null || chapterEntity == null) {
            return null;
        }
        // Files go to a folder named by the book's ID under book, named by the chapter ID with a
        // .sht extension.
        String file_dir = "book/" + bookEntity.getData().ID;
        String file_name = chapterEntity.ID + ".sht";
        File file;

        InputStream isBuilder = null;
        // A chapter with no content is written as the localized lost-chapter prompt, with HTML
        // markup stripped by Html.fromHtml.
        if(chapterEntity.Content==null || chapterEntity.Content.length() == 0){
            file = new FileUtils().WriteFile(file_dir, file_name, new ByteArrayInputStream(Html.fromHtml(MyApplication.getMyApplication().getString(R.string.reading_error_prompt_lostchapter_error)).toString().getBytes()));
            return file;
        }

        try{

            // Chapter content arrives Base64 encoded and is stored as the decoded bytes. If decode
            // throws, isBuilder stays null and is passed on unchanged.
            byte[] contentbyte = Base64.decode(chapterEntity.Content);
            isBuilder = new ByteArrayInputStream(contentbyte);
        }catch(UnsupportedEncodingException e){

        }
        file = new FileUtils().WriteFile(file_dir, file_name, isBuilder);
        return file;
    }

    /**
     * Decodes a fixed Base64 sample with the same Base64.decode used for chapter content, then
     * prints a local file through FileUtils.
     */
    public static void main(String[] args){
        try {
            byte[] contentbyte = Base64.decode("17av36eL0rmR07CT0ou12ZGx27eX0rWQ0bisPdaFsdiLpNGpvNSTrNCwvd+JutuamtK+stKtmN2MmNyJvNejs9SVhtKJgtarjN6ridWulteAi9CnotGUqtODndCEgNSDsdeHlNCEmdattN+HhdmuiNyEvdKVgNCrtNO/uN+FkNeNkNe6ptKOt9WNttGNmtSNvdSitdKKs9K8pda2sTLUkoncrJHUjYzUr6rRlaPfsbzTupDeuLnXo7PXkILTnqjUh4HcmarVk7TagYHRrpTQuZrRjrjfq7PVibjWqYjTtqzei7zQt7LYsYfXgLzfj77UsbI/1LOe07eWM9Kqq9CPh92hudO5tTvVuaHWp7/TiLnRuLDQj4/dtYjVoprUtrDZj7TVj7DeiZXVmJ/Uk5TRnZrSrZjdtrLdib/Xo7PUiJPfkb7Vj7vctqvYmojar4XRo7TUsbI/3rO02Yis3JO134m614Cx3rGq046e3KOM36uz2IOc1I2E0Zih1KuY0LWS07W0Od+do9a1jdaqsd6Wh9mUtdGWndWLodeDp9OMod6qtdO6id66o9+Fu9eFpN6Jk9i0jd+iktW6p9SlsdK9qtKBpNGOvt+Pk9ejs9avqd6HjdeHpNGDmdO1tDnenJPVsYzYmrHfq4vYt7/RiLbWlafWt4fQqr3Qja3crKrRsbjVpZ/VirPSiK7XlIHRkKPVvbDVoL/Qqr3ftYjRjrnQn57UgqHWqrHSiazUmajfq7jUj63UpLrTiLTQra/QvrTbsbU63Kyq1YyC1rG80Kq904mw0I+m0aad2Iaw1Yqz0oiu1q200bOg1oCB3IS90ay50qG+0Jip3pGL1aWf1Yqz06+Q1Yym0Y2a1I291KK10pWK04uK0K2T3ImN166s15Wv3rO01Keh3Yyn1oS02p2H0KyF0K2I04SN3q6k1IOx142b0IqH14eU34eD16+y1ZCQ0ZCO1LGyP9CrttevvtyYiNm3ldeAm9KVitOLitOunN2/u9a4gdmwud6Og9mQtt6ttd+Juta3ntGfttGev9O1gN25h9iGrtWItdOKrd6LvNyIsteeqdS8h9K/sdONqtO4s9CEgNash9ixptCFp9eLmtq3szrQhoLdrZ/Yhq7Xp4PZj7TWo4fdjYvYj53WqL/Qqr3fhIDdibTerJLUg7HViLXSi5LVjYrat7M617av0bK21rmM3oy536+42ZGx3rmB1ame1oi30oC20oGh0r6E3r+S1aKp1KCi2Y+n07et36qU1I+M1aSs0K253rKx0Iai0IGR1ria16WZ3pyM2Laj2rezOte2r96pudWdntKwt9Szpdi0sdyHoNiFkNaEsdOKv9K+k9qKv9yKodejs9SThd+si9WKvt+FuNi1utaXvdGssNCSsdO2lNeNu9aLltesvNOXotSHod+0tNeOnNSitdKUr96tgta2sTLTt6zfr57fibrau7DRsILUsbLXtq4y2LSx3Ieg2IWQ1oi30KuX0rS506KF3Iux1aKp162Q2Y+02K2/3LqC1YmZ24Ka04iz04u23I2i0LiF16Oz1J6L07uR0reyM9C4t9C+iN2hud+Fu9iLpN66itattNyZj9W9n9aEsdK+gtiNvNO1udCEgNSDsdWItdG6v9attNyHqdWpqdC4sz3SuZHTsJM81au80qyD04m62oq/3Im314eT1J2c0Zid1Laq3Jm92JqI2q+F0aO00qG+0ria0LG62IyA162Q1bO6O9Kskd+OqdGPu92VrdWUntSdpd+0tN6LvN+ruNSNnNaIvtCkjtKcmdOWj92Vodejs9SMoNKJgteEmN+zvt+JuteDp96lhtKPp9CYrd2tn9WdndSViNGvs9WNttaLvdSNttaEkdKAtt+1iNKEut2pqNWhqNaqsdmPtNarjN6qqtWnutqDoN+hmN+htNGOs9C5m9W2v9SUktO8sNSrttaLvdm3ldSlmtGfotGqhNOunN2XtdWpu9e5stOeqNWPsNG/ndaApdaXt9Swuz3Wvpzes7XWrbTfoIfVta/WiL7QpI7SnJnRjr7dgbjVhrTZiJzTu4jVjbbcuJfVkaDXgLHTiJPSvpvcr7veqbnWobnWqrHRp4/UmpnerbXYsazXgLvUsLs907Cp06ay0rey27es2ay+1aC/0ai30r6h0LGJ3Iux166s1Ka/1bO6O9KAttClh9CbmtCEgdeNkNixptCesd6Lqtu3rdmsvtWgv9Got9iNvNO+otyJutahmNelsNC3t9attNq3s9K1qznQnoPXpLfVi6PTg4nUi5/RjZrYk7fUpLrQrLLeqLjTrr3eqbnXo7PZtK/Qs7bVjrjfl4bUj7DQuLM9172B2bC536qw16++36+/1biC1KyZ0rqi0b+Y0Iqz3Iux1IKh3oyv1LOk1YqQ3pyu17GA1a2T34iQ0bmh2oq/3rmm1qG51JSc04OJ2ZGx37+g172O1LCJ0bmq0ZyL0YuT14220rmqO9msvtWgv9Got9CrtNK+hdyLhdahmNS8otOstteooNCcqdWbrtyEvdG5udOKldKCk96sktiOvNe5vdWzujvRrLDSgb/TqrjdvrzUgY3UgLrRp4/Umpndj7zVjIXbjYbRrZzYjarXtq/RqL/WobnXqLvTprLei7zfsqTVhbnUoYzes4TSo7zRi5PRsKTWlL7VirPZj7TVipDft7/UjL7bh6nfj6DRkYfTmonQhajWvKLUgLrRqoXSt7Lbt6w63K+73qm51qG507Cp06CE07et3Y231I221puB2Iyj1bGs0Y2l0Ime166s1Yqz0Lup3oux37+g1YWH1aCe35a40bmh0r6L37mP1rCk152O0oiu3ou80Yew2Juf14On0YKY0LmI0r6L14271YmG16ia3pW52ZWb3Y2L1pmM24yu0Kq92I2x17auMtSHv96jhtWYn9Sitd+0gd+4gtGOs9yJvNWJhtS/rdKJvt6Lqtu3rdSIltuXhd+AuNGDkdOqut+5j9exj96MtNSzpTveqbHRqb7Trr3QnprWiaPUtbDQiJnVjbbRiorYkrDchKvVsKXRuaHdmYfdj6DViYbXqJrSjpjei7zcspnVjIrWvI7Sq5TQq7TRjInRsorXppLYsabZj7TXsqXch77XrIvVipDRrLDQuYjSvovXjbvWvKLUgLrRqoXXr5/dj5vZsrjUn7zYjLjVsa0/0Lat1Ie/3q6M1piN1ZWK0K6T0Kyw3K+73qm51qG53oy504yF1rOG3Y+x1I291oiA0qCo3qi406693qm51b+F1Yqz3oy/1LmL2rezOte2r92kvd+Fu9mwtNOLsNe+o92Ni9SPsNyEvd+wuNKJuNCJmNCOsNakkt6MudC2rdSHv96ujNa8pdeCi9OKv9Sxste2rjLTt5bbt5c607Om0aqy2aSu176Q07uI1Y223I6N1bGJ1qOc37C40om40qy336WC2Jaq3oy50Lat1Ie/3q6M1bq+1qSZ0omF0rWP0K2e3rik1qeB1Yqz1bO6O9KVgNK9ttC6td64pNSDsdWItd6NvtattNyUmtiAgNa2itOKv9KIjNCyjN2qmtO5tTvVkI/bh6jTiJPStY/Qm6PXjbvXjZfXrZDQtLrVjbvdiqLYgYLchL3Sv5bRqZ/Qu4fcibrXppLYsabSi4LVjLDdjrnfibrWiZDRnJjSrZjQj4/dtYjVoprXuabQrY7St7Iz0bSl3K220ayu1YeZ1L+M0om+1LiT34el07W0Od2UjtWJsdarm9O2sde9pdyHtdWpnteCt9+Nn9Cbp9CSpdGsld+Fu9S4r9OWhdaru9y/gdW8u9WuiNKUntGUjNCSpd6zm9a1tdaqsdCFiteuht+vj9eRjNaJvtOIs9Gck9Cqm96jmtatidWItdO7odmDkt6MvtajhtqvitSwuz3TsKnfsLnXh7/QrLfVrpTWtbDSoZHSiITair/dhoXWsafViI/TtpDWp7PekKDWv7bWj5nSlI3YjbzdlJjQnrPUgY3UtZ3Ro7vUpqjcgJTYo5zViIXRrLnemqjQs5/dvo/fhbvXsI7ekLnYtLHch6DYhZDWsq7TiLTSvp/ThJLasZHSuZHTsKg814SF3qq20Kyw06CD0aaM34W71Yi104+Y1rKX3r6234m625qa0aSH0q2Y0Yy10aSr1Z2D1Yi/1bO6O9GTiN+WotC+td6pudejs9m0jdmPtNSRst6Sr9W5ltqjpNKRqN+5nNKst9yLo9WXr96MudKLs9SAhNyOg9Wyttalq9GfvNiNvN2Jrd2hu9i9odSdpdmPtNi0jd+ruNSNttSfvNKUkNClr9CGudCFgtejs9SMktOJntK3sjPTiqbSrLffrYvXpKzXq4HQq5fUh5Tdj4vViaPXgovRg5HRtb/WtrEy2LWT36+e1I221re90a6404mK0I+O3oaG16Oz1qyJ0a+A3ou834CA2be13IS90YKw3qyp2oq/3oaW172B0rC3PNeDjt+7nNGNmdOAktyJt9ixm96MudO8ktmRsd6rutSNttSkjdKAiN+yjdCGtdyLjdejs9idt9+evNSniNGIqtW7jdC4sz3WvKLYq7DfrqHXo4bcrK/Uj7DUo5/StbDUsbI/0K+x1Y2r3Y2L34m61YuZ0p6j0oGB066c3ZWe1IC82Jqx056o0reyM9+xvNCTiteNu9W2ndeomtKPr9ajr92PnNapttWhn96wo9CrtN2rj9CrttO5tTvVkZ/Xgbremr3SnKDThovQjqvVq7vZrYneqbnXvp/dj7zUjbzXg7HTibHStIPdt6fXjbvVtITVjYrTqKPUjoTcvrzXr7Lbh6jSlJDYjbzRjaXcipvWpb7Zj7LSi7jUk6zdjrrWmZTQuLM9");
            System.out.println(new String(contentbyte));
        } catch (UnsupportedEncodingException e) {
        }
        System.out.println( FileUtils.getFileOutputString("/Users/sample/Downloads/1709710.sht.txt"));
    }
    /**
     * Moves the finished temp file to the record's file path and returns the renameTo result;
     * false makes run delete the temp file and report an error.
     */
    public boolean RenameFile() {
        File sqlTo = new File(sqlDownLoadInfo.getFilePath());
        // An existing file at the target is deleted first, so the new download replaces it.
        if(sqlTo.exists()){
            sqlTo.delete();
        }
        File sqlFrom = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")" + sqlDownLoadInfo.getFileName());
        String path = sqlDownLoadInfo.getFilePath();
        // The parent folder is the part before the last slash; for a path like books/12.zip it is
        // books. The path must contain a slash, since substring would throw when lastIndexOf
        // returns -1.
        int last = path.lastIndexOf("/");
        path = path.substring(0, last);
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return sqlFrom.renameTo(sqlTo);
    }
}
