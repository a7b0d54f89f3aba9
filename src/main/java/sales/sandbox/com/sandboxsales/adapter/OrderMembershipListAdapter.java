/*
 * Fills each RecyclerView row with one membership order, taken from a list kept by reference; it
 * works like the event order list but shows a membership card block. onCreateViewHolder binds the
 * parent's context and inflates the membership row layout. onBindViewHolder then uses that context
 * for images, resource strings and colors, so creation must come before binding. Each bind sets or
 * clears every view it touches, because holders are reused across positions.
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
import sales.sandbox.com.sandboxsales.bean.OrderMemberShipBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;
import sales.sandbox.com.sandboxsales.view.WrapLinearLayout;

public class OrderMembershipListAdapter extends AbsRecyclerViewAdapter {
    /**
     * Stored as given, not copied, so later changes to this list are what getItemCount and binding
     * read. A null list makes getItemCount throw.
     */
    private List<OrderMemberShipBean> orderMemberShipBeanList = null;

    public OrderMembershipListAdapter(RecyclerView rv, List<OrderMemberShipBean> orderMemberShipBeanList) {
        super(rv);
        this.orderMemberShipBeanList = orderMemberShipBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before inflating because the inflater reads getContext().
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_membership_order_brief, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            OrderMemberShipBean orderMemberShipBean = orderMemberShipBeanList.get(position);
            itemViewHolder.tv_order_number.setText(String.valueOf(orderMemberShipBean.getOrder_number()));

            // The value shown as the order date is the payment date, not a creation date, printed
            // with seconds.
            Date createDate = DateUtils.getDateFromISO8601String(orderMemberShipBean.getPayment_date());
            String createDateStr = DateUtils.dateToString(createDate, DateUtils.fullDateAndTimeFormatSecond);
            itemViewHolder.tv_order_date.setText(createDateStr);

            // Both branches write the avatar and name, so a reused row never keeps the previous
            // customer.
            if (orderMemberShipBean.getResultCustomer() != null) {
                GlideImageUtil.loadImageView(getContext(), orderMemberShipBean.getResultCustomer().getAvatar(), itemViewHolder.iv_user_head);
                itemViewHolder.tv_user_name.setText(String.valueOf(orderMemberShipBean.getResultCustomer().getName()));
            } else {
                // No customer: clear what a recycled row showed.
                GlideImageUtil.loadImageView(getContext(), null, itemViewHolder.iv_user_head);
                itemViewHolder.tv_user_name.setText("");
            }

            itemViewHolder.tv_pay_status.setText(String.valueOf(orderMemberShipBean.getStatus()));

            // The card image comes from the bean's background, with list_default passed as the
            // fallback.
            GlideImageUtil.loadImageView(getContext(), orderMemberShipBean.getBackground(), itemViewHolder.iv_membership_icon, R.drawable.list_default);
            itemViewHolder.tv_membership_name.setText(String.valueOf(orderMemberShipBean.getName()));

            // The specification fills the placeholder in the membership-type string resource.
            String memberShipType = String.format(GetResourceUtil.getString(getContext(), R.string.deal_list_item_order_membership_type), orderMemberShipBean.getSpecification());
            itemViewHolder.tv_membership_type.setText(String.valueOf(memberShipType));

            Date startDate = DateUtils.getDateFromISO8601String(orderMemberShipBean.getStart_date());
            String startDateStr = DateUtils.dateToString(startDate, DateUtils.inputFormat);
            Date endDate = DateUtils.getDateFromISO8601String(orderMemberShipBean.getEnd_date());
            String endDateStr = DateUtils.dateToString(endDate, DateUtils.inputFormat);

            // Unlike the event list, start and end each keep their own date. Both use the same
            // inputFormat and go as two separate arguments, start first, into the expire-date
            // string resource.
            String membershipDateExpire = String.format(GetResourceUtil.getString(getContext(), R.string.deal_list_item_order_membership_expire_date), startDateStr, endDateStr);
            itemViewHolder.tv_membership_expiration.setText(membershipDateExpire);

            // The price string goes through convertStringToFloat and a BigDecimal, gets comma
            // grouping from getCommaFormat, and is then placed into the common_price resource.
            String priceValue = String.format(GetResourceUtil.getString(getContext(), R.string.common_price), DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(orderMemberShipBean.getPrice()))));
            itemViewHolder.tv_price.setText(String.valueOf(priceValue));

            // A reused holder keeps its previous chip, so the area is emptied before at most one
            // pay-channel chip is added.
            itemViewHolder.wl_pay_type.removeAllViews();
            if (!StringUtil.isNull(orderMemberShipBean.getPay_channel())) {
                TextView textView = new TextView(getContext());
                textView.setText(orderMemberShipBean.getPay_channel());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_second_color));
            }
        }

        // Runs after the row is filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size at the moment RecyclerView asks for it.
        return orderMemberShipBeanList.size();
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

        private ImageView iv_membership_icon = $(R.id.iv_membership_icon);
        private TextView tv_membership_name = $(R.id.tv_membership_name);
        private TextView tv_membership_type = $(R.id.tv_membership_type);
        private TextView tv_membership_expiration = $(R.id.tv_membership_expiration);
        private TextView tv_price = $(R.id.tv_price);

        private WrapLinearLayout wl_pay_type = $(R.id.wl_pay_type);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
