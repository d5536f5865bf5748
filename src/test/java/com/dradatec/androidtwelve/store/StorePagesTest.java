/*
 * Tests of native store pages. Each page is opened either directly or by routing a store link
 * through Tools.openBroActivity, which may pass through FullScreenAdsActivity first. Rows are
 * located by their visible text after a forced layout of the whole window, and list order is read
 * from window positions. asked looks only at requests recorded since from, and from is reset
 * partway through a test that needs a clean window. Clicking a row is then checked to start the
 * book detail screen with the right bid.
 */
package com.dradatec.androidtwelve.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.shelf.Loop;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.AuthorActivity;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.BoutiqueActivity;
import com.dradatec.androidtwelve.ui.activity.FullScreenAdsActivity;
import com.dradatec.androidtwelve.ui.activity.JingPinActivity;
import com.dradatec.androidtwelve.ui.activity.LikeActivity;
import com.dradatec.androidtwelve.ui.activity.WanjieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * The store's native list pages: finished books, new books, selected books, an
 * author's page and the reading preference.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {
    private Application app;
    private StubServer server;
    /**
     * Index into the server's log; setUp sets it, and a test may move it forward to inspect a
     * later step on its own.
     */
    private int from;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        from = server.received().size();
    }

    /**
     * Requests recorded since from.
     */
    private List<StubServer.Received> sent() {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size());
    }

    /**
     * Matches path and one named parameter; a null sex skips the P31 check. For example,
     * asked("api/getShopData", "P31", "nan", null) checks P31 only once, as the named parameter.
     */
    private boolean asked(String path, String name, String value, String sex) {
        return sent().stream().anyMatch(r -> r.path().equals(path) && value.equals(r.param(name))
                && (sex == null || sex.equals(r.param("P31"))));
    }

    /** The shown text view of the activity reading text, the whole page laid out, or null. */
    private static TextView text(Activity activity, String text) {
        // The decor view is measured and laid out at a fixed 1080 by 8000. The tall height lets a
        // list lay out far more rows than one screen holds, and it gives every row a real
        // position, which y compares.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return find(root, text);
    }

    /**
     * Depth-first, in child order, so the first shown match wins; isShown excludes views that are
     * hidden themselves or sit under a hidden parent.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Window-relative top edge, used to compare which row appears first.
     */
    private static int y(View view) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        return place[1];
    }

    /** The list row holding the view. */
    private static View row(View view) {
        // Climbs until the parent is a RecyclerView and returns that parent's direct child, the
        // row item view, which is what handles the click. The view must sit inside a RecyclerView.
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        return view;
    }

    /**
     * The detail screen is identified by its class and its bid extra.
     */
    private static void opensDetailOf(Activity from, String bid) throws InterruptedException {
        Intent detail = Loop.nextStarted(from);
        assertEquals(BookDeatailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bid, detail.getStringExtra("bid"));
    }

    /** Finished books, as a store page links to it; a second visit shows the copy kept from the first. */
    @Test
    public void finishedBooksOfTheGirlsListAndAreKeptForTheNextVisit() throws Exception {
        // A bare activity stands in for the store page as the caller of the link.
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        Tools.openBroActivity(store, "wanben.do?sex_flag=nv");
        // This link first starts FullScreenAdsActivity, which forwards to WanjieActivity; the test
        // follows both starts.
        Intent route = shadowOf(store).getNextStartedActivity();
        Activity ads = Robolectric.buildActivity(FullScreenAdsActivity.class, route).setup().get();
        Intent intent = Loop.nextStarted(ads);
        assertEquals(WanjieActivity.class.getName(), intent.getComponent().getClassName());

        WanjieActivity page = Robolectric.buildActivity(WanjieActivity.class, intent).setup().get();
        Loop.until("the finished girls' book is listed", () -> text(page, "晴天不晚") != null);
        assertTrue(asked("api/getListmodules", "type", "wanben", "nv"));
        assertNull(text(page, "月下花信"));
        assertNull(text(page, "星海拾荒者"));
        // The girls' variant of the page title confirms that the sex_flag in the link was carried
        // through.
        assertEquals(app.getString(R.string.girl_wanjie_book),
                ((TextView) page.findViewById(R.id.top_nav_title)).getText().toString());
        row(text(page, "晴天不晚")).performClick();
        opensDetailOf(page, "2002");

        // The log index is moved forward so that only requests from the second visit are checked.
        from = server.received().size();
        WanjieActivity again = Robolectric.buildActivity(WanjieActivity.class, intent).setup().get();
        Loop.until("the kept list is shown", () -> text(again, "晴天不晚") != null);
        // sex is null here, so no finished-books request in any channel may be sent on the second
        // visit.
        assertFalse(asked("api/getListmodules", "type", "wanben", null));
    }

    /** The new books of the boys, newest first, from the module list joined with the shop data. */
    @Test
    public void newBooksOfTheBoysList() throws Exception {
        BoutiqueActivity page = Robolectric.buildActivity(BoutiqueActivity.class,
                new Intent(app, BoutiqueActivity.class).putExtra("sex", "nan")).setup().get();
        Loop.until("the boys' new books are listed", () -> text(page, "长街旧事") != null
                && text(page, "青岚剑途") != null && text(page, "星海拾荒者") != null);
        assertTrue(asked("api/getListmodules", "type", "newbooks", "nan"));
        assertTrue(asked("api/getShopData", "P31", "nan", null));
        assertTrue(asked("api/getFlowInformation", "pageconfig", "newbooks", "nan"));
        assertNull(text(page, "月下花信"));
        // A smaller y means higher on the page, so these two checks fix the order to 长街旧事, 青岚剑途,
        // 星海拾荒者.
        assertTrue(y(text(page, "长街旧事")) < y(text(page, "青岚剑途")));
        assertTrue(y(text(page, "青岚剑途")) < y(text(page, "星海拾荒者")));
        row(text(page, "长街旧事")).performClick();
        opensDetailOf(page, "1003");
    }

    /** As a store page's link opens it: the girls' selected books. */
    @Test
    public void selectedBooksOfTheGirlsListAndOpen() throws Exception {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        Tools.openBroActivity(store, "jingpin.do?sex_flag=nv");
        // Unlike the finished-books link, this one starts its page directly.
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(JingPinActivity.class.getName(), intent.getComponent().getClassName());
        JingPinActivity page = Robolectric.buildActivity(JingPinActivity.class, intent).setup().get();
        Loop.until("the girls' books are listed", () -> text(page, "月下花信") != null && text(page, "灵犀小筑") != null);
        assertTrue(asked("api/getlistmodulesWithNew", "type", "jingpin", "nv"));
        assertNull(text(page, "青岚剑途"));
        row(text(page, "灵犀小筑")).performClick();
        opensDetailOf(page, "2003");
    }

    /** The author link of a book's page lists the author's books under a header. */
    @Test
    public void theAuthorPageListsTheAuthorsBooks() throws Exception {
        // Started from the application context, so the intent is recorded on the application's
        // shadow.
        Tools.openBookDetailActivity(app, "1001");
        BookDeatailActivity detail = Robolectric.buildActivity(BookDeatailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = detail.findViewById(R.id.book_detail_name);
        // Waits for the book data before tapping the author, whose link depends on the loaded
        // book.
        Loop.until("the book is shown", () -> name.getText().length() > 0);
        detail.findViewById(R.id.book_detail_author).performClick();
        Intent intent = Loop.nextStarted(detail);
        assertEquals(AuthorActivity.class.getName(), intent.getComponent().getClassName());

        AuthorActivity page = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        Loop.until("the author's books are listed", () -> text(page, "青岚剑途") != null && text(page, "星海拾荒者") != null);
        assertTrue(asked("api/clientGetAuthorInfoAndOtherBook", "bids", "1001", null));
        assertEquals("墨川", ((TextView) page.findViewById(R.id.nickname)).getText().toString());
        assertEquals("作者作品共2本", ((TextView) page.findViewById(R.id.bookCount)).getText().toString());
        assertNull(text(page, "长街旧事"));
        row(text(page, "星海拾荒者")).performClick();
        opensDetailOf(page, "1002");
    }

    /** In the boys' channel only the boys' categories are offered. */
    @Test
    public void theBoysChannelOffersOnlyTheBoysCategories() throws Exception {
        // The channel is saved before the page is created, because the page reads it at setup.
        Tools.saveSexFlag(app, "nan");
        LikeActivity page = Robolectric.buildActivity(LikeActivity.class, new Intent(app, LikeActivity.class)).setup().get();
        Loop.until("the boys' categories are listed", () -> text(page, Tools.convertToCurrentLanguage("玄幻")) != null
                && text(page, Tools.convertToCurrentLanguage("都市")) != null);
        assertNull(text(page, Tools.convertToCurrentLanguage("古言")));
    }

    /** At least two categories; the other channel's choice is saved and becomes the channel. */
    @Test
    public void theBoysCategoriesChosenAreSavedAndSwitchTheChannel() throws Exception {
        Tools.saveSexFlag(app, "nv");
        SharedPreferences classes = app.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
        // The girls' choice is stored beforehand; the last assertions check that saving the boys'
        // choice leaves it untouched.
        classes.edit().putString("nv_select_class_id", "21,22,").apply();
        LikeActivity page = Robolectric.buildActivity(LikeActivity.class, new Intent(app, LikeActivity.class)).setup().get();
        String fantasy = Tools.convertToCurrentLanguage("玄幻");
        Loop.until("the categories are listed", () -> text(page, Tools.convertToCurrentLanguage("古言")) != null);

        // Switches the list to the other channel; the wait below requires the girls' category to
        // disappear.
        page.findViewById(R.id.bottom_change_btn).performClick();
        Loop.until("the boys' categories are listed", () -> text(page, fantasy) != null
                && text(page, Tools.convertToCurrentLanguage("古言")) == null);
        row(text(page, fantasy)).performClick();
        page.findViewById(R.id.save_like).performClick();
        // With one category chosen, saving is refused with a toast and the page stays open.
        assertEquals("请您至少选择两个分类", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        row(text(page, Tools.convertToCurrentLanguage("都市"))).performClick();
        page.findViewById(R.id.save_like).performClick();
        assertTrue(page.isFinishing());
        // Ids are stored comma-terminated; the same value goes both under the boys' key and as the
        // current selection.
        assertEquals("11,13,", classes.getString("nan_select_class_id", ""));
        assertEquals("11,13,", classes.getString("select_class_id", ""));
        assertEquals("21,22,", classes.getString("nv_select_class_id", ""));
        assertTrue(Tools.isCurrentBoy());
    }
}
