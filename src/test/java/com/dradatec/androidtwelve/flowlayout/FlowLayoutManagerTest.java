/*
 * Lays out five items of fixed widths, each 40 px high, in a RecyclerView 300 px wide that uses
 * FlowLayoutManager. It checks that items fill each row from left to right, and that an item
 * starts a new row when its width would pass the right edge. It also checks that the list measures
 * to the total height of its rows.
 */
package com.dradatec.androidtwelve.flowlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutManagerTest {

    @Test
    public void itemsWiderThanTheRestOfTheRowWrapToTheNextRowInOrder() {
        final int[] widths = {100, 150, 100, 200, 50};
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new FlowLayoutManager());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each item's width comes from the array and its height is 40, so rows start at
                // tops 0, 40 and 80.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(widths[position], 40));
            }

            @Override
            public int getItemCount() {
                return widths.length;
            }
        });

        // The exact width of 300 sets the row limit. AT_MOST 1000 lets the list take only the
        // height its rows need.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 300, list.getMeasuredHeight());

        // Row 1: 100 + 150; 100 more would pass 300. Row 2: 100 + 200 fills it exactly. Row 3: 50.
        int[][] expectedLeftTop = {{0, 0}, {100, 0}, {0, 40}, {100, 40}, {0, 80}};
        assertEquals(widths.length, list.getChildCount());
        for (int i = 0; i < widths.length; i++) {
            View child = list.getChildAt(i);
            // Children are laid out in adapter order, so child i is item i.
            assertEquals(i, list.getChildAdapterPosition(child));
            assertEquals("left of item " + i, expectedLeftTop[i][0], child.getLeft());
            assertEquals("top of item " + i, expectedLeftTop[i][1], child.getTop());
        }
        // Three rows of 40 px give a measured height of 120.
        assertEquals(120, list.getMeasuredHeight());
    }
}
