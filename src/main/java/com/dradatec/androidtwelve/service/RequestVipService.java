/*
 * Keeps a started service polling the server once a minute for advert settings and for a
 * first-purchase dialog offer. Each start goes through startTimer, which creates at most one Timer
 * per service instance. Each tick requests the advert settings, hands a successful result to
 * saveAdData, and then sends a separate request for the dialog. saveAdData copies the response
 * into the gdt_ad_info preferences file and into static fields of Constant, then posts an RxBus
 * event saying whether adverts should show. The dialog request posts an event only when the
 * response carries an image URL, and onDestroy cancels the timer so polling stops with the
 * service.
 */
package com.dradatec.androidtwelve.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.Advertises;
import com.dradatec.androidtwelve.entity.FirstBuyDialogEntity;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class RequestVipService extends Service {
    /**
     * Created by startTimer and cleared in onDestroy. A non-null value means polling is already
     * scheduled, so it doubles as the guard against a second timer.
     */
    private Timer mTimer;
    private String offlineversion;
    private String routerVersion;
    /**
     * 1000 * 60 = 60000 milliseconds, used as both the first delay and the repeat period of the
     * timer.
     */
    private final static long minute=1000*60;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This runs on every startService call. The null check inside startTimer keeps repeated
        // starts from scheduling more than one timer.
        startTimer();
        return super.onStartCommand(intent, flags, startId);

    }
    /**
     * Schedules the polling task once. Later calls while mTimer is set do nothing, so the service
     * can be started many times without adding timers.
     */
    public void startTimer(){
        if(mTimer==null){
            Log.e("zzzz","启动了 恩恩恩");
            mTimer = new Timer();
            SharedPreferences webVerNum = MyApplication.getMyApplication().getSharedPreferences("web_versions", Context.MODE_PRIVATE);
            // With delay and period both set to minute, a service started at time 0 first runs the
            // task at 60 s, then roughly every 60 s after that. The task runs on the Timer's own
            // background thread, not the main thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("服务请求网络","请求网络");
                    // saveAdData runs as a doOnSuccess side effect placed before the compose step,
                    // so the subscriber's success lambda is left empty on purpose. All of the work
                    // happens in the side effect.
                    RetrofitWithGsonHelper.getService().getadvertises()
                            .doOnSuccess(new Consumer<Advertises>() {
                                @Override
                                public void accept(Advertises bookEntity) throws Exception {
                                    saveAdData(bookEntity);
                                }
                            })
                            .compose(RxUtil::toSimpleSingle)
                            .subscribe((advertises) -> {

                            }, (e) -> {
                                // Reached when the request fails or when saveAdData throws from
                                // inside doOnSuccess. The error is only printed, and the timer
                                // keeps running for the next tick.
                                e.printStackTrace();
                            });
                    // Called right after subscribing to the advert request, not chained to its
                    // result, so the two requests are independent of each other on each tick.
                    firstBuyDialog();
                }
                //启动后1分钟，每1分钟执行一次
            },minute,minute);
        }
    }

    /**
     * Fetches the first-purchase dialog data and forwards it over RxBus for whichever subscriber
     * shows the dialog. Nothing is stored here.
     */
    private void firstBuyDialog(){
        RetrofitWithGsonHelper.getService()
                .getFirstBuyDialog()
                .doOnSuccess(new Consumer<FirstBuyDialogEntity>() {
                    @Override
                    public void accept(FirstBuyDialogEntity firstBuy) throws Exception {
                        // Guards run in order: a null body, status 0, null data, or a null image
                        // URL each end the callback silently. For example, status 1 with data
                        // holding an image URL passes all four and the event is posted; status 0
                        // stops even when an image URL is present.
                        if(firstBuy==null){
                            return;
                        }
                        if(firstBuy.getStatus()==0){
                            return;
                        }
                        if(firstBuy.getData()==null){
                            return;
                        }
                        if(firstBuy.getData().getImgurl()==null){
                            return;
                        }
                        Log.e("\u5567\u5567\u5567\u5567\u5567","的风范");
                       // The whole response entity is attached to the event, not just the image
                       // URL, so subscribers can read any of its fields.
                       Event.FisrtBuy buy=new Event.FisrtBuy();
                       buy.setFirstBuyDialogEntity(firstBuy);
                       RxBus.getInstance().post(buy);

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe((entity) -> {

                }, (e) -> {
                    e.printStackTrace();
                });

    }

    /**
     * Persists the advert settings only when the response is non-null and its status is exactly 1.
     * Any other status, or null, writes nothing and posts no event.
     */
    public void saveAdData(final Advertises lis){
        if (lis != null && lis.getStatus() == 1) {
            SharedPreferences gdt_ad_info = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = gdt_ad_info.edit();
            // Each getter chain reads a nested section of data. If data or any section is null,
            // the resulting exception skips every later put and assignment in this block, but the
            // puts already made stay in the editor and are still committed below.
            try {
                edit.putInt("ad_page_number",lis.getData().getAd_page_number());
                edit.putInt("adview_ad_number",lis.getData().getAdview_ad_number());
                edit.putInt("gdt_ad_number",lis.getData().getGdt_ad_number());
                edit.putInt("isAdVip",lis.getIsAdVip());
                //填页广告显示章节数
                edit.putInt("fill_page_number",lis.getData().getFill_page_number());
                edit.putInt("fill_chapter_number",lis.getData().getFill_chapter_number());
                //Splash 页广告 id
                edit.putString("sp_ad_id",lis.getData().getSplah().getAdid());
                //书架页页 banner 广告
                edit.putString("shelf_ad_id",lis.getData().getShelf_banner().getAdid());
                //阅读页 banner 广告 id
                edit.putString("reader_ad_id",lis.getData().getReader_banner().getAdid());
                //书籍详情页 banner 广告 id
                edit.putString("bookdetail_ad_id",lis.getData().getBook_detail_adid().getAdid());
                //分类页 banner 广告 id
                edit.putString("class_ad_id",lis.getData().getClass_page().getAdid());
                //阅读页视频看广告解锁广告 id
                edit.putString("reader_adid",lis.getData().getReader_video().getReader_adid());
                //阅读页视频看广告解锁按钮名称
                edit.putString("reader_btnname",lis.getData().getReader_video().getBtnname2());
                //阅读页看视频解锁 规则
                edit.putString("reward_guize",lis.getData().getReader_video().getGuize());
                //阅读页视频 广告解锁成功
                edit.putString("reward_sucess",lis.getData().getReader_video().getReward_sucess());

                // Stored under the key reader_chaye, which is read elsewhere by that exact name,
                // so keys must not be renamed without updating their readers.
                edit.putString("reader_chaye",lis.getData().getReader_page().getAdid());
                //章节末广告
                edit.putString("reader_chapter",lis.getData().getChapter_end().getAdid());
                //个人中心页 banner 广告 id
                edit.putString("person_banner",lis.getData().getPerson().getAdid());
                //全屏广告页
                edit.putString("full_chaye",lis.getData().getFull_page().getAdid());
                edit.putString("web_video",lis.getData().getWeb_video().getWeb_adid());

                //阅读页视频mopubid
                edit.putString("reader_video_mopubid",lis.getData().getReader_video().getMopubid());
                //阅读页视频mintegralid
                edit.putString("reader_video_mintegralid",lis.getData().getReader_video().getMintegralid());
                //阅读页视频mopub_ad
                edit.putInt("reader_video_mopub",lis.getData().getReader_video().getMopub_ad());
                //阅读页视频
                edit.putInt("reader_video_google",lis.getData().getReader_video().getReader_adid_ad());


                edit.putInt("reader_video_mintegral",lis.getData().getReader_video().getMintegral_ad());
                edit.putInt("reader_video_rule_type",lis.getData().getReader_video().getRule_type());

                edit.putInt("reader_video_reward_type",lis.getData().getReader_video().getReward_type());


                edit.putString("web_video_mopubid",lis.getData().getWeb_video().getMopubid());
                edit.putString("web_video_mintegralid",lis.getData().getWeb_video().getMintegralid());
                edit.putInt("web_video_mopub",lis.getData().getWeb_video().getMopub_ad());
                edit.putInt("web_video_google",lis.getData().getWeb_video().getWeb_adid_ad());
                edit.putInt("web_video_mintegral",lis.getData().getWeb_video().getMintegral_ad());

                //视频规则
                edit.putInt("web_video_rule_type",lis.getData().getWeb_video().getRule_type());
                edit.putInt("web_video_reward_type",lis.getData().getWeb_video().getReward_type());

                // Three blocks follow, each with a rule type, per-network percentages and
                // per-network ids, for the task-center reward video, the unlock reward video and
                // the unlock full-screen advert in turn.
                edit.putInt("web_video_reward_rule_type",lis.getData().getTaskcenterrewardvideo().getRule_type());
                edit.putInt("web_video_reward_unity",lis.getData().getTaskcenterrewardvideo().getUnity_percent());
                edit.putString("web_video_reward_unity_id",lis.getData().getTaskcenterrewardvideo().getUnityid());
                edit.putInt("web_video_reward_mopub",lis.getData().getTaskcenterrewardvideo().getMopub_percent());
                edit.putString("web_video_reward_mopub_id",lis.getData().getTaskcenterrewardvideo().getMopubid());
                edit.putInt("web_video_reward_mintegral",lis.getData().getTaskcenterrewardvideo().getMin_percent());
                edit.putString("web_video_reward_mintegral_id",lis.getData().getTaskcenterrewardvideo().getMinid());


                edit.putInt("reader_video_reward_rule_type",lis.getData().getUnlockrewardvideo().getRule_type());
                edit.putInt("reader_video_reward_unity",lis.getData().getUnlockrewardvideo().getUnity_percent());
                edit.putString("reader_video_reward_unity_id",lis.getData().getUnlockrewardvideo().getUnityid());
                edit.putInt("reader_video_reward_mopub",lis.getData().getUnlockrewardvideo().getMopub_percent());
                edit.putString("reader_video_reward_mopub_id",lis.getData().getUnlockrewardvideo().getMopubid());
                edit.putInt("reader_video_reward_mintegral",lis.getData().getUnlockrewardvideo().getMin_percent());
                edit.putString("reader_video_reward_mintegral_id",lis.getData().getUnlockrewardvideo().getMinid());

                edit.putInt("reader_fullpage_reward_rule_type",lis.getData().getUnlockfullscreen().getRule_type());
                edit.putInt("reader_fullpage_reward_unity",lis.getData().getUnlockfullscreen().getUnity_percent());
                edit.putString("reader_fullpage_reward_unity_id",lis.getData().getUnlockfullscreen().getUnityid());
                edit.putString("reader_fullpage_reward_unity_pl",lis.getData().getUnlockfullscreen().getUnity_pl());
                edit.putInt("reader_fullpage_reward_mopub",lis.getData().getUnlockfullscreen().getMopub_percent());
                edit.putString("reader_fullpage_reward_mopub_id",lis.getData().getUnlockfullscreen().getMopubid());
                edit.putInt("reader_fullpage_reward_facebook",lis.getData().getUnlockfullscreen().getFb_percent());
                edit.putString("reader_fullpage_reward_facebook_id",lis.getData().getUnlockfullscreen().getFacebookid());
                edit.putInt("reader_fullpage_reward_mintegral",lis.getData().getUnlockfullscreen().getMin_percent());
                edit.putString("reader_fullpage_reward_mintegral_id",lis.getData().getUnlockfullscreen().getMinid());

                // 男频第几章解锁
                edit.putInt("readeredchapternum_nan",lis.getData().getReaderedchapternum_nan());
                Constant.CUR_NUM=lis.getData().getReaderedchapternum_nan();
                //女频好初始章解锁
                edit.putInt("readeredchapternum_nv",lis.getData().getReaderedchapternum_nv());
                Constant.CUR_NUM_NV=lis.getData().getReaderedchapternum_nv();
                //男频几章一个单位
                edit.putInt("unlockchapternum_nan",lis.getData().getUnlockchapternum_nan());
                Constant.once_num=lis.getData().getUnlockchapternum_nan();
                //女频初始一个单位
                edit.putInt("unlockchapternum_nv",lis.getData().getUnlockchapternum_nv());
                Constant.once_num_nv=lis.getData().getUnlockchapternum_nv();
                edit.putInt("startrewardvideonum",lis.getData().getStartrewardvideonum());
                Constant.chaye_num=lis.getData().getStartrewardvideonum();
                //后续解锁单位
                edit.putInt("videounlocknum",lis.getData().getVideounlocknum());
                Constant.two_num=lis.getData().getVideounlocknum();

                // The index icon, book detail and task center full-screen sections share the same
                // shape: a unity id and placement, a facebook id, their percentages and a rule
                // type. Only the first two also store a time value.
                edit.putString("index_icon_unity_id",lis.getData().getIndex_icon().getUnityid());
                edit.putString("index_icon_unity_pl",lis.getData().getIndex_icon().getUnity_pl());
                edit.putInt("index_icon_unity",lis.getData().getIndex_icon().getUnity_percent());
                edit.putString("index_icon_facebook_id",lis.getData().getIndex_icon().getFacebookid());
                edit.putInt("index_icon_facebook",lis.getData().getIndex_icon().getFacebook_percent());
                edit.putInt("index_icon_rule_type",lis.getData().getIndex_icon().getRule_type());
                edit.putInt("index_icon_time",lis.getData().getIndex_icon().getTime());

                edit.putString("bookdetail_fullscreen_unity_id",lis.getData().getBookdetail_fullscreen().getUnityid());
                edit.putString("bookdetail_fullscreen_unity_pl",lis.getData().getBookdetail_fullscreen().getUnity_pl());
                edit.putInt("bookdetail_fullscreen_unity",lis.getData().getBookdetail_fullscreen().getUnity_percent());
                edit.putString("bookdetail_fullscreen_facebook_id",lis.getData().getBookdetail_fullscreen().getFacebookid());
                edit.putInt("bookdetail_fullscreen_facebook",lis.getData().getBookdetail_fullscreen().getFacebook_percent());
                edit.putInt("bookdetail_fullscreen_rule_type",lis.getData().getBookdetail_fullscreen().getRule_type());
                edit.putInt("bookdetail_fullscreen_time",lis.getData().getBookdetail_fullscreen().getTime());

                edit.putString("taskcenter_fullscreen_unity_id",lis.getData().getTaskcenter_fullscreen().getUnityid());
                edit.putString("taskcenter_fullscreen_unity_pl",lis.getData().getTaskcenter_fullscreen().getUnity_pl());
                edit.putInt("taskcenter_fullscreen_unity",lis.getData().getTaskcenter_fullscreen().getUnity_percent());
                edit.putString("taskcenter_fullscreen_facebook_id",lis.getData().getTaskcenter_fullscreen().getFacebookid());
                edit.putInt("taskcenter_fullscreen_facebook",lis.getData().getTaskcenter_fullscreen().getFacebook_percent());
                edit.putInt("taskcenter_fullscreen_rule_type",lis.getData().getTaskcenter_fullscreen().getRule_type());

            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("保存数据" + lis.getIsAdVip());
            // commit writes synchronously on the calling thread and sits outside the try, so
            // whatever was put before any exception is still saved.
            edit.commit();//提交;
            // isAdVip 0 posts openAdView and any other value posts closeAdView. For example, 1
            // hides adverts. The post happens even if the try block stopped early, because
            // getIsAdVip is read from the top-level object rather than from data.
            if (lis.getIsAdVip() == 0) {
                //打开广告
                RxBus.getInstance().post(new Event.openAdView());
            } else {
                //关闭广告
                RxBus.getInstance().post(new Event.closeAdView());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and works only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer.cancel stops future runs but lets a task already running finish. Setting the field
        // back to null keeps the startTimer guard consistent.
        if(mTimer!=null){
            mTimer.cancel();
            mTimer=null;
            Log.e("服务停止请求网络","请求网络");
        }

    }
}
