/*
 * Opens RankActivity and CategoryActivity with a sex extra against a stub server and polls with
 * Loop.until until the expected rows appear in the recycler view. received checks that the request
 * for the list carried the right type and channel (P31). tab finds a rank tab by its
 * language-converted label so it can be clicked. The category test also follows a row click to the
 * page it starts.
 */
package com.dradatec.androidtwelve.store;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.shelf.Loop;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.CategoryActivity;
import com.dradatec.androidtwelve.ui.activity.RankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The store's rank lists (RankActivity over BookStoreRankFragment) and category list
 * (CategoryActivity over BookStoreCategoryFragment) show what the server serves for the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListsTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Searches only requests recorded at or after from. Calling equals on the expected strings
     * means a missing parameter (null) counts as no match instead of throwing.
     */
    private boolean received(int from, String path, String type, String sex) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size()).stream().anyMatch(r ->
                r.path().equals(path) && type.equals(r.param("type")) && sex.equals(r.param("P31")));
    }

    /**
     * Compares each child's text with the label converted to the current language. The cast needs
     * every child of the tab strip to be a TextView; the method returns null when no tab matches,
     * which lets callers poll.
     */
    private static View tab(LinearLayout tabs, String name) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Tools.convertToCurrentLanguage(name).contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theBoysRanksListTheirBooksByTab() throws Exception {
        int from = server.received().size();
        RankActivity activity = Robolectric.buildActivity(RankActivity.class,
                new Intent(app, RankActivity.class).putExtra("sex", "nan")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        LinearLayout tabs = activity.findViewById(R.id.rank_tabs);
        // Both boys' titles must be present before the request and the absence of the girls' title
        // are checked.
        Loop.until("the first rank lists the boys' books", () -> Loop.row(list, R.id.tv_title, "青岚剑途") != null
                && Loop.row(list, R.id.tv_title, "星海拾荒者") != null);
        assertTrue(received(from, "api/getListmodules", "ranklists", "nan"));
        assertNull(Loop.row(list, R.id.tv_title, "月下花信"));

        // The finished-books tab lists only the finished one.
        Loop.until("the ranks show as tabs", () -> tab(tabs, "完本精品") != null);
        tab(tabs, "完本精品").performClick();
        // Requiring the first rank's other book to be gone stops the stale list from passing
        // before the tab's list replaces it.
        Loop.until("the tab lists its books", () -> Loop.row(list, R.id.tv_title, "星海拾荒者") != null
                && Loop.row(list, R.id.tv_title, "青岚剑途") == null);
    }

    @Test
    public void theGirlsCategoriesListAndOpenTheirSearchPage() throws Exception {
        int from = server.received().size();
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(app, CategoryActivity.class).putExtra("sex", "nv")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Loop.until("the girls' categories are listed", () -> Loop.row(list, R.id.tv_cagetory, "古言") != null
                && Loop.row(list, R.id.tv_cagetory, "现言") != null);
        assertTrue(received(from, "api/getlistmodulesWithNew", "category", "nv"));
        assertNull(Loop.row(list, R.id.tv_cagetory, "玄幻"));

        Loop.row(list, R.id.tv_cagetory, "古言").performClick();
        // Loop.nextStarted returns the activity the row click started.
        Intent page = Loop.nextStarted(activity);
        Bundle extras = page.getExtras();
        // Every extra is searched, since the test does not depend on which key holds the page
        // address.
        assertTrue(extras.keySet().stream().anyMatch(key ->
                String.valueOf(extras.get(key)).contains("searchcategory.do?classid=21")));
    }
}
