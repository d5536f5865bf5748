/*
 * Shows a full-width, centered dialog from the shop_back_pop layout, filled from a JSON object
 * carrying a log id, content text, share url, title, description and button text. All clickable
 * views share one CommonWindowViewClick listener, which switches on the view id. The close views
 * only dismiss the dialog. The detail button records the share time in preferences and stores
 * today's date under the log id in the database. It then shares the url, title and description to
 * WeChat through HSShareTool and dismisses the dialog.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.otherapp.HSShareTool;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonPopWindow extends Dialog {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private TextView contentText;
    private Button detailBtn;
    public ImageView bgImageview;

    /**
     * These defaults stay empty when the JSON is null or its reading stops early, so the views
     * then show empty text.
     */
    private String url = "", desc = "", title = "", link_text = "";

    private String content = "";
    private String number = "";

    public PersonPopWindow(Context context, View.OnClickListener onClickListener, JSONObject jsonObject) {
        super(context, R.style.BottomAnimDialogStyle);

        mContext = context;
        mOnClickListener = onClickListener;
        View diaLogView = LayoutInflater.from(context).inflate(R.layout.shop_back_pop, null);
        // The window may be null, so width and height are only set when it exists; the width fills
        // the parent and the height wraps the content.
        Window dialogWindow = PersonPopWindow.this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
        }

        setContentView(diaLogView);
        ImageView closeImage = diaLogView.findViewById(R.id.home_common_close);

        contentText = diaLogView.findViewById(R.id.home_common_window_intro);
        detailBtn = diaLogView.findViewById(R.id.home_common_detail);
        bgImageview = diaLogView.findViewById(R.id.home_common_bg);

        LinearLayout ltCLose = diaLogView.findViewById(R.id.lt_close);
        ltCLose.setOnClickListener(new CommonWindowViewClick());
        bgImageview.setOnClickListener(new CommonWindowViewClick());

        // getString throws on a missing key and aborts the remaining reads. For example, if "url"
        // is absent, number and content are set but url, title, desc and link_text stay empty.
        // link_text uses optString, so its absence alone never throws.
        try {
            if (jsonObject != null) {
                number = jsonObject.getString("log_id");
                content = jsonObject.getString("content");
                url = jsonObject.getString("url");
                title = jsonObject.getString("title");
                desc = jsonObject.getString("desc");
                link_text = jsonObject.optString("link_text", link_text);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        contentText.setText(content);
        detailBtn.setText(link_text);
        closeImage.setOnClickListener(new CommonWindowViewClick());
        detailBtn.setOnClickListener(new CommonWindowViewClick());
    }

    private class CommonWindowViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The close image and the close layout share one branch, so either one only dismisses
            // the dialog.
            switch (v.getId()) {
                case R.id.home_common_close:
                case R.id.lt_close:
                    dismiss();
                    break;
                case R.id.home_common_detail:
                    //分享
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(System.currentTimeMillis());
                    SharedPreferencesUtil.putShareTimeSpace(mContext);
                    String format1 = format.format(date);
                    DbSeeionHelper.getInstance().setShared(number, format1);

                    new HSShareTool(mContext).shareToWechat(title, desc, "", url, 1);


                    // The dialog closes only after the share call has been issued.
                    dismiss();
            }

        }
    }

}
