/*
 * Drives a first launch under Robolectric against a stub server, one activity at a time. The
 * splash is built from the app's own launch intent, and each later activity is built from the
 * intent the one before it started, so the steps must run in this order. After the click on the
 * boy choice, the test checks the home intent, the stored class ids and the request the choice
 * sent. It then builds home and polls its shelf for the bundled book, with Loop keeping the main
 * looper running while background work completes.
 */
package com.dradatec.androidtwelve.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.splish.AdViewActivity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.splish.BookClassSelectActivity;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * On the first launch, the splash leads to the class choice; choosing the boys' class stores
 * its class ids, asks the server for the starter books and opens home, whose shelf shows the book
 * bundled for boys.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void theClassChoiceLeadsHomeAndTheShelfShowsTheBundledBook() throws Exception {
        StubServer server = StubServer.start();
        // The shelf database outlives a test in this JVM, so it is emptied first; otherwise a book
        // left by another test could satisfy the final check.
        Loop.emptyShelf();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AdViewActivity splash = Robolectric.buildActivity(AdViewActivity.class, launch).setup().get();

        Intent select = Loop.nextStarted(splash);
        assertEquals(BookClassSelectActivity.class.getName(), select.getComponent().getClassName());
        BookClassSelectActivity choice = Robolectric.buildActivity(BookClassSelectActivity.class, select).setup().get();
        // The request count is taken before the click, so the check below looks only at what the
        // choice sent and not at the splash's earlier traffic.
        int sent = server.received().size();
        choice.findViewById(R.id.boy_select).performClick();

        Intent home = Loop.nextStarted(choice);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getSerializableExtra("neizhi"));
        assertTrue(choice.isFinishing());
        List<StubServer.Received> received = server.received();
        // Any matching request in that slice is enough, whatever else the choice sent alongside
        // it.
        assertTrue(received.subList(sent, received.size()).stream().anyMatch(r ->
                r.path().equals("api/clientBangBook") && "neizhishu".equals(r.param("channel"))));
        SharedPreferences classes = app.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
        // Both ids are stored as one comma-joined string; the empty default makes the check fail
        // if nothing was stored at all.
        assertEquals("60,61", classes.getString("select_class_id", ""));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        activity.findViewById(R.id.shelf_relative).performClick();
        RecyclerView shelf = activity.findViewById(R.id.shelf_recycler);
        // The expected name goes through the app's language conversion so it matches the displayed
        // text whatever conversion is active.
        String name = Tools.convertToCurrentLanguage("青岚剑途");
        // This polls because the shelf fills after home's background loading, and Loop.row lays
        // the list out at 1080 by 4000 itself if it has no size yet.
        Loop.until("the shelf shows the bundled book", () -> Loop.row(shelf, R.id.cover_book_name_tv, name) != null);
    }
}
