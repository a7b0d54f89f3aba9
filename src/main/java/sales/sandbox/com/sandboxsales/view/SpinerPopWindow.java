/*
 * Shows sale client names in a popup built around a ListView whose adapter reads straight from the
 * caller's list. showAsDropDown refreshes the adapter before each show, so edits made to that list
 * since the last opening appear. Clicks reach the caller's listener with ListView positions, which
 * equal indexes into getList() because the list view has no headers.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.SaleClientBean;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 销售方选择弹窗
 * Lists the names of the given sale clients. The list is kept by reference, so changes to it show
 * the next time the popup opens. Row clicks go to the caller's listener, which dismisses.
 */
public class SpinerPopWindow extends PopupWindow {

    private final Context mContext;
    /**
     * A null list counts as empty in getCount.
     */
    private final List<SaleClientBean> mList;
    private final SaleClientAdapter mAdapter;

    public SpinerPopWindow(Context context, List<SaleClientBean> list, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        mContext = context;
        mList = list;

        ListView listView = new ListView(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtil.dp2px(context, 4));
        listView.setBackgroundDrawable(background);
        listView.setDivider(new ColorDrawable(Color.rgb(230, 230, 230)));
        // The divider is 1 pixel high regardless of density.
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        mAdapter = new SaleClientAdapter();
        listView.setAdapter(mAdapter);
        // The listener gets the ListView, the row view and its position, the same index used in
        // mList.
        listView.setOnItemClickListener(itemClickListener);

        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public List<SaleClientBean> getList() {
        return mList;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Refreshing first makes the row count match the list's current size when it is shown.
        mAdapter.notifyDataSetChanged();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private class SaleClientAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Reuses a recycled row; instanceof also fails for a null convertView, which then gets
            // a new styled row.
            if (convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(GetResourceUtil.getColor(mContext, R.color.theme_font_color));
                int padding = DisplayUtil.dp2px(mContext, 12);
                textView.setPadding(padding, padding, padding, padding);
            }
            // The name is set on every call, on new and reused rows alike, so a recycled row never
            // keeps an earlier client's name.
            textView.setText(String.valueOf(mList.get(position).getName()));
            return textView;
        }
    }
}
