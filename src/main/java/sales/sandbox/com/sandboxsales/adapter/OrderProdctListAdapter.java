/*
 * Fills each RecyclerView row with one room or product order, taken from a list kept by reference.
 * onCreateViewHolder binds the parent's context and inflates the row, and onBindViewHolder then
 * uses that context for images, strings and colors. A bind hides or shows the customer block by
 * order type key and picks a date pattern by room type. It also toggles a status label through
 * DateUtils.isContainRange and can add up to two chips. Every view it changes is set in both
 * directions, so reused holders carry nothing over.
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
import sales.sandbox.com.sandboxsales.bean.OrderProductBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;
import sales.sandbox.com.sandboxsales.view.WrapLinearLayout;

/**
 * 订单列表的使用项目进行构造
 */
public class OrderProdctListAdapter extends AbsRecyclerViewAdapter {
    /**
     * Stored as given, not copied, so later changes to the caller's list drive getItemCount and
     * binding. A null list makes getItemCount throw.
     */
    private List<OrderProductBean> orderProductBeanList = null;

    public OrderProdctListAdapter(RecyclerView rv, List<OrderProductBean> orderProductBeanList) {
        super(rv);
        this.orderProductBeanList = orderProductBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext comes first because the inflater reads getContext().
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_product_order_brief, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            OrderProductBean orderProductBean = orderProductBeanList.get(position);
            itemViewHolder.tv_order_number.setText(String.valueOf(orderProductBean.getOrder_number()));

            Date createDate = DateUtils.getDateFromISO8601String(orderProductBean.getCreation_date());
            String createDateStr = DateUtils.dateToString(createDate, DateUtils.fullDateAndTimeFormatSecond);
            itemViewHolder.tv_order_date.setText(createDateStr);

            // The customer block is hidden when StringUtil.isNull accepts the order type key or
            // the key equals "reserve". The literal is placed first in equals, so a null key
            // cannot throw there. Both branches set visibility because a reused row may hold
            // either state.
            if (StringUtil.isNull(orderProductBean.getOrder_type_key()) || "reserve".equals(orderProductBean.getOrder_type_key())) {
                itemViewHolder.tv_user_name.setVisibility(View.GONE);
                itemViewHolder.iv_user_head.setVisibility(View.GONE);
            } else {
                itemViewHolder.tv_user_name.setVisibility(View.VISIBLE);
                itemViewHolder.iv_user_head.setVisibility(View.VISIBLE);
            }

            // The avatar and name are loaded or cleared even while the block is hidden, so the
            // views are current if the same order needs them visible.
            if (orderProductBean.getResultCustomer() != null) {
                GlideImageUtil.loadImageView(getContext(), orderProductBean.getResultCustomer().getAvatar(), itemViewHolder.iv_user_head);
                itemViewHolder.tv_user_name.setText(String.valueOf(orderProductBean.getResultCustomer().getName()));
            } else {
                GlideImageUtil.loadImageView(getContext(), "", itemViewHolder.iv_user_head);
                itemViewHolder.tv_user_name.setText(String.valueOf(""));
            }

            itemViewHolder.tv_pay_status.setText(String.valueOf(orderProductBean.getStatus()));

            // getRoom_attachment() is dereferenced without a check, so every bean bound here needs
            // a room attachment. list_default is passed as the fallback image.
            GlideImageUtil.loadImageView(getContext(), orderProductBean.getRoom_attachment().getPreview(), itemViewHolder.iv_order_icon, R.drawable.list_default);

            itemViewHolder.tv_room_name.setText(String.valueOf(orderProductBean.getRoom_name()));
            Date startDate = DateUtils.getDateFromISO8601String(orderProductBean.getStart_date());
            Date endDate = DateUtils.getDateFromISO8601String(orderProductBean.getEnd_date());
            String startDateStr = DateUtils.dateToString(startDate, DateUtils.inputFormat);
            String endDateStr = DateUtils.dateToString(endDate, DateUtils.inputFormat);
            // Meeting and other room types replace the date-only inputFormat with a
            // month-day-hour-minute pattern. Any other type, including a null room type, keeps
            // inputFormat, because equals on the literal returns false.
            if ("meeting".equals(orderProductBean.getRoom_type()) || "other".equals(orderProductBean.getRoom_type())) {
                startDateStr = DateUtils.dateToString(startDate, DateUtils.input_MM_dd_HH_mmTimeFormat);
                endDateStr = DateUtils.dateToString(endDate, DateUtils.input_MM_dd_HH_mmTimeFormat);
            }
            itemViewHolder.tv_order_begin_date.setText(startDateStr);
            itemViewHolder.tv_order_end_date.setText(endDateStr);

            // The status label shows only when isContainRange returns true for the two parsed
            // dates. It is hidden otherwise, so a reused row does not keep it.
            if (DateUtils.isContainRange(startDate, endDate)) {
                itemViewHolder.tv_order_status.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tv_order_status.setVisibility(View.GONE);
            }

            // The room type description fills the first placeholder and the building name the
            // second.
            String typeName = String.format(GetResourceUtil.getString(getContext(), R.string.deal_list_item_order_type), orderProductBean.getRoom_type_description(), orderProductBean.getBuilding_name());
            itemViewHolder.tv_type.setText(String.valueOf(typeName));

            // The price shown is the discount price. It goes through convertStringToFloat, a
            // BigDecimal and comma grouping before being placed into common_price.
            String priceValue = String.format(GetResourceUtil.getString(getContext(), R.string.common_price), DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(orderProductBean.getDiscount_price()))));
            itemViewHolder.tv_price.setText(String.valueOf(priceValue));

            // The area is emptied first so a reused row drops its old chips. Zero, one or two
            // chips are then added, pay channel first and order type second, each only when
            // StringUtil.isNull rejects its value.
            itemViewHolder.wl_pay_type.removeAllViews();
            if (!StringUtil.isNull(orderProductBean.getPay_channel())) {
                TextView textView = new TextView(getContext());
                textView.setText(orderProductBean.getPay_channel());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_second_color));
            }

            // Uses the same background, size and color as the pay-channel chip, so both chips look
            // alike in the wrapping area.
            if (!StringUtil.isNull(orderProductBean.getOrder_type())) {
                TextView textView = new TextView(getContext());
                textView.setText(orderProductBean.getOrder_type());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_second_color));
            }
        }

        // The base-class bind runs after filling, for every holder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return orderProductBeanList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder {
        /**
         * Field initializers run right after super(itemView), so each field is set once per holder
         * and reused across binds.
         */
        private TextView tv_order_number = $(R.id.tv_order_number);
        private TextView tv_order_date = $(R.id.tv_order_date);
        private CircleImageView iv_user_head = $(R.id.iv_user_head);
        private TextView tv_user_name = $(R.id.tv_user_name);
        private TextView tv_pay_status = $(R.id.tv_pay_status);

        private ImageView iv_order_icon = $(R.id.iv_order_icon);
        private TextView tv_order_status = $(R.id.tv_order_status);
        private TextView tv_room_name = $(R.id.tv_room_name);
        private TextView tv_order_begin_date = $(R.id.tv_order_begin_date);
        private TextView tv_order_end_date = $(R.id.tv_order_end_date);
        private TextView tv_type = $(R.id.tv_type);
        private TextView tv_price = $(R.id.tv_price);

        private WrapLinearLayout wl_pay_type = $(R.id.wl_pay_type);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
