/*
 * Builds each cell of an action grid in code, one per AppBean, and turns a tap into an EventBus
 * post. The first time a cell is needed, getView makes a vertical LinearLayout with a 50dp icon
 * above a 12sp label and keeps both views in a ViewHolder stored as the cell's tag. Every call
 * then rebinds the icon, name, opacity and click listener from the bean at that position. The
 * posted number comes from the position, so the order of the data list decides which action each
 * cell triggers.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.AppBean;
import sales.sandbox.com.sandboxsales.eventbean.ImageEvent;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 聊天“更多”面板的功能格子（图片、拍照、位置、视频）。
 * Tapping the entry at position p posts ImageEvent(p + 1): 1 album, 2 camera, 3 location,
 * 4 video. Disabled entries are greyed out and ignore taps.
 */
public class AppsAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<AppBean> mData;

    public AppsAdapter(Context context, ArrayList<AppBean> data) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount returns 0 and no other method has to check
        // for null. A non-null list is kept by reference, so the caller's changes show once the
        // adapter is notified.
        this.mData = data == null ? new ArrayList<AppBean>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change meaning whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already holds its ViewHolder in the tag, so views are built only for new
        // cells.
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = DisplayUtil.dp2px(mContext, 10);
            cell.setPadding(0, padding, 0, padding);
            // Cells sit in an AbsListView, so they need that class's LayoutParams: full width,
            // with height taken from the icon, label and padding.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.iv_icon = new ImageView(mContext);
            int iconSize = DisplayUtil.dp2px(mContext, 50);
            cell.addView(holder.iv_icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            holder.tv_name = new TextView(mContext);
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tv_name.setTextColor(GetResourceUtil.getColor(mContext, R.color.theme_font_second_color));
            holder.tv_name.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = DisplayUtil.dp2px(mContext, 6);
            cell.addView(holder.tv_name, nameParams);
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AppBean appBean = mData.get(position);
        holder.iv_icon.setImageResource(appBean.getIcon());
        holder.tv_name.setText(appBean.getName());
        // Alpha is set on every bind because a recycled cell may still carry 0.4 from a disabled
        // entry.
        convertView.setAlpha(appBean.isEnabled() ? 1f : 0.4f);
        // The listener is replaced on each bind so a recycled cell never posts its old position.
        // isEnabled is read from the captured bean at tap time, not at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appBean.isEnabled()) {
                    // Example: the entry at position 2 posts ImageEvent(3).
                    EventBus.getDefault().post(new ImageEvent(position + 1));
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
