/*
 * Controls auto reading from a bottom sheet. It loads the stored auto-play interval from
 * ReadSettingManager and lets the user step it between 10 and 60 seconds. On close it stops auto
 * reading in the PageLoader and notifies the owner through the click callback. ButterKnife binds
 * the views only in onCreate, so changeLanage and updateSpeed may run before any view exists. The
 * adjusted value lives only in the speed field and is read back through getSpeed; resetSpeed
 * replaces it with the stored value.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.StringUtils;

public class AutoReadSettingDialog extends Dialog {
    private static final String TAG = "AutoReadSettingDialog";
    @BindView(R.id.add_speed)
    TextView addSpeed;
    @BindView(R.id.reduce_speed)
    TextView reduceSpeed;
    @BindView(R.id.now_speed)
    TextView nowSpeed;
    @BindView(R.id.close_tv)
    TextView close_tv;
    @BindView(R.id.close_auto)
    LinearLayout closeAuto;
    private Activity mActivity;
    private click callback;
    private int speed = 0;//单位是秒
    private PageLoader mPageLoader;

    private void initClick() {
        // Order matters here. Auto reading stops first, then resetSpeed reloads the stored
        // interval over any local change, then the owner's dis() runs before the dialog goes away.
        closeAuto.setOnClickListener((v)->{
            mPageLoader.stopAuRead();
            resetSpeed();
            callback.dis();
            dismiss();
            EventTool.pointCount("exit_auto_reader");
        });

        addSpeed.setOnClickListener((v)->{
            // Capped at 60: from 59 one tap gives 60, and further taps change nothing.
            if(speed<60){
                speed++;
                nowSpeed.setText(Tools.convertToReadCurrentLanguage(StringUtils.getString(R.string.nowspeed,speed+"秒")));
                EventTool.pointCount("change_auto_time");
            }
        });
        reduceSpeed.setOnClickListener((v)->{
            // Floor of 10: from 11 one tap gives 10. A value loaded below 10, such as 5, cannot be
            // lowered here and can only be raised.
            if(speed>10){
                speed--;
                nowSpeed.setText(Tools.convertToReadCurrentLanguage(StringUtils.getString(R.string.nowspeed,speed+"秒")));
                EventTool.pointCount("change_auto_time");
            }
        });

    }

    /**
     * 构造方法
     */
    public AutoReadSettingDialog(Activity activity, PageLoader loader, click dismissCallback) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        this.callback = dismissCallback;
        this.mPageLoader = loader;
    }

    public void changeLanage() {
        // Before onCreate the bound views are null. The resulting exception is caught and printed,
        // and the labels stay unchanged.
        try{
            addSpeed.setText(Tools.convertToReadCurrentLanguage(addSpeed.getText().toString()));
            reduceSpeed.setText(Tools.convertToReadCurrentLanguage(reduceSpeed.getText().toString()));
            close_tv.setText(Tools.convertToReadCurrentLanguage(close_tv.getText().toString()));
            nowSpeed.setText(Tools.convertToReadCurrentLanguage(nowSpeed.getText().toString()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_read_dialog);
        ButterKnife.bind(this);
        setUpWindow();
        initData();
        initClick();
    }

    /**
     * Reads the stored interval twice, once into speed and once for the label, so both show the
     * same stored value.
     */
    private void initData() {
        speed = ReadSettingManager.getInstance().getAutoPlayTime();
        Log.e("获取到自动阅读时间是",speed+"");
        close_tv.setText(Tools.convertToReadCurrentLanguage(close_tv.getText().toString()));
        addSpeed.setText(Tools.convertToReadCurrentLanguage(addSpeed.getText().toString()));
        reduceSpeed.setText(Tools.convertToReadCurrentLanguage(reduceSpeed.getText().toString()));
        nowSpeed.setText(Tools.convertToReadCurrentLanguage(StringUtils.getString(R.string.nowspeed,ReadSettingManager.getInstance().getAutoPlayTime()+"秒")));
    }

    public void updateSpeed(){
        speed = ReadSettingManager.getInstance().getAutoPlayTime();
        // nowSpeed is null until onCreate has bound the views, so before that only the speed field
        // changes.
        if(nowSpeed != null){
            nowSpeed.setText(Tools.convertToReadCurrentLanguage(StringUtils.getString(R.string.nowspeed,ReadSettingManager.getInstance().getAutoPlayTime()+"秒")));
        }
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);//使设置的属性生效
    }

    public void resetSpeed(){
        initData();
    }

    /**
     * 获取刷新速度
     */
    public int getSpeed() {
        // A speed of 0 is reported as 10; any other value, even one below 10, is returned
        // unchanged.
        return speed==0?10:speed;//默认为10s每次
    }
    /**
     * Implemented by the owner; dis() is called when the user closes auto reading.
     */
    public interface click {
        void dis();
    }
}
