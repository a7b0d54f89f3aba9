package sales.sandbox.com.sandboxsales.adapter.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个适配器并在末尾追加 footer 视图（如“加载更多”）。
 * 被包装适配器的位置不变，其数据变化通知会转发出去。
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer i has view type FOOTER_VIEW_TYPE + i, far below any type of the wrapped adapter.
     */
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mWrappedAdapter;
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.mWrappedAdapter = adapter;
        mWrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mWrappedAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int wrappedCount = mWrappedAdapter.getItemCount();
        if (position < wrappedCount) {
            return mWrappedAdapter.getItemViewType(position);
        }
        return FOOTER_VIEW_TYPE + (position - wrappedCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_VIEW_TYPE && viewType < FOOTER_VIEW_TYPE + mFooterViews.size()) {
            return new FooterViewHolder(mFooterViews.get(viewType - FOOTER_VIEW_TYPE));
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are bound by their owners (e.g. visibility), only wrapped rows are bound here.
        if (position < mWrappedAdapter.getItemCount()) {
            mWrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
