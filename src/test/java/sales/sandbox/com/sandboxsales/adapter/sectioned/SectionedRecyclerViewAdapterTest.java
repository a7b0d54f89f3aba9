/*
 * Checks that SectionedRecyclerViewAdapter maps each flat position to the right section as a
 * header or content row n, including after sections are removed. Each Section tags the holders it
 * makes with its name, and logs both that tag and what it binds into the shared bound list.
 * bindAll() creates and binds a holder for every position, so a holder made by one section but
 * bound by another shows up as a mismatch.
 */
package sales.sandbox.com.sandboxsales.adapter.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sales.sandbox.com.sandboxsales.R;

import static org.junit.Assert.assertEquals;

/**
 * The home dashboard's sections: each row goes to its own section, as header or as content row n.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionedRecyclerViewAdapterTest {

    /**
     * Log of bindings as holder origin = binding section and row, cleared by each bindAll call.
     */
    private final List<String> bound = new ArrayList<>();

    /**
     * A section with a fixed content count that logs every bind.
     */
    private class Section extends StatelessSection {
        final String name;
        final int content;

        Section(String name, int content) {
            // Existing layouts serve as the header and item layouts; only their views are needed
            // here.
            super(R.layout.layout_option_time_title, R.layout.layout_load_more);
            this.name = name;
            this.content = content;
        }

        @Override
        public int getContentItemsTotal() {
            return content;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            // The holder records which section's factory made it, so the log can show a view type
            // sent to the wrong section.
            return new Holder(view, name + ":h");
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new Holder(view, name + ":");
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // Logs the creating section and the binding section side by side, which must match.
            bound.add(((Holder) holder).madeFor + "=" + name + ":h");
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(((Holder) holder).madeFor + "=" + name + ":" + position);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final String madeFor;

        Holder(View itemView, String madeFor) {
            super(itemView);
            this.madeFor = madeFor;
        }
    }

    @Test
    public void rowsMapToTheirSectionBeforeAndAfterRemoval() {
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();
        adapter.addSection(new Section("a", 2));
        // addSection returns a tag that removeSection later takes; section b has no content rows.
        String emptyTag = adapter.addSection(new Section("b", 0));
        adapter.addSection(new Section("c", 3));
        // Three headers plus 2 + 0 + 3 content rows make 8; the empty section still shows its
        // header.
        assertEquals(8, adapter.getItemCount());
        assertEquals("[a:h=a:h, a:=a:0, a:=a:1, b:h=b:h, c:h=c:h, c:=c:0, c:=c:1, c:=c:2]", bindAll(adapter));

        // Removing b shifts c's rows up one, and they must still reach c.
        adapter.removeSection(emptyTag);
        assertEquals(7, adapter.getItemCount());
        assertEquals("[a:h=a:h, a:=a:0, a:=a:1, c:h=c:h, c:=c:0, c:=c:1, c:=c:2]", bindAll(adapter));

        // After removing all sections, a new one starts at position 0 again.
        adapter.removeAllSections();
        adapter.addSection(new Section("d", 1));
        assertEquals("[d:h=d:h, d:=d:0]", bindAll(adapter));
    }

    /**
     * Creates a fresh holder for each position from its view type, then binds it, so both the type
     * mapping and the bind mapping are checked.
     */
    private String bindAll(SectionedRecyclerViewAdapter adapter) {
        bound.clear();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
        }
        return bound.toString();
    }
}
