/*
 * Centered dialog for a reward result. initDialog parses a JSON object of string values with Gson,
 * and for type 0 it shows the "reward_num", "p_body" and "p_message" fields in the reward layout;
 * any other type shows the failure layout without reading the data. setData later refreshes the
 * same three texts, using the type saved at construction.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VideoEgoldDialog extends Dialog {


    private String data;

    private TextView numbertv;

    private TextView messagetv;

    private TextView rewardtv;

    /**
     * Type given to the data constructor; it stays 0 when that constructor returned early on empty
     * data.
     */
    private  int mType;
    /**
     * Updates the three views only when mType is 0, and an empty string is stored but changes no
     * text. Parse or view errors are printed and leave the texts as they were. Example:
     * {"reward_num":"20"} shows "+20".
     */
    public void setData(String data) {
        this.data = data;
        if (TextUtils.isEmpty(data)){
            return ;
        }
        try{
            if (mType==0){
                Map<String, String> map = new Gson().fromJson(data, new TypeToken<Map<String,String>>(){}.getType());
                numbertv.setText("+"+map.get("reward_num"));
                messagetv.setText(map.get("p_body"));
                rewardtv.setText(map.get("p_message"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public VideoEgoldDialog(Context context) {
        super(context);
    }

    /**
     * Builds the whole dialog; an empty data string leaves it with no content view.
     */
    public VideoEgoldDialog(Context context, String data, int themeResId, int type) {
        super(context, themeResId);
        initDialog(context,data,type);
    }

    public VideoEgoldDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A failed parse makes the outer catch skip every later step, setContentView included, so
     * malformed JSON also leaves the dialog empty.
     */
    private void  initDialog(Context context, String data,int type){
        if (TextUtils.isEmpty(data)){
            return ;
        }
        mType = type;
        try{
            Map<String, String> map = new Gson().fromJson(data, new TypeToken<Map<String,String>>(){}.getType());
            LinearLayout layout;
            // Only this branch assigns the view fields that setData relies on.
            if (type==0){
                layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.video_egold_dialog,null);
                try{
                    numbertv = layout.findViewById(R.id.number_tv);
                    messagetv = layout.findViewById(R.id.message_tv);
                    rewardtv = layout.findViewById(R.id.reward_tv);
                    numbertv.setText("+"+map.get("reward_num"));
                    messagetv.setText(map.get("p_body"));
                    rewardtv.setText(map.get("p_message"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.video_egold_failure,null);
            }
            //window的设置
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = 0;
            //设置窗口宽度为包裹内容
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            //设置窗口高度为包裹内容
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //测量dialog布局
            layout.measure(0,0);
            //设置显示透明度
            wl.alpha = 9f;
            window.setAttributes(wl);

            setContentView(layout);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }catch (Exception  e){
                e.printStackTrace();
        }
    }

}
