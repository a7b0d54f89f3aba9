/*
 * Drives MainActivity under Robolectric after sign-in against AppDriver's server: the drawer's
 * profile, menu and back handling, the dashboard's counters, sections, tiles and pull to refresh,
 * and switching the sales company from the drawer or the home toolbar. Each test gets a new
 * AppDriver in setUp, and tearDown removes group conversation 9901 and stops whichever driver is
 * current. Helpers read rows the way the adapters draw them, by creating and binding a holder per
 * position, and wait through AppDriver.waitFor for asynchronous results such as a rebuilt menu or
 * a replaced dashboard adapter. Constant.currentSaleClient, Constant.buildingBeanList and
 * BaseActivity.GlobalSaleClientBeanList are static state the tests read.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.ChatServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;
import sales.sandbox.com.sandboxsales.activity.login.LoginActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.menus.enums.SandboxMenuItemKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity as the sign-in opens it: the drawer, the sales company switch, the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The menu's names, in the order of SandboxMenuItemKey. */
    private static final String[] NAMES = {"控制台", "空间管理", "客户消息", "房屋预约", "交易管理", "合同租赁", "客户关系", "设置"};
    /**
     * NAMES without its sixth entry, the lease item; the expected menu of a company whose
     * permissions leave that item out.
     */
    private static final String NO_LEASE = "[控制台, 空间管理, 客户消息, 房屋预约, 交易管理, 客户关系, 设置]";

    /**
     * Reassigned inside one test; tearDown stops the driver held at that point.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Group 9901 is only created by the dashboard test's unread check, but it is deleted after
        // every test.
        JMessageClient.deleteGroupConversation(9901);
        app.stop();
    }

    @Test
    public void theDrawerShowsTheProfileAndEveryMenuScreenAndBackLeavesInTwoPresses() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        // The drawer shows the signed-in user's name, the driver's demo phone and the chosen
        // company.
        assertEquals("李明", text(main, R.id.tv_name));
        assertEquals(AppDriver.DEMO_PHONE, text(main, R.id.tv_phone));
        assertEquals("星河办公", text(main, R.id.tv_sale_select));
        assertEquals(Arrays.toString(NAMES), rows(left(main), 0).toString());
        // NAMES[key.ordinal()] relies on NAMES following the enum's order. After each tap, each
        // fragment in fragmentMap must be visible exactly when its key is the one just tapped.
        for (SandboxMenuItemKey key : SandboxMenuItemKey.values()) {
            AppDriver.menu(main, NAMES[key.ordinal()]);
            for (Map.Entry<SandboxMenuItemKey, Fragment> shown : main.fragmentMap.entrySet()) {
                assertEquals(shown.getKey() + " after " + key, shown.getKey() == key, shown.getValue().isVisible());
            }
        }

        // The loop ends on the last key, so the setting screen is showing; its navigation button
        // opens the drawer.
        main.fragmentMap.get(SandboxMenuItemKey.setting).getView().findViewById(R.id.frame_navigation_draw).performClick();
        // slide() steps the drawer's animation, since without drawn frames isDrawerOpen would not
        // change.
        DrawerLayout drawer = slide(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes it.
        main.onBackPressed();
        slide(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer closed, the first back press only shows a toast and the activity keeps
        // running; the next press finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDashboardCountsTodaysBusinessItsTilesOpenTheirListsAndItRefreshes() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        View home = main.fragmentMap.get(SandboxMenuItemKey.dashboard).getView();
        RecyclerView dashboard = dashboardLoaded(main, null);
        // Counter order follows counters(): grab, wait-grab, unpaid orders, unpaid bills, this
        // month's unpushed bills, expiring contracts.
        assertEquals("[2, 1, 3, 2, 2, 2]", counters(dashboard));
        assertEquals("[今日线索=1, 今日空间订单=5, 今日活动订单=2, 今日会员卡订单=2]", sections(dashboard).toString());

        String[] titles = {"我的近期抢单", "等待抢单", "未支付订单", "未支付账单", "当月未推送的账单", "合同即将到期"};
        int[] tiles = {R.id.view_grab_order_count, R.id.view_wait_grab_order_count, R.id.view_no_pay_order_count,
                R.id.view_no_pay_bill_count, R.id.view_month_push_bill_count, R.id.view_agreement_expiration_count};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.getChildAt(0).findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes one intent off the queue per call, so each pass reads
            // the intent of the tile it just clicked.
            Intent started = shadowOf(main).getNextStartedActivity();
            // Only the first two tiles open web pages, with a "title" extra; the other four open
            // AgreementRentManagerActivity with "FRAGMENT_TITLE".
            boolean web = i < 2;
            assertEquals(web ? WebActivity.class.getName() : "sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity",
                    started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra(web ? "title" : "FRAGMENT_TITLE"));
            assertTrue(!web || started.getStringExtra("url").endsWith(i == 0 ? "/h5/my_apply" : "/h5/wait_apply"));
        }

        // Pull to refresh: a clue that came in since shows, and the spinner stops.
        JsonObject clue = app.server.array("lease_clues").get(0).getAsJsonObject().deepCopy();
        // A copy of the first clue with a new id is added to the server's data; after the refresh
        // the first two counters go from 2 and 1 to 3 and 2, and the clue section from 1 row to 2.
        clue.addProperty("id", 2099);
        app.server.array("lease_clues").add(clue);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh_layout);
        // The old adapter is kept so dashboardLoaded waits for the refreshed one instead of
        // returning at once.
        RecyclerView.Adapter before = dashboard.getAdapter();
        // The spinner is set as a pull would set it, then the fragment's own onRefresh is called.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) main.fragmentMap.get(SandboxMenuItemKey.dashboard)).onRefresh();
        dashboard = dashboardLoaded(main, before);
        assertEquals("[3, 2, 3, 2, 2, 2]", counters(dashboard));
        assertEquals("今日线索=2", sections(dashboard).get(0));
        assertFalse(swipe.isRefreshing());

        // With the counters failing, today's lists still come and the spinner stops.
        app.server.data.remove("leases");
        before = dashboard.getAdapter();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) main.fragmentMap.get(SandboxMenuItemKey.dashboard)).onRefresh();
        dashboard = dashboardLoaded(main, before);
        // Read from row 0: with the counters failing, the two counter rows are absent, so
        // sections(), which skips two rows, would drop two real sections.
        assertEquals("[今日线索=2, 今日空间订单=5, 今日活动订单=2, 今日会员卡订单=2]", rows(dashboard, 0).toString());
        assertFalse(swipe.isRefreshing());

        // More than nine unread messages show as "9+".
        ChatServer.addGroupConversation(new GroupInfo(9901, "张伟", "cust_501", "",
                Arrays.asList(new UserInfo("cust_501", "", "张伟", "", null))));
        // Ten messages in one group: more than nine, so the badge reads "9+".
        for (int i = 0; i < 10; i++) {
            ChatServer.receiveMessage(9901, "cust_501", new TextContent("在吗"));
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_notification_count).getVisibility());
        assertEquals("9+", text(home, R.id.tv_notification_count));
    }

    @Test
    public void aCompanyChosenFromTheDrawerOrTheHomeToolbarBecomesCurrentEverywhere() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        View home = main.fragmentMap.get(SandboxMenuItemKey.dashboard).getView();
        RecyclerView dashboard = dashboardLoaded(main, null);

        // The drawer's company selector opens a popup; pick() clicks the company's row in it.
        main.findViewById(R.id.view_select_left_sale).performClick();
        pick("海湾创客");
        dashboard = dashboardLoaded(main, dashboard.getAdapter());
        // The choice must reach the static current client, the drawer's label and the home toolbar
        // alike.
        assertEquals("海湾创客", Constant.currentSaleClient.getName());
        assertEquals("海湾创客", text(main, R.id.tv_sale_select));
        assertEquals("海湾创客", text(home, R.id.tv_value));
        // The menu is rebuilt later, from the new company's permissions, so it is waited for.
        waitForMenu(main, "[控制台, 客户消息, 房屋预约, 客户关系, 设置]");
        assertEquals("[0, 0, 0, 0, 0, 0]", counters(dashboard));
        // An empty section is a row that is neither a TextView nor a RecyclerView; rows() reads
        // its second child's text.
        assertTrue(sections(dashboard).toString().startsWith("[暂时没有相关内容!"));

        // The home toolbar's company label opens the same popup.
        home.findViewById(R.id.tv_value).performClick();
        pick("云端空间");
        dashboard = dashboardLoaded(main, dashboard.getAdapter());
        assertEquals("云端空间", Constant.currentSaleClient.getName());
        assertEquals("云端空间", text(main, R.id.tv_sale_select));
        assertEquals("云端空间", text(home, R.id.tv_value));
        waitForMenu(main, NO_LEASE);
        assertEquals("[今日空间订单=2, 今日活动订单=1, 今日会员卡订单=1]", sections(dashboard).toString());
        // The shared building list is refreshed with the new company's buildings.
        assertEquals("云端中心", Constant.buildingBeanList.get(0).getName());
    }

    /** The first switch is answered after MainActivity exists: its menu and dashboard follow the admin's permissions. */
    @Test
    public void theFirstSwitchReachesMainWithTheCompanysPermissions() throws Exception {
        MainActivity main = app.signedIn("云端空间");
        // The menu is waited for before the dashboard is read, as both follow the company's
        // permissions.
        waitForMenu(main, NO_LEASE);
        RecyclerView dashboard = dashboardLoaded(main, null);
        assertEquals("[0, 0, 1, 0, 0, 0]", counters(dashboard));
        assertEquals("[今日空间订单=2, 今日活动订单=1, 今日会员卡订单=1]", sections(dashboard).toString());
        // The first driver is stopped here because app is replaced below; tearDown only stops the
        // second.
        app.stop();

        // The super admin's only company is chosen without the list, and every item stays.
        app = new AppDriver();
        LoginActivity login = app.launch();
        AppDriver.signIn(login, "13900139000", AppDriver.DEMO_PASSWORD);
        ChooseSaleClientActivity choose = AppDriver.next(login, ChooseSaleClientActivity.class);
        // From the choose screen the next activity is MainActivity, reached without any row being
        // picked.
        main = AppDriver.mainReady(AppDriver.next(choose, MainActivity.class));
        assertEquals("云端空间", text(main, R.id.tv_sale_select));
        // The full menu, NAMES in order.
        waitForMenu(main, Arrays.toString(NAMES));
        dashboard = dashboardLoaded(main, null);
        assertEquals("[1, 1, 1, 2, 1, 1]", counters(dashboard));
        assertEquals("[今日线索=1, 今日空间订单=2, 今日活动订单=1, 今日会员卡订单=1]", sections(dashboard).toString());
    }

    // ===== helpers ==================================================================================

    /** Lets the drawer slide: nothing draws frames here, so its scroller is stepped. */
    private static DrawerLayout slide(MainActivity main) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        // 40 steps of 16 ms give the drawer 640 ms of main-looper time; each step calls
        // computeScroll so the drawer's scroller moves.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView left(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.left_recycle);
    }

    /**
     * The rows of a list from the given one on, as its adapter binds them: a menu row's name; on the
     * dashboard, each list section as "title=rows" and the empty section's text.
     */
    private static List<String> rows(RecyclerView list, int from) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = from; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // A menu row is read by its label.
            if (row.findViewById(R.id.tv_menu_lable) != null) {
                rows.add(text(row, R.id.tv_menu_lable));
            } else if (row instanceof TextView) {
                rows.add(((TextView) row).getText() + "=0");
            } else if (row instanceof RecyclerView) {
                rows.add(rows.remove(rows.size() - 1).replace("=0", "=" + ((RecyclerView) row).getAdapter().getItemCount()));
            } else {
                // Any other row is the empty section's view, read through its second child.
                rows.add(((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
            }
        }
        return rows;
    }

    /** The dashboard's sections after the counters' two rows. */
    private static List<String> sections(RecyclerView dashboard) {
        return rows(dashboard, 2);
    }

    private static void waitForMenu(final MainActivity main, final String names) throws Exception {
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares against the List toString form, "[a, b, …]", so the expected names must
                // be written that way.
                return names.equals(rows(left(main), 0).toString());
            }
        });
    }

    /** The dashboard once both of its answers are in, on another adapter than the given one. */
    private static RecyclerView dashboardLoaded(MainActivity main, final RecyclerView.Adapter before) throws Exception {
        // The RecyclerView is looked up once; only its adapter changes on a reload.
        final RecyclerView list = (RecyclerView) main.fragmentMap.get(SandboxMenuItemKey.dashboard).getView().findViewById(R.id.recycle);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new adapter, more than two items, and at least one laid-out child, since
                // counters() reads getChildAt(0).
                return list.getAdapter() != before && list.getAdapter().getItemCount() > 2 && list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static String counters(RecyclerView dashboard) {
        List<String> values = new ArrayList<>();
        for (int id : new int[]{R.id.tv_grab_order_count, R.id.tv_wait_grab_order_count, R.id.tv_no_pay_order_count,
                R.id.tv_no_pay_bill_count, R.id.tv_month_push_bill_count, R.id.tv_agreement_expiration_count}) {
            // The six counters all sit in the first laid-out row, child 0.
            values.add(text(dashboard.getChildAt(0), id));
        }
        return values.toString();
    }

    /** Clicks the company's row in the popup shown last. */
    private static void pick(String company) {
        // The latest popup's content is a ListView; the row is clicked by position with a null
        // view and the position as id.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The position comes from the static company list, so the popup's rows must be in that
        // list's order.
        for (int i = 0; i < BaseActivity.GlobalSaleClientBeanList.size(); i++) {
            if (company.equals(BaseActivity.GlobalSaleClientBeanList.get(i).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no company has this name.
        throw new AssertionError("no company " + company);
    }
}
