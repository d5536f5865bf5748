/*
 * Drives the settings screen and the page's language switch under Robolectric, and checks the
 * results through views, toasts, started intents and the cache. The language test opens the web
 * activity on the user center page and takes its JavaScript bridge from the window's WebView. It
 * sends the switch command as JSON, and chooseLanguage then finds the sheet's list inside the
 * dialog's decor view and clicks an entry. The chosen language is global through Tools, so each
 * choice carries into the next step, and a newly built settings activity shows the converted
 * label. The cache test taps rows through tap, which moves the shadow clock forward before every
 * click.
 */
package com.dradatec.androidtwelve.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.About;
import com.dradatec.androidtwelve.ui.activity.ReadSettingActivity;
import com.dradatec.androidtwelve.ui.activity.SettingActivity;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.web.WebTabsTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Settings: the language choice (offered by the web's switch) converts what the screens show and back, clearing the
 * cache empties it, and its entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** A tap on a row; rows drop a second tap within a second, so each tap comes a while later. */
    private static void tap(Activity activity, int id) {
        // A fixed two-second step, not a reading of the clock, keeps every call outside the window
        // whatever the previous tap or idling did.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as toasts and activity starts,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of a view tree for the first ListView. It returns null when there is
     * none, so callers that use the result directly fail with a NullPointerException if the sheet
     * holds no list.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The web's language switch (Action switch_language): picks an entry, 0 simplified, 1 traditional. */
    private static void chooseLanguage(JSHandler js, int position) throws Exception {
        // The bridge takes the command as a JSON string, and only the Action key is supplied here.
        js.do_command(new JSONObject().put("Action", "switch_language").toString());
        shadowOf(Looper.getMainLooper()).idle();
        // This is the most recently shown dialog, so the isShowing check makes sure the command
        // actually put up a sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView entries = list(sheet.getWindow().getDecorView());
        // The entries are drawn in the app's black.
        assertEquals(2, entries.getChildCount());
        for (int i = 0; i < entries.getChildCount(); i++) {
            assertEquals(sheet.getContext().getColor(R.color.black), ((TextView) entries.getChildAt(i)).getCurrentTextColor());
        }
        // With a null view this still fires the list's item listener, and both position and id are
        // set to the entry's index.
        entries.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String preloadText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_read_pre_num)).getText().toString();
    }

    @Test
    public void languageChoiceConvertsShownTextAndBack() throws Exception {
        // Starting from simplified makes the first choice of entry 0 take the already-in-use path.
        Tools.changeLanage("zh");
        // The count is read from settings instead of being fixed, so only the script of the suffix
        // is under test, whatever earlier tests stored.
        int preload = ReadSettingManager.getInstance().getAutoDownLoadCount();
        assertEquals(preload + "个章节", preloadText(Robolectric.buildActivity(SettingActivity.class).setup().get()));
        Intent page = new Intent(MyApplication.getMyApplication(), BroActivity.class).putExtra("go_url", Constant.HOST + "usercenter.do");
        BroActivity web = Robolectric.buildActivity(BroActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge is fetched by its registered name from the first WebView that WebTabsTest
        // finds in the activity's window.
        JSHandler js = (JSHandler) shadowOf(WebTabsTest.webViewIn(web.getWindow().getDecorView())).getJavascriptInterface("HongshuJs");

        // Choosing the language in use changes nothing but says so.
        chooseLanguage(js, 0);
        // With "zh" in use, choosing entry 0 leaves the language at "zh", and only this toast
        // shows.
        assertEquals(web.getString(R.string.change_language_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("zh", Tools.getLanage());

        // Traditional: kept, and the settings screen then shows traditional text.
        chooseLanguage(js, 1);
        assertEquals("zh-hant", Tools.getLanage());
        // A new settings activity is built so the label is read as the screen sets itself up under
        // the language now stored.
        assertEquals(preload + "個章節", preloadText(Robolectric.buildActivity(SettingActivity.class).setup().get()));

        // And back to simplified.
        chooseLanguage(js, 0);
        assertEquals("zh", Tools.getLanage());
        assertEquals(preload + "个章节", preloadText(Robolectric.buildActivity(SettingActivity.class).setup().get()));
    }

    @Test
    public void clearCacheEmptiesItAndEntriesOpenTheirScreens() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The entry is written straight into the activity's ACache, so clearing can be seen to
        // remove data the screen did not write itself.
        ACache.get(activity).put("store_nanzh", "cached page");

        tap(activity, R.id.rl_clear_cache);
        assertNull(ACache.get(activity).getAsString("store_nanzh"));
        // The expected toast goes through the app's own conversion, so it matches in whichever
        // script is current.
        assertEquals(Tools.convertToCurrentLanguage("清除成功"), ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.rl_about);
        // getNextStartedActivity hands back started intents in order and removes them, so each
        // check sees only the intent its own tap started.
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.id.read_setting);
        assertEquals(ReadSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.id.feed_back);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        // Feedback and login both open pages whose URL travels in the extras. The extras' string
        // form is searched for the page name, and the same string is the failure message.
        assertTrue(String.valueOf(feedback.getExtras()), String.valueOf(feedback.getExtras()).contains("feedback.do"));
        tap(activity, R.id.person_change_account_btn);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(login.getExtras()), String.valueOf(login.getExtras()).contains("userlogin.do"));
    }
}
