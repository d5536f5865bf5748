/*
 * Drives SearchActivity against StubServer with the reader's channel set before each test. open()
 * builds the screen and waits for the hot words. search() types a word and presses search;
 * result() looks up views inside the result fragment. The server's request log and the database
 * history check what each action sent and stored. Loop.until gives every asynchronous step a
 * described wait.
 */
package com.dradatec.androidtwelve.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.db.SearchHistory;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.shelf.Loop;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The search screen (SearchActivity with its SearchResultFragment) of a reader of the boys'
 * channel: hot words, suggestions while typing, results of a served word and of a category
 * chosen in the filter drawer, hot words and
 * recommendations for a word that matches nothing (whose page-less hot word opens the web
 * search), a hot word that opens its page, and the history that records and clears.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Application app;
    /**
     * Kept so tests can read the requests the server received.
     */
    private StubServer server;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Saved before any screen is built, so every screen reads this channel.
        Tools.saveSexFlag(app, "nan");
    }

    private void open() throws Exception {
        // Calling open() again builds a new activity and replaces this field; the old one is left
        // as it is.
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        RecyclerView hot = activity.findViewById(R.id.flow_recyclerview);
        Loop.until("the hot words show", () -> Loop.row(hot, R.id.text_view, "星海") != null);
    }

    /** A view of the result fragment (some ids repeat those of the activity). */
    private <T extends View> T result(int id) {
        // Takes the first fragment of the activity; looking up the same ids on the activity would
        // find the activity's own views.
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    private void search(String word) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(word);
        // The text is set first, because the search button acts on the edit field's current
        // content.
        activity.findViewById(R.id.search_text).performClick();
    }

    private boolean inHistory(String word) {
        for (SearchHistory history : DbSeeionHelper.getInstance().getAllSearchHistory()) {
            if (word.equals(history.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at requests from index from onward, so earlier traffic cannot match. value.equals
     * also copes with a missing parameter.
     */
    private boolean received(int from, String path, String param, String value) {
        List<StubServer.Received> all = server.received();
        return all.subList(from, all.size()).stream().anyMatch(r -> r.path().equals(path) && value.equals(r.param(param)));
    }

    @Test
    public void aServedWordIsSuggestedListedAndRecorded() throws Exception {
        open();
        RecyclerView recommended = activity.findViewById(R.id.rv_recommend_search);
        Loop.until("the recommended books show", () -> recommended.getAdapter().getItemCount() > 0);
        // Before anything is typed, the recommended books are listed and their panel is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recommend_search).getVisibility());

        int from = server.received().size();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("星海");
        RecyclerView suggestions = activity.findViewById(R.id.bookname);
        Loop.until("typing suggests the book", () -> Loop.row(suggestions, R.id.text_view, "星海拾荒者") != null);
        assertTrue(received(from, "api/searchapi", "word", "星海"));

        activity.findViewById(R.id.search_text).performClick();
        RecyclerView results = result(R.id.recycler_allcomment);
        Loop.until("the results list the book", () -> Loop.row(results, R.id.tv_title, "星海拾荒者") != null);
        assertTrue(received(from, "api/getsearch", "keyword", "星海"));
        // Once results are shown, the activity's content view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());
        Loop.until("the word is recorded", () -> inHistory("星海"));
    }

    @Test
    public void theDrawersCategoryFilterListsOnlyThatCategory() throws Exception {
        open();
        search("墨川");
        RecyclerView results = result(R.id.recycler_allcomment);
        Loop.until("the author's books are listed", () -> Loop.row(results, R.id.tv_title, "青岚剑途") != null
                && Loop.row(results, R.id.tv_title, "星海拾荒者") != null);

        result(R.id.shaixuan_on).performClick();
        // No frames are drawn here, so the drawer's slide is stepped as each frame would.
        DrawerLayout drawer = result(R.id.drawer_layout);
        RecyclerView categories = result(R.id.filter_one);
        Loop.until("the drawer opens on the categories", () -> {
            // Each poll steps the drawer's scroll by hand until the category row is bound.
            drawer.computeScroll();
            return Loop.row(categories, R.id.filter_item, "玄幻") != null;
        });
        Loop.row(categories, R.id.filter_item, "玄幻").findViewById(R.id.filter_item).performClick();
        // Picking a category does nothing on its own; the confirm button applies the filter.
        result(R.id.wancheng).performClick();
        Loop.until("only the 玄幻 book is listed", () -> Loop.row(results, R.id.tv_title, "星海拾荒者") == null
                && Loop.row(results, R.id.tv_title, "青岚剑途") != null);
    }

    @Test
    public void aWordMatchingNothingShowsHotWordsAndRecommendations() throws Exception {
        open();
        search("无此书名");
        Loop.until("the empty result shows the hot words", () -> result(R.id.myMainScrollView).getVisibility() == View.VISIBLE
                && Loop.row(result(R.id.flow_recyclerview), R.id.text_view, "剑") != null);
        // For a word with no match, the refresh list stays hidden while the scroll view shows hot
        // words and recommendations.
        assertEquals(View.GONE, result(R.id.refresh).getVisibility());
        RecyclerView recommended = result(R.id.recycler_bottom);
        Loop.until("books are recommended instead", () -> recommended.getAdapter().getItemCount() > 0);

        // A hot word without a page (served with no id) opens the web search for that word.
        Loop.row(result(R.id.flow_recyclerview), R.id.text_view, "剑").findViewById(R.id.text_view).performClick();
        Intent next = Loop.nextStarted(activity);
        assertEquals(BroActivity.class.getName(), next.getComponent().getClassName());
        // The URL is Constant.Search with its keyword placeholder replaced by the tapped word.
        assertEquals(Constant.Search.replace("{#keyword}", "剑"), next.getStringExtra("go_url"));
    }

    @Test
    public void aHotWordWithAPageIsReportedAndOpensIt() throws Exception {
        open();
        int from = server.received().size();
        RecyclerView hot = activity.findViewById(R.id.flow_recyclerview);
        Loop.row(hot, R.id.text_view, "星海").findViewById(R.id.text_view).performClick();
        Intent next = Loop.nextStarted(activity);
        assertEquals(BookDeatailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("book_detail_url").endsWith("books/1002"));
        // The click is reported with the hot word's id, "2", in the word parameter, not with its
        // text.
        Loop.until("the tap is reported by the word's id", () -> received(from, "api/clickhotword", "word", "2"));
    }

    @Test
    public void aHotWordSearchesAndTheHistoryShowsAndClears() throws Exception {
        open();
        RecyclerView hot = activity.findViewById(R.id.flow_recyclerview);
        Loop.row(hot, R.id.text_view, "剑").findViewById(R.id.text_view).performClick();
        // Tapping a hot word puts it in the edit field and searches for it.
        assertEquals("剑", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
        RecyclerView results = result(R.id.recycler_allcomment);
        Loop.until("the hot word's books are listed", () -> Loop.row(results, R.id.tv_title, "青岚剑途") != null);
        Loop.until("the hot word is recorded", () -> inHistory("剑"));

        // Opened again, the search shows its history; "clear" empties it.
        open();
        // The new screen shows the history recorded by the earlier search.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history).getVisibility());
        activity.findViewById(R.id.clear).performClick();
        // Clear hides the panel at once, while the database rows are removed asynchronously.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_history).getVisibility());
        Loop.until("the history is cleared", () -> DbSeeionHelper.getInstance().getAllSearchHistory().isEmpty());
    }
}
