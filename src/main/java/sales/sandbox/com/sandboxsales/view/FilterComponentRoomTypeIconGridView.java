/*
 * Shows a titled four-column grid of room-type entries, built in code as a vertical layout with a
 * TextView above a RecyclerView. The adapter wraps this view's own roomTypeBeanList, so
 * setRoomTypeBeanList and resume change that list in place and then notify the adapter. reset
 * deep-copies the list into copyMemoryRoomTypeBeanList before deselecting every entry, resume
 * swaps the copy back in, and clear discards it.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.filter.RoomIconGrideViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.bean.RoomTypeBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 房间类型
 */
public class FilterComponentRoomTypeIconGridView extends LinearLayout implements RestFilterListener {

    /**
     * Live data the adapter reads; the field is never reassigned, so the adapter keeps seeing
     * updates to it.
     */
    private List<RoomTypeBean> roomTypeBeanList = new ArrayList<>();
    /**
     * Snapshot taken by reset; when empty, resume has nothing to restore.
     */
    private List<RoomTypeBean> copyMemoryRoomTypeBeanList = new ArrayList<>();

    private RecyclerView recyclerView;
    private HeaderViewRecyclerAdapter headerViewRecyclerAdapter;

    private TextView filterTitleView;

    public void setTitle(String title) {
        filterTitleView.setText(String.valueOf(title));
    }

    public FilterComponentRoomTypeIconGridView(Context context) {
        this(context, null);
    }

    public FilterComponentRoomTypeIconGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterComponentRoomTypeIconGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setHasFixedSize(false);//固定布局是否会改变
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipToPadding(false);//是否紧凑到padding
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        headerViewRecyclerAdapter =
                new HeaderViewRecyclerAdapter(new RoomIconGrideViewAdapter(recyclerView, roomTypeBeanList));
        recyclerView.setAdapter(headerViewRecyclerAdapter);

        filterTitleView = new TextView(getContext());
        filterTitleView.setText("");
        filterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        filterTitleView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_color));
        filterTitleView.setPadding(DisplayUtil.dp2px(getContext(), 5), DisplayUtil.dp2px(getContext(), 10),
                DisplayUtil.dp2px(getContext(), 5), DisplayUtil.dp2px(getContext(), 10));
        addView(filterTitleView);
        addView(recyclerView);
    }

    /**
     * Copies the entries in, so later changes to the caller's list do not reach the grid, though
     * the bean objects themselves are shared.
     */
    public void setRoomTypeBeanList(List<RoomTypeBean> roomTypeBeanList) {
        this.roomTypeBeanList.clear();
        this.roomTypeBeanList.addAll(roomTypeBeanList);
        headerViewRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void reset() {
        //数据深复制
        try {
            // The deep copy keeps the snapshot's selection flags from being cleared by the loop
            // below; on failure the stack trace is printed and the previous snapshot stays.
            copyMemoryRoomTypeBeanList = CopyUtil.deepCopy(roomTypeBeanList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //设置roomTypeBeanList全部未选中
        for (RoomTypeBean bean : roomTypeBeanList) {
            bean.setSelected(false);
        }
        headerViewRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void clear() {
        copyMemoryRoomTypeBeanList.clear();
    }

    @Override
    public void resume() {
        // An empty snapshot, after clear or before any reset, leaves the current list untouched.
        if (copyMemoryRoomTypeBeanList.size() > 0) {
            roomTypeBeanList.clear();
            // The live list now holds the snapshot's bean objects, so both lists share them until
            // the next reset copies again.
            roomTypeBeanList.addAll(copyMemoryRoomTypeBeanList);
            headerViewRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
