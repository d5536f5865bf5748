/*
 * Builds the recharge page: it shows the account name and balance, a two-column grid of top-up
 * amounts and a list of payment types, and starts a Google Pay purchase for the chosen amount and
 * type. initData asks the presenter for user info and for the amount and type lists. The
 * presenter's callbacks post onto mHandler before touching views. Tapping an amount stores it in
 * selectPayEntity and requests an order together with selectPayTypeEntity, and the order callback
 * opens GooglePayActivity. A PaySuccess event on RxBus triggers a fresh user-info request so the
 * balance updates, and that subscription is disposed in onDestroy.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.dialog.TouristsTipWindow;
import com.dradatec.androidtwelve.entity.HSPayInfoEntity;
import com.dradatec.androidtwelve.entity.PayEntity;
import com.dradatec.androidtwelve.entity.PayOrderInfo;
import com.dradatec.androidtwelve.entity.PayTypeEntity;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.pay.googlepay.GooglePayActivity;
import com.dradatec.androidtwelve.ui.adapter.HSPayAdapter;
import com.dradatec.androidtwelve.ui.adapter.HSPayTypeListAdapter;
import com.dradatec.androidtwelve.ui.presenter.HSPayParesenter;
import com.dradatec.androidtwelve.ui.view.HSPayContact;
import com.dradatec.androidtwelve.ui.widght.HSPayListView;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseActivity<HSPayParesenter> implements HSPayContact.HSPayContactView,View.OnClickListener,HSPayAdapter.PayItemOnClickListener, AdapterView.OnItemClickListener {
    private TextView botTips1,botTips2,botTips3,botTips4,payUsername,payIsTourists, payUserMoney;
    private ImageView touristsImageview;
    private LinearLayout pay_is;
    /**
     * Starts as an empty list handed to payTypeListAdapter, then is replaced by the server's
     * pay_sort list in requestPayMoneListSucess.
     */
    private List<PayTypeEntity> payTypeEntities;
    private HSPayAdapter adapter;
    private GridLayoutManager manage;
    private Context mContext;
    private Dialog mLoadingDialog;
    private PayOrderInfo mPayOrderInfo;
    /**
     * Created in configViews, so every post runs on the thread that called configViews.
     */
    private Handler mHandler;
    private HSPayListView payTypeListView;
    private HSPayTypeListAdapter payTypeListAdapter;
    /**
     * Current amount and payment type sent with the order request; onClickItem refuses to request
     * an order while either is null.
     */
    private PayEntity selectPayEntity;
    private PayTypeEntity selectPayTypeEntity;
    /**
     * Kept so onDestroy can stop PaySuccess callbacks once the page is gone.
     */
    private Disposable paySuccessDisposable;

    @Override
    protected void initData() {
        // Both requests answer through the HSPayContactView callbacks below: getUserInfoSucess and
        // requestPayMoneListSucess.
        mPresenter.getUserInfo();
        mPresenter.requestPayMoneyList();
    }

    @Override
    protected HSPayParesenter initPresenter() {
        return new HSPayParesenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void configViews() {
        mContext = this;
        try {
            // If the title bar cannot be adjusted, the error is only printed and the rest of the
            // page still gets built.
            ImmersionBar.setTitleBar(this,getView(R.id.titlebar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.pay_recyclerview);
        botTips1 = findViewById(R.id.pay_bottom_tip1);
        botTips2 = findViewById(R.id.pay_bottom_tip2);
        botTips3 = findViewById(R.id.pay_bottom_tip3);
        botTips4 = findViewById(R.id.pay_bottom_tip4);
        payUsername = findViewById(R.id.pay_username);
        payUserMoney = findViewById(R.id.pay_usermoney);
        payIsTourists = findViewById(R.id.pay_is_tourists);
        pay_is = findViewById(R.id.pay_is);
        pay_is.setOnClickListener(this);
        touristsImageview = findViewById(R.id.pay_is_tourists_tip);

        findViewById(R.id.security_bind).setOnClickListener(this);
        // Uses the cached user entity for a first display. The balance line below is later
        // overwritten by getUserInfoSucess with fresh values.
        String username = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).username;
        payUsername.setText(getString(R.string.chongzhizhanghu)+username);

        LinearLayout topTourTip = findViewById(R.id.top_tour_tip);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.top_nav_title);
        tv_title.setText(getResources().getString(R.string.pay_pagename));

        // Text reads balance label, money, money unit, "+", egold, egold unit. setNumColor then
        // colours every digit in it.
        SpannableStringBuilder builder = setNumColor(getString(R.string.zanghuyue)+MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).money +getString(R.string.person_money)+"+"+MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).egold +getString(R.string.person_egold));
        payUserMoney.setText(builder);

        // All three tourist views start hidden, but pay_is keeps its click listener for the tip
        // popup.
        payIsTourists.setVisibility(View.GONE);
        touristsImageview.setVisibility(View.GONE);
        topTourTip.setVisibility(View.GONE);

        //设置 bot tip
        botTips1.setText(R.string.bot_tip1);
        // These helpers also set LinkMovementMethod on botTips2 to botTips4, so they must run
        // after those fields are assigned.
        botTips2.setText(tips2StringStytle(getString(R.string.bot_tip2)));
        botTips3.setText(tip3StringStyle(getString(R.string.bot_tip3)));
        botTips4.setText(tip4StringStyle(getString(R.string.bot_tip4)));

        recyclerView.setLayoutManager((manage = new GridLayoutManager(mContext,2)));
        recyclerView.setAdapter((adapter = new HSPayAdapter(mContext)));

        manage.setOrientation(RecyclerView.VERTICAL);

        mHandler = new Handler();
        payTypeListView = findViewById(R.id.pay_type_listview);
        payTypeEntities = new ArrayList<>();
        payTypeListAdapter = new HSPayTypeListAdapter(mContext,payTypeEntities);
        payTypeListView.setAdapter(payTypeListAdapter);

        // The grid adapter reports taps to onClickItem, which drives the order request.
        adapter.setmPayItemOnClickListener(this);
        EventTool.submiteventId("pay_native");

        // Any PaySuccess posted on RxBus re-fetches user info. A failure there is printed rather
        // than breaking the subscription.
        paySuccessDisposable = RxBus.getInstance().toObservable(Event.PaySuccess.class).subscribe(new Consumer<Event.PaySuccess>() {
            @Override
            public void accept(Event.PaySuccess homeRefresh) throws Exception {
                try {
                    mPresenter.getUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (paySuccessDisposable != null && !paySuccessDisposable.isDisposed()) {
            paySuccessDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void requestPayMoneListSucess(final HSPayInfoEntity payInfoEntity) {
        // Posting moves the list update onto the handler's thread whatever thread the presenter
        // answered on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (payInfoEntity==null){
                    return;
                }
                List<PayEntity> payEntities = payInfoEntity.getPay_money();
                // The first amount becomes the default selection while every entry's select flag
                // is set to false, so no grid cell is drawn as chosen.
                for (int i = 0; i < payEntities.size(); i++) {
                    PayEntity payEntity = payEntities.get(i);
                    if (i==0){
                        selectPayEntity = payEntity;
                        payEntity.setSelect(false);
                    }else{
                        payEntity.setSelect(false);

                    }
                }
                adapter.setPayEntities(payEntities);

                // A missing pay_sort becomes an empty list, so the adapter never receives null.
                payTypeEntities = payInfoEntity.getPay_sort();
                if (payTypeEntities == null) {
                    payTypeEntities = new ArrayList<>();
                }
                for (int i = 0; i < payTypeEntities.size(); i++) {
                    PayTypeEntity payTypeEntity = payTypeEntities.get(i);
                    // Every payment type is flagged as selected in the list adapter.
                    payTypeEntity.setSelect(true);
                }
                payTypeListAdapter.setPayTypeEntities(payTypeEntities);
                // The first payment type becomes the default. If pay_sort is null or empty,
                // selectPayTypeEntity keeps its previous value, which starts as null.
                if (payInfoEntity.getPay_sort()!=null&&payInfoEntity.getPay_sort().size()>0){
                    selectPayTypeEntity = payInfoEntity.getPay_sort().get(0);
                }
            }
        });

    }

    @Override
    public void getOrderInfoSucess(final PayOrderInfo payOrderInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is dismissed before the null check, so it closes on both the
                // error path and the success path.
                dissLoadingDialog();
                if (payOrderInfo==null){
                    MyToast.showShortToast(PayActivity.this,getResources().getString(R.string.base_net_error));
                    return;
                }
                mPayOrderInfo = payOrderInfo;
                Bundle bundle = new Bundle();
                // GooglePayActivity receives the order's payid and productid under these two keys.
                bundle.putString("payid",mPayOrderInfo.getPayid());
                bundle.putString("productid",mPayOrderInfo.getProductid());
                Intent intent = new Intent(mContext,GooglePayActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void getUserInfoSucess(final UserEntity userEntity) {
        // Runs before the null check, so the content view is shown even when no user data came
        // back.
        showContextView();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userEntity==null)
                    return;
                // Same layout as the initial balance line in configViews, built from the fresh
                // entity instead of the cached one.
                String s = getString(R.string.zanghuyue) + userEntity.money +getString(R.string.person_money)+"+"+userEntity.egold +getString(R.string.person_egold);
                SpannableStringBuilder spannerAbleStringBuilder = setNumColor(s);
                payUserMoney.setText(spannerAbleStringBuilder);
            }
        });

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay_is:
                try {
                    // The tip popup is anchored to the tourist icon. point holds the icon's window
                    // coordinates and point[0] is passed to TouristsTipWindow. Any exception is
                    // swallowed, so the tap simply does nothing.
                    touristsImageview.getLayoutParams();
                    int[] point = new int[2];
                    int[] point2 = new int[2];
                    touristsImageview.getLocationInWindow(point);
                    touristsImageview.getLocationOnScreen(point2);
                    DisplayMetrics outMetrics = new DisplayMetrics(); // 创建了一张白纸
                    getWindowManager().//获取窗口管理
                            getDefaultDisplay().//得到当前显示设备
                            getMetrics(outMetrics);//给白纸设置宽高
                    int width = outMetrics.widthPixels;
                    System.out.println("width-->"+width);
                    TouristsTipWindow touristsTipWindow = new TouristsTipWindow(mContext,point[0]);
                    // measure(0,0) uses UNSPECIFIED specs, so getMeasuredWidth gives the popup's
                    // natural width before it is shown.
                    touristsTipWindow.getContentView().measure(0,0);
                    int width1 = touristsTipWindow.getContentView().getMeasuredWidth();
                    // With START gravity the popup's left edge starts at the anchor's left edge.
                    // Shifting it by -width1 places its right edge on the icon's left edge; for
                    // example, a 300 px popup under an icon at x=500 spans 200 to 500.
                    PopupWindowCompat.showAsDropDown(touristsTipWindow,touristsImageview,-width1,0,Gravity.START);
                } catch (Exception ignored) {

                }
                break;
        }
    }

    @Override
    public void onClickItem(List<PayEntity> payEntities, int position) {
        int i = position;
        // Marks only the tapped position as selected and records it. For example, tapping position
        // 1 in three entries leaves flags false, true, false.
        for (int i1 = 0; i1 < payEntities.size(); i1++) {
             PayEntity payEntity = payEntities.get(i1);
            if (i==i1){
                payEntity.setSelect(true);
                selectPayEntity = payEntity;
            }else{
                payEntity.setSelect(false);
            }
            adapter.setPayEntities(payEntities);
        }
        // The payment type comes from requestPayMoneListSucess, so a tap before that list arrives
        // (or with an empty list) only shows the toast.
        if (selectPayEntity == null||selectPayTypeEntity==null){
            MyToast.showShortToast(PayActivity.this,"参数错误,请重试");
            return;
        }else{
            // The dialog cannot be cancelled by the user and stays up until getOrderInfoSucess
            // dismisses it.
            showLoadingDialog();
            mPresenter.getPayOrderInfo(selectPayEntity,selectPayTypeEntity);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Puts the same offset on all four sides of each item, so neighbouring items end up twice the
     * offset apart; for example, 8 px gives a 16 px gap.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Reads the offset from a dimension resource, converted to whole pixels.
         */
        private ItemOffsetDecoration(Context context, int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }

    }

    /**
     * Gives each ASCII digit its own one-character colour span, so separators are left uncoloured.
     * In "12.5+3" the spans cover indexes 0, 1, 3 and 5, but not '.' or '+'.
     */
    private SpannableStringBuilder setNumColor(String s){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        for (int i = 0; i < s.length(); i++) {
            char a = s.charAt(i);
            if (a >= '0' && a <= '9') {
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.comment_select)),
                        i, i+1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    //字体颜色变色
    private SpannableStringBuilder tips2StringStytle(String s){
        // Colours two fixed ranges of the tip blue and makes them clickable, although both click
        // handlers are empty.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
        };
        int length = s.length();
        // Offsets are fixed: characters 14 to 19, then 21 to the end, skipping index 20. The text
        // must be at least 21 characters long or setSpan throws; for a 30-character tip the spans
        // are [14,20) and [21,30).
        spannableStringBuilder.setSpan(clickableSpan,14,20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        spannableStringBuilder.setSpan(clickableSpan2,21,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")),14,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")),21,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;

        // LinkMovementMethod is what lets ClickableSpan receive taps in a TextView.
        botTips2.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableStringBuilder;
    }

    private SpannableStringBuilder tip3StringStyle(String tip3){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tip3);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        // Styles the last three characters. The tip must be at least three characters long, or the
        // start index turns negative and setSpan throws.
        spannableStringBuilder.setSpan(clickableSpan,tip3.length()-3,tip3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")),tip3.length()-3,tip3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        botTips3.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableStringBuilder;
    }

    private SpannableStringBuilder tip4StringStyle(String tip4){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tip4);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        // Same pattern as tip 3, but it styles the last five characters, so the text needs at
        // least five.
        spannableStringBuilder.setSpan(clickableSpan,tip4.length()-5,tip4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")),tip4.length()-5,tip4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        botTips4.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableStringBuilder;
    }

    private void showLoadingDialog() {
        // Built once on first use and reused for later orders.
        if(mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.loading_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            // Back presses and outside touches cannot close it while an order request is pending.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView mLoadingImg = (ImageView)view.findViewById(R.id.loading_image);
            //加载gif动画，并且设置gif显示到ImageView
            Glide.with(this).load(R.drawable.xing_loading).into(mLoadingImg);
            mLoadingDialog.setContentView(view);

            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // Only a light dim behind the dialog.
            window.setDimAmount(0.1F);
        }
        mLoadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Skips dismiss when the dialog was never built or is already hidden, and ignores any
        // error dismiss throws.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
