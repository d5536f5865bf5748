/*
 * Drives the action row and bottom sheet of the book detail page under Robolectric against the
 * stub server. The third action opens the vote panel and the fourth opens the share panel. open
 * builds a book's detail page and waits for its title. The tests then click through the sheet and
 * check the visible text, the toasts and the requests recorded after a counted point. settle idles
 * the main looper repeatedly so replies already requested are handled before the next click. The
 * vote test needs this because the user's ticket count comes from more than one reply.
 */
package com.dradatec.androidtwelve.detail;

import static com.dradatec.androidtwelve.detail.BookDetailTest.register;
import static com.dradatec.androidtwelve.detail.BookDetailTest.sentSince;
import static com.dradatec.androidtwelve.detail.BookDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.dialog.BookDetailDialog;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.FaceBookShareActivity;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The detail page's sheet: the red-ticket vote and sharing the book.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteAndShareTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the detail screen for bid through Tools and builds it from the recorded intent. It
     * returns only once the title equals name, so callers get a page whose book info is loaded.
     */
    private BookDeatailActivity open(String bid, String name) throws InterruptedException {
        Tools.openBookDetailActivity(app, bid);
        BookDeatailActivity activity = Robolectric.buildActivity(BookDeatailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.book_detail_name);
        waitFor(() -> name.equals(title.getText().toString()));
        return activity;
    }

    /**
     * Text of the TextView with the given id under root; throws ClassCastException if that view is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets replies already asked for come back and be handled. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idling with 10 ms sleeps give about 300 ms for replies finishing off
        // the main thread to post back and be run. A single idle would only run what is already
        // queued.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theVoteIsCappedByTheUsersTicketsAndRefusedOnceTheyAreUsed() throws Exception {
        register();
        BookDeatailActivity activity = open("1001", "青岚剑途");
        RecyclerView actions = activity.findViewById(R.id.book_detail_second_recycler);
        // The action row has four entries. The test waits until the adapter exists and position 2
        // has a holder, because that row is clicked next.
        waitFor(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 4
                && actions.findViewHolderForAdapterPosition(2) != null);
        // Requests before this count, including registration, are left out of every sentSince
        // check below.
        int before = StubServer.start().received().size();
        // "投票" opens the sheet on its vote panel.
        actions.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The sheet is the latest dialog Robolectric recorded, and its vote panel must be the
        // visible one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View vote = dialog.findViewById(R.id.toupiao);
        assertEquals(View.VISIBLE, vote.getVisibility());

        // The server's ticket line and the user's count (a new user has two).
        waitFor(() -> text(vote, R.id.text).equals("您当前有2张红票")
                && text(vote, R.id.tril).equals(app.getString(R.string.my_red_ticket, "2")));
        assertEquals("hongpiao", sentSince(before, "api/clientGetRedTicketInfo").get(0).param("type"));
        // Two checkUserCode requests are awaited, and settle lets their replies be handled. This
        // puts the count that caps the add button in place before the clicks.
        waitFor(() -> sentSince(before, "api/checkUserCode").size() == 2);
        settle();

        // The count stops at two; one less, then one more; both are voted.
        for (int i = 0; i < 3; i++) {
            // Three presses against a count of 2 leave the amount at 2, as the song label on the
            // pay button then shows.
            vote.findViewById(R.id.add).performClick();
        }
        assertEquals(app.getString(R.string.song, "2"), text(vote, R.id.ticket_pay));
        // reduce takes the amount from 2 to 1, as ticket_num shows; add brings it back to 2, so
        // the vote request carries ticket=2.
        vote.findViewById(R.id.reduce).performClick();
        assertEquals(app.getString(R.string.redticket) + "+1", text(vote, R.id.ticket_num));
        vote.findViewById(R.id.add).performClick();
        vote.findViewById(R.id.ticket_pay).performClick();
        waitFor(() -> Tools.convertToCurrentLanguage("投票成功").equals(ShadowToast.getTextOfLatestToast()));
        // A successful vote closes the sheet.
        assertFalse(dialog.isShowing());
        StubServer.Received sent = sentSince(before, "api/clientSendRedTicket").get(0);
        assertEquals("1001", sent.param("bookid"));
        assertEquals("2", sent.param("ticket"));
        assertEquals("11", sent.param("callbackurl"));

        // Opened again, a ticket counted before the user's count comes back is refused: none is left.
        actions.findViewHolderForAdapterPosition(2).itemView.performClick();
        View again = ShadowDialog.getLatestDialog().findViewById(R.id.toupiao);
        again.findViewById(R.id.add).performClick();
        again.findViewById(R.id.ticket_pay).performClick();
        waitFor(() -> Tools.convertToCurrentLanguage("红票不足").equals(ShadowToast.getTextOfLatestToast())
                && text(again, R.id.text).equals("您当前有0张红票"));
        assertEquals(2, sentSince(before, "api/clientSendRedTicket").size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareFromTheDetailPageSendsTheServersShareInfoToFacebook() throws Exception {
        BookDeatailActivity activity = open("1002", "星海拾荒者");
        RecyclerView actions = activity.findViewById(R.id.book_detail_second_recycler);
        waitFor(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 4
                && actions.findViewHolderForAdapterPosition(3) != null);
        // Request count taken before the share click, so the getfenxiang checks see only this
        // test's requests.
        int before = StubServer.start().received().size();
        // "分享" opens the sheet on its share panel.
        actions.findViewHolderForAdapterPosition(3).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share action must open the sheet as a BookDetailDialog with its share panel visible.
        assertTrue(dialog instanceof BookDetailDialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share).getVisibility());

        // Without the Facebook app: the share info is fetched, the user is told, the sheet stays.
        dialog.findViewById(R.id.share_fb).performClick();
        waitFor(() -> Tools.convertToCurrentLanguage("您未安装FaceBook!").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        StubServer.Received asked = sentSince(before, "api/getfenxiang").get(0);
        assertEquals("1002", asked.param("bid"));
        assertEquals("readpage", asked.param("sharetype"));

        // With it: the fetched info goes to Facebook's share screen, without asking again.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        dialog.findViewById(R.id.share_fb).performClick();
        // The second click closes the sheet and starts FaceBookShareActivity. Since getfenxiang is
        // still counted once, the info fetched on the first click is reused.
        assertFalse(dialog.isShowing());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceBookShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, sentSince(before, "api/getfenxiang").size());
        // Expected values are fetched directly from the stub through the app's Retrofit service
        // with the same bid and share type. They are then matched to the intent extras: catename
        // to title, desc to des, url to contentUrl, imgurl to imgUri.
        JSONObject served = new JSONObject(RetrofitWithStringHelper.getService()
                .getfenxiang("1002", "readpage").blockingGet());
        assertEquals(served.getString("catename"), share.getStringExtra("title"));
        assertEquals(served.getString("desc"), share.getStringExtra("des"));
        assertEquals(served.getString("url"), share.getStringExtra("contentUrl"));
        assertEquals(served.getString("imgurl"), share.getStringExtra("imgUri"));
    }
}
