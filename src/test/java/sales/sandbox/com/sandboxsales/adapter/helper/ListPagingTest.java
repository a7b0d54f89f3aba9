/*
 * Recreates a paged list in a 200 by 300 RecyclerView. An inner adapter of 100-pixel rows is
 * wrapped by HeaderViewRecyclerAdapter with a 50-pixel footer, and an
 * EndlessRecyclerOnScrollListener records each page it asks for. The test changes the shared rows
 * count and notifies the inner adapter as new pages arrive. It then re-lays out the view and
 * scrolls, checking the requested page numbers after each scroll. refresh() must send paging back
 * to page 2.
 */
package sales.sandbox.com.sandboxsales.adapter.helper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * A list screen as BaseListFragment builds it: rows wrapped with a "load more" footer, and the
 * next page asked for when the user scrolls to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    /**
     * Row count the inner adapter reports; the test changes it to simulate a page arriving or a
     * refresh.
     */
    private int rows = 10;
    /**
     * Every page number onLoadMore was called with, in order.
     */
    private final List<Integer> pages = new ArrayList<>();

    /**
     * A plain adapter whose rows are all 100 pixels high, so scroll distances map to rows.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return rows;
        }
    };

    @Test
    public void nextPageIsAskedOnceAtTheEndAndRefreshStartsOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycle = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(layoutManager);
        HeaderViewRecyclerAdapter adapter = new HeaderViewRecyclerAdapter(inner);
        recycle.setAdapter(adapter);
        View footer = new View(activity);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        adapter.addFooterView(footer);
        // The footer is added, then hidden; it still takes a position in the wrapper.
        footer.setVisibility(View.GONE);
        final EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        };
        recycle.addOnScrollListener(listener);
        // Measures and lays out at 200 by 300 so scrolling works without a window.
        layout(recycle);
        // 10 rows plus the footer.
        assertEquals(11, adapter.getItemCount());

        // 300 pixels does not reach the end of 1000 pixels of rows, so no page is asked for.
        recycle.scrollBy(0, 300);
        assertEquals("[]", pages.toString());
        // Reaching the end asks for page 2, as page 1 is already shown.
        recycle.scrollBy(0, 5000);
        assertEquals("[2]", pages.toString());
        // While page 2 is loading, more scrolling at the end asks for nothing.
        recycle.scrollBy(0, -100);
        recycle.scrollBy(0, 5000);
        assertEquals("[2]", pages.toString());

        // Page 2 arrives: its rows go in before the footer.
        rows = 20;
        // Notifying the inner adapter, not the wrapper, must still place the new rows before the
        // footer, giving 21 items.
        inner.notifyItemRangeInserted(10, 10);
        layout(recycle);
        assertEquals(21, adapter.getItemCount());
        recycle.scrollBy(0, 5000);
        assertEquals("[2, 3]", pages.toString());
        // The footer stays last, at position 20.
        assertSame(footer, recycle.findViewHolderForAdapterPosition(20).itemView);

        // Pull to refresh: page 1 again, then paging from page 2.
        listener.refresh();
        rows = 10;
        inner.notifyDataSetChanged();
        layout(recycle);
        recycle.scrollBy(0, -5000);
        recycle.scrollBy(0, 5000);
        assertEquals("[2, 3, 2]", pages.toString());
    }

    /**
     * Gives the view the same exact 200 by 300 size each time and lays it out.
     */
    private static void layout(RecyclerView recycle) {
        recycle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycle.layout(0, 0, 200, 300);
    }
}
