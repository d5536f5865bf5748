/*
 * Bottom-anchored dialog that offers two ways to download a book: the first free chapters, or all
 * chapters. The five-argument constructor builds the whole view at once through
 * initDownloadDialog. The order's text builders set two click-status flags, and these flags decide
 * both the text colors and whether a click goes through. DownloadDialogItemClick turns each click
 * into a download URL made from the book's site ID and passes it to a DownLoadClickListener that
 * the caller sets separately. The all-chapters path may instead open a CenterAnimDialog to confirm
 * payment in coins. sendVipRecharge reports its server result through toasts and the CallBack
 * loading hooks.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookOrderEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.widght.CenterAnimDialog;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDialog extends Dialog {
    /**
     * Used for resources, toasts and starting activities. Every constructor sets it.
     */
    Context mContext;

    /**
     * 第一条以及第二条文字
     */
    private TextView firstItemText;
    private TextView secondItemText;
    private TextView second_sub_item;

    /**
     * Read by the click handler at click time. Only the five-argument constructor and
     * setBookOrderEntity assign it, so it stays null after the shorter constructors.
     */
    private BookOrderEntity bookOrderEntity;
    /**
     * Both text builders write these flags, and initDownloadDialog, setBookOrderEntity and the
     * click handler read them. firstItemShowString sets the first flag true on both of its
     * branches. secondItemShowString sets the second flag false only for a null order.
     */
    private boolean firstItemClickStatus = true;
    private boolean secondItemClickStatus = true;
    /**
     * A new instance is created on each all-chapters click when no downloads remain.
     * clientDownloadCutMoney dismisses whichever instance is current.
     */
    private CenterAnimDialog centerAnimDialog;
    /**
     * Inserted into the coin-payment message. It is empty when the book or its data is null, and
     * reads "null" when the data has no name.
     */
    private String bookName;

    private CallBack callBack;
    private LinearLayout allLt;
    private LinearLayout firstLT;
    private BookEntity bookEntity;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog. Toasts
     * from the network callbacks are posted through it so they run on that thread.
     */
    private Handler downloadDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * This is the only constructor that inflates the layout and wires up the clicks. Appending ""
     * turns a null book name into the text "null" instead of passing null on.
     */
    public DownloadDialog(Context context, int themeResId, BookOrderEntity orderEntity, BookEntity bookEntity, CallBack callBack) {
        super(context, themeResId);
        mContext = context;
        this.bookOrderEntity = orderEntity;
        this.bookEntity = bookEntity;
        this.callBack = callBack;
        if (bookEntity != null && bookEntity.getData() != null) {
            initDownloadDialog(orderEntity, bookEntity.getData().getName() + "");
        } else {
            initDownloadDialog(orderEntity, "");
        }
    }

    /**
     * Stores only the context. No layout is inflated, so the view fields and order stay null.
     */
    public DownloadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public DownloadDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Re-renders the three texts and both colors for a new order. The text builders run before the
     * color checks because they set the click-status flags those checks read. A null order empties
     * all texts, greys the second item and hides its sub-line. A non-null order shows the sub-line
     * again. Any exception is printed and swallowed, so the texts can end up
     * partly updated.
     */
    public void setBookOrderEntity(BookOrderEntity bookOrderEntity) {
        this.bookOrderEntity = bookOrderEntity;
        try {
            firstItemText.setText(firstItemShowString(bookOrderEntity));
            secondItemText.setText(secondItemShowString(bookOrderEntity));
            second_sub_item.setText(subItemString(bookOrderEntity));
            if (!firstItemClickStatus) {
                firstItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
            } else {
                firstItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
            }

            if (!secondItemClickStatus) {
                secondItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
                second_sub_item.setVisibility(View.GONE);
            } else {
                secondItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
                second_sub_item.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates. All layout work already happened in the constructor through
     * initDownloadDialog, before the dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each clickable layout gets its own instance, and the instance dispatches on the view's ID.
     */
    class DownloadDialogItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.download_cancel_lt:
                    dismiss();
                    break;
                // Free download. The {bid} placeholder in PROTOCOL_BUYFREE is replaced with the
                // site book ID and "&batch=1" is appended. For a template ending "?bid={bid}" and
                // ID 42, the URL would end "?bid=42&batch=1". The dialog dismisses even when no
                // listener or book data is present.
                case R.id.first_lt:
                    if (!firstItemClickStatus) {
//            不允许下载
                        return;
                    }
                    if (downLoadClickListener != null) {
                        if (bookEntity != null && bookEntity.getData() != null) {
                            String downloadUrl = Constant.PROTOCOL_BUYFREE.replace("{bid}", bookEntity.getData().getSiteBookID()) + "&batch=1";
                            downLoadClickListener.startDownLoadFree(downloadUrl);
                        }
                    }
                    dismiss();
                    break;
                case R.id.all_item_lt:
                    //下载全部章节
                    if (bookOrderEntity != null && bookOrderEntity.getIs_vip() == 0) {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("对不起，不能下载全部章节"));
                        return;
                    }
                    if (!secondItemClickStatus) {
//            不允许下载
                        return;
                    }
                    // There are three cases. If hasdownload is 1, the download starts at once. If
                    // no downloads remain, the user is asked to pay or to earn coins. Otherwise a
                    // remaining download is used. Unlike the free path, each URL is wrapped by
                    // HttpUtils.buildP30, and the listener is called without a null check.
                    if (bookOrderEntity.getHasdownload() == 1) {
//            可以下载
                        if (bookEntity != null && bookEntity.getData() != null) {
                            String downloadUrl = Constant.PROTOCOL_BUYALL.replace("{bid}", bookEntity.getData().getSiteBookID()) + "&batch=1";
                            downLoadClickListener.startloadAll(HttpUtils.buildP30(downloadUrl));
                        }
                        dismiss();
                        return;
//            下载次数为0
                    } else if (bookOrderEntity.getHave_download_num() <= 0) {
                        // This dialog is dismissed before the confirmation opens. With a cost of
                        // 50 and a balance of 30, the message says coins are short and the button
                        // offers to earn them. With a cost of 30 and a balance of 50, the message
                        // names the cost and the book.
                        dismiss();
                        String showString;
                        String yesString;
                        if (bookOrderEntity.getNeed_total_money() > bookOrderEntity.getUser_money()) {
                            showString = "抱歉,您的金币不足,快去赚金币吧";
                            yesString = "赚金币";
                        } else {
                            showString = "需要使用" + bookOrderEntity.getNeed_total_money() + "金币下载书籍《" + bookName + "》";
                            yesString = "立即下载";
                        }
                        centerAnimDialog = new CenterAnimDialog(getContext());
                        centerAnimDialog.setMessage(showString);
                        centerAnimDialog.setYesString(yesString);
                        centerAnimDialog.setClickListener(new CenterAnimDialog.CenterAimDialogLisener() {
                            @Override
                            public void confirmListneer() {
//                使用金币
                                if (bookOrderEntity.getNeed_total_money() > bookOrderEntity.getUser_money()) {
                                    Tools.openBroActivity(mContext, Constant.TASK_CENTER);
                                } else {
                                    if (bookEntity != null && bookEntity.getData() != null) {
                                        String downloadUrl = Constant.PROTOCOL_BUYALL.replace("{bid}", bookEntity.getData().getSiteBookID()) + "&batch=1";
                                        downLoadClickListener.startloadAll(HttpUtils.buildP30(downloadUrl));
                                    }
                                }
                            }
                        });
                        centerAnimDialog.show();
                        return;
                    } else {
                        if (bookEntity != null && bookEntity.getData() != null) {
                            String downloadUrl = Constant.PROTOCOL_BUYALL.replace("{bid}", bookEntity.getData().getSiteBookID()) + "&batch=1";
                            downLoadClickListener.startloadAll(HttpUtils.buildP30(downloadUrl));
                        }
                        dismiss();
                    }
                    break;
                // The loading indicator shown here is hidden again by every result path in
                // sendVipRecharge.
                case R.id.vip_lt:
                    callBack.showLoadding();
                    sendVipRecharge();
                    break;
            }
        }
    }

    /**
     * Texts are set before the colors because the builders assign the flags the color checks read.
     * Unlike setBookOrderEntity, this method never changes the sub-line's visibility.
     */
    public void initDownloadDialog(BookOrderEntity bookOrderEntity, String bookName) {
        this.bookName = bookName;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.download_dialog, null);
        firstItemText = (TextView) layout.findViewById(R.id.first_item_tv);
        firstItemText.setText(firstItemShowString(bookOrderEntity));
        secondItemText = (TextView) layout.findViewById(R.id.second_item_tv);
        secondItemText.setText(secondItemShowString(bookOrderEntity));
        second_sub_item = (TextView) layout.findViewById(R.id.second_sub_item);
        second_sub_item.setText(subItemString(bookOrderEntity));
        firstLT = (LinearLayout) layout.findViewById(R.id.first_lt);
        allLt = (LinearLayout) layout.findViewById(R.id.all_item_lt);
        if (!firstItemClickStatus) {
            firstItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
        } else {
            firstItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
        }

        if (!secondItemClickStatus) {
            secondItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
        } else {
            secondItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
        }

        LinearLayout cancelLt = (LinearLayout) layout.findViewById(R.id.download_cancel_lt);
        // All three layouts route to DownloadDialogItemClick, which tells them apart by view ID.
        firstLT.setOnClickListener(new DownloadDialogItemClick());
        allLt.setOnClickListener(new DownloadDialogItemClick());
        cancelLt.setOnClickListener(new DownloadDialogItemClick());

        setContentView(layout);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom and stretched to the full display width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A measure spec of 0 means UNSPECIFIED with size 0, so the layout reports its natural
        // height. That height then replaces WRAP_CONTENT.
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        window.setAttributes(lp);
    }


    /**
     * Builds the label from the free chapter count, for example "下载前5章节" for a count of 5. A null
     * order gives an empty label.
     */
    private String firstItemShowString(BookOrderEntity bookOrderEntity) {
        if (bookOrderEntity == null) {
            firstItemClickStatus = true;
            return "";
        } else {
            firstItemClickStatus = true;
            return "下载前" + bookOrderEntity.getFree_chapter_count() + "章节";
        }
    }


    /**
     * A null order gives an empty label and sets the flag false, which greys the item and blocks
     * the all-chapters click.
     */
    private String secondItemShowString(BookOrderEntity bookOrderEntity) {
        if (bookOrderEntity == null) {
            secondItemClickStatus = false;
            return "";
        } else {
            secondItemClickStatus = true;
            return "下载全部章节";
        }
    }

    /**
     * A count of exactly 0 shows the coin cost, for example 80 coins. Any other value, 3 for
     * instance, shows as the remaining count. The click handler tests for <= 0, so a negative
     * count is shown here as remaining but takes the paid path when clicked.
     */
    private String subItemString(BookOrderEntity bookOrderEntity) {
        if (bookOrderEntity == null) {
            return "";
        } else {
            if (bookOrderEntity.getHave_download_num() == 0) {
//                花费金币
                return "需要花费" + bookOrderEntity.getNeed_total_money() + "金币";
            } else {
                return "剩余下载次数:" + bookOrderEntity.getHave_download_num();
            }
        }
    }

    /**
     * 充值成为vip
     */
    public void sendVipRecharge() {
        RetrofitWithStringHelper.getService()
                .vipRecharge()
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(book -> {
                    // An empty or null body shows the "data fetch failed" toast. A status of 0
                    // shows the server's message. Any other status shows the "operation succeeded"
                    // toast. A parse error shows "network connection failed". Each of these
                    // branches hides the loading indicator.
                    if (book != null && book.length() != 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(book);
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            if (status == 0) {
                                downloadDialogHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
                                    }
                                });

                                String url = "";
                                // "url" is optional. A missing key throws, the exception is
                                // ignored, and url stays empty, so no navigation happens.
                                try {
                                    url = jsonObject.getString("url");
                                } catch (Exception e) {
                                }
                                callBack.dissmissLoadding();

                                // With CLEAR_TOP and SINGLE_TOP together, an existing HomeActivity
                                // on the stack is reused and receives this intent. The "tab" extra
                                // of 3 is passed along with it.
                                if (!TextUtils.isEmpty(url) && url.equals("usercenter")) {
                                    Intent intent = new Intent(mContext, HomeActivity.class);
                                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("tab", 3);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                downloadDialogHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("操作成功"));
                                    }
                                });
                                callBack.dissmissLoadding();
                            }
                        } catch (JSONException e) {
                            downloadDialogHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("网络连接失败"));
                                }
                            });
                            callBack.dissmissLoadding();
                            e.printStackTrace();
                        }
                    } else {
                        downloadDialogHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("数据获取失败"));
                            }
                        });
                        callBack.dissmissLoadding();
                    }
                }, e -> {

                    if (callBack != null) {
                        callBack.dissmissLoadding();
                    }
                });
    }

    //    创建下载任务
    private void clientDownloadCutMoney(String bookID) {
        // Asks the server to deduct coins for bookID. Any response closes the confirmation dialog.
        // Status 0 shows the server's message. Any other status starts the all-chapters download,
        // building the URL from bookEntity's site ID rather than from bookID.
        RetrofitWithStringHelper.getService()
                .clientDownloadDeuctMoney(bookID)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(book -> {
                    if (centerAnimDialog != null) {
                        centerAnimDialog.dismiss();
                    }
                    if (book != null && book.length() != 0) {
                        int status;
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(book);
                            status = jsonObject.getInt("status");
                            message = jsonObject.getString("message");
                        } catch (Exception e) {
                            if (centerAnimDialog != null) {
                                centerAnimDialog.dismiss();
                            }
                            return;
                        }
                        if (status == 0) {
                            if (centerAnimDialog != null) {
                                centerAnimDialog.dismiss();
                            }
                            MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
                        } else {
                            String downloadUrl = Constant.PROTOCOL_BUYALL.replace("{bid}", bookEntity.getData().getSiteBookID()) + "&batch=1";
                            downLoadClickListener.startloadAll(HttpUtils.buildP30(downloadUrl));
                        }
                    } else {
                        downloadDialogHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("下载失败,请重试"));
                            }
                        });
                    }
                }, e -> {
                    if (callBack != null) {
                        callBack.dissmissLoadding();
                    }
                });
    }

    /**
     * Must be set through setDownLoadClickListener before an all-chapters click, because those
     * paths call it directly.
     */
    DownLoadClickListener downLoadClickListener;

    public void setDownLoadClickListener(DownLoadClickListener downLoadClickListener) {
        this.downLoadClickListener = downLoadClickListener;
    }

    /**
     * startDownLoadFree receives the plain free URL. startloadAll receives the all-chapters URL
     * after HttpUtils.buildP30 has wrapped it.
     */
    public interface DownLoadClickListener {
        void startDownLoadFree(String url);

        void startloadAll(String url);
    }

    /**
     * showLoadding runs before the VIP request, and dissmissLoadding runs as each of its responses
     * is handled.
     */
    public interface CallBack {
        void showLoadding();

        void dissmissLoadding();
    }
}
