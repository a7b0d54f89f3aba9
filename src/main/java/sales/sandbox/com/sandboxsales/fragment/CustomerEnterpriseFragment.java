/*
 * Lists customer enterprises fetched by a GET request, with pull-to-refresh, a search dialog that
 * sets a name filter, and an empty view whose text depends on whether a search is active.
 * onSearchClick stores the trimmed query and shows it as a removable chip, then refresh(true)
 * leads to loadData, which sends the query as the name parameter. Every load clears and refills
 * one list that the adapter was given at creation, then notifies through the header wrapper.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.WebActivity;
import sales.sandbox.com.sandboxsales.adapter.CustomerEnterpriseAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.bean.CustomerEnterpriseBean;
import sales.sandbox.com.sandboxsales.bean.CustomerEnterpriseBean.CustomerEnterpriseBasicInfo;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.ToastUtil;
import sales.sandbox.com.sandboxsales.view.CustomEmptyView;
import sales.sandbox.com.sandboxsales.view.FilterSearchDialog;

public class CustomerEnterpriseFragment extends BaseFragment implements FilterSearchDialog.OnSearchClickBtnListener {

    @BindView(R.id.linear_container_search)
    protected LinearLayout linear_container_search;

    @BindView(R.id.empty_layout)
    protected CustomEmptyView empty_layout;

    @BindView(R.id.view_search)
    protected View view_search;
    @BindView(R.id.recycle)
    protected RecyclerView recycle;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Created over customerEnterpriseBasicInfoList, so it shows whatever that list holds after
     * each notify.
     */
    protected CustomerEnterpriseAdapter absRecyclerViewAdapter;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private FilterSearchDialog filterSearchDialog;
    /**
     * Null or empty means loadData sends no name filter.
     */
    private String searchContent = null;
    /**
     * Chooses the empty-view text and whether a pull-to-refresh keeps the current query.
     */
    private boolean isSearchStatus = false;
    /**
     * The same instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<CustomerEnterpriseBasicInfo> customerEnterpriseBasicInfoList = new ArrayList<CustomerEnterpriseBean.CustomerEnterpriseBasicInfo>();

    public static CustomerEnterpriseFragment newInstance() {
        return new CustomerEnterpriseFragment();
    }

    private void initSearchFilterDialog() {
        filterSearchDialog = new FilterSearchDialog();
        filterSearchDialog.setOnSearchClickBtnListener(this);
    }

    @Override
    protected void finishCreateView(Bundle bundle) {
        recycle.setHasFixedSize(false);
        recycle.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(linearLayoutManager);

        customerEnterpriseBasicInfoList.clear();
        absRecyclerViewAdapter = new CustomerEnterpriseAdapter(recycle, customerEnterpriseBasicInfoList);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(absRecyclerViewAdapter);
        recycle.setAdapter(mHeaderViewRecyclerAdapter);
        // A pull reloads the list, keeping a search that is shown.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(isSearchStatus);
            }
        });

        if (absRecyclerViewAdapter != null) {
            absRecyclerViewAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                    // The position indexes the shared list directly, the same list the adapter
                    // shows.
                    CustomerEnterpriseBasicInfo customerEnterpriseBasicInfo = customerEnterpriseBasicInfoList.get(position);
                    // The enterprise id is appended straight onto the detail URL looked up in
                    // DataController.urlMap, and the enterprise name goes along with it.
                    WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_customer_enterprise_detail.toString()) + customerEnterpriseBasicInfo.getId(), customerEnterpriseBasicInfo.getName(), true));
                }
            });
        }
        // The dialog and its listener are set up before the first load, so a search can start at
        // once.
        initSearchFilterDialog();
        loadData();
    }

    /**
     * Replaces the search chip with a gray placeholder view that has no click handler.
     */
    private void setSearchDefaultWord() {
        linear_container_search.removeAllViews();
        TextView textView = new TextView(activity);
        textView.setText("搜索");
        textView.setTextColor(GetResourceUtil.getColor(activity, R.color.theme_font_gray_color));
        linear_container_search.addView(textView);
    }

    /**
     * Without a search, the query is dropped so loadData fetches unfiltered. With one,
     * searchContent must already be set, which onSearchClick does first.
     */
    private void refresh(boolean isSearch) {
        if (!isSearch) {
            searchContent = null;
        }
        // Notifies before the request, so the list shows its current rows while the spinner runs.
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        // The spinner is turned off in both the success and the failure callback.
        swipe_refresh_layout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        // Only a non-empty query adds the name parameter, so null or empty fetches the full list.
        HashMap<String, String> map = new HashMap<>();
        if (!StringUtil.isNull(searchContent)) {
            map.put("name", searchContent);
        }
        RequestHelper.requestByMapParam(activity, ServerUrl.GET_CUSTOMER_ENTERPRISE.getRestDomainUrl(), Request.Method.GET, map, false, true, new HttpHandler<CustomerEnterpriseBean>() {

            @Override
            public void onSuccess(CustomerEnterpriseBean customerEnterpriseBean) {
                customerEnterpriseBasicInfoList.clear();
                customerEnterpriseBasicInfoList.addAll(customerEnterpriseBean.getItem());
                mHeaderViewRecyclerAdapter.notifyDataSetChanged();
                // An empty result shows the empty view; otherwise it is hidden.
                if (customerEnterpriseBasicInfoList.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onFailure(int rspCode, String respMessage) {
                super.onFailure(rspCode, respMessage);
                // On failure the list keeps its previous rows and the empty view is shown.
                showEmptyView();
                swipe_refresh_layout.setRefreshing(false);
            }
        }, new TypeToken<CustomerEnterpriseBean>() {
        }, null);
    }

    private void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
    }

    /**
     * With no search it shows the no-enterprises message; during a search it shows the no-results
     * message.
     */
    public void showEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        if (!isSearchStatus) {
            empty_layout.setEmptyImage(R.drawable.ic_kehu_qiye_empty);
            empty_layout.setEmptyText("暂时还没有企业客户哦!");
        } else {
            empty_layout.setEmptyImage(R.drawable.no_result);
            empty_layout.setEmptyText("没有找到您要的结果!");
        }

    }

    /**
     * A list refresh event reloads with the current searchContent, without showing the refresh
     * spinner.
     */
    @Override
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);
        if (event.getEventId() == BusEvent.REFRESH_LIST_VIEW) {
            loadData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_list;
    }

    /**
     * Opens the dialog only when the host is a BaseActivity, whose support fragment manager it
     * needs.
     */
    @OnClick(R.id.iv_search)
    void openSearch() {
        if (activity instanceof BaseActivity)
            filterSearchDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "filter_option");
    }

    @Override
    public void onSearchClick(String searchContent) {
        // An empty query only shows a toast and leaves the search state and list unchanged.
        if (StringUtil.isNull(searchContent)) {
            ToastUtil.showShort(activity, "搜索内容不能为空");
            return;
        }
        isSearchStatus = true;
        linear_container_search.removeAllViews();
        // The chip shows the trimmed text, and that is what gets sent.
        final String sc = searchContent.trim();
        TextView textView = new TextView(activity);
        Drawable drawable = activity.getDrawable(R.drawable.clear_search);
        textView.setCompoundDrawablePadding(DisplayUtil.dp2px(activity, 8f));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        textView.setBackgroundResource(R.drawable.bg_border_clear_search);
        // Tapping the chip ends the search, restores the placeholder and reloads the unfiltered
        // list.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearchStatus = false;
                linear_container_search.removeAllViews();
                setSearchDefaultWord();
                refresh(false);
            }
        });
        textView.setText(sc);
        textView.setTextColor(GetResourceUtil.getColor(activity, R.color.theme_font_color));
        linear_container_search.addView(textView);
        // searchContent must be set before refresh(true), because refresh keeps it and loadData
        // reads it.
        this.searchContent = sc;
        refresh(true);
    }
}
