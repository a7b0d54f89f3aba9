/*
 * Abstract activity that shows a paged list in a RecyclerView and fills it from a GET request.
 * findViews sets up the layout manager, wraps the subclass adapter so a hidden load-more footer
 * can be added, and wires swipe-to-refresh, the endless-scroll listener and item clicks, then
 * requests the first page. refresh resets to page 1 and loadmore moves one page on; both end in
 * loadData. loadData turns pageNum and pageSize into limit/offset query params and appends each
 * returned page to arrayList. Subclasses supply the adapter, URL, Gson type token and click
 * handling.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.EndlessRecyclerOnScrollListener;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 描述： 通用Activity
 *
 * @param <K> 数据模型
 */
public abstract class BaseListActivity<K> extends BaseActivity {

    /**
     * Filled by the generated BaseListActivity_ViewBinding before findViews runs.
     */
    @BindView(R.id.recycle)
    protected RecyclerView recycle;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.frame_filter_view)
    protected FrameLayout frame_filter_view;


    protected AbsRecyclerViewAdapter absRecyclerViewAdapter;
    protected HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    protected EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    protected View loadMoreView;
    /**
     * One-based page index; loadData turns it into an offset, and only refresh and loadmore change
     * it.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    /**
     * Holds every page loaded so far, in order, so the item click position indexes straight into
     * it.
     */
    protected List<K> arrayList = new ArrayList<>();


    /**
     * 判断返回json是否存在json数组头部
     */
    protected boolean setHaveJsonArrayHead() {
        // Default for the JSON array-head flag that loadData passes to
        // RequestHelper.requestByMapParam; subclasses override it.
        return false;
    }


    /**
     * 结果集
     */
    public List<K> getArrayList() {
        return arrayList;
    }


    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void findViews() {
        // Not fixed size, because the item count grows as each page is appended.
        recycle.setHasFixedSize(false);
        recycle.setNestedScrollingEnabled(false);

        // The endless-scroll listener gets this same manager, so it reads the positions of the
        // list it watches.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(linearLayoutManager);

        absRecyclerViewAdapter = getAdapter();
        // Wrapping gives footer support; createLoadMoreView depends on this adapter, so it must
        // run after this line.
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
                loadmore();
            }
        };
        recycle.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // getAdapter may return null, in which case item clicks are not wired.
        if (absRecyclerViewAdapter != null) {
            absRecyclerViewAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                    // Adapter positions match arrayList indices.
                    clickItem(position, holder, getArrayList().get(position));
                }
            });
        }
        // First request, with pageNum still 1.
        loadData();
    }

    protected abstract void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, K k);

    protected abstract AbsRecyclerViewAdapter getAdapter();


    protected abstract TypeToken getTypeToken();


    protected abstract String setRequestUrl();


    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(pageSize));
        // Example: pageNum 3 with pageSize 10 gives offset 20, so the request asks for rows 20 to
        // 29.
        int offset = (pageNum - 1) * pageSize;
        map.put("offset", String.valueOf(offset));
        RequestHelper.requestByMapParam(this, setRequestUrl(), Request.Method.GET, map, false, setHaveJsonArrayHead(), new HttpHandler<K>() {
            @Override
            public void onSuccess(K k) {
            }

            @Override
            public void onSuccess(List<K> k) {
                super.onSuccess(k);
                // Appends rather than replaces, so refresh has to clear the list before it
                // reloads.
                arrayList.addAll(k);
                mHeaderViewRecyclerAdapter.notifyDataSetChanged();
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onFailure(int errCode, String response) {
                super.onFailure(errCode, response);
                // A failure stops the spinner and leaves the list and pageNum as they were.
                swipe_refresh_layout.setRefreshing(false);
            }
        }, getTypeToken(), null);
    }

    protected void refresh() {
        // Resets the scroll listener's own state so that scrolling can trigger loading again after
        // the reload.
        mEndlessRecyclerOnScrollListener.refresh();
        // Cleared before loadData, because onSuccess appends to this list.
        arrayList.clear();
        pageNum = 1;
        swipe_refresh_layout.setRefreshing(true);
        loadData();
    }

    protected void loadmore() {
        // Incremented before the request so the offset moves forward one page.
        pageNum++;
        loadData();
    }

    @Override
    protected String getToolBarTitle() {
        return GetResourceUtil.getString(this, R.string.agreement_lable_agreement);
    }

    private void createLoadMoreView() {
        // Inflated against recycle for layout params but not attached; the footer adapter owns it,
        // and it starts hidden.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, recycle, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


}
