/*
 * Lays out one month as a grid of TextView cells and colours each day by the orders covering it.
 * The constructor fixes the day grid, year and month. addAllOrdersList turns each order into an
 * OrderRange of yyyy-MM-dd strings and redraws. For each cell, getView asks getDateStatus, which
 * compares the day's key string with every range in order, tags the cell with the result, and
 * picks the bar shape and colours from it. Blank cells (day 0) show nothing and cannot be clicked.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.ProductUsageBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;

/**
 * 月历中某个月的日期格子，按使用订单着色。
 * Each cell carries a DateStatus under the tag R.id.space_order. A day covered by an order is
 * drawn as part of a bar from the order's first to its last day, coloured like the day chart
 * (own blue, paid preorder red, unpaid preorder coffee, others grey). Order types other than the
 * five booking types count as lease contracts (isOrderType() false).
 */
public class DateDayAdapter extends BaseAdapter {

    public enum TIMEENUMSTATUS {
        /** no order that day, or a blank cell */
        IS_OUT,
        /** an order's only day */
        IS_SINGLE,
        /**
         * First day of an order lasting more than one day.
         */
        IS_START,
        /**
         * A day strictly between an order's first and last day.
         */
        IS_MIDDLE,
        /**
         * Last day of an order lasting more than one day.
         */
        IS_END
    }

    /**
     * Matched exactly and case-sensitively by isOrderType.
     */
    private static final List<String> ORDER_TYPES = Arrays.asList("own", "preorder", "official_preorder", "reserve", "official_reserve");

    private final Context context;
    /**
     * Each row is one week and must hold 7 entries, since cells are addressed as position / 7 and
     * position % 7.
     */
    private final int[][] days;
    private final int year;
    private final int month;
    private final View.OnClickListener onClickListener;
    private final View.OnLongClickListener onLongClickListener;
    /**
     * Kept in the order given; where orders overlap, the earlier one decides the cell.
     */
    private final List<OrderRange> orderRanges = new ArrayList<>();

