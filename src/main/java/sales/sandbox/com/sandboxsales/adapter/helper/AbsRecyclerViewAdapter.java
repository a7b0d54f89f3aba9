package sales.sandbox.com.sandboxsales.adapter.helper;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 适配器基类：持有 Context，提供 $() 查找控件和条目点击/长按回调。
 * 子类在 onBindViewHolder 末尾调用 super，由这里挂上点击监听。
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    /**
     * May be null (e.g. an adapter hosted by a home section before it has a list).
     */
    protected RecyclerView mRecyclerView;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        if (recyclerView != null) {
            this.context = recyclerView.getContext();
        }
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Wires the row's click and long click (once a listener is set) to the listeners of this
     * adapter. The position passed on is the holder's current adapter position, or the bound one
     * while it has none.
     */
    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(currentPosition(holder, position), holder);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return itemLongClickListener != null
                            && itemLongClickListener.onItemLongClick(currentPosition(holder, position), holder);
                }
            });
        }
    }

    private static int currentPosition(ClickableViewHolder holder, int boundPosition) {
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? boundPosition : position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, ClickableViewHolder holder);
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public ClickableViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Finds a view of this row; usable in subclass field initialisers.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T $(@IdRes int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
