/*
 * Shows membership-card orders in a paged list built on BaseListFragment, loaded from the
 * deal-membership-order endpoint. findViews reads the arguments made by setMemberShipParamBundle
 * into the shared request parameter map and into the empty-state text and image. A date range
 * among those arguments also hides the search view in onViewCreated. getFilterCondition builds the
 * filter panel, spellFilterOptionParam later reads that panel, and okFilter rebuilds the parameter
 * map before refreshing. Tapping an order opens a web page for that order's id.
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
import sales.sandbox.com.sandboxsales.adapter.OrderMembershipListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.bean.OrderMemberShipBean;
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

public class MemberShipOrderListFragment extends BaseListFragment<OrderMemberShipBean> {

    private String title = "";
    /**
     * Stays null unless the arguments carry a start date; together with createEndDate it decides
     * in onViewCreated whether searching is hidden.
     */
    private String createStartDate = null;
    private String createEndDate = null;
    private static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";
    public static final String MEMBERSHIP_CREATE_START_DATE = "MEMBERSHIP_CREATE_START_DATE";
    public static final String MEMBERSHIP_CREATE_END_DATE   = "MEMBERSHIP_CREATE_END_DATE";

    private FilterComponentBuildingNameListView filter_building_name;
    private FilterComponentMultiTextView view_pay_channel;
    private FilterComponentOptionTimeView view_option_time;
    private List<BuildingBean> buildingBeanList = new ArrayList<>();
    private List<FilterTextBean> filterPayChannel = new ArrayList<>();
    public static final String   EMPTY_TITLE = "EMPTY_TITLE";
    public static final String   EMPTY_IMAGE = "EMPTY_IMAGE";


    /**
     * Builds the argument bundle that findViews reads. A date rejected by StringUtil.isNull adds
     * no request parameter, and an emptyRes of 0 keeps the default empty image.
     */
    public static Bundle setMemberShipParamBundle(String emptyTipTitle,int  emptyRes,
                                                  String createStartDate, String createEndDate){
        Bundle bundle = new Bundle();
        bundle.putString(MEMBERSHIP_CREATE_START_DATE,createStartDate);
        bundle.putString(MEMBERSHIP_CREATE_END_DATE  ,createEndDate);
        bundle.putString(EMPTY_TITLE ,emptyTipTitle);
        bundle.putInt(EMPTY_IMAGE,emptyRes);
        return  bundle;
    }

    @Override
    public String getTitle() {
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

    @Override
    protected void restFilter() {
        initOptionFilterDialog();
    }

    @Override
    protected void okFilter() {
        // Clearing drops the filter's earlier choices; create_start and create_end taken from the
        // arguments are put back.
        getParamMap().clear();
        getParamMap().putAll(argumentParams);
        // Runs after the restored argument entries, so filter values are written on top of them.
        // It reads view_option_time, which is assigned only in getFilterCondition, so the filter
        // panel must already have been built.
        spellFilterOptionParam();
        refresh();
    }

    @Override
    protected void findViews(ViewGroup rootView) {
        super.findViews(rootView);
        // These defaults hold when there are no arguments, or when the arguments leave the empty
        // title or image unset.
        emptyContent = "暂时没有会员卡订单哦!";
        emptyImageRes = R.drawable.ic_empty_profile_order;
        final Bundle bundle = getArguments();
        if (null != bundle) {
            createStartDate = bundle.getString(MEMBERSHIP_CREATE_START_DATE);
            if(!StringUtil.isNull(createStartDate)){
                // The dates go straight into the request parameter map, so every request built
                // from that map carries the range.
                getParamMap().put("create_start",createStartDate);
            }
            createEndDate = bundle.getString(MEMBERSHIP_CREATE_END_DATE);
            if(!StringUtil.isNull(createEndDate)){
                getParamMap().put("create_end",createEndDate);
            }
            String tEmptyTitle = bundle.getString(EMPTY_TITLE);
            // A missing image key reads as 0, which the check below treats as "keep the default
            // drawable".
            int    tEmptyImage = bundle.getInt(EMPTY_IMAGE,0);
            if(!StringUtil.isNull(tEmptyTitle)){
                emptyContent = tEmptyTitle;
            }
            if(tEmptyImage != 0){
                emptyImageRes = tEmptyImage;
            }
            // The title is read only from FRAGMENT_TITLE, which setMemberShipParamBundle does not
            // write; without it the default stays.
            title = bundle.getString(FRAGMENT_TITLE, title);
        }
    }

    @Override
    public void onViewCreated(View view , @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // If either argument date is present, the list shows a fixed range: the left image is
        // turned on and the search view is removed from the layout.
        if(!StringUtil.isNull(createStartDate) || !StringUtil.isNull(createEndDate)){
              setLeftImage(true);
              view_search.setVisibility(View.GONE);
        }
    }

    @Override
    protected void spellFilterOptionParam() {
        // Building names and pay channels are taken from the lists the filter components were
        // given; the chosen channels go under the array key channel[].
        FilterFactory.setParamBuildingName(buildingBeanList,getParamMap());
        FilterFactory.setParamMultiFilterText(filterPayChannel,getParamMap(),"channel[]");
        FilterFactory.setParamOptionFilterText(getParamMap(),
                "create_start",view_option_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(),
                "create_end",view_option_time.getEndDate());
    }

    @Override
    protected void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, OrderMemberShipBean orderMemberShipBean) {
        // The page URL is the stored order-detail URL with the order id appended; for example, a
        // stored URL "u" and an id of 42 give "u42". The page is titled with the membership detail
        // string.
        WebActivity.launch(activity,WebFragment.setWebFragmentArgument(
                DataController.urlMap.get(DataController.UrlKey.html_member_order_param_id.toString())
                + orderMemberShipBean.getId(),
                GetResourceUtil.getString(activity,R.string.agreement_lable_membership_detail)
        ));
    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter() {
        return new OrderMembershipListAdapter(recycle,getArrayList());
    }

    @Override
    protected TypeToken getTypeToken() {
        return new TypeToken<OrderMemberShipBean>(){};
    }

    @Override
    protected String setRequestUrl() {
        return ServerUrl.GET_DEAL_MEMBERSHIP_ORDER.getRestDomainUrl();
    }

    @Override
    protected View getFilterCondition() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_filter_deal_membership, null, false);
        filter_building_name = view.findViewById(R.id.filter_building_name);
        filter_building_name.setTitle("社区");
        // The shared building list is deep-copied so that choices made in this panel do not change
        // Constant.buildingBeanList. If copying throws, the error is only printed and the
        // component receives no building list.
        try {
            buildingBeanList = CopyUtil.deepCopy(Constant.buildingBeanList);
            filter_building_name.setBuildingBeanList(buildingBeanList);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        view_pay_channel = view.findViewById(R.id.view_pay_channel);
        view_pay_channel.setTitle("付款渠道");
        // The list is cleared first so that building the panel again does not add a second copy of
        // the single pay channel option.
        filterPayChannel.clear();
        filterPayChannel.add(new FilterTextBean("沙盒钱包",false,"sandbox"));
        view_pay_channel.setFilterTextBeanArrayList(filterPayChannel);
        view_option_time = view.findViewById(R.id.view_option_time);
        view_option_time.setTitle("付款时间段");
        view_option_time.setActivity(activity);
        // Three quick ranges are offered: today, this week and this month.
        view_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_today);
        view_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_week);
        view_option_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_month);

        // The three components are stored on the panel view as a RestFilterListener list in its
        // tag, so code that holds only the view can reach them.
        List<RestFilterListener> restFilterListenerList = new ArrayList<>();
        restFilterListenerList.add(filter_building_name);
        restFilterListenerList.add(view_pay_channel);
        restFilterListenerList.add(view_option_time);
        view.setTag(restFilterListenerList);
        return view;
    }

    /**
     * Creates the fragment without arguments, so findViews keeps the default empty state and title
     * and adds no date parameters.
     */
    public static  MemberShipOrderListFragment  newIntance(){
        return  new MemberShipOrderListFragment();
    }
}
