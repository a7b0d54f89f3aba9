/*
 * Lists lease bills from the GET_LEASE_BILLS endpoint through BaseListFragment and opens a web
 * detail page when a bill is tapped. Arguments made by the static bundle helpers are turned in
 * findViews into request parameters (status, date range, rent filter, product) and into
 * empty-state text and image. getFilterCondition builds a filter panel of building, type, status,
 * time and channel components. okFilter rebuilds the parameter map from the argument params plus
 * the panel's selections and refreshes the list. onViewCreated hides the search view whenever the
 * arguments already narrow the list.
 */
package sales.sandbox.com.sandboxsales.activity.agreement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.BaseListFragment;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.WebActivity;
import sales.sandbox.com.sandboxsales.adapter.BillListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BillBean;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.utils.FilterFactory;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.FilterComponentBuildingNameListView;
import sales.sandbox.com.sandboxsales.view.FilterComponentMultiTextView;
import sales.sandbox.com.sandboxsales.view.FilterComponentOptionTimeView;
import sales.sandbox.com.sandboxsales.view.RestFilterListener;

public class BillListFragment extends BaseListFragment<BillBean> {

    /**
     * Has the same string value as AgreementRentManagerActivity's title key, so a title given to
     * that activity's launch becomes this list's title.
     */
    public static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";

    public static final String BILL_STATUS = "BILL_STATUS";

    public static final String BILL_START_DATE = "BILL_START_DATE";

    public static final String BILL_END_DATE = "BILL_END_DATE";

    public static final String BILL_RENT_FILTER = "BILL_RENT_FILTER";

    public static final String EMPTY_TITLE = "EMPTY_TITLE";

    public static final String EMPTY_IMAGE = "EMPTY_IMAGE";

    public static final String PRODUCT_ID = "PRODUCT_ID";

    /**
     * These components are created in getFilterCondition. spellFilterOptionParam reads the two
     * time views, so the panel must be built before it runs.
     */
    private FilterComponentOptionTimeView view_push_time,view_pay_time;

    private FilterComponentMultiTextView view_bill_type,view_bill_status,view_pay_channel;

    private FilterComponentBuildingNameListView filter_building_name;

    /**
     * Each field stays null unless its argument is present. onViewCreated checks the four of them
     * to decide whether search is hidden.
     */
    private String paramStatus=null,startDate=null,endDate=null,rentFilter=null;

    private String title = "账单";

    private String productId = "";
    /**
     * getFilterCondition replaces this list with a deep copy of Constant.buildingBeanList, so
     * choices made in the panel mark the copy and not the shared list.
     */
    private List<BuildingBean> buildingBeanList  = new ArrayList<>();

