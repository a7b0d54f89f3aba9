/*
 * Robolectric tests that drive the trade screen through AppDriver, its test server and the
 * ListScreens helpers, then check the three order lists by what they show and by the request
 * parameters each list keeps in its map. orderTabs signs in, opens the drawer item and waits until
 * every child list has loaded. It returns the tabs in a fixed order: product orders at 0, event
 * orders at 1, membership card orders at 2. The tests check row order and the pages rows open,
 * paging and refresh, filters turned into parameters, and a search replacing the filter.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import java.time.LocalDate;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.fragment.DealManageFragment;
import sales.sandbox.com.sandboxsales.fragment.EventOrderListFragment;
import sales.sandbox.com.sandboxsales.view.FilterOptionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.filter;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.find;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.loaded;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.numbers;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.search;

@RunWith(RobolectricTestRunner.class)
public class TradeListsTest {

    /**
     * A fresh driver is made before each test and stopped after it, so no server data or screen
     * state carries over between tests.
     */
    private AppDriver app;
    /**
     * Kept so expected page addresses can be built from the server's own address.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        base = app.server.baseUrl();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The drawer's trade item: space product, event and membership card orders, for 星河办公. */
    private List<Fragment> orderTabs() throws Exception {
        // Signs in as the 星河办公 account; every list below shows that account's orders.
        MainActivity main = app.signedIn("星河办公");
        ListScreens.drawer(main, "交易管理");
        ListScreens.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the visible DealManageFragment counts, since a hidden one may still sit in the
            // fragment manager.
            if (f instanceof DealManageFragment && !f.isHidden()) {
                for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                    // Waits on each tab before returning so callers can read rows at once; the
                    // cast assumes every child is a BaseListFragment.
                    loaded((BaseListFragment<?>) tab);
                }
                // Tests index this list, so the child manager's order is what puts products,
                // events and membership cards at 0, 1 and 2.
                return f.getChildFragmentManager().getFragments();
            }
        }
        // Reached only when the drawer item showed no visible DealManageFragment.
        throw new AssertionError("no trade screen");
    }

    @Test
    public void theTradeItemListsTheCompanysOrdersAndARowOpensItsOrder() throws Exception {
        List<Fragment> tabs = orderTabs();
        BaseListFragment<?> products = (BaseListFragment<?>) tabs.get(0);
        // The expected order is the order the rows are shown in, not sorted by number; the first
        // page holds ten.
        assertEquals(Arrays.asList("SO17099014", "SO17099011", "SO17099004", "SO17099002", "SO17099010",
                "SO17099009", "SO17099006", "SO17099001", "SO17099005", "SO17099003"), numbers(products));
        assertEquals(Arrays.asList("EO17097002", "EO17097001", "EO17097003", "EO17097004"), numbers((BaseListFragment<?>) tabs.get(1)));
        assertEquals(Arrays.asList("MO17098001", "MO17098005", "MO17098002", "MO17098003"), numbers((BaseListFragment<?>) tabs.get(2)));

        // In this data the opened id is the number's last four digits, for example SO17099014
        // opens room_order?id=9014.
        assertEquals(base + "/h5/room_order?id=9014", ListScreens.openFirstRow(products));
        assertEquals(base + "/h5/event_order?id=7002", ListScreens.openFirstRow((BaseListFragment<?>) tabs.get(1)));
        assertEquals(base + "/h5/member_order?id=8001", ListScreens.openFirstRow((BaseListFragment<?>) tabs.get(2)));
    }

    @Test
    public void anOrderRowBoundAgainToAnOrderWithNoCustomerShowsNone() throws Exception {
        List<Fragment> tabs = orderTabs();
        // subList(1, 3) takes only the event and membership tabs.
        for (Fragment tab : tabs.subList(1, 3)) {
            BaseListFragment<?> orders = (BaseListFragment<?>) tab;
            RecyclerView.Adapter adapter = orders.recycle.getAdapter();
            // A holder made and bound by hand, outside layout, so the same holder can be bound a
            // second time below.
            RecyclerView.ViewHolder row = adapter.createViewHolder(orders.recycle, adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            ImageView avatar = (ImageView) row.itemView.findViewById(R.id.iv_user_head);
            // A known image is set first so the later assertNull shows the rebind cleared it
            // rather than leaving it.
            avatar.setImageResource(R.drawable.list_default);
            // A Gson round trip drops resultCustomer and rebuilds an object of the same class; the
            // raw List cast is needed because arrayList is wildcard-typed.
            JsonObject order = new Gson().toJsonTree(orders.arrayList.get(0)).getAsJsonObject();
            order.remove("resultCustomer");
            ((List) orders.arrayList).set(0, new Gson().fromJson(order, orders.arrayList.get(0).getClass()));
            // Binding the same holder again checks that a reused row keeps neither the earlier
            // name nor the earlier avatar.
            adapter.bindViewHolder(row, 0);
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_user_name)).getText().toString());
            assertNull(avatar.getDrawable());
        }
    }

    @Test
    public void scrollingToTheEndAsksTheNextTenAndRefreshStartsAgain() throws Exception {
        BaseListFragment<?> products = (BaseListFragment<?>) orderTabs().get(0);
        // Map values are strings, and the first page is asked with offset "0".
        assertEquals("0", products.map.get("offset"));
        // Scrolls 500 pixels at a time, letting loads run between steps, until the second page is
        // requested at offset "10".
        while (!"10".equals(products.map.get("offset"))) {
            products.recycle.scrollBy(0, 500);
            ListScreens.idle();
        }
        loaded(products);
        assertEquals("10", products.map.get("limit"));
        // Rows 10 and 11 come from the second page, which holds two orders, so the list now has
        // twelve.
        assertEquals(Arrays.asList("SO17099016", "SO17099015"), numbers(products).subList(10, 12));
        assertEquals(View.GONE, products.loadMoreView.getVisibility());

        // Refresh sets the offset back to 0 and replaces the rows with the first ten.
        products.refresh();
        loaded(products);
        assertEquals("0", products.map.get("offset"));
        assertEquals(10, products.arrayList.size());

        // A later page that fails leaves the rows loaded on screen and the page where it was.
        app.server.data.remove("product_orders");
        // No idle between steps here; the loop stops once the load-more footer is showing.
        while (products.loadMoreView.getVisibility() != View.VISIBLE) {
            products.recycle.scrollBy(0, 500);
        }
        loaded(products);
        assertEquals(10, products.arrayList.size());
        assertEquals(View.VISIBLE, products.recycle.getVisibility());
        assertEquals(View.GONE, products.empty_layout.getVisibility());
        assertEquals(1, products.pageNum);
    }

    @Test
    public void eachFilterNarrowsTheOrdersResetWidensAndNoMatchShowsTheEmptyView() throws Exception {
        List<Fragment> tabs = orderTabs();
        // The helper picks each label in the filter panel and applies it; two buildings are
        // picked.
        BaseListFragment<?> products = filter((BaseListFragment<?>) tabs.get(0), "星河大厦", "星河广场", "已付款", "线下付款");
        // Several buildings share the one key: the first id is the value and each further id is
        // appended as "&building[]=id".
        assertEquals("101&building[]=102", products.map.get("building[]"));
        assertEquals("paid", products.map.get("status[]"));
        assertEquals("sales_remit", products.map.get("channel[]"));
        assertEquals("rent_range", products.map.get("rent_filter"));
        assertEquals(Arrays.asList("SO17099015"), numbers(products));

        // 重置 alone drops the filter, and a pull then shows all the orders.
        products.getView().findViewById(R.id.fame_filter).performClick();
        ListScreens.idle();
        FilterOptionDialog panel = ListScreens.dialog(products, FilterOptionDialog.class);
        find(panel.getDialog().getWindow().getDecorView(), "重置").performClick();
        // The reset clears status[] from the map as soon as 重置 is tapped, before the panel is
        // closed.
        assertNull(products.map.get("status[]"));
        panel.dismiss();
        // The refresh reloads with the cleared map, so a full first page of ten comes back.
        products.refresh();
        assertEquals(10, loaded(products).arrayList.size());

        filter(products, "重置");
        assertNull(products.map.get("status[]"));
        assertEquals(10, products.arrayList.size());

        filter(products, "办公室", "销售方推单");
        assertEquals(Arrays.asList("SO17099014"), numbers(products));
        // Labels are applied in the given order: 重置 clears 办公室 and 销售方推单, then 其他 alone matches no
        // order.
        filter(products, "重置", "其他");
        assertEquals(0, products.arrayList.size());
        assertEquals(View.VISIBLE, products.empty_layout.getVisibility());
        assertNotNull(find(products.empty_layout, "没有找到您要的结果!"));

        assertEquals(Arrays.asList("EO17097003"), numbers(filter((BaseListFragment<?>) tabs.get(1), "进行中")));
        // 付款时间段 "今天" goes out as the creation dates of the membership cards.
        assertEquals(Arrays.asList("MO17098001", "MO17098005"), numbers(filter((BaseListFragment<?>) tabs.get(2), "今天")));
    }

    @Test
    public void aListBoundToCreationDatesKeepsThemUnderTheFilter() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        // LocalDate.toString gives the ISO form, for example 2024-01-31.
        String today = LocalDate.now().toString();
        // The bundle passes today for both date arguments, so the opened event list is limited by
        // those dates.
        AgreementRentManagerActivity.launch(main, AgreementRentManagerActivity.EVENTINDEX, "", true,
                EventOrderListFragment.setEventParamBundle(null, 0, today, today));
        BaseListFragment<?> events = ListScreens.listOpenedFrom(main);
        assertEquals(Arrays.asList("EO17097002", "EO17097001"), numbers(events));
        // A filter with no labels picked must keep the bundle's dates, so the same two events
        // remain.
        assertEquals(Arrays.asList("EO17097002", "EO17097001"), numbers(filter(events)));
    }

    @Test
    public void aSearchReplacesTheFilterAndTappingItsKeywordShowsAllAgain() throws Exception {
        BaseListFragment<?> products = filter((BaseListFragment<?>) orderTabs().get(0), "已付款");
        // The search clears status[] set by the earlier filter and stores only its keyword.
        search(products, "王芳");
        assertNull(products.map.get("status[]"));
        assertEquals("王芳", products.map.get("keyword_search"));
        assertEquals(Arrays.asList("SO17099002"), numbers(products));

        // Applying the filter panel with nothing picked drops keyword_search and brings back the
        // full first page.
        filter(products);
        assertFalse(products.map.containsKey("keyword_search"));
        assertEquals("the search reset the panel", 10, products.arrayList.size());

        search(products, "SO17099016");
        assertEquals(Arrays.asList("SO17099016"), numbers(products));
        // The first child of the search bar holds the keyword; tapping it clears the search,
        // leaving only limit and offset in the map.
        products.linear_container_search.getChildAt(0).performClick();
        loaded(products);
        assertTrue(products.map.keySet().containsAll(Arrays.asList("limit", "offset")));
        assertEquals(2, products.map.size());
        assertEquals(10, products.arrayList.size());
    }
}
