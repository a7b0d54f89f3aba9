/*
 * Shows the contract list on top of BaseListFragment and lets it be narrowed from outside or
 * through a filter panel. The two static helpers build argument bundles, and findViews turns those
 * arguments into request parameters and the empty-state text and image. onViewCreated hides the
 * search view when the list arrives pre-filtered. getFilterCondition inflates the filter panel and
 * fills the option lists held in fields. okFilter rebuilds the parameter map from those lists and
 * the two time views, then refreshes, so getFilterCondition must have run before any confirm.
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
import sales.sandbox.com.sandboxsales.adapter.ContractListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.ContractBean;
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

public class ContractListFragment extends BaseListFragment<ContractBean> {
    /**
     * Keys read back in findViews; the four CONTACT_ keys become the start_date, end_date,
     * rent_filter and status[] request parameters.
     */
    public static final String CONTACT_START_DATE = "CONTACT_START_DATE";
    public static final String CONTACT_END_DATE = "CONTACT_END_DATE";
    public static final String CONTACT_RENT_FILTER = "CONTACT_RENT_FILTER";
    public static final String CONTACT_STATUS = "CONTACT_STATUS";
    /**
     * Read in findViews with the current title as its default, so a bundle without this key keeps
     * the default title.
     */
    private static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";
    public static final String EMPTY_TITLE = "EMPTY_TITLE";
    public static final String EMPTY_IMAGE= "EMPTY_IMAGE";
    private FilterComponentBuildingNameListView filter_building_name;

    private FilterComponentMultiTextView view_contact_status , view_lease , view_contact_source;
    private FilterComponentOptionTimeView view_create_time , view_rent_time;
    public static final String PRODUCT_ID = "PRODUCT_ID";

    /**
     * Arguments for a list limited to one product: findViews sends the id as "product", and
     * onViewCreated hides the search view.
     */
    public  static Bundle setContractParamProductIdBundle(String productId){
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        return bundle;
    }

    /**
     * Arguments for a pre-filtered list with its own empty-state text and image. findViews sends
     * no parameter for any value that StringUtil.isNull rejects, so callers may pass null for
     * filters they do not need.
     */
    public static Bundle setContactParamBundle(String startDate, String endDate, String rentFilter, String status) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTACT_START_DATE, startDate);
        bundle.putString(CONTACT_END_DATE, endDate);
        bundle.putString(CONTACT_RENT_FILTER, rentFilter);
        bundle.putString(CONTACT_STATUS, status);
        bundle.putString(EMPTY_TITLE, "暂时没有即将到期的合同哦!");
        bundle.putInt(EMPTY_IMAGE, R.drawable.ic_empty_contract);
        return bundle;
    }

    public static ContractListFragment newInstance() {
        return new ContractListFragment();
    }

    /**
     * Filled from the arguments in findViews, then checked in onViewCreated to decide whether the
     * search view is shown.
     */
    private String startDate = null;
    private String endDate = null;
    private String rentFilter = null;
    private String status = null;

    @Override
    protected String getTitle() {
        return title;
    }

    private String title = "合同";
    /**
     * bundle.getString can set this to null when PRODUCT_ID is absent, so later checks go through
     * StringUtil.isNull rather than isEmpty.
     */
    private String productId = "";

    @Override
    protected void findViews(ViewGroup rootView) {
        super.findViews(rootView);
        emptyContent = "暂时没有合同哦!";
        emptyImageRes = R.drawable.ic_empty_contract;
        Bundle bundle = getArguments();
        if (bundle != null) {
            startDate = bundle.getString(CONTACT_START_DATE);
            if (!StringUtil.isNull(startDate)) {
                getParamMap().put("start_date", startDate);
            }
            endDate = bundle.getString(CONTACT_END_DATE);
            if (!StringUtil.isNull(endDate)) {
                getParamMap().put("end_date", endDate);
            }
            rentFilter = bundle.getString(CONTACT_RENT_FILTER);
            if (!StringUtil.isNull(rentFilter)) {
                getParamMap().put("rent_filter", rentFilter);
            }
            status = bundle.getString(CONTACT_STATUS);
            if (!StringUtil.isNull(status)) {
                getParamMap().put("status[]", status);
            }
            String tEmptyTitle = bundle.getString(EMPTY_TITLE);
            // getInt returns 0 when EMPTY_IMAGE is missing, and 0 counts as no override, so the
            // image stays ic_empty_contract.
            int tEmptyImage = bundle.getInt(EMPTY_IMAGE, 0);
            if (!StringUtil.isNull(tEmptyTitle)){
                emptyContent = tEmptyTitle;
            }
            if (tEmptyImage != 0){
                emptyImageRes = tEmptyImage;
            }
            productId = bundle.getString(PRODUCT_ID);
            if(!StringUtil.isNull(productId)){
                getParamMap().put("product",productId);
            }
            title = bundle.getString(FRAGMENT_TITLE, title);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLeftImage(true);
        // Any of the date or rent arguments marks a pre-filtered list, as from
        // setContactParamBundle, and hides search. A status argument alone leaves search visible.
        if(!StringUtil.isNull(startDate)||!StringUtil.isNull(endDate)||!StringUtil.isNull(rentFilter)){
            view_search.setVisibility(View.GONE);
        }
        if (!StringUtil.isNull(productId)) {
            if(view_search!=null){
                view_search.setVisibility(View.GONE);
            }
        }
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
        // Clearing the map removes the dialog's earlier choices. The parameters taken from the
        // arguments, such as product, start_date and status, are put back.
        getParamMap().clear();
        getParamMap().putAll(argumentParams);
        spellFilterOptionParam();
        refresh();
    }

    @Override
    protected void spellFilterOptionParam() {
        FilterFactory.setParamBuildingName(buildingBeanList, getParamMap());
        FilterFactory.setParamMultiFilterText(filterContactStatus, getParamMap(), "status[]");
        FilterFactory.setParamMultiFilterText(filterLeaseStatus, getParamMap(), "lessee_type[]");
        FilterFactory.setParamSingleFilterText(filterContactSource, getParamMap(), "source");
        FilterFactory.setParamOptionFilterText(getParamMap(), "create_start", view_create_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(), "create_end", view_create_time.getEndDate());

        // The rent view writes the same start_date and end_date keys that the arguments use, so
        // chosen rent dates take the place of the argument dates.
        FilterFactory.setParamOptionFilterText(getParamMap(), "start_date", view_rent_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(), "end_date", view_rent_time.getEndDate());
        // Put on every confirm whether or not rent dates were picked, replacing any rent_filter
        // restored from the arguments.
        getParamMap().put("rent_filter", "rent_range");
    }

    @Override
    protected void clickItem(final int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, final ContractBean leasesBean) {
        // The detail URL is the html_contract_param_id prefix from DataController.urlMap followed
        // by the contract id. For example, id 42 is appended directly to that prefix.
        WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_contract_param_id.toString()) + leasesBean.getId(), GetResourceUtil.getString(activity, R.string.agreement_lable_agreement_detail)));

    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter() {
        return new ContractListAdapter(recycle, getArrayList());
    }

    @Override
    protected TypeToken getTypeToken() {
        return new TypeToken<ContractBean>() {
        };
    }

    @Override
    protected String setRequestUrl() {
        return ServerUrl.GET_AGREEMENT_LIST.getRestDomainUrl();
    }

    /**
     * spellFilterOptionParam reads the choices from these same list objects, which
     * getFilterCondition hands to the filter views.
     */
    private List<BuildingBean> buildingBeanList = new ArrayList<BuildingBean>();
    private List<FilterTextBean> filterContactStatus = new ArrayList<>();
    private List<FilterTextBean> filterLeaseStatus = new ArrayList<>();
    private List<FilterTextBean> filterContactSource = new ArrayList<>();

    @Override
    protected View getFilterCondition() {
        // Each call inflates a fresh panel and clears and refills the option lists. As a result,
        // every option starts with its flag set to false.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_agreement_contact, null, false);
        filter_building_name = view.findViewById(R.id.filter_building_name);
        filter_building_name.setTitle("社区");

        try {

            // The panel gets the result of CopyUtil.deepCopy, not Constant.buildingBeanList
            // itself. If that throws, the stack trace is printed, the building view gets no list,
            // and buildingBeanList keeps its previous value.
            buildingBeanList = CopyUtil.deepCopy(Constant.buildingBeanList);
            filter_building_name.setBuildingBeanList(buildingBeanList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        view_contact_status = view.findViewById(R.id.view_contact_status);
        view_contact_status.setTitle("合同状态");
        filterContactStatus.clear();
        filterContactStatus.add(new FilterTextBean("未生效", false, "drafting"));
        filterContactStatus.add(new FilterTextBean("履行中", false, "performing"));
        filterContactStatus.add(new FilterTextBean("已到期", false, "matured"));
        filterContactStatus.add(new FilterTextBean("已终止", false, "terminated"));
        filterContactStatus.add(new FilterTextBean("已结束", false, "end"));
        filterContactStatus.add(new FilterTextBean("已关闭", false, "closed"));
        view_contact_status.setFilterTextBeanArrayList(filterContactStatus);

        view_lease = view.findViewById(R.id.view_lease);
        view_lease.setTitle("承租方");
        filterLeaseStatus.clear();
        filterLeaseStatus.add(new FilterTextBean("企业承租", false, "enterprise"));
        filterLeaseStatus.add(new FilterTextBean("个人承租", false, "personal"));
        view_lease.setFilterTextBeanArrayList(filterLeaseStatus);

        view_contact_source = view.findViewById(R.id.view_contact_source);
        view_contact_source.setTitle("合同来源");
        filterContactSource.clear();
        filterContactSource.add(new FilterTextBean("线索转入", false, "clue"));
        filterContactSource.add(new FilterTextBean("报价转入", false, "offer"));
        filterContactSource.add(new FilterTextBean("管理员创建", false, "created"));
        // Source is switched to radio and read with setParamSingleFilterText. The status and
        // lessee lists are read as multi-choice instead.
        view_contact_source.setRadio(true);
        view_contact_source.setFilterTextBeanArrayList(filterContactSource);

        view_create_time = view.findViewById(R.id.view_create_time);
        view_create_time.setTitle("创建时间段");
        view_create_time.setActivity(activity);
        // The create-time view gets the today, week and month presets. The rent view below gets
        // none and supplies only its begin and end dates.
        view_create_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_today);
        view_create_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_week);
        view_create_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_month);

        view_rent_time = view.findViewById(R.id.view_rent_time);
        view_rent_time.setTitle("租赁时间段");
        view_rent_time.setActivity(activity);

        // All six filter views go into the tag as RestFilterListener, so code holding the panel
        // can reach every one of them.
        List<RestFilterListener> restFilterListenerList = new ArrayList<RestFilterListener>();
        restFilterListenerList.add(filter_building_name);
        restFilterListenerList.add(view_contact_status);
        restFilterListenerList.add(view_lease);
        restFilterListenerList.add(view_contact_source);
        restFilterListenerList.add(view_create_time);
        restFilterListenerList.add(view_rent_time);
        view.setTag(restFilterListenerList);
        return view;
    }
}
