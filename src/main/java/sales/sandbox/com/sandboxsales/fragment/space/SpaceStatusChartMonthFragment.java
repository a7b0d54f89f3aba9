/*
 * Shows a space's usage as a calendar of twelve months, starting from the current one, and opens
 * web pages for its orders, contracts, preorders and reservations. finishCreateView builds the
 * month list and the start/end dates, then attaches DateMonthAdapter, wrapped in
 * HeaderViewRecyclerAdapter, to the RecyclerView. The first time the fragment becomes visible,
 * setUserVisibleHint fetches usage orders for SpaceStatusManagerFragment.spaceId over that range,
 * and every later onResume fetches them again. Long-pressing a day shows view_push_dilog with
 * options filtered by building permissions, and a touch on view_onclick, a day tap or an option
 * tap hides it again.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.WebActivity;
import sales.sandbox.com.sandboxsales.adapter.DateDayAdapter;
import sales.sandbox.com.sandboxsales.adapter.DateMonthAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.bean.MonthDayBean;
import sales.sandbox.com.sandboxsales.bean.ProductUsageBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.SSPermissionController;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 description:空间状态月日历视图
 */

public class SpaceStatusChartMonthFragment extends BaseFragment {
    @BindView(R.id.recycle)
    protected RecyclerView recycle;
    @BindView(R.id.tv_year)
    protected TextView tv_year;
    @BindView(R.id.view_push_dilog)
    protected View view_push_dilog;
    @BindView(R.id.tv_push_product)
    protected TextView tv_push_product;
    @BindView(R.id.tv_inner_usage)
    protected TextView tv_inner_usage;
    @BindView(R.id.view_onclick)
    protected View view_onclick;
    @BindView(R.id.divide_line)
    protected View divide_line;
    /**
     * The adapter receives this list by reference, so it sees the months that initYearMonth adds.
     */
    private List<MonthDayBean> monthDayBeanList=new ArrayList<>();
    /**
     * Holds only the orders from the latest successful response, because each success replaces the
     * contents.
     */
    private List<ProductUsageBean.Orders> ordersList=new ArrayList<>();
    private DateMonthAdapter monthAdapter;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Stays true until the fragment is first visible, and decides whether setUserVisibleHint or
     * onResume issues the request.
     */
    private  boolean isFirstDraw=true;
    /**
     * Set by initYearMonth and sent unchanged on every request.
     */
    private String startDate,endDate;

