package com.dradatec.androidtwelve.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.utils.BitmapUtils;
import com.dradatec.androidtwelve.web.WebTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The channel order of a placement from the server's weights in gdt_ad_info; the ad-free VIP that the web
 * reports lifts the chapter unlock by video; the reader's video band takes its button name from gdt_ad_info.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private static SharedPreferences ads() {
        return MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
    }

    @Test
    public void channelsAreOrderedByWeightAndThoseOffAreDropped() {
        // By weight (rule 0): the heaviest first, a channel at 0 left out.
        ads().edit().putInt("splash_rule_type", 0).putInt("splash_google", 30).putInt("splash_mopub", 0)
                .putInt("splash_baidu", 70).commit();
        assertEquals(Arrays.asList("baidu", "google"), AdUtils.getSplashAdQuDao("splash"));

        // By chance (rule 1): the only channel on always leads, and no channel off follows it.
        ads().edit().putInt("splash_rule_type", 1).putInt("splash_google", 0).putInt("splash_mopub", 100)
                .putInt("splash_baidu", 0).commit();
        assertEquals(Arrays.asList("moPub"), AdUtils.getSplashAdQuDao("splash"));

        // The shelf's native ads keep google as the last resort even at weight 0.
        ads().edit().putInt("shelf_rule_type", 0).putInt("shelf_google", 0).putInt("shelf_facebook", 60)
                .putInt("shelf_mopub", 40).commit();
        assertEquals(Arrays.asList("facebook", "moPub", "google"), AdUtils.getShelfAdQuDao("shelf"));
    }

    @Test
    public void theAdFreeVipNeedsNoVideoToUnlockAChapter() throws Exception {
        StubServer.start();
        ads().edit().putInt("isAdVip", 0).commit();
        Constant.CUR_NUM = 20;
        String bid = "77" + System.nanoTime() % 100000;
        // Today one unlock is left for the book: the next chapter needs a video.
        DbSeeionHelper.getInstance().updateJiesuoDb(bid, "1", 1);
        assertTrue(DbSeeionHelper.getInstance().isNeedJiesuo("1", bid, "2"));

        // The purchase page reports the ad-free card (adsalesOk): no video is asked any more.
        Intent intent = new Intent(MyApplication.getMyApplication(), BroActivity.class)
                .putExtra("go_url", Constant.EGODLE_BUY_VIP.replace("{fromurl}", "readerpage").replace("{bid}", bid)
                        .replace("{chpid}", "2"));
        BroActivity page = Robolectric.buildActivity(BroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JSHandler js = (JSHandler) shadowOf(WebTabsTest.webViewIn(page.getWindow().getDecorView())).getJavascriptInterface("HongshuJs");
        js.do_command("{\"Action\":\"adsalesOk\"}");
        assertFalse(DbSeeionHelper.getInstance().isNeedJiesuo("1", bid, "2"));
        ads().edit().putInt("isAdVip", 0).commit();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReadersVideoBandShowsTheButtonNameFromTheServer() {
        Context context = MyApplication.getMyApplication();
        ads().edit().putString("reader_btnname", "看视频免广告").commit();
        Bitmap one = new BitmapUtils().getVidio(context, 600, 300);
        ads().edit().putString("reader_btnname", "看视频免30分钟广告").commit();
        Bitmap other = new BitmapUtils().getVidio(context, 600, 300);
        assertFalse(one.sameAs(other));
    }
}
