/*
 * Shows and edits the reader's settings: line spacing, page-turn mode, auto-page time, preload
 * chapter count, update-check interval, a bookshelf icon switch, a member-only switch tied to the
 * QUANYI flag, and a per-book update alert. configViews drives setup. It reads the stored isAdVip
 * flag, binds the switches, calls initView (which finds views and restores spacing and page mode)
 * and then initData (which fills the three value labels), and only then attaches the listeners
 * that persist changes. Accepted choices go straight to the ReadSettingManager singleton, while
 * the update alert is also stored per book through DbSeeionHelper and reported with
 * Tools.setBookUpdateSwitch. The book id and chapter index come from the launching intent and feed
 * the alert and the VIP purchase link.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.CustomDialog;
import com.dradatec.androidtwelve.dialog.ReadSettingDialog;
import com.dradatec.androidtwelve.dialog.SpeechDialog;
import com.dradatec.androidtwelve.dialog.SpeechTimeSettingDialog;
import com.dradatec.androidtwelve.dialog.SpeechVipDialog;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.widght.BottomAnimDialog;
import com.dradatec.androidtwelve.ui.widght.page.PageMode;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.TimeUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class ReadSettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The three spacing rows act as one single-choice group, and setSpaceRtStyle keeps exactly one
     * of them selected.
     */
    RelativeLayout smallSpace,middleSpace,bigSpace;

    private Handler mHandler ;
    private TextView tvScrollTime,tvReadPreNum,tvCheckTime,tvCurrentLanguage;
    private BottomAnimDialog autoScrollTimeDialog,readPreNumDialog,checkUpdateTimeDialog;
    /**
     * Shared settings singleton; initData reads from it and the three bottom-sheet selectors write
     * to it.
     */
    private ReadSettingManager readSettingEntity ;
    private ActionSheetDialog switchLanguageDialog;
    /**
     * Page mode loaded from settings in initPageMode, where it is only used to pick the button
     * checked at start.
     */
    private PageMode mPageMode;
    RadioGroup mRgPageMode;
    RadioButton mRbSimulation,mRbCover,mRbSlide,mRbScroll,mRbNone,mVolume;
    /**
     * Four separators between the page-mode buttons; setViewSplit colors them to mark the current
     * choice.
     */
    private View view_line_1,view_line_2,view_line_3,view_line_4;
    private Switch aSwitch,bSwitch,switch_gengxin;
    /**
     * Book id parsed from the "bookid" extra. It stays 0 when the extra is missing or empty, which
     * hides the update-alert row, and it is the id passed to the shelf database and the server.
     */
    private int bid = 0;
    /**
     * Chapter index from the "currentSelected" extra, defaulting to 0; it only fills the chpid
     * placeholder of the purchase link.
     */
    private int currentSelected = 0;
    /**
     * Id of the last accepted page-mode button. A refused member-only choice restores it, and
     * setViewSplit reads it to place the highlight.
     */
    private int checkId;
    private Context mContext;
    private SpeechVipDialog mSpeechVipDialog;
    private SpeechTimeSettingDialog mSpeechTimeSettingDialog;
    /**
     * Callback shaped for ReadSettingDialog. It shows the VIP dialog with type "1" only when the
     * stored isAdVip flag is 0, and does nothing for members.
     */
    private ReadSettingDialog.UpDownClickListener mUpDownClickListener = new ReadSettingDialog.UpDownClickListener() {
        @Override
        public void showOpenVipDialog() {
            //非会员时弹出开通VIP对话框
            if (MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",0).getInt("isAdVip",0)==0){
                showSpeechVipDialog("1");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.read_setting_activity;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // The labels below must already exist, so initView has to run before this; configViews
        // calls it first.
        readSettingEntity = ReadSettingManager.getInstance();
        int autoCheckBookUpdate = readSettingEntity.getAutoCheckBookUpdate();
        int autoDownLoadCount  = readSettingEntity.getAutoDownLoadCount();
        int autoPlayTime = readSettingEntity.getAutoPlayTime();

        // The interval goes through formatTime so the row label matches the entries the
        // check-interval selector builds.
        tvCheckTime.setText(formatTime(autoCheckBookUpdate));
        tvReadPreNum.setText(autoDownLoadCount + getString(R.string.gezhangjie));
        tvScrollTime.setText(autoPlayTime+ getString(R.string.miao));

    }

    @Override
    protected void configViews() {
        mContext = this;
        // Title bar adjustment is wrapped so a failure only prints a trace and setup continues.
        try {
            ImmersionBar.setTitleBar(this,getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        aSwitch=(Switch)getView(R.id .switch_changdu);
        bSwitch=(Switch)getView(R.id .switch_shujia);
        switch_gengxin=(Switch)getView(R.id .switch_gengxin);
        //查询是否会员
        int isAdVip = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",0).getInt("isAdVip",0);
        // For members, the switch mirrors the stored QUANYI flag and the view with id ck stops
        // taking clicks.
        if (isAdVip==1){
            getView(R.id.ck).setClickable(false);
            if (ReadSettingManager.getInstance().getQUANYI()){
                // The checked state is set before the listener is attached, so restoring it
                // neither logs an event nor rewrites the flag.
                aSwitch.setChecked(true);
            }else {
                aSwitch.setChecked(false);
            }
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    EventTool.pointCount("yinliang_haved_buy");
                    ReadSettingManager.getInstance().setQUANYI(isChecked);
                }
            });
        }else {
            // For non-members the switch stays off and cannot be toggled. Taps on ck instead log
            // an event and show a toast saying the feature needs a VIP card.
            aSwitch.setChecked(false);
            aSwitch.setClickable(false);
            getView(R.id.ck).setClickable(true);
            //非会员点击提示开通VIP
            getView(R.id.ck).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTool.pointCount("yinliang_need_buy");
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("VIP专享权益，请开通VIP会员卡"));
                }
            });
        }
        //是否开启书架图标显示
        if (ReadSettingManager.getInstance().getSHUJIA()){
            bSwitch.setChecked(true);
        }else {
            bSwitch.setChecked(false);
        }
        bSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ReadSettingManager.getInstance().setSHUJIA(isChecked);
                RxBus.getInstance().post(new Event.Guanbi());
            }
        });
        // Order matters: initView finds the views that initData and the listeners below use.
        initView();
        initData();
        // The callback returns false for every message, so anything posted to mHandler falls
        // through to the Handler's default handling.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                return false;
            }
        });
        String strid = getIntent().getStringExtra("bookid");
        currentSelected = getIntent().getIntExtra("currentSelected",0);
        // Example: a "bookid" extra of "1024" gives bid 1024, while null or "" gives 0.
        bid = TextUtils.isEmpty(strid)?0:Integer.parseInt(strid);
        // With no book there is no alert to manage, so the update-alert row is hidden.
        if (bid==0){
            getView(R.id.rl_read_gengxin).setVisibility(View.GONE);
        }
        //查询通知状态
        if (!checkPushStatus()){
            switch_gengxin.setChecked(false);
        }else {
            //是否设置了更新提醒
            if (DbSeeionHelper.getInstance().getBookShelf(bid)!=null&&DbSeeionHelper.getInstance().getBookShelf(bid).size()>0){
                BookShelf bookshelf = DbSeeionHelper.getInstance().getBookShelf(bid).get(0);
                if (bookshelf.getKeyid2()==1){
                    switch_gengxin.setChecked(true);
                }else {
                    switch_gengxin.setChecked(false);
                }
            }else {
                switch_gengxin.setChecked(false);
            }
        }
        // Attached after the initial state is set, so restoring it triggers nothing. Turning it on
        // only opens the confirmation dialog, and the database and server are updated from that
        // dialog's confirm button. Turning it off writes 0 and reports "close", but only when the
        // book is on the shelf.
        switch_gengxin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    opengengxin();
                }else {
                    List<BookShelf> bookList = DbSeeionHelper.getInstance().getBookShelf(bid);
                    if (bookList!=null&& (bookList.size() > 0)) {
                        //更新状态
                        DbSeeionHelper.getInstance().setBookShelfUpdateAlert(bid,0);
                        //网络设置下通知
                        Tools.setBookUpdateSwitch("close", MyApplication.pushClientID,""+bid);
                    }
                }
            }
        });
        // Attached after initPageMode, so the initial check neither saves a mode nor clears
        // QUANYI. Each change first clears QUANYI and only the volume branch sets it again; this
        // is how initPageMode later tells the volume option apart from plain NONE.
        mRgPageMode.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            ReadSettingManager.getInstance().setQUANYI(false);
            PageMode pageMode = null;
            switch (checkedId) {
                case R.id.read_setting_rb_simulation:
                    pageMode = PageMode.SIMULATION;
                    break;
                case R.id.read_setting_rb_cover:
                    pageMode = PageMode.COVER;
                    break;
                case R.id.read_setting_rb_slide:
                    pageMode = PageMode.SLIDE;
                    break;
                case R.id.read_setting_rb_scroll:
                    // Scroll mode is member-only. The tap is counted before the membership check.
                    EventTool.pointCount("sxfy");
                    //查询是否会员
                    if (isAdVip==1){
                        pageMode = PageMode.SCROLL;
                    }else {
                        // For non-members the scroll button is unchecked and the earlier button
                        // re-checked through checkId. pageMode stays null, so nothing is saved for
                        // this tap. Calling check on the group fires this listener again with the
                        // earlier id.
                        mRbScroll.setChecked(false);
                        mRgPageMode.check(checkId);
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("畅读卡专享权益,请开通免广告畅读卡"));
                    }
                    break;
                case R.id.read_setting_rb_volume:
                    EventTool.pointCount("yinliang_haved_buy");
                    //查询是否会员
                    if (isAdVip==1){
                        // The volume option has no page mode of its own, so it is stored as
                        // PageMode.NONE with QUANYI set to true.
                        ReadSettingManager.getInstance().setQUANYI(true);
                        pageMode = PageMode.NONE;
                    }else {
                        mVolume.setChecked(false);
                        mRgPageMode.check(checkId);
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("畅读卡专享权益,请开通免广告畅读卡"));
                    }
                    break;
                case R.id.read_setting_rb_none:
                    pageMode = PageMode.NONE;
                    break;
                // Any unknown id falls back to SIMULATION and saves it.
                default:
                    pageMode = PageMode.SIMULATION;
                    break;
            }
            // A null pageMode means the choice was refused, so the stored mode is left unchanged.
            if (pageMode!=null) {
                //save settings
                ReadSettingManager.getInstance().setPageMode(pageMode);
            }
            //update view
            checkId = mRgPageMode.getCheckedRadioButtonId();
            // checkId has just been refreshed from the group, so the highlight follows whichever
            // button ended up checked, including a restored one.
            setViewSplit();
        });

    }

    private SpeechDialog mSpeechDialog;

    /**
     * One SpeechVipDialog is reused across calls, and its type is updated each time. Its button
     * listener is set after show and sends the user to the VIP purchase page through
     * openNewWebPage.
     */
    private void showSpeechVipDialog(String mType) {
        if (mSpeechVipDialog == null) {
            mSpeechVipDialog = new SpeechVipDialog(this,mType);
        }
        mSpeechVipDialog.setmType(mType);
        mSpeechVipDialog.show();
        mSpeechVipDialog.setmViewClickListener(new SpeechVipDialog.ViewClickListener() {
            @Override
            public void clickListener() {
                openNewWebPage(Constant.EGODLE_BUY_VIP);
            }
        });
    }
    /**
     * Without a logged-in user (no user entity, or a null or empty usercode) the login page opens
     * instead of url. For the purchase URL the placeholders are filled in: with bid 1024 and
     * currentSelected 5, {fromurl} becomes readerpage, {bid} becomes 1024 and {chpid} becomes 5.
     * Any other url opens unchanged.
     */
    private void openNewWebPage(String url) {
        MyApplication myApplication = MyApplication.getMyApplication();
        if (myApplication.getUserEntity(MyApplication.getMyApplication())==null||myApplication.getUserEntity(MyApplication.getMyApplication()).usercode==null||myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length()==0){
            Tools.openBroActivity(this,Constant.PHONE_LOGIN);
        }else {
            if (url.equals(Constant.EGODLE_BUY_VIP)){
                Tools.openBroActivity(mContext,Constant.EGODLE_BUY_VIP
                        .replace("{fromurl}","readerpage")
                        .replace("{bid}",bid+"")
                        .replace("{chpid}",currentSelected+""));
            }else {
                Tools.openBroActivity(mContext,url);
            }
        }
    }

    /**
     * Confirmation for turning the update alert on. Confirm stores 1 for bid, reports "open" to
     * the server and keeps the switch on. Cancel sets the switch off, which runs the switch's off
     * branch.
     */
    private void opengengxin() {
        new CustomDialog.Builder(this)
                .setTitle(getString(R.string.push_title))
                .setMessage(R.string.push_alert)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If system notifications are off, the user is sent to this app's
                        // notification settings. The alert is stored and reported afterwards in
                        // either case.
                        boolean isEnabled = NotificationManagerCompat.from(ReadSettingActivity.this).areNotificationsEnabled();
                        if (!isEnabled){
                            MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.push_alert));
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必要的
                            // From Android O the settings screen takes the package through
                            // Settings.EXTRA_APP_PACKAGE. Between KitKat and O the "app_package"
                            // and "app_uid" extras are used instead, and below KitKat no screen is
                            // opened.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                                startActivity(intent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                startActivity(intent);
                            }
                            dialog.dismiss();}
                        dialog.dismiss();
                        //更新状态
                        DbSeeionHelper.getInstance().setBookShelfUpdateAlert(bid,1);
                        //网络设置下通知
                        Tools.setBookUpdateSwitch("open", MyApplication.pushClientID,""+bid);
                        // This dialog is only opened after the switch was turned on, so the call
                        // changes nothing and does not fire the listener again.
                        switch_gengxin.setChecked(true);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unchecking fires the switch listener's off branch, which writes 0 to the
                        // shelf row and reports "close" when the book is on the shelf.
                        switch_gengxin.setChecked(false);
                    }
                })
                .create().show();
    }
    /**
     * Asks the system whether this app may post notifications at all; only used to pick the alert
     * switch's starting state.
     */
    private boolean checkPushStatus() {
        return NotificationManagerCompat.from(MyApplication.getMyApplication()).areNotificationsEnabled();
    }

    /**
     * A negative value shows a fixed string resource. A value under one TimeUtils.hour is shown in
     * whole minutes, and anything else in whole hours. Both use integer division, so 2.5
     * TimeUtils.hour shows "2小时".
     */
    private String formatTime(long timeStamp) {
        if (timeStamp < 0) {
            return getString(R.string.jinrushujia);
        } else if (timeStamp < TimeUtils.hour) {//不足一小时 分钟提醒
            return (timeStamp / TimeUtils.minute) + "分钟";
        } else {//大于一小时 小时提醒
            return (timeStamp / TimeUtils.hour) + "小时";
        }
    }

    /**
     * 设置选择的间距样式
     *
     */
    private void setSpaceRtStyle(int selectBtnID){
        // Exactly one row is left selected for a known id; an unknown id leaves all three as they
        // were.
        switch (selectBtnID){
            case R.id.reader_more_setting_big_space_rt:
                smallSpace.setSelected(false);
                middleSpace.setSelected(false);
                bigSpace.setSelected(true);
                break;
            case R.id.reader_more_setting_middle_space_rt:
                smallSpace.setSelected(false);
                middleSpace.setSelected(true);
                bigSpace.setSelected(false);
                break;
            case R.id.reader_more_setting_small_space_rt:
                smallSpace.setSelected(true);
                middleSpace.setSelected(false);
                bigSpace.setSelected(false);
                break;

            default:
                break;
        }
    }
    /*
     * 初始化视图组件
     * */
    private void initView(){
        //返回事件绑定
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.top_nav_back_image);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReadSettingActivity.this.finish();
            }
        });
        //设置页面title
        TextView titletTxt = (TextView) findViewById(R.id.top_nav_title);
        titletTxt.setText(getResources().getString(R.string.read_setting));

        //自动翻页时间
        findViewById(R.id.rl_auto_scroll_time_setting).setOnClickListener(this);
        tvScrollTime = (TextView) findViewById(R.id.tv_scroll_time);
        //自动阅读章节数
        findViewById(R.id.rl_read_pre_num).setOnClickListener(this);
        tvReadPreNum = (TextView) findViewById(R.id.tv_read_pre_num);
        //自动检查间距
        findViewById(R.id.rl_check_update_time).setOnClickListener(this);
        tvCheckTime = (TextView) findViewById(R.id.tv_check_time);

        smallSpace = (RelativeLayout) findViewById(R.id.reader_more_setting_small_space_rt);
        middleSpace = (RelativeLayout) findViewById(R.id.reader_more_setting_middle_space_rt);
        bigSpace = (RelativeLayout) findViewById(R.id.reader_more_setting_big_space_rt);

        mRgPageMode = (RadioGroup) findViewById(R.id.read_setting_rg_page_mode);
        mRbSimulation = (RadioButton) findViewById(R.id.read_setting_rb_simulation);
        mRbCover = (RadioButton) findViewById(R.id.read_setting_rb_cover);
        mRbSlide = (RadioButton) findViewById(R.id.read_setting_rb_slide);
        mRbScroll = (RadioButton) findViewById(R.id.read_setting_rb_scroll);
        mVolume = (RadioButton) findViewById(R.id.read_setting_rb_volume);
        mRbNone = (RadioButton) findViewById(R.id.read_setting_rb_none);
        view_line_1 = findViewById(R.id.view_line_1);
        view_line_2 = findViewById(R.id.view_line_2);
        view_line_3 = findViewById(R.id.view_line_3);
        view_line_4 = findViewById(R.id.view_line_4);

        smallSpace.setOnClickListener(this::onClick);
        middleSpace.setOnClickListener(this::onClick);
        bigSpace.setOnClickListener(this::onClick);
        // A stored spacing of 1 selects the small row and 3 the big row. Anything else, including
        // 2, selects the middle row.
        setCurrentSpace(ReadSettingManager.getInstance().getTextJianju());
        initPageMode();
    }
    /**
     * 初始化翻书模式
     * */
    public void initPageMode() {
        // NONE is shared by the plain no-animation option and the volume option; the QUANYI check
        // below decides which button shows.
        mPageMode = ReadSettingManager.getInstance().getPageMode();
        if (mRbCover != null && mRbSimulation != null && mRbSlide != null&&mVolume !=null&&mRbScroll !=null) {
            switch (mPageMode) {
                case SIMULATION:
                    mRbSimulation.setChecked(true);
                    break;
                case COVER:
                    mRbCover.setChecked(true);
                    break;
                case SLIDE:
                    mRbSlide.setChecked(true);
                    break;
                case SCROLL:
                    mRbScroll.setChecked(true);
                    break;
                case NONE:
                    mRbNone.setChecked(true);
                    break;
            }
        }
        // NONE with QUANYI set means the volume option was chosen, so mVolume is checked in place
        // of the none button.
        if (mPageMode == PageMode.NONE){
            if (ReadSettingManager.getInstance().getQUANYI()) {
                mVolume.setChecked(true);
            }
        }
        // checkId must hold the restored selection before the page-mode listener is attached,
        // because a refused member-only choice jumps back to it. Without a group, the none button
        // is assumed.
        if (mRgPageMode != null){
            checkId = mRgPageMode.getCheckedRadioButtonId();
        }else {
            checkId = R.id.read_setting_rb_none;
        }
        //update view
        setViewSplit();
    }

    /**
     * All four separators are reset to the base color, and then the highlight color marks the
     * lines around the chosen button. Simulation lights 1 and 2, cover 1, scroll 2 and 3, volume 3
     * and 4, and none 4. Slide, or any other id, leaves every line in the base color.
     */
    private void setViewSplit() {
        view_line_1.setBackgroundColor(Color.parseColor("#cccccc"));
        view_line_2.setBackgroundColor(Color.parseColor("#cccccc"));
        view_line_3.setBackgroundColor(Color.parseColor("#cccccc"));
        view_line_4.setBackgroundColor(Color.parseColor("#cccccc"));
        switch (checkId){
            case R.id.read_setting_rb_simulation:
                view_line_1.setBackgroundColor(Color.parseColor("#fdb933"));
                view_line_2.setBackgroundColor(Color.parseColor("#fdb933"));
                break;
            case R.id.read_setting_rb_cover:
                view_line_1.setBackgroundColor(Color.parseColor("#fdb933"));
                break;
            case R.id.read_setting_rb_scroll:
                view_line_2.setBackgroundColor(Color.parseColor("#fdb933"));
                view_line_3.setBackgroundColor(Color.parseColor("#fdb933"));
                break;
            case R.id.read_setting_rb_volume:
                view_line_3.setBackgroundColor(Color.parseColor("#fdb933"));
                view_line_4.setBackgroundColor(Color.parseColor("#fdb933"));
                break;
            case R.id.read_setting_rb_none:
                view_line_4.setBackgroundColor(Color.parseColor("#fdb933"));
                break;
        }
    }
    /**
     *
     * 获取当前间距
     */
    public void setCurrentSpace(int currentSpace){
        if (currentSpace==1){       // 小间隔
            setSpaceRtStyle(R.id.reader_more_setting_small_space_rt);
        }else if (currentSpace ==3){ //大间隔
            setSpaceRtStyle(R.id.reader_more_setting_big_space_rt);
        }else {                         //中间隔
            setSpaceRtStyle(R.id.reader_more_setting_middle_space_rt);
        }
    }

    /**
     * Spacing rows update the selection, store 3 for big, 2 for middle and 1 for small (the values
     * setCurrentSpace reads back), and log a matching event. The three setting rows each open
     * their bottom-sheet selector.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.reader_more_setting_big_space_rt:
                setSpaceRtStyle(R.id.reader_more_setting_big_space_rt);
                ReadSettingManager.getInstance().setTextJianju(3);
                EventTool.pointCount("big_space");
                break;
            case R.id.reader_more_setting_middle_space_rt:
                setSpaceRtStyle(R.id.reader_more_setting_middle_space_rt);
                ReadSettingManager.getInstance().setTextJianju(2);
                EventTool.pointCount("middle_space");
                break;
            case R.id.reader_more_setting_small_space_rt:
                setSpaceRtStyle(R.id.reader_more_setting_small_space_rt);
                ReadSettingManager.getInstance().setTextJianju(1);
                EventTool.pointCount("small_space");
                break;
            case R.id.rl_auto_scroll_time_setting://自动翻页时间设置
                showAutoScrollTimeSelector();
                break;
            case R.id.rl_read_pre_num://预加载章节数
                showReadPreNumSelector();
                break;
            case R.id.rl_check_update_time://检查更新时间
                showCheckUpdateTimeSelector();
                break;

        }
    }

    private void jumToAbout() {
        // Opens the About screen as a new activity on top of this one.
        startActivity(new Intent(this, About.class));
    }
    /**
     * 自动翻页时间选择
     */
    private void showAutoScrollTimeSelector() {
        // Options come from an integer array resource, and each label is the number plus the
        // seconds suffix. The chosen index maps back into the same array, so label and stored
        // value stay aligned. If the array were {5,10,15}, index 2 would show "15秒" and store 15.
        final int [] data = getResources().getIntArray(R.array.autoPlayTime_array);
        final String [] stringArray = new String[data.length];
        for (int i = 0 ;i < data.length; i++){
            stringArray[i] = data[i] +"秒";
        }

        // A new dialog is built on each tap, so its listener always refers to this call's data and
        // stringArray.
        autoScrollTimeDialog = new BottomAnimDialog(this, stringArray);
        autoScrollTimeDialog.showcancleBtn();
        autoScrollTimeDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int pos) {
                autoScrollTimeDialog.dismiss();
                // The label is converted to the current language for display, while the raw number
                // is what gets stored.
                tvScrollTime.setText(Tools.convertToCurrentLanguage(stringArray[pos]));
                readSettingEntity.setAutoPlayTime(data[pos]);
            }
        });
        if(!autoScrollTimeDialog.isShowing()){
            autoScrollTimeDialog.show();
            // After show, the dialog window's width is set to MATCH_PARENT so the sheet spans the
            // screen.
            WindowManager.LayoutParams lp = autoScrollTimeDialog.getWindow().getAttributes();
            lp.width=WindowManager.LayoutParams.MATCH_PARENT;  //宽度充满屏幕
            autoScrollTimeDialog.getWindow().setAttributes(lp);
        }
    }


    /**
     * 预加载章节数
     */
    private void showReadPreNumSelector() {
        // Same flow as the auto-page selector, but labels carry the chapter-count suffix. The pick
        // is stored with setAutoDownLoadCount, which initData reads to fill tvReadPreNum next
        // time.
        final int [] data = getResources().getIntArray(R.array.read_pre_num_array);
        final String [] stringArray = new String[data.length];
        for (int i = 0 ;i < data.length; i++){
            stringArray[i] = data[i] +"个章节";
        }
        readPreNumDialog = new BottomAnimDialog(this, stringArray);
        readPreNumDialog.showcancleBtn();
        readPreNumDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int pos) {
                readPreNumDialog.dismiss();
                tvReadPreNum.setText(Tools.convertToCurrentLanguage(stringArray[pos]));

                readSettingEntity.setAutoDownLoadCount(data[pos]);
            }
        });
        if(!readPreNumDialog.isShowing()){
            readPreNumDialog.show();
            WindowManager.LayoutParams lp = readPreNumDialog.getWindow().getAttributes();
            lp.width=WindowManager.LayoutParams.MATCH_PARENT;  //宽度充满屏幕
            readPreNumDialog.getWindow().setAttributes(lp);
        }
    }
    /**
     * 自动检查更新间距
     */
    private void showCheckUpdateTimeSelector() {
        // Labels are built with formatTime, the formatter initData uses, so a stored value reads
        // the same on the row and in the list. The raw value at the chosen index is what gets
        // saved.
        final int [] checkUpdateTimeArray = getResources().getIntArray(R.array.check_update_time_array);
        final String [] stringArray = new String[checkUpdateTimeArray.length];
        for (int i = 0 ;i < checkUpdateTimeArray.length; i++){
            //根据配置时间 分解成分钟，小时
            stringArray[i] =formatTime(checkUpdateTimeArray[i]);
        }
        checkUpdateTimeDialog = new BottomAnimDialog(this, stringArray);
        checkUpdateTimeDialog.showcancleBtn();
        checkUpdateTimeDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int pos) {
                checkUpdateTimeDialog.dismiss();
                tvCheckTime.setText(Tools.convertToCurrentLanguage(stringArray[pos]));
                // Saving the raw value lets initData format it again through formatTime when the
                // screen is next opened.
                readSettingEntity.setAutoCheckBookUpdate(checkUpdateTimeArray[pos]);
            }
        });
        if(!checkUpdateTimeDialog.isShowing()){
            checkUpdateTimeDialog.show();
            WindowManager.LayoutParams lp = checkUpdateTimeDialog.getWindow().getAttributes();
            lp.width=WindowManager.LayoutParams.MATCH_PARENT;  //宽度充满屏幕
            checkUpdateTimeDialog.getWindow().setAttributes(lp);
        }
    }




}
