/*
 * A centered dialog that shows one promotional image described by a JSON object with "link" and
 * "type" keys. The caller loads the picture through getImageView. Tapping the image closes the
 * dialog, opens the link through Tools.openBroActivity and sends a click record to the server.
 * Only the themed constructor builds the content and stores the context, and the other two
 * constructors give an empty dialog.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDialog extends Dialog {

    private Context mContext;

    public HomeDialog(@NonNull Context context) {
        super(context);
    }

    private ImageView imageView;

    public HomeDialog(@NonNull Context context, @StyleRes int themeResId, JSONObject obj) {
        super(context, themeResId);
        this.mContext = context;
        initDialog(context, obj);
    }

    /**
     * The content is set before findViewById, because the dialog only searches its content view.
     */
    private void initDialog(Context context, JSONObject obj) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_dialog, null);
        this.setContentView(rootView);
        this.setCanceledOnTouchOutside(true);
        final Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        imageView = findViewById(R.id.home_dialog_img);
        findViewById(R.id.home_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // If either key is missing, getString throws, the image gets no click handler and only
        // displays.
        try {
            String link = obj.getString("link");
            String type = obj.getString("type");
            findViewById(R.id.home_dialog_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // An empty link only closes the dialog, with no browser and no statistics
                    // call.
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    Tools.openBroActivity(mContext, link);
                    commonWindowStatistic("click", type);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public HomeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public ImageView getImageView() {
        return imageView;
    }


    /**
     * Reports a click as an action and type pair, and returns at once if either string is empty.
     */
    public void commonWindowStatistic(String action, String type) {
        if (action.length() == 0 || type.length() == 0) return;
        System.out.println("统计弹窗点击" + type);
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", action));
        params.add(new BasicNameValuePair("type", type));

        // A fire-and-forget request: the response is ignored on success, and errors are only
        // printed, so a failed report never reaches the user.
        RetrofitWithStringHelper.getService().counttanchuang(action, type)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String bookEntity) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(
                        it -> {
                        }, (error) -> error.printStackTrace());
    }
}
