/*
 * Shows a paged, searchable list of customer profiles fetched from the server, and opens a web
 * detail page when a row is tapped. finishCreateView wraps the RecyclerView adapter so it can
 * carry a footer, sets endless scrolling to raise pageNum and fetch more rows, and then loads page
 * 1. loadData turns pageNum, pageSize and searchContent into limit, offset and search query
 * parameters, then appends the results to customerBasicInfoList, the list it shares with the
 * adapter. refresh clears that list and restarts at page 1. A search submitted through
 * FilterSearchDialog replaces the search bar with a clearable chip and refreshes with the term
 * kept.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import sales.sandbox.com.sandboxsales.adapter.CustomerProfileAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.EndlessRecyclerOnScrollListener;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.bean.CustomerProfileBean;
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

public class CustomerProfileFragment extends BaseFragment implements FilterSearchDialog.OnSearchClickBtnListener {
    @BindView(R.id.recycle)
    protected RecyclerView recycle;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.empty_layout)
    protected CustomEmptyView empty_layout;
    @BindView(R.id.view_search)
    protected View view_search;
    @BindView(R.id.linear_container_search)
    protected LinearLayout linear_container_search;
    /**
     * Inner adapter built over customerBasicInfoList. loadData's success path checks whether the
     * list is empty through this adapter.
     */
    protected CustomerProfileAdapter absRecyclerViewAdapter;
    /**
     * Wraps the inner adapter so loadMoreView can sit after the rows as a footer. Change
     * notifications go to this wrapper.
     */
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Footer row made visible when a next page is requested and hidden again when the response or
     * a failure arrives.
     */
    protected View loadMoreView;
    /**
     * 1-based page; loadData turns it into offset (pageNum - 1) * pageSize, e.g. page 3 with size
     * 10 asks for offset 20, limit 10.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    /**
     * null means no filter; loadData sends "search" only when this is non-empty.
     */
    private String searchContent = null;
    private FilterSearchDialog filterSearchDialog;
    /**
     * Picks which image and text showEmptyView uses. It becomes true once a search is submitted
     * and false again when the search chip is tapped.
     */
    private boolean isSearchStatus = false;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the RecyclerView shows once it is notified.
     */
    private List<CustomerProfileBean.CustomerBasicInfo> customerBasicInfoList = new ArrayList<>();

    public static CustomerProfileFragment newInstance() {
        return new CustomerProfileFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_list;
    }

    private void createLoadMoreView() {
        // Inflated with recycle only as the source of layout params and not attached; the footer
        // adapter places it. It needs mHeaderViewRecyclerAdapter to exist already.
        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.layout_load_more, recycle, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    //初始化搜索框
    private void initSearchFilterDialog() {
        filterSearchDialog = new FilterSearchDialog();
        filterSearchDialog.setOnSearchClickBtnListener(this);
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventId()) {
            // Reloads from the first page, keeping the search filter.
            case BusEvent.REFRESH_LIST_VIEW:
                refresh(true);
                break;
        }
    }


    @Override
    protected void finishCreateView(Bundle savedInstanceState) {

        recycle.setHasFixedSize(false);
        recycle.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(linearLayoutManager);
        // Emptied before the adapter is built, so a recreated view does not start with rows kept
        // from an earlier view.
        customerBasicInfoList.clear();
        absRecyclerViewAdapter = new CustomerProfileAdapter(recycle, customerBasicInfoList);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(absRecyclerViewAdapter);
        recycle.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Advanced before the request so loadData asks for the next offset.
                pageNum++;
                loadmore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        recycle.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // A pull gesture does not trigger the refresh listener above while the layout is disabled.
        // Its spinner is driven only by the setRefreshing calls in refresh and loadData.
        swipe_refresh_layout.setEnabled(false);

        if (absRecyclerViewAdapter != null) {
            absRecyclerViewAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                    CustomerProfileBean.CustomerBasicInfo customerBasicInfo = customerBasicInfoList.get(position);
                    // The detail URL is the configured html_customer_profile_detail entry with
                    // "&id=" and the customer id appended. For example, id 42 adds "&id=42".
                    WebActivity.launch(activity, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_customer_profile_detail.toString()) + "&id=" + customerBasicInfo.getCustomer_id(), customerBasicInfo.getName(), true));
                }
            });
        }

        initSearchFilterDialog();
        // Starting at 1 makes the first request ask for offset 0.
        pageNum = 1;
        loadData();
    }

    private void refresh(boolean isSearch) {
        // A cleared chip or the pull listener passes false and drops the filter. A submitted
        // search or a REFRESH_LIST_VIEW event passes true and keeps it.
        if (!isSearch) {
            searchContent = null;
        }
        // Resets the scroll listener together with pageNum, so later load-more triggers work from
        // the new first page.
        mEndlessRecyclerOnScrollListener.refresh();
        customerBasicInfoList.clear();
        pageNum = 1;
        // Notifying before the request removes stale rows at once, rather than when the response
        // arrives.
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        swipe_refresh_layout.setRefreshing(true);
        loadData();
    }

    protected void loadmore() {
        loadData();
    }

    //关闭搜索键盘
    @Override
    public void closeSearchKeyBoard() {
        if (filterSearchDialog != null) {
            filterSearchDialog.dismiss();
        }
    }

    @OnClick(R.id.view_search)
    void openSearch() {
        if (activity instanceof BaseActivity) {
            filterSearchDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "filter_option");
        }
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(pageSize));
        map.put("offset", String.valueOf(((pageNum - 1) * pageSize)));
        if (!StringUtil.isNull(searchContent)) {
            map.put("search", searchContent);
        }
        // The TypeToken tells RequestHelper to parse the response body into CustomerProfileBean.
        // The two flags and the trailing null are passed through as given.
        RequestHelper.requestByMapParam(activity, ServerUrl.GET_CUSTOMER_PROFILE.getRestDomainUrl(), Request.Method.GET, map, false, true, new HttpHandler<CustomerProfileBean>() {
            @Override
            public void onSuccess(CustomerProfileBean rsp) {
                // Appends instead of replacing: refresh has already emptied the list for page 1,
                // so each later page stacks under the earlier ones.
                customerBasicInfoList.addAll(rsp.getItems());
                mHeaderViewRecyclerAdapter.notifyDataSetChanged();

                // An empty list after a successful response means there are no rows at all.
                // showEmptyView then picks the no-data or no-result message.
                if (absRecyclerViewAdapter.getCustomerBasicInfoList().size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                swipe_refresh_layout.setRefreshing(false);
                loadMoreView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errCode, String response) {
                super.onFailure(errCode, response);
                // A failed later page keeps the rows loaded and its page number.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Only the empty state is shown; rows already on screen stay visible after a
                // failure.
                if (customerBasicInfoList.size() <= 0) {
                    showEmptyView();
                }
                swipe_refresh_layout.setRefreshing(false);
                loadMoreView.setVisibility(View.GONE);
            }
        }, new TypeToken<CustomerProfileBean>() {
        }, null);
    }

    private void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        // False shows the no-personal-customers image and text, and true shows the
        // no-matching-results ones.
        if (!isSearchStatus) {
            empty_layout.setEmptyImage(R.drawable.ic_kehu_qiye_empty);
            empty_layout.setEmptyText("暂时还没有个人客户哦!");
        } else {
            empty_layout.setEmptyImage(R.drawable.no_result);
            empty_layout.setEmptyText("没有找到您要的结果!");
        }
    }

    private void setSearchDefaultWord() {
        // Restores the plain "search" placeholder label shown when no search is active.
        linear_container_search.removeAllViews();
        TextView textView = new TextView(activity);
        textView.setText("搜索");
        textView.setTextColor(GetResourceUtil.getColor(activity, R.color.theme_font_gray_color));
        linear_container_search.addView(textView);
    }

    @Override
    public void onSearchClick(String searchContent) {
        // Input that StringUtil.isNull rejects triggers a toast and leaves the list, the filter
        // and the search bar as they were.
        if (StringUtil.isNull(searchContent)) {
            ToastUtil.showShort(activity, "搜索内容不能为空");
            return;
        } else {
            isSearchStatus = true;
            linear_container_search.removeAllViews();
            // Trimmed once and then used both as the chip text and as the search parameter that
            // loadData sends.
            String sc = searchContent.trim();
            TextView textView = new TextView(activity);
            // The chip shows the query with a clear icon at its end, and tapping anywhere on it
            // clears the search.
            Drawable drawable = activity.getDrawable(R.drawable.clear_search);
            textView.setCompoundDrawablePadding(DisplayUtil.dp2px(activity, 8));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            textView.setBackgroundResource(R.drawable.bg_border_clear_search);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing resets the empty-view mode, puts back the placeholder and reloads
                    // page 1 without a filter.
                    isSearchStatus = false;
                    linear_container_search.removeAllViews();
                    setSearchDefaultWord();
                    refresh(false);
                }
            });
            textView.setText(sc);
            textView.setTextColor(GetResourceUtil.getColor(activity, R.color.theme_font_color));
            linear_container_search.addView(textView);
            // Set before refresh(true), which keeps searchContent so loadData sends it.
            this.searchContent = sc;
            refresh(true);
        }
    }
}
