/*
 * Bottom-anchored read-aloud control sheet: two buttons step the stored speech speed between 1 and
 * 9, a horizontal list picks a voice, a label starts or shows a shutdown countdown, and a close
 * row ends reading through the PageLoader. Each change is written to the ReadSettingManager
 * singleton and passed to whichever listener the owner registered, so the owner does the actual
 * speech work. resetTime drives the countdown by creating MyCountDownTimer; its ticks rewrite the
 * time label, and its finish clears the timer field and fires the finish listener. Only the
 * constructor taking a PageLoader builds the views, and the methods that touch views depend on
 * that.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.VoiceEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.VoiceTypeAdapter;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.utils.ButtonUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍速
 */
public class SpeechDialog extends Dialog {
    private TextView speechAdd, speechCut;
    private LinearLayout closeSpeech;
    private TextView speechText, closeSpeechBtn;
    private Context mContext;
    private TextView mSpeechtimeTextView;
    private PageLoader mPageloader;
    private SpeechSpeedClickListener mSpeechSpeedClickListener;
    private SpeechTimeClickListener mSpeechTimeClickListener;
    private RecyclerView voiceTypeRecyclerView;
    private SpeechSelectVoiceListener mSpeechSelectVoiceListener;
    private VoiceTypeAdapter voiceTypeAdapter;
    private List<VoiceEntity> mVoices;
    private click dismissCallback;
    /**
     * Last remaining time reported by onTick, in milliseconds; it keeps its previous value after
     * the timer is cancelled.
     */
    private long mMillisUntil = 0;
    /**
     * Non-null only while a countdown runs: resetTime and the close row cancel and null it, and
     * onFinish nulls it, so resetTime can tell whether one is active.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Speed read from ReadSettingManager each time show() runs; -1 until the first show.
     */
    private int saveSpeed = -1;

    private SpeechTimeFinishListener mSpeechTimeFinishListener;
    /**
     * Last mm:ss string written by onTick.
     */
    private String timeText;

    /**
     * Callback run by the close row just before the dialog dismisses itself.
     */
    public interface click {
        void dis();
    }

    /**
     * Builds the whole view tree through initDialog. dismissCallback is called without a null
     * check when the close row is tapped, so it must be supplied.
     */
    public SpeechDialog(Context context, PageLoader pageLoader, click dismissCallback) {
        super(context, R.style.ReadSettingDialog);
        mContext = context;
        this.dismissCallback = dismissCallback;
        mPageloader = pageLoader;
        initDialog(context);
    }