    /**
     * @param days  weeks x 7 day numbers, 0 for cells outside the month
     * @param month 1..12
     */
    public DateDayAdapter(Context context, int[][] days, int year, int month,
                          View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.days = days;
        this.year = year;
        this.month = month;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Replaces the orders and redraws.
     */
    public void addAllOrdersList(List<ProductUsageBean.Orders> ordersList) {
        orderRanges.clear();
        if (ordersList != null) {
            for (ProductUsageBean.Orders orders : ordersList) {
                orderRanges.add(new OrderRange(orders));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 6 weeks give 42 cells.
        return days.length * 7;
    }

    @Override
    public Object getItem(int position) {
        // Example: position 9 reads days[1][2].
        return days[position / 7][position % 7];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only TextViews are ever built here, so a recycled view can be cast directly.
        TextView tv_day = convertView == null ? createDayView() : (TextView) convertView;
        int day = days[position / 7][position % 7];
        DateStatus dateStatus = getDateStatus(day);
        // Blank cells are tagged too, with IS_OUT and no order.
        tv_day.setTag(R.id.space_order, dateStatus);
        // A recycled view may still carry a bar, text and listeners from another day, so each is
        // cleared.
        if (day == 0) {
            tv_day.setText("");
            tv_day.setBackground(null);
            tv_day.setOnClickListener(null);
            tv_day.setOnLongClickListener(null);
            tv_day.setClickable(false);
            tv_day.setLongClickable(false);
            return tv_day;
        }
        tv_day.setText(String.valueOf(day));
        if (dateStatus.getTimeenumstatus() == TIMEENUMSTATUS.IS_OUT) {
            tv_day.setBackground(null);
            // The text colour is reset because the recycled view may still have an order's title
            // colour.
            tv_day.setTextColor(GetResourceUtil.getColor(context, R.color.theme_font_color));
        } else {
            tv_day.setBackground(createBarBackground(dateStatus));
            tv_day.setTextColor(GetResourceUtil.getColor(context, getTitleColorRes(dateStatus.orders)));
        }
        // Setting a click listener makes the view clickable again, undoing the false set for blank
        // cells.
        tv_day.setOnClickListener(onClickListener);
        tv_day.setOnLongClickListener(onLongClickListener);
        return tv_day;
    }

    private TextView createDayView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, 36)));
        return textView;
    }

    /**
     * The status of a day of this month; the first order covering it wins.
     */
    DateStatus getDateStatus(int day) {
        if (day > 0) {
            // Zero padding makes string order match date order: day 9 of month 3 gives "-03-09",
            // which sorts before "-03-10". Locale.ENGLISH keeps the digits ASCII.
            String dayKey = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
            for (OrderRange range : orderRanges) {
                // Both ends are inclusive; a range whose start sorts after its end matches no day.
                if (dayKey.compareTo(range.start) >= 0 && dayKey.compareTo(range.end) <= 0) {
                    TIMEENUMSTATUS status;
                    if (dayKey.equals(range.start)) {
                        // The same first and last day means a one-day order.
                        status = dayKey.equals(range.end) ? TIMEENUMSTATUS.IS_SINGLE : TIMEENUMSTATUS.IS_START;
                    } else {
                        status = dayKey.equals(range.end) ? TIMEENUMSTATUS.IS_END : TIMEENUMSTATUS.IS_MIDDLE;
                    }
                    // Returns at the first match, so later overlapping ranges are never seen.
                    return new DateStatus(status, range.orders);
                }
            }
        }
        return new DateStatus(TIMEENUMSTATUS.IS_OUT, null);
    }

    private GradientDrawable createBarBackground(DateStatus dateStatus) {
        // 18dp is half of the 36dp cell height, so the bar's outer ends are fully round.
        float r = DisplayUtil.dp2px(context, 18);
        // Left corners are rounded on the first day or a single day, and right corners on the last
        // day or a single day.
        float left = dateStatus.getTimeenumstatus() == TIMEENUMSTATUS.IS_START || dateStatus.getTimeenumstatus() == TIMEENUMSTATUS.IS_SINGLE ? r : 0;
        float right = dateStatus.getTimeenumstatus() == TIMEENUMSTATUS.IS_END || dateStatus.getTimeenumstatus() == TIMEENUMSTATUS.IS_SINGLE ? r : 0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(GetResourceUtil.getColor(context, getBarColorRes(dateStatus.orders)));
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so the left value fills
        // the first and last pairs.
        drawable.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
        return drawable;
    }

    private static boolean isPreorder(ProductUsageBean.Orders orders) {
        return "preorder".equals(orders.getOrder_type()) || "official_preorder".equals(orders.getOrder_type());
    }

    private static int getBarColorRes(ProductUsageBean.Orders orders) {
        if ("own".equals(orders.getOrder_type())) {
            return R.color.bar_push_bill_blue;
        }
        if (isPreorder(orders)) {
            // An unpaid preorder is coffee; a preorder with any other status is red.
            return "unpaid".equals(orders.getStatus()) ? R.color.bar_push_bill_coffee : R.color.bar_push_bill_red;
        }
        // Reserve types and lease contracts both fall through to grey.
        return R.color.bar_push_bill_gray;
    }

    private static int getTitleColorRes(ProductUsageBean.Orders orders) {
        if ("own".equals(orders.getOrder_type())) {
            return R.color.bar_push_bill_blue_title;
        }
        if (isPreorder(orders)) {
            return "unpaid".equals(orders.getStatus()) ? R.color.bar_push_bill_coffee_title : R.color.bar_push_bill_red_title;
        }
        return R.color.bar_push_bill_gray_title;
    }

    /**
     * An order's first and last day as yyyy-MM-dd: its date, or the days of start_date and end_date.
     */
    private static class OrderRange {
        final ProductUsageBean.Orders orders;
        final String start;
        final String end;

        OrderRange(ProductUsageBean.Orders orders) {
            this.orders = orders;
            // A non-empty date makes a one-day range; only this value is trimmed.
            if (!StringUtil.isNull(orders.getDate())) {
                start = orders.getDate().trim();
                end = start;
            } else {
                // The formatter's output must have the same yyyy-MM-dd form as the day key, or the
                // string comparisons in getDateStatus fail.
                start = DateUtils.year_month_date_.format(DateUtils.getDateFromISO8601String(orders.getStart_date()));
                end = DateUtils.year_month_date_.format(DateUtils.getDateFromISO8601String(orders.getEnd_date()));
            }
        }
    }

    /**
     * What a day cell shows: its place in an order's bar, and the order (or lease) to open.
     */
    public static class DateStatus {
        private final TIMEENUMSTATUS timeenumstatus;
        private final ProductUsageBean.Orders orders;

        DateStatus(TIMEENUMSTATUS timeenumstatus, ProductUsageBean.Orders orders) {
            this.timeenumstatus = timeenumstatus;
            this.orders = orders;
        }

        public TIMEENUMSTATUS getTimeenumstatus() {
            return timeenumstatus;
        }

        /**
         * true for a booking order, false for a lease contract
         */
        public boolean isOrderType() {
            return orders != null && ORDER_TYPES.contains(orders.getOrder_type());
        }

        /**
         * The order (or contract) id, null on IS_OUT days.
         */
        public String getId() {
            // Null only for IS_OUT statuses, which are the only ones built without an order.
            return orders == null ? null : orders.getOrder_id();
        }
    }
}
