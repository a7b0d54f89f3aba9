/*
 * Lets a signed-in user pick the sale client to work as, then moves on to the main screen. Setup
 * asks the server for a key-to-URL parameter list and hands it to DataController, while findViews
 * builds the list UI. The sale-client list is fetched only on the first REFRESH_USER_INFO_VIEW bus
 * event. The response chooses between an empty-state panel and the list, and a single client is
 * selected automatically. Choosing a client, by tap or automatically, stores it in
 * Constant.currentSaleClient, switches to it and opens the main screen.
 */
package sales.sandbox.com.sandboxsales.activity.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.adapter.SaleClientListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.bean.ParameterUrlByKeyBean;
import sales.sandbox.com.sandboxsales.bean.SaleClientBean;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.view.CustomEmptyView;

public class ChooseSaleClientActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_choose_sale_client)
    TextView tv_choose_sale_client;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Backing list handed to the adapter in findViews; the sale-list response refills this same
     * object in place and then notifies the wrapping adapter, so it must never be reassigned.
     */
    private List<SaleClientBean> saleClientBeanList = new ArrayList<>();
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    @BindView(R.id.view_able_choose)
    View view_able_choose;
    @BindView(R.id.view_unable_choose)
    View view_unable_choose;
    @BindView(R.id.ce_empty_choose_sale)
    CustomEmptyView ce_empty_choose_sale;

    @Override
    protected void setupData() {
        initMenu();
        initUrl();
    }

    /**
     * Swaps the list panel for the unavailable panel and sets the empty-state image and a message
     * saying the user has no sale parties to manage and where to apply.
     */
    private void showEmpty() {
        view_unable_choose.setVisibility(View.VISIBLE);
        view_able_choose.setVisibility(View.GONE);
        ce_empty_choose_sale.setEmptyImage(R.drawable.ic_empty_choose_sale);
        ce_empty_choose_sale.setEmptyText("你暂时没有可管理的销售方,前往示例平台网站\nhttps://portal.example/blank-1\n申请成为销售方");
    }

    private void hideEmpty() {
        view_able_choose.setVisibility(View.VISIBLE);
        ce_empty_choose_sale.setVisibility(View.GONE);
    }

    /**
     * GET with no parameters; only the list form of onSuccess acts, passing the whole list to
     * DataController.setUrlMap.
     */
    private void initUrl() {
        RequestHelper.requestByMapParam(this, ServerUrl.GET_PARAMETER_URL_BY_KEY_LIST
                        .getRestDomainUrl(),
                Request.Method.GET,
                null,
                false,
                false,
                new HttpHandler<ParameterUrlByKeyBean>() {
                    @Override
                    public void onSuccess(ParameterUrlByKeyBean rsp) {
                    }

                    @Override
                    public void onSuccess(List<ParameterUrlByKeyBean> rsp) {
                        super.onSuccess(rsp);
                        DataController.setUrlMap(rsp);
                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        super.onFailure(errCode, response);
                    }
                },
                new TypeToken<ParameterUrlByKeyBean>() {
                },
                null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_sale_client;
    }

    @Override
    protected void findViews() {
        // Disables nested scroll dispatch from the RecyclerView to its parents.
        recycle.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(linearLayoutManager);
        SaleClientListAdapter saleClientListAdapter = new SaleClientListAdapter(recycle, saleClientBeanList);
        // The list adapter is wrapped, so data-change notifications must go to
        // mHeaderViewRecyclerAdapter, as the sale-list response does.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(saleClientListAdapter);
        recycle.setAdapter(mHeaderViewRecyclerAdapter);

        initUserInfo();
        getJmessageAccount();
        saleClientListAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                // position indexes saleClientBeanList, the list given to the adapter, so the two
                // must stay in step.
                selectSaleClient(saleClientBeanList.get(position));
            }
        });
        permissionRequestStorage();
    }

    /**
     * Records the choice in the static Constant.currentSaleClient first, then calls
     * switchToSaleClient and toMainIntent in that order; both the tap handler and the
     * single-client shortcut come through here.
     */
    private void selectSaleClient(SaleClientBean scb) {
        Constant.currentSaleClient = scb;

        switchToSaleClient(scb);

        toMainIntent();
    }

    @Override
    protected void initToolBar() {

    }

    @OnClick(R.id.tv_logout)
    void toLogout() {
        logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 30 reloads user info; any other result is ignored.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            initUserInfo();
        }
    }

    private void initSaleList() {
        RequestHelper.requestByMapParam(this, ServerUrl.GET_SALE_CLIENT_LIST
                        .getRestDomainUrl(),
                Request.Method.GET,
                null,
                false,
                false,
                new HttpHandler<SaleClientBean>() {
                    @Override
                    public void onSuccess(SaleClientBean rsp) {
                    }

                    @Override
                    public void onSuccess(List<SaleClientBean> rsp) {
                        super.onSuccess(rsp);
                        // Null and empty responses both show the empty state; any non-empty list
                        // hides it.
                        if (rsp != null && rsp.size() > 0) {
                            hideEmpty();

                        } else {
                            showEmpty();
                        }
                        // GlobalSaleClientBeanList is cleared and refilled on every response, so
                        // with a null response it ends empty.
                        GlobalSaleClientBeanList.clear();
                        if (rsp != null) {
                            GlobalSaleClientBeanList.addAll(rsp);
                        }
                        // Exactly one client skips the list: for example a one-item response
                        // selects item 0 and leaves for the main screen, while zero or two items
                        // refill saleClientBeanList and redraw.
                        if (GlobalSaleClientBeanList.size() == 1) {
                            selectSaleClient(GlobalSaleClientBeanList.get(0));

                        } else {
                            saleClientBeanList.clear();
                            if (rsp != null) {
                                saleClientBeanList.addAll(rsp);
                            }
                            mHeaderViewRecyclerAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        super.onFailure(errCode, response);
                        hideEmpty();
                    }
                },
                new TypeToken<SaleClientBean>() {
                },
                null);
    }

    /**
     * Starts false and is set true by the first REFRESH_USER_INFO_VIEW event, so the sale list
     * loads once per activity instance; later refresh events do not reload it.
     */
    private boolean isFirstExecute = false;

    @Override
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);
        if (event.getEventId() == BusEvent.REFRESH_USER_INFO_VIEW && !isFirstExecute) {
            isFirstExecute = true;
            initSaleList();
        }
    }
}
