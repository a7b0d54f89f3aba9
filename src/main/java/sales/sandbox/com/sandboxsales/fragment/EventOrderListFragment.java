/*
 * Shows a list of event orders loaded from the GET_DEAL_EVENT_ORDER endpoint through
 * BaseListFragment, and builds the filter panel that narrows it by event status, order status, pay
 * channel, pay time and event time. Arguments made by setEventParamBundle are read in findViews.
 * Optional creation-date bounds from them go into the shared parameter map and hide the search
 * view, and an empty-state text and image from them replace the defaults. getFilterCondition must
 * run before spellFilterOptionParam, because the latter reads the two time widgets it inflates.
 * okFilter rebuilds the map and calls refresh, and tapping an order opens its detail page in
 * WebActivity.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.BaseListFragment;
import sales.sandbox.com.sandboxsales.activity.WebActivity;
import sales.sandbox.com.sandboxsales.adapter.OrderEventlistAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.bean.OrderEventBean;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.utils.FilterFactory;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.FilterComponentMultiTextView;
import sales.sandbox.com.sandboxsales.view.FilterComponentOptionTimeView;
import sales.sandbox.com.sandboxsales.view.RestFilterListener;

public class EventOrderListFragment extends BaseListFragment<OrderEventBean> {
    /**
     * Filter widgets inflated by getFilterCondition; they stay null until the filter panel has
     * been built, so nothing may read them earlier.
     */
    private FilterComponentMultiTextView view_event_statue;

    private FilterComponentMultiTextView view_order_status;

    private FilterComponentMultiTextView view_pay_channel;

    private FilterComponentOptionTimeView view_pay_option_time;

    private FilterComponentOptionTimeView view_event_option_time;

    /**
     * Option lists for the three multi-select filters; each instance is handed to its widget and
     * read again by spellFilterOptionParam, and the init methods clear rather than replace them so
     * both sides keep sharing one list.
     */
    private List<FilterTextBean> eventStatusList = new ArrayList<>();

    private List<FilterTextBean> orderStatusList = new ArrayList<>();

    private List<FilterTextBean> payChannelList = new ArrayList<>();

    /**
     * Argument keys written by setEventParamBundle and read back in findViews; the two date keys
     * carry the creation-time bounds of the list.
     */
    public static final String EVENT_CREATE_START_DATE = "EVENT_CREATE_START_DATE";

    public static final String EVENT_CREATE_END_DATE = "EVENT_CREATE_END_DATE";

    public static final String EMPTY_TITLE = "EMPTY_TITLE";

    public static final String EMPTY_IMAGE = "EMPTY_IMAGE";

    /**
     * Creation-date bounds from the arguments; null when absent, and either one being set hides
     * the search view in onViewCreated.
     */
    private String createStartDate = null;

    private String createEndDate = null;

    private static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";

    /**
     * Title returned by getTitle; it stays empty when the arguments carry no FRAGMENT_TITLE entry.
     */
    private String title = "";

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * 初始化传递参数
     */
    public static Bundle setEventParamBundle(String emptyTipTitle, int emptyRes, String createStartDate, String createEndDate) {
        // Builds the bundle findViews expects. Pass null for a date to leave that bound off, and 0
        // for emptyRes to keep the default image, since findViews treats 0 as absent.
        Bundle bundle = new Bundle();
        bundle.putString(EVENT_CREATE_START_DATE, createStartDate);
        bundle.putString(EVENT_CREATE_END_DATE, createEndDate);
        bundle.putString(EMPTY_TITLE, emptyTipTitle);
        bundle.putInt(EMPTY_IMAGE, emptyRes);
        return bundle;
    }

    /**
     * Sets the default empty text and image first, then lets each argument that is present
     * override them; e.g. a bundle with emptyRes 0 and a title keeps ic_empty_profile_order but
     * shows the given title.
     */
    @Override
    protected void findViews(ViewGroup rootView) {
        super.findViews(rootView);
        this.emptyContent = "暂时没有活动订单哦!";
        this.emptyImageRes = R.drawable.ic_empty_profile_order;
        Bundle bundle = getArguments();
        if (bundle != null) {
            createStartDate = bundle.getString(EVENT_CREATE_START_DATE);
            // Only dates that StringUtil.isNull lets through are sent, as create_start and
            // create_end in the request parameters.
            if (!StringUtil.isNull(createStartDate)) {
                getParamMap().put("create_start", createStartDate);
            }
            createEndDate = bundle.getString(EVENT_CREATE_END_DATE);
            if (!StringUtil.isNull(createEndDate)) {
                getParamMap().put("create_end", createEndDate);
            }
            String tEmptyTitle = bundle.getString(EMPTY_TITLE);
            int tEmptyImage = bundle.getInt(EMPTY_IMAGE,0);
            if (!StringUtil.isNull(tEmptyTitle)) {
                this.emptyContent = tEmptyTitle;
            }
            if(tEmptyImage != 0){
                this.emptyImageRes = tEmptyImage;
            }

            this.title = bundle.getString(FRAGMENT_TITLE, this.title);

        }


    }

    /**
     * Relies on findViews having read the date arguments; when either bound is present the list is
     * fixed to that creation range and view_search is hidden.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setLeftImage(true);
        if(!StringUtil.isNull(createStartDate) || !StringUtil.isNull(createEndDate)){
            view_search.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a fragment without arguments, so findViews keeps its defaults unless a caller sets a
     * bundle from setEventParamBundle through setArguments before the fragment is attached.
     */
    public static EventOrderListFragment newIntance() {
        return new EventOrderListFragment();
    }

    @Override
    protected int getEmptyimageRes() {
        return this.emptyImageRes;
    }

    @Override
    protected String getEmptyText() {
        return this.emptyContent;
    }

    /**
     * Resetting the filter rebuilds the option dialog through the base class instead of clearing
     * each widget here.
     */
    @Override
    protected void restFilter() {
        this.initOptionFilterDialog();
    }

    /**
     * Copies the panel's choices into the request map: the three lists go under array-style keys
     * such as status[], and the begin and end dates of the pay and event time widgets go under
     * pay_start, pay_end, event_start and event_end. It dereferences both time widgets, so
     * getFilterCondition must have built them first.
     */
    @Override
    protected void spellFilterOptionParam() {
        FilterFactory.setParamMultiFilterText(this.eventStatusList, this.getParamMap(), "event_status[]");
        FilterFactory.setParamMultiFilterText(this.orderStatusList, this.getParamMap(), "status[]");
        FilterFactory.setParamMultiFilterText(this.payChannelList, this.getParamMap(), "channel[]");
        FilterFactory.setParamOptionFilterText(this.getParamMap(), "pay_start", this.view_pay_option_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(this.getParamMap(), "pay_end", this.view_pay_option_time.getEndDate());
        FilterFactory.setParamOptionFilterText(this.getParamMap(), "event_start", this.view_event_option_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(this.getParamMap(), "event_end", this.view_event_option_time.getEndDate());
    }

    @Override
    protected void okFilter() {
        // The map is cleared first, so options deselected since the last apply are not sent again;
        // the creation-date bounds from the arguments are put back.
        this.getParamMap().clear();
        this.getParamMap().putAll(argumentParams);
        this.spellFilterOptionParam();
        this.refresh();
    }

    /**
     * Opens the order's detail page. The order id is appended straight to the URL stored in
     * DataController.urlMap under html_event_order_param_id, so that entry must end where an id
     * can follow; the page title comes from agreement_lable_event_detail.
     */
    @Override
    protected void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, OrderEventBean orderEventBean) {
        WebActivity.launch(activity,
                WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_event_order_param_id.toString()) + orderEventBean.getId(),
                        GetResourceUtil.getString(activity, R.string.agreement_lable_event_detail)));
    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter() {
        return new OrderEventlistAdapter(recycle, getArrayList());
    }

    /**
     * The token names OrderEventBean, the type the base class is handed for parsing each returned
     * entry.
     */
    @Override
    protected TypeToken getTypeToken() {
        return new TypeToken<OrderEventBean>() {
        };
    }

    @Override
    protected String setRequestUrl() {
        return ServerUrl.GET_DEAL_EVENT_ORDER.getRestDomainUrl();

    }

    /**
     * Inflates the filter panel without a parent and wires its five widgets; only the pay-time
     * widget gets the today, week and month presets, while the event-time widget offers none.
     */
    @Override
    protected View getFilterCondition() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_filter_deal_event, null, false);
        view_event_statue = view.findViewById(R.id.view_event_statue);
        view_order_status = view.findViewById(R.id.view_order_status);
        view_pay_channel = view.findViewById(R.id.view_pay_channel);

        view_pay_option_time = view.findViewById(R.id.view_pay_option_time);
        view_pay_option_time.setTitle("付款时间段");
        view_pay_option_time.setActivity(activity);
        view_pay_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_today);
        view_pay_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_week);
        view_pay_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_month);

        view_event_option_time = view.findViewById(R.id.view_event_option_time);
        view_event_option_time.setTitle("活动时间");
        view_event_option_time.setActivity(activity);

        // Each init method clears its list before adding options, so calling getFilterCondition
        // again does not duplicate entries.
        this.initFilterEventStatus();
        this.initFilterPayChannel();
        this.initFilterOrderStatus();

        // The widgets are stored as the panel's tag, so code holding only the returned view can
        // reach every RestFilterListener when the filter is reset.
        List<RestFilterListener> restFilterListenerList = new ArrayList<RestFilterListener>();
        restFilterListenerList.add(view_pay_option_time);
        restFilterListenerList.add(view_event_option_time);
        restFilterListenerList.add(view_event_statue);
        restFilterListenerList.add(view_order_status);
        restFilterListenerList.add(view_pay_channel);
        view.setTag(restFilterListenerList);
        return view;
    }

    /**
     * 初始化活动状态
     */
    private void initFilterEventStatus() {
        // Each option pairs a label with a lower-case code such as registering, and all three
        // start with the flag false.
        this.view_event_statue.setTitle("活动状态");
        this.eventStatusList.clear();
            this.eventStatusList.add(new FilterTextBean("报名中", false, "registering"));
            this.eventStatusList.add(new FilterTextBean("进行中", false, "ongoing"));
            this.eventStatusList.add(new FilterTextBean("已结束", false, "end"));
        this.view_event_statue.setFilterTextBeanArrayList(eventStatusList);
    }

    /**
     * 初始化订单状态
     */
    private void initFilterOrderStatus() {
        // Two order states, paid and completed, are offered and end up under the status[] key.
        this.view_order_status.setTitle("订单状态");
        this.orderStatusList.clear();
            this.orderStatusList.add(new FilterTextBean("已付款", false, "paid"));
            this.orderStatusList.add(new FilterTextBean("已完成", false, "completed"));
        this.view_order_status.setFilterTextBeanArrayList(orderStatusList);
    }

    /**
     * 初始化支付渠道
     */
    private void initFilterPayChannel() {
        // Only one channel code, sandbox, is offered, and it is sent under channel[].
        this.view_pay_channel.setTitle("付款渠道");
        this.payChannelList.clear();
            this.payChannelList.add(new FilterTextBean("秒租钱包", false, "sandbox"));
        this.view_pay_channel.setFilterTextBeanArrayList(payChannelList);
    }


}
