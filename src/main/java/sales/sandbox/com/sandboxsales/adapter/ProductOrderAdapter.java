/*
 * Shows each product order of a dashboard list as one row with a picture, room name, start and end
 * dates, room type with building, discount price, status and up to two tag labels.
 * onCreateViewHolder inflates the row layout and binds the parent's context. onBindViewHolder
 * fills the row at a position from the list passed to the constructor, and getItemCount reports
 * that list's size.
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
 * 商品订单Adapter
 */
public class ProductOrderAdapter extends AbsRecyclerViewAdapter {

    /**
     * Holds the caller's list itself, not a copy, so the row count and row data read its current
     * contents.
     */
    private List<DashBoardInfoBean.ProductOrderInfo> productOrderInfoList;

    public ProductOrderAdapter(RecyclerView recyclerView, List<DashBoardInfoBean.ProductOrderInfo> productOrderInfoList) {
        super(recyclerView);
        this.productOrderInfoList = productOrderInfoList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView creates a holder before it binds one, so this call runs before any
        // getContext() use in onBindViewHolder.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_space_order_daily, parent, false));
    }


    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, int position) {
        // Only holders of the row type are filled, but super.onBindViewHolder below still runs for
        // every holder.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DashBoardInfoBean.ProductOrderInfo productOrderInfo = productOrderInfoList.get(position);

            GlideImageUtil.loadImageView(getContext(), productOrderInfo.getAttachment(), itemViewHolder.iv_space_order_icon);
            itemViewHolder.tv_space_name.setText(String.valueOf(productOrderInfo.getRoom_name()));
            // Start and end arrive as ISO 8601 strings. Both are parsed to Date and printed with
            // the same DateUtils.inputFormat pattern, so the two fields match in layout.
            final Date startDate = DateUtils.getDateFromISO8601String(productOrderInfo.getStart_date());
            String startDateStr = DateUtils.dateToString(startDate, DateUtils.inputFormat);
            itemViewHolder.tv_start_date.setText(startDateStr);
            Date endDate = DateUtils.getDateFromISO8601String(productOrderInfo.getEnd_date());
            String endDateStr = DateUtils.dateToString(endDate, DateUtils.inputFormat);
            itemViewHolder.tv_end_date.setText(String.valueOf(endDateStr));
            // The format string receives the room type description first and the building name
            // second.
            String typeFormat = String.format(GetResourceUtil.getString(getContext(), R.string.console_space_type), productOrderInfo.getRoom_type_description(), productOrderInfo.getBuilding_name());
            itemViewHolder.tv_space_type.setText(String.valueOf(typeFormat));
            // The discount price string becomes a float, then a BigDecimal, then a comma-grouped
            // string placed into the common price template. For example, "1234.5" becomes the
            // float 1234.5 before grouping.
            String priceValue = String.format(GetResourceUtil.getString(getContext(), R.string.common_price), DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(productOrderInfo.getDiscount_price()))));
            itemViewHolder.tv_price.setText(String.valueOf(priceValue));

            itemViewHolder.tv_pay_status.setText(String.valueOf(productOrderInfo.getStatus()));
            // Holders are recycled, so tags added for an earlier row are cleared here. Without
            // this, labels would pile up each time a holder is reused.
            itemViewHolder.wl_pay_type.removeAllViews();
            // Adds at most two tags, payment channel first and then order type, each only when
            // StringUtil.isNull is false for it. An order that has a channel but no order type
            // gets one tag.
            if (!StringUtil.isNull(productOrderInfo.getPay_channel())) {
                TextView textView = new TextView(getContext());
                textView.setText(productOrderInfo.getPay_channel());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_second_color));
            }

            if (!StringUtil.isNull(productOrderInfo.getOrder_type())) {
                TextView textView = new TextView(getContext());
                textView.setText(productOrderInfo.getOrder_type());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                itemViewHolder.wl_pay_type.addView(textView);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_second_color));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return productOrderInfoList.size();
    }


    private class ItemViewHolder extends ClickableViewHolder {

        /**
         * These initialisers run after super(v) returns, so each field is set from $ once per
         * holder, at creation rather than at each bind.
         */
        ImageView iv_space_order_icon = $(R.id.iv_space_order_icon);
        TextView tv_space_name = $(R.id.tv_space_name);
        TextView tv_start_date = $(R.id.tv_start_date);
        TextView tv_end_date = $(R.id.tv_end_date);
        TextView tv_space_type = $(R.id.tv_space_type);
        TextView tv_price = $(R.id.tv_price);
        TextView tv_pay_status = $(R.id.tv_pay_status);
        WrapLinearLayout wl_pay_type = $(R.id.wl_pay_type);

        public ItemViewHolder(View v) {
            super(v);
        }

    }

}
