/*
 * Fills each row of a RecyclerView with one event order, taken from a list the adapter keeps by
 * reference. onCreateViewHolder calls bindContext with the parent's context and then inflates the
 * row layout. onBindViewHolder later uses that same context for images, resource strings and
 * colors, so a holder must be created before any bind. Each bind sets or clears every view it
 * writes, because RecyclerView reuses holders across positions and a view left alone would keep
 * the last order's data.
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
import sales.sandbox.com.sandboxsales.bean.OrderEventBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;
import sales.sandbox.com.sandboxsales.view.WrapLinearLayout;

public class OrderEventlistAdapter extends AbsRecyclerViewAdapter {
    /**
     * The caller's list itself is stored, not a copy, so additions or removals made to it later
     * change what getItemCount and binding read. A null list makes getItemCount throw.
     */
    private List<OrderEventBean> orderEventBeanList = null;

    public OrderEventlistAdapter(RecyclerView rv, List<OrderEventBean> orderEventBeanList) {
        super(rv);
        this.orderEventBeanList = orderEventBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs first because the inflater on the next line takes its context from
        // getContext().
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_event_order_brief, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        // A holder of any other type skips the filling but still reaches the base-class call at
        // the end.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            OrderEventBean orderEventBean = orderEventBeanList.get(position);
            itemViewHolder.tv_order_number.setText(String.valueOf(orderEventBean.getOrder_number()));

            // The creation date is parsed with getDateFromISO8601String but printed with a date-and-seconds
            // pattern, so the time shown is whatever that parse keeps.
            Date createDate = DateUtils.getDateFromISO8601String(orderEventBean.getCreation_date());
            String createDateStr = DateUtils.dateToString(createDate, DateUtils.fullDateAndTimeFormatSecond);
            itemViewHolder.tv_order_date.setText(createDateStr);

            if (orderEventBean.getResultCustomer() != null) {
                GlideImageUtil.loadImageView(getContext(), orderEventBean.getResultCustomer().getAvatar(), itemViewHolder.iv_user_head);
                itemViewHolder.tv_user_name.setText(String.valueOf(orderEventBean.getResultCustomer().getName()));
            } else {
                // No customer: clear what a recycled row showed.
                GlideImageUtil.loadImageView(getContext(), null, itemViewHolder.iv_user_head);
                itemViewHolder.tv_user_name.setText("");
            }

            itemViewHolder.tv_pay_status.setText(String.valueOf(orderEventBean.getStatus()));

            GlideImageUtil.loadImageView(getContext(), orderEventBean.getAttachment(), itemViewHolder.iv_event_icon, R.drawable.list_default);

            // The event status label is hidden on every bind, so this list never shows it,
            // whatever the bean holds.
            itemViewHolder.tv_event_status.setVisibility(View.GONE);
            itemViewHolder.tv_event_name.setText(String.valueOf(orderEventBean.getEvent_name()));

            Date startDate = DateUtils.getDateFromISO8601String(orderEventBean.getEvent_start_date());
            Date endDate = DateUtils.getDateFromISO8601String(orderEventBean.getEvent_end_date());
            String eventDate = DateUtils.dateToString(startDate, DateUtils.inputFullFormat);
            String eventStartTime = DateUtils.dateToString(startDate, DateUtils.inputTimeFormat);
            String eventEndTime = DateUtils.dateToString(endDate, DateUtils.inputTimeFormat);
            // Only the start date gives its day; the end date gives just its time. For a start at
            // 10:00 and an end at 12:00, the argument is the start day, a space, then
            // "10:00-12:00", and the expire-time string resource wraps it.
            String expireDate = String.format(GetResourceUtil.getString(getContext(), R.string.deal_list_item_order_expire_time), eventDate + " " + eventStartTime + "-" + eventEndTime);
            itemViewHolder.tv_event_date.setText(String.valueOf(expireDate));


            // The address goes into its string resource as it is, so a missing address shows
            // however String.format renders it.
            String address = String.format(GetResourceUtil.getString(getContext(), R.string.deal_list_item_order_address), orderEventBean.getAddress());
            itemViewHolder.tv_address.setText(String.valueOf(address));

            // The price string goes through FloatUtils.convertStringToFloat and is wrapped in a
            // BigDecimal. getCommaFormat then adds comma grouping, and the result is placed into
            // the common_price string resource.
            String priceValue = String.format(GetResourceUtil.getString(getContext(), R.string.common_price), DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(orderEventBean.getPrice()))));
            itemViewHolder.tv_price.setText(String.valueOf(priceValue));

            // Clearing first matters because a reused holder still carries the chip from its last
            // order. Without it, each bind would append another chip.
            itemViewHolder.wl_pay_type.removeAllViews();
            // At most one chip is added, and only when StringUtil.isNull rejects the pay channel.
            // Otherwise the area stays empty.
            if (!StringUtil.isNull(orderEventBean.getPay_channel())) {
                TextView textView = new TextView(getContext());
                textView.setText(orderEventBean.getPay_channel());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_second_color));
            }
        }

        // The base-class bind runs after the row is filled, for every holder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return orderEventBeanList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder {
        /**
         * These field initializers run right after super(itemView) returns, so each field is set
         * once per holder and reused on every bind.
         */
        private TextView tv_order_number = $(R.id.tv_order_number);
        private TextView tv_order_date = $(R.id.tv_order_date);
        private CircleImageView iv_user_head = $(R.id.iv_user_head);
        private TextView tv_user_name = $(R.id.tv_user_name);
        private TextView tv_pay_status = $(R.id.tv_pay_status);

        private ImageView iv_event_icon = $(R.id.iv_event_icon);
        private TextView tv_event_status = $(R.id.tv_event_status);
        private TextView tv_event_name = $(R.id.tv_event_name);
        private TextView tv_event_date = $(R.id.tv_event_date);
        private TextView tv_address = $(R.id.tv_address);
        private TextView tv_price = $(R.id.tv_price);

        private WrapLinearLayout wl_pay_type = $(R.id.wl_pay_type);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
