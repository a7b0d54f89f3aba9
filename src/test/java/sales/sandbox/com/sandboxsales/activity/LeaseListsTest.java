/*
 * Drives the lease section of the signed-in app under Robolectric against AppDriver's server.
 * setUp opens the lease item from the drawer, keeps the AgreementRentFragment's view as the
 * dashboard, and waits until its new-clue counter reads "1", so every test starts from loaded
 * counts. Each test taps a dashboard item or tile, receives the list that
 * AgreementRentManagerActivity opens, and reads it through the ListScreens helpers: row numbers as
 * the adapter binds them, the detail URL a row opens, and the filter panel. tearDown stops the
 * driver after each test.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.fragment.AgreementRentFragment;
import sales.sandbox.com.sandboxsales.fragment.ProductListFragment;
import sales.sandbox.com.sandboxsales.section.HomeStatisticSection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.filter;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.listOpenedFrom;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.numbers;
import static sales.sandbox.com.sandboxsales.activity.ListScreens.openFirstRow;

@RunWith(RobolectricTestRunner.class)
public class LeaseListsTest {

    private AppDriver app;
    /**
     * Root URL of the driver's server; expected detail addresses are built on it rather than
     * written out in full.
     */
    private String base;
    private MainActivity main;
    /**
     * Root view of the AgreementRentFragment found in setUp; text() and open() both search it by
     * id.
     */
    private View dashboard;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        base = app.server.baseUrl();
        // Signs in with the named sales company chosen; the lease item is then opened from the
        // drawer by its label.
        main = app.signedIn("星河办公");
        ListScreens.drawer(main, "合同租赁");
        // Lets the drawer's fragment switch run through AppDriver.waitFor, so the loop below finds
        // the lease fragment among the attached ones.
        ListScreens.idle();
        // If several AgreementRentFragments were attached, the last one found would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgreementRentFragment) {
                dashboard = f.getView();
            }
        }
        // The counters arrive asynchronously; waiting on this one count keeps the tests from
        // reading them, or tapping tiles, before the answer is bound.
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".contentEquals(text(R.id.tv_wait_new_clue));
            }
        });
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Casts to TextView, so it only works for ids of text views inside the dashboard.
     */
    private CharSequence text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText();
    }

    /**
     * Clicks a dashboard view and returns the list of the AgreementRentManagerActivity it started,
     * once listOpenedFrom's loaded() wait has seen the first request come back.
     */
    private BaseListFragment<?> open(int id) throws Exception {
        dashboard.findViewById(id).performClick();
        return listOpenedFrom(main);
    }

    @Test
    public void theLeaseItemCountsAndOpensEachListWhoseRowsOpenTheirPages() throws Exception {
        // The three counters are concatenated, so "2" + "2" + "2" gives "222"; this only holds
        // while each count has one digit.
        assertEquals("2 pending, 2 unpaid, 2 ending", "222", "" + text(R.id.tv_no_push_count) + text(R.id.tv_no_pay_bill) + text(R.id.tv_will_end));

        BaseListFragment<?> bills = open(R.id.ut_agreement_bill);
        // The full bill list has five rows; ZD17095004 is not among them.
        assertEquals(Arrays.asList("ZD17095001", "ZD17095002", "ZD17095003", "ZD17095005", "ZD17095006"), numbers(bills));
        // openFirstRow taps row 0 (ZD17095001) and reads the "url" extra of the activity it
        // started: its page with id=5001.
        assertEquals(base + "/h5/bill?id=5001", openFirstRow(bills));

        BaseListFragment<?> clues = open(R.id.ut_agreement_clue);
        assertEquals(Arrays.asList("XS17092001", "XS17092003", "XS17092004", "XS17092005"), numbers(clues));
        assertEquals(base + "/h5/clue?id=2001", openFirstRow(clues));
        // getNextStartedActivity takes intents off the queue one at a time; the detail intent was
        // already taken by openFirstRow, so this reads the create page the tool button started.
        clues.getView().findViewById(R.id.frame_tool_right).performClick();
        assertEquals(base + "/h5/clue_create", shadowOf(clues.getActivity()).getNextStartedActivity().getStringExtra("url"));

        BaseListFragment<?> offers = open(R.id.ut_agreement_price);
        // Offers come in the adapter's order, which is not the numeric order of their numbers
        // (3003 before 3002).
        assertEquals(Arrays.asList("BJ17093001", "BJ17093003", "BJ17093002"), numbers(offers));
        assertEquals(base + "/h5/offer?id=3001", openFirstRow(offers));

        BaseListFragment<?> contracts = open(R.id.ut_agreement_agreement);
        assertEquals(Arrays.asList("HT17094005", "HT17094004", "HT17094002", "HT17094001", "HT17094003"), numbers(contracts));
        assertEquals(base + "/h5/contract?id=4005", openFirstRow(contracts));
    }

    @Test
    public void theDashboardTilesOpenListsOfOnlyTheirRows() throws Exception {
        // Each tile opens a list holding only a part of the matching full list in the first test,
        // e.g. two of the five bills.
        assertEquals(Arrays.asList("ZD17095005", "ZD17095006"), numbers(open(R.id.view_no_push_count)));
        BaseListFragment<?> unpaidBills = open(R.id.view_no_pay_bill);
        assertEquals(Arrays.asList("ZD17095002", "ZD17095003"), numbers(unpaidBills));
        // The filter panel and the way back from a bill's page keep the list to its status.
        assertEquals(Arrays.asList("ZD17095002", "ZD17095003"), numbers(filter(unpaidBills)));
        // Opens the first unpaid bill's page, then fires its bridge's "onHtmlBack" handler, as the
        // page would on going back.
        unpaidBills.recycle.getChildAt(0).performClick();
        WebActivity bill = AppDriver.next(unpaidBills.getActivity(), WebActivity.class);
        ((BridgeWebView) bill.findViewById(R.id.webview)).handleCall("onHtmlBack", null, null);
        // loaded() waits for the reload that the back call triggers; the rows must still be the
        // two unpaid bills.
        assertEquals(Arrays.asList("ZD17095002", "ZD17095003"), numbers(ListScreens.loaded(unpaidBills)));
        assertEquals(Arrays.asList("HT17094004", "HT17094001"), numbers(open(R.id.view_will_end)));
        BaseListFragment<?> newClues = open(R.id.view_wait_new_clue);
        // The new-clue list shows one clue and hides the tool button that, on the full clue list,
        // started the create page.
        assertEquals(Arrays.asList("XS17092001"), numbers(newClues));
        assertEquals(View.GONE, newClues.getView().findViewById(R.id.frame_tool_right).getVisibility());

        // The console's tiles: unpaid orders by their start, and this month's unpushed bills.
        HomeStatisticSection console = new HomeStatisticSection(main, null);
        // The console section's onClick is driven through a plain View carrying a tile's id, with
        // no console layout inflated.
        View tile = new View(main);
        tile.setId(R.id.view_no_pay_order_count);
        console.onClick(tile);
        BaseListFragment<?> unpaid = listOpenedFrom(main);
        assertEquals(Arrays.asList("SO17099002", "SO17099011", "SO17099014"), numbers(unpaid));
        // The unpaid-order list opened from the console hides its search bar.
        assertEquals(View.GONE, unpaid.view_search.getVisibility());
        // The same View is reused; only its id changes to reach the second tile.
        tile.setId(R.id.view_month_push_bill_count);
        console.onClick(tile);
        assertEquals(Arrays.asList("ZD17095005", "ZD17095006"), numbers(listOpenedFrom(main)));
        // A space's own order tab: the orders of that product.
        AgreementRentManagerActivity.launch(main, AgreementRentManagerActivity.PRODUCTINDEX, "", true, ProductListFragment.setProductParamProductIdBundle("6"));
        // The product bundle carries id "6"; the opened list holds two orders, SO17099006 before
        // SO17099005.
        assertEquals(Arrays.asList("SO17099006", "SO17099005"), numbers(listOpenedFrom(main)));
    }

    @Test
    public void aRowBoundAgainShowsNothingOfTheItemBefore() throws Exception {
        // ZD17095001's lease is in use today; the same bill with no lease has no badge.
        BaseListFragment<?> bills = open(R.id.ut_agreement_bill);
        // A fresh row bound to item 0 shows the status badge.
        RecyclerView.ViewHolder row = bind(bills, null, 0, null);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_order_status).getVisibility());
        // The same holder is bound again, this time to item 0 with its "lease" field removed; the
        // badge must go, not stay from the first bind.
        bind(bills, row, 0, "lease");
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_order_status).getVisibility());

        // HT17094002 is in use; HT17094005 is still drafted and starts in 40 days.
        BaseListFragment<?> contracts = open(R.id.ut_agreement_agreement);
        // Index 2 in the contract order (4005, 4004, 4002, …) is HT17094002; the same holder then
        // takes index 0, HT17094005.
        row = bind(contracts, null, 2, null);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_order_status).getVisibility());
        bind(contracts, row, 0, null);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_order_status).getVisibility());

        // An offer without pictures shows the placeholder, not the offer's before.
        BaseListFragment<?> offers = open(R.id.ut_agreement_price);
        row = bind(offers, null, 0, null);
        ImageView picture = (ImageView) row.itemView.findViewById(R.id.iv_order_icon);
        // The picture is set by hand first, so the check below can only pass if binding replaces
        // it.
        picture.setImageResource(R.drawable.ic_empty_offser);
        // Binds offer 1 (BJ17093003) with its "attachment" removed; the row must then show
        // list_default.
        bind(offers, row, 1, "attachment");
        assertEquals(R.drawable.list_default, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /** Binds item i (without its field dropped, if given) into the row, or a new one. */
    private static RecyclerView.ViewHolder bind(BaseListFragment<?> list, RecyclerView.ViewHolder row, int i, String dropped) {
        // Creating with item i's view type means a new row always matches that item's layout; a
        // passed-in row is reused as is.
        RecyclerView.Adapter adapter = list.recycle.getAdapter();
        if (row == null) {
            row = adapter.createViewHolder(list.recycle, adapter.getItemViewType(i));
        }
        if (dropped != null) {
            // Gson round trip: the item becomes a JsonObject, loses the named field, and is read
            // back into its own class, so that field takes its Java default. The copy replaces the
            // item in the fragment's list, so later binds in the same test see it too.
            JsonObject item = new Gson().toJsonTree(list.arrayList.get(i)).getAsJsonObject();
            item.remove(dropped);
            ((List) list.arrayList).set(i, new Gson().fromJson(item, list.arrayList.get(i).getClass()));
        }
        // Binding comes after the replacement, so the adapter reads the changed item.
        adapter.bindViewHolder(row, i);
        return row;
    }

    @Test
    public void eachKindOfFilterNarrowsTheLeaseLists() throws Exception {
        BaseListFragment<?> clues = filter(open(R.id.ut_agreement_clue), "客户申请", "六个月内");
        // The chosen choices are stored in the list's parameter map: source=appointment and a
        // cycle of 0 to 6.
        assertEquals("appointment", clues.map.get("source"));
        assertEquals("0", clues.map.get("cycle_start"));
        assertEquals("6", clues.map.get("cycle_end"));
        assertEquals(Arrays.asList("XS17092005"), numbers(clues));

        BaseListFragment<?> bills = filter(open(R.id.ut_agreement_bill), "最近一周");
        assertEquals(Arrays.asList("ZD17095003"), numbers(bills));

        BaseListFragment<?> offers = filter(open(R.id.ut_agreement_price), "线索转入");
        // With no rent period picked, no start_date key is written at all, instead of an empty
        // value.
        assertFalse("no rent period picked", offers.map.containsKey("start_date"));
        assertEquals(Arrays.asList("BJ17093001"), numbers(offers));

        BaseListFragment<?> contracts = filter(open(R.id.ut_agreement_agreement), "个人承租", "履行中", "星河广场");
        // The lessee choice is stored under the array key lessee_type[]; together with the other
        // two choices, one contract is left.
        assertEquals("personal", contracts.map.get("lessee_type[]"));
        assertEquals(Arrays.asList("HT17094004"), numbers(contracts));
    }
}
