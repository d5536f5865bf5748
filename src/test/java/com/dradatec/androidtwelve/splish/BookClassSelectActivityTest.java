/*
 * Opens the first-run class choice screen against a fresh stub server, taps boy and then girl, and
 * waits for home to start. It then checks the stored channel and class ids, the shelf contents in
 * the local database, and the requests sent after the screen opened. The shelf check polls,
 * because the import finishes after home has already been started.
 */
package com.dradatec.androidtwelve.splish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The first-run choice: a boy pick stores the channel, imports the bundled books and goes home; a later pick is ignored. */
@RunWith(RobolectricTestRunner.class)
public class BookClassSelectActivityTest {

    @Test
    public void pickingBoyStoresTheChannelImportsItsBooksAndGoesHomeOnce() throws Exception {
        StubServer server = StubServer.start();
        // Baseline index, so only requests caused by this screen are inspected.
        int before = server.received().size();
        Application app = RuntimeEnvironment.getApplication();
        BookClassSelectActivity activity = Robolectric
                .buildActivity(BookClassSelectActivity.class, new Intent(app, BookClassSelectActivity.class))
                .setup().get();

        activity.findViewById(R.id.boy_select).performClick();
        // The first choice is final: a girl tap right after it changes nothing.
        activity.findViewById(R.id.girl_select).performClick();
        // One-slot holder so the polling lambda can keep the intent once getNextStartedActivity
        // has returned and removed it.
        Intent[] home = new Intent[1];
        AdViewActivityTest.waitFor(() -> home[0] != null
                || (home[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The home intent was already taken off the queue, so any remaining start would mean the
        // second tap also opened home.
        assertNull("home is opened once", shadowOf(activity).getNextStartedActivity());

        assertTrue(Tools.isCurrentBoy());
        // The current class ids equal the boy defaults the splash writes under
        // nan_select_class_id.
        assertEquals("60,61", app.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE)
                .getString("select_class_id", ""));
        // The boy channel's bundled book lands on the shelf.
        AdViewActivityTest.waitFor(() -> DbSeeionHelper.getInstance().getBookShelf(1001).size() > 0, 5000);
        // Shelf lookups are by book id; book 2001 must stay absent after the boy pick.
        assertEquals(0, DbSeeionHelper.getInstance().getBookShelf(2001).size());

        // Both flags use |=, so a single matching request anywhere after the baseline sets each
        // one; bound also requires the channel parameter to match.
        List<StubServer.Received> sent = server.received().subList(before, server.received().size());
        boolean categories = false;
        boolean bound = false;
        for (StubServer.Received r : sent) {
            categories |= r.path().equals("api/queryCategoryDataInNetNew");
            bound |= r.path().equals("api/clientBangBook") && "neizhishu".equals(r.param("channel"));
        }
        assertTrue(categories);
        assertTrue(bound);
    }
}
