/*
 * Drives sharing through the JSHandler bridge of the task-center and invite pages against a stub
 * server. setUp registers a user. Each test sends a command, waits for the resulting popup, dialog
 * or event, and inspects the requests recorded since a size taken beforehand, filtered by exact
 * path through sent. An app is made to look installed by adding a package record, which turns the
 * same click from a not-installed toast into the share path. The invite test also subscribes to
 * RxBus ShareDone events and counts them.
 */
package com.dradatec.androidtwelve.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.dialog.ShareWindow;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.FaceBookShareActivity;
import com.dradatec.androidtwelve.ui.adapter.RewardShareDialog;
import com.dradatec.androidtwelve.utils.RxBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import io.reactivex.disposables.Disposable;
import stubserver.StubServer;

/**
 * Sharing from a page: the share sheet with the server's share info, the draw task's
 * share and its report, and the invite image built for WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private StubServer server;

    @Before
    public void register() throws Exception {
        server = StubServer.start();
        MyApplication.getMyApplication().ClientId();
        Tools.autoRegister();
        SocialTest.waitFor(() -> SocialTest.user().uid > 0);
    }

    /**
     * Returns the requests after index from whose path equals path exactly; for example, with 3
     * recorded before and a later getfenxiang at index 4, sent(3, "api/getfenxiang") holds only
     * that request.
     */
    private List<StubServer.Received> sent(int from, String path) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size()).stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
    }

    /** The app of the package is on the device (signed, as every installed app is). */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature("3082")};
        shadowOf(MyApplication.getMyApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void pageShareOpensTheSheetWithTheServersShareInfo() throws Exception {
        // The bridge is built for the task-center page, and the share action's Data carries the
        // book id and a name.
        JSHandler js = SocialTest.bridge(Constant.TASK_CENTER);
        int before = server.received().size();
        js.do_command(new JSONObject().put("Action", "share")
                .put("Data", new JSONObject().put("SiteBookID", "1001").put("Name", "book")).toString());
        PopupWindow[] sheet = new PopupWindow[1];
        // A one-element array lets the lambda keep the popup, which is accepted only when it is a
        // ShareWindow that is showing.
        SocialTest.waitFor(() -> (sheet[0] = shadowOf(MyApplication.getMyApplication()).getLatestPopupWindow())
                instanceof ShareWindow && sheet[0].isShowing());
        SocialTest.waitFor(() -> !sent(before, "api/getfenxiang").isEmpty());
        // The sheet's request names the book and uses sharetype readpage.
        assertEquals("1001", sent(before, "api/getfenxiang").get(0).param("bid"));
        assertEquals("readpage", sent(before, "api/getfenxiang").get(0).param("sharetype"));

        // Without the Facebook app the user is told once the share info is there, and the sheet stays.
        View facebook = sheet[0].getContentView().findViewById(R.id.btn_facebook);
        String noApp = Tools.convertToCurrentLanguage("您未安装FaceBook!");
        // The click is repeated inside the wait, with an idle each time, so a click made before
        // the share info has arrived is retried until the toast appears.
        SocialTest.waitFor(() -> {
            facebook.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return noApp.equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(sheet[0].isShowing());

        // With it, Facebook's share screen gets the server's share text; the sheet closes.
        install("com.facebook.katana");
        facebook.performClick();
        // Once the app is present, the click closes the sheet at once, before any looper idle.
        assertFalse(sheet[0].isShowing());
        Intent share = shadowOf(MyApplication.getMyApplication()).getNextStartedActivity();
        // Skips other started intents until it reaches the one for FaceBookShareActivity; if none
        // is found, share is null and the checks below fail.
        while (share != null && !FaceBookShareActivity.class.getName().equals(share.getComponent().getClassName())) {
            share = shadowOf(MyApplication.getMyApplication()).getNextStartedActivity();
        }
        // Fetches share info straight from the stub with type download and matches it against the
        // extras: catename becomes title and desc becomes des.
        JSONObject info = new JSONObject(RetrofitWithStringHelper.getService().getfenxiang("1001", "download").blockingGet());
        assertEquals(info.getString("catename"), share.getStringExtra("title"));
        assertEquals(info.getString("desc"), share.getStringExtra("des"));
        assertEquals(info.getString("url"), share.getStringExtra("contentUrl"));
        assertEquals(info.getString("imgurl"), share.getStringExtra("imgUri"));

        // Facebook's sharing is unreachable: nothing is shared, so no share task is reported.
        int shown = server.received().size();
        Robolectric.buildActivity(FaceBookShareActivity.class, share).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent(shown, "api/taskjudge").isEmpty());
    }

    @Test
    public void drawShareToWeChatReportsTheDrawTask() throws Exception {
        JSHandler js = SocialTest.bridge(Constant.TASK_CENTER);
        // This command carries its fields at top level rather than under Data; task_id, code and
        // option must come back unchanged in the report.
        js.do_command(new JSONObject().put("Action", "dodrawshare").put("title", "抽奖").put("desc", "分享抽奖")
                .put("img_url", Constant.HOST + "cover/1001.png").put("url", Constant.INVITE)
                .put("task_id", "12").put("code", "drawshare").put("option", "2").toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardShareDialog && dialog.isShowing());

        // Without WeChat: the user is told, nothing is reported, the dialog stays.
        int before = server.received().size();
        dialog.findViewById(R.id.wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tools.convertToCurrentLanguage("您未安装微信"), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // With WeChat: the page's share goes to WeChat and the draw task is reported, signed.
        install("com.tencent.mm");
        dialog.findViewById(R.id.wechat).performClick();
        // With WeChat present, the click closes the dialog without waiting for the report.
        assertFalse(dialog.isShowing());
        SocialTest.waitFor(() -> !sent(before, "api/drawtaskjudge").isEmpty());
        StubServer.Received report = sent(before, "api/drawtaskjudge").get(0);
        assertEquals("drawshare", report.param("code"));
        assertEquals("12", report.param("task_id"));
        assertEquals("2", report.param("option"));
        // The expected sign is the lowercased MD5 of code, task_id and time joined as a query
        // string, with the salt literal appended; time is read from the request because the test
        // cannot know it in advance.
        assertEquals(Tools.Md5("code=drawshare&task_id=12&time=" + report.param("time") + "&YOUR_DRAW_SIGN_SALT").toLowerCase(),
                report.param("sign"));
    }

    @Test
    public void inviteImageIsBuiltFromTheRewardAndTheQrLink() throws Exception {
        JSHandler js = SocialTest.bridge(Constant.INVITE);
        AtomicInteger done = new AtomicInteger();
        // Counts ShareDone events; the subscription is disposed at the end so it does not outlive
        // the test.
        Disposable watch = RxBus.getInstance().toObservable(Event.ShareDone.class).subscribe(e -> done.incrementAndGet());
        int before = server.received().size();
        // The QR link carries the registered user's uid.
        String link = Constant.INVITE + "?uid=" + SocialTest.user().uid;
        String invite = new JSONObject().put("Action", "jifenbao").put("Data", new JSONObject().put("money", "50")
                .put("qrcontenturl", link).put("type", "wechat_invite").put("reward_type", "1")).toString();
        js.do_command(invite);
        // Another invite while the image loads is ignored.
        js.do_command(invite.replace("\"50\"", "\"9\""));
        // Exactly one ShareDone means the second invite produced no share of its own.
        SocialTest.waitFor(() -> done.get() == 1);
        // The image path holds the money, the link Base64-encoded from its default-charset bytes,
        // and reward_type; money 50 with reward_type 1 gives
        // jifenimage/money/50/qrcode/<base64>/reward_type/1.
        String image = "jifenimage/money/50/qrcode/" + Base64.getEncoder().encodeToString(link.getBytes())
                + "/reward_type/1";
        assertFalse(sent(before, image).isEmpty());
        // No request with money 9 may appear, which confirms the second invite was dropped.
        assertTrue(sent(before, image.replace("/50/", "/9/")).isEmpty());

        // Once it is shared the next invite loads its own image.
        js.do_command(new JSONObject().put("Action", "jifenbao_yinbi").put("Data", new JSONObject().put("money", "8")
                .put("qrcontenturl", link).put("type", "circle").put("reward_type", "2")).toString());
        // A second ShareDone shows that, once the first invite is shared, a new one is accepted
        // again.
        SocialTest.waitFor(() -> done.get() == 2);
        // The path is derived from the first one by swapping /50/ for /8/ and type/1 for type/2.
        assertFalse(sent(before, image.replace("/50/", "/8/").replace("type/1", "type/2")).isEmpty());
        watch.dispose();
    }
}
