/*
 * Shows a paged list of lease clues fetched from the lease-clue endpoint, opening a web detail
 * page when a row is tapped. Callers build the fragment's arguments with setClueParamBundle;
 * findViews reads them into the request parameter map and the empty-state text and image, and
 * onViewCreated then decides on the add icon and the search bar. The filter panel built in
 * getFilterCondition holds the building, status, source and time selections. okFilter turns those
 * selections into request parameters through spellFilterOptionParam and reloads the list. The
 * filter lists and building copy are fields, so the panel and the parameter step share them.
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
import sales.sandbox.com.sandboxsales.adapter.ClueListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.bean.LeaseClueBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.SSPermissionController;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.utils.FilterFactory;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.FilterComponentBuildingNameListView;
import sales.sandbox.com.sandboxsales.view.FilterComponentMultiTextView;
import sales.sandbox.com.sandboxsales.view.FilterComponentOptionTimeView;
import sales.sandbox.com.sandboxsales.view.RestFilterListener;

public class ClueListFragment extends BaseListFragment<LeaseClueBean> {

    public static final String CLUE_CREATE_START_DATE = "CLUE_CREATE_START_DATE";
    public static final String CLUE_CREATE_END_DATE = "CLUE_CREATE_END_DATE";
    public static final String EMPTY_TITLE = "EMPTY_TITLE";
    public static final String EMPTY_IMAGE = "EMPTY_IMAGE";
    /**
     * Argument key for a single status value; findViews sends it as the "status[]" request
     * parameter.
     */
    public static final String CLUE_STATUS = "CULE_STATUS";
    public static final String CLUE_HAVE_ADD = "CLUE_HAVE_ADD";
    private static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";

    private String paramStatus = null;
    private String createStartDate = null;
    private String createEndDate = null;
    private String title = "";

    /**
     * Builds arguments for a list limited to one status. No title is stored, so getTitle returns
     * "" for fragments built this way.
     */
    public static Bundle setClueParamBundle(String status, boolean isHaveAdd) {
        Bundle bundle = new Bundle();
        bundle.putString(CLUE_STATUS, status);
        bundle.putBoolean(CLUE_HAVE_ADD, isHaveAdd);
        return bundle;
    }

    /**
     * Builds arguments for a list limited by creation date, with its own empty-state text and
     * image. A null or empty title, or an image of 0, leaves the defaults set in findViews.
     */
    public static Bundle setClueParamBundle(String emptyTipTitle, int emptyRes,
                                            String createStartDate, String createEndDate, boolean isHaveAdd) {
        Bundle bundle = new Bundle();
        bundle.putString(CLUE_CREATE_START_DATE, createStartDate);
        bundle.putString(CLUE_CREATE_END_DATE, createEndDate);
        bundle.putString(EMPTY_TITLE, emptyTipTitle);
        bundle.putInt(EMPTY_IMAGE, emptyRes);
        bundle.putBoolean(CLUE_HAVE_ADD, isHaveAdd);
        return bundle;
    }

    private FilterComponentBuildingNameListView filter_building_name;
    private FilterComponentMultiTextView view_clue_status, view_clue_source;
    private FilterComponentOptionTimeView view_rent_time, view_rent_range;

    /**
     * Holds a deep copy of the shared building list, so ticks made in the panel do not change
     * Constant.buildingBeanList.
     */
    private List<BuildingBean> buildingBeanList = new ArrayList<BuildingBean>();
    /**
     * Defaults to true, so the add icon shows when the arguments do not set this flag.
     */
    private boolean isHaveAdd = true;


    public static ClueListFragment newInstance() {
        return new ClueListFragment();
    }

    @Override
    protected void findViews(ViewGroup rootView) {
        super.findViews(rootView);
        // These defaults apply when there are no arguments, or when the arguments give no empty
        // title or image.
        emptyContent = "暂时没有线索哦!";
        emptyImageRes = R.drawable.ic_empty_clue;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            paramStatus = bundle.getString(CLUE_STATUS);
            // Each argument value is only added to the request when StringUtil.isNull rejects it,
            // so absent keys send no parameter at all.
            if (!StringUtil.isNull(paramStatus)) {
                getParamMap().put("status[]", paramStatus);
            }
            createStartDate = bundle.getString(CLUE_CREATE_START_DATE);
            if (!StringUtil.isNull(createStartDate)) {
                getParamMap().put("create_start", createStartDate);
            }
            createEndDate = bundle.getString(CLUE_CREATE_END_DATE);
            if (!StringUtil.isNull(createEndDate)) {
                getParamMap().put("create_end", createEndDate);
            }
            String tEmptyTitle = bundle.getString(EMPTY_TITLE);
            int tEmptyImage = bundle.getInt(EMPTY_IMAGE, 0);
            if (!StringUtil.isNull(tEmptyTitle)) {
                emptyContent = tEmptyTitle;
            }
            // An image of 0 is the "not given" case from getInt's fallback, so the default
            // drawable stays.
            if (tEmptyImage != 0) {
                emptyImageRes = tEmptyImage;
            }
            isHaveAdd = bundle.getBoolean(CLUE_HAVE_ADD, true);
            title = bundle.getString(FRAGMENT_TITLE, title);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The add icon needs both the lease-clue permission and the isHaveAdd argument. A fragment
        // built with isHaveAdd false never shows it, whatever the permission.
        if (SSPermissionController.isHavePermission(2, new String[]{"sales.building.lease_clue"}) && isHaveAdd) {
            setRightImage(R.drawable.establish_icon);
        }
        setLeftImage(true);
        // A list opened with a preset status or date range hides the search bar. Any one of the
        // three values is enough.
        if (!StringUtil.isNull(paramStatus) || !StringUtil.isNull(createStartDate) || !StringUtil.isNull(createEndDate)) {
            view_search.setVisibility(View.GONE);
        }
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

    @Override
    protected void restFilter() {
        initOptionFilterDialog();
    }

    @Override
    protected void okFilter() {
        // Clearing first drops the panel's earlier choices; the status[], create_start and
        // create_end values seeded from the arguments in findViews are put back.
        getParamMap().clear();
        getParamMap().putAll(argumentParams);
        // This runs after the argument values are restored, so any key it writes, such as
        // "status[]", replaces the seeded value of that key.
        spellFilterOptionParam();
        refresh();
    }

    @Override
    protected void spellFilterOptionParam() {
        FilterFactory.setParamBuildingName(buildingBeanList, getParamMap());
        // Status is multi-select and source is radio, as set up in getFilterCondition. That is why
        // they use different FilterFactory setters.
        FilterFactory.setParamMultiFilterText(filterClueStatus, getParamMap(), "status[]");
        FilterFactory.setParamSingleFilterText(filterClueSource, getParamMap(), "source");
        FilterFactory.setParamOptionFilterText(getParamMap(), "start_date", view_rent_time.getBeginDate());
        FilterFactory.setParamOptionFilterText(getParamMap(), "end_date", view_rent_time.getEndDate());
        // Unlike the other keys, the cycle bounds are put unconditionally, whatever the range view
        // returns.
        getParamMap().put("cycle_start", view_rent_range.getCycleStart());
        getParamMap().put("cycle_end", view_rent_range.getCycleEnd());
    }

    @Override
    protected void onRightImageClick() {
        // The create page address comes from the URL map loaded in DataController, looked up by
        // the enum name.
        WebActivity.launch(activity,
                WebFragment.setWebFragmentArgument(
                        DataController.urlMap.get(DataController.UrlKey.html_clue_create.toString()),
                        "创建线索", true));
    }


    @Override
    protected void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, LeaseClueBean leaseClueBean) {
        // The detail address is the map's prefix with the clue id appended directly. For example,
        // id 42 gives the prefix followed by "42".
        WebActivity.launch(baseActivity,
                WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_clue_param_id.toString())
                        + leaseClueBean.getId(), GetResourceUtil.getString(baseActivity, R.string.agreement_lable_clue_detail)));

    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter() {
        return new ClueListAdapter(recycle, getArrayList());
    }

    @Override
    protected TypeToken getTypeToken() {
        // The token names the single bean type, LeaseClueBean, not a list of it.
        return new TypeToken<LeaseClueBean>() {
        };
    }

    @Override
    protected String setRequestUrl() {
        return ServerUrl.GET_LEASE_CLUES.getRestDomainUrl();
    }

    /**
     * These lists are filled by getFilterCondition and read back by spellFilterOptionParam. The
     * panel views are handed these same list objects, so the selection flags set in the panel are
     * what spellFilterOptionParam reads.
     */
    private List<FilterTextBean> filterClueStatus = new ArrayList<>();
    private List<FilterTextBean> filterClueSource = new ArrayList<>();

    @Override
    protected View getFilterCondition() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_agreement_clue, null, false);
        filter_building_name = view.findViewById(R.id.filter_building_name);
        filter_building_name.setTitle("社区");
        try {
            // If the copy fails, the error is only printed. The building view then gets no list,
            // and buildingBeanList keeps its previous contents.
            buildingBeanList = CopyUtil.deepCopy(Constant.buildingBeanList); //每次要用完全copy
            filter_building_name.setBuildingBeanList(buildingBeanList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        view_clue_status = view.findViewById(R.id.view_clue_status);
        view_clue_status.setTitle("线索状态");
        // The list is cleared before refilling, so inflating the panel again does not duplicate
        // the options. It also resets every option to unselected.
        filterClueStatus.clear();
        // The first argument is the shown label. The last is the value sent for "status[]", for
        // example "offer" for quotes.
        filterClueStatus.add(new FilterTextBean("新线索", false, "clue"));
        filterClueStatus.add(new FilterTextBean("已转为报价", false, "offer"));
        filterClueStatus.add(new FilterTextBean("已转为合同", false, "contract"));
        filterClueStatus.add(new FilterTextBean("已关闭", false, "closed"));
        view_clue_status.setFilterTextBeanArrayList(filterClueStatus);


        view_clue_source = view.findViewById(R.id.view_clue_source);
        view_clue_source.setTitle("线索来源");
        filterClueSource.clear();
        filterClueSource.add(new FilterTextBean("客户申请", false, "appointment"));
        filterClueSource.add(new FilterTextBean("管理员创建", false, "created"));
        // Radio mode lets only one source be picked, which matches the single-value "source"
        // parameter.
        view_clue_source.setRadio(true);
        view_clue_source.setFilterTextBeanArrayList(filterClueSource);

        view_rent_time = view.findViewById(R.id.view_rent_time);
        view_rent_time.setTitle("起租时间");
        view_rent_time.setActivity(activity);
        // Each call adds one preset option to the start-date view: within one month, within three
        // months, and beyond three months.
        view_rent_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_one_month_inner);
        view_rent_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_three_month_inner);
        view_rent_time.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_three_month_plus);

        view_rent_range = view.findViewById(R.id.view_rent_range);
        view_rent_range.setTitle("租赁周期");
        view_rent_range.setActivity(activity);
        // The time picker is hidden here, so this view offers only the four cycle-length presets.
        // Its result is read through getCycleStart and getCycleEnd, not through dates.
        view_rent_range.setShowTimeView(false);
        view_rent_range.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_three_month_inner_cycle);
        view_rent_range.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_six_month_inner_cycle);
        view_rent_range.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_one_year_inner_cycle);
        view_rent_range.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_one_year_plus_cycle);

        List<RestFilterListener> restFilterListenerList = new ArrayList<RestFilterListener>();

        // Every filter view is listed here so each can be reset. A new filter view must be added
        // here too, or it keeps its selection after a reset.
        restFilterListenerList.add(filter_building_name);
        restFilterListenerList.add(view_clue_status);
        restFilterListenerList.add(view_clue_source);
        restFilterListenerList.add(view_rent_time);
        restFilterListenerList.add(view_rent_range);

        // 塞进去遍历
        view.setTag(restFilterListenerList);
        return view;
    }
}
