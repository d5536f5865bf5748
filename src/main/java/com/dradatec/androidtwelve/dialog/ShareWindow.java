/*
 * Shows a popup share board for a book, first fetching share details for the given bids and share
 * type from the server. The response is parsed with Gson and posted to mShareHandler, which either
 * stores it in mInfo and loads the cover image or shows an error toast. Clicks in ShareViewOnclick
 * build the title, description, image and link from mInfo and pass them to HSShareTool.
 * showShareWindow dims the host window and dissmissShareWindow restores it, so the context must be
 * an Activity.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.otherapp.HSShareTool;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.CheckApkExist;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShareWindow extends PopupWindow {
    private Context mContext;

    private TextView sharePageText;
    private TextView shareDownloadText;
    private ImageView coverImage;
    private ProgressBar progressBar;

    private Button wechat;
    private Button wxcircle;
    private Button qq;
    private Button qzone;
    private Button sina;
    private final Button btnFaceBook;
    private LinearLayout lt_close;

    private String mBids;
    private int mShareType;
    private String shareTypeString;
    private ShareInfo mInfo;

    /**
     * The share type decides which texts and views the board shows and whether the request asks
     * for "readpage" or "download" info. Any value other than SHARE_TYPE_READER_PAGE is treated as
     * the download type.
     */
    public static final int SHARE_TYPE_READER_PAGE = 0x0800;        //阅读界面的分享按钮
    public static final int SHARE_TYPE_DOWNLOAD_PAGE = 0x0801;      //下载后的分享界面
    /**
     * Message codes for mShareHandler: success carries a ShareInfo, and error carries an optional
     * message string.
     */
    public static final int MSG_SHARE_INFO_SUCESS = 0x0803;         //获取分享信息成功
    public static final int MSG_SHARE_INFO_ERROR = 0x0802;          //获取分享信息失败

    /**
     * mShareHandler is declared further down, but its field initializer runs before this
     * constructor body, so getShareInfo at the end can already post to it.
     */
    public ShareWindow(Context context, int shareType, String bids) {
        mShareType = shareType;
        mContext = context;
        mBids = bids;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hs_share_board, null);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setContentView(view);

        wechat = (Button) view.findViewById(R.id.btn_wechat);
        wechat.setOnClickListener(new ShareViewOnclick());

        wxcircle = (Button) view.findViewById(R.id.btn_wxcircle);
        wxcircle.setOnClickListener(new ShareViewOnclick());

        qq = (Button) view.findViewById(R.id.btn_qq);
        qq.setOnClickListener(new ShareViewOnclick());

        qzone = (Button) view.findViewById(R.id.btn_qqzone);
        qzone.setOnClickListener(new ShareViewOnclick());

        sina = (Button) view.findViewById(R.id.btn_sina);
        sina.setOnClickListener(new ShareViewOnclick());

        btnFaceBook = (Button) view.findViewById(R.id.btn_facebook);
        btnFaceBook.setOnClickListener(new ShareViewOnclick());

        lt_close = (LinearLayout) view.findViewById(R.id.lt_close);
        lt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissShareWindow();
            }
        });

        sharePageText = (TextView) view.findViewById(R.id.share_page_text);
        shareDownloadText = (TextView) view.findViewById(R.id.share_download_text);
        coverImage = (ImageView) view.findViewById(R.id.share_cover_img);
        progressBar = (ProgressBar) view.findViewById(R.id.share_progressbar);
        // The reader page shows the cover image and a spinner until the cover loads. The download
        // type shows only the download text.
        if (mShareType == SHARE_TYPE_READER_PAGE) {
            shareDownloadText.setVisibility(View.GONE);
            sharePageText.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            shareTypeString = "readpage";
        } else {
            shareDownloadText.setVisibility(View.VISIBLE);
            sharePageText.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            shareTypeString = "download";
        }

        getShareInfo(mBids, shareTypeString);
    }

    /**
     * Nothing is shown when parent is null. Otherwise the activity window's alpha drops to 0.4 and
     * FLAG_DIM_BEHIND is added before the board appears.
     */
    public void showShareWindow(View parent, int gravity, int x, int y) {
        if (parent != null) {
            setMaskBackground((Activity) mContext, 0.4f);
            showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Restores the activity window to alpha 1 and clears the dim flag before closing. A direct
     * call to dismiss closes the board without this restore.
     */
    public void dissmissShareWindow() {
        setMaskBackground((Activity) mContext, 1f);
        dismiss();
    }

    /**
     * Exactly 1.0 clears the dim flag, and any other alpha adds it.
     */
    private void setMaskBackground(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1.0f) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(params);
    }


    /**
     * The constructor always passes "readpage" or "download", so the empty-type return is not
     * reached from there. A null response or a request error sends MSG_SHARE_INFO_ERROR with no
     * text, which leads to the default toast. A parsed stauts of 0 sends the server message as
     * error text, and any other stauts sends the ShareInfo as success.
     */
    private void getShareInfo(String bid, String sharetype) {
        progressBar.setVisibility(View.VISIBLE);
        if (sharetype.length() == 0) {
            return;
        }

        RetrofitWithStringHelper.getService().getfenxiang(bid, sharetype).compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    Message msg;
                    if (response == null) {
                        mShareHandler.sendEmptyMessage(MSG_SHARE_INFO_ERROR);
                        return;
                    }

                    Gson gson = new Gson();
                    ShareInfo info = gson.fromJson(response, new TypeToken<ShareInfo>() {
                    }.getType());

                    msg = new Message();
                    if (info.stauts == 0) {
                        msg.what = MSG_SHARE_INFO_ERROR;
                        msg.obj = info.message;
                        mShareHandler.sendMessage(msg);
                        return;
                    }

                    msg.what = MSG_SHARE_INFO_SUCESS;
                    msg.obj = info;
                    mShareHandler.sendMessage(msg);

                }, e -> {
                    e.printStackTrace();
                    mShareHandler.sendEmptyMessage(MSG_SHARE_INFO_ERROR);
                });
    }

    /**
     * Created without a looper argument, so it runs on the looper of the thread that constructs
     * the window, and the view updates below run there.
     */
    private Handler mShareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHARE_INFO_SUCESS:
                    ShareInfo info = (ShareInfo) msg.obj;
                    mInfo = info;
                    if (info == null) {
                        break;
                    }

                    // The progress bar is hidden only when loading completes. A failed or
                    // cancelled load leaves it visible.
                    ImageLoader.getInstance().displayImage(info.imgurl, coverImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                    break;
                case MSG_SHARE_INFO_ERROR:
                    // msg.obj is null when the error message carries no server text, which gives
                    // the default retry toast.
                    String tips = (String) msg.obj;
                    progressBar.setVisibility(View.GONE);
                    if (tips == null || tips.length() == 0) {
                        MyToast.showShortToast(mContext, "请求失败,请重试");
                    } else {
                        MyToast.showShortToast(mContext, tips);
                    }
                    break;
            }
        }
    };

    /**
     * Gson fills these fields by matching their names to the JSON keys of the response, so
     * renaming a field stops it from being read. A stauts of 0 marks a failed request.
     */
    class ShareInfo {
        int stauts;
        String message;
        String desc;
        String url;
        String imgurl;
        String catename;
    }


    /**
     * One listener serves every share button and tells them apart by view ID.
     */
    private class ShareViewOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // If share info has not arrived yet, a click shows the default error toast and leaves
            // the board open.
            if (mInfo == null) {
                Message msg = new Message();
                msg.what = MSG_SHARE_INFO_ERROR;
                mShareHandler.sendMessage(msg);
                return;
            }

            String title = "";
            String desc = "";
            String imgurl = "";
            String url = "";

            // For the reader page, an empty server URL falls back to a book page built from mBids,
            // and the title wraps catename in book-title marks followed by a fixed phrase. The
            // download type uses the server's catename, description and URL as they are.
            if (mShareType == SHARE_TYPE_READER_PAGE) {
                if (mInfo.url == null || mInfo.url.length() == 0) {
                    url = "http://m.novelsite.example/books/" + mBids;
                } else {
                    url = mInfo.url;
                }
                title = "《" + mInfo.catename + "》超级好看!";
                desc = mInfo.desc;
                if (mInfo.imgurl == null || mInfo.imgurl.length() == 0) {
                    imgurl = "";
                } else {
                    imgurl = mInfo.imgurl;
                }
            } else {
                title = mInfo.catename;
                desc = mInfo.desc;
                url = mInfo.url;
            }

            HSShareTool shareTool = new HSShareTool(mContext);

            switch (v.getId()) {
                // Facebook gets the raw mInfo fields rather than the values built above. If the
                // app check fails, it returns early without closing the board.
                case R.id.btn_facebook: {
                    if (!CheckApkExist.checkFacebookExist(mContext)) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                        return;
                    }
                    shareTool.shareToFacebook(mInfo.catename, mInfo.desc, mInfo.imgurl, mInfo.url);
                }
                break;

                case R.id.btn_wechat: {
                    shareTool.shareToWechat(title, desc, imgurl, url, 0);
                }
                break;

                case R.id.btn_wxcircle: {
                    shareTool.shareToWechat(title, desc, imgurl, url, 1);
                }
                break;
            }

            // Every click that reaches this point closes the board and restores the activity
            // window, whether or not a share was started.
            dissmissShareWindow();
        }

    }
}
