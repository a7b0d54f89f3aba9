/*
 * Shows the lease-offer list on top of BaseListFragment, with a filter panel but no argument
 * handling. findViews sets the empty-state text and image. getFilterCondition inflates the offer
 * filter panel and fills the building, status and source lists kept in fields. okFilter clears
 * every parameter, rebuilds them with FilterFactory from those lists and the two time views, then
 * refreshes. Tapping an offer opens its detail page in WebActivity.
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
import sales.sandbox.com.sandboxsales.adapter.OffserListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.bean.LeaseOfferBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.utils.FilterFactory;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.view.FilterComponentBuildingNameListView;
import sales.sandbox.com.sandboxsales.view.FilterComponentMultiTextView;
import sales.sandbox.com.sandboxsales.view.FilterComponentOptionTimeView;
import sales.sandbox.com.sandboxsales.view.RestFilterListener;

/**
 * 报价
 */
public  class OffserFragment extends BaseListFragment<LeaseOfferBean> {

    private FilterComponentBuildingNameListView filter_building_name;

    /**
     * Assigned only in getFilterCondition; spellFilterOptionParam reads the two time views, so the
     * panel must be built before a filter is confirmed.
     */
    private FilterComponentMultiTextView view_offser_status , view_offser_source;
    private FilterComponentOptionTimeView view_create_time , view_cycle_rent_time;

    public static OffserFragment newInstance() {
        return new OffserFragment();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Unlike the contract list, the search view is never hidden here, because this screen
        // takes no arguments.
        super.onViewCreated(view, savedInstanceState);
        setLeftImage(true);
    }

    @Override
    protected String getTitle() {
        return "报价";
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
        // Clearing leaves nothing from before, since this screen has no argument parameters to
        // restore. Each confirm therefore sends only what the panel currently holds.
        getParamMap().clear();
        spellFilterOptionParam();
        refresh();
    }
    @Override
    protected void spellFilterOptionParam(){
        FilterFactory.setParamBuildingName(buildingBeanList,getParamMap());
        FilterFactory.setParamMultiFilterText(filterOffserStatus, getParamMap(), "status[]");
        FilterFactory.setParamSingleFilterText(filterOffserSource, getParamMap(), "source");
        FilterFactory.setParamOptionFilterText(getParamMap(),"create_start",view_create_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(),"create_end",view_create_time.getEndDate());
        // The rental cycle view has only date pickers; their dates go out, no "rent_filter" key.
        FilterFactory.setParamOptionFilterText(getParamMap(),"start_date",view_cycle_rent_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(),"end_date",view_cycle_rent_time.getEndDate());
    }
    @Override
    protected void clickItem(final int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, final LeaseOfferBean leaseOfferBean) {
        // The detail URL is the html_offer_param_id prefix from DataController.urlMap with the
        // offer id appended.
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_offer_param_id.toString()) + leaseOfferBean.getId(), GetResourceUtil.getString(activity, R.string.agreement_lable_price_detail)));
    }

    @Override
    protected void finishCreateView(Bundle state) {
        super.finishCreateView(state);
    }

    @Override
    protected void findViews(ViewGroup rootView) {
        super.findViews(rootView);
        emptyContent = "暂时没有报价哦!";
        emptyImageRes = R.drawable.ic_empty_offser;
    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter() {
        return new OffserListAdapter(recycle, getArrayList());
    }

    @Override
    protected TypeToken getTypeToken() {
        return new TypeToken<LeaseOfferBean>() {
        };
    }

    @Override
    protected String setRequestUrl() {
        return ServerUrl.GET_LEASE_OFFERS.getRestDomainUrl();
    }

    /**
     * Built fresh in getFilterCondition and handed to the filter views. spellFilterOptionParam
     * reads the choices from these same objects.
     */
    private List<BuildingBean> buildingBeanList = new ArrayList<BuildingBean>();
    private List<FilterTextBean> filterOffserStatus = new ArrayList<>();

    private List<FilterTextBean> filterOffserSource = new ArrayList<>();

    @Override
    protected View getFilterCondition() {
        // Each call inflates a new panel and clears and refills the option lists, so every option
        // starts with its flag set to false.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_agreement_offer, null, false);
        filter_building_name = view.findViewById(R.id.filter_building_name);
        filter_building_name.setTitle("社区");
        try {
            // The panel gets the result of CopyUtil.deepCopy, not Constant.buildingBeanList
            // itself. If that throws, the trace is printed and the building view gets no list.
            buildingBeanList = CopyUtil.deepCopy(Constant.buildingBeanList);
            filter_building_name.setBuildingBeanList(buildingBeanList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        view_offser_status = view.findViewById(R.id.view_offser_status);
        view_offser_status.setTitle("报价状态");
        filterOffserStatus.clear();
        filterOffserStatus.add(new FilterTextBean("报价中",false,"offer"));
        filterOffserStatus.add(new FilterTextBean("已转为合同",false,"contract"));
        filterOffserStatus.add(new FilterTextBean("已关闭",false,"closed"));
        view_offser_status.setFilterTextBeanArrayList(filterOffserStatus);

        view_offser_source = view.findViewById(R.id.view_offser_source);
        view_offser_source.setTitle("报价来源");
        filterOffserSource.clear();
        filterOffserSource.add(new FilterTextBean("线索转入",false,"clue"));
        filterOffserSource.add(new FilterTextBean("管理员创建",false,"created"));
        // Source is switched to radio and read with setParamSingleFilterText. Status stays
        // multi-choice.
        view_offser_source.setRadio(true);
        view_offser_source.setFilterTextBeanArrayList(filterOffserSource);

        view_create_time = view.findViewById(R.id.view_create_time);
        view_create_time.setTitle("创建(转入)时间");
        view_create_time.setActivity(activity);
        // The create-time view gets three presets. The rental cycle view below gets none and
        // supplies only begin and end dates.
        view_create_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_one_month_inner);
        view_create_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_three_month_inner);
        view_create_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_three_month_plus);

        view_cycle_rent_time = view.findViewById(R.id.view_cycle_rent_time);
        view_cycle_rent_time.setTitle("租赁周期");
        view_cycle_rent_time.setActivity(activity);

        // The tag lists all five filter views as RestFilterListener, so code holding the panel can
        // reach each one.
        List<RestFilterListener> restFilterListenerList = new ArrayList<RestFilterListener>();
        restFilterListenerList.add(filter_building_name);
        restFilterListenerList.add(view_offser_status);
        restFilterListenerList.add(view_offser_source);
        restFilterListenerList.add(view_create_time);
        restFilterListenerList.add(view_cycle_rent_time);
        view.setTag(restFilterListenerList);
        return  view;
    }

}
