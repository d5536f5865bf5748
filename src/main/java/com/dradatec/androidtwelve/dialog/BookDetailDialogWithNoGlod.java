/*
 * Shows a bottom sheet with three share buttons for one book, plus a label with its share count
 * taken from ClientBookInfo. Tapping a button calls getShareInfo, which fetches the book's share
 * text once, parses it with Gson into ShareInfo and caches it. share then checks that the chosen
 * app is installed before it dismisses the dialog and hands the title, description and link to
 * HSShareTool. setClientBookInfo can update the count label after the dialog is built.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.otherapp.HSShareTool;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.CheckApkExist;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class BookDetailDialogWithNoGlod extends Dialog {

    private Context context;
    private String  bid;
    private TextView share_times;
    private ClientBookInfo clientBookInfo;
    public BookDetailDialogWithNoGlod(Context context, int theme ,String bid,ClientBookInfo clientBookInfo) {
        super(context, theme);
        this.context=context;
        this.clientBookInfo = clientBookInfo;
        this.bid=bid;
    }

    /**
     * Before onCreate, share_times is null, so only the stored info changes and initDialog applies
     * it later.
     */
    public void setClientBookInfo(ClientBookInfo clientBookInfo){
        this.clientBookInfo = clientBookInfo;
        if(share_times!=null) {
            // Example: a share count of 3 fills R.string.share_num with "3". A null info, or a
            // count of 0 or less, leaves the label visible but empty.
            if (clientBookInfo != null && clientBookInfo.getShare_times() > 0) {
                share_times.setVisibility( View. VISIBLE );
                share_times.setText(String.format(context.getResources().getString(R.string.share_num), clientBookInfo.getShare_times() + ""));
            } else {
                share_times.setVisibility( View. VISIBLE );
                share_times.setText("");
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    /**
     * Wires the three buttons to getShareInfo with the keys "pyq", "wx" and "fb" and fills the
     * count label. It then pins the window to the bottom at the display's full pixel width.
     */
    private  void initDialog() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_share_noglod, null);
        root.findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareInfo(bid, "pyq");
            }
        });
        root.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareInfo(bid, "wx");
            }
        });
        root.findViewById(R.id.share_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareInfo(bid, "fb");
            }
        });
        share_times = root.findViewById(R.id.share_times);
        if(clientBookInfo!=null && clientBookInfo.getShare_times() >0) {
            share_times.setVisibility( View. VISIBLE );
            share_times.setText(String.format(context.getResources().getString(R.string.share_num), clientBookInfo.getShare_times()+""));
        }else{
            share_times.setVisibility( View. VISIBLE );
            share_times.setText("");
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window=getWindow();
        window.setGravity( Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // measure(0,0) passes an unspecified size for both axes, and the measured height replaces
        // WRAP_CONTENT as the window height.
        root.measure(0,0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        window.setAttributes(lp);
    }


    /**
     * Holds the parsed response after the first successful fetch, so later taps share from it
     * without a new request.
     */
    private ShareInfo info = null;
    private void getShareInfo(final String bid, final String whitch) {
        // Taps made while a request is still pending find info null, and each one starts its own
        // request.
        if (info == null) {
            RetrofitWithStringHelper.getService().getfenxiang(bid, "readpage")
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe((s) -> {
                        try {
                            Gson gson=new Gson();
                            info = gson.fromJson(s,new TypeToken<ShareInfo>(){}.getType());
                            share(whitch);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("异常错误"));
                        }
                    }, (e) -> {
                        e.printStackTrace();
                    });
        } else {
            share(whitch);
        }
    }

    private void share(String whitch) {
        // The title is catename wrapped in 《》; for example, catename "X" gives "《X》".
        String title = "《" + info.catename + "》";
        HSShareTool tool = new HSShareTool(context);
        // Any key other than "wx" and "fb" takes the last branch, and that includes "pyq" from the
        // first button. That branch passes 1 instead of 0 as the final shareToWechat argument.
        if (whitch.equals("wx")) {
            // When the app is missing, the toast shows and the dialog stays open; dismiss runs
            // only once sharing goes ahead.
            if (!CheckApkExist.checkwxExist(context)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }
            dismiss();
            tool.shareToWechat(title, info.desc, "", info.url, 0);
        } else if (whitch.equals("fb")) {
            if (!CheckApkExist.checkFacebookExist(context)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装Facebook!"));
                return;
            }
            dismiss();
            tool.shareToFacebook(info.catename, info.desc, info.imgurl, info.url);
        } else {
            if (!CheckApkExist.checkwxExist(context)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }
            dismiss();
            tool.shareToWechat(title, info.desc, "", info.url, 1);
        }
    }

    /**
     * Gson fills these fields by matching their names in the JSON response; toString lists every
     * field.
     */
    class ShareInfo {
        String message;
        String imgurl;
        String catename;
        String desc;
        String url;
        int stauts;

        @Override
        public String toString() {
            return "ShareInfo{" +
                    "message='" + message + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", catename='" + catename + '\'' +
                    ", desc='" + desc + '\'' +
                    ", url='" + url + '\'' +
                    ", stauts=" + stauts +
                    '}';
        }
    }

    public interface ShareCallBack {
        void callback(String which);
    }
}
