/*
 * Exercises person-side jobs under Robolectric; before each test a StubServer starts, a user is
 * registered, isAdVip is set to 0 and the clock moves 5 s ahead. The avatar test drives the
 * user-centre WebView through its HongshuJs JSHandler, answers the pick and crop intents with
 * JPEGs written by ImageIO, and reads the upload back from the stub. The reader test shows which
 * page modes ReadSettingActivity keeps with and without isAdVip, the About test follows list items
 * and the rating dialog, and the channel test saves a girls' preference in LikeActivity and checks
 * the home ViewPager. find, clickable and tapItem search view trees depth first.
 */
package com.dradatec.androidtwelve.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.shelf.Loop;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.About;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.LikeActivity;
import com.dradatec.androidtwelve.ui.activity.ReadSettingActivity;
import com.dradatec.androidtwelve.ui.widght.page.PageMode;
import com.dradatec.androidtwelve.utils.ReadSettingManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * The person jobs: the avatar picked in the user centre is cropped and uploaded, reader defaults are kept and
 * the VIP-only page modes stay closed, About's links and the rating prompt, and the channel switch
 * of the reading preference, which the store tab follows.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

    /**
     * The Robolectric application, used for preferences, permissions, files, the package manager
     * and started intents.
     */
    private Application app;
    private StubServer server;

    /**
     * Same polling as in the other tests, with what as the failure message: up to 300 rounds, each
     * moving the main looper 20 ms ahead and sleeping 10 ms of real time.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        MyApplication my = MyApplication.getMyApplication();
        my.ClientId();
        Tools.autoRegister();
        waitFor("registered", () -> !TextUtils.isEmpty(my.getUserEntity(my).usercode));
        // Every test starts without the ad-free card; the reader test turns it on itself for its
        // last step.
        app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit().putInt("isAdVip", 0).commit();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    /**
     * Requests logged at index from or later with exactly this path, in arrival order.
     */
    private List<StubServer.Received> sent(int from, String path) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size()).stream().filter(r -> r.path().equals(path)).collect(Collectors.toList());
    }

    /**
     * Pre-order, depth-first search that returns the first view that is an instance of type, the
     * root itself included; null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first view with a click listener inside the list item at the adapter position. */
    private static void tapItem(RecyclerView list, int position) {
        // An exact 1080 x 4000 measure and layout makes the list bind its rows without a window,
        // so the view holder at position exists; otherwise findViewHolderForAdapterPosition can
        // return null and the item lookup fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View clickable = clickable(item);
        assertNotNull(clickable);
        clickable.performClick();
    }

    /**
     * Depth-first like find, but matches the first view with any click listener, so a row whose
     * root has none resolves to a child that has one; null when no view in the tree has one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // Storage and camera permissions are granted up front, so the avatar sheet can go straight
        // to the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // As on a device, the app's external files lie under the external storage.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath().getParent().getParent().getParent().getParent());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.person_relative).performClick();
        // One-element array so the lambda can hand out the WebView it finds.
        WebView[] web = new WebView[1];
        // Waits until the person fragment's WebView has loaded the user-centre page from
        // FILE_DATA, so the JavaScript bridge is in place.
        waitFor("user centre page", () -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("person");
            return tab != null && tab.getView() != null && (web[0] = find(tab.getView(), WebView.class)) != null
                    && (Constant.FILE_DATA + "index.html#/usercenter.do").equals(shadowOf(web[0]).getLastLoadedUrl());
        });
        // The page's JavaScript bridge; calling do_command on it directly acts as the page sending
        // a command.
        JSHandler js = (JSHandler) shadowOf(web[0]).getJavascriptInterface("HongshuJs");

        // The page asks for a new avatar: the sheet offers camera and album; the album is chosen.
        js.do_command("{\"Action\":\"upload_icon\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Position 1 of the sheet is the album entry, as the pick intent checked next shows.
        tapItem(sheet.findViewById(R.id.recy_dialog_item), 1);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The album hands back a picture; the crop screen is asked for a square of it.
        File picture = new File(app.getFilesDir(), "album.jpg");
        // A real 64 x 48 JPEG, so reading the picked file works.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Answering the pick with a file Uri must start the crop for that same Uri.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // aspectX and aspectY of 1 ask for a square crop; 0 is returned when an extra is missing.
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));

        // The crop screen leaves its square at the output Uri; it is uploaded as Base64 and the page refreshed.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream square = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", square);
        // The content resolver serves a 40 x 40 JPEG at the crop's output Uri, as if the crop
        // screen had written it there.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(output,
                () -> new ByteArrayInputStream(square.toByteArray()));
        int before = server.received().size();
        // The result intent carries nothing, so the upload has to come from what the resolver
        // serves at the output Uri.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Waiting for the refreshData() call also gives the upload request time to be logged by
        // the stub.
        waitFor("page refreshed", () -> "javascript:refreshData()".equals(shadowOf(web[0]).getLastLoadedUrl()));
        StubServer.Received upload = sent(before, "api/uploadUrl").get(0);
        // The img parameter carries the Base64 text of the picture and must not be empty.
        assertFalse(upload.param("img").isEmpty());
        // checkUserCode is called synchronously with blockingGet; the stub's answer must now name
        // an avatar path.
        String avatar = new org.json.JSONObject(com.dradatec.androidtwelve.api.RetrofitWithStringHelper.getService()
                .checkUserCode().blockingGet()).getString("avatar");
        assertTrue(avatar, avatar.contains("avatar/u"));
    }

    @Test
    public void readerDefaultsAreKeptAndVipPageModesStayClosed() {
        // With QUANYI false here and isAdVip 0 from setUp, no right opens the VIP-only modes.
        ReadSettingManager.getInstance().setQUANYI(false);
        ReadSettingActivity activity = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();

        activity.findViewById(R.id.read_setting_rb_cover).performClick();
        assertEquals(PageMode.COVER, ReadSettingManager.getInstance().getPageMode());
        activity.findViewById(R.id.reader_more_setting_big_space_rt).performClick();
        // The big-spacing button stores 3 as the text spacing.
        assertEquals(3, ReadSettingManager.getInstance().getTextJianju());

        // Without the ad-free card, scroll and volume-key turning are refused and cover stays chosen.
        String refused = Tools.convertToCurrentLanguage("畅读卡专享权益,请开通免广告畅读卡");
        // Scroll and volume are each tapped and must each show the refusal toast and leave COVER
        // both stored and checked in the radio group.
        for (int id : new int[] {R.id.read_setting_rb_scroll, R.id.read_setting_rb_volume}) {
            activity.findViewById(id).performClick();
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            assertEquals(PageMode.COVER, ReadSettingManager.getInstance().getPageMode());
            assertEquals(R.id.read_setting_rb_cover,
                    ((android.widget.RadioGroup) activity.findViewById(R.id.read_setting_rg_page_mode)).getCheckedRadioButtonId());
        }
        assertFalse(ReadSettingManager.getInstance().getQUANYI());
        // ck is a separate VIP-only control with its own toast; the changdu switch must stay
        // unchecked.
        activity.findViewById(R.id.ck).performClick();
        assertEquals(Tools.convertToCurrentLanguage("VIP专享权益，请开通VIP会员卡"), ShadowToast.getTextOfLatestToast());
        assertFalse(((android.widget.Switch) activity.findViewById(R.id.switch_changdu)).isChecked());

        // With the card, scroll is kept.
        app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit().putInt("isAdVip", 1).commit();
        // A new activity reads isAdVip as 1, so scroll is accepted although QUANYI is still false.
        ReadSettingActivity vip = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();
        vip.findViewById(R.id.read_setting_rb_scroll).performClick();
        assertEquals(PageMode.SCROLL, ReadSettingManager.getInstance().getPageMode());
    }

    @Test
    public void aboutOpensFeedbackAndPrivacyAndTheRatingPromptOpensTheStore() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        ListView list = about.findViewById(R.id.about_listview);
        // performItemClick with a null view calls the item listener for position 1 without a
        // laid-out row.
        list.performItemClick(null, 1, 1);
        assertTrue(String.valueOf(shadowOf(about).getNextStartedActivity().getExtras()).contains(Constant.FEEDBACK));
        list.performItemClick(null, 2, 2);
        assertTrue(String.valueOf(shadowOf(about).getNextStartedActivity().getExtras())
                .contains(Constant.HOST + "privacy.do?qid=6"));

        // The user centre asks for a rating; without a store app the user is told.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.person_relative).performClick();
        WebView[] web = new WebView[1];
        waitFor("user centre page", () -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("person");
            return tab != null && tab.getView() != null && (web[0] = find(tab.getView(), WebView.class)) != null;
        });
        JSHandler js = (JSHandler) shadowOf(web[0]).getJavascriptInterface("HongshuJs");
        // Asks for the rating dialog as the page would; the praise button is tapped next.
        js.do_command("{\"Action\":\"ShowAppraiseDialog\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_haoping).performClick();
        // No app resolves the store intent yet, so praise only shows this toast.
        assertEquals(Tools.convertToCurrentLanguage("您未安装google应用市场"), ShadowToast.getTextOfLatestToast());
        // Empties the queue of started intents, so the next getNextStartedActivity returns the
        // store intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drops what was started before.
        }

        // With the store installed, praise opens the app's store page there.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        // Registering a resolve info for exactly this intent makes the package manager report the
        // store package as present.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        Thread.sleep(1100);
        js.do_command("{\"Action\":\"ShowAppraiseDialog\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_haoping).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The package name is written out in full, so the test also pins the application id the
        // build uses.
        assertEquals("market://details?id=com.dradatec.androidtwelve", opened.getDataString());
        assertEquals("com.android.vending", opened.getPackage());

        // A complaint opens the feedback form.
        Thread.sleep(1100);
        js.do_command("{\"Action\":\"ShowAppraiseDialog\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tucao).performClick();
        assertTrue(String.valueOf(shadowOf(app).getNextStartedActivity().getExtras()).contains(Constant.TOFEEDBACK));
    }

    @Test
    public void switchingTheReadingChannelKeepsItAndTheStoreFollows() throws Exception {
        // Starts on the boys' channel with no saved girls' classes, so the home pager is expected
        // on page 0.
        Tools.saveSexFlag(app, "nan");
        app.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE).edit().putString("nv_select_class_id", "").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        // The reading preference: switch to the girls' channel, pick its first two classes, save.
        LikeActivity like = Robolectric.buildActivity(LikeActivity.class).setup().get();
        RecyclerView list = like.findViewById(R.id.like_recyclerview);
        // The served boys' categories are in before the switch is tapped, so they cannot replace the girls'.
        Loop.until("the categories are listed", () -> list.getAdapter().getItemCount() > 2);
        // Measured and laid out so row 0 is bound and its switch button can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // bottom_change_btn in row 0 switches the list to the girls' channel.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom_change_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Forces a rebind and a fresh layout, so the child rows show the girls' classes before
        // they are tapped.
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Children 1 and 2 come after the row at 0, and the expected ids below are the first two
        // entries of category.json.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        // The saved flag is still nan before save is tapped.
        assertEquals("nan", app.getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", ""));
        like.findViewById(R.id.save_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(like.isFinishing());
        assertEquals("nv", app.getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", ""));
        JSONArray classes;
        // The expected value is built from the bundled category.json: its first two ids, each
        // followed by a comma, so ids 5 and 6 would give "5,6,".
        try (InputStream in = app.getAssets().open("category.json")) {
            classes = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(classes.getJSONObject(0).getString("id") + "," + classes.getJSONObject(1).getString("id") + ",",
                app.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE).getString("nv_select_class_id", ""));
        // The store tab moved to the girls' page.
        assertEquals(1, pager.getCurrentItem());
    }
}
