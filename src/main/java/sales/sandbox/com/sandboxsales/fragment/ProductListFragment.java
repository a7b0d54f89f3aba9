/*
 * Shows a paged list of space orders for the sales app and lets the user narrow it with a filter
 * panel. Fragment arguments built by the static bundle helpers are read in findViews and copied
 * into the base list's request parameter map. The base class then requests setRequestUrl and turns
 * each row into an OrderProductBean with getTypeToken. getFilterCondition builds the panel and
 * keeps the option lists that spellFilterOptionParam later reads. On confirm, okFilter rebuilds
 * the map from the arguments plus those selections and reloads.
 */
package sales.sandbox.com.sandboxsales.fragment;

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
import sales.sandbox.com.sandboxsales.adapter.OrderProdctListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.bean.OrderProductBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.utils.FilterFactory;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.FilterComponentBuildingNameListView;
import sales.sandbox.com.sandboxsales.view.FilterComponentMultiTextView;
import sales.sandbox.com.sandboxsales.view.FilterComponentOptionTimeView;
import sales.sandbox.com.sandboxsales.view.RestFilterListener;

/**
* function:订单
*/
public class ProductListFragment extends BaseListFragment<OrderProductBean>
{
    /**
     * Bundle key read in findViews for the title; none of the bundle helpers here sets it, so the
     * title stays empty unless a caller puts it.
     */
    private static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";
    public static final String PRODUCT_STATUS = "PRODUCT_STATUS";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String PRODUCT_ALL_ORDER = "PRODUCT_ALL_ORDER";
    public static final String EMPTY_TITLE = "EMPTY_TITLE";
    public static final String EMPTY_IMAGE = "EMPTY_IMAGE";
    public static final String SORT_COLUMN = "SORT_COLUMN";
    public static final String DIRECTION = "DIRECTION";

    public static final String PRODUCT_CREATE_START_DATE = "PRODUCT_CREATE_START_DATE";
    public static final String PRODUCT_CREATE_END_DATE = "PRODUCT_CREATE_END_DATE";


    /**
     * The values below mirror the arguments read in findViews; onViewCreated checks them to decide
     * whether to hide the search view.
     */
    private String paramStatus = null;
    private String allOrder = null;
    private String title = "";
    private String createStartDate =  null;
    private String createEndDate = null;
    private String productId = "";
    private String sortColum = "";
    private String direction = "";

    /**
     * Filter panel components, created in getFilterCondition; spellFilterOptionParam reads the two
     * time views, so it must not run before the panel is built.
     */
    private FilterComponentBuildingNameListView filter_building_name;//社区
    private FilterComponentMultiTextView view_room_type;//空间类型
    private FilterComponentMultiTextView view_order_status;//订单状态
    private FilterComponentMultiTextView view_pre_order_type;//下单方式
    private FilterComponentMultiTextView view_pay_channel;//付款渠道
    private FilterComponentOptionTimeView view_option_time;//付款时间段
    private FilterComponentOptionTimeView view_rent_time;//租赁时间段



    /**
     * Option lists given to the filter views by reference; spellFilterOptionParam turns them into
     * request parameters.
     */
    private List<FilterTextBean> filterRoomType = new ArrayList<>();
    private List<FilterTextBean> filterOrderStatus = new ArrayList<>();
    private List<FilterTextBean> filterPreOrderType = new ArrayList<>();
    private List<FilterTextBean> filterPayChannel = new ArrayList<>();
    private List<BuildingBean> buildingBeanList = new ArrayList<>();




    public static ProductListFragment newInstance()
    {
        return new ProductListFragment();
    }

    /**
     * Bundle for orders of one product; findViews sends the id as the "product" parameter and
     * hides search in onViewCreated.
     */
    public static Bundle setProductParamProductIdBundle(String productId)
    {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        return bundle;
    }

