/*
 * Binds each ContractBean in a caller-supplied list to a rental-agreement row inflated from
 * layout_item_agreement_rent. The list is kept by reference, so getItemCount and onBindViewHolder
 * read whatever it holds at the moment they run. A bind fills in the order number, the creation
 * date, the customer, the room, and the money and bill progress lines. It then shows the lease
 * dates and decides on a status badge by comparing the end of today with the lease's end date.
 * Only after all of that does it hand the holder to the base class's onBindViewHolder.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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
import sales.sandbox.com.sandboxsales.bean.ContractBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.TextSpannerUtils;

public class ContractListAdapter extends AbsRecyclerViewAdapter {
    /**
     * Assigned straight from the constructor argument, not copied, so the caller's later changes
     * show up here. It must not be null, because getItemCount calls size() on it with no check.
     */
    private List<ContractBean> leasesBeanList;

    public ContractListAdapter(RecyclerView recyclerView, List<ContractBean> data) {
        super(recyclerView);
        this.leasesBeanList = data;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context bound here from the parent is what getContext() returns later in
        // onBindViewHolder, for strings, colors and image loading.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_agreement_rent,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The position indexes the shared list directly, so the list must still hold at least
            // as many items as getItemCount last reported.
            ContractBean leasesBean = leasesBeanList.get(position);

            itemViewHolder.tv_order_number.setText(leasesBean.getSerial_number());

            // The creation date is parsed with getDateFromISO8601String and then shown in the full
            // date-and-time-with-seconds format.
            Date createDate = DateUtils.getDateFromISO8601String(leasesBean.getCreation_date());
            String createDateStr = DateUtils.dateToString(createDate, DateUtils.fullDateAndTimeFormatSecond);
            itemViewHolder.tv_order_date.setText(createDateStr);

            // getCustomer() is dereferenced twice with no check, so every bean bound here needs a
            // non-null customer.
            GlideImageUtil.loadImageView(getContext(), leasesBean.getCustomer().getAvatar(), itemViewHolder.iv_user_head);
            itemViewHolder.tv_user_name.setText(leasesBean.getCustomer().getName());
            // String.valueOf shows the raw status value as text, with no mapping to a label.
            itemViewHolder.tv_pay_status.setText(String.valueOf(leasesBean.getStatus()));

            // Only the first attachment's preview is shown, with list_default as the placeholder.
            // A null or empty attachment list shows list_default alone.
            if (leasesBean.getRoom_attachment() != null && leasesBean.getRoom_attachment().size() > 0) {
                GlideImageUtil.loadImageView(getContext(), leasesBean.getRoom_attachment().get(0).getPreview(), itemViewHolder.iv_clue_icon, R.drawable.list_default);
            } else {
                GlideImageUtil.loadImageView(getContext(), (String) null, itemViewHolder.iv_clue_icon, R.drawable.list_default);
            }

            itemViewHolder.tv_clue_title.setText(leasesBean.getRoom_name());

            // The console_space_type format takes the room type first and the building name
            // second.
            String socialNameAndType = String.format(GetResourceUtil.getString(getContext(), R.string.console_space_type), leasesBean.getRoom_type(), leasesBean.getBuilding_name());
            itemViewHolder.tv_socila_name.setText(socialNameAndType);
            // The same red theme color marks the paid figure in both progress lines below.
            int color = GetResourceUtil.getColor(getContext(), R.color.theme_font_red_color);

            //总金额
            String totalPrice = DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(leasesBean.getTotal_rent())));
            // Both amounts arrive as strings and pass through a float before BigDecimal, so they
            // carry only float precision (about seven significant digits) into the comma
            // formatting.
            String priceRate = String.format(GetResourceUtil.getString(getContext(), R.string.agreement_price_rate), totalPrice);
            // The total is already inside priceRate through String.format. The paid amount,
            // comma-formatted and colored, goes to getSpannerValue together with the "#@#" marker.
            SpannableStringBuilder compositePrice = TextSpannerUtils.getSpannerValue(priceRate, "#@#", color, DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(leasesBean.getPaid_amount()))));
            itemViewHolder.tv_pay_price_rate.setText(compositePrice);

            //支付次数
            String billRate = String.format(GetResourceUtil.getString(getContext(), R.string.agreement_bill_rate), leasesBean.getTotal_bills_count());
            // This follows the money line: the total bill count goes into agreement_bill_rate, and
            // the paid count is the colored value passed with the "#@#" marker.
            SpannableStringBuilder compositeBill = TextSpannerUtils.getSpannerValue(billRate, "#@#", color, String.valueOf(leasesBean.getPaid_bills_count()));
            itemViewHolder.tv_pay_count_rate.setText(compositeBill);

            //开始日期
            if (!StringUtil.isNull(leasesBean.getStart_date())) {
                Date startDate = DateUtils.getDateFromISO8601String(leasesBean.getStart_date());
                // Lease dates use inputFormat, while the creation date above uses the full
                // date-and-time format with seconds.
                String startDateStr = DateUtils.dateToString(startDate, DateUtils.inputFormat);
                itemViewHolder.tv_contarct_begin_date.setText(startDateStr);

            } else {
                // "--" is written explicitly because holders are reused, and a row would otherwise
                // keep the previous lease's date.
                itemViewHolder.tv_contarct_begin_date.setText("--");
            }
            //结束日期
            if (!StringUtil.isNull(leasesBean.getEnd_date())) {
                Date endDate = DateUtils.getDateFromISO8601String(leasesBean.getEnd_date());
                String endDateStr = DateUtils.dateToString(endDate, DateUtils.inputFormat);
                itemViewHolder.tv_contract_end_date.setText(endDateStr);
            } else {
                itemViewHolder.tv_contract_end_date.setText("--");
            }

            // The badge is worked out only when an end date exists; with no end date the badge is
            // hidden.
            if (!StringUtil.isNull(leasesBean.getEnd_date())) {

                // The start date is used only by the "in use" branch below.
                Date startDate = DateUtils.getDateFromISO8601String(leasesBean.getStart_date());
                Date endDate = DateUtils.getDateFromISO8601String(leasesBean.getEnd_date());
                Date now = new Date();
                // Pushing now to 23:59:59 of the current local day makes the checks day-based,
                // using the deprecated Date setters; milliseconds are left as they were. An end
                // date of today at 00:00 is therefore already past and hides the badge. An end
                // date ten days ahead is in the 30-day window and shows "即将到期".
                now.setHours(23);
                now.setMinutes(59);
                now.setSeconds(59);

                // 2592000000L ms = 30 days before the end date counts as "expiring soon"
                if ("terminated".equals(leasesBean.getLease_status())) {
                    // The terminated check runs first, so a terminated lease never shows a badge,
                    // even in its last 30 days.
                    itemViewHolder.tv_order_status.setVisibility(View.GONE);
                } else if (now.getTime() > endDate.getTime()) {
                    // Passed leases hide the badge.
                    itemViewHolder.tv_order_status.setVisibility(View.GONE);
                } else if (now.getTime() >= endDate.getTime() - 2592000000L && now.getTime() <= endDate.getTime()) {
                    // Both bounds are inclusive, so an end time exactly equal to now still counts
                    // as expiring.
                    itemViewHolder.tv_order_status.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_order_status.setText("即将到期");
                } else if (now.getTime() >= startDate.getTime() && now.getTime() < endDate.getTime() - 2592000000L && "performing".equals(leasesBean.getLease_status())) {
                    // "使用中" needs all three: the start is reached, more than 30 days remain, and
                    // the lease status is "performing". For example, with the start date behind
                    // now and the end 40 days ahead, a performing lease shows "使用中".
                    itemViewHolder.tv_order_status.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_order_status.setText("使用中");
                } else {
                    // Not started yet, or not performing, and not yet in the last 30 days.
                    itemViewHolder.tv_order_status.setVisibility(View.GONE);
                }
            } else {
                // GONE is set on every path where no badge is wanted, because a reused holder may
                // still be showing a badge from an earlier row.
                itemViewHolder.tv_order_status.setVisibility(View.GONE);
            }

        }
        // This runs for every holder type, after the row's fields are filled.
        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return leasesBeanList.size();
    }

    /**
     * Field initializers run right after super(itemView) returns, so each $ lookup happens once,
     * when the holder is created, and not on every bind.
     */
    public class ItemViewHolder extends ClickableViewHolder {

        TextView tv_order_number = $(R.id.tv_order_number); // 订单号
        TextView tv_order_date = $(R.id.tv_order_date);     // 下单日期
        ImageView iv_user_head = $(R.id.iv_user_head);      // 顾客头像
        TextView tv_user_name = $(R.id.tv_user_name);       // 顾客姓名
        TextView tv_pay_status = $(R.id.tv_pay_status);     // 订单状态
        ImageView iv_clue_icon = $(R.id.iv_clue_icon);      // 空间图片
        TextView tv_clue_title = $(R.id.tv_clue_title);     // 空间名字
        TextView tv_socila_name = $(R.id.tv_socila_name);   // 社区名字
        TextView tv_pay_price_rate = $(R.id.tv_pay_price_rate);     // 支付比例
        TextView tv_pay_count_rate = $(R.id.tv_pay_count_rate);     // 支付比例
        TextView tv_order_status = $(R.id.tv_order_status);          // 订单状态
        View view_begin_to_end = $(R.id.view_begin_to_end);  // 开始结束日期父布局
        TextView tv_contarct_begin_date = $(R.id.tv_contarct_begin_date);  // 开始日期
        TextView tv_contract_end_date = $(R.id.tv_contract_end_date); // 结束日期


        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }


}
