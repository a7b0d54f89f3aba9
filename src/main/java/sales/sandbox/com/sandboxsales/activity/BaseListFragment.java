/*
 * Abstract fragment that shows a paged list with swipe-to-refresh, endless scrolling, an empty
 * view, an option filter dialog and a keyword search dialog. finishCreateView wires the views and
 * dialogs, snapshots the params already in map into argumentParams, then calls refresh for page 1.
 * Each request goes through loadData, which writes limit/offset into the shared map beside any
 * filter or search keys and appends the result. Filter OK and search set isShowDefaultEmpty to
 * false so the empty view shows search content. Clearing the search or receiving a refresh event
 * clears the params and reloads.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.EndlessRecyclerOnScrollListener;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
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
import sales.sandbox.com.sandboxsales.view.FilterOptionDialog;
import sales.sandbox.com.sandboxsales.view.FilterSearchDialog;

/**
 * 描述：通用Fragment
 *
 */
public abstract class BaseListFragment<K> extends BaseFragment implements FilterOptionDialog.OnClickFilterBtn, FilterSearchDialog.OnSearchClickBtnListener{

    @BindView(R.id.recycle)
    protected RecyclerView recycle;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.linear_container_search)
    protected LinearLayout linear_container_search;
    @BindView(R.id.empty_layout)
    protected CustomEmptyView empty_layout;

    @Nullable
    @BindView(R.id.view_search)
    protected View view_search;


    protected AbsRecyclerViewAdapter absRecyclerViewAdapter;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    private FilterOptionDialog filterOptionDialog;
    private FilterSearchDialog filterSearchDialog;

    protected View loadMoreView;
    /**
     * One-based page index: the scroll listener increments it before loadmore, refresh sets it to
     * 1, and a failed later page decrements it.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;

    protected String emptyContent = null;
    protected int emptyImageRes = 0;
    //是否显示默认空内容
    protected boolean isShowDefaultEmpty = true;
    //为没有搜索结果 显示特别的空布局
    protected String emptySearchContent = "没有找到您要的结果!";
    /**
     * Image that initEmptyView uses in place of getEmptyimageRes when isShowDefaultEmpty is false.
     */
    protected int emptySearchImageRes = R.drawable.no_result;
    protected List<K> arrayList = new ArrayList<>();
    /**
     * Single shared query map: filter, search and paging keys all live here, and getParamMap
     * returns this same object.
     */
    protected HashMap<String, String> map = new HashMap<>();
    /**
     * The params that the arguments put into the map in findViews (a product, status or dates that
     * bound the list), as they were at the first view. The filter panel and the events put them back.
     */
    protected HashMap<String, String> argumentParams;


    /**
     * 结果集
     */
    protected List<K> getArrayList() {
        return arrayList;
    }


    @Override
    protected void finishCreateView(Bundle savedInstanceState) {

        // Not fixed size, because pages are appended and the list is cleared on refresh.
        recycle.setHasFixedSize(false);
        recycle.setNestedScrollingEnabled(false);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(linearLayoutManager);

        absRecyclerViewAdapter = getAdapter();
        // Wrapping allows the load-more footer; createLoadMoreView needs this adapter, so it comes
        // after.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(absRecyclerViewAdapter);
        recycle.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page number is advanced here, so loadmore is just a loadData call; the
                // footer stays visible until the response hides it.
                pageNum++;
                loadmore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        recycle.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        if (absRecyclerViewAdapter != null) {
            absRecyclerViewAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                    // Adapter positions match arrayList indices.
                    clickItem(position, holder, getArrayList().get(position));
                }
            });
        }
        initOptionFilterDialog();
        initSearchFilterDialog();
        isShowDefaultEmpty = true;
        // The copy is taken only while argumentParams is null, so a recreated view keeps the first
        // snapshot rather than the current filtered map.
        if (argumentParams == null) {
            argumentParams = new HashMap<>(map);
        }
        // refresh performs the first load.
        refresh();
    }


    private void initSearchFilterDialog() {
        filterSearchDialog = new FilterSearchDialog();
        filterSearchDialog.setOnSearchClickBtnListener(this);
    }

    /**
     * 初始化选项筛选器
     */
    protected void initOptionFilterDialog() {

        // Built only when null, so the dialog keeps its selections between openings; after an
        // event nulls it, the next caller rebuilds it from a fresh getFilterCondition.
        if (filterOptionDialog == null) {
            filterOptionDialog = new FilterOptionDialog();
            filterOptionDialog.setFilterViewGroup(getFilterCondition());
            filterOptionDialog.setOnClickFilterBtn(this);
        }

    }


    /**
     * Stops the spinner and swaps the list out for the empty layout.
     */
    public void initEmptyView() {
        swipe_refresh_layout.setRefreshing(false);
        empty_layout.setVisibility(View.VISIBLE);
        recycle.setVisibility(View.GONE);
        //是否显示默认空内容
        int resId;
        String text;
        // The default content comes from the subclass; after a filter or search, the
        // search-specific text and image are used.
        if (isShowDefaultEmpty) {
            resId = getEmptyimageRes();
            text = getEmptyText();
        } else {
            resId = emptySearchImageRes;
            text = emptySearchContent;
        }

        // An id of 0 or less keeps the layout's current image, and text that StringUtil.isNull
        // rejects keeps the current text.
        if (resId > 0) {
            empty_layout.setEmptyImage(resId);
        }
        if (!StringUtil.isNull(text)) {
            empty_layout.setEmptyText(text);
        }

    }

    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        recycle.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        // isIncludeToolBar comes from BaseFragment and selects between the two list layouts.
        return isIncludeToolBar ? R.layout.fragment_include_toolbar_list : R.layout.fragment_list;
    }


    protected void refresh() {
        mEndlessRecyclerOnScrollListener.refresh();
        pageNum = 1;
        arrayList.clear();
        // Notified right after clearing, so the old rows vanish while the new request is pending.
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        swipe_refresh_layout.setRefreshing(true);
        loadData();
    }

    protected void loadmore() {
        loadData();
    }


    protected HashMap getParamMap() {

        return map;
    }

    /**
     * 请求数据
     */
    public void loadData() {
        // limit and offset go into the same map as the filter keys and are rewritten on every
        // call, so they survive any earlier clear. Example: pageNum 2 with pageSize 10 gives
        // offset 10.
        getParamMap().put("limit", String.valueOf(pageSize));
        int offset = (pageNum - 1) * pageSize;
        getParamMap().put("offset", String.valueOf(offset));
        // The map field is passed directly, together with a false array-head flag.
        RequestHelper.requestByMapParam(activity, setRequestUrl(), Request.Method.GET, map, false, false, new HttpHandler<K>() {
            @Override
            public void onSuccess(K k) {
            }

            @Override
            public void onSuccess(List<K> k) {
                super.onSuccess(k);
                arrayList.addAll(k);
                mHeaderViewRecyclerAdapter.notifyDataSetChanged();
                // The check covers the whole list, so an empty later page keeps the loaded rows
                // visible.
                if (arrayList.size() <= 0) {
                    initEmptyView();
                } else {
                    hideEmptyView();
                }
                // Checked because the binding nulls this field when it unbinds.
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setRefreshing(false);
                }
                loadMoreView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errCode, String response) {
                super.onFailure(errCode, response);
                // A failed later page keeps the rows loaded and its page number; the empty view
                // shows only when no row is loaded.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (arrayList.size() <= 0) {
                    initEmptyView();
                }
                swipe_refresh_layout.setRefreshing(false);
                loadMoreView.setVisibility(View.GONE);
            }
        }, getTypeToken(), null);
    }

    protected abstract void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, K k);

    protected abstract AbsRecyclerViewAdapter getAdapter();

    protected abstract TypeToken getTypeToken();

    protected abstract String setRequestUrl();

    /**
     * The view placed inside the option filter dialog when it is built.
     */
    protected abstract View getFilterCondition();


    /**
     * Called by onOkClick after the search bar has been reset to the placeholder.
     */
    protected abstract void okFilter();

    /**
     * Called by onRestClick after the shared params have been cleared.
     */
    protected abstract void restFilter();


    /**
     * Image and text for the default empty view, used while isShowDefaultEmpty is true.
     */
    protected abstract int getEmptyimageRes();

    protected abstract String getEmptyText();

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.layout_load_more, recycle, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @OnClick(R.id.fame_filter)
    void openFilterDialog() {
        // Both dialogs need the host's support fragment manager, so they open only when the host
        // is a BaseActivity.
        if (activity instanceof BaseActivity) {
            // 筛选器可能在事件中被清空，需重新创建
            initOptionFilterDialog();
            filterOptionDialog.showDialog(((BaseActivity) activity).getSupportFragmentManager(), "filter_option");
        }
    }

    @OnClick(R.id.view_search_input)
    void showOnClickSearchDialog() {
        if (activity instanceof BaseActivity) {
            filterSearchDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "filter_option");
        }
    }


    @Override
    public boolean onBackPressed() {
        // Back closes a visible filter dialog and consumes the press; otherwise it returns false
        // and the host handles it.
        if (filterOptionDialog != null && filterOptionDialog.isVisible()) {
            filterOptionDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onOkClick() {
        // Switches the empty view to the search variant and puts the gray placeholder text in the
        // search bar before the subclass applies the filter.
        isShowDefaultEmpty = false;
        linear_container_search.removeAllViews();
        setSearchDefaultWord();
        okFilter();
    }

    @Override
    public void onRestClick() {
        // Reset acts only when the search bar holds the placeholder or a keyword, that is after a
        // filter or a search.
        if (linear_container_search.getChildCount() > 0) {
            linear_container_search.removeAllViews();
            getParamMap().clear();
            restFilter();
        }
    }


    private void setSearchDefaultWord() {
        linear_container_search.removeAllViews();
        TextView textView = new TextView(activity);
        textView.setText("搜索");
        textView.setTextColor(GetResourceUtil.getColor(activity, R.color.theme_font_gray_color));
        linear_container_search.addView(textView);
    }

    @Override
    public void onSearchClick(String searchContent) {
        // A blank keyword shows a toast and sends no request.
        if (StringUtil.isNull(searchContent)) {
            ToastUtil.showShort(activity, "搜索内容不能为空");

        } else {
            isShowDefaultEmpty = false;
            // Ensures the dialog exists, then clears the params and resets its selections, so a
            // search never combines with option filters.
            initOptionFilterDialog();
            getParamMap().clear();
            filterOptionDialog.realReset();
            linear_container_search.removeAllViews();
            // The trimmed keyword is both sent and shown.
            String sc = searchContent.trim();
            // This call already triggers refresh, so the request starts before the chip below is
            // built.
            spellFilterSearchParam(sc);
            TextView textView = new TextView(activity);
            Drawable drawable = activity.getDrawable(R.drawable.clear_search);
            textView.setCompoundDrawablePadding(DisplayUtil.dp2px(activity, 8f));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            textView.setBackgroundResource(R.drawable.bg_border_clear_search);
            // Tapping the keyword chip restores the placeholder and the default empty content,
            // drops all params and reloads.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowDefaultEmpty = true;
                    linear_container_search.removeAllViews();
                    setSearchDefaultWord();
                    getParamMap().clear();
                    refresh();
                }
            });
            textView.setText(sc);
            linear_container_search.addView(textView);
        }
    }

    /**
     * 拼装筛选搜索参数
     */
    protected void spellFilterSearchParam(String value) {
        // Replaces all params with the keyword pair and reloads from page 1; subclasses may
        // override it to send other keys.
        getParamMap().clear();
        getParamMap().put("keyword_search", value);
        getParamMap().put("keyword", "all");
        refresh();
    }

    /**
     * 拼装选项筛选参数
     */
    protected void spellFilterOptionParam() {

    }

    /**
     * 接收eventbus传递过来的消息。
     *
     * @param event 事件包装类
     */
    @Override
    public void onEventMainThread(BusEvent event) {
        switch (event.getEventId()) {
            // Both event ids drop the dialog and all params but the arguments', then reload from
            // page 1.
            case BusEvent.REFRESH_HOME_VIEW:
            case BusEvent.REFRESH_LIST_VIEW:
                //清除筛选条件所有数据
                filterOptionDialog = null;
                getParamMap().clear();
                // Puts back the params captured from the arguments in finishCreateView.
                getParamMap().putAll(argumentParams);
                refresh();
                break;
        }
    }
}
