/*
 * Rent-agreement dashboard screen: on creation, on being shown again, or on a REFRESH_HOME_VIEW
 * event, refreshView asks the server for four counts, writes them into the tiles, and shows or
 * hides four table rows by permission. Tapping a tile opens AgreementRentManagerActivity on the
 * bill, contract or clue tab with a prepared parameter bundle, while tapping a row opens its tab
 * with no bundle. Fields and click methods are wired by AgreementRentFragment_ViewBinding.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.activity.agreement.BillListFragment;
import sales.sandbox.com.sandboxsales.activity.agreement.ClueListFragment;
import sales.sandbox.com.sandboxsales.activity.agreement.ContractListFragment;
import sales.sandbox.com.sandboxsales.bean.LeasesDashBoardStatisticalBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.SSPermissionController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.view.UITableView;

public class AgreementRentFragment extends BaseFragment {
    @BindView(R.id.view_no_push_count)
    View view_no_push_count;

    @BindView(R.id.view_no_pay_bill)
    View view_no_pay_bill;
    @BindView(R.id.view_will_end)
    View view_will_end;
    @BindView(R.id.view_wait_new_clue)
    View view_wait_new_clue;

    @BindView(R.id.tv_no_push_count)
    TextView tv_no_push_count;
    @BindView(R.id.tv_no_pay_bill)
    TextView tv_no_pay_bill;
    @BindView(R.id.tv_will_end)
    TextView tv_will_end;
    @BindView(R.id.tv_wait_new_clue)
    TextView tv_wait_new_clue;

    @BindView(R.id.ut_agreement_bill)
    UITableView ut_agreement_bill;
    @BindView(R.id.ut_agreement_clue)
    UITableView ut_agreement_clue;
    @BindView(R.id.ut_agreement_price)
    UITableView ut_agreement_price;
    @BindView(R.id.ut_agreement_agreement)
    UITableView ut_agreement_agreement;

    /**
     * Latest dashboard response; replaced on every successful refresh and read only inside the
     * success callback.
     */
    private LeasesDashBoardStatisticalBean leasesDashBoardStatisticalBean;

    public static AgreementRentFragment newInstance() {
        return new AgreementRentFragment();
    }

    /**
     * First load of counts and row visibility; onHiddenChanged covers later returns to this
     * screen.
     */
    @Override
    protected void finishCreateView(Bundle state) {
        refreshView();
    }

    /**
     * A fragment switched by hide/show is not recreated, so refreshing when it becomes visible
     * keeps counts current after returning to this tab; hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshView();
        }
    }

    /**
     * Row visibility is set by the checks below however the request ends; the count texts change
     * only in onSuccess, so a failed request leaves the previous numbers on screen and only runs
     * the base failure handler.
     */
    private void refreshView() {
        RequestHelper.requestByJsonParam(activity, ServerUrl.GET_AGREEMENT_DASHBOARD.getRestDomainUrl(), Request.Method.GET,
                null, false, true, new HttpHandler<LeasesDashBoardStatisticalBean>() {
                    @Override
                    public void onSuccess(LeasesDashBoardStatisticalBean rsp) {
                        leasesDashBoardStatisticalBean = rsp;

                        // String.valueOf turns each count into text, so a zero count shows as 0
                        // rather than hiding the tile.
                        tv_no_push_count.setText(String.valueOf(leasesDashBoardStatisticalBean.getPending_bills()));
                        tv_no_pay_bill.setText(String.valueOf(leasesDashBoardStatisticalBean.getUnpaid_bills()));
                        tv_will_end.setText(String.valueOf(leasesDashBoardStatisticalBean.getExpiring_contract()));
                        tv_wait_new_clue.setText(String.valueOf(leasesDashBoardStatisticalBean.getNew_clues()));

                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        super.onFailure(errCode, response);
                    }
                }, new TypeToken<LeasesDashBoardStatisticalBean>() {
                }
                , null);

        // Each row is VISIBLE only when the user holds its one permission code and GONE otherwise,
        // so a hidden row takes no space; the check reruns on every refresh, so a permission
        // change appears on the next refresh.
        if (SSPermissionController.isHavePermission(1, new String[]{"sales.building.bill"})) {
            ut_agreement_bill.setVisibility(View.VISIBLE);
        } else {
            ut_agreement_bill.setVisibility(View.GONE);
        }

        if (SSPermissionController.isHavePermission(1, new String[]{"sales.building.lease_clue"})) {
            ut_agreement_clue.setVisibility(View.VISIBLE);
        } else {
            ut_agreement_clue.setVisibility(View.GONE);
        }

        if (SSPermissionController.isHavePermission(1, new String[]{"sales.building.lease_offer"})) {
            ut_agreement_price.setVisibility(View.VISIBLE);
        } else {
            ut_agreement_price.setVisibility(View.GONE);
        }
        if (SSPermissionController.isHavePermission(1, new String[]{"sales.building.long_term_lease"})) {
            ut_agreement_agreement.setVisibility(View.VISIBLE);
        } else {
            ut_agreement_agreement.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agreement_rent;
    }

    @Override
    protected String getTitle() {
        return resources.getString(R.string.menu_agreement_rent);
    }

    /**
     * Dashboard tiles open the manager activity with preset parameters; this one opens the bill
     * tab with "pending".
     */
    @OnClick(R.id.view_no_push_count)
    void noPushClick() {
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.BILLINDEX, "未推送账单", true,
                BillListFragment.setBillParamBundle("pending"));
    }

    @OnClick(R.id.view_no_pay_bill)
    void noPayBill() {
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.BILLINDEX, "未支付账单", true,
                BillListFragment.setBillParamBundle("unpaid"));
    }

    /**
     * Builds a date window from now to 30 days ahead and passes it, with "rent_end" and
     * "performing", to the contract tab.
     */
    @OnClick(R.id.view_will_end)
    void willEnd() {
        String startTimeStr = DateUtils.year_month_date_.format(new Date());
        // 30 days ahead
        String endTimeStr = DateUtils.year_month_date_.format(new Date().getTime() + 2592000000L);

        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.CONTRACTINDEX,
                "合同即将到期", true, ContractListFragment.setContactParamBundle(startTimeStr, endTimeStr, "rent_end",
                        "performing"));
    }

    @OnClick(R.id.view_wait_new_clue)
    void waitNewClue() {
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.CLUEINDEX, "待处理新线索",
                true, ClueListFragment.setClueParamBundle("clue", false));
    }

    /**
     * Table rows pass a null bundle, unlike the tiles above, so the tab gets no preset parameters;
     * a row can only be tapped while refreshView has left it visible.
     */
    @OnClick(R.id.ut_agreement_bill)
    void agreementBill() {
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.BILLINDEX, "账单",
                true, null);
    }

    @OnClick(R.id.ut_agreement_clue)
    void agreementClue() {
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.CLUEINDEX, "线索",
                true, null);
    }

    /**
     * Opens OFFERINDEX, the one tab no dashboard tile leads to.
     */
    @OnClick(R.id.ut_agreement_price)
    void agreementOffser() {
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.OFFERINDEX, "报价",
                true, null);
    }

    @OnClick(R.id.ut_agreement_agreement)
    void agreementAgreement() {
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.CONTRACTINDEX, "合同",
                true, null);
    }

    /**
     * Only REFRESH_HOME_VIEW triggers a reload here; every other BusEvent id is ignored.
     */
    @Override
    public void onEventMainThread(BusEvent event) {
        if (event.getEventId() == BusEvent.REFRESH_HOME_VIEW) {
            refreshView();
        }
    }

}
