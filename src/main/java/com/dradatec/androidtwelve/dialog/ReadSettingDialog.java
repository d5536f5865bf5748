/*
 * Shows a bottom-anchored reader settings dialog that reads the saved settings from
 * ReadSettingManager, shows them in its controls, and sends each change to the PageLoader,
 * ReadSettingManager or BrightnessUtils. The constructor only stores its collaborators. Views are
 * bound in onCreate, which then runs setUpWindow, initData, initWidget, initClick and changeLanage
 * in that order. initData fills snapshot fields that initWidget pushes into the widgets. initClick
 * attaches listeners only after that, so setting the initial values does not fire them. Clicks on
 * auto-read, detail, download and more-setting go to the listeners passed in by the caller.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.PageStyleAdapter;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.ui.widght.page.PageLoader;
import com.dradatec.androidtwelve.ui.widght.page.PageMode;
import com.dradatec.androidtwelve.ui.widght.page.PageStyle;
import com.dradatec.androidtwelve.utils.BrightnessUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.Utils;

import java.util.Arrays;

public class ReadSettingDialog extends Dialog {
    private static final String TAG = "ReadSettingDialog";

    @BindView(R.id.read_setting_cb_brightness_auto)
    CheckBox mCbBrightnessAuto;
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_iv_brightness_minus)
    ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_iv_brightness_plus)
    ImageView mIvBrightnessPlus;
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_minus)
    ImageView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font_plus)
    ImageView mTvFontPlus;
    @BindView(R.id.read_setting_cb_font_default)
    CheckBox mCbFontDefault;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_slide)
    RadioButton mRbSlide;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    @BindView(R.id.read_setting_rb_scroll)
    RadioButton mRbScroll;
    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;
    @BindView(R.id.reader_more_setting_small_space_rt)
    RelativeLayout smallSpace;
    @BindView(R.id.reader_more_setting_middle_space_rt)
    RelativeLayout middleSpace;
    @BindView(R.id.reader_more_setting_big_space_rt)
    RelativeLayout bigSpace;
    @BindView(R.id.read_tv_auto_read)
    TextView mAutoRead;

    @BindView(R.id.read_tv_more_setting)
    TextView read_tv_more_setting;
    @BindView(R.id.read_tv_download)
    TextView read_tv_download;
    @BindView(R.id.read_tv_detail)
    TextView read_tv_detail;
    @BindView(R.id.more_set)
    ImageView more_set;

    @BindView(R.id.view_night)
    View view_night;

    @BindView(R.id.zihao_tv)
    TextView zihao_tv;
    @BindView(R.id.liangdu_tv)
    TextView liangdu_tv;
    @BindView(R.id.zhuti_tv)
    TextView zhuti_tv;
    @BindView(R.id.jianju_tv)
    TextView jianju_tv;
    @BindView(R.id.fanye_tv)
    TextView fanye_tv;

    /**
     * Replaces each label with Tools.convertToReadCurrentLanguage of its current text, except the
     * cover button and the auto-read label, which are converted from fixed literals. Any exception
     * is printed and the remaining labels are left unchanged.
     */
    public void changeLanage(){
        try {
            zihao_tv.setText(Tools.convertToReadCurrentLanguage(zihao_tv.getText().toString()));
            liangdu_tv.setText(Tools.convertToReadCurrentLanguage(liangdu_tv.getText().toString()));
            zhuti_tv.setText(Tools.convertToReadCurrentLanguage(zhuti_tv.getText().toString()));
            jianju_tv.setText(Tools.convertToReadCurrentLanguage(jianju_tv.getText().toString()));
            mCbBrightnessAuto.setText(Tools.convertToReadCurrentLanguage(mCbBrightnessAuto.getText().toString()));
            mCbFontDefault.setText(Tools.convertToReadCurrentLanguage(mCbFontDefault.getText().toString()));
            fanye_tv.setText(Tools.convertToReadCurrentLanguage(fanye_tv.getText().toString()));
            mRbCover.setText(Tools.convertToReadCurrentLanguage("覆盖"));
            mRbSimulation.setText(Tools.convertToReadCurrentLanguage(mRbSimulation.getText().toString()));
            mRbNone.setText(Tools.convertToReadCurrentLanguage(mRbNone.getText().toString()));
            mAutoRead.setText(Tools.convertToReadCurrentLanguage("自动阅读"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shared by the detail, download and more-setting labels; it is attached in initClick.
     */
    private View.OnClickListener clickListener;
    private OnDoubleClickListener onDoubleClickListener;
    /**
     * Id of the page-mode radio button checked when initPageMode last ran. The page-mode listener
     * uses it to restore that choice when a scroll selection is refused.
     */
    private int checkId;


    private Activity mActivity;
    private ReadSettingManager mSettingManager;
    private PageStyleAdapter mPageStyleAdapter;
    private PageLoader mPageLoader;
    /**
     * Snapshots taken by initData for the first layout only; later changes are read from the
     * widgets or ReadSettingManager, not from these fields.
     */
    private boolean isBrightnessAuto;
    private int mBrightness;
    private int mTextSize;
    private boolean isTextDefault;
    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private UpDownClickListener mUpDownClickListener;

    /**
     * Stores the collaborators only; no view is bound until onCreate runs, which happens on the
     * first show.
     */
    public ReadSettingDialog(Activity activity, PageLoader mPageLoader, View.OnClickListener listener,  OnDoubleClickListener onDoubleClickListener,UpDownClickListener upDownClickListener) {
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        this.mPageLoader = mPageLoader;
        mUpDownClickListener = upDownClickListener;
        this.onDoubleClickListener = onDoubleClickListener;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        // Binding must come before initWidget and initClick, which dereference the bound views.
        ButterKnife.bind(this);

        setUpWindow();
        initData();
        // initWidget must run before initClick, because setUpAdapter creates mPageStyleAdapter,
        // which initClick then gives a listener.
        initWidget();
        initClick();

        changeLanage();

    }

    /**
     * Makes the window full width and as tall as its content, pinned to the bottom as a
     * sub-window. Adds immersive-sticky fullscreen flags to the current ones, so the system bars
     * stay hidden while the dialog is up. The flags are applied only on KitKat or later, where
     * IMMERSIVE_STICKY exists.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = window.getDecorView();
            int uiOptions = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        isBrightnessAuto = mSettingManager.isBrightnessAuto();
        mBrightness = mSettingManager.getBrightness();
        mTextSize = mSettingManager.getTextSize();
        isTextDefault = mSettingManager.isDefaultTextSize();
        mPageMode = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
    }

    /**
     * Any failure in the width calculation, such as layout params that are not LinearLayout
     * params, is swallowed, and the buttons keep their layout widths.
     */
    private void initWidget() {
        // 字号加减按钮平分剩余宽度
        try {
            Log.e("smallSpace", "大字号宽度：" + mTvFontPlus.getLayoutParams().width);
            // Example: a 1080 px window, 105 dp at density 3 (315 px) and a fixed 150 px jianju_tv
            // width leave 615 px, so each font button becomes 205 px wide. A WRAP_CONTENT width
            // would be read here as a negative constant.
            int width = Utils.getWindowWidth(mActivity) - Utils.dip2px(mActivity, 105) - jianju_tv.getLayoutParams().width;
            Log.e("smallSpace", "阿斯顿较大" + width);
            int subwidth = width / 3;

            LinearLayout.LayoutParams py = (LinearLayout.LayoutParams) mTvFontPlus.getLayoutParams();
            py.width = subwidth;
            mTvFontPlus.setLayoutParams(py);
            LinearLayout.LayoutParams py2 = (LinearLayout.LayoutParams) mTvFontMinus.getLayoutParams();
            py2.width = subwidth;
            mTvFontMinus.setLayoutParams(py2);
        } catch (Exception ex) {

        }

        //亮度
        mSbBrightness.setProgress(mBrightness);
        //字号
        mTvFont.setText(mTextSize + "");
        mCbBrightnessAuto.setChecked(isBrightnessAuto);
        mCbFontDefault.setChecked(isTextDefault);
        //初始化翻页模式
        initPageMode();
        //背景
        setUpAdapter();

        // Read again from ReadSettingManager rather than from initData, so the highlighted spacing
        // follows the stored value.
        setCurrentSpace(ReadSettingManager.getInstance().getTextJianju());
    }

    private void setUpAdapter() {
        // Adapter positions map by index to PageStyle.values() in the item click listener, so this
        // list must keep the enum's order.
        Drawable[] drawables = {
                getDrawable(R.color.nb_read_bg_1),
                getDrawable(R.color.nb_read_bg_3),
                getDrawable(R.color.nb_read_bg_5),
                getDrawable(R.color.nb_read_bg_7),
                getDrawable(R.color.nb_read_bg_8),
                getDrawable(R.color.nb_read_bg_9),
                getDrawable(R.color.nb_read_bg_10)};
        mPageStyleAdapter = new PageStyleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvBg.setLayoutManager(layoutManager);
        mRvBg.setAdapter(mPageStyleAdapter);
        mPageStyleAdapter.refreshItems(Arrays.asList(drawables));
        mPageStyleAdapter.setPageStyleChecked(mPageStyle);
    }


    /**
     * 初始化翻页模式
     */
    public void initPageMode() {
        mSettingManager = ReadSettingManager.getInstance();
        mPageMode = mSettingManager.getPageMode();
        if (mRbCover != null && mRbSimulation != null && mRbSlide != null && mRbNone != null && mRbScroll != null) {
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
                case NONE:
                    mRbNone.setChecked(true);
                    break;
                case SCROLL:
                    mRbScroll.setChecked(true);
                    break;
            }
        }

        if (mRgPageMode != null) {
            checkId = mRgPageMode.getCheckedRadioButtonId();
        }
    }


    private Drawable getDrawable(int drawRes) {
        return ContextCompat.getDrawable(getContext(), drawRes);
    }

    /**
     * Level 1 selects small, 3 selects big, and any other value, including 2, 0 or a negative
     * number, selects middle.
     */
    public void setCurrentSpace(int level) {
        if (level == 1) {
            setSpaceRtStyle(R.id.reader_more_setting_small_space_rt);
        } else if (level == 3) {
            setSpaceRtStyle(R.id.reader_more_setting_big_space_rt);
        } else {
            setSpaceRtStyle(R.id.reader_more_setting_middle_space_rt);
        }
    }

    /**
     * Exactly one of the three spacing rows is marked selected; an id outside the three cases
     * changes nothing.
     */
    private void setSpaceRtStyle(int rtID) {
        switch (rtID) {
            case R.id.reader_more_setting_small_space_rt:
                smallSpace.setSelected(true);
                middleSpace.setSelected(false);
                bigSpace.setSelected(false);
                break;
            case R.id.reader_more_setting_middle_space_rt:
                smallSpace.setSelected(false);
                middleSpace.setSelected(true);
                bigSpace.setSelected(false);
                break;
            case R.id.reader_more_setting_big_space_rt:
                smallSpace.setSelected(false);
                middleSpace.setSelected(false);
                bigSpace.setSelected(true);
                break;
        }
    }

    private void initClick() {

        //  间距设置点击
        smallSpace.setOnClickListener(v -> {
            setSpaceRtStyle(R.id.reader_more_setting_small_space_rt);
            mPageLoader.setJianJu(1);
            mPageLoader.getmPageChangeListener().guanggao();
            EventTool.pointCount("small_space");
        });

        middleSpace.setOnClickListener(v -> {
            setSpaceRtStyle(R.id.reader_more_setting_middle_space_rt);
            mPageLoader.setJianJu(2);
            mPageLoader.getmPageChangeListener().guanggao();
            EventTool.pointCount("middle_space");
        });
        bigSpace.setOnClickListener(v -> {
            setSpaceRtStyle(R.id.reader_more_setting_big_space_rt);
            mPageLoader.setJianJu(3);
            mPageLoader.getmPageChangeListener().guanggao();
            EventTool.pointCount("big_space");
        });

        more_set.setOnClickListener(v -> {

        });

        // 亮度调节
        mIvBrightnessMinus.setOnClickListener(v -> {
            // Unchecking auto brightness here fires its listener first, which applies and saves
            // the old progress before the new value below.
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }

            int progress = mSbBrightness.getProgress() - 1;
            // At progress 0 the step gives -1, so the click is ignored; the bar never goes below
            // 0.
            if (progress < 0) {
                return;
            }
            mSbBrightness.setProgress(progress);
            BrightnessUtils.setBrightness(mActivity, progress);
            ReadSettingManager.getInstance().setBrightness(progress);
        });
        mIvBrightnessPlus.setOnClickListener(v -> {
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }
            int progress = mSbBrightness.getProgress() + 1;
            // Example: with max 255 and progress 255, the step gives 256, which is rejected, so
            // the top of the bar is the limit.
            if (progress > mSbBrightness.getMax()) {
                return;
            }
            mSbBrightness.setProgress(progress);
            BrightnessUtils.setBrightness(mActivity, progress);
            // 同步亮度
            ReadSettingManager.getInstance().setBrightness(progress);
            mPageLoader.getmPageChangeListener().guanggao();
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Brightness is applied and saved only when the drag ends; onProgressChanged is empty,
            // so values passed during a drag are not applied.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                BrightnessUtils.setBrightness(mActivity, progress);
                // 同步亮度
                ReadSettingManager.getInstance().setBrightness(progress);
            }
        });
        // When checked, applies the brightness reported by BrightnessUtils.getScreenBrightness;
        // when unchecked, falls back to the seek bar value. Either way the mode is saved and an
        // event is recorded, including when the plus or minus buttons uncheck it.
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                BrightnessUtils.setBrightness(mActivity, BrightnessUtils.getScreenBrightness(mActivity));
            } else {
                BrightnessUtils.setBrightness(mActivity, mSbBrightness.getProgress());
            }
            // 保存亮度设置状态
            ReadSettingManager.getInstance().setAutoBrightness(isChecked);
            EventTool.pointCount("reader_light_system");
        });

        //字体大小调整
        mTvFontMinus.setOnClickListener(v -> {
            if (mCbFontDefault.isChecked()) {
                mCbFontDefault.setChecked(false);
            }
            // The displayed text is the source of the current size, not mTextSize. Integer.valueOf
            // throws NumberFormatException if the label is not a plain integer.
            int fontSize = Integer.valueOf(mTvFont.getText().toString()) - 1;
            // Example: at 10 the step gives 9, which is rejected, so 10 is the smallest size.
            if (fontSize < 10) {
                return;
            }
            mTvFont.setText(fontSize + "");
            mPageLoader.setTextSize(fontSize);
            mPageLoader.getmPageChangeListener().guanggao();
            EventTool.pointCount("cut_font");
        });
        mTvFontPlus.setOnClickListener(v -> {
            if (mCbFontDefault.isChecked()) {
                mCbFontDefault.setChecked(false);
            }

            int fontSize = Integer.valueOf(mTvFont.getText().toString()) + 1;
            // Example: at 40 the step gives 41, which is rejected, so 40 is the largest size.
            if (fontSize > 40) {
                return;
            }
            mTvFont.setText(fontSize + "");
            mPageLoader.setTextSize(fontSize);
            mPageLoader.getmPageChangeListener().guanggao();
            EventTool.pointCount("add_font");
        });
        // Only checking the box acts: it resets to DEFAULT_TEXT_SIZE. Unchecking, as the size
        // buttons do, changes nothing here.
        mCbFontDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTvFont.setText(ReadSettingManager.DEFAULT_TEXT_SIZE + "");
                mPageLoader.setTextSize(ReadSettingManager.DEFAULT_TEXT_SIZE);
                mPageLoader.getmPageChangeListener().guanggao();
            }
        });


        // Maps the checked radio id to a PageMode, and any other id to SIMULATION. A mode is
        // applied and logged as "fanye" plus the enum name, for example fanyeCOVER, only when
        // pageMode ends non-null.
        mRgPageMode.setOnCheckedChangeListener((group, checkedId) -> {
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
                case R.id.read_setting_rb_none:
                    pageMode = PageMode.NONE;
                    break;
                case R.id.read_setting_rb_scroll:
                    pageMode = PageMode.SCROLL;
                    EventTool.pointCount("sxfy");
                    SharedPreferences spst = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
                    // Reads isAdVip from the gdt_ad_info preferences, defaulting to 0, so any
                    // stored value other than 1 takes the branch below.
                    int isAdvip = spst.getInt("isAdVip", 0);
                    // 上下翻页仅对会员开放，非会员恢复原选项并提示开通
                    if (isAdvip != 1) {
                        mRbScroll.setChecked(false);
                        // Reselects the button recorded by initPageMode; pageMode is then set to
                        // null, so this call applies no mode itself.
                        mRgPageMode.check(checkId);

                        if (null != mUpDownClickListener) {
                            mUpDownClickListener.showOpenVipDialog();
                        }
                        pageMode = null;

                    }

                    break;
                default:
                    pageMode = PageMode.SIMULATION;
                    break;
            }
            if (pageMode != null) {
                EventTool.pointCount("fanye" + pageMode);
                mPageLoader.setPageMode(pageMode);
            }
        });
        // The clicked position is used directly as an index into PageStyle.values(), then the
        // loader is told to refresh the checked style.
        mPageStyleAdapter.setOnItemClickListener((view, position) -> {
            mPageLoader.setPageStyle(PageStyle.values()[position]);
            mPageLoader.setPageStyleCheck();
        });
        mAutoRead.setOnClickListener(onDoubleClickListener);
        read_tv_detail.setOnClickListener(clickListener);
        read_tv_download.setOnClickListener(clickListener);
        read_tv_more_setting.setOnClickListener(clickListener);

    }


    /**
     * super.show() comes first because on the first show it triggers onCreate, which binds
     * view_night. The night overlay is then shown or hidden on every show to match the current
     * setting.
     */
    @Override
    public void show() {
        super.show();

        if (ReadSettingManager.getInstance().isNightMode()){
            if (null != view_night){
                view_night.setVisibility(View.VISIBLE);
            }
        }else {
            if (null != view_night){
                view_night.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns false before the dialog has been created, because the checkbox is bound only in
     * onCreate.
     */
    public boolean isBrightFollowSystem() {
        if (null == mCbBrightnessAuto) {
            return false;
        } else {
            return mCbBrightnessAuto.isChecked();
        }
    }


    /**
     * Called by the page-mode listener when a scroll selection is refused.
     */
    public interface UpDownClickListener {
        void showOpenVipDialog();
    }

    /**
     * Gives each item a left and bottom gap of space, except that items at layout positions
     * divisible by 4 (0, 4, 8, and so on) get no left gap, as the first of each group of four.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 0;
            }
        }
    }
}