    /**
     * Bundle for a status or all-order listing; it always carries a fixed empty-state text and
     * image, which findViews uses instead of the defaults.
     */
    public static Bundle setProductParamBundle(String status, String allOrder,String sortColum,String direction)
    {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_STATUS, status);
        bundle.putString(PRODUCT_ALL_ORDER, allOrder);
        bundle.putString(EMPTY_TITLE, "暂时还没有未支付的订单哦!");
        bundle.putInt(EMPTY_IMAGE, R.drawable.ic_dingdan_empty);
        bundle.putString(SORT_COLUMN, sortColum);
        bundle.putString(DIRECTION, direction);
        return bundle;
    }

    /**
     * Bundle for orders created in a date range; a non-empty start or end also hides search and
     * shows the left image in onViewCreated.
     */
    public static Bundle setProductTimeParamBundle(String emptyTipTitle, int emptyRes, String createStartDate, String createEndDate) {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_CREATE_START_DATE, createStartDate);
        bundle.putString(PRODUCT_CREATE_END_DATE, createEndDate);
        bundle.putString(EMPTY_TITLE, emptyTipTitle);
        bundle.putInt(EMPTY_IMAGE, emptyRes);
        return bundle;
                
    }
    public static ProductListFragment newIntance()
    {
        return new ProductListFragment();
    }


    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    protected void findViews(ViewGroup rootView)
    {
        super.findViews(rootView);

        emptyContent = "暂时没有空间订单哦!";
        emptyImageRes = R.drawable.ic_empty_profile_order;

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            paramStatus = bundle.getString(PRODUCT_STATUS);
            if(!StringUtil.isNull(paramStatus)){
                getParamMap().put("status[]",paramStatus);
            }

            allOrder = bundle.getString(PRODUCT_ALL_ORDER);
            if(!StringUtil.isNull(allOrder)){
                getParamMap().put("all_order",allOrder);
            }

            createStartDate = bundle.getString(PRODUCT_CREATE_START_DATE);
            if (!StringUtil.isNull(createStartDate)) {
                getParamMap().put("create_start", createStartDate);
            }

            createEndDate = bundle.getString(PRODUCT_CREATE_END_DATE);
            if (!StringUtil.isNull(createEndDate)) {
                getParamMap().put("create_end", createEndDate);
            }

            String tEmptyTitle = bundle.getString(EMPTY_TITLE);
            // A missing EMPTY_IMAGE reads as 0, which keeps the default image.
            int tEmptyImage = bundle.getInt(EMPTY_IMAGE,0);
            if(!StringUtil.isNull(tEmptyTitle))
                emptyContent = tEmptyTitle;
            if(tEmptyImage != 0)
                emptyImageRes = tEmptyImage;

            productId = bundle.getString(PRODUCT_ID);
            if(!StringUtil.isNull(productId)){
                getParamMap().put("product",productId);
            }

            sortColum = bundle.getString(SORT_COLUMN);
            if(!StringUtil.isNull(sortColum)){
                getParamMap().put("sort_column",sortColum);
            }

            direction = bundle.getString(DIRECTION);
            if(!StringUtil.isNull(direction)){
                getParamMap().put("direction",direction);
            }

            // The second argument keeps the current empty title when the key is absent.
            title = bundle.getString(FRAGMENT_TITLE, title);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Any status or create-date argument marks a pre-filtered listing, so search is hidden and
        // the left image is enabled.
        if (!StringUtil.isNull(paramStatus) || !StringUtil.isNull(createStartDate) || !StringUtil.isNull(createEndDate) )
        {
            setLeftImage(true);
            view_search.setVisibility(View.GONE);
        }

        // Only this branch checks view_search for null before hiding it.
        if(!StringUtil.isNull(productId)){
            if(view_search != null)
                view_search.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getEmptyimageRes()
    {
        return emptyImageRes;
    }

    @Override
    protected String getEmptyText()
    {
        return emptyContent;
    }

    @Override
    protected void restFilter()
    {
        initOptionFilterDialog();
    }

    /**
     * The map is cleared first so that options deselected since the last apply are not sent again.
     * Refresh reloads using the current selections and the arguments' params.
     */
    @Override
    protected void okFilter()
    {
        getParamMap().clear();
        getParamMap().putAll(argumentParams);
        spellFilterOptionParam();
        refresh();
    }

    @Override
    protected void spellFilterOptionParam()
    {
        FilterFactory.setParamBuildingName(buildingBeanList,getParamMap());
        FilterFactory.setParamMultiFilterText(filterRoomType,getParamMap(),"type[]");//空间类型
        FilterFactory.setParamMultiFilterText(filterOrderStatus,getParamMap(),"status[]");//订单状态
        FilterFactory.setParamMultiFilterText(filterPreOrderType,getParamMap(),"order_type[]");//下单方式
        FilterFactory.setParamMultiFilterText(filterPayChannel,getParamMap(),"channel[]");//付款渠道

        //付款时间
        FilterFactory.setParamOptionFilterText(getParamMap(), "pay_start",view_option_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(), "pay_end",view_option_time.getEndDate());

        //租赁时间段
        getParamMap().put("rent_filter","rent_range");
        FilterFactory.setParamOptionFilterText(getParamMap(), "start_date",view_rent_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(), "end_date",view_rent_time.getEndDate());


    }

    @Override
    protected void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, OrderProductBean orderProductBean)
    {
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(
                DataController.urlMap.get(DataController.UrlKey.html_room_order_param_id.toString()) + orderProductBean.getId(),
                GetResourceUtil.getString(activity,R.string.agreement_lable_product_detail)));

    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter()
    {
        // The adapter is bound to the base class's backing list, so rows loaded into that list are
        // the rows shown.
        return new OrderProdctListAdapter(recycle, getArrayList());
    }


    @Override
    protected TypeToken getTypeToken()
    {
        return new TypeToken<OrderProductBean>(){};
    }

    @Override
    protected String setRequestUrl()
    {
        return ServerUrl.GET_DEAL_PRODUCT_ORDER.getRestDomainUrl();
    }

    @Override
    protected View getFilterCondition()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_deal_space, null, false);

        //社区
        filter_building_name = view.findViewById(R.id.filter_building_name);
        filter_building_name.setTitle("社区");
        try {
            buildingBeanList = CopyUtil.deepCopy(Constant.buildingBeanList);
            filter_building_name.setBuildingBeanList(buildingBeanList);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        //空间类型
        view_room_type = view.findViewById(R.id.view_room_type);
        //订单状态
        view_order_status = view.findViewById(R.id.view_order_status);
        //下单方式
        view_pre_order_type = view.findViewById(R.id.view_pre_order_type);
        //付款渠道
        view_pay_channel = view.findViewById(R.id.view_pay_channel);
        //付款时间
        view_option_time = view.findViewById(R.id.view_option_time);
        view_option_time.setTitle("付款时间段");
        view_option_time.setActivity(activity);
        // The payment-time view gets three presets in turn: today, week and month.
        view_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_today);
        view_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_week);
        view_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_month);

        //租赁时间段
        view_rent_time = view.findViewById(R.id.view_rent_time);
        view_rent_time.setTitle("租赁时间段");
        view_rent_time.setActivity(activity);

        // Fills each option list and hands it to its view; these calls must come after the
        // findViewById calls above, which assign the views they use.
        initFilterRoomType();//空间类型
        initFilterOrderStatus();//订单状态
        initFilterPurchasType();//下单方式
        initFilterPayChannel();//付款渠道
        List<RestFilterListener> restFilterListenerList = new ArrayList<>();
        restFilterListenerList.add(filter_building_name);//社区
        restFilterListenerList.add(view_room_type);//空间类型
        restFilterListenerList.add(view_order_status);//订单状态
        restFilterListenerList.add(view_pre_order_type);//下单方式
        restFilterListenerList.add(view_pay_channel);//付款渠道
        restFilterListenerList.add(view_option_time);//付款时间
        restFilterListenerList.add(view_rent_time);//租赁时间

        // The listener list is stored as the view's tag, so code that holds the panel view can
        // reach each component.
        view.setTag(restFilterListenerList);
        return view;
    }

    private void initFilterRoomType()
    {
        view_room_type.setTitle("空间类型");
        // Each init method clears its list first, so rebuilding the panel replaces the options
        // instead of appending duplicates. The same list instance is kept for
        // spellFilterOptionParam.
        filterRoomType.clear();
        filterRoomType.add(new FilterTextBean("办公室", false,"office"));
        filterRoomType.add(new FilterTextBean("会议室", false,"meeting"));
        filterRoomType.add(new FilterTextBean("工位", false,"desk"));
        filterRoomType.add(new FilterTextBean("其他", false,"others"));
        view_room_type.setFilterTextBeanArrayList(filterRoomType);
    }
    private void initFilterOrderStatus()
    {
        view_order_status.setTitle("订单状态");
        filterOrderStatus.clear();
        filterOrderStatus.add(new FilterTextBean("未付款", false,"unpaid"));
        filterOrderStatus.add(new FilterTextBean("已付款", false,"paid"));
        filterOrderStatus.add(new FilterTextBean("已完成", false,"completed"));
        filterOrderStatus.add(new FilterTextBean("已取消", false,"cancelled"));
        view_order_status.setFilterTextBeanArrayList(filterOrderStatus);
    }
    private void initFilterPurchasType()
    {
        view_pre_order_type.setTitle("下单方式");
        filterPreOrderType.clear();
        filterPreOrderType.add(new FilterTextBean("自主下单", false,"own"));
        filterPreOrderType.add(new FilterTextBean("销售方推单", false,"preorder"));
        filterPreOrderType.add(new FilterTextBean("官方推单", false,"official_preorder"));
        view_pre_order_type.setFilterTextBeanArrayList(filterPreOrderType);
    }
    private void initFilterPayChannel()
    {
        view_pay_channel.setTitle("付款渠道");
        filterPayChannel.clear();
        filterPayChannel.add(new FilterTextBean("秒租钱包", false,"sandbox"));
        filterPayChannel.add(new FilterTextBean("支付宝付款", false,"sales_alipay"));
        filterPayChannel.add(new FilterTextBean("微信付款", false,"sales_wx"));
        filterPayChannel.add(new FilterTextBean("现金付款", false,"sales_cash"));
        filterPayChannel.add(new FilterTextBean("Pos机付款", false,"sales_pos"));
        filterPayChannel.add(new FilterTextBean("线下付款", false,"sales_remit"));
        filterPayChannel.add(new FilterTextBean("其他", false,"sales_others"));
        view_pay_channel.setFilterTextBeanArrayList(filterPayChannel);
    }


}
