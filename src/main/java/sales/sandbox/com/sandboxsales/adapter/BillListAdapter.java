/*
 * Turns a list of BillBean orders into RecyclerView rows built from the brief order layout.
 * onCreateViewHolder hands the parent's context to the base adapter and inflates one
 * ItemViewHolder per row. onBindViewHolder then fills that holder from the bean at the row's
 * position: serial number, send time, customer, status, room preview, start and end dates,
 * building, price and pay channel. The usage badge appears only when the attached lease is
 * currently performing. getItemCount treats a null list as empty, and base-class binding runs
 * after each row is filled.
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
import sales.sandbox.com.sandboxsales.bean.BillBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;
import sales.sandbox.com.sandboxsales.view.WrapLinearLayout;

/**
 * 订单列表 适配器
 */

public class BillListAdapter extends AbsRecyclerViewAdapter {

    /**
     * Stored as passed in, not copied, so each row shows whatever the list holds at bind time; it
     * may be null, and getItemCount then reports zero rows.
     */
    private List<BillBean> billBeanList = null;

    public BillListAdapter(RecyclerView mRecyclerView, List<BillBean> billBeanList) {
        super(mRecyclerView);

        this.billBeanList =billBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Called before any getContext() use, so getContext() here and in onBindViewHolder has the
        // parent's context to return; binding therefore relies on creation having run first.
        bindContext(parent.getContext());

        // attachToRoot is false because RecyclerView adds the row view to itself; the parent is
        // passed only so the layout params resolve.
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_item_product_order_brief, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {

        // Only ItemViewHolder rows are filled here; any other holder type skips straight to the
        // base-class call at the end.
        if (holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;

            BillBean billBean = billBeanList.get(position);

            //订单号
            itemViewHolder.tv_order_number.setText(String.valueOf(billBean.getSerial_number()));

            //生成日期
            Date createDate = DateUtils.getDateFromISO8601String(billBean.getSend_date());
            String createDateStr = DateUtils.dateToString(createDate,DateUtils.fullDateAndTimeFormatSecond);
            itemViewHolder.tv_order_date.setText(createDateStr);

            //订单跟租约一致（1.有租约 2.当天在租约开始与结束时间之间 3.租约为使用中的状态）显示订单使用中
            //租约开始时间
            Date contractStartDate = billBean.getLease() == null ? null : DateUtils.getDateFromISO8601String(billBean.getLease().getStart_date());
            //租约结束时间
            Date contractEndDate = billBean.getLease() == null ? null : DateUtils.getDateFromISO8601String(billBean.getLease().getEnd_date());
            //现在时间
            Date now = new Date();
            // Shown only when the order has a lease and all three lease conditions hold: now is on
            // or after the lease start, on or before the lease end (both bounds inclusive,
            // compared in milliseconds), and the lease status is exactly "performing".
            if (billBean.getLease() != null && now.getTime() >= contractStartDate.getTime() && now.getTime() <= contractEndDate.getTime() && "performing".equals(billBean.getLease().getStatus())){
                itemViewHolder.tv_order_status.setVisibility(View.VISIBLE);
            }else {
                // Both branches set visibility explicitly because holders are recycled; a holder
                // that showed the badge for an earlier row would otherwise keep it.
                itemViewHolder.tv_order_status.setVisibility(View.GONE);
            }

            //用户头像
            GlideImageUtil.loadImageView(getContext(),billBean.getCustomer().getAvatar(),itemViewHolder.iv_user_head);

            //用户姓名
            itemViewHolder.tv_user_name.setText(String.valueOf(billBean.getCustomer().getName()));

            //订单状态
            itemViewHolder.tv_pay_status.setText(String.valueOf(billBean.getStatus()));

            //时间处理 -- 未推送时，不显示订单时间
            if ("\u672a\u63a8\u9001".equals(billBean.getStatus()))
                itemViewHolder.tv_order_date.setVisibility(View.GONE);
            else
                itemViewHolder.tv_order_date.setVisibility(View.VISIBLE);

            //预览图
            GlideImageUtil.loadImageView(getContext(),billBean.getRoom_attachment().getPreview(),itemViewHolder.iv_order_icon,R.drawable.list_default);

            //订单名称
            itemViewHolder.tv_room_name.setText(String.valueOf(billBean.getName() + " " +billBean.getRoom_name()));

            //开始时间
            Date startDate = DateUtils.getDateFromISO8601String(billBean.getStart_date());
            // Start and end dates use DateUtils.inputFormat, which differs from the
            // fullDateAndTimeFormatSecond pattern used for the send time above.
            String startDateStr = DateUtils.dateToString(startDate,DateUtils.inputFormat);
            itemViewHolder.tv_order_begin_date.setText(startDateStr);

            //结束时间
            Date endDate = DateUtils.getDateFromISO8601String(billBean.getEnd_date());
            String endDateStr = DateUtils.dateToString(endDate,DateUtils.inputFormat);
            itemViewHolder.tv_order_end_date.setText(endDateStr);

            //类型
            String typeName = String.format(GetResourceUtil.getString(getContext(), R.string.space_order_building_name), billBean.getBuilding_name());
            itemViewHolder.tv_type.setText(String.valueOf(typeName));

            //价格
            String price = "";
            //存在改价金额
            if (!StringUtil.isNull(billBean.getRevised_amount()) && !("0").equals(billBean.getRevised_amount())){
                // The revised amount wins only when it is non-empty by StringUtil.isNull and not
                // exactly the text "0". For example, revised "1200" with amount "1500" shows 1200,
                // while revised "0" falls back to 1500.
                price = String.valueOf(billBean.getRevised_amount());
            }//不存在改价金额
            else {
                price = String.valueOf(billBean.getAmount());
            }
            // The chosen price text is parsed to a float, wrapped in a BigDecimal, comma-formatted
            // and inserted into the common_price template.
            String priceValue = String.format(GetResourceUtil.getString(getContext(), R.string.common_price), DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(price))));
            itemViewHolder.tv_price.setText(String.valueOf(priceValue));

            //支付渠道
            //删除全部子view
            itemViewHolder.wl_pay_type.removeAllViews();
            // The layout is emptied just above on every bind because holders are reused; without
            // that, each rebind would append another chip. At most one chip is added, and only
            // when a pay channel is present.
            if (!StringUtil.isNull(billBean.getPay_channel())){

                TextView textView = new TextView(getContext());
                textView.setText(billBean.getPay_channel());
                textView.setBackgroundResource(R.drawable.bg_border_pay_channel);
                // Size and colour are set after addView; they still apply to the attached
                // TextView.
                itemViewHolder.wl_pay_type.addView(textView);
                //设置字号
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                //设置字体颜色
                textView.setTextColor(GetResourceUtil.getColor(getContext(),R.color.theme_font_second_color));
            }


        }
        // Runs for every holder type, after this class has finished filling the views.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return billBeanList == null ? 0 : billBeanList.size();
    }

    /**
     * Field initialisers run after super(itemView) returns, so each $(id) lookup happens once per
     * holder, after the base constructor has received the item view.
     */
    public class ItemViewHolder extends ClickableViewHolder {

        //订单编号
        private TextView tv_order_number = $(R.id.tv_order_number);
        //订单日期
        private TextView tv_order_date = $(R.id.tv_order_date);


        //头像
        private CircleImageView iv_user_head = $(R.id.iv_user_head);
        //用户名
        private TextView tv_user_name = $(R.id.tv_user_name);
        //订单状态
        private TextView tv_pay_status = $(R.id.tv_pay_status);


        //预览图
        private ImageView iv_order_icon = $(R.id.iv_order_icon);
        //使用中状态
        private TextView tv_order_status = $(R.id.tv_order_status);
        //订单名称
        private TextView tv_room_name = $(R.id.tv_room_name);
        //开始日期
        private TextView tv_order_begin_date = $(R.id.tv_order_begin_date);
        //结束日期
        private TextView tv_order_end_date = $(R.id.tv_order_end_date);
        //价格
        private TextView tv_price = $(R.id.tv_price);
        //类型
        private TextView tv_type = $(R.id.tv_type);
        //支付渠道
        private WrapLinearLayout wl_pay_type = $(R.id.wl_pay_type);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }

}
