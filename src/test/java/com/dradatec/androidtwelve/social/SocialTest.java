/*
 * Each test starts a stub server, calls ClientId, registers the device and then waits until the
 * stored user has a usercode. It also moves the shadow clock ahead. A test then opens a page in
 * BroActivity through bridge and takes its "HongshuJs" bridge object, to which it sends JSON
 * commands through do_command. Results are checked three ways: in the server's request log, read
 * from an index noted before the action; in the toasts and dialogs shown; and in the user entity
 * stored by the application.
 */
package com.dradatec.androidtwelve.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.web.WebTabsTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * Invitations and the web login through the page's bridge (JSHandler, "HongshuJs"): an invite code
 * entered in the dialog is submitted and its result shown; a login the page reports is kept and
 * identifies the user's later calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Polls up to 500 times, about 10 ms apart, running the main looper each round so callbacks
     * posted by background work get delivered. The last idle and assert turn a timeout of roughly
     * five seconds into a test failure instead of a hang.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Read afresh on every call, so lambdas passed to waitFor see the entity as it is updated.
     */
    static UserEntity user() {
        return MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication());
    }

    /** The bridge of a web page opened the way the app opens one (BroActivity, go_url). */
    static JSHandler bridge(String url) throws InterruptedException {
        Intent intent = new Intent(MyApplication.getMyApplication(), BroActivity.class).putExtra("go_url", url);
        BroActivity activity = Robolectric.buildActivity(BroActivity.class, intent).setup().get();
        // The web view may not exist yet right after setup, so the test waits until one is found
        // in the window's view tree.
        waitFor(() -> WebTabsTest.webViewIn(activity.getWindow().getDecorView()) != null);
        // The shadow web view returns the object registered under that interface name; the cast
        // needs that object to be the app's JSHandler.
        return (JSHandler) shadowOf(WebTabsTest.webViewIn(activity.getWindow().getDecorView())).getJavascriptInterface("HongshuJs");
    }

    /**
     * Replaced before every test by register, so the request log starts fresh per test.
     */
    private StubServer server;

    @Before
    public void register() throws Exception {
        server = StubServer.start();
        MyApplication.getMyApplication().ClientId();
        Tools.autoRegister();
        // Registration runs in the background; the tests need a usercode before any bridge
        // command, because the usercode identifies every later call.
        waitFor(() -> !TextUtils.isEmpty(user().usercode));
        // Click guards compare against the wall clock; start well past their interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    /**
     * Only requests recorded at or after index from are searched, so requests made by setup or
     * earlier steps are not counted. For example, with from = 3 and five recorded requests, only
     * the last two are filtered by path.
     */
    private List<StubServer.Received> sent(int from, String path) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size()).stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
    }

    /**
     * Opens the invite dialog through the bridge and idles the looper so the dialog is shown.
     * Checking the title makes sure the latest dialog is the input one. It then types the code and
     * confirms; the submission is asynchronous, so callers must wait for its effects.
     */
    private static void enterCode(JSHandler js, String code) throws Exception {
        js.do_command(new JSONObject().put("Action", "showinviteCodeDialog").put("top_message", "填写邀请码")
                .put("mid_message", "").put("btn_message", "确定").toString());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals(Tools.convertToCurrentLanguage("填写邀请码"),
                ((TextView) input.findViewById(R.id.tv_diaolg_title)).getText().toString());
        ((EditText) input.findViewById(R.id.et_invitecode)).setText(code);
        input.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void inviteCodeIsSubmittedAndItsResultShown() throws Exception {
        JSHandler js = bridge(Constant.INVITE);

        // A code nobody has: the server's refusal is shown.
        int before = server.received().size();
        enterCode(js, "999999999");
        // Waits for both the request and some toast, then checks the request's type parameter.
        waitFor(() -> !sent(before, "api/submitinviteCode").isEmpty() && ShadowToast.getLatestToast() != null);
        assertEquals("1", sent(before, "api/submitinviteCode").get(0).param("type"));
        // A second wait is needed because the first toast seen may not yet be the refusal message.
        waitFor(() -> Tools.convertToCurrentLanguage("邀请码无效").equals(ShadowToast.getTextOfLatestToast()));

        // A friend's code (another user's uid): accepted, and the success dialog shows the reward.
        String friend = new JSONObject(RetrofitWithStringHelper.getService().autoRegister().blockingGet()).getString("uid");
        // The index is taken after the extra registration, so that registration's own request
        // falls outside what sent returns.
        int from = server.received().size();
        enterCode(js, friend);
        waitFor(() -> !sent(from, "api/submitinviteCode").isEmpty());
        assertEquals(friend, sent(from, "api/submitinviteCode").get(0).param("code"));
        // The success dialog is told apart from the input dialog by having no invite-code field,
        // since both are reached through getLatestDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_invitecode) == null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(Tools.convertToCurrentLanguage("恭喜获得50书币"),
                ((TextView) success.findViewById(R.id.tv_intro)).getText().toString());
    }

    @Test
    public void webLoginIsKeptAndIdentifiesLaterCalls() throws Exception {
        JSHandler js = bridge(Constant.PHONE_LOGIN);
        // The page reports the account it signed in (here: a second user of the server).
        JSONObject login = new JSONObject(RetrofitWithStringHelper.getService().autoRegister().blockingGet());
        // P30 carries the second account's usercode, and the other keys carry the profile the page
        // reports.
        js.do_command(new JSONObject().put("Action", "saveP30").put("P30", login.getString("usercode"))
                .put("uid", login.getInt("uid")).put("username", login.getString("username"))
                .put("nickname", "书友甲").put("avatar", "").put("viplevel", 0).put("groupid", 1)
                .put("groupname", "普通会员").put("isauthor", 0).put("money", 120).toString());
        // optString is used because the lambda cannot throw JSONException. The wait ends once the
        // application has stored the new usercode.
        waitFor(() -> login.optString("usercode").equals(user().usercode));
        assertEquals(login.getInt("uid"), user().uid);
        assertEquals("书友甲", user().nickname);
        assertEquals(120, user().money);

        // The next call to the server is made as that user.
        int before = server.received().size();
        // blockingGet waits for the response, so the request is already in the log when the next
        // line reads it.
        RetrofitWithStringHelper.getService().checkUserCode().blockingGet();
        assertEquals(login.getString("usercode"), sent(before, "api/checkUserCode").get(0).param("P30"));
    }
}
