package com.dradatec.androidtwelve;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradatec.androidtwelve.splish.AdViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the app in its host: the stand-in server, then the manifest's launcher on a phone-sized
 * screen, following each activity the app starts as a user would (first launch: the class
 * choice, then home and its four tabs). Each screen's activity and visible texts are printed and
 * a picture of it is saved under target/screens/.
 *
 * Not a test (its name does not end in Test): run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class StartApp {
    private static final File SCREENS = new File("target/screens");

    private Application app;
    private ActivityController<? extends Activity> current;
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // What a user grants when the splash asks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SCREENS.mkdirs();

        // The launcher, as the system starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        current = Robolectric.buildActivity(AdViewActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        screen("splash");

        // The splash leaves by itself once its time is up.
        Activity select = follow(Duration.ofMillis(1000));
        screen("class-select");

        // A user picks a reading class.
        select.findViewById(R.id.boy_select).performClick();
        Activity home = follow(Duration.ofMillis(300));
        settle(2000);
        screen("home");

        int[] tabs = {R.id.home_relative, R.id.shelf_relative, R.id.find_relative, R.id.person_relative};
        String[] names = {"tab-home", "tab-shelf", "tab-find", "tab-person"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle(2000);
            screen(names[i]);
        }
    }

    /**
     * Runs the main looper (and lets the app's IO threads work) until the current activity starts
     * another; then moves to that one as the system does and returns it.
     */
    private Activity follow(Duration step) throws Exception {
        Activity from = current.get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, step);
        if (next[0] == null) {
            throw new AssertionError(from.getClass().getName() + " started no activity");
        }
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = current;
        previous.pause();
        current = Robolectric.buildActivity(type, next[0]).setup();
        previous.stop();
        if (previous.get().isFinishing()) {
            previous.destroy();
        }
        return current.get();
    }

    private static void waitFor(BooleanSupplier condition, Duration step) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(50);
        }
    }

    /** Lets the screen's requests come back and its views settle, for about ms milliseconds. */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the activity and the texts (and web pages) it shows, and saves a picture of it. */
    private void screen(String name) throws Exception {
        Activity activity = current.get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String file = String.format("%02d-%s.png", ++shot, name);
        System.out.println("== " + file + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            texts.add("[page] " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
