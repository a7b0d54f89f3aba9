/*
 * Shows one day's orders for the space held in SpaceStatusManagerFragment.spaceId as bars on a
 * CustomWeekDay, with the visible hours taken from SpaceStatusManagerFragment.startHour and
 * endHour. refresh() sets that hour range, defaults the selected day to today and passes it to
 * onDateSelectedChange, which fetches usage for that one day. The answer reaches addEvent only if
 * its start still matches the selected day; addEvent then turns the orders into WeekViewEvent
 * bars. The first refresh waits until the fragment is first visible, and each later onResume
 * refreshes again. A click on a bar opens the order page. A long press on empty space places a
 * popup for new preorders or reserves, shown only with permissions for the building in
 * SpaceStatusDetailFrgment.spaceDetailBean and at least one leasing set.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.WebActivity;
import sales.sandbox.com.sandboxsales.bean.ProductUsageBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.SSPermissionController;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.chart.CustomWeekDay;
import sales.sandbox.com.sandboxsales.view.chart.WeekHeaderView;
import sales.sandbox.com.sandboxsales.view.chart.WeekViewEvent;

/**
 * 功能：状态日期视图
 *
 */
public class SpaceStatusChartDateFragment extends BaseFragment implements WeekHeaderView.DateSelectedChangeListener,
        CustomWeekDay.EventClickListener, CustomWeekDay.EventLongPressListener{

    /**
     * Stays true until the fragment is first shown; it makes the first load wait for visibility
     * and keeps onResume from loading before that.
     */
    private boolean isFirstDraw = true;

    @BindView(R.id.weekheaderview)
    WeekHeaderView mWeekHeaderView;
    @BindView(R.id.weekdayview)
    CustomWeekDay mWeekView;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.view_push_dilog)
    View view_push_dilog;
    @BindView(R.id.tv_push_product)
    TextView tv_push_product;
    @BindView(R.id.tv_inner_usage)
    TextView tv_inner_usage;
    @BindView(R.id.divide_line)
    View divide_line;

    /**
     * Reused for every response: addEvent clears it and hands it to mWeekView.
     */
    List<WeekViewEvent> events = new ArrayList<>();
    /**
     * 当前选中的时间
     */
    private Calendar currentSelectedCalendar = null;

    public SpaceStatusChartDateFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Setting the flag to false here also lets every later onResume refresh.
        if (isVisibleToUser && isFirstDraw) {
            isFirstDraw = false;
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume before the fragment was ever shown sends no request.
        if (!isFirstDraw) {
            refresh();
        }
    }

    public static SpaceStatusChartDateFragment newInstance() {
        return new SpaceStatusChartDateFragment();
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        mWeekHeaderView.setDateSelectedChangeListener(this);
        mWeekView.setEventClickListener(this);
        mWeekView.setEventLongPressListener(this);
    }

    /**
     * 更新视图
     */
    public void refresh() {
        // The hour range is set before any events are requested, so bars are laid out against the
        // current range.
        invidateStartAndEndHour();
        // The selected day is kept across refreshes; only the first refresh uses the current date
        // and time.
        if (currentSelectedCalendar == null) {
            currentSelectedCalendar = Calendar.getInstance();
        }
        setCalText(currentSelectedCalendar);
        // The old-day argument is null because onDateSelectedChange only reads the new day.
        onDateSelectedChange(null, currentSelectedCalendar);
    }

    /**
     * 刷新日历标题
     */
    private void setCalText(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2 and is shown as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        tv_date.setText(year + "年" + month + "月" + date + "日");
    }

    private void requestEvent(int spaceId, final String start, final String end) {
        String url = ServerUrl.SPACE_USAGE_DETAL_PARAM_ID.getRestDomainUrl(String.valueOf(spaceId));
        HashMap<String, String> map = new HashMap<>();
        map.put("start", start);
        map.put("end", end);
        RequestHelper.requestByMapParam(activity, url, Request.Method.GET, map, false, true, new HttpHandler<ProductUsageBean>() {
            @Override
            public void onSuccess(ProductUsageBean rsp) {
                // The answer for a day that is no longer selected is dropped.
                if (start.equals(DateUtils.year_month_date_.format(currentSelectedCalendar.getTime()))) {
                    addEvent(rsp);
                }
            }

            @Override
            public void onFailure(int errCode, String response) {
                super.onFailure(errCode, response);
            }
        }, new TypeToken<ProductUsageBean>() {
        }, null);
    }

    /**
     * 刷新显示的起止小时
     */
    private void invidateStartAndEndHour() {
        // With both bounds null the whole day, 0 to 24, is shown; otherwise a missing bound counts
        // as hour 0.
        if (SpaceStatusManagerFragment.startHour == null && SpaceStatusManagerFragment.endHour == null) {
            mWeekView.setStartHourAndEndHour(0, 24);
        } else {
            int startHour = 0, endHour = 0;
            if (SpaceStatusManagerFragment.startHour != null) {
                startHour = SpaceStatusManagerFragment.startHour.getHours();
            }
            if (SpaceStatusManagerFragment.endHour != null) {
                endHour = SpaceStatusManagerFragment.endHour.getHours();
            }
            // Any minutes on the end time round the end up to the next hour: 18:30 gives 19, while
            // 18:00 stays 18.
            if (SpaceStatusManagerFragment.endHour != null && SpaceStatusManagerFragment.endHour.getMinutes() > 0) {
                endHour++;
            }
            mWeekView.setStartHourAndEndHour(startHour, endHour);
        }
    }

    /**
     * Orders without a date are drawn from their ISO 8601 start and end, with only hour and minute
     * moved onto the selected day, and switch the view to single-bar mode. Orders with a date are
     * kept only when that date is the selected day, and they switch single-bar mode off. With
     * mixed orders, the last order in the list decides the mode.
     */
    private void addEvent(ProductUsageBean rsp) {
        events.clear();
        for (ProductUsageBean.Orders orders : rsp.getOrders()) {
            if (StringUtil.isNull(orders.getDate())) {//没有日期的订单按起止时间显示
                mWeekView.setmIsJustOneBar(true);
                String start = orders.getStart_date();
                Date startDate = DateUtils.getDateFromISO8601String(start);
                Calendar startTime = (Calendar) currentSelectedCalendar.clone();
                startTime.set(Calendar.HOUR_OF_DAY, startDate.getHours());
                startTime.set(Calendar.MINUTE, startDate.getMinutes());

                String end = orders.getEnd_date();
                Date endDate = DateUtils.getDateFromISO8601String(end);
                Calendar endTime = (Calendar) currentSelectedCalendar.clone();
                endTime.set(Calendar.HOUR_OF_DAY, endDate.getHours());
                endTime.set(Calendar.MINUTE, endDate.getMinutes());

                // order_id must be a numeric string; Long.parseLong throws NumberFormatException
                // otherwise.
                long id = Long.parseLong(orders.getOrder_id());
                WeekViewEvent event = new WeekViewEvent(id, "", startTime, endTime, getBarColor(orders.getOrder_type(), orders.getStatus()), getTitleBarColor(orders.getOrder_type(), orders.getStatus()), orders.getUser());
                events.add(event);
            } else {
                // Uses integer division over the whole order list, so each dated order sets the
                // same value: 7 orders give 3, which is below a deskCount of 4 (space free) but
                // not below 3.
                if(rsp.getOrders().size()/2 < SpaceStatusManagerFragment.deskCount){//订单数的一半小于空间数量时才能预定
                    mWeekView.setmHaveSpace(true);
                }else{
                    mWeekView.setmHaveSpace(false);
                }
                mWeekView.setmIsJustOneBar(false);
                String dateString = orders.getDate();
                Date date = null;
                try {
                    date = DateUtils.year_month_date_.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Cloning keeps the selected calendar's time zone; setTime then replaces only the
                // instant before the day fields are compared.
                Calendar orderDate = (Calendar) currentSelectedCalendar.clone();
                orderDate.setTime(date);
                if (orderDate.get(Calendar.YEAR) == currentSelectedCalendar.get(Calendar.YEAR) &&
                        orderDate.get(Calendar.MONTH) == currentSelectedCalendar.get(Calendar.MONTH) &&
                        orderDate.get(Calendar.DAY_OF_MONTH) == currentSelectedCalendar.get(Calendar.DAY_OF_MONTH)) {
                    // Both ends copy the selected calendar's instant, so a dated order becomes a
                    // zero-length event on that day.
                    Calendar startTime = (Calendar) currentSelectedCalendar.clone();
                    Calendar endTime = (Calendar) currentSelectedCalendar.clone();

                    long id = Long.parseLong(orders.getOrder_id());
                    WeekViewEvent event = new WeekViewEvent(id, "", startTime, endTime, getBarColor(orders.getOrder_type(), orders.getStatus()), getTitleBarColor(orders.getOrder_type(), orders.getStatus()), orders.getUser());
                    events.add(event);
                }
            }
        }
        // The list is passed with the selected day.
        mWeekView.addWeekViewEvent(events, currentSelectedCalendar);
    }

    /**
     * 获取订单条颜色
     */
    private int getBarColor(String orderType, String status) {
        // own gives blue; preorder or official_preorder gives red unless the status is unpaid,
        // which gives coffee; reserve, official_reserve, null and any other type give gray.
        return "own".equals(orderType) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_blue) :
                ("preorder".equals(orderType) || "official_preorder".equals(orderType)) && !"unpaid".equals(status) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_red) :
                        ("preorder".equals(orderType) || "official_preorder".equals(orderType)) && "unpaid".equals(status) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_coffee) :
                                "reserve".equals(orderType) || "official_reserve".equals(orderType) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_gray) : GetResourceUtil.getColor(activity, R.color.bar_push_bill_gray);
    }

    /**
     * 获取订单条标题颜色
     */
    private int getTitleBarColor(String orderType, String status) {
        // Same order-type and status rules as getBarColor but with the title colours, so both
        // methods must change together.
        return "own".equals(orderType) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_blue_title) :
                ("preorder".equals(orderType) || "official_preorder".equals(orderType)) && !"unpaid".equals(status) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_red_title) :
                        ("preorder".equals(orderType) || "official_preorder".equals(orderType)) && "unpaid".equals(status) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_coffee_title) :
                                "reserve".equals(orderType) || "official_reserve".equals(orderType) ? GetResourceUtil.getColor(activity, R.color.bar_push_bill_gray_title) : GetResourceUtil.getColor(activity, R.color.bar_push_bill_gray_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_day;
    }

    @Override
    public void onDateSelectedChange(Calendar oldSelectedDay, Calendar newSelectedDay) {
        // Stored so that requestEvent's callback can tell whether its response is still for the
        // selected day.
        currentSelectedCalendar = newSelectedDay;
        setCalText(currentSelectedCalendar);
        // Start and end are the same formatted day, so each request covers a single day.
        String start = DateUtils.year_month_date_.format(newSelectedDay.getTime());
        String end = DateUtils.year_month_date_.format(newSelectedDay.getTime());
        requestEvent(SpaceStatusManagerFragment.spaceId, start, end);
    }

    @OnClick(R.id.tv_push_product)
    void pushProduct() {
        // The page address is the preorder base URL from DataController.urlMap with the space id
        // appended; the popup is hidden afterwards.
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_space_preorder.toString()) + SpaceStatusManagerFragment.spaceId, ""));
        view_push_dilog.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_inner_usage)
    void pushInnerUsage() {
        // Same as pushProduct but with the reserve base URL.
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_space_reserve.toString()) + SpaceStatusManagerFragment.spaceId, ""));
        view_push_dilog.setVisibility(View.GONE);
    }

    /**
     * 条目点击
     *
     * @param bill     订单实体
     * @param eventRect 点击坐标
     */
    @Override
    public void onEventClick(WeekViewEvent bill, RectF eventRect) {
        // The event id, which addEvent took from order_id, is appended to the order page URL. The
        // popup is hidden even when bill is null.
        if (bill != null) {
            WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_room_order_param_id.toString())+bill.getId() , GetResourceUtil.getString(activity, R.string.agreement_lable_product_detail)));
        }
        view_push_dilog.setVisibility(View.GONE);
    }

    /**
     * 空白区域长按
     */
    @Override
    public void onEventLongPress(float x, float y) {
        // A lease exists only when spaceDetailBean is set and its leasing sets are non-empty.
        boolean isHaveLease = false;
        if (SpaceStatusDetailFrgment.spaceDetailBean != null) {
            if (SpaceStatusDetailFrgment.spaceDetailBean.getLeasing_sets() != null && SpaceStatusDetailFrgment.spaceDetailBean.getLeasing_sets().size() > 0){
                isHaveLease = true;
            }
        }
        String buildingID = null;
        // Any exception while reading the room and building, such as a null along the chain,
        // leaves buildingID null, and that null is passed on to the permission checks.
        try{
            buildingID = String.valueOf(SpaceStatusDetailFrgment.spaceDetailBean.getRoom().getBuilding().getId());
        }catch (Exception e){
        }
        // The popup is shown only when the lease check passes and the check against both
        // permission names succeeds; otherwise it is hidden.
        if (SSPermissionController.isHavePermission(buildingID, 2, new String[]{"sales.building.order.preorder", "sales.building.order.reserve"}) && isHaveLease) {
            view_push_dilog.setVisibility(View.VISIBLE);
        } else {
            view_push_dilog.setVisibility(View.GONE);
        }
        // The divider stays visible only when both entries are visible, because each missing
        // permission hides it.
        divide_line.setVisibility(View.VISIBLE);
        if (SSPermissionController.isHavePermission(buildingID, 2, new String[]{"sales.building.order.preorder"})) {
            tv_push_product.setVisibility(View.VISIBLE);
        } else {
            tv_push_product.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
        if (SSPermissionController.isHavePermission(buildingID, 2, new String[]{"sales.building.order.reserve"})) {
            tv_inner_usage.setVisibility(View.VISIBLE);
        } else {
            tv_inner_usage.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
        // Centres the popup on the press point: with w = 400 px and h = 140 px, a press at (500,
        // 300) puts the popup's top-left corner at (300, 230).
        int w = DisplayUtil.dp2px(activity, 200);
        int h = DisplayUtil.dp2px(activity, 70);
        int offsetX = (int) (x - w / 2);
        int offsetY = (int) (y - h / 2);
        view_push_dilog.setX(offsetX);
        view_push_dilog.setY(offsetY);
    }
}
