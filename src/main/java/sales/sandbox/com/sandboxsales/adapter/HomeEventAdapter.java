/*
 * Fills layout_event_daily rows from a list of event orders: an icon loaded with GlideImageUtil,
 * the event name, a date line built from the start and end timestamps, the address, a
 * comma-formatted price, the status text and a pay-channel badge. The list passed to the
 * constructor is kept by reference and read on every bind, so changes to it show once the
 * RecyclerView is notified. Text templates come from string resources through GetResourceUtil, and
 * String.format fills each one.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.DashBoardInfoBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.WrapLinearLayout;

/**
 * 活动Adapter
 */
public class HomeEventAdapter extends AbsRecyclerViewAdapter {

    /**
     * Kept by reference and must be non-null, since getItemCount calls size() on it.
     */
    private List<DashBoardInfoBean.EventOrderInfo> eventOrderInfoList;

    public HomeEventAdapter(RecyclerView recyclerView, List<DashBoardInfoBean.EventOrderInfo> eventOrderInfoList) {
        super(recyclerView);
        this.eventOrderInfoList = eventOrderInfoList;
    }

    @Override
    public AbsRecyclerViewAdapter.ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new HomeEventAdapter.ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_event_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(final AbsRecyclerViewAdapter.ClickableViewHolder holder, int position) {
        if (holder instanceof HomeEventAdapter.ItemViewHolder) {
            final HomeEventAdapter.ItemViewHolder itemViewHolder = (HomeEventAdapter.ItemViewHolder) holder;
            DashBoardInfoBean.EventOrderInfo eventOrderInfo = eventOrderInfoList.get(position);
            GlideImageUtil.loadImageView(getContext(), eventOrderInfo.getAttachment(), itemViewHolder.iv_new_activity_order_icon);
            itemViewHolder.tv_activity_name.setText(eventOrderInfo.getEvent_name());
            itemViewHolder.tv_activity_date.setText(eventOrderInfo.getEvent_start_date());

            // The start timestamp is parsed from ISO 8601 text and split into a day part
            // (inputFullFormat) and a clock part (inputTimeFormat).
            Date startDate = DateUtils.getDateFromISO8601String(eventOrderInfo.getEvent_start_date());
            String startDateStr = DateUtils.dateToString(startDate,DateUtils.inputFullFormat);

            Date startTime = DateUtils.getDateFromISO8601String(eventOrderInfo.getEvent_start_date());
            String startTimeStr = DateUtils.dateToString(startTime,DateUtils.inputTimeFormat);

            // Only the clock part of the end timestamp is used, so the line reads as one day with
            // a start and an end time.
            Date endTime = DateUtils.getDateFromISO8601String(eventOrderInfo.getEvent_end_date());
            String endDateTimeStr = DateUtils.dateToString(endTime,DateUtils.inputTimeFormat);

            // The console_activity_date template receives three arguments in this order: start
            // day, start time, end time.
            String activityDate = String.format(GetResourceUtil.getString(getContext(),R.string.console_activity_date),startDateStr, startTimeStr,endDateTimeStr);
            itemViewHolder.tv_activity_date.setText(String.valueOf(activityDate));

            String addressFormat = String.format(GetResourceUtil.getString(getContext(),R.string.console_activity_address),eventOrderInfo.getAddress());
            itemViewHolder.tv_activity_address.setText(addressFormat);

            // The price goes from text to float through FloatUtils, then to BigDecimal, then to a
            // comma-grouped string placed in the common_price template. new BigDecimal(float)
            // takes the float's exact binary value, so the digits shown depend on how
            // getCommaFormat rounds.
            String priceValue = String.format(GetResourceUtil.getString(getContext(), R.string.common_price), DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(eventOrderInfo.getPrice()))));
            itemViewHolder.tv_price.setText(String.valueOf(priceValue));

            itemViewHolder.tv_pay_status.setText(eventOrderInfo.getStatus());

            // Holders are recycled, so the container is emptied before any badge is added; without
            // this a row would keep the badges of orders it showed before.
            itemViewHolder.wl_pay_type.removeAllViews();
            // A badge is built only when StringUtil.isNull reports a channel; otherwise the
            // container stays empty.
            if (!StringUtil.isNull(eventOrderInfo.getPay_channel())) {
                TextView textView = new TextView(getContext());
                textView.setText(eventOrderInfo.getPay_channel());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);
                // Size is set in scaled pixels, 12sp, so it follows the user's font-size setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(),R.color.theme_font_second_color));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return eventOrderInfoList.size();
    }

    /**
     * Holds the layout_event_daily views that onBindViewHolder fills.
     */
    private class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        ImageView iv_new_activity_order_icon = $(R.id.iv_new_activity_order_icon);
        TextView tv_activity_name = $(R.id.tv_activity_name);
        TextView tv_activity_date = $(R.id.tv_activity_date);
        TextView tv_activity_address = $(R.id.tv_activity_address);
        TextView tv_price = $(R.id.tv_price);
        TextView tv_pay_status = $(R.id.tv_pay_status);
        WrapLinearLayout wl_pay_type= $(R.id.wl_pay_type);


        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
