/*
 * Shows a bottom-anchored, screen-wide list of speech timer choices and reports minutes to a
 * LeftBackClickListener. initDialog runs only in the PageLoader constructor. It builds the
 * SpeechTime list in getTimesData from two parallel string-array resources and binds it to the
 * ListView through SpeechTimeAdapter, and both hold the same list. A row tap selects only that
 * row, dismisses and reports its minutes, while the back arrow dismisses and reports the value
 * stored in ReadSettingManager. changeLanage re-converts the title and the row titles in place.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.utils.ReadSettingManager;

import java.util.ArrayList;
import java.util.List;

public class SpeechTimeSettingDialog extends Dialog {

    private Context mContext;
    private ListView mListView;
    private Handler mHandler = new Handler();
    /**
     * Minutes of the last tapped row; it stays 0 until a row is tapped.
     */
    private int selectMinute = 0;
    private TextView mSpeechTimeTitle;
    private SpeechTimeAdapter mSpeechTimeAdapter;
    /**
     * The adapter holds this same list instance, so flag and title changes made here show up after
     * notifyDataSetChanged.
     */
    private List<SpeechTime> mSpeechTimes;
    private LeftBackClickListener mLeftBackClick;

    private PageLoader mPageloader;

    /**
     * Works only on instances built with the PageLoader constructor, because the other
     * constructors never set mSpeechTimeTitle. It overwrites each row's title by index from the
     * same array that getTimesData read, so index i stays in range; minutes and selection are
     * kept.
     */
    public void changeLanage(){
        mSpeechTimeTitle.setText(Tools.convertToReadCurrentLanguage("定时关闭语音朗读"));
        // Skipped when getTimesData returned null, since then no adapter exists.
        if (mSpeechTimeAdapter != null) {
            String[] timeTitle = mContext.getResources().getStringArray(R.array.speech_time);
            for (int i = 0; i < mSpeechTimes.size(); i++) {
                mSpeechTimes.get(i).title = Tools.convertToReadCurrentLanguage(timeTitle[i]);
            }
            mSpeechTimeAdapter.notifyDataSetChanged();
        }
    }

    public void setmLeftBackClick(LeftBackClickListener mLeftBackClick) {
        this.mLeftBackClick = mLeftBackClick;
    }

    public SpeechTimeSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public SpeechTimeSettingDialog(Context context,PageLoader pageLoader) {
        super(context, R.style.ReadSettingDialog);
        mContext = context;
        mPageloader = pageLoader;
        initDialog(context);
    }

    public SpeechTimeSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * 初始化Dialog
     *
     * @param context
     */
    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.speech_time_setting_dialog, null);

        mListView = view.findViewById(R.id.speech_time_setting_listview);
        mSpeechTimeTitle = view.findViewById(R.id.speech_time_dialog_title);
        mSpeechTimeTitle.setText(Tools.convertToCurrentLanguage("定时关闭语音朗读"));
        ImageView back = view.findViewById(R.id.speech_time_back);
        // The back arrow reports the stored ReadSettingManager value, not selectMinute.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mLeftBackClick != null) {
                    mLeftBackClick.clickLeftBack(ReadSettingManager.getInstance().getSpeechTime());
                }
            }
        });
        setContentView(view);
        setContentView(view);

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        //设置弹窗位于屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        window.setWindowAnimations(R.style.dialogstyle);
        /**
         * 设置dialog的宽度为屏幕宽度，高度自适应
         * */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Screen width in pixels with content-driven height; with bottom gravity the dialog spans
        // the bottom edge.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        view.measure(0, 0);
        lp.alpha = 9f; //设置本身透明度
        window.setAttributes(lp);
        // On a null list the ListView gets no adapter or click listener, leaving only the title
        // and back arrow.
        mSpeechTimes = getTimesData();
        if (mSpeechTimes != null) {
            SpeechTimeAdapter speechTimeAdapter = new SpeechTimeAdapter(mSpeechTimes, mContext);
            mSpeechTimeAdapter = speechTimeAdapter;
            mListView.setAdapter(speechTimeAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Clears every other row so that only one check mark shows; tapping position 2
                    // of 4 unselects rows 0, 1 and 3 and sets selectMinute to row 2's minutes.
                    for (int i = 0; i < mSpeechTimes.size(); i++) {
                        SpeechTime time = mSpeechTimes.get(i);
                        if (i == position) {
                            time.setSelect(true);
                            selectMinute = time.minutes;
                        } else {
                            time.setSelect(false);

                        }
                    }
                    // Hands back the same list; the real effect is the notifyDataSetChanged redraw
                    // of the check marks.
                    speechTimeAdapter.setTimes(mSpeechTimes);
                    dismiss();
                    if (mLeftBackClick != null) {
                        mLeftBackClick.clickLeftBack(selectMinute);
                    }
                }
            });
        }
    }

    /**
     * Pairs title i with minutes i parsed as an integer: titles {A, B} with minutes {"15", "30"}
     * give A→15 and B→30. A minutes array shorter than the titles, or a non-numeric entry, throws,
     * and the catch returns null instead of a partial list.
     */
    private List<SpeechTime> getTimesData() {
        try {
            List<SpeechTime> times = new ArrayList<>();
            String[] timeTitle = mContext.getResources().getStringArray(R.array.speech_time);
            String[] timeMinutes = mContext.getResources().getStringArray(R.array.speech_time_minutes);
            for (int i = 0; i < timeTitle.length; i++) {
                SpeechTime st = new SpeechTime();
                st.select = false;
                st.title = Tools.convertToCurrentLanguage(timeTitle[i]);
                st.minutes = Integer.valueOf(timeMinutes[i]);
                times.add(st);
            }
            return times;
        } catch (Exception e) {
            return null;
        }
    }

    private void initSpeechTimeTask() {
    }

    /**
     * Caches a row's two child views for reuse.
     */
    class ViewHolder {
        public TextView textView;
        public ImageView selectImageView;
    }

    /**
     * Receives the tapped row's minutes or, from the back arrow, the stored speech time.
     */
    public interface LeftBackClickListener {
        void clickLeftBack(int minutes);
    }

    /**
     * getCount treats a null list as empty, while getItem and getView expect a valid index.
     */
    private class SpeechTimeAdapter extends BaseAdapter {

        private List<SpeechTime> times;
        private Context mContext;

        public SpeechTimeAdapter(List<SpeechTime> times, Context context) {
            this.times = times;
            this.mContext = context;
        }

        public void setTimes(List<SpeechTime> times) {
            this.times = times;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return times == null ? 0 : times.size();
        }

        @Override
        public Object getItem(int i) {
            return times.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SpeechTimeSettingDialog.ViewHolder holder = null;
            View view = convertView;
            SpeechTime time = times.get(i);
            // A new row inflates the item layout and keeps a holder in its tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                holder = new SpeechTimeSettingDialog.ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.speech_time_setting_item, null);
                holder.textView = view.findViewById(R.id.speech_time_title);
                holder.selectImageView = view.findViewById(R.id.speech_time_select);
                view.setTag(holder);
            } else {
                holder = (SpeechTimeSettingDialog.ViewHolder) convertView.getTag();
            }
            holder.textView.setText(time.title);
            // GONE rather than INVISIBLE, so unselected rows give up the check mark's space.
            if (time.select) {
                holder.selectImageView.setVisibility(View.VISIBLE);
            } else {
                holder.selectImageView.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Non-static inner class; the dialog and adapter read its fields directly instead of through
     * the accessors.
     */
    public class SpeechTime {
        private String title;
        private boolean select;
        private int minutes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }
    }
}
