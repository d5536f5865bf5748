/*
 * Fetches the home screen's remote data through Retrofit services wrapped as RxJava Singles,
 * registers each subscription with RxPresenter's addDisposable, and passes results to the attached
 * HomeView.View through mView. Ad settings from getadvertises are flattened by saveAdData into
 * SharedPreferences files and static Constant fields, where the rest of the app reads them. Popup
 * handling runs in two steps that share data: getPopWindowConfig stores each popup type's title
 * and cycle in the database and the global limits in "pop_config_file", and getPopWindoInfo then
 * filters those records with popWindowTimeJudge, sends the eligible types and applies the daily
 * count and interval limits to the reply. The remaining methods cover version and offline-version
 * checks (the latter signed by getSign with two MD5 rounds over sorted parameters), invitations, a
 * once-per-day VIP renewal message, a one-time install activation and a book lookup cached in
 * ACache.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.Advertises;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.InviteResult;
import com.dradatec.androidtwelve.entity.InvitedStatusBean;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.MoneyStatus;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.entity.VersionEntity;
import com.dradatec.androidtwelve.entity.db.PopWindow;
import com.dradatec.androidtwelve.entity.popupWindowEntity;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.bean.CheckVersionBean;
import com.dradatec.androidtwelve.service.RequestVipService;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.HomeView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.MD5;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.dradatec.androidtwelve.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends RxPresenter<HomeView.View> implements HomeView.Presenter{

    /**
     * Comma-terminated list of the popup types that passed the cycle check. It is reset to "" on
     * every getPopWindoInfo call and read again inside that call's response handler. Because it is
     * a field and not a local, a call made while an earlier response is still pending replaces the
     * list that the earlier handler will read.
     */
    String types = "";


    @Override
    public void getadvertises(){
        // The side effect sits in doOnSuccess, ahead of the compose, so saveAdData runs as part of
        // the request chain and the subscriber itself does nothing with the result. Anything
        // saveAdData throws outside its own try block turns the Single into an error, which is
        // only printed.
        addDisposable(RetrofitWithGsonHelper.getService().getadvertises()
                .doOnSuccess(new Consumer<Advertises>() {
                    @Override
                    public void accept(Advertises bookEntity) throws Exception {
                        saveAdData(bookEntity);
                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(advertises -> {}, throwable -> throwable.printStackTrace()));
    }

    /**
     * The doOnSuccess step does nothing; the status object goes straight to the view. The success
     * handler calls mView without checking it, so it relies on a view still being attached when
     * the response arrives.
     */
    public void getMoneyStatus(){
        addDisposable(RetrofitWithGsonHelper.getService().getMoneyStatus().doOnSuccess(new Consumer<MoneyStatus>() {
            @Override
            public void accept(MoneyStatus bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(new Consumer<MoneyStatus>() {
            @Override
            public void accept(MoneyStatus status) throws Exception {
                mView.getMoneyStatusSuccess(status);
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
    }

    /**
     * Persists an ad response only when it is non-null with status 1; any other status is ignored.
     * Nearly all values are staged on the "gdt_ad_info" editor inside one try block, and the
     * commit sits after the catch. If a nested section such as getData().getSplah() is null, the
     * NullPointerException stops the remaining puts, but everything staged before it is still
     * committed. Keys are therefore written in source order, and moving a put changes what
     * survives a partial response.
     */
    public void saveAdData(final Advertises lis) {
        if(lis!=null && lis.getStatus()==1){
            SharedPreferences adSp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor adEditor = adSp.edit();

            try {
                // Replaces the shared MyApplication.messagetips list only when the server sent a
                // tips map: a null map keeps the old tips, and an empty map clears them. Only the
                // map's values are kept, in the map's iteration order; its keys are dropped.
                if(lis.getData().getMessage_tips()!=null){
                    MyApplication.messagetips.clear();
                    Map<String,String> map=lis.getData().getMessage_tips();
                    for(String ms:map.values()){
                        MyApplication.messagetips.add(ms);
                    }
                }

                // isShowSubscribe and isAdVip are read from the top level of the response, and the
                // rest from its data section. A null data section already fails at the tips check
                // above, and in that case nothing at all is staged.
                adEditor.putInt("isShowSubscribe", lis.getIsShowSubscribe());
                adEditor.putString("link_urls",lis.getData().getLink_urls());
                adEditor.putInt("ad_page_number", lis.getData().getAd_page_number());
                adEditor.putInt("adview_ad_number", lis.getData().getAdview_ad_number());
                adEditor.putInt("gdt_ad_number", lis.getData().getGdt_ad_number());
                adEditor.putInt("isAdVip",lis.getIsAdVip());
                adEditor.putInt("fill_chapter_number",lis.getData().getFill_chapter_number());
                adEditor.putInt("fill_page_number",lis.getData().getFill_page_number());
                // Each page section contributes its main ad id here. Some of these ids are stored
                // again under other keys further down: the book detail id also as
                // "bookdetail_adid" and "bookdetail_google_native", and the reader banner id also
                // as "reader_banner_google_id". Once the save gets past both puts, both keys hold
                // the same value.
                adEditor.putString("sp_ad_id", lis.getData().getSplah().getAdid());
                adEditor.putString("shelf_ad_id", lis.getData().getShelf_banner().getAdid());
                adEditor.putString("bookdetail_ad_id", lis.getData().getBook_detail_adid().getAdid());
                adEditor.putString("reader_ad_id", lis.getData().getReader_banner().getAdid());
                adEditor.putString("class_ad_id", lis.getData().getClass_page().getAdid());
                adEditor.putString("reader_adid", lis.getData().getReader_video().getReader_adid());
                adEditor.putString("reader_btnname", lis.getData().getReader_video().getBtnname2());
                adEditor.putString("reader_video_link_url", lis.getData().getReader_video().getLink_url());
                adEditor.putString("reward_guize", lis.getData().getReader_video().getGuize());
                adEditor.putString("reward_sucess", lis.getData().getReader_video().getReward_sucess());
                adEditor.putString("reader_chaye", lis.getData().getReader_page().getAdid());
                adEditor.putString("reader_chapter", lis.getData().getChapter_end().getAdid());
                adEditor.putString("person_banner", lis.getData().getPerson().getAdid());
                adEditor.putString("full_chaye", lis.getData().getFull_page().getAdid());
                adEditor.putString("web_video", lis.getData().getWeb_video().getWeb_adid());
                adEditor.putInt("toolbar_no_ad", lis.getData().getShow_ad_switch());
                // exit_app_set is a top-level section with two branches, getNan and getNv, each
                // giving an image and a link. A null branch stops the save here, after all the
                // page ad ids above have been staged.
                adEditor.putString("exit_app_set_nan_img", lis.getExit_app_set().getNan().getImg());
                adEditor.putString("exit_app_set_nan_link", lis.getExit_app_set().getNan().getLink());
                adEditor.putString("exit_app_set_nv_img", lis.getExit_app_set().getNv().getImg());
                adEditor.putString("exit_app_set_nv_link", lis.getExit_app_set().getNv().getLink());
                // chapter_end supplies both its id, staged earlier as "reader_chapter", and these
                // two switch values.
                adEditor.putInt("chapter_end_switch_ad", lis.getData().getChapter_end().getAd_switch());
                adEditor.putInt("chapter_end_switch_video", lis.getData().getChapter_end().getVideo_switch());

                adEditor.putString("reader_page_facebookvideoid", lis.getData().getReader_page().getFacebookvideoid());
                adEditor.putString("reader_page_facebookidnativeid", lis.getData().getReader_page().getFacebookidnativeid());
                adEditor.putString("reader_page_facebookidnativeid2", lis.getData().getReader_page().getFacebookidnativeid2());
                adEditor.putString("reader_page_facebookidnativeid3", lis.getData().getReader_page().getFacebookidnativeid3());
                adEditor.putString("reader_page_mopubidnativeid", lis.getData().getReader_page().getMopubidnativeid());
                adEditor.putString("reader_page_mintegralidnativeid", lis.getData().getReader_page().getMintegralidnativeid());

                adEditor.putInt("reader_page_trycount", lis.getData().getReader_page().getTrycount());
                adEditor.putInt("reader_page_rule_type", lis.getData().getReader_page().getRule_type());
                // This is the only boolean written to "gdt_ad_info"; every other value is an int,
                // long or string. Readers must use getBoolean for this key, because
                // SharedPreferences throws ClassCastException when a key is read as a different
                // type than it was stored.
                adEditor.putBoolean("reader_page_showaddialog", lis.getData().getReader_page().isShowAdDialog());
                adEditor.putInt("reader_page_admob_native", lis.getData().getReader_page().getAdmob_native_ad());
                adEditor.putInt("reader_page_facebook_native", lis.getData().getReader_page().getFacebook_native_ad());
                adEditor.putInt("reader_page_mopub_native", lis.getData().getReader_page().getMopub_native_ad());
                adEditor.putInt("reader_page_mintegral_native", lis.getData().getReader_page().getMintegral_native_ad());
                adEditor.putInt("reader_page_baidu_native", lis.getData().getReader_page().getBaidu_ad());
                adEditor.putString("reader_page_google_native", lis.getData().getReader_page().getGoogle_native());



                adEditor.putInt("shelf_banner_mintegral", lis.getData().getShelf_banner().getMintegral_ad());
                adEditor.putString("shelf_mintegral_native", lis.getData().getShelf_banner().getShelf_mintegral_native());
                adEditor.putString("shelf_facebook_native", lis.getData().getShelf_banner().getFacebooknativeid());

                adEditor.putString("shelf_banner_facebookid", lis.getData().getShelf_banner().getFacebookid());
                adEditor.putString("shelf_banner_mopubid", lis.getData().getShelf_banner().getMopubid());
                adEditor.putString("shelf_google_native", lis.getData().getShelf_banner().getGoogle_native());
                adEditor.putInt("shelf_banner_facebook_native", lis.getData().getShelf_banner().getFacebook_native_ad());
                adEditor.putInt("shelf_banner_facebook", lis.getData().getShelf_banner().getFacebook_ad());
                // shelf_fb_time is the only long written through adEditor, so it must be read with
                // getLong; reading it with getInt throws ClassCastException.
                adEditor.putLong("shelf_fb_time", lis.getData().getShelf_banner().getFb_time());
                adEditor.putInt("shelf_banner_mopub", lis.getData().getShelf_banner().getMopub_ad());
                adEditor.putInt("shelf_banner_google", lis.getData().getShelf_banner().getGoogle_ad());
                adEditor.putInt("shelf_banner_rule_type", lis.getData().getShelf_banner().getRule_type());
                adEditor.putInt("shelf_banner_baidu", lis.getData().getShelf_banner().getBaidu_ad());

                adEditor.putInt("reader_banner_mintegral", lis.getData().getReader_banner().getMintegral_ad());
                adEditor.putString("reader_banner_mintegralid", lis.getData().getReader_banner().getMintegral_id());
                adEditor.putString("reader_banner_facebooknativeid", lis.getData().getReader_banner().getFacebooknativeid());
                adEditor.putString("reader_banner_facebookid1", lis.getData().getReader_banner().getFacebookid1());
                adEditor.putString("reader_banner_facebookid2", lis.getData().getReader_banner().getFacebookid2());
                adEditor.putString("reader_banner_facebookid3", lis.getData().getReader_banner().getFacebookid3());
                adEditor.putInt("reader_banner_facebook_native", lis.getData().getReader_banner().getFacebook_native_ad());
                adEditor.putInt("reader_banner_facebook", lis.getData().getReader_banner().getFacebook_ad());
                adEditor.putInt("reader_banner_google", lis.getData().getReader_banner().getGoogle_ad());
                adEditor.putString("reader_banner_google_id", lis.getData().getReader_banner().getAdid());
                adEditor.putInt("reader_banner_rule_type", lis.getData().getReader_banner().getRule_type());
                adEditor.putString("reader_banner_mopubid", lis.getData().getReader_banner().getMopubid());
                adEditor.putInt("reader_banner_mopub", lis.getData().getReader_banner().getMopub_ad());
                adEditor.putInt("reader_banner_baidu", lis.getData().getReader_banner().getBaidu_ad());
                adEditor.putString("reader_banner_unityid", lis.getData().getReader_banner().getUnityid());
                adEditor.putString("reader_banner_unity_pl", lis.getData().getReader_banner().getUnity_pl());
                adEditor.putInt("reader_banner_unity", lis.getData().getReader_banner().getUnity_percent());

                // full_page and full_page_back write the same set of fields under the "fullpage_"
                // and "fullpage_back_" prefixes. The back section also stores its main id in that
                // block, whereas full_page's main id was already staged above as "full_chaye".
                adEditor.putString("fullpage_facebookid1", lis.getData().getFull_page().getFacebookid1());
                adEditor.putString("fullpage_facebookid2", lis.getData().getFull_page().getFacebookid2());
                adEditor.putString("fullpage_facebookid3", lis.getData().getFull_page().getFacebookid3());
                adEditor.putString("fullpage_mopubid", lis.getData().getFull_page().getMopubid());
                adEditor.putString("fullpage_mintegralid", lis.getData().getFull_page().getMintegralid());
                adEditor.putInt("fullpage_mopub", lis.getData().getFull_page().getMopub_ad());
                adEditor.putInt("fullpage_mintegral", lis.getData().getFull_page().getMintegral_ad());
                adEditor.putInt("fullpage_facebook", lis.getData().getFull_page().getFacebook_ad());
                adEditor.putInt("fullpage_google", lis.getData().getFull_page().getGoogle_ad());
                adEditor.putInt("fullpage_rule_type", lis.getData().getFull_page().getRule_type());
                adEditor.putInt("fullpage_time", lis.getData().getFull_page().getTime());
                adEditor.putInt("fullpage_baidu", lis.getData().getFull_page().getBaidu_ad());



                adEditor.putString("fullpage_back_adid", lis.getData().getFull_page_back().getAdid());
                adEditor.putString("fullpage_back_facebookid1", lis.getData().getFull_page_back().getFacebookid1());
                adEditor.putString("fullpage_back_facebookid2", lis.getData().getFull_page_back().getFacebookid2());
                adEditor.putString("fullpage_back_facebookid3", lis.getData().getFull_page_back().getFacebookid3());
                adEditor.putString("fullpage_back_mopubid", lis.getData().getFull_page_back().getMopubid());
                adEditor.putString("fullpage_back_mintegralid", lis.getData().getFull_page_back().getMintegralid());
                adEditor.putInt("fullpage_back_mopub", lis.getData().getFull_page_back().getMopub_ad());
                adEditor.putInt("fullpage_back_mintegral", lis.getData().getFull_page_back().getMintegral_ad());
                adEditor.putInt("fullpage_back_facebook", lis.getData().getFull_page_back().getFacebook_ad());
                adEditor.putInt("fullpage_back_google", lis.getData().getFull_page_back().getGoogle_ad());
                adEditor.putInt("fullpage_back_rule_type", lis.getData().getFull_page_back().getRule_type());
                adEditor.putInt("fullpage_back_time", lis.getData().getFull_page_back().getTime());
                adEditor.putInt("fullpage_back_baidu", lis.getData().getFull_page_back().getBaidu_ad());

                // The splash section adds its remaining fields here; its main id was staged
                // earlier as "sp_ad_id".
                adEditor.putString("splash_mopubid", lis.getData().getSplah().getMopubid());
                adEditor.putInt("splash_google", lis.getData().getSplah().getGoogle_ad());
                adEditor.putInt("splash_mopub", lis.getData().getSplah().getMopub_ad());
                adEditor.putString("splash_mintegralid", lis.getData().getSplah().getMintegralid());
                adEditor.putInt("splash_mintegral", lis.getData().getSplah().getMintegral_ad());
                adEditor.putInt("splash_rule_type", lis.getData().getSplah().getRule_type());
                adEditor.putInt("splash_baidu", lis.getData().getSplah().getBaidu_ad());

                // These five intervals go to a separate file, "readpage_ad_notes", through their
                // own editor. Each put is followed by apply() on that editor, and apply writes
                // every change pending on it, so once the last call runs all five values have been
                // applied. They take effect here, without waiting for adEditor's commit, and they
                // stay even if a later put in this try throws.
                SharedPreferences adReadPageSp = MyApplication.getMyApplication().getSharedPreferences("readpage_ad_notes", Context.MODE_PRIVATE);
                SharedPreferences.Editor adReadPageEditor = adReadPageSp.edit();

                adReadPageEditor.putLong("admob_native_ad_time_interval",lis.getData().getReader_page().getAdmob_native_ad_time_interval()).apply();
                adReadPageEditor.putLong("facebook_native_ad_time_interval",lis.getData().getReader_page().getFacebook_native_ad_time_interval()).apply();
                adReadPageEditor.putLong("mopub_native_ad_time_interval",lis.getData().getReader_page().getMopub_native_ad_time_interval()).apply();
                adReadPageEditor.putLong("mintegral_native_ad_time_interval",lis.getData().getReader_page().getMintegral_native_ad_time_interval()).apply();
                adReadPageEditor.putLong("baidu_native_ad_time_interval",lis.getData().getReader_page().getBaidu_native_ad_time_interval()).apply();

                // taskcenter, taskcenter_back and taskcenter_fullscreen are three separate
                // sections, each written under its own key prefix.
                adEditor.putString("taskcenter_adid",lis.getData().getTaskcenter().getAdid());
                adEditor.putString("taskcenter_facebookid",lis.getData().getTaskcenter().getFacebookid());
                adEditor.putString("taskcenter_mopubid",lis.getData().getTaskcenter().getMopubid());
                adEditor.putInt("taskcenter_google",lis.getData().getTaskcenter().getGoogle_ad());
                adEditor.putInt("taskcenter_mopub",lis.getData().getTaskcenter().getMopub_ad());
                adEditor.putInt("taskcenter_facebook",lis.getData().getTaskcenter().getFacebook_ad());
                adEditor.putInt("taskcenter_rule_type",lis.getData().getTaskcenter().getRule_type());


                // reader_video_google takes getReader_adid_ad, and web_video_google below takes
                // getWeb_adid_ad. For these two sections the key name and the getter name differ,
                // so search by key when tracing a value.
                adEditor.putString("reader_video_mopubid",lis.getData().getReader_video().getMopubid());
                adEditor.putString("reader_video_mintegralid",lis.getData().getReader_video().getMintegralid());
                adEditor.putInt("reader_video_mopub",lis.getData().getReader_video().getMopub_ad());
                adEditor.putInt("reader_video_google",lis.getData().getReader_video().getReader_adid_ad());
                adEditor.putInt("reader_video_mintegral",lis.getData().getReader_video().getMintegral_ad());
                adEditor.putInt("reader_video_baidu",lis.getData().getReader_video().getBaidu_ad());
                adEditor.putInt("reader_video_rule_type",lis.getData().getReader_video().getRule_type());
                adEditor.putInt("reader_video_reward_type",lis.getData().getReader_video().getReward_type());


                adEditor.putString("web_video_mopubid",lis.getData().getWeb_video().getMopubid());
                adEditor.putString("web_video_mintegralid",lis.getData().getWeb_video().getMintegralid());
                adEditor.putInt("web_video_mopub",lis.getData().getWeb_video().getMopub_ad());
                adEditor.putInt("web_video_google",lis.getData().getWeb_video().getWeb_adid_ad());
                adEditor.putInt("web_video_mintegral",lis.getData().getWeb_video().getMintegral_ad());
                adEditor.putInt("web_video_baidu",lis.getData().getWeb_video().getBaidu_ad());
                adEditor.putInt("web_video_rule_type",lis.getData().getWeb_video().getRule_type());
                adEditor.putInt("web_video_reward_type",lis.getData().getWeb_video().getReward_type());

                // The app_wall section contributes a single id.
                adEditor.putString("app_wall_id",lis.getData().getApp_wall().getWallid());

                adEditor.putString("bookdetail_adid", lis.getData().getBook_detail_adid().getAdid());
                adEditor.putString("bookdetail_facebookid", lis.getData().getBook_detail_adid().getFacebookid());
                adEditor.putString("bookdetail_mopubid", lis.getData().getBook_detail_adid().getMopubid());
                adEditor.putInt("bookdetail_google", lis.getData().getBook_detail_adid().getGoogle_ad());
                adEditor.putInt("bookdetail_mopub", lis.getData().getBook_detail_adid().getMopub_ad());
                adEditor.putInt("bookdetail_facebook", lis.getData().getBook_detail_adid().getFacebook_ad());
                adEditor.putInt("bookdetail_rule_type", lis.getData().getBook_detail_adid().getRule_type());


                // bookdetail_google_native repeats getAdid, the same value already staged as
                // "bookdetail_ad_id" and "bookdetail_adid". The four native ids and four numbers
                // here follow the same layout as the bookstore_boy and bookstore_girl blocks
                // below. Those blocks each add their own rule-type key, whereas book detail's rule
                // type was staged above as "bookdetail_rule_type".
                adEditor.putString("bookdetail_facebook_native",lis.getData().getBook_detail_adid().getFacebook_native());
                adEditor.putString("bookdetail_google_native",lis.getData().getBook_detail_adid().getAdid());
                adEditor.putString("bookdetail_mopub_native",lis.getData().getBook_detail_adid().getMopub_native());
                adEditor.putString("bookdetail_mintegral_native",lis.getData().getBook_detail_adid().getMintegral_native());

                adEditor.putInt("bookdetail_native_retio_facebook",lis.getData().getBook_detail_adid().getFacebook_native_ad());
                adEditor.putInt("bookdetail_native_retio_google",lis.getData().getBook_detail_adid().getGoogle_antive_ad());
                adEditor.putInt("bookdetail_native_retio_mopub",lis.getData().getBook_detail_adid().getMopub_native_ad());
                adEditor.putInt("bookdetail_native_retio_mintegral",lis.getData().getBook_detail_adid().getMintegral_native_ad());


                // bookstore_boy and bookstore_girl are written with identical field sets, and
                // their key names differ only in the prefix.
                adEditor.putInt("bookstore_boy_native_retio_rule_type",lis.getData().getBookstore_boy().getRule_type());

                adEditor.putString("bookstore_boy_facebook_native",lis.getData().getBookstore_boy().getFacebook_native());
                adEditor.putString("bookstore_boy_google_native",lis.getData().getBookstore_boy().getGoogle_native());
                adEditor.putString("bookstore_boy_mopub_native",lis.getData().getBookstore_boy().getMopub_native());
                adEditor.putString("bookstore_boy_mintegral_native",lis.getData().getBookstore_boy().getMintegral_native());
                adEditor.putInt("bookstore_boy_native_retio_facebook",lis.getData().getBookstore_boy().getFacebook_native_ad());
                adEditor.putInt("bookstore_boy_native_retio_google",lis.getData().getBookstore_boy().getGoogle_antive_ad());
                adEditor.putInt("bookstore_boy_native_retio_mopub",lis.getData().getBookstore_boy().getMopub_native_ad());
                adEditor.putInt("bookstore_boy_native_retio_mintegral",lis.getData().getBookstore_boy().getMintegral_native_ad());


                adEditor.putInt("bookstore_girl_native_retio_rule_type",lis.getData().getBookstore_girl().getRule_type());

                adEditor.putString("bookstore_girl_facebook_native",lis.getData().getBookstore_girl().getFacebook_native());
                adEditor.putString("bookstore_girl_google_native",lis.getData().getBookstore_girl().getGoogle_native());
                adEditor.putString("bookstore_girl_mopub_native",lis.getData().getBookstore_girl().getMopub_native());
                adEditor.putString("bookstore_girl_mintegral_native",lis.getData().getBookstore_girl().getMintegral_native());
                adEditor.putInt("bookstore_girl_native_retio_facebook",lis.getData().getBookstore_girl().getFacebook_native_ad());
                adEditor.putInt("bookstore_girl_native_retio_google",lis.getData().getBookstore_girl().getGoogle_antive_ad());
                adEditor.putInt("bookstore_girl_native_retio_mopub",lis.getData().getBookstore_girl().getMopub_native_ad());
                adEditor.putInt("bookstore_girl_native_retio_mintegral",lis.getData().getBookstore_girl().getMintegral_native_ad());

                adEditor.putString("taskcenter_back_adid",lis.getData().getTaskcenter_back().getAdid());
                adEditor.putString("taskcenter_back_facebookid",lis.getData().getTaskcenter_back().getFacebookid());
                adEditor.putString("taskcenter_back_mopubid",lis.getData().getTaskcenter_back().getMopubid());
                adEditor.putString("taskcenter_back_mintegralid",lis.getData().getTaskcenter_back().getMintegralid());
                adEditor.putInt("taskcenter_back_mopub",lis.getData().getTaskcenter_back().getMopub_ad());
                adEditor.putInt("taskcenter_back_mintegral",lis.getData().getTaskcenter_back().getMintegral_ad());
                adEditor.putInt("taskcenter_back_facebook",lis.getData().getTaskcenter_back().getFacebook_ad());
                adEditor.putInt("taskcenter_back_google",lis.getData().getTaskcenter_back().getGoogle_ad());
                adEditor.putInt("taskcenter_back_rule_type",lis.getData().getTaskcenter_back().getRule_type());
                adEditor.putInt("taskcenter_back_time",lis.getData().getTaskcenter_back().getTime());


                // The three sections unlockrewardvideo, taskcenterrewardvideo and unlockfullscreen
                // are stored under the prefixes "reader_video_reward_", "web_video_reward_" and
                // "reader_fullpage_reward_". The first prefix also begins
                // "reader_video_reward_type", which is staged above from the reader_video section.
                // None of the current names collide, but a field here stored with the suffix
                // "type" would overwrite that key.
                adEditor.putString("reader_video_reward_unity_pl",lis.getData().getUnlockrewardvideo().getUnity_pl());
                adEditor.putInt("reader_video_reward_rule_type",lis.getData().getUnlockrewardvideo().getRule_type());
                adEditor.putInt("reader_video_reward_unity",lis.getData().getUnlockrewardvideo().getUnity_percent());
                adEditor.putString("reader_video_reward_unity_id",lis.getData().getUnlockrewardvideo().getUnityid());
                adEditor.putInt("reader_video_reward_mopub",lis.getData().getUnlockrewardvideo().getMopub_percent());
                adEditor.putString("reader_video_reward_mopub_id",lis.getData().getUnlockrewardvideo().getMopubid());
                adEditor.putInt("reader_video_reward_mintegral",lis.getData().getUnlockrewardvideo().getMin_percent());
                adEditor.putString("reader_video_reward_mintegral_id",lis.getData().getUnlockrewardvideo().getMinid());


                adEditor.putString("web_video_reward_unity_pl",lis.getData().getTaskcenterrewardvideo().getUnity_pl());
                adEditor.putInt("web_video_reward_rule_type",lis.getData().getTaskcenterrewardvideo().getRule_type());
                adEditor.putInt("web_video_reward_unity",lis.getData().getTaskcenterrewardvideo().getUnity_percent());
                adEditor.putString("web_video_reward_unity_id",lis.getData().getTaskcenterrewardvideo().getUnityid());
                adEditor.putInt("web_video_reward_mopub",lis.getData().getTaskcenterrewardvideo().getMopub_percent());
                adEditor.putString("web_video_reward_mopub_id",lis.getData().getTaskcenterrewardvideo().getMopubid());
                adEditor.putInt("web_video_reward_mintegral",lis.getData().getTaskcenterrewardvideo().getMin_percent());
                adEditor.putString("web_video_reward_mintegral_id",lis.getData().getTaskcenterrewardvideo().getMinid());
                adEditor.putString("web_video_reward_google_id",lis.getData().getTaskcenterrewardvideo().getGoogle_id());
                adEditor.putInt("web_video_reward_google",lis.getData().getTaskcenterrewardvideo().getGoogle_percent());


                // unlockfullscreen is the only one of these sections with a separate id and number
                // of each kind written here. Its rule type is staged first, so a null section
                // fails before any "reader_fullpage_reward_" key is stored.
                adEditor.putInt("reader_fullpage_reward_rule_type",lis.getData().getUnlockfullscreen().getRule_type());
                adEditor.putInt("reader_fullpage_reward_unity",lis.getData().getUnlockfullscreen().getUnity_percent());
                adEditor.putString("reader_fullpage_reward_unity_id",lis.getData().getUnlockfullscreen().getUnityid());
                adEditor.putString("reader_fullpage_reward_unity_pl",lis.getData().getUnlockfullscreen().getUnity_pl());
                adEditor.putInt("reader_fullpage_reward_mopub",lis.getData().getUnlockfullscreen().getMopub_percent());
                adEditor.putString("reader_fullpage_reward_mopub_id",lis.getData().getUnlockfullscreen().getMopubid());

                adEditor.putInt("reader_fullpage_reward_facebook",lis.getData().getUnlockfullscreen().getFb_percent());
                adEditor.putString("reader_fullpage_reward_facebook_id",lis.getData().getUnlockfullscreen().getFacebookid());
                adEditor.putInt("reader_fullpage_reward_mintegral",lis.getData().getUnlockfullscreen().getMin_percent());
                adEditor.putString("reader_fullpage_reward_mintegral_id",lis.getData().getUnlockfullscreen().getMinid());
                adEditor.putInt("reader_fullpage_reward_google",lis.getData().getUnlockfullscreen().getGoogle_percent());
                adEditor.putString("reader_fullpage_reward_google_id",lis.getData().getUnlockfullscreen().getGoogle_id());




                // These six counts are staged for the file and also copied into static Constant
                // fields: CUR_NUM, CUR_NUM_NV, once_num, once_num_nv, chaye_num and two_num. Code
                // reading Constant therefore sees the new values at once in this process, before
                // the commit and even if a later put fails. A failure before this point leaves the
                // Constant fields at their previous values.
                adEditor.putInt("readeredchapternum_nan",lis.getData().getReaderedchapternum_nan());
                Constant.CUR_NUM = lis.getData().getReaderedchapternum_nan();
                adEditor.putInt("readeredchapternum_nv",lis.getData().getReaderedchapternum_nv());
                Constant.CUR_NUM_NV = lis.getData().getReaderedchapternum_nv();
                adEditor.putInt("unlockchapternum_nan",lis.getData().getUnlockchapternum_nan());
                Constant.once_num = lis.getData().getUnlockchapternum_nan();
                adEditor.putInt("unlockchapternum_nv",lis.getData().getUnlockchapternum_nv());
                Constant.once_num_nv = lis.getData().getUnlockchapternum_nv();
                adEditor.putInt("startrewardvideonum",lis.getData().getStartrewardvideonum());
                Constant.chaye_num = lis.getData().getStartrewardvideonum();
                adEditor.putInt("videounlocknum",lis.getData().getVideounlocknum());
                Constant.two_num = lis.getData().getVideounlocknum();


                // These two values belong to the reader banner section but are written here, after
                // the Constant updates. A failure anywhere above loses them, even when the other
                // reader banner keys were staged.
                adEditor.putString("reader_banner_cloud_mobi_id",lis.getData().getReader_banner().getCloud_mobi_id());
                adEditor.putInt("reader_banner_cloud",lis.getData().getReader_banner().getCloud_mobi_percent());


                // index_icon, bookdetail_fullscreen and taskcenter_fullscreen share a layout: an
                // id, a "_pl" string, a number, a second id and number, and a rule type. The first
                // two sections end with a time value, while taskcenter_fullscreen ends with a
                // google id and number instead.
                adEditor.putString("index_icon_unity_id",lis.getData().getIndex_icon().getUnityid());
                adEditor.putString("index_icon_unity_pl",lis.getData().getIndex_icon().getUnity_pl());
                adEditor.putInt("index_icon_unity",lis.getData().getIndex_icon().getUnity_percent());
                adEditor.putString("index_icon_facebook_id",lis.getData().getIndex_icon().getFacebookid());
                adEditor.putInt("index_icon_facebook",lis.getData().getIndex_icon().getFacebook_percent());
                adEditor.putInt("index_icon_rule_type",lis.getData().getIndex_icon().getRule_type());
                adEditor.putInt("index_icon_time",lis.getData().getIndex_icon().getTime());


                adEditor.putString("bookdetail_fullscreen_unity_id",lis.getData().getBookdetail_fullscreen().getUnityid());
                adEditor.putString("bookdetail_fullscreen_unity_pl",lis.getData().getBookdetail_fullscreen().getUnity_pl());
                adEditor.putInt("bookdetail_fullscreen_unity",lis.getData().getBookdetail_fullscreen().getUnity_percent());
                adEditor.putString("bookdetail_fullscreen_facebook_id",lis.getData().getBookdetail_fullscreen().getFacebookid());
                adEditor.putInt("bookdetail_fullscreen_facebook",lis.getData().getBookdetail_fullscreen().getFacebook_percent());
                adEditor.putInt("bookdetail_fullscreen_rule_type",lis.getData().getBookdetail_fullscreen().getRule_type());
                adEditor.putInt("bookdetail_fullscreen_time",lis.getData().getBookdetail_fullscreen().getTime());


                adEditor.putString("taskcenter_fullscreen_unity_id",lis.getData().getTaskcenter_fullscreen().getUnityid());
                adEditor.putString("taskcenter_fullscreen_unity_pl",lis.getData().getTaskcenter_fullscreen().getUnity_pl());
                adEditor.putInt("taskcenter_fullscreen_unity",lis.getData().getTaskcenter_fullscreen().getUnity_percent());
                adEditor.putString("taskcenter_fullscreen_facebook_id",lis.getData().getTaskcenter_fullscreen().getFacebookid());
                adEditor.putInt("taskcenter_fullscreen_facebook",lis.getData().getTaskcenter_fullscreen().getFacebook_percent());
                adEditor.putInt("taskcenter_fullscreen_rule_type",lis.getData().getTaskcenter_fullscreen().getRule_type());
                adEditor.putString("taskcenter_fullscreen_google_id",lis.getData().getTaskcenter_fullscreen().getGoogleid());
                adEditor.putInt("taskcenter_fullscreen_google",lis.getData().getTaskcenter_fullscreen().getGoogle_percent());

            } catch (Exception e) {
                // The catch only prints. It does not clear the editor, so whatever was staged
                // before the failure is still written by the commit below.
                e.printStackTrace();
            }
            // The offline version is written outside the try, to its own file, and committed on
            // its own. It is therefore stored even when the ad section failed partway.
            SharedPreferences onlineSp = MyApplication.getMyApplication().getSharedPreferences("web_versions", Context.MODE_PRIVATE); //版本信息
            SharedPreferences.Editor onlineEditor = onlineSp.edit();
            onlineEditor.putString("onlineversion", lis.getOffline_ver()).commit();

            // Starts RequestVipService from the application context on every saved response
            // carrying this flag. The check reads a top-level value outside the try, so it runs
            // even when the ad keys failed partway.
            if (lis.getIsAdVip() == 1) {        //1是真  0是假
                MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
            }

            // commit is synchronous and returns only after the staged "gdt_ad_info" values are
            // written.
            adEditor.commit();
        }
    }

    /**
     * Fetches popup configuration as a raw string and parses it with org.json. The "data" array is
     * looked up first, so a reply without it stores nothing. "config" and
     * "collectUserActionConfig" are then stored before the array's length is checked, so they are
     * kept even when the array is empty. A missing field throws JSONException, which is caught and
     * printed, and every step after it is skipped.
     */
    @Override
    public void getPopWindowConfig(){
        addDisposable(RetrofitWithStringHelper.getService().getpopupconfig().doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
            if(s==null || s.length()==0){
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A status of 0 ends processing before anything is stored, so the previous
                // configuration stays in effect.
                if(jsonObject.getInt("status")==0){
                    return;
                }
                JSONArray data = jsonObject.getJSONArray("data");
                savePopConfig(jsonObject.getJSONObject("config"));
                saveClientActive(jsonObject.getJSONObject("collectUserActionConfig"));
                if(data==null){
                    return;
                }
                if(data.length()==0){
                    return;
                }
                // Only types that already have a local record are updated; unknown types are
                // skipped, and no record is created for them. The existing lasttime is passed back
                // into setPoupConfig, with null turned into "", while title and cycle take the
                // server's values. For example, a local record with lasttime null and a server
                // entry with cycle 86400 becomes lasttime "" and cycle 86400, which
                // getPopWindoInfo then treats as never shown.
                for(int i=0;i<data.length();i++){
                    Log.e("保存弹窗数据","保存弹窗数据");
                    // The cast expects every element to be a JSON object. A ClassCastException is
                    // not a JSONException, so the catch below does not handle it.
                    JSONObject topWindow = (JSONObject)data.get(i);
                    String coversType = topWindow.getString("type");
                    popupWindowEntity en = DbSeeionHelper.getInstance().getPopupWindow(coversType);
                    if(en==null){
                        continue;
                    }
                    String lasttime = "";
                    if(en.lasttime!=null){
                        lasttime = en.lasttime;
                    }
                    String title = topWindow.getString("title");
                    int cycle = topWindow.getInt("cycle");
                    DbSeeionHelper.getInstance().setPoupConfig(coversType,title,cycle,lasttime);
                }
                // The view hears about success only after the whole loop finishes. An early return
                // above, such as status 0 or an empty array, means no callback at all.
                if(mView!=null){
                    mView.getPopConfigSucess();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, throwable -> throwable.printStackTrace()));
    }

    /**
     * Stores the ONLINE flag and the KEEP_TIME value into "collect_config_file" as "online" and
     * "keep_time". Both fields are read before either is written, so a missing field leaves both
     * old values untouched. Two separate edit().apply() calls are used, one per value.
     */
    private void saveClientActive(JSONObject topWindow){
        if(topWindow==null){
            return;
        }
        try {
            boolean isOnline = topWindow.getBoolean("ONLINE");
            int perDay = topWindow.getInt("KEEP_TIME");
            SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("collect_config_file",Context.MODE_PRIVATE);
            sp.edit().putBoolean("online",isOnline).apply();
            sp.edit().putInt("keep_time",perDay).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores PER_DAY and INTERVAL into "pop_config_file" as "preday" and "intervaday", which the
     * two getters below read back. Both fields are read before either is written, so a missing one
     * leaves both stored values unchanged.
     */
    private void savePopConfig(JSONObject windowConfig){
        if(windowConfig==null){
            return;
        }
        try {
            int perDay = windowConfig.getInt("PER_DAY");
            int interval = windowConfig.getInt("INTERVAL");
            SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("pop_config_file",Context.MODE_PRIVATE);
            sp.edit().putInt("preday",perDay).apply();
            sp.edit().putInt("intervaday",interval).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    * 每天单个弹窗显示次数
    * */
    private int getPreDayInConfg(){
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("pop_config_file",Context.MODE_PRIVATE);
        // With no stored value the limit is 1, so getPopWindoInfo stops showing popups once one
        // has been counted today, because numbers >= 1 holds.
        return sp.getInt("preday",1);
    }

    /*
    * 页面启动打开弹窗时间间隔
    * */
    private int getIntervaDayInConfig(){
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("pop_config_file",Context.MODE_PRIVATE);
        // The value is compared with currentInterva, which getPopWindoInfo measures in seconds,
        // using <=. With the default of 3600, a popup can follow the previous one only after more
        // than 3600 seconds.
        return sp.getInt("intervaday",3600);
    }

    /**
     * The stored value is treated as milliseconds, since getPopWindoInfo subtracts it from
     * System.currentTimeMillis(). The default of 0 makes the elapsed time equal to the whole
     * current epoch time in seconds, far beyond any interval, so the interval check passes when
     * nothing has been stored.
     */
    private Long getLastPopWindowTime(Context mContext){
         SharedPreferences sp = mContext.getSharedPreferences("last_pop_window_time_file",Context.MODE_PRIVATE);
         return sp.getLong("last_pop_window_time",0);
    }

    /**
     * Decides which popups may be requested for a page, then applies local limits to the reply.
     * The daily count and the seconds since the last popup are computed before the request and
     * captured by the response handler, so they reflect the moment of the call, not the moment of
     * the reply. When the reply has a nonzero status and a button object, the button data reaches
     * the view first; only the single popup object is held back by the limits.
     */
    @Override
    public void getPopWindoInfo(final String pageName){
        int numbers = DbSeeionHelper.getInstance().getPopWindowNumbers(Tools.formatCurrentDay());
        System.out.println("已经显示了几次弹窗"+numbers+",,,--->"+getPreDayInConfg());

        // Integer division by 1000 truncates. A gap of 3600999 ms gives 3600 seconds, which the
        // default interval of 3600 still treats as too soon, because the check below uses <=.
        long currentInterva = (System.currentTimeMillis() - getLastPopWindowTime(MyApplication.getMyApplication()))/1000;
        System.out.println("当前时间-->"+System.currentTimeMillis());

        System.out.println("当前时间得得-->"+currentInterva);
        System.out.println("当前时间配置-->"+getIntervaDayInConfig());

        List<PopWindow> list = DbSeeionHelper.getInstance().getPopConfigList();
        types = "";
        Log.e("获取",list.size()+"----333333333");
        for(int i=0;i<list.size();i++){
            PopWindow en = list.get(i);
            // An entry is offered if it has a nonzero cycle or has never been shown, and
            // popWindowTimeJudge also agrees. popWindowTimeJudge rejects every cycle of 0, so a
            // never-shown entry with cycle 0 passes this first test and is still left out; in
            // effect only entries with a nonzero cycle are offered. Each kept type is followed by
            // a comma, so the types "a" and "b" give "a,b,".
            if(en.getCycle()!=0 || en.getLasttime().length()==0) {
                if (popWindowTimeJudge(en)) {
                    types += en.getType() + ",";
                }
            }
        }
        Log.e("弹窗提交types-->",types);
        // The type list and page name are sent even when the list is empty. In that case the
        // reply's button data is still used, and the popup part is dropped later by the types
        // check.
        addDisposable(RetrofitWithStringHelper.getService().getpopup(types,pageName).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
            if(s==null || s.length()==0){
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                // With status 0, nothing reaches the view, not even the button data.
                if(jsonObject.getInt("status")==0){
                    return;
                }
                // Button data goes to the view with pageName first and an empty third argument.
                // The popup call below swaps these, passing "" first and pageName third, so the
                // two calls differ only in which position holds the page name. A reply without
                // "button" throws here, and neither call is made.
                JSONObject buttonsData = jsonObject.getJSONObject("button");
                if(mView!=null){
                    mView.getPopInfoSucess(pageName,buttonsData,"");
                }
                JSONArray data = jsonObject.getJSONArray("data");
                if(data==null){
                    return;
                }
                if(data.length()==0){
                    return;
                }
                // The limits run in this order: interval, then daily count, then whether any type
                // was offered. With the defaults, a popup shown 1800 seconds ago gives 1800 <=
                // 3600 and stops here. After 4000 seconds it passes this check, but with one popup
                // already counted today, numbers (1) >= preday (1) still stops it. The types check
                // reads the field, so it sees the most recent call's list.
                if(currentInterva<=getIntervaDayInConfig()){
                    Log.e("小于时间间隔","距离上次时间秒:"+currentInterva+"配置时间:"+getIntervaDayInConfig());
                    return;
                }
                Log.e("大于时间间隔","距离上次时间秒:"+currentInterva+"配置时间:"+getIntervaDayInConfig());
                // Only the first element of data is used, even when the server returns several.
                JSONObject onlyShowOneWindow = (JSONObject)data.get(0);
                if(numbers>=getPreDayInConfg()){
                    return;
                }
                if(types.length()==0){
                    return;
                }
                if(mView!=null){
                    mView.getPopInfoSucess("",onlyShowOneWindow,pageName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, throwable -> throwable.printStackTrace()));

    }

    /**
     * Reports a popup action and type to the server, and ignores the reply. An empty action or
     * type skips the request. Both arguments must be non-null, because length() is called on them.
     */
    public void commonWindowStatistic(String action,String type){
        Log.e("tanchuang统计",action+"---"+type);
        if(action.length()==0 || type.length()==0){
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().counttanchuang(action,type).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {

        }, throwable -> throwable.printStackTrace()));
    }

    /**
     * Asks for update information, sending the device id, model, package name, a fixed site string
     * and the version code as text. The reply is parsed into VersionEntity with Gson. A status of
     * 0 ends with the early return. An unparsable body, or a null result (which makes list.status
     * throw), ends in the empty catch. The view is therefore called only for a parsed reply with a
     * nonzero status while a view is attached.
     */
    @Override
    public void requestVersionUpdate(){
        MyApplication app = MyApplication.getMyApplication();
        addDisposable(RetrofitWithStringHelper.getService().getversion("getver",MyApplication.mDeviceId,Build.MODEL,app.getPackageName(),
                "wwwxingreadcn",Integer.toString(app.mVesrionCode)).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String list) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
            System.out.println("请求版本更新--->"+s);
            if(s==null || s.length()==0){
                return;
            }
            Type listType = new TypeToken<VersionEntity>(){}.getType();
            VersionEntity list = null;
            try {
                list = new Gson().fromJson(s,listType);
                if(list.status==0){
                    return;
                }
                if(list!=null && mView!=null){
                    mView.requestVersionUpdateSucess(list);
                }
            }catch (Exception e){

            }
        }, throwable -> throwable.printStackTrace()));
    }


    /*
     * 获取退出app用到的数据
     * */
    @Override
    public void requestExitData() {
        // The whole parsed reply is handed to the view as a JSONObject. A null body, or one that
        // is not a JSON object, is caught and printed, and the view is not called.
        addDisposable(RetrofitWithStringHelper.getService().clientloginout().doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String list) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if(mView!=null){
                            mView.exitData(jsonObject);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, throwable -> throwable.printStackTrace()));
    }




    /**
     * Sends a one-time activation request per install. The flag in "gdt_first_install_file"
     * defaults to true and is cleared only after a non-empty reply. An empty muid, an error or an
     * empty reply therefore leaves the flag set, and a later call tries again.
     */
    public void gdtAdActivate(String muid) {
        boolean isFirstInstall = MyApplication.getMyApplication().getSharedPreferences("gdt_first_install_file", Context.MODE_PRIVATE).getBoolean("gdt_first_install", true);
        if (!isFirstInstall) {
            return;
        }
        if(TextUtils.isEmpty(muid)){
            return;
        }
        // The muid is hashed with Tools.Md5 and lowercased, and at and ts both hold the current
        // Unix time in seconds. The signature is Tools.Md5 over the plain concatenation of the
        // hashed muid, "android", at, ts and the app key, with no separators. For at = ts = 1000,
        // the middle of that string reads "android10001000". The os value goes only into the
        // signature and is not sent as a parameter.
        String muidMd5 = Tools.Md5(muid).toLowerCase();
        final String os = "android";
        long at = (System.currentTimeMillis()) / 1000;
        final long ts = at;
        String appKey = "YOUR_APP_KEY";

        String sign = Tools.Md5(muidMd5 + os + at + ts + appKey);

        // AnalyticsConfig.getChannel is called twice: the first call decides whether to fall back
        // to "xingreadcn", and the second supplies the value.
        final String channel = AnalyticsConfig.getChannel(MyApplication.getMyApplication()) == null ? "xingreadcn" : AnalyticsConfig.getChannel(MyApplication.getMyApplication());
        addDisposable(RetrofitWithStringHelper.getService().gdtAdActivate(muidMd5, String.valueOf(at), String.valueOf(ts), channel, sign)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String list) throws Exception {

                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
            if(s==null){
                return;
            }
            try {
                if(s.length()==0){
                    return;
                }
                // commit writes the cleared flag synchronously. A failure here is printed and
                // leaves the flag set.
                MyApplication.getMyApplication().getSharedPreferences("gdt_first_install_file", Context.MODE_PRIVATE).edit().putBoolean("gdt_first_install",false).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, throwable -> throwable.printStackTrace()));

    }


    /*
    * 判断弹窗按周期是否可以再次显示
    * */
    private boolean popWindowTimeJudge(PopWindow pop){
        // lasttime is a Unix time in seconds, the same unit as currentTimeMillis()/1000 above, so
        // cycle is added as seconds. The yyyy-MM-dd strings are zero-padded and fixed width, so
        // compareTo orders them as dates. showdata can only fall before lastimeData when cycle is
        // negative. Apart from that, the popup is blocked while showdata falls after today's date
        // or when it was shown on today's calendar date. A lasttime that is not a number lands in
        // the catch and yields false.
        try {
            // A cycle of 0 is refused before lasttime is looked at. Because getPopWindoInfo adds a
            // type only when this method returns true, such a popup is never offered, whatever its
            // history.
            if(pop.getCycle()==0){
                return false;
            }
            String timestamp =String.valueOf(System.currentTimeMillis()/1000);
            String currentDate = TimeUtils.timeStamp2Date(timestamp,"yyyy-MM-dd");//当前时间
            if(pop.getLasttime()!=null && pop.getLasttime().length()!=0) {
                int lasttime = Integer.valueOf(pop.getLasttime());
                String lastimeData = TimeUtils.timeStamp2Date(String.valueOf(lasttime), "yyyy-MM-dd");
                String showdata = TimeUtils.timeStamp2Date(String.valueOf((lasttime + pop.getCycle())), "yyyy-MM-dd");
                Log.e("弹窗--->", pop.getType()+"showdata:"+showdata+",lastimeData:"+lastimeData+"currentDate:"+currentDate);
                if (showdata.compareTo(lastimeData) < 0) {
                    return false;
                }
                if (showdata.compareTo(currentDate) > 0) {
                    return false;
                }
                if(lastimeData.equals(currentDate)){
                    return false;
                }

            }
            // Reached when lasttime is null or empty (never shown), or when none of the three date
            // tests blocked the popup. Example: with cycle 172800, showdata normally falls two
            // dates after lastimeData. The popup is then refused on the date it was shown and on
            // the next date, and allowed from the date after that.
            return true;
        } catch (Exception e) {

        }
        return false;
    }


    /*
    * 获取用户未读消息最新数量
    * */
    @Override
    public void getUserMessageNumber(){
        // Fetches the unread-message count. An empty body skips the view. A body Gson cannot parse
        // still calls the view, with a null entity, so getUserMsgNum has to accept null.
        addDisposable(RetrofitWithStringHelper.getService().getUserMsgNum()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if(!TextUtils.isEmpty(s)){
                        UserMessageEntity userMessageEntity = null;
                        try {
                            userMessageEntity = new Gson().fromJson(s,new TypeToken<UserMessageEntity>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if(mView!=null){
                            mView.getUserMsgNum(userMessageEntity);
                        }
                    }

        }, throwable -> throwable.printStackTrace()));

    }

    @Override
    public void getInviteInfo(){
        // A successful reply goes to the view, which must be attached because mView is not
        // checked. On failure the presenter calls getPopWindowConfig, so popup configuration is
        // still requested when the invite request errors.
        addDisposable(RetrofitWithGsonHelper.getService().invitedstatus().doOnSuccess(new Consumer<InvitedStatusBean>() {
            @Override
            public void accept(InvitedStatusBean list) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(inviteInfo -> {
            mView.getInviteInfoSucess(inviteInfo);
        }, throwable -> {
                    getPopWindowConfig();
                    throwable.printStackTrace();
        }));
    }

    @Override
    public void inviteregister(String code){
        // Registers the invite code with the server. The reply body is ignored, and errors are
        // only printed.
        addDisposable(RetrofitWithStringHelper.getService().inviteregister(code).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String list) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {

        }, throwable -> throwable.printStackTrace()));
    }

    @Override
    public void submitInviteCode(String code, String type) { //提交邀请码
        // Sends the code and its type, then passes the typed InviteResult to the view, which must
        // still be attached.
        addDisposable(RetrofitWithGsonHelper.getService().submitinviteCode(code,type).doOnSuccess(new Consumer<InviteResult>() {
            @Override
            public void accept(InviteResult list) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<InviteResult>() {
                    @Override
                    public void accept(InviteResult result) throws Exception {
                        mView.inviteCodeResult(result);
                    }
                }, throwable -> throwable.printStackTrace()));
    }

    /**
     * Sends the channel report; the reply is only logged.
     */
    public void commitChannel(){
        addDisposable(RetrofitWithStringHelper.getService().commitChannel().compose(RxUtil::toSimpleSingle).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.e("submit",s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Shows the VIP renewal message at most once per calendar day. Today is formatted with the
     * pattern "yyyy年MM月dd日" in the default locale and compared with the date last stored in
     * "openVipDialog1". A matching string skips the request entirely.
     */
    public void renewalVip(){
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy年MM月dd日");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        SharedPreferences openVipShare = MyApplication.getMyApplication().getSharedPreferences("openVipDialog1",Context.MODE_PRIVATE);
        String hasShowDate = openVipShare.getString("openVipDialog","");
        if(date.equals(hasShowDate)){
            return;
        }
        RetrofitWithStringHelper.getService().renewalVip().doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String collBooks) throws Exception {

            }

        }).compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
            // Today's date is stored only while a view is attached, and before the body is parsed.
            // A reply that arrives with no view attached leaves the day unused, so a later call
            // retries. A malformed body, by contrast, still uses up the day. The stored date is
            // the one captured before the request, not the time of the reply.
            if(mView!=null){
                SharedPreferences openVipShare1 = MyApplication.getMyApplication().getSharedPreferences("openVipDialog1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = openVipShare1.edit();
                editor.putString("openVipDialog",date);
                editor.apply();

                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");

                mView.getRenewalVipMessage(status,message);
            }
        }, throwable -> throwable.printStackTrace());
    }

    /**
     * Checks for a newer offline package. The current offline version comes from
     * SharedPreferencesUtil under "offline_version", defaulting to "0". The request sends that
     * value plus a signature that getSign builds from the parameter map. A missing usercode
     * becomes "" before encoding, so the map always has a P30 entry.
     */
    public void getOfflineVersinon(String ver){
        String sign ;
        String usercode;
        if(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)){
            usercode = "";
        }else{
            usercode = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }

        // The signed map mixes encoded and raw values. P30, P27, P29 and client pass through
        // Uri.encode, while ver, version, P35, P34, P33 and P31 go in as given, and getSign signs
        // exactly these strings.
        Map<String, String> map = new HashMap<>();
        map.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        map.put("version", "1.4.8");
        map.put("P30", Uri.encode(usercode));//usercode
        map.put("P27", Uri.encode(MyApplication.getMyApplication().mVersionName));//versionname
        map.put("P29", Uri.encode(MyApplication.mClientId));//用户唯一ID
        map.put("P35", MyApplication.mChannel);//渠道
        map.put("P34", "zh-cn");
        map.put("P33", MyApplication.getMyApplication().getP33());
        map.put("P31", MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()));//性别
        map.put("client", Uri.encode("android"));
        sign = getSign(map);
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("sign", sign);
        queryMap.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        LogUtils.e("sign is:" + sign);

        // The view is called from doOnSuccess, ahead of the compose, so any observeOn inside
        // RxUtil.toSimpleSingle does not apply to that call. The subscriber does nothing further.
        addDisposable(RetrofitWithGsonHelper.getService().getofflineversion(SharedPreferencesUtil.getInstance().getString("offline_version", "0"),sign)
                .doOnSuccess(new Consumer<CheckVersionBean>() {
                    @Override
                    public void accept(CheckVersionBean versionBean) throws Exception {
                        if(mView!=null){
                            mView.getOfflineVerSuccess(versionBean);
                        }
                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {}, throwable -> throwable.printStackTrace()));
    }

    /**
     * Builds a two-round MD5 signature. The map is sorted by key in ascending String.compareTo
     * order, joined as key=value pairs separated by "&", and hashed with MD5.getMessageDigest.
     * That digest string is then hashed again with "&" and the sign key appended. For the map from
     * getOfflineVersinon the order is P27, P29, P30, P31, P33, P34, P35, client, ver, version:
     * upper-case letters sort before lower-case ones, and "ver" is a prefix of "version". A null
     * or empty map makes sortMapByKey return null, and the loop then throws.
     */
    public String getSign(Map<String, String> aim) {

        Map<String, String> mapAuth = sortMapByKey(aim, true);

        String key = "YOUR_SIGN_KEY";
        StringBuffer toMD5Content = new StringBuffer();
        for (Map.Entry<String, String> entry : mapAuth.entrySet()) {
            toMD5Content.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // Drops the trailing "&" left by the loop. For the entries a=1 and b=2, the loop builds
        // "a=1&b=2&", and this line yields "a=1&b=2".
        String content = toMD5Content.toString().substring(0, toMD5Content.toString().length() - 1);
        LogUtils.e("需要加密的参数：" + content);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // values, such as those not passed through Uri.encode, are hashed in that encoding.
        String md5 = MD5.getMessageDigest(content.getBytes());
        LogUtils.e("第一次md5：" + md5);
        String str = "&" + key;
        String finalSign = MD5.getMessageDigest((md5 + str).getBytes());
        LogUtils.e("最终md5：" + finalSign);

        return finalSign;
    }
    /**
     * Copies the map into a new TreeMap ordered by key, ascending when isRise is true and
     * descending otherwise, and leaves the caller's map unchanged. Null or empty input yields
     * null, not an empty map.
     */
    private static Map<String, String> sortMapByKey(Map<String, String> oriMap, final boolean isRise) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                if (isRise)
                    return key1.compareTo(key2);
                else
                    return key2.compareTo(key1);
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    /**
     * Loads the "bookshelf" recommendation modules. A received bean goes to the view's success
     * callback, and a request error triggers the view's error callback.
     */
    public void getButtomRecommend(){
        addDisposable(RetrofitWithGsonHelper.getService().getListmodules("bookshelf").doOnSuccess(new Consumer<ListmodulesBean>() {
            @Override
            public void accept(ListmodulesBean bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(listGsonBean -> {
            if(listGsonBean==null){
                return;
            }
            if(mView!=null && listGsonBean!=null){
                mView.getButtomRecommendSuccess(listGsonBean);
            }else{
                mView.getButtomRecommendError();
            }
        }, throwable -> {
                    mView.getButtomRecommendError();
                    throwable.printStackTrace();
        }));
    }


    /**
     * Loads a book and caches the serialised entity for the given id before the view sees it. The
     * cache key ends in "_jianti" when the current locale's country matches that of
     * Locale.SIMPLIFIED_CHINESE, and in "_fanti" otherwise. For bid "123" under a simplified
     * Chinese locale, the key is "bookinfo_123_jianti". The entry is stored with 604800, which is
     * seven days if ACache counts in seconds. The cache write happens even when the chapter id
     * later fails to parse.
     */
    public void getBookInfo(final String bid){
        addDisposable(RetrofitWithGsonHelper.getService().getBookInfo(bid).doOnSuccess(new Consumer<BookEntity>() {
            @Override
            public void accept(BookEntity bookEntity) throws Exception {
                String bookInfo = new Gson().toJson(bookEntity);
                Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                String key1 = "bookinfo_"+bid;
                String key2 = "";
                if(locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                    key2 = key1+"_jianti";
                }else{
                    key2 = key1+"_fanti";
                }
                ACache aCache =  ACache.get(MyApplication.getMyApplication());
                aCache.put(key2,bookInfo,604800);
            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(bookEntity -> {
            // chpid must parse as an int; otherwise, as on a request error, the view gets a null
            // book and chapter 0.
            int chpid;
            try {
                chpid = Integer.parseInt(bookEntity.getData().getChpid());
            } catch (NumberFormatException | NullPointerException e) {
                mView.GetBookInfoSuccess(null,0);
                e.printStackTrace();
                return;
            }
            mView.GetBookInfoSuccess(bookEntity,chpid);
        }, throwable -> {
            mView.GetBookInfoSuccess(null,0);
            throwable.printStackTrace();
        }));
    }

}
