/*
 * Drives the home screen: a sectioned list that first shows a statistics section and then one
 * section per dashboard group the server returns. It also has a toolbar label and popup for
 * switching the current sale client, and a badge of unread notifications. Every reload goes
 * through refreshData, which swaps in a new SectionedRecyclerViewAdapter and starts the statistics
 * request. That request's callbacks start the dashboard request, whose callbacks stop the swipe
 * spinner. Reloads come from pull-to-refresh, from the fragment becoming visible again and from a
 * REFRESH_HOME_VIEW bus event, and picking a client in the popup hands it to
 * BaseActivity.switchToSaleClient.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.adapter.sectioned.SectionedRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.DashBoardInfoBean;
import sales.sandbox.com.sandboxsales.bean.DashBoardStatisticalBean;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.NotificationController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.menus.enums.SandboxMenuItemKey;
import sales.sandbox.com.sandboxsales.section.EmptySection;
import sales.sandbox.com.sandboxsales.section.HomeClueSection;
import sales.sandbox.com.sandboxsales.section.HomeEventSection;
import sales.sandbox.com.sandboxsales.section.HomeMemberShipSection;
import sales.sandbox.com.sandboxsales.section.HomeSpaceOrderSection;
import sales.sandbox.com.sandboxsales.section.HomeStatisticSection;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.SpinerPopWindow;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.frame_navigation_draw)
    FrameLayout frame_navigation_draw;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * Replaced on every reload; the request callbacks read this field when they run, so they add
     * sections to whichever adapter is current then.
     */
    private SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter;
    @BindView(R.id.relative_messages)
    RelativeLayout relative_messages;
    @BindView(R.id.tv_notification_count)
    TextView tv_notification_count;
    @BindView(R.id.tv_value)
    TextView tv_value;
    /**
     * Client chooser built once in finishCreateView from BaseActivity.GlobalSaleClientBeanList.
     */
    private SpinerPopWindow mSpinerPopWindow;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Key returned by addSection for the empty-state section; hideEmpty uses it to remove that
     * section, and it is null until showEmpty has run once.
     */
    private String emptyTag = null;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Sets up the client popup, its dismiss handling and pull-to-refresh, and shows the current
     * client's name; Constant.currentSaleClient must already be set at this point, since its name
     * is read directly.
     */
    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        mSpinerPopWindow = new SpinerPopWindow(activity, BaseActivity.GlobalSaleClientBeanList, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        this.tv_value.setText(Constant.currentSaleClient.getName());
    }

    /**
     * Turns the label's arrow back down whenever the popup closes, including the dismiss in
     * itemClickListener.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.down_arrow);
        }
    };

    /**
     * setCompoundDrawables draws a drawable only within its own bounds, so the bounds are set to
     * its minimum size first; without them the arrow would not appear. The arrow sits to the right
     * of the label.
     */
    private void setTextImage(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_value.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The adapter is recreated before the request, so the sections of the previous load are
     * dropped.
     */
    private void refreshData() {
        initRecyclerView();
        refreshStatistical();
    }

    /**
     * Fragments switched with hide and show get no new view, so the data is reloaded each time
     * this one becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    @OnClick(R.id.frame_navigation_draw)
    void toggleDrawer() {
        ((MainActivity) getActivity()).toggleDrawer();
    }

    /**
     * Shows the 200 dp popup under the toolbar with an x offset of half the leftover width: on a
     * 1080 px screen where 200 dp is 600 px, offsetX is (1080 - 600) / 2 = 240. The arrow points
     * up while the popup is open.
     */
    @OnClick(R.id.tv_value)
    void showSpiner() {
        int screenW = DisplayUtil.getScreenWidth(activity);
        int chooseW = DisplayUtil.dp2px(activity, 200);
        int offsetX = (screenW - chooseW) / 2;
        mSpinerPopWindow.setWidth(chooseW);
        mSpinerPopWindow.showAsDropDown(mToolbar, offsetX, 0);
        setTextImage(R.drawable.up_arrow);
    }

    /**
     * The position indexes the popup's own list, so the label and the switch use the same client;
     * the switch is skipped when the host is not a BaseActivity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            tv_value.setText(mSpinerPopWindow.getList().get(position).getName());
            if (HomeFragment.this.activity instanceof BaseActivity) {
                ((BaseActivity) HomeFragment.this.activity).switchToSaleClient(mSpinerPopWindow.getList().get(position));
            }
        }
    };

    @Override
    protected void initToolBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 首页统计信息
     */
    private void refreshStatistical() {
        // Empties the adapter before any section is added, so repeated calls start from an empty
        // list.
        mSectionedRecyclerViewAdapter.removeAllSections();
        RequestHelper.requestByJsonParam(activity, ServerUrl.HOME_REQUEST_STATISTICAL.getRestDomainUrl(), Request.Method.GET, null, false, true, new HttpHandler<DashBoardStatisticalBean>() {
            @Override
            public void onSuccess(DashBoardStatisticalBean rsp) {
                mSectionedRecyclerViewAdapter.addSection(new HomeStatisticSection(HomeFragment.this.activity, rsp));
                mSectionedRecyclerViewAdapter.notifyDataSetChanged();
                // The dashboard is requested only after the statistics answer, so the statistics
                // section always comes first.
                refreshDashBoard();
            }

            @Override
            public void onFailure(int errCode, String response) {
                super.onFailure(errCode, response);
                // Without the statistics the dashboard still loads, and its answer stops the spinner.
                refreshDashBoard();
            }
        }, new TypeToken<DashBoardStatisticalBean>() {
        }, null);

    }

    /**
     * 刷新仪表盘
     */
    private void refreshDashBoard() {
        // Sections are appended after the statistics section in a fixed order (clues, space
        // orders, event orders, membership card orders), one for each group that is not null.
        RequestHelper.requestByJsonParam(activity, ServerUrl.HOME_REQUEST_LIST.getRestDomainUrl(), Request.Method.GET, null, false, true, new HttpHandler<DashBoardInfoBean>() {
            @Override
            public void onSuccess(DashBoardInfoBean rsp) {

                if (rsp.getLease_clue() != null) {
                    mSectionedRecyclerViewAdapter.addSection(new HomeClueSection(HomeFragment.this.activity, rsp.getLease_clue()));
                }
                if (rsp.getProduct_order() != null) {
                    mSectionedRecyclerViewAdapter.addSection(new HomeSpaceOrderSection(HomeFragment.this.activity, rsp.getProduct_order()));
                }
                if (rsp.getEvent_order() != null) {
                    mSectionedRecyclerViewAdapter.addSection(new HomeEventSection(HomeFragment.this.activity, rsp.getEvent_order()));
                }
                if (rsp.getMembership_card_order() != null) {
                    mSectionedRecyclerViewAdapter.addSection(new HomeMemberShipSection(HomeFragment.this.activity, rsp.getMembership_card_order()));
                }
                // The empty section appears only when all four groups came back null; otherwise
                // any empty section left from before is removed.
                if (rsp.getLease_clue() == null && rsp.getProduct_order() == null && rsp.getEvent_order() == null
                        && rsp.getMembership_card_order() == null) {
                    showEmpty();
                } else {
                    hideEmpty();
                }

                mSectionedRecyclerViewAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int errCode, String response) {
                // A failed dashboard request still shows the empty-state section beneath any
                // statistics section already added, and stops the spinner.
                super.onFailure(errCode, response);
                showEmpty();
                mSectionedRecyclerViewAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new TypeToken<DashBoardInfoBean>() {
        }, null);
    }

    /**
     * Keeps the key that addSection returns so hideEmpty can take this section out later.
     */
    private void showEmpty() {
        emptyTag = mSectionedRecyclerViewAdapter.addSection(new EmptySection(activity, "暂时没有相关内容!\n因为你还没有线索;空间订单;活动订单;\n会员卡订单的权限。", R.drawable.ic_empty_profile_order));
    }

    /**
     * Does nothing before showEmpty has stored a key.
     */
    private void hideEmpty() {
        if (!StringUtil.isNull(emptyTag)) {
            mSectionedRecyclerViewAdapter.removeSection(emptyTag);
        }
    }

    /**
     * Creates a fresh adapter and linear layout manager on each call and attaches both, so the
     * list restarts empty.
     */
    protected void initRecyclerView() {
        mSectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mSectionedRecyclerViewAdapter);

    }

    /**
     * Pull-to-refresh runs the same request chain as every other reload; the spinner stops when
     * the dashboard request answers.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        // 切换销售客户. The dashboard loads here, also the first time: the server then works for
        // the chosen client.
        if (event.getEventId() == BusEvent.REFRESH_HOME_VIEW) {
            this.tv_value.setText(Constant.currentSaleClient.getName());
            refreshData();
        // 未读消息数变化
        } else if (event.getEventId() == BusEvent.REFRESH_CHAT_NOTIFICATION) {
            // The badge is capped at two characters: 0 hides it, 3 shows 3, and 12 shows 9+.
            int unReadMsgCount = NotificationController.getAllNotificationCount();
            if (unReadMsgCount > 0) {
                tv_notification_count.setVisibility(View.VISIBLE);
                if (unReadMsgCount > 9) {
                    tv_notification_count.setText("9+");
                } else {
                    tv_notification_count.setText(String.valueOf(unReadMsgCount));
                }
            } else {
                tv_notification_count.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the message screen through MainActivity's menu switching; from any other host activity
     * the tap does nothing.
     */
    @OnClick(R.id.relative_messages)
    public void onClickToMessageFragment() {
        if (this.activity instanceof MainActivity) {
            ((MainActivity) this.activity).changeFragmentIndex(SandboxMenuItemKey.message);
        }
    }
}
