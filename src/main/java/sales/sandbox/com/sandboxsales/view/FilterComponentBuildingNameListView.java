/*
 * Builds a vertical filter block: a tappable header with a title and arrow, above a RecyclerView
 * list of BuildingBean checkboxes that starts clipped to a fixed height. Tapping the header
 * toggles the list between that fixed height and its full content height. The reset, clear and
 * resume trio manages a snapshot. reset saves a deep copy of the list and deselects every bean,
 * clear discards the copy, and resume puts the copy back, so a restore works only between a reset
 * and the next clear.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.filter.CheckBoxFilterAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;

public class FilterComponentBuildingNameListView extends LinearLayout implements RestFilterListener, View.OnClickListener {
    /**
     * Collapsed list height in dp; onClick also compares against it to decide the current state.
     */
    private int HEIGHT_DP = 120;
    /**
     * This list object is handed to the adapter once and is only ever changed in place, so every
     * update goes through clear and addAll followed by a notify.
     */
    private List<BuildingBean> buildingBeanList = new ArrayList<>();
    /**
     * Snapshot from the last reset; when it is empty, resume has nothing to restore.
     */
    private List<BuildingBean> copyMemoryBuildingBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private HeaderViewRecyclerAdapter buildingNameAdapter;
    private TextView tv_title_name;
    private ImageView iv_show_arrow;

    public FilterComponentBuildingNameListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);


        recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setHasFixedSize(false);//固定的RecyclerView不会随着adapter的内容变化而变化
        recyclerView.setNestedScrollingEnabled(false); // 设置为false 禁止滑动，会自行计算RecyclerView实际高度。
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        buildingNameAdapter = new HeaderViewRecyclerAdapter(new CheckBoxFilterAdapter(recyclerView, buildingBeanList));
        recyclerView.setAdapter(buildingNameAdapter);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_filter_list_header, null);
        tv_title_name = view.findViewById(R.id.tv_title_name);
        iv_show_arrow = view.findViewById(R.id.iv_show_arrow);
        view.setOnClickListener(this);
        // The list starts collapsed at the fixed height.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, HEIGHT_DP));
        recyclerView.setLayoutParams(params);
        addView(view);
        addView(recyclerView);
    }

    public void setTitle(String title) {
        // String.valueOf shows a null title as the text "null" rather than failing.
        tv_title_name.setText(String.valueOf(title));
        tv_title_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public FilterComponentBuildingNameListView(Context context) {
        this(context, null);
    }

    public FilterComponentBuildingNameListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Copies the caller's elements into the adapter's list; the caller's list object itself is not
     * kept, though its beans are shared.
     */
    public void setBuildingBeanList(List<BuildingBean> buildingBeanList) {
        this.buildingBeanList.clear();
        this.buildingBeanList.addAll(buildingBeanList);
        buildingNameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Reads the height measured in the last layout pass. If it equals the fixed height, the
        // list is collapsed, so it expands to wrap content and the arrow flips 180 degrees; any
        // other height collapses it back and resets the arrow.
        boolean isShow = ((recyclerView.getLayoutManager().getHeight()) == DisplayUtil.dp2px(getContext(), HEIGHT_DP));
        if (isShow) {
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            iv_show_arrow.setRotation(180);
        } else {
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), HEIGHT_DP)));
            iv_show_arrow.setRotation(0);
        }
    }

    @Override
    public void reset() {
        try {
            // The deep copy keeps the deselection below from changing the saved selection states;
            // if copying fails, the previous snapshot, possibly empty, is kept.
            copyMemoryBuildingBeanList = CopyUtil.deepCopy(buildingBeanList);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        for (BuildingBean bean : buildingBeanList) {
            bean.setSelected(false);
        }
        buildingNameAdapter.notifyDataSetChanged();
    }

    @Override
    public void clear() {
        copyMemoryBuildingBeanList.clear();
    }

    @Override
    public void resume() {
        // Restores the copied beans, which are new objects, so the live list no longer holds the
        // instances it had before the reset.
        if (copyMemoryBuildingBeanList.size() > 0) {
            buildingBeanList.clear();
            buildingBeanList.addAll(copyMemoryBuildingBeanList);
            buildingNameAdapter.notifyDataSetChanged();
        }
    }
}
