/*
 * Shows the book download list in two tabs, in progress and finished, and keeps it current by
 * polling the database. onResume starts a background thread that reloads listData through getData
 * for the current type every 1200 ms and then posts message 0x101. The main-thread handler builds
 * the adapter on first use, switches between the empty page and the list, and passes the new list
 * to DownloadListAdapter. onPause clears isRuning so the loop ends, the tab clicks change type and
 * reload at once, and tapping a row opens ReadActivity for that book.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class DownloadList extends AppCompatActivity {

    Handler handler;
    Context mContext;
    /**
     * Replaced as a whole by each getData call, from the poll thread or a tab click; the handler
     * and adapter read whichever list was assigned last.
     */
    List<DownloadEntity> listData;
    public ListView listView;
    DownloadListAdapter adapter;
    private LinearLayout mLinearLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }

    Button btnlist[];
    int BACKGROUND_ON = R.drawable.home_toptab_pressed_m;
    /**
     * Volatile because the main thread writes it in onResume and onPause while the poll thread
     * reads it on every loop pass.
     */
    public volatile boolean isRuning = true;
    /**
     * Holds the current poll thread; a thread keeps looping only while it is the one stored here,
     * so a thread from an earlier onResume stops once a newer one replaces it.
     */
    private volatile Thread pollThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadlist);
        //状态栏透明和间距处理
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
        // Wrapped so that a failure in setTitleBar only prints a stack trace and the rest of
        // onCreate still runs.
        try {
            ImmersionBar.setTitleBar(this,findViewById(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLinearLayout = findViewById(R.id.no_info_page);

        final TextView downdingText = findViewById(R.id.downloading_text);
        final TextView downdedText = findViewById(R.id.downloaded_text);

        final LinearLayout downdlingLine = findViewById(R.id.downloading_line);
        final LinearLayout downdedLine = findViewById(R.id.downloaded_line);

        // In-progress tab: highlights its text and underline, sets type 0 and reloads at once
        // instead of waiting for the next poll.
        findViewById(R.id.downding).setOnClickListener(view -> {
            mLinearLayout.setVisibility(View.GONE);
            downdingText.setTextColor(getResources().getColor(R.color.new_theme_color));
            downdedText.setTextColor(getResources().getColor(R.color.black));

            downdlingLine.setVisibility(View.VISIBLE);
            downdedLine.setVisibility(View.GONE);
            type = 0;
            getData();
            // Until the first 0x101 message the adapter is still null; the catch absorbs that
            // NullPointerException, and the next poll shows the data.
            try {
                adapter.setData(listData);
            } catch (Exception e) {
            }
        });

        findViewById(R.id.downded).setOnClickListener(view -> {
            mLinearLayout.setVisibility(View.GONE);
            downdingText.setTextColor(getResources().getColor(R.color.black));
            downdedText.setTextColor(getResources().getColor(R.color.new_theme_color));

            downdlingLine.setVisibility(View.GONE);
            downdedLine.setVisibility(View.VISIBLE);
            // Finished tab: the same steps as the in-progress tab, with type 1.
            type = 1;
            getData();
            try {
                adapter.setData(listData);
            } catch (Exception e) {
            }
        });

        listView = (ListView) findViewById(R.id.booklist);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's list, which is the one the rows were drawn from.
                DownloadEntity entity = (DownloadEntity) parent.getItemAtPosition(position);
                if (entity == null) {
                    return;
                }
                Log.e("entity", entity.toString());
                if (TextUtils.isEmpty(entity.getBookid() + ""))
                    return;

                ReadActivity.startActivity(DownloadList.this, entity.getBookid() + "", "", true,
                        "", "", entity.getBookname() + "");
            }
        });

        findViewById(R.id.top_nav_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.top_nav_title)).setText("下载管理");
        mContext = this;
        // Created on the main thread in onCreate, so it runs on the main looper; this lets the
        // poll thread hand all view work to the main thread through message 0x101.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 0x101:// 刷新列表
                        // The adapter is built on the first refresh, from the list that the poll
                        // thread loaded just before posting.
                        if (adapter == null) {
                            adapter = new DownloadListAdapter(listData, mContext);
                            listView.setAdapter(adapter);
                        }

                        // A null or empty list shows the no_info_page layout in place of the list
                        // view.
                        if (listData == null || listData.size() == 0) {
                            mLinearLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            mLinearLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        try {
                            adapter.setData(listData);
                        } catch (Exception e) {
                        }

                        break;
                }

            }

        };
    }

    protected void onResume() {
        super.onResume();
        isRuning = true;
        // A new thread starts on every resume; the check against pollThread in the loop makes any
        // older thread exit on its next pass.
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass reads the database off the main thread and then asks the handler to
                // redraw, so the list refreshes about every 1.2 seconds plus the read time.
                while (isRuning && pollThread == Thread.currentThread()) {
                    getData();
                    handler.sendEmptyMessage(0x101);
                    try {
                        Thread.sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        pollThread.start();

    }

    protected void onPause() {
        super.onPause();
        // The poll thread sees this after its current sleep and stops; nothing waits for it, so
        // one more refresh may arrive after the pause.
        isRuning = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的是BACK键
            int i = event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the background and resets the text to black on every button in btnlist, before
     * btnClickListener highlights the chosen one.
     */
    private void SetBackgroundOff() {
        for (int i = 0; i < btnlist.length; i++) {
            btnlist[i].setBackgroundResource(0);
            btnlist[i].setTextColor(Color.BLACK);
        }
    }

    /**
     * Binds each DownloadEntity to a dowloadlist_item row that shows the name, a status line, a
     * count and a progress bar.
     */
    protected class DownloadListAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<DownloadEntity> listData;
        Handler handler;

        public DownloadListAdapter(List<DownloadEntity> listData, Context context) {
            this.listData = listData;
            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            // Message 512 sets download status 1 for the id in arg1, and 409 sets status 3;
            // getView shows 1 as finished and 3 as an error.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 512:
                            DbSeeionHelper.getInstance().setDownloadStatus(
                                    msg.arg1 + "", 1);
                            break;

                        case 409:
                            DbSeeionHelper.getInstance().setDownloadStatus(
                                    msg.arg1 + "", 3);
                            break;

                    }
                }
            };
        }

        /**
         * Swaps in the new list reference and redraws; getCount and getView then read it, so it
         * must not be null by then.
         */
        public void setData(List<DownloadEntity> data) {
            this.listData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick works from the position instead.
            return 0;
        }

        class ViewHolder {
            TextView textView1;
            TextView textView2;
            TextView textView3;
            TextView textView4;
            TextView textView5;
            ProgressBar progressBar;
            ImageView bookImageView;
            ProgressBar progressBar1;
        }

        /**
         * Set by getView for the row being bound; setDownLoadError, setDownLoading and setPause
         * write into it, so they are only valid when getView calls them after this is assigned.
         */
        ViewHolder viewCache;

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.dowloadlist_item, null);
                viewCache = new ViewHolder();
                viewCache.textView1 = (TextView) view.findViewById(R.id.download_bookname);
                viewCache.textView2 = (TextView) view.findViewById(R.id.download_speed);
                viewCache.textView3 = (TextView) view.findViewById(R.id.download_size);
                viewCache.progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
                viewCache.textView4 = (TextView) view.findViewById(R.id.download_pause);
                viewCache.progressBar1 = (ProgressBar) view.findViewById(R.id.download_progress1);

                view.setTag(viewCache);
            } else {
                viewCache = (ViewHolder) view.getTag();
            }
            final DownloadEntity entity = listData.get(position);
            viewCache.textView1.setText(entity.getBookname());

            if (entity.getStatus() == 1) {
                viewCache.textView2.setText(R.string.download_tab_finished);
                viewCache.progressBar1.setVisibility(View.GONE);
                viewCache.textView4.setVisibility(View.GONE);
            } else {
                // Any other status matches no case and leaves the status text and spinner as the
                // recycled row last had them.
                switch (entity.getStatus()) {
                    case 0:// 正在下载
                        setDownLoading(entity);
                        break;
                    case 2:// 暂停
                        setPause(entity);
                        break;
                    case 3:// 下载出错
                        setDownLoadError(entity);
                        break;
                }
            }

            viewCache.textView3.setText(Integer.toString(entity.getNownum()) + "/"
                    + Integer.toString(entity.getTotalnum()));
            // Float division keeps the fraction: 3 of 12 gives 0.25 * 100 = 25; with 0 of 0 the
            // result is NaN, which the int cast turns into 0.
            viewCache.progressBar.setProgress((int) ((float) entity.getNownum()
                    / (float) entity.getTotalnum() * 100));
            return view;
        }

        public void setDownLoadError(DownloadEntity entity) {
            viewCache.progressBar1.setVisibility(View.GONE);
            viewCache.textView2.setText(R.string.download_Error);
            viewCache.textView4.setVisibility(View.GONE);
        }

        public void setDownLoading(final DownloadEntity entity) {
            String stateString;
            // Only a total of 1 with nothing done shows "正在下载"; every other in-progress state
            // shows "正在解压".
            if (entity.getTotalnum() == 1 && entity.getNownum() == 0) {
                stateString = "正在下载";
            } else {
                stateString = "正在解压";
            }
            viewCache.progressBar1.setVisibility(View.VISIBLE);
            viewCache.textView2.setText(stateString);
            viewCache.textView4.setVisibility(View.GONE);
        }

        public void setPause(final DownloadEntity entity) {
            viewCache.progressBar1.setVisibility(View.GONE);
            viewCache.textView2.setText(R.string.download_pause);
            viewCache.textView4.setVisibility(View.GONE);
        }

    }

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 重置按钮背景图片
            SetBackgroundOff();
            // Highlights the tapped button after SetBackgroundOff has reset all of them.
            view.setBackgroundResource(BACKGROUND_ON);
            ((Button) view).setTextColor(mContext.getResources().getColor(R.color.bluetab));
            // The button's tag holds the type index; tapping the tab already shown keeps the
            // highlight but skips the reload.
            int tag = (Integer) view.getTag();
            if (tag == type)
                return;
            type = tag;
            getData();
            try {
                adapter.setData(listData);
            } catch (Exception e) {
            }
        }
    };
    /**
     * 0 selects in-progress downloads and 1 finished ones; getData passes it to getDownloadList.
     */
    private int type = 0;

    public void getData() {
        // Prints the wall-clock time before and after the query to measure how long the read
        // takes.
        System.out.println("读取时间-->" + System.currentTimeMillis());
        listData = DbSeeionHelper.getInstance().getDownloadList(type);
        System.out.println("读取时间2-->" + System.currentTimeMillis());
    }

}
