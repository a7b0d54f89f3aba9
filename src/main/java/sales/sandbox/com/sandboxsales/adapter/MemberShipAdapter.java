/*
 * Fills layout_membership_daily rows from a list of membership-card orders: a background image via
 * GlideImageUtil, the card name, its specification, a validity range from start to end date, a
 * comma-formatted price, the status text and a pay-channel badge. The constructor's list is kept
 * by reference and read on every bind and by getItemCount. Text templates come from string
 * resources via GetResourceUtil, and String.format fills them.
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
 * 会员Adapter
 */
public class MemberShipAdapter extends AbsRecyclerViewAdapter {

    /**
     * Kept by reference; must be non-null because getItemCount calls size() on it.
     */
    private List<DashBoardInfoBean.MembershipCardOrderInfo> membershipCardOrderInfoList;

    public MemberShipAdapter(RecyclerView recyclerView, List<DashBoardInfoBean.MembershipCardOrderInfo> membershipCardOrderInfoList) {
        super(recyclerView);
        this.membershipCardOrderInfoList = membershipCardOrderInfoList;
    }

    @Override
    public AbsRecyclerViewAdapter.ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_membership_daily, parent, false));
    }

    @Override
    public int getItemCount() {
        return membershipCardOrderInfoList.size();
    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DashBoardInfoBean.MembershipCardOrderInfo membershipCardOrderInfo = membershipCardOrderInfoList.get(position);
            GlideImageUtil.loadImageView(getContext(), membershipCardOrderInfo.getBackground(), itemViewHolder.iv_menbership_order_icon);
            itemViewHolder.tv_pay_status.setText(R.string.console_membership_useing);

            itemViewHolder.tv_membership_name.setText(String.valueOf(membershipCardOrderInfo.getName()));
            String typeFormat = String.format(GetResourceUtil.getString(getContext(), R.string.console_membership_type),membershipCardOrderInfo.getSpecification());
            itemViewHolder.tv_membership_type.setText(typeFormat);

            // Both ends of the validity range are parsed from ISO 8601 text and shown with
            // inputFullFormat, at day precision. The template gets the start first, then the end.
            Date startDate = DateUtils.getDateFromISO8601String(membershipCardOrderInfo.getStart_date());
            String startDateStr = DateUtils.dateToString(startDate,DateUtils.inputFullFormat);

            Date endDate = DateUtils.getDateFromISO8601String(membershipCardOrderInfo.getEnd_date());
            String endDateStr = DateUtils.dateToString(endDate,DateUtils.inputFullFormat);

            String expireString = String.format(GetResourceUtil.getString(getContext(),R.string.console_membership_expiration),startDateStr,endDateStr);
            itemViewHolder.tv_membership_expiration.setText(String.valueOf(expireString));

            // Price text goes through FloatUtils to a float, then to BigDecimal, then to a
            // comma-grouped string inside common_price. The BigDecimal holds the float's exact
            // binary value, so the rounding shown rests on getCommaFormat.
            String priceValue = String.format(GetResourceUtil.getString(getContext(), R.string.common_price), DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(membershipCardOrderInfo.getPrice()))));
            itemViewHolder.tv_price.setText(String.valueOf(priceValue));

            itemViewHolder.tv_pay_status.setText(membershipCardOrderInfo.getStatus());

            // Recycled holders may still carry a badge from an earlier card, so the container is
            // cleared before one is added.
            itemViewHolder.wl_pay_type.removeAllViews();
            // Only a channel that StringUtil.isNull does not reject gets a 12sp badge with the
            // pay-channel border and the secondary font colour.
            if (!StringUtil.isNull(membershipCardOrderInfo.getPay_channel())) {
                TextView textView = new TextView(getContext());
                textView.setText(membershipCardOrderInfo.getPay_channel());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(),R.color.theme_font_second_color));
            }

        }
        // The base class's bind runs after the row is filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Holds the layout_membership_daily views that onBindViewHolder fills.
     */
    private class ItemViewHolder extends ClickableViewHolder{

        ImageView iv_menbership_order_icon = $(R.id.iv_menbership_order_icon);
        TextView tv_membership_name = $(R.id.tv_membership_name);
        TextView tv_membership_type = $(R.id.tv_membership_type);
        TextView tv_membership_expiration = $(R.id.tv_membership_expiration);
        TextView tv_price = $(R.id.tv_price);
        TextView tv_pay_status = $(R.id.tv_pay_status);
        WrapLinearLayout wl_pay_type= $(R.id.wl_pay_type);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
