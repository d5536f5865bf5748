/*
 * Shows a centered dialog that loads the "recommend" module over the network, lists its books in a
 * three-column grid and, on the add button, saves every listed book to the local shelf database.
 * The network callback stores the first data entry in mDataBean, which the add button reads later.
 * Until that entry arrives, the add button only closes the dialog. Every close, from either button
 * or otherwise, goes through the overridden dismiss, which records the current day in shared
 * preferences.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.LocalBookEntityJson;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.RecommendBookAdapter;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.Utils;
import com.hjq.toast.ToastUtils;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendBookDialog extends Dialog {

    /**
     * First entry of the recommend response. It is null until getRecommend succeeds, and it stays
     * null if the response has no entries, because that failure is swallowed.
     */
    private ListmodulesBean.DataBean mDataBean;
    private RecyclerView recyclerView;

    public RecommendBookDialog(Context context) {
        super(context);
    }

    public RecommendBookDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor builds the content. The other two leave the dialog without a layout, a
     * grid or a request.
     */
    public RecommendBookDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.read_recommend_book_dialog, null);
        setContentView(layout);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 设置窗口弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The width is the screen width minus 66dp. For example, on a 1080px wide screen where
        // Utils.dip2px gives 198 for 66dp, the dialog is 882px wide.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(context, 66);
        layout.measure(0, 0);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);

        // The background image is decoded in full and wrapped so its corners are rounded to 20dp
        // before it is set on the top image view.
        Bitmap bd = BitmapFactory.decodeResource(context.getResources(), R.drawable.recommend_bg, null);
        RoundedBitmapDrawable roundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), bd);
        roundedBitmapDrawable.setCornerRadius(Utils.dipTopx(20));

        ((ImageView) findViewById(R.id.top_image)).setImageDrawable(roundedBitmapDrawable);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_re);
        // Three columns, filled row by row. The adapter is attached later from the network
        // callback, so the grid starts empty.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The request starts only after recyclerView has its layout manager, because the success
        // callback sets the adapter on it.
        getRecommend();

        findViewById(R.id.add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry, null content or an empty list all mean there is nothing to add, so
                // the dialog just closes with no toast.
                if (mDataBean == null) {
                    dismiss();
                    return;
                }

                if (mDataBean.getContent() == null) {
                    dismiss();
                    return;
                }

                if (mDataBean.getContent().size() == 0) {
                    dismiss();
                    return;
                }

                // Each book is inserted on its own. An exception stops the loop, keeps the books
                // already inserted, shows a failure toast and leaves the dialog open.
                try {
                    for (int i = 0; i < mDataBean.getContent().size(); i++) {
                        ListmodulesBean.DataBean.ContentBean contentBean = mDataBean.getContent().get(i);
                        // Each content entry is copied into a new LocalBookEntityJson: bid becomes
                        // the site book ID, cover the image URL, intro the information text and
                        // catename the name.
                        LocalBookEntityJson json = new LocalBookEntityJson();
                        json.setAuthor(contentBean.getAuthor());
                        json.setSiteBookID(contentBean.getBid());
                        json.setImageUrl(contentBean.getCover());
                        json.setInformation(contentBean.getIntro());
                        json.setName(contentBean.getCatename());
                        DbSeeionHelper.getInstance().insertBookShelfToDB(json);
                    }
                    ToastUtils.show(Tools.convertToCurrentLanguage("加入成功"));
                    dismiss();
                } catch (Exception e) {
                    Log.e("recommendBookDialog", "insert failed", e);
                    ToastUtils.show(Tools.convertToCurrentLanguage("加入失败"));
                }

            }
        });
        findViewById(R.id.recommend_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Requests the "recommend" module. On success it takes the first DataBean, keeps it for the
     * add button and, through AppUtils.runOnUI, builds the grid adapter from it. Any exception
     * inside the success callback, such as one from an empty data list, is swallowed, leaving the
     * grid empty and mDataBean unchanged. A failed request only prints its stack trace.
     */
    private void getRecommend() {
        RetrofitWithGsonHelper.getService().getListmodules("recommend").doOnSuccess(new Consumer<ListmodulesBean>() {
            @Override
            public void accept(ListmodulesBean listmodulesBean) throws Exception {
                try {
                    final ListmodulesBean.DataBean dataBean = listmodulesBean.getData().get(0);
                    mDataBean = dataBean;
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            RecommendBookAdapter adapter = new RecommendBookAdapter(dataBean, getContext());
                            recyclerView.setAdapter(adapter);
                        }
                    });

                } catch (Exception e) {

                }
            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                }, e -> e.printStackTrace());
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first. The stamp below is written on every close.
        super.dismiss();
        // Only year, month and day are kept, so two closes on the same day store identical text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        String formatDate = simpleDateFormat.format(date);

        // The preference file and its key are both named "show_recommend". Each close overwrites
        // the previous value, and apply writes it to disk asynchronously.
        SharedPreferences recommendShared = MyApplication.getMyApplication().getSharedPreferences(
                "show_recommend",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = recommendShared.edit();
        editor.putString("show_recommend", formatDate);
        editor.apply();
        Log.e("recommendBookDialog", "弹窗关闭");
    }
}
