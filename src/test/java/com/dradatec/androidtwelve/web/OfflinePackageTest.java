/*
 * Checks that opening the home screen starts OfflineService, and that running that service
 * downloads and unpacks web package 2 from a local StubServer and makes it the one in use. Each
 * test first calls homeOfflineCheck to open HomeActivity and take the service intent it queued. It
 * then records how many requests the server has seen, runs the service under Robolectric and polls
 * with waitFor until Constant.FILE_DATA points at the unpacked folder. Setup saves the global
 * FILE_DATA and the stored "offline_version", and teardown destroys any service and writes both
 * back, so one test's package does not carry into the next.
 */
package com.dradatec.androidtwelve.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.newoffline.OfflineService;
import com.dradatec.androidtwelve.newoffline.OfflineUtils;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The offline check that the home screen starts finds the server's newer web package,
 * unpacks it, and the package's routes then open from the unpacked folder.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    private Application app;
    private StubServer server;
    /**
     * Values of FILE_DATA and the stored offline version taken before the test; putThePackageBack
     * restores them.
     */
    private String fileData;
    private String version;
    /**
     * Assigned by each test when it runs the service; stays null if a test fails before that.
     */
    private ServiceController<OfflineService> service;

    @Before
    public void keepThePackageInUse() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        fileData = Constant.FILE_DATA;
        // "0" is read when no version has been stored yet.
        version = SharedPreferencesUtil.getInstance().getString("offline_version", "0");
    }

    @After
    public void putThePackageBack() {
        // Destroying the service first stops it from changing FILE_DATA or the stored version
        // after they are put back.
        if (service != null) {
            service.destroy();
        }
        Constant.FILE_DATA = fileData;
        SharedPreferencesUtil.getInstance().putString("offline_version", version);
    }

    /**
     * Polls up to 500 rounds; each advances the main looper's clock by 20 ms and sleeps 10 ms of
     * real time so background threads can progress, which gives about 10 s of looper time and 5 s
     * of real waiting.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Runs anything due now, so callbacks posted by the last round have finished, then checks
        // once more and fails with the message `what`.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    /** Opens the home screen and returns the offline check it starts. */
    private static Intent homeOfflineCheck(Application app) {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent check = null;
        Intent started;
        // getNextStartedService removes the oldest queued service intent, so the loop empties the
        // queue; if OfflineService was started more than once, the last intent is kept.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(OfflineService.class.getName())) {
                check = started;
            }
        }
        assertNotNull("the home screen starts the offline check", check);
        // The version must still read 1 here, so the package the server offers as 2 counts as
        // newer when the service runs.
        assertEquals("1", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        return check;
    }

    /**
     * Looks only at requests from index `from` on, so requests made before the service started do
     * not count; with from 3 and five requests received, only entries 3 and 4 are checked.
     */
    private static boolean fetched(StubServer server, int from, String path) {
        for (StubServer.Received r : server.received().subList(from, server.received().size())) {
            if (r.path().equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newerPackageIsUnpackedAndItsRouteOpensLocally() throws Exception {
        Intent check = homeOfflineCheck(app);
        // Taken before the service starts so that fetched only sees what this check requests.
        int before = server.received().size();

        // Runs create and one onStartCommand with flags 0 and start id 1, using the intent the
        // home screen queued.
        service = Robolectric.buildService(OfflineService.class, check).create().startCommand(0, 1);
        File dir = new File(ACache.getOfflineDir(), "2");
        // FILE_DATA is expected to become the folder's file URL with a trailing slash; once it
        // does, the unpacked package is in use.
        waitFor("package 2 unpacked and in use", () -> Constant.FILE_DATA.equals("file://" + dir.getAbsolutePath() + "/"));
        assertEquals("2", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        assertTrue(new File(dir, "index.html").isFile());
        assertTrue(new File(dir, "category.html").isFile());
        assertTrue(new File(dir, "book/index.html").isFile());
        // The routes are written to the database on another thread.
        waitFor("route of the package", () -> OfflineUtils.canLoad(Constant.HOST + "category.do"));
        // Proves the archive was downloaded during this test rather than found from earlier state.
        assertTrue(fetched(server, before, "offline/2.zip"));

        // A page route now opens from the unpacked folder.
        Tools.openBroActivity(app, "/category.do");
        // openBroActivity only queues an activity intent; the test takes that intent and builds
        // BroActivity from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        BroActivity page = Robolectric.buildActivity(BroActivity.class, intent).setup().get();
        // A one-element array lets the lambda hand the found web view back to the test.
        WebView[] web = new WebView[1];
        waitFor("page's web view", () -> (web[0] = WebTabsTest.webViewIn(page.getWindow().getDecorView())) != null);
        String loaded = shadowOf(web[0]).getLastLoadedUrl();
        // The route keeps its leading slash and becomes the fragment after the unpacked
        // index.html.
        assertEquals("file://" + dir.getAbsolutePath() + "/index.html#/category.do", loaded);
    }

    @Test
    public void brokenArchiveLeftInTheCacheIsFetchedAgainOnTheNextCheck() throws Exception {
        Intent check = homeOfflineCheck(app);
        // A download cut short: the start of an archive where package 2 is kept.
        File archive = new File(ACache.getCachaePath(app), "2/2.zip");
        archive.getParentFile().mkdirs();
        // Six bytes, too short to hold a whole archive.
        Files.write(archive.toPath(), new byte[] {'P', 'K', 3, 4, 20, 0});
        int before = server.received().size();

        // The first check finds the broken archive; the next one, as after a restart, gets the package.
        service = Robolectric.buildService(OfflineService.class, check).create().startCommand(0, 1);
        // Waits only until the first run asks the server for the full package, not until it
        // finishes.
        waitFor("first check asks for the package", () -> fetched(server, before, "api/offlinefullpack"));
        // Destroying the first service before building a second one imitates an app restart.
        service.destroy();
        service = Robolectric.buildService(OfflineService.class, check).create().startCommand(0, 1);
        File dir = new File(ACache.getOfflineDir(), "2");
        waitFor("package 2 unpacked and in use", () -> Constant.FILE_DATA.equals("file://" + dir.getAbsolutePath() + "/"));
        assertEquals("2", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        assertTrue(new File(dir, "index.html").isFile());
        // Because the count was taken after the broken file was written, this shows the archive
        // was requested again from the server.
        assertTrue(fetched(server, before, "offline/2.zip"));
    }
}