    public static SpaceStatusChartMonthFragment newInstance() {
        return new SpaceStatusChartMonthFragment();
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // This must run before the adapter is built, so the list already holds all twelve months
        // and the dates exist for later requests.
        initYearMonth();
        recycle.setHasFixedSize(false);
        recycle.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(activity);
        recycle.setLayoutManager(mLayoutManager);
        monthAdapter =new DateMonthAdapter(recycle, monthDayBeanList,dayOnClick,onLongClickListener);
        mHeaderViewRecyclerAdapter=new HeaderViewRecyclerAdapter(monthAdapter);
        recycle.setAdapter(mHeaderViewRecyclerAdapter);
        // Returning false leaves the touch unconsumed, so one touch both hides the overlay and
        // reaches the view's own handling.
        view_onclick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (view_push_dilog.getVisibility() == View.VISIBLE) {
                    view_push_dilog.setVisibility(View.GONE);
                    view_onclick.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing the flag here means visibility toggles after the first one send no more
        // requests; onResume takes over refreshing.
        if(isVisibleToUser&&isFirstDraw){
            isFirstDraw=false;
            requestEvent(SpaceStatusManagerFragment.spaceId,startDate,endDate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes after the first load, for example on returning from a WebActivity page opened
        // by this fragment.
        if (!isFirstDraw) {
            requestEvent(SpaceStatusManagerFragment.spaceId,startDate,endDate);
        }
    }
    private View.OnLongClickListener onLongClickListener =new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showPushDialog(v);
            // Returning true consumes the long press, so dayOnClick does not also run for the same
            // gesture.
            return true;
        }
    };
    private void showPushDialog(View v) {
        // A lease counts only when spaceDetailBean exists and has a non-empty leasing set.
        boolean isHaveLease = false;
        if (SpaceStatusDetailFrgment.spaceDetailBean != null && SpaceStatusDetailFrgment.spaceDetailBean.getLeasing_sets() != null && SpaceStatusDetailFrgment.spaceDetailBean.getLeasing_sets().size() > 0) {
            isHaveLease = true;
        }
        String buildingId=null;
        try {
            buildingId=String.valueOf(SpaceStatusDetailFrgment.spaceDetailBean.getRoom().getBuilding().getId());
        }catch (Exception e){
            // building unknown: permission check runs with a null id
        }
        // The overlay and view_onclick appear only if a lease exists and the check over both
        // permission keys passes; otherwise both are hidden.
        if (SSPermissionController.isHavePermission(buildingId, 2, new String[]{"sales.building.order.preorder", "sales.building.order.reserve"}) && isHaveLease) {
            view_push_dilog.setVisibility(View.VISIBLE);
            view_onclick.setVisibility(View.VISIBLE);
        } else {
            view_push_dilog.setVisibility(View.GONE);
            view_onclick.setVisibility(View.GONE);
        }
        // The line starts visible and either failed check below hides it, so it shows only when
        // both options are shown.
        divide_line.setVisibility(View.VISIBLE);
        if (SSPermissionController.isHavePermission(buildingId, 2, new String[]{"sales.building.order.preorder"}))
            tv_push_product.setVisibility(View.VISIBLE);
        else {
            tv_push_product.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }

        if (SSPermissionController.isHavePermission(buildingId, 2, new String[]{"sales.building.order.reserve"}))
            tv_inner_usage.setVisibility(View.VISIBLE);
        else {
            tv_inner_usage.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
    private View.OnClickListener dayOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // DateDayAdapter stores the day's status under this tag id; the cast relies on that
            // tag being present.
            DateDayAdapter.DateStatus dateStatus = (DateDayAdapter.DateStatus) v.getTag(R.id.space_order);
            // Days marked IS_OUT open no page but still close the overlay below.
            if(dateStatus.getTimeenumstatus() != DateDayAdapter.TIMEENUMSTATUS.IS_OUT){
                // Order days open the room-order page and other days open the contract page; each
                // URL is a base from DataController.urlMap with the id appended.
                if (dateStatus.isOrderType()) {
                    WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_room_order_param_id.toString())+dateStatus.getId(), GetResourceUtil.getString(activity,R.string.agreement_lable_product_detail)));
                } else {
                    WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_contract_param_id.toString())+ dateStatus.getId(), GetResourceUtil.getString(activity,R.string.agreement_lable_agreement_detail)));
                }
            }
            view_push_dilog.setVisibility(View.GONE);
            view_onclick.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_month;
    }
    /**
     * tv_year shows only the current year, even when the twelve months run into the next year.
     */
    private void initYearMonth (){
        Calendar calendar = Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        tv_year.setText(year+"年");
        for (int i=0;i<12;i++){
            // Cloning keeps the base calendar fixed, so each pass offsets from the current month
            // by i instead of adding up offsets.
            Calendar cd=(Calendar)calendar.clone();
            cd.add(Calendar.MONTH,i);
            // Calendar.MONTH is zero-based. For example, starting in March with i = 10 gives
            // January of the next year, so the bean gets (year + 1, 1).
            int month=cd.get(Calendar.MONTH)+1;
            MonthDayBean monthDayBean=new MonthDayBean(cd.get(Calendar.YEAR),month);
            monthDayBeanList.add(monthDayBean);
            if(i==0){
                // For the first month, the start is day 1. If the current month is March,
                // startDate is March 1.
                cd.set(Calendar.DAY_OF_MONTH, 1);
                startDate=DateUtils.year_month_date_.format(cd.getTime());
            }else if(i==11){
                // getActualMaximum gives that month's real length (28 to 31), so starting in March
                // gives the last day of the following February.
                cd.set(Calendar.DAY_OF_MONTH, cd.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate=DateUtils.year_month_date_.format(cd.getTime());
            }
        }
    }
    /**
     * Sends a GET with start and end parameters. The endDate parameter hides the field of the same
     * name, so the value passed in is the one used.
     */
    private void requestEvent(int id, final String strDate, final String endDate) {
        String url = ServerUrl.SPACE_USAGE_DETAL_PARAM_ID.getRestDomainUrl(String.valueOf(id));
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("start", strDate);
        paramsMap.put("end", endDate);
        RequestHelper.requestByMapParam(activity, url, Request.Method.GET, paramsMap, false, true, new HttpHandler<ProductUsageBean>() {
            @Override
            public void onSuccess( ProductUsageBean rsp) {
                // A null order list leaves the previous orders on screen.
                if(rsp.getOrders() != null){
                    ordersList.clear();
                    ordersList.addAll(rsp.getOrders());
                    monthAdapter.addAllOrdersList(ordersList);
                    // The wrapper adapter is notified, not monthAdapter, because it is the adapter
                    // attached to the RecyclerView.
                    mHeaderViewRecyclerAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(int errCode , String errMsg) {
                super.onFailure(errCode,errMsg);
            }
        }, new TypeToken<ProductUsageBean>() {
        },null);
    }
    /**
     * Opens the preorder page for the current spaceId with an empty title, then hides the overlay.
     */
    @OnClick(R.id.tv_push_product)
    void pushProduct(){
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_space_preorder.toString()) +SpaceStatusManagerFragment.spaceId, ""));
        view_push_dilog.setVisibility(View.GONE);
        view_onclick.setVisibility(View.GONE);
    }
    /**
     * Opens the reservation page for the current spaceId with an empty title, then hides the
     * overlay.
     */
    @OnClick(R.id.tv_inner_usage)
    void pushInnerUsage(){
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_space_reserve.toString()) +SpaceStatusManagerFragment.spaceId, ""));
        view_push_dilog.setVisibility(View.GONE);
        view_onclick.setVisibility(View.GONE);
    }
}
