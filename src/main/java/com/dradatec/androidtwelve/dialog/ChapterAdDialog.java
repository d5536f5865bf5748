/*
 * Shows a full-screen dialog between reader chapters that cannot be cancelled and that holds one
 * native ad, either a Facebook NativeAd placed by inflateAd or a MoPub ad placed by
 * inflateMopubAd. The ad sits above the next chapter's title and a continue button. The Activity
 * constructor builds and colours the views from ReadSettingManager's day or night page style, and
 * show() recolours them and installs the click handlers. A tap dismisses the dialog, empties both
 * ad containers, shows the loading spinner and walks the ad-source list from AdUtils through
 * startLoadChapterAd, which hands the next source to ChapterAdUtils. Each inflate method also
 * sizes a night-mode overlay to the ad's height.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.ui.widght.page.PageStyle;
import com.dradatec.androidtwelve.utils.ChapterAdUtils;
import com.dradatec.androidtwelve.utils.DensityUtil;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.ViewBinder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdDialog extends  Dialog {

    private final String TAG = ChapterAdDialog.class.getSimpleName();
    private TextView ad_time;
    private RelativeLayout centerAD;
    private int facebookADCount = 0;
    private RelativeLayout bannerView_cha;
    private LinearLayout adContainer;
    private ImageLoader imageLoader;
    private AdapterHelper adapterHelper;
    private NativeAd mNativeAd;
    private LinearLayout ad_root;
    ImageView adLoading;
    private TextView ad_zhengban;
    private TextView titleTextView;
    private TextView butie_author;
    private View banquan_left;
    private View banquan_right;
    private TextView chapterfree;
    private int mBgColor;
    private int mTextColor;
    private String link_url;
    private List<String> reader_chapter;
    /**
     * Called only from the click handler installed by MyCountDownTimer.onFinish;
     * setLoadChayeFullListener stores it.
     */
    private loadChayeFullListener mLoadChayeFullListener;
    private String type;
    private int chapterCount;
    private int chapterpagenum;
    private boolean showFullChaye = false;
    private com.mopub.nativeads.NativeAd.MoPubNativeEventListener moPubNativeEventListener;
    /**
     * Overlay shown over the ad in night mode and hidden in day mode, by resetBgColor and by the
     * layout listeners.
     */
    private LinearLayout dialog_zhezhao;
    private String nextChapterName;
    private NativeAdLayout nativeAdLayout;
    /**
     * Holds the most recently registered layout listener so the next inflateAd or inflateMopubAd
     * call can remove it before adding its own.
     */
    private ViewTreeObserver.OnGlobalLayoutListener zhezhaoLayoutListener;
    /**
     * Set only by the Activity constructor; the other two constructors neither set it nor bind any
     * view fields.
     */
    private Activity mContext;
    private CountDownTimer countDownTimer;

    /**
     * Builds all views at once, so setters such as setNextChapterName and the inflate methods can
     * be called before show().
     */
    public ChapterAdDialog(Activity context) {
        super(context, R.style.chapter_ad_dialog);
        this.mContext = context;
        initDialog(context);
    }

    /**
     * Only passes the theme to Dialog; no views are inflated and mContext stays null.
     */
    public ChapterAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChapterAdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Bound in initDialog to the same id, R.id.chapter_ad_container, that inflateAd later finds as
     * nativeAdLayout.
     */
    private NativeAdLayout adframeLayout;
    private LinearLayout adView;
    /**
     * Inflates the dialog layout, binds the views, sets the localised fixed texts, colours the
     * views for day or night, then makes the window full-screen and centred.
     */
    private void initDialog(Context context){
        View view=LayoutInflater.from(context).inflate(R.layout.chapter_ad_dialog,null);
        ad_root= view.findViewById(R.id.ad_root);
        ad_root.setBackgroundColor(mBgColor);
        adContainer=findViewById(R.id.banner_container);
        titleTextView = (TextView)view.findViewById(R.id.chapter_ad_title);
        butie_author = (TextView)view.findViewById(R.id.chapter_ad_banquan);
        banquan_left = view.findViewById(R.id.chapter_ad_banquan_left);
        banquan_right = view.findViewById(R.id.chapter_ad_banquan_right);
        chapterfree = (TextView) view.findViewById(R.id.chapter_ad_butie_author);
        bannerView_cha =  view.findViewById(R.id.bannerView_cha);
        ad_zhengban = (TextView) view.findViewById(R.id.chapter_ad_ad_zhengban);
        centerAD =  view.findViewById(R.id.center_ad);
        ad_time = (TextView) view.findViewById(R.id.chapter_ad_ad_time);
        adframeLayout = (NativeAdLayout) view.findViewById(R.id.chapter_ad_container);
        dialog_zhezhao = (LinearLayout) view.findViewById(R.id.dialog_zhezhao);
        ad_time.setText(Tools.convertToCurrentLanguage("继续阅读"));
        ad_zhengban.setText(Tools.convertToCurrentLanguage("所有章节免费，广告收入将用于补贴作者"));
        titleTextView.setText(Tools.convertToCurrentLanguage(nextChapterName));
        //更换dialog背景
        boolean isNight = ReadSettingManager.getInstance().isNightMode();
        PageStyle pageStyle = ReadSettingManager.getInstance().getPageStyle();

        // Once the content view is attached, findViewById on the dialog itself can resolve the
        // inflated ids, which the later methods rely on.
        setContentView(view);
        // Day mode takes both colours from the current page style and uses white text on the light
        // button background; night mode always uses PageStyle.NIGHT with #333333 text on the dark
        // background.
        if (!isNight){
            mBgColor = ContextCompat.getColor(mContext, pageStyle.getBgColor());
            mTextColor = ContextCompat.getColor(mContext, pageStyle.getFontColor());
            ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one);
            ad_time.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mBgColor = ContextCompat.getColor(mContext, PageStyle.NIGHT.getBgColor());
            mTextColor = ContextCompat.getColor(mContext, PageStyle.NIGHT.getFontColor());
            ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one_dark);
            ad_time.setTextColor(Color.parseColor("#333333"));
        }
        banquan_right.setBackgroundColor(mTextColor);
        banquan_left.setBackgroundColor(mTextColor);
        titleTextView.setTextColor(mTextColor);
        butie_author.setTextColor(mTextColor);
        // With both cancel paths off, the back key and outside taps do nothing, so the dialog
        // closes only through the dismiss() calls in the click handlers.
        setCancelable(false);//点击外部不可dismiss
        setCanceledOnTouchOutside(false);
        Window window=getWindow();
        window.setGravity(Gravity.CENTER);//设置窗口弹出位置
        window.setWindowAnimations(R.style.ad_dialogstyle);//添加弹出动画效果
        // Zero offsets with MATCH_PARENT width and height make the window cover the whole screen,
        // with the inflated root drawing the background.
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.x=0;
        layoutParams.y=0;
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Recomputes the day or night colours at show time, applies them to the root and the
     * chapterfree text as well, and toggles the overlay; any exception is logged and swallowed,
     * leaving whatever colours were already applied.
     */
    public void resetBgColor(){
        try{
            boolean isNight = ReadSettingManager.getInstance().isNightMode();
            PageStyle pageStyle = ReadSettingManager.getInstance().getPageStyle();
            if (!isNight){
                mBgColor = ContextCompat.getColor(mContext, pageStyle.getBgColor());
                mTextColor = ContextCompat.getColor(mContext, pageStyle.getFontColor());
                ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one);
                ad_time.setTextColor(Color.parseColor("#ffffff"));
                dialog_zhezhao.setVisibility(View.GONE);
            } else {
                mBgColor = ContextCompat.getColor(mContext, PageStyle.NIGHT.getBgColor());
                mTextColor = ContextCompat.getColor(mContext, PageStyle.NIGHT.getFontColor());
                ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one_dark);
                ad_time.setTextColor(Color.parseColor("#333333"));
                dialog_zhezhao.setVisibility(View.VISIBLE);
            }

            Log.i(TAG, "resetBgColor:模式  " + (isNight?"夜间":"日间  ") + mBgColor);
            ad_root.setBackgroundColor(mBgColor);
            banquan_right.setBackgroundColor(mTextColor);
            banquan_left.setBackgroundColor(mTextColor);
            titleTextView.setTextColor(mTextColor);
            butie_author.setTextColor(mTextColor);
            chapterfree.setTextColor(mTextColor);
        }catch (Exception e){
            Log.e(TAG, "resetBgColor: ",e );
        }
    }

    /**
     * Stores the name so changeLanage can convert it again later; the text set here is shown
     * without language conversion.
     */
    public void setNextChapterName(String chaptername){
        this.nextChapterName=chaptername;
        titleTextView.setText(chaptername);
    }

    /**
     * Detaches the NativeAd from any views it was registered with before, then builds a fresh ad
     * view in the Facebook container and hides the MoPub container so only one ad shows.
     */
    public void inflateAd(NativeAd nativeAd){
        nativeAd.unregisterView();
        adContainer=findViewById(R.id.banner_container);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.chapter_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
        // Inflated with attachToRoot false so the old children can be cleared before the new view
        // is added by hand.
        adView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.native_ad_layout_splash_chaye, nativeAdLayout, false);
        clearAdFrameLayout();
        nativeAdLayout.addView(adView);
        // Looked up through the dialog only after adView is attached to the layout.
        final LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

// Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the call-to-action button goes into the clickable list given to
        // registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        //对话框遮罩层
        if (zhezhaoLayoutListener != null) {
            nativeAdLayout.getViewTreeObserver().removeOnGlobalLayoutListener(zhezhaoLayoutListener);
        }
        // Runs on every layout pass, so the overlay follows the ad's current height and the
        // current night flag; for example, an ad laid out 600 px tall in night mode gives a
        // screen-wide overlay 600 px tall.
        zhezhaoLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int adHeight = nativeAdLayout.getHeight();
                if (ReadSettingManager.getInstance().isNightMode()){
                    ViewGroup.LayoutParams lps = dialog_zhezhao.getLayoutParams();
                    lps.width= DensityUtil.getScreenW(mContext);
                    lps.height = adHeight;
                    dialog_zhezhao.setLayoutParams(lps);
                    dialog_zhezhao.setVisibility(View.VISIBLE);

                    ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one_dark);
                    ad_time.setTextColor(Color.parseColor("#333333"));
                }else {
                    dialog_zhezhao.setVisibility(View.GONE);
                    ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one);
                    ad_time.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        };
        nativeAdLayout.getViewTreeObserver().addOnGlobalLayoutListener(zhezhaoLayoutListener);
    }
    /**
     * Empties the Facebook ad container so a repeated inflateAd shows only the newest ad view.
     */
    private void clearAdFrameLayout() {
        if (adframeLayout.getChildCount() > 0) {
            adframeLayout.removeAllViews();
        }
    }


    /**
     * Despite its name, it stores the value exactly as setType does.
     */
    public void getType(String type) {
        this.type=type;
    }
    public void setType(String type) {
        this.type=type;
    }
    /**
     * Looks the spinner up on each call, so it works even before adLoading has been assigned.
     */
    public void showLoading() {
        adLoading=findViewById(R.id.ad_loading);
        adLoading.setVisibility(View.VISIBLE);
    }
    public void closeLoading() {
        adLoading=findViewById(R.id.ad_loading);
        adLoading.setVisibility(View.GONE);
    }
    /**
     * Empties only the Facebook container; the MoPub banner_container keeps its children.
     */
    public void clearAd() {
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.chapter_ad_container);
        nativeAdLayout.removeAllViews();
    }
    /** * 切换语言时，页面数据的转换 */
    public void changeLanage(){
        // The null checks make this a no-op when the views were never bound, as with the two
        // non-Activity constructors.
        if (ad_time!=null && titleTextView!=null
                && chapterfree!=null
                && ad_zhengban!=null){
            ad_time.setText(Tools.convertToReadCurrentLanguage("继续阅读"));
            ad_zhengban.setText(Tools.convertToReadCurrentLanguage("所有章节免费，广告收入将用于补贴作者"));
            titleTextView.setText(Tools.convertToReadCurrentLanguage(nextChapterName));
        }
    }
    public void setLoadFullChaye(int chapterpagenum, int chapterCount){
        this.chapterCount=chapterCount;
        this.chapterpagenum=chapterpagenum;
    }

    /**
     * Callback fired by the continue-button handler that MyCountDownTimer.onFinish installs.
     */
    public interface loadChayeFullListener{
        void loadFullChaye();
    }

    /** * 设置加载章页监听 */
    public void setLoadChayeFullListener(loadChayeFullListener loadChayeFullListener){
        mLoadChayeFullListener= loadChayeFullListener;
    }

    /** *  章页Mopub广告 */
    public void inflateMopubAd(com.mopub.nativeads.NativeAd nativeAd){
        // Builds the MoPub view with a null convertView, so a new view is made from
        // mopub_native_ad_layout on each call.
        adContainer=findViewById(R.id.banner_container);
        adapterHelper = new AdapterHelper(mContext, 0,3);
        View adView = adapterHelper.getAdView(null, adContainer, nativeAd, new ViewBinder.Builder(R.layout.mopub_native_ad_layout).build());
        // Both callbacks are empty, so impressions and clicks cause no action in this dialog.
        moPubNativeEventListener = new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }
            @Override
            public void onClick(View view) {
            }
        };
        nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);
        // Hides the Facebook container and replaces whatever banner_container held, so only the
        // MoPub ad is visible.
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.chapter_ad_container);
        nativeAdLayout.setVisibility(View.GONE);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        // Same overlay scheme as in inflateAd, except that the overlay is sized to adContainer's
        // height.
        if (zhezhaoLayoutListener != null) {
            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(zhezhaoLayoutListener);
        }
        zhezhaoLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int adHeight = adContainer.getHeight();
                if (ReadSettingManager.getInstance().isNightMode()){
                    ViewGroup.LayoutParams lps = dialog_zhezhao.getLayoutParams();
                    lps.width= DensityUtil.getScreenW(mContext);
                    lps.height = adHeight;
                    dialog_zhezhao.setLayoutParams(lps);
                    dialog_zhezhao.setVisibility(View.VISIBLE);

                    ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one_dark);
                    ad_time.setTextColor(Color.parseColor("#333333"));
                }else {
                    dialog_zhezhao.setVisibility(View.GONE);
                    ad_time.setBackgroundResource(R.drawable.subscribe_text_back_one);
                    ad_time.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        };
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(zhezhaoLayoutListener);
    }



    private void startCountTimer() {
        SharedPreferences sp = mContext.getSharedPreferences("gdt_ad_info",Context.MODE_PRIVATE);
        // Reads the value in seconds from the gdt_ad_info preferences, default 3, and converts it
        // to milliseconds, e.g. 3 gives 3000.
        int ad_time_chaye = sp.getInt("reader_page_trycount",3) * 1000;
    }

    @Override
    public void show() {
        // The window must exist first; recolouring after super.show() lets a day/night switch made
        // while the dialog was hidden take effect.
        super.show();
        try {
            resetBgColor();
            ad_time.setClickable(true);
            ad_time.setText(Tools.convertToCurrentLanguage("继续阅读"));
            // The button and the dialog root get the same handler, so a tap on either closes the
            // dialog and starts the next ad load.
            ad_time.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The ad views are cleared right after dismiss so a stale ad is not shown when
                    // the dialog opens again.
                    dismiss();
                    if (dialog_zhezhao!=null){
                        if (dialog_zhezhao.getVisibility()==View.VISIBLE){
                            dialog_zhezhao.setVisibility(View.GONE);
                        }
                    }
                    showLoading();
                    if (adContainer!=null){
                        adContainer.removeAllViews();
                    }
                    if (nativeAdLayout!=null){
                        nativeAdLayout.removeAllViews();
                    }
                    // A fresh source list is fetched on each tap; if it is null or empty, the
                    // method stops after clearing and no ad is requested.
                    reader_chapter = AdUtils.getChapterPageAdQuDao();
                    if (reader_chapter == null || reader_chapter.size() ==0){
                        return;
                    }
                    startLoadChapterAd();
                }
            });

            ad_root.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    dismiss();
                    if (dialog_zhezhao!=null){
                        if (dialog_zhezhao.getVisibility()==View.VISIBLE){
                            dialog_zhezhao.setVisibility(View.GONE);
                        }
                    }
                    showLoading();
                    if (adContainer!=null){
                        adContainer.removeAllViews();
                    }
                    if (nativeAdLayout!=null){
                        nativeAdLayout.removeAllViews();
                    }
                    reader_chapter = AdUtils.getChapterPageAdQuDao();
                    if (reader_chapter == null || reader_chapter.size() ==0){
                        return;
                    }
                    startLoadChapterAd();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Count-down that labels the continue button with the seconds left and, on finish, installs a
     * one-shot handler that also loads the next ad and fires the full-chapter callback.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        //计时完毕时触发
        @Override
        public void onFinish() {
            ad_time.setClickable(true);
            ad_time.setText(Tools.convertToCurrentLanguage("继续阅读"));
            ad_time.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    dismiss();
                    if (dialog_zhezhao!=null){
                        if (dialog_zhezhao.getVisibility()==View.VISIBLE){
                            dialog_zhezhao.setVisibility(View.GONE);
                        }
                    }
                    showLoading();
                    if (adContainer!=null){
                        adContainer.removeAllViews();
                    }
                    if (nativeAdLayout!=null){
                        nativeAdLayout.removeAllViews();
                    }
                    reader_chapter = AdUtils.getChapterPageAdQuDao();
                    // Uses a guarded call instead of an early return, so the full-chapter callback
                    // below still runs when there are no ad sources.
                    if (reader_chapter != null && reader_chapter.size() != 0){
                        startLoadChapterAd();
                    }
                    // The handler detaches itself and clears the timer field, so the callback
                    // fires once per finished count-down.
                    ad_time.setOnClickListener(null);
                    countDownTimer=null;
                    if(mLoadChayeFullListener!=null){
                        mLoadChayeFullListener.loadFullChaye();
                    }
                }
            });
        }
        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 2999 ms left shows (2).
            ad_time.setText(Tools.convertToCurrentLanguage("继续阅读("+millisUntilFinished / 1000+")"));
        }
    }



    /**
     * Consumes the head of reader_chapter: an ad-VIP flag of 1 stops everything, and a known
     * source whose interval has elapsed since its last recorded time is loaded with the rest of
     * the list handed over. Otherwise the source is dropped and the method recurses on the next
     * one. With time 30000, last time 1000 and interval 60000, 29000 is not greater than 60000, so
     * that source is skipped. A head that matches neither name ends the walk.
     */
    private void startLoadChapterAd() {
        try {
            SharedPreferences spAD = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            int activeType = spAD.getInt("isAdVip", 0);
            if (activeType == 1) {
                return;
            }
            SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("readpage_ad_notes", Context.MODE_PRIVATE);
            // This check also ends the recursion once every source has been removed.
            if (reader_chapter == null || reader_chapter.size() == 0) {
                return;
            }
            //章头或章页 设置轮播
            if (reader_chapter.get(0).equals("facebook_native")) {
                Long facebook_native_time = sp.getLong("facebook_native_time", 0);
                Long facebook_native_ad_time_interval = sp.getLong("facebook_native_ad_time_interval", 0);

                // With the defaults of 0 for both time and interval, any positive current time
                // passes, so a source with no saved record is always loaded.
                if (System.currentTimeMillis() - facebook_native_time> facebook_native_ad_time_interval){
                    // The head is removed before the handover, so ChapterAdUtils receives only the
                    // sources after it.
                    reader_chapter.remove(0);
                    ChapterAdUtils.getInstance().setReaderChapter(reader_chapter);
                    ChapterAdUtils.getInstance().loadNativeAd(mContext);
                } else {
                    reader_chapter.remove(0);
                    startLoadChapterAd();
                }


            } else if (reader_chapter.get(0).equals("mopub_native")) {

                Long mopub_native_time = sp.getLong("mopub_native_time", 0);
                Long mopub_native_ad_time_interval = sp.getLong("mopub_native_ad_time_interval", 0);

                if (System.currentTimeMillis() - mopub_native_time > mopub_native_ad_time_interval){
                    reader_chapter.remove(0);
                    ChapterAdUtils.getInstance().setReaderChapter(reader_chapter);
                    ChapterAdUtils.getInstance().loadMopubNativeAd(mContext);
                } else {
                    reader_chapter.remove(0);
                    startLoadChapterAd();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
