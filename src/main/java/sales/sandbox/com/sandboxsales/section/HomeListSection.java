/*
 * Builds one home-page "today" block inside a sectioned RecyclerView. The header is a bold title
 * TextView whose click opens AgreementRentManagerActivity at this section's page. The list adds at
 * most one content row. That row is a nested RecyclerView whose adapter comes from the subclass's
 * createAdapter on every bind. The header and the content row share the list and context given to
 * the constructor.
 */
package sales.sandbox.com.sandboxsales.section;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.sectioned.StatelessSection;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 首页“今日”列表段：标题行 + 一行内嵌列表（由已有的列表适配器显示）。
 * The title opens the full list screen (AgreementRentManagerActivity page listIndex). An empty
 * list shows the title only.
 */
abstract class HomeListSection<T> extends StatelessSection implements View.OnClickListener {

    /**
     * Used to launch the full list screen when the title is clicked.
     */
    protected final Activity context;
    /**
     * Shared with the adapters that createAdapter builds; it may be null, which counts as empty.
     */
    protected final List<T> list;
    private final String title;
    /**
     * The page passed to AgreementRentManagerActivity.launch when the title is clicked.
     */
    private final int listIndex;
    private final String listTitle;

    HomeListSection(Activity context, List<T> list, String title, int listIndex, String listTitle) {
        super(0, 0);
        this.context = context;
        this.list = list;
        this.title = title;
        this.listIndex = listIndex;
        this.listTitle = listTitle;
    }

    /**
     * The adapter that shows the list in the given nested RecyclerView.
     */
    protected abstract AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView);

    @Override
    public int getContentItemsTotal() {
        // The whole list lives in one nested row, so a list of 5 items gives 1 row, while a null
        // or empty list gives 0 rows and only the title shows.
        return list == null || list.isEmpty() ? 0 : 1;
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        TextView tv_title = new TextView(parent.getContext());
        int padding = DisplayUtil.dp2px(parent.getContext(), 15);
        // Uses 15dp of padding on the left, top and right but only 10dp at the bottom, which keeps
        // the title close to the list below it.
        tv_title.setPadding(padding, padding, padding, DisplayUtil.dp2px(parent.getContext(), 10));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setTextColor(GetResourceUtil.getColor(parent.getContext(), R.color.theme_font_color));
        tv_title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv_title;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView).setText(title);
        // The section itself is the listener, so every bound header opens the same page.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public View createItemView(ViewGroup parent) {
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        // The nested list lays out its rows vertically with a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // With nested scrolling off, scroll gestures are handled by the outer home list, not by
        // this inner one.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ListViewHolder((RecyclerView) view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView recyclerView = ((ListViewHolder) holder).recyclerView;
        // Replaces any adapter left over from an earlier bind, so the inner list always shows the
        // current list contents.
        recyclerView.setAdapter(createAdapter(recyclerView));
    }

    @Override
    public void onClick(View v) {
        // Opens the full list screen at listIndex with listTitle as its title.
        AgreementRentManagerActivity.launch(context, listIndex, listTitle, true, null);
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView recyclerView;

        /**
         * The row view is itself the RecyclerView, so the holder keeps it directly.
         */
        ListViewHolder(RecyclerView itemView) {
            super(itemView);
            recyclerView = itemView;
        }
    }
}
