/*
 * Shows the dashboard statistics as one section of a sectioned RecyclerView: a header with six
 * counts from DashBoardStatisticalBean and a single blank content row. Binding the header copies
 * each count into its label and registers this section as the click listener of the matching area.
 * onClick switches on the clicked id. It opens either a web page whose URL comes from
 * DataController.urlMap, or AgreementRentManagerActivity on a product, bill or contract tab, with
 * filters built from the current date.
 */
package sales.sandbox.com.sandboxsales.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.WebActivity;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.activity.agreement.BillListFragment;
import sales.sandbox.com.sandboxsales.activity.agreement.ContractListFragment;
import sales.sandbox.com.sandboxsales.adapter.sectioned.StatelessSection;
import sales.sandbox.com.sandboxsales.bean.DashBoardStatisticalBean;
import sales.sandbox.com.sandboxsales.common.Clock;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.fragment.ProductListFragment;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;

/**
 * The bean is assigned only in the constructor, and its getters are read again on every header
 * bind.
 */
public class HomeStatisticSection extends StatelessSection implements View.OnClickListener {
    private DashBoardStatisticalBean dashBoardStatisticalBean;
    private Activity context;

    public HomeStatisticSection(Activity context, DashBoardStatisticalBean dashBoardStatisticalBean) {
        super(R.layout.layout_console_bill_info, R.layout.layout_home_empty);
        this.context = context;
        this.dashBoardStatisticalBean = dashBoardStatisticalBean;
    }

    @Override
    public int getContentItemsTotal() {
        // One content row is reported even though all the data sits in the header; that row uses
        // EmptyViewHolder and binds nothing.
        return 1;  //获取列表数量
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    /**
     * The content row shows no data, so there is nothing to bind.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast assumes the holder came from getHeaderViewHolder; any other type throws
        // ClassCastException.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // String.valueOf turns each count into text, and setting the listener on every bind
        // replaces any earlier listener on the same view.
        headerViewHolder.tv_grab_order_count.setText(String.valueOf(dashBoardStatisticalBean.getMy_latest_reservation()));
        headerViewHolder.view_grab_order_count.setOnClickListener(this);
        headerViewHolder.tv_wait_grab_order_count.setText(String.valueOf(dashBoardStatisticalBean.getWaiting_reservation()));
        headerViewHolder.view_wait_grab_order_count.setOnClickListener(this);
        headerViewHolder.tv_no_pay_order_count.setText(String.valueOf(dashBoardStatisticalBean.getUnpaid_orders()));
        headerViewHolder.view_no_pay_order_count.setOnClickListener(this);
        headerViewHolder.tv_no_pay_bill_count.setText(String.valueOf(dashBoardStatisticalBean.getUnpaid_bills()));
        headerViewHolder.view_no_pay_bill_count.setOnClickListener(this);
        headerViewHolder.tv_month_push_bill_count.setText(String.valueOf(dashBoardStatisticalBean.getNot_pushed_month_bills()));
        headerViewHolder.view_month_push_bill_count.setOnClickListener(this);
        headerViewHolder.tv_agreement_expiration_count.setText(String.valueOf(dashBoardStatisticalBean.getExpiring_contract()));
        headerViewHolder.view_agreement_expiration_count.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Each case matches one clickable area registered in onBindHeaderViewHolder; any other id
        // matches no case, and nothing happens.
        switch (view.getId()) {
            case R.id.view_grab_order_count:
                // The page URL is looked up in DataController.urlMap by the UrlKey name, and the
                // page title and a true flag are passed with it.
                WebActivity.launch(context,
                        WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_my_apply.toString()),
                                "我的近期抢单",
                                true));
                break;
            case R.id.view_wait_grab_order_count:
                WebActivity.launch(context,
                        WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_wait_apply.toString()),
                                "等待抢单",
                                true));
                break;
            case R.id.view_no_pay_order_count:
                // Opens the product tab filtered to "unpaid", and the bundle also carries "1",
                // "start_date" and "asc".
                AgreementRentManagerActivity.launch(context, AgreementRentManagerActivity.PRODUCTINDEX, "未支付订单", true,
                        ProductListFragment.setProductParamBundle("unpaid", "1", "start_date", "asc"));
                break;
            case R.id.view_no_pay_bill_count:
                AgreementRentManagerActivity.launch(context, AgreementRentManagerActivity.BILLINDEX, "未支付账单", true,
                        BillListFragment.setBillParamBundle("unpaid"));
                break;
            // Builds the first and last day of the current month. Adding 0 months changes nothing,
            // and setting day 1 gives the first day. For the last day, one month is added and then
            // day 0 is set, which the lenient Calendar resolves to the day before the first of the
            // next month. For example, from day 31 of a 31-day month followed by a 30-day month,
            // the add clamps to day 30, and day 0 then resolves to day 31 of the current month.
            case R.id.view_month_push_bill_count: {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                String firstday = DateUtils.year_month_date_.format(calendar.getTime());
                calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                String lastday = DateUtils.year_month_date_.format(calendar.getTime());
                // Both dates go to BillListFragment together with "rent_start" and "pending".
                AgreementRentManagerActivity.launch(context, AgreementRentManagerActivity.BILLINDEX, "当月未推送的账单", true,
                        BillListFragment.setBillParamBundle(firstday, lastday,
                                "rent_start", "pending"));
                break;
            }
            case R.id.view_agreement_expiration_count: {
                String today = DateUtils.year_month_date_.format(new Date());
                // The window runs from today to now plus 30 times Clock.ONE_DAY_MS, both ends
                // formatted with the same pattern, and it is passed with "rent_end" and
                // "performing".
                String expirePlus30 = DateUtils.year_month_date_.format(new Date().getTime() + Clock.ONE_DAY_MS * 30);
                AgreementRentManagerActivity.launch(context, AgreementRentManagerActivity.CONTRACTINDEX, "合同即将到期", true,
                        ContractListFragment.setContactParamBundle(today, expirePlus30,
                                "rent_end", "performing"));
                break;
            }


        }
    }

    /**
     * Wraps the blank content row and keeps no view references.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife cannot bind private fields, so these fields are package-private and the
     * generated HomeStatisticSection$HeaderViewHolder_ViewBinding assigns them directly.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_grab_order_count)
        TextView tv_grab_order_count;
        @BindView(R.id.tv_wait_grab_order_count)
        TextView tv_wait_grab_order_count;
        @BindView(R.id.tv_no_pay_order_count)
        TextView tv_no_pay_order_count;
        @BindView(R.id.tv_no_pay_bill_count)
        TextView tv_no_pay_bill_count;
        @BindView(R.id.tv_month_push_bill_count)
        TextView tv_month_push_bill_count;
        @BindView(R.id.tv_agreement_expiration_count)
        TextView tv_agreement_expiration_count;


        @BindView(R.id.view_grab_order_count)
        View view_grab_order_count;
        @BindView(R.id.view_wait_grab_order_count)
        View view_wait_grab_order_count;
        @BindView(R.id.view_no_pay_order_count)
        View view_no_pay_order_count;
        @BindView(R.id.view_no_pay_bill_count)
        View view_no_pay_bill_count;
        @BindView(R.id.view_month_push_bill_count)
        View view_month_push_bill_count;
        @BindView(R.id.view_agreement_expiration_count)
        View view_agreement_expiration_count;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates the matching _ViewBinding, which fills every field above or
            // throws if a required view is missing from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

}
