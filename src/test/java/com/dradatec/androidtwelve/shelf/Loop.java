package com.dradatec.androidtwelve.shelf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.db.DbSeeionHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the app's IO threads work, for the shelf, store and search tests.
 */
public final class Loop {
    private Loop() {
    }

    /** Loops (the clock moving on 20 ms a round) until the condition holds, for about 6 s. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Empties the local shelf, as on a new install: the app's database outlives a test in this JVM.
     */
    public static void emptyShelf() throws InterruptedException {
        DbSeeionHelper.getInstance().deleteMoreBookShelf(DbSeeionHelper.getInstance().getAllBookShelf());
        until("the shelf is empty", () -> DbSeeionHelper.getInstance().getAllBookShelf().isEmpty());
    }

    /** The next activity that the given one starts, once it has started one. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(from.getClass().getSimpleName() + " starts an activity",
                () -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The item view of the list whose text view textId shows text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView view = item.findViewById(textId);
            if (view != null && view.isShown() && text.contentEquals(view.getText())) {
                return item;
            }
        }
        return null;
    }
}
