/*
 * Drives book 2001's detail page, the comment-writing screen, the all-comments screen and the
 * comment-detail screen under Robolectric against the stub server. Each test registers a user and
 * calls writeComment. That helper opens the detail page, waits for the book's name, submits a
 * padded comment and builds the all-comments screen from the intent the write screen starts. The
 * tests then check the api/addComment request, the lists that show the comment, and a reply under
 * it. Rows appear only after server replies are handled, so every list check waits rather than
 * reading at once.
 */
package com.dradatec.androidtwelve.detail;

import static com.dradatec.androidtwelve.detail.BookDetailTest.register;
import static com.dradatec.androidtwelve.detail.BookDetailTest.sentSince;
import static com.dradatec.androidtwelve.detail.BookDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.AllCommentActivity;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.CommentDetailActivity;
import com.dradatec.androidtwelve.ui.activity.GoCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Comments of a book: one written from the detail page is listed in all comments (and in the
 * detail page's preview); a reply written on a comment is listed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Book id used by every test; it goes out as the bid parameter, and its detail page is
     * expected to show the name 月下花信.
     */
    private static final String BID = "2001";
    private Application app;

    /**
     * Starts the stub server before each test and keeps the Robolectric application, which the
     * tests use to start screens.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the content TextView of the row at position. It throws NullPointerException if that
     * row has no view holder yet, so callers first wait for findViewHolderForAdapterPosition to
     * return non-null.
     */
    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content)).getText().toString();
    }

    /** Writes a comment from the detail page; returns the comment list the app opens after it. */
    private AllCommentActivity writeComment(String text) throws Exception {
        // Robolectric records the started intent instead of launching it, so the next line builds
        // the detail activity from that recorded intent.
        Tools.openBookDetailActivity(app, BID);
        BookDeatailActivity detail = Robolectric.buildActivity(BookDeatailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = detail.findViewById(R.id.book_detail_name);
        // Waiting for the title shows that the detail page has handled its book info before the
        // write-comment button is clicked.
        waitFor(() -> "月下花信".equals(name.getText().toString()));

        detail.findViewById(R.id.book_detail_write_comment).performClick();
        // The click must start GoCommentActivity; its recorded intent is replayed to build the
        // write screen.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoCommentActivity.class.getName(), intent.getComponent().getClassName());
        GoCommentActivity write = Robolectric.buildActivity(GoCommentActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.content)).setText("  " + text + " ");
        write.findViewById(R.id.addcomment).performClick();
        // The write screen finishing marks the submit as done; only then are the preview and the
        // write screen's next intent checked.
        waitFor(write::isFinishing);

        // The detail page's preview lists the new comment first.
        RecyclerView preview = detail.findViewById(R.id.book_detail_comment_recycler);
        waitFor(() -> preview.findViewHolderForAdapterPosition(0) != null && text.equals(rowText(preview, 0)));

        // The all-comments screen is started by the write screen after submitting, not by the
        // detail page.
        Intent all = shadowOf(write).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), all.getComponent().getClassName());
        return Robolectric.buildActivity(AllCommentActivity.class, all).setup().get();
    }

    @Test
    public void aCommentWrittenIsListedInAllComments() throws Exception {
        // register returns a value that the addComment request must carry unchanged as its P30
        // parameter.
        String user = register();
        // Request count taken before writing, passed to sentSince so that only requests made after
        // this point are checked.
        int before = StubServer.start().received().size();
        // nanoTime makes the text unique, so a match at position 0 can only be this test's comment
        // and not an earlier one on the same server.
        String text = "评论" + System.nanoTime();
        AllCommentActivity all = writeComment(text);

        StubServer.Received sent = sentSince(before, "api/addComment").get(0);
        assertEquals(BID, sent.param("bid"));
        assertEquals(text, sent.param("content"));
        assertEquals(user, sent.param("P30"));

        // Sorted by latest, the new comment comes first.
        all.findViewById(R.id.all_comment_new).performClick();
        RecyclerView list = all.findViewById(R.id.recycler_allcomment);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && text.equals(rowText(list, 0)));
    }

    @Test
    public void aReplyIsListedUnderItsComment() throws Exception {
        register();
        String text = "评论" + System.nanoTime();
        AllCommentActivity all = writeComment(text);
        all.findViewById(R.id.all_comment_new).performClick();
        RecyclerView list = all.findViewById(R.id.recycler_allcomment);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && text.equals(rowText(list, 0)));

        // Clicking the row's root view must open CommentDetailActivity, checked by the class in
        // the recorded intent.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        RecyclerView replies = detail.findViewById(R.id.recycler_reply);
        // The comment itself heads the list.
        waitFor(() -> replies.findViewHolderForAdapterPosition(0) != null);
        assertEquals(text, rowText(replies, 0));

        // A unique reply text, so the row found at position 1 is this reply.
        String reply = "回复" + System.nanoTime();
        ((EditText) detail.findViewById(R.id.comment_detail_input)).setText(reply);
        detail.findViewById(R.id.comment_detail_send).performClick();
        // The reply must show at position 1, directly below the comment; the next line checks that
        // the input box is cleared after sending.
        waitFor(() -> replies.findViewHolderForAdapterPosition(1) != null && reply.equals(rowText(replies, 1)));
        assertTrue(((EditText) detail.findViewById(R.id.comment_detail_input)).getText().toString().isEmpty());
    }
}
