/*
 * Drives the customer relationship screens against AppDriver's local server: each test signs in,
 * opens the drawer's customer item, finds the host fragment and the tab fragment it needs, then
 * waits for adapter counts before reading rows. A fresh AppDriver is built before each test and
 * stopped after it, and tests change the server's data directly (adding enterprises, lowering a
 * permission, removing customers) to shape its answers. The helpers share one pattern: wait on a
 * condition through AppDriver.waitFor, and idle the main looper wherever views or dialogs must be
 * attached before they are read. The open helper stores the signed-in activity in main, which
 * AppDriver.next later uses to find pages started from it.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerRelationShipTest {

    private AppDriver app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void personalCustomersPageOnScrollAndOpenTheirDetail() throws Exception {
        CustomerProfileFragment profile = tab(open("星河办公"), CustomerProfileFragment.class);
        // The first page of personal customers holds ten rows.
        waitRows(profile.absRecyclerViewAdapter, 10);
        View first = row(profile.recycle, 0);
        assertEquals("张伟", text(first, R.id.tv_name));
        assertEquals("13916720431", text(first, R.id.tv_phone));
        // Row icons are told apart by the drawable resource they were created from.
        assertEquals(R.drawable.icon_boy, sex(first));
        assertEquals(R.drawable.icon_girl, sex(row(profile.recycle, 1)));

        // Scrolling far past the end loads the next page; 13 rows means it brought three more.
        profile.recycle.scrollBy(0, 100000);
        waitRows(profile.absRecyclerViewAdapter, 13);
        row(profile.recycle, 12).performClick();
        // Tapping the thirteenth row opens a web page for that customer's id, marked as coming
        // from the app.
        WebActivity web = AppDriver.next(main, WebActivity.class);
        BridgeWebView page = (BridgeWebView) web.findViewById(R.id.webview);
        assertEquals(app.server.baseUrl() + "/h5/customer_profile?from=app&id=513", shadowOf(page).getLastLoadedUrl());

        // The page's way back reloads the list: the same customers, once each.
        page.handleCall("onHtmlBack", null, null);
        waitRows(profile.absRecyclerViewAdapter, 10);
        assertEquals("张伟", text(row(profile.recycle, 0), R.id.tv_name));
    }

    @Test
    public void enterpriseCustomersListAndOpenTheirDetail() throws Exception {
        CustomerRelationShipMainFragment host = open("星河办公");
        openTab(host, "企业客户");
        // Selecting the tab by its title moves the pager to its second page, index 1.
        assertEquals(1, host.mViewPager.getCurrentItem());
        CustomerEnterpriseFragment enterprise = tab(host, CustomerEnterpriseFragment.class);
        waitRows(enterprise.absRecyclerViewAdapter, 6);
        assertEquals("上海星辰科技有限公司", text(row(enterprise.recycle, 0), R.id.tv_name));

        // A pull (the layout hands it to its listener) shows a customer added since, and stops.
        JsonObject added = app.server.array("enterprises").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", 1199);
        app.server.array("enterprises").add(added);
        // The refresh listener has no public getter, so reflection reads the private mListener
        // field; setRefreshing(true) first lets the test show the fragment turns the spinner off
        // once the seventh row arrives.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        enterprise.swipe_refresh_layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(enterprise.swipe_refresh_layout)).onRefresh();
        waitRows(enterprise.absRecyclerViewAdapter, 7);
        assertFalse(enterprise.swipe_refresh_layout.isRefreshing());

        row(enterprise.recycle, 1).performClick();
        WebActivity web = AppDriver.next(main, WebActivity.class);
        // The second row's tap opens the enterprise page for id 1102, with no "from" parameter.
        assertEquals(app.server.baseUrl() + "/h5/customer_enterprise?id=1102", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theCreateMenuOpensEachCreatePage() throws Exception {
        CustomerRelationShipMainFragment host = open("星河办公");
        String[] texts = {"创建个人客户", "创建企业客户"};
        String[] pages = {"/h5/customer_create_personal", "/h5/customer_create_company"};
        // The menu is reopened on each pass because tapping an entry closes it, as the cover going
        // GONE shows.
        for (int i = 0; i < 2; i++) {
            ViewGroup items = menu(host);
            assertEquals(3, items.getChildCount()); // two entries and the line between them
            assertEquals(View.VISIBLE, host.view_bg_cover.getVisibility());
            // Entries sit at children 0 and 2 with the divider at 1, hence 2 * i.
            TextView item = (TextView) items.getChildAt(2 * i);
            assertEquals(texts[i], item.getText().toString());
            item.performClick();
            assertEquals(View.GONE, host.view_bg_cover.getVisibility());
            WebActivity web = AppDriver.next(main, WebActivity.class);
            assertEquals(app.server.baseUrl() + pages[i], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void createEntriesFollowTheWritePermission() throws Exception {
        // Before signing in, the first account's enterprise customer permission under key "1" gets
        // op_level 1; both tabs remain but only the personal create entry is offered.
        for (JsonElement p : app.server.data.getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonObject("permissions").getAsJsonArray("1")) {
            JsonObject permission = p.getAsJsonObject();
            if (permission.get("key").getAsString().equals("sales.platform.enterprise_customer")) {
                permission.addProperty("op_level", 1);
            }
        }
        CustomerRelationShipMainFragment host = open("星河办公");
        assertEquals(2, host.mViewPager.getAdapter().getCount());
        ViewGroup items = menu(host);
        assertEquals(1, items.getChildCount());
        assertEquals("创建个人客户", ((TextView) items.getChildAt(0)).getText().toString());
    }

    @Test
    public void personalSearchFindsNameOrPhoneOfTheCurrentCompanyOnly() throws Exception {
        CustomerProfileFragment profile = tab(open("星河办公"), CustomerProfileFragment.class);
        waitRows(profile.absRecyclerViewAdapter, 10);
        // A name fragment finds one customer, and a phone prefix, "1391", finds two.
        search(profile, "王");
        waitRows(profile.absRecyclerViewAdapter, 1);
        assertEquals("王芳", text(row(profile.recycle, 0), R.id.tv_name));

        search(profile, "1391");
        waitRows(profile.absRecyclerViewAdapter, 2);
        assertEquals("孙浩然", text(row(profile.recycle, 1), R.id.tv_name));

        search(profile, "何俊"); // a customer of 云端空间
        waitEmpty(profile.empty_layout, "没有找到您要的结果!");

        // The chip ends the search.
        profile.linear_container_search.getChildAt(0).performClick();
        waitRows(profile.absRecyclerViewAdapter, 10);
        assertEquals(View.GONE, profile.empty_layout.getVisibility());
    }

    @Test
    public void aFailedPersonalAnswerStopsTheFooterAndTheSpinner() throws Exception {
        final CustomerProfileFragment profile = tab(open("星河办公"), CustomerProfileFragment.class);
        waitRows(profile.absRecyclerViewAdapter, 10);
        app.server.data.remove("customers"); // the server answers 500 from now on
        profile.recycle.scrollBy(0, 100000);
        // The footer shows as soon as the scroll asks for more, before any answer arrives.
        assertEquals(View.VISIBLE, profile.loadMoreView.getVisibility());
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profile.loadMoreView.getVisibility() == View.GONE;
            }
        });
        // The rows loaded stay on screen, and the page is the one they came from.
        assertEquals(View.GONE, profile.empty_layout.getVisibility());
        assertEquals(10, profile.absRecyclerViewAdapter.getItemCount());
        // The failed page is not counted: pageNum stays at the page the ten shown rows came from.
        assertEquals(1, profile.pageNum);

        search(profile, "王");
        // A search shows the refresh spinner at once; the failed answer must both show the empty
        // message and stop the spinner.
        assertTrue(profile.swipe_refresh_layout.isRefreshing());
        waitEmpty(profile.empty_layout, "没有找到您要的结果!");
        assertFalse(profile.swipe_refresh_layout.isRefreshing());
    }

    @Test
    public void enterpriseSearchFindsNamesOfTheCurrentCompanyOnly() throws Exception {
        CustomerRelationShipMainFragment host = open("星河办公");
        // The enterprise fragment is awaited before its tab is selected; tab() only returns once
        // its view exists.
        CustomerEnterpriseFragment enterprise = tab(host, CustomerEnterpriseFragment.class);
        openTab(host, "企业客户");
        waitRows(enterprise.absRecyclerViewAdapter, 6);
        search(enterprise, "上海");
        waitRows(enterprise.absRecyclerViewAdapter, 3);
        assertEquals("上海知行教育咨询有限公司", text(row(enterprise.recycle, 1), R.id.tv_name));

        search(enterprise, "北京"); // only 云端空间 has these
        waitEmpty(enterprise.empty_layout, "没有找到您要的结果!");

        enterprise.linear_container_search.getChildAt(0).performClick();
        waitRows(enterprise.absRecyclerViewAdapter, 6);
    }

    /** Signs in, picks the drawer's customer item and waits for its tabs. */
    private CustomerRelationShipMainFragment open(String company) throws Exception {
        // Stored in the field so AppDriver.next can find activities started from this one.
        main = app.signedIn(company);
        AppDriver.menu(main, "客户关系");
        final CustomerRelationShipMainFragment[] host = new CustomerRelationShipMainFragment[1];
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only an added, visible host counts, and the wait lasts until its pager has an
                // adapter, since tabs can't be read before that.
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CustomerRelationShipMainFragment && f.isAdded() && !f.isHidden()) {
                        host[0] = (CustomerRelationShipMainFragment) f;
                    }
                }
                return host[0] != null && host[0].mViewPager.getAdapter() != null;
            }
        });
        return host[0];
    }

    private static void openTab(CustomerRelationShipMainFragment host, String title) {
        // The sliding tab's first child is the strip holding one TextView per tab; a title that
        // matches none clicks nothing.
        ViewGroup tabs = (ViewGroup) host.mSlidingTab.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(final CustomerRelationShipMainFragment host, final Class<T> type) throws Exception {
        final Fragment[] found = new Fragment[1];
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        });
        return (T) found[0];
    }

    private static void waitRows(final RecyclerView.Adapter rows, final int count) throws Exception {
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must be exact, so the wait continues past any intermediate count such
                // as a list still being filled.
                return rows.getItemCount() == count;
            }
        });
    }

    private static void waitEmpty(final ViewGroup empty, final String text) throws Exception {
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty layout's second child is the message text.
                return empty.getVisibility() == View.VISIBLE && text.equals(((TextView) empty.getChildAt(1)).getText().toString());
            }
        });
    }

    /** Opens the search bar from the list's search box, types the text and presses the search key. */
    private static void search(Fragment list, String text) {
        list.getView().findViewById(R.id.view_search).performClick();
        // Idling lets the filter dialog attach, so it can be found by its "filter_option" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) list.getActivity().getSupportFragmentManager().findFragmentByTag("filter_option");
        EditText input = editText(dialog.getDialog().getWindow().getDecorView());
        input.setText(text);
        // Sends the keyboard's search action as if the search key were pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Depth-first search for the first EditText under view; leaves that are not groups skip the
     * loop, and null means none was found.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the create icon and returns the rows of the menu it opens. */
    private static ViewGroup menu(CustomerRelationShipMainFragment host) {
        // The create icon must be visible; the tap goes to its frame, and the menu is the latest
        // popup the application shadow saw.
        assertEquals(View.VISIBLE, host.getView().findViewById(R.id.iv_right_image_icon).getVisibility());
        host.getView().findViewById(R.id.frame_tool_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ViewGroup) popup.getContentView();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling first binds a holder for the position; for a row off screen,
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Gives null when the row has no view with that id.
        return view == null ? null : view.getText().toString();
    }

    private static int sex(View row) {
        // Returns the resource id the icon's drawable was created from, to compare with R.drawable
        // values.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId();
    }
}