    /**
     * Builds the arguments for the bills of one product. findViews sends the id as the "product"
     * parameter, and onViewCreated then hides search.
     */
    public static Bundle setBillParamProductIdBundle(String productId) {

        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID,productId);
        return bundle;
    }

    /**
     * Builds arguments with a status only. The empty-state text and image set here replace the
     * defaults from findViews. Example: setBillParamBundle("pending") requests status[]=pending.
     */
    public static Bundle setBillParamBundle(String status) {

        Bundle bundle = new Bundle();
        bundle.putString(BILL_STATUS,status);
        bundle.putString(EMPTY_TITLE,"暂时还没有未推送的账单哦!");
        bundle.putInt(EMPTY_IMAGE,R.drawable.ic_dangyue_empty);
        return bundle;

    }

    /**
     * Builds arguments with a fixed period. In findViews each value that StringUtil.isNull does
     * not reject becomes start_date, end_date, rent_filter or status[], and any one of them hides
     * search.
     */
    public static Bundle setBillParamBundle(String startDate,String endDate,String rent_filter,String status) {

        Bundle bundle = new Bundle();
        bundle.putString(BILL_START_DATE,startDate);
        bundle.putString(BILL_END_DATE,endDate);
        bundle.putString(BILL_RENT_FILTER,rent_filter);
        bundle.putString(BILL_STATUS,status);
        bundle.putString(EMPTY_TITLE,"当月还没有未推送的账单哦!");
        bundle.putInt(EMPTY_IMAGE,R.drawable.ic_dangyue_empty);
        return bundle;

    }

    public static BillListFragment newInstance() {

        return new BillListFragment();
    }


    @Override
    protected String getTitle() {

        return title;
    }

    @Override
    protected int getEmptyimageRes() {

        return emptyImageRes;
    }

    @Override
    protected String getEmptyText() {

        return emptyContent;
    }

    /**
     * Reset is handed to initOptionFilterDialog; the parameter map is not touched here.
     */
    @Override
    protected void restFilter() {

        initOptionFilterDialog();

    }

    @Override
    protected void okFilter() {

        // Clearing drops the panel's earlier selections; the params taken from the arguments in
        // findViews are put back, so the list stays bound to them.
        getParamMap().clear();
        getParamMap().putAll(argumentParams);
        // The panel's selections are written on top of the restored argument params, and then
        // refresh reloads the list with the combined map.
        spellFilterOptionParam();
        refresh();
    }

    @Override
    protected void findViews(ViewGroup rootView) {

        super.findViews(rootView);
        // These defaults for the empty state are replaced below only by a non-empty EMPTY_TITLE or
        // a non-zero EMPTY_IMAGE.
        emptyContent = "暂时没有账单哦!";
        emptyImageRes = R.drawable.ic_empty_bill;

        Bundle bundle = getArguments();

        if (bundle != null) {

            paramStatus = bundle.getString(BILL_STATUS);
            // Each argument is checked with StringUtil.isNull, so an argument that is missing adds
            // no request parameter.
            if (!StringUtil.isNull(paramStatus)) {
                getParamMap().put("status[]",paramStatus);
            }

            startDate = bundle.getString(BILL_START_DATE);
            if (!StringUtil.isNull(startDate)) {
                getParamMap().put("start_date",startDate);
            }

            endDate = bundle.getString(BILL_END_DATE);
            if (!StringUtil.isNull(endDate)) {
                getParamMap().put("end_date",endDate);
            }

            rentFilter = bundle.getString(BILL_RENT_FILTER);
            if (!StringUtil.isNull(rentFilter)) {
                getParamMap().put("rent_filter",rentFilter);
            }

            String tEmptyTitle = bundle.getString(EMPTY_TITLE);
            // An absent image key reads as 0, and 0 keeps the default image.
            int tEmptyImage = bundle.getInt(EMPTY_IMAGE,0);

            if (!StringUtil.isNull(tEmptyTitle)) {
                emptyContent = tEmptyTitle;
            }

            if (tEmptyImage != 0) {
                emptyImageRes = tEmptyImage;
            }

            productId = bundle.getString(PRODUCT_ID);
            if (!StringUtil.isNull(productId)) {
                getParamMap().put("product",productId);
            }

            // With no FRAGMENT_TITLE key, the default "账单" stays.
            title = bundle.getString(FRAGMENT_TITLE, title);

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setLeftImage(true);

        // Search is hidden when the arguments fixed any one of status, start date, end date or
        // rent filter.
        if (!StringUtil.isNull(paramStatus) || (!StringUtil.isNull(startDate))
                || (!StringUtil.isNull(endDate)) || (!StringUtil.isNull(rentFilter)) ) {

            view_search.setVisibility(View.GONE);
        }

        if (!StringUtil.isNull(productId)) {
            if (view_search != null ) {
                view_search.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void spellFilterOptionParam() {

        // This depends on getFilterCondition having run, because buildingBeanList, the option
        // lists and both time views are set up there. Pay time maps to pay_start_date and
        // pay_end_date, and push time maps to send_start and send_end.
        FilterFactory.setParamBuildingName(buildingBeanList,getParamMap());

        FilterFactory.setParamMultiFilterText(filterBillType,getParamMap(),"type[]");

        FilterFactory.setParamMultiFilterText(filterBillStatus,getParamMap(),"status[]");

        FilterFactory.setParamMultiFilterText(filterPayChannel,getParamMap(),"channel[]");

        FilterFactory.setParamOptionFilterText(getParamMap(),"pay_start_date",view_pay_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(),"pay_end_date",view_pay_time.getEndDate());

        FilterFactory.setParamOptionFilterText(getParamMap(),"send_start",view_push_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(),"send_end",view_push_time.getEndDate());


    }

    @Override
    protected void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, BillBean billBean) {

        // The detail URL is the html_bill_param_id base from DataController.urlMap with the bill
        // id appended; for example, bill id 42 gives the base followed by "42". The page title
        // comes from the agreement_lable_bill_detail string.
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_bill_param_id.toString()) + billBean.getId()
                , GetResourceUtil.getString(activity, R.string.agreement_lable_bill_detail)));

    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter() {
        return new BillListAdapter(recycle,getArrayList());
    }

    @Override
    protected TypeToken getTypeToken() {

        // Names the element type, one BillBean, for the list items the base class handles.
        return new TypeToken<BillBean>(){};
    }

    @Override
    protected String setRequestUrl() {


        return ServerUrl.GET_LEASE_BILLS.getRestDomainUrl();


    }

    /**
     * Shared option lists: getFilterCondition fills them and hands them to the panel components,
     * and spellFilterOptionParam reads them back when building parameters.
     */
    private List<FilterTextBean> filterBillType = new ArrayList<>();
    private List<FilterTextBean> filterBillStatus = new ArrayList<>();
    private List<FilterTextBean> filterPayChannel = new ArrayList<>();



    @Override
    protected View getFilterCondition() {

        // The layout is inflated without a parent; the caller attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_agreement_bill,null,false);

        filter_building_name = view.findViewById(R.id.filter_building_name);
        filter_building_name.setTitle("社区");

        try {

            // If the copy throws, the error is only printed. buildingBeanList then keeps its
            // earlier value, and the building component is not given a list.
            buildingBeanList = CopyUtil.deepCopy(Constant.buildingBeanList);

            filter_building_name.setBuildingBeanList(buildingBeanList);


        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        view_bill_type = view.findViewById(R.id.view_bill_type);
        view_bill_type.setTitle("账单类型");
        // Each list is cleared before it is refilled, so building the panel again does not
        // duplicate entries.
        filterBillType.clear();
        filterBillType.add(new FilterTextBean("合同账单",false,"lease"));
        filterBillType.add(new FilterTextBean("其他账单",false,"other"));

        view_bill_type.setFilterTextBeanArrayList(filterBillType);

        view_bill_status = view.findViewById(R.id.view_bill_status);
        view_bill_status.setTitle("账单状态");
        filterBillStatus.clear();
        filterBillStatus.add(new FilterTextBean("未推送",false,"pending"));
        filterBillStatus.add(new FilterTextBean("未付款",false,"unpaid"));
        filterBillStatus.add(new FilterTextBean("已付款",false,"paid"));
        filterBillStatus.add(new FilterTextBean("已取消",false,"cancelled"));
        view_bill_status.setFilterTextBeanArrayList(filterBillStatus);

        view_push_time = view.findViewById(R.id.view_push_time);
        view_push_time.setTitle("推送时间段");
        view_push_time.setActivity(activity);
        // Three setDateOptionEnum calls per time view choose its quick ranges: today, week and
        // month for push time; yesterday, week and month for pay time.
        view_push_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_today);
        view_push_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_week);
        view_push_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_month);

        view_pay_time = view.findViewById(R.id.view_pay_time);
        view_pay_time.setTitle("付款时间段");
        view_pay_time.setActivity(activity);
        view_pay_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_yesterday);
        view_pay_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_week);
        view_pay_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_month);

        view_pay_channel = view.findViewById(R.id.view_pay_channel);
        view_pay_channel.setTitle("付款渠道");
        filterPayChannel.clear();
        filterPayChannel.add(new FilterTextBean("秒租钱包",false,"sandbox"));
        filterPayChannel.add(new FilterTextBean("支付宝付款",false,"sales_alipay"));
        filterPayChannel.add(new FilterTextBean("微信付款",false,"sales_wx"));
        filterPayChannel.add(new FilterTextBean("现金付款",false,"sales_cash"));
        filterPayChannel.add(new FilterTextBean("Pos机付款",false,"sales_pos"));
        filterPayChannel.add(new FilterTextBean("线下汇款",false,"sales_remit"));
        filterPayChannel.add(new FilterTextBean("其他",false,"sales_others"));
        view_pay_channel.setFilterTextBeanArrayList(filterPayChannel);

        // All six panel components go into one list, in panel order.
        List<RestFilterListener> restFilterListenerList = new ArrayList<>();

        restFilterListenerList.add(filter_building_name);
        restFilterListenerList.add(view_bill_type);
        restFilterListenerList.add(view_bill_status);
        restFilterListenerList.add(view_push_time);
        restFilterListenerList.add(view_pay_time);
        restFilterListenerList.add(view_pay_channel);

        // The reset handler reads these components back from the tag
        view.setTag(restFilterListenerList);
        return view;

    }
}
