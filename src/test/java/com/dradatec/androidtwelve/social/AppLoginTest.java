/*
 * Checks WeChat and Facebook login through the JSHandler bridge of the phone login page. setUp
 * registers a user and keeps its usercode. Each test first triggers a login with no app installed
 * and checks the toast. It then installs a package record for the app in Robolectric's package
 * manager and triggers the login again. Because no social service answers, the tests assert that
 * the usercode is unchanged and that no login or bind path reached the stub server after the
 * recorded start.
 */
package com.dradatec.androidtwelve.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The login page's WeChat and Facebook sign-in. Neither service answers here: without its
 * app the user is told so; with it the sign-in is cancelled. Either way the signed-in user stays and
 * the server is asked nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoginTest {
    private StubServer server;
    /**
     * This is the usercode of the user registered in setUp; each test compares the current user
     * against it at the end.
     */
    private String usercode;

    @Before
    public void register() throws Exception {
        server = StubServer.start();
        MyApplication.getMyApplication().ClientId();
        Tools.autoRegister();
        // A positive uid marks registration as done, so only then is the usercode read.
        SocialTest.waitFor(() -> SocialTest.user().uid > 0);
        usercode = SocialTest.user().usercode;
    }

    /**
     * Returns the paths received after index from, for checks that a given call was never made.
     */
    private List<String> pathsSince(int from) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size()).stream().map(StubServer.Received::path).collect(Collectors.toList());
    }

    /**
     * Registers a package with this name and a signature in Robolectric's package manager, so the
     * app's check for that app finds it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature("3082")};
        shadowOf(MyApplication.getMyApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatLoginWithoutAnAnswerKeepsTheUser() throws Exception {
        JSHandler js = SocialTest.bridge(Constant.PHONE_LOGIN);
        int before = server.received().size();
        js.do_command("{\"Action\":\"wechatlogin\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tools.convertToCurrentLanguage("您未安装微信!"), ShadowToast.getTextOfLatestToast());

        // With WeChat the code it would send is marked for a login (not a bind); WeChat never answers.
        install("com.tencent.mm");
        // login_wx is set to bind first, so the wait below proves the login call rewrote it to
        // login.
        SharedPreferencesUtil.getInstance().putString("login_wx", "bind");
        js.do_command("{\"Action\":\"wechatlogin\"}");
        SocialTest.waitFor(() -> "login".equals(SharedPreferencesUtil.getInstance().getString("login_wx", "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(usercode, SocialTest.user().usercode);
        // The failure message lists the paths seen, so a failing run shows what was sent.
        assertTrue(pathsSince(before).toString(), !pathsSince(before).contains("api/getWechatUserinfo"));
    }

    @Test
    public void facebookLoginAndBindCancelledKeepTheUser() throws Exception {
        JSHandler js = SocialTest.bridge(Constant.PHONE_LOGIN);
        int before = server.received().size();
        js.do_command("{\"Action\":\"facebooklogin\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tools.convertToCurrentLanguage("您未安装FaceBook!"), ShadowToast.getTextOfLatestToast());

        install("com.facebook.katana");
        String cancelled = MyApplication.getMyApplication().getString(R.string.authority_canceled);
        js.do_command("{\"Action\":\"facebooklogin\"}");
        SocialTest.waitFor(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        // Toasts are cleared so the next wait sees the bind's own cancel toast, not the one left
        // by the login.
        ShadowToast.reset();
        // Data is itself a JSON string inside the command, which is why its quotes are escaped
        // twice.
        js.do_command("{\"Action\":\"accountbind\",\"Data\":\"{\\\"type\\\":\\\"facebook\\\"}\"}");
        SocialTest.waitFor(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(usercode, SocialTest.user().usercode);
        List<String> paths = pathsSince(before);
        assertTrue(paths.toString(), !paths.contains("api/loginByFaceBook") && !paths.contains("api/facebookbind"));
    }
}