    /**
     * Unlike the PageLoader constructor, this one and the next do not call initDialog, so every
     * view field stays null.
     */
    public SpeechDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }



    public SpeechDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;

    }


    private void initDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.speech_dialog, null);
        speechAdd = (TextView) mView.findViewById(R.id.speech_add);
        closeSpeechBtn = (TextView) mView.findViewById(R.id.close_speech_btn);
        closeSpeechBtn.setText(Tools.convertToCurrentLanguage("关闭语音朗读"));
        speechAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are filtered by ButtonUtils.isFastDoubleClick, keyed on the view id. The
                // new speed is range-checked before anything is saved: at 9 the candidate is 10,
                // so the tap does nothing. Otherwise the speed is stored, shown and passed to the
                // speed listener.
                if (!ButtonUtils.isFastDoubleClick(R.id.speech_add)) {
                    int speed = ReadSettingManager.getInstance().getSpeechSpeed() + 1;
                    if (speed > 9) {
                        return;
                    }
                    ReadSettingManager.getInstance().setSpeechSpeed(speed);
                    String value = Tools.convertToCurrentLanguage("当前速度")+ReadSettingManager.getInstance().getSpeechSpeed();
                    EventTool.pointCount("ts_jiasu");
                    speechText.setText(value);
                    if (mSpeechSpeedClickListener!=null){
                        mSpeechSpeedClickListener.clickSpeechSpeed(speed);
                    }
                }

            }
        });


        speechCut = (TextView) mView.findViewById(R.id.speech_cut);
        speechCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.speech_cut)) {
                    // Mirrors the add button with a floor of 1: at 1 the candidate is 0, and the
                    // tap returns without storing anything.
                    int speed = ReadSettingManager.getInstance().getSpeechSpeed() - 1;
                    if (speed <= 0) {
                        return;
                    }
                    ReadSettingManager.getInstance().setSpeechSpeed(speed);
                    String value = Tools.convertToCurrentLanguage("当前速度")+ReadSettingManager.getInstance().getSpeechSpeed();
                    EventTool.pointCount("ts_jiansu");
                    speechText.setText(value);
                    if (mSpeechSpeedClickListener!=null){
                        mSpeechSpeedClickListener.clickSpeechSpeed(speed);
                    }
                }
            }
        });
        speechText = (TextView) mView.findViewById(R.id.speech_text);
        closeSpeech = (LinearLayout) mView.findViewById(R.id.close_speech);
        closeSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: reading stops on the PageLoader, and the running countdown is
                // cancelled and its label reset before dis() and dismiss(), so a reopened sheet
                // starts with no timer.
                EventTool.pointCount("tv_close_dialog");
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("退出朗读"));
                if (mPageloader != null) {
                    mPageloader.exitSpeech();
                }
                if (mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                    mCountDownTimer =null;
                }
                if (mSpeechtimeTextView!=null){
                    mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
                }
                dismissCallback.dis();
                dismiss();
            }
        });


        mSpeechtimeTextView = (TextView) mView.findViewById(R.id.speech_time);
        mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
        mSpeechtimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only forwards to the time listener; the countdown itself starts when the
                // owner calls resetTime.
                if (mSpeechTimeClickListener != null) {
                    EventTool.pointCount("ts_ds_off");
                    mSpeechTimeClickListener.clickSpeechTime();
                }
            }
        });


        String value = Tools.convertToCurrentLanguage("当前速度")+ReadSettingManager.getInstance().getSpeechSpeed();
        speechText.setText(value);


        // Each of the three speed views gets a third of the screen width left after 165 dp. On a
        // 1080 px screen where dip2px returns 495, that is (1080 - 495) / 3 = 195 px.
        int width = (mContext.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(mContext, 165)) / 3;
        ViewGroup.LayoutParams params = speechAdd.getLayoutParams();
        params.width = width;
        speechAdd.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = speechCut.getLayoutParams();
        params1.width = width;
        speechCut.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = speechText.getLayoutParams();
        params2.width = width;
        speechText.setLayoutParams(params2);

        voiceTypeRecyclerView = (RecyclerView) mView.findViewById(R.id.speech_recyclerview);
        setContentView(mView);
        setContentView(mView);

        //点击外部可消失
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height. That
        // height replaces WRAP_CONTENT as a fixed window height.
        mView.measure(0, 0);
        lp.height = mView.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        window.setAttributes(lp);

        // The voice entries are built before the adapter, so the stored voice is already flagged
        // as selected on the first bind.
        mVoices = getVoiceTypeList();
        voiceTypeAdapter = new VoiceTypeAdapter(context, mVoices);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        voiceTypeRecyclerView.setLayoutManager(linearLayoutManager);
        voiceTypeRecyclerView.setAdapter(voiceTypeAdapter);
        voiceTypeAdapter.notifyDataSetChanged();
        voiceTypeAdapter.setOnItemClickListener(new VoiceTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (mSpeechSelectVoiceListener != null) {
                    // The selection is updated only when a voice listener is set. Entries are
                    // compared by type string, so only the clicked type is flagged. The list is
                    // handed back to the adapter before the listener receives the chosen entry.
                    VoiceEntity voiceType = mVoices.get(pos);
                    //设置选中音调
                    for (int i=0;i<mVoices.size();i++){
                        VoiceEntity voiceEntity = mVoices.get(i);
                        if (voiceEntity.getType().equals(voiceType.getType())){
                            voiceEntity.setSelect(true);
                        }else {
                            voiceEntity.setSelect(false);
                        }
                    }
                    voiceTypeAdapter.setmVoiceEntities(mVoices);
                    mSpeechSelectVoiceListener.speechVoice(voiceType);
                }
            }
        });


    }

    @Override
    public void show() {
        super.show();
        // The speed at the moment the sheet appears is kept in saveSpeed.
        saveSpeed = ReadSettingManager.getInstance().getSpeechSpeed();
    }

    /**
     * Re-labels the speed, close and timer texts through Tools.convertToReadCurrentLanguage and
     * rebinds the voice list. While a countdown runs, the timer label shows the static text only
     * until the next tick.
     */
    public void changeLanage() {
        String value = Tools.convertToReadCurrentLanguage("当前速度")+ReadSettingManager.getInstance().getSpeechSpeed();
        speechText.setText(value);

        closeSpeechBtn.setText(Tools.convertToReadCurrentLanguage("关闭语音朗读"));
        mSpeechtimeTextView.setText(Tools.convertToReadCurrentLanguage("定时关闭"));

        voiceTypeAdapter.notifyDataSetChanged();
    }


    public interface SpeechSpeedClickListener {
        void clickSpeechSpeed(int speed);
    }

    public interface SpeechTimeClickListener {
        void clickSpeechTime();
    }


    public SpeechSpeedClickListener getmSpeechSpeedClickListener() {
        return mSpeechSpeedClickListener;
    }

    public void setmSpeechSpeedClickListener(SpeechSpeedClickListener mSpeechSpeedClickListener) {
        this.mSpeechSpeedClickListener = mSpeechSpeedClickListener;
    }

    public void setmSpeechTimeClickListener(SpeechTimeClickListener mSpeechTimeClickListener) {
        this.mSpeechTimeClickListener = mSpeechTimeClickListener;
    }


    public interface SpeechSelectVoiceListener {
        void speechVoice(VoiceEntity recitationVoiceEntity);
    }

    public SpeechSelectVoiceListener getmSpeechSelectVoiceListener() {
        return mSpeechSelectVoiceListener;
    }

    public void setmSpeechSelectVoiceListener(SpeechSelectVoiceListener mSpeechSelectVoiceListener) {
        this.mSpeechSelectVoiceListener = mSpeechSelectVoiceListener;
    }


    //设置定时时间
    public void resetTime(int count) {
        // count is in minutes and is compared with the stored speech time. A 0 with nothing stored
        // does nothing. A 0 with a stored value cancels the timer and resets the label but leaves
        // the stored value. A new non-zero count restarts the countdown and is stored. The same
        // count starts a timer only if none is running, so repeated calls do not reset it. For 30
        // the timer runs 30 * 60 * 1000 = 1,800,000 ms, ticking every second; the product is int,
        // so counts above 35791 wrap.
        int currentTime = ReadSettingManager.getInstance().getSpeechTime();
        if (count ==0){
            if (currentTime ==0){
                return;
            }
        }
        if (currentTime != count) {
            if (count == 0) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
            } else {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                if (mCountDownTimer == null) {
                    mCountDownTimer = new MyCountDownTimer(count * 60 * 1000, 1000);
                    mCountDownTimer.start();
                }

                ReadSettingManager.getInstance().setSpeechTime(count);
            }

        } else {
            // Reached after a finish or the close row has nulled the timer while the stored
            // minutes stayed the same, so the owner can restart the same duration.
            if (mCountDownTimer == null) {
                mCountDownTimer = new MyCountDownTimer(currentTime * 60 * 1000, 1000);
                mCountDownTimer.start();
            }
        }

    }

    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Nulling the field first lets a later resetTime with the same minutes start a fresh
            // timer.
            mCountDownTimer = null;
            mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
            if (mSpeechTimeFinishListener != null) {
                mSpeechTimeFinishListener.timeFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into two-digit minutes and seconds: 1,805,400 ms gives
            // 1805 s, or 30 min and 5 s, shown as 30:05. Times of 100 or more minutes print three
            // digits.
            mMillisUntil = millisUntilFinished;
            long allTime = (millisUntilFinished / 1000); //总的秒数
            long rTime = allTime / 60;
            long lr = allTime - rTime * 60;
            String rt;
            String lrt;
            if (rTime <= 9) {
                rt = "0" + rTime;
            } else {
                rt = "" + rTime;
            }
            if (lr <= 9) {
                lrt = "0" + lr;
            } else {
                lrt = "" + lr;
            }
            Log.e("总的秒数", allTime + "," + "总的分数:" + rTime + "剩余秒数:" + lrt);
            timeText = rt + ":" + lrt;
            mSpeechtimeTextView.setText(timeText);

        }
    }

    public interface SpeechTimeFinishListener {
        void timeFinish();
    }

    public void setmSpeechTimeFinishListener(SpeechTimeFinishListener mSpeechTimeFinishListener) {
        this.mSpeechTimeFinishListener = mSpeechTimeFinishListener;
    }

    /**
     * Builds one entry per R.array.voice_type string, labelled through convertToCurrentLanguage,
     * with its index as the type string. The entry whose index matches the stored speech voice is
     * flagged as selected; if none matches, none is selected.
     */
    private List<VoiceEntity> getVoiceTypeList() {

        List<VoiceEntity> list = new ArrayList<>();
        String[] voices = mContext.getResources().getStringArray(R.array.voice_type);
        String voiceType = ReadSettingManager.getInstance().getSpeechVoice();
        for (int i = 0; i < voices.length; i++) {
            VoiceEntity voiceTypeEntity = new VoiceEntity();
            voiceTypeEntity.setText(Tools.convertToCurrentLanguage(voices[i]));
            voiceTypeEntity.setType(i+"");
            if (voiceTypeEntity.getType().equals(voiceType)) {
                voiceTypeEntity.setSelect(true);
            } else {
                voiceTypeEntity.setSelect(false);
            }
            list.add(voiceTypeEntity);
        }
        return list;
    }

}
