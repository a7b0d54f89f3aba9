package sales.sandbox.com.sandboxsales.adapter.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * SectionedRecyclerViewAdapter 中的一段：一个 header 行加 getContentItemsTotal() 个内容行。
 * The rows are inflated from the two layouts; a section that builds its views in code passes 0
 * and overrides createHeaderView/createItemView.
 */
public abstract class StatelessSection {

    private final int headerResourceId;
    private final int itemResourceId;

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    /**
     * Rows of this section in the adapter: the header plus the content rows.
     */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + 1;
    }

    public View createHeaderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(headerResourceId, parent, false);
    }

    public View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(itemResourceId, parent, false);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * @param position the row within this section's content, from 0
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SimpleViewHolder(view);
    }

    /**
     * A header whose view needs no data keeps this as is.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
