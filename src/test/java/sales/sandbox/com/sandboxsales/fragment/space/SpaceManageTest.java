/*
 * Drives the space-management screens under Robolectric. Each test opens the drawer's space list
 * from a signed-in MainActivity, may search or filter it, and opens a space into an
 * AgreementRentManagerActivity whose view pager holds a chart page, a detail page and three list
 * pages. It then checks what those pages show and which page address each tap opens. setUp
 * switches the default time zone before AppDriver starts, and tearDown restores it after stopping,
 * so the zone does not leak into other tests. The helpers wait with AppDriver.waitFor for views
 * that fill in later, walk view trees for texts, and send synthetic touches while advancing the
 * main looper.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.DateDayAdapter;
import sales.sandbox.com.sandboxsales.fragment.SpaceManageFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Space management from the drawer: the list, a space's detail, its charts and its lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SpaceManageTest {

    private AppDriver app;
    private MainActivity main;
    /**
     * Default zone captured before setUp changes it; tearDown puts it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // The data's times are in China's zone, as the app's users see them.
        zone = TimeZone.getDefault();
        // Set before the AppDriver is built, so every date the app formats or compares uses this
        // zone from the start.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        app = new AppDriver();
        main = app.signedIn("星河办公");
    }

    @After
    public void tearDown() {
        app.stop();
        // Restored only after app.stop(), so nothing the app still runs while stopping sees the
        // host's own zone.
        TimeZone.setDefault(zone);
    }

    @Test
    public void theSpaceListSearchesFiltersAndOpensASpace() throws Exception {
        SpaceManageFragment spaces = spaces();
        // Waiting for exactly seven rows also waits for the first load to finish, not just for the
        // list to be non-empty.
        assertEquals(Arrays.asList("1201室", "1505室", "星光会议室", "开放工位A区", "306室", "银河会议室", "固定工位C区"), rows(spaces, R.id.tv_room_name, 7));

        spaces.getView().findViewById(R.id.view_search_input).performClick();
        View search = dialog("filter_option");
        // The app puts the text in the address unencoded; unlike a phone's, the host's HTTP client sends no Chinese there.
        ((EditText) find(search, EditText.class, null)).setText("0");
        // Only the three names containing a 0 remain: 1201室, 1505室 and 306室.
        find(search, TextView.class, "搜索").performClick();
        assertEquals(Arrays.asList("1201室", "1505室", "306室"), rows(spaces, R.id.tv_room_name, 3));

        spaces.getView().findViewById(R.id.fame_filter).performClick();
        // The filter panel is a DialogFragment under the same tag as the search panel, looked up
        // on main's fragment manager.
        View filter = dialog("filter_option");
        ((View) find(filter, TextView.class, "星河广场").getParent()).findViewById(R.id.cb_select).performClick();
        ((View) find(filter, TextView.class, "办公室").getParent()).performClick();
        // The checkbox of 星河广场 and the row of 办公室 are chosen. After 确定, only 306室 is left of the
        // three searched rows.
        filter.findViewById(R.id.tv_ok).performClick();
        assertEquals(Arrays.asList("306室"), rows(spaces, R.id.tv_room_name, 1));

        SpaceStatusManagerFragment space = open(spaces, "306室");
        // Five pages. Page 0 is the month chart for this space, and the pager opens on page 1, the
        // detail.
        assertEquals(5, pager(space).getAdapter().getCount());
        assertTrue(page(space, 0) instanceof SpaceStatusChartMonthFragment);
        assertEquals(1, pager(space).getCurrentItem());
        assertEquals("306室", text(page(space, 1).getView(), R.id.tv_space_name));
    }

    @Test
    public void theDetailShowsTheSpaceAndItsAppointmentSwitchIsStored() throws Exception {
        // Page 1 of the opened space is its detail page.
        Fragment detail = page(open(spaces(), "1201室"), 1);
        View v = detail.getView();
        assertEquals("85㎡", text(v, R.id.tv_room_area));
        assertEquals("10个工位", text(v, R.id.tv_room_desk));
        assertEquals("上海市浦东新区张江路88号", text(v, R.id.tv_address));
        assertEquals("办公桌×10;文件柜×2;", text(v, R.id.tv_office_tools));
        // The expected texts keep their trailing separators exactly as the page joins them.
        assertEquals("水费; 电费; 物业费; ", text(v, R.id.tv_device));
        List<String> prices = new ArrayList<>();
        // View.NO_ID makes collect gather every shown TextView without an id inside the price
        // container.
        collect(v.findViewById(R.id.linear_price_container), View.NO_ID, prices);
        assertEquals(Arrays.asList("月租: ￥8,800.00元/月", "长租: ￥8,800.00元/月"), prices);
        assertEquals(LocalDate.now().plusDays(14).toString(), text(v, R.id.tv_start_date));
        final Switch appointment = (Switch) v.findViewById(R.id.sh_appointment);
        assertTrue(appointment.isChecked());

        // Turning the switch off goes through the overlay view and a confirm dialog. The test then
        // waits for the switch to flip and checks that product "1" on the server now stores
        // appointment false.
        v.findViewById(R.id.view_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppDriver.waitFor(() -> !appointment.isChecked());
        assertFalse(StubServer.find(app.server.array("products"), "id", "1").get("appointment").getAsBoolean());

        // Turning it back on opens a date picker fragment tagged year_month_date. The looper is
        // idled first so that fragment has been added.
        v.findViewById(R.id.view_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) detail.getActivity().getSupportFragmentManager().findFragmentByTag("year_month_date");
        LocalDate day = LocalDate.now().plusDays(30);
        ((DatePicker) find(picker.getDialog().getWindow().getDecorView(), DatePicker.class, null)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((android.app.AlertDialog) picker.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> appointment.isChecked());

        // Opening the space again checks that both the switch and the picked date came back from
        // the server, not just from the old view.
        View again = page(open(spaces(), "1201室"), 1).getView();
        assertTrue(((Switch) again.findViewById(R.id.sh_appointment)).isChecked());
        assertEquals(day.toString(), text(again, R.id.tv_start_date));
    }

    @Test
    public void theDayChartDrawsTheDaysOrdersAndOpensThem() throws Exception {
        View chart = chart(open(spaces(), "星光会议室"));
        final View week = chart.findViewById(R.id.weekdayview);
        // 08:00 starts the chart; today 9001 is 09:30-11:00 and 9002 14:00-16:00.
        until(() -> tapAt(week, 8, 10.25) != null);
        // 10.25 falls inside 9001's 09:30-11:00, 15 inside 9002's 14:00-16:00, and 12.5 in the gap
        // between them, which opens nothing.
        assertTrue(tapAt(week, 8, 10.25).endsWith("/h5/room_order?id=9001"));
        assertTrue(tapAt(week, 8, 15).endsWith("id=9002"));
        assertEquals(null, tapAt(week, 8, 12.5));

        // Another day of the week strip: tomorrow 9004 09:00-12:00, or on a Saturday Thursday's 9003 10:00-12:00.
        Calendar other = Calendar.getInstance();
        // The strip is one Sunday-first week, so a Saturday's tomorrow (Sunday) lies outside it.
        // Two days back, Thursday, is used instead.
        boolean saturday = other.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        other.add(Calendar.DAY_OF_MONTH, saturday ? -2 : 1);
        View strip = chart.findViewById(R.id.weekheaderview);
        // The centre of the day's column: width/7 × (DAY_OF_WEEK − 0.5). A Wednesday (4) is tapped
        // 3.5 columns in.
        touch(strip, strip.getWidth() / 7f * (other.get(Calendar.DAY_OF_WEEK) - 0.5f), 10, 0);
        assertEquals(other.get(Calendar.YEAR) + "年" + (other.get(Calendar.MONTH) + 1) + "月" + other.get(Calendar.DAY_OF_MONTH) + "日", text(chart, R.id.tv_date));
        // Waits until 9002's afternoon slot is empty, meaning the chart now shows the other day.
        until(() -> tapAt(week, 8, 15) == null);
        // 11.5 lies inside both 9004's 09:00-12:00 and 9003's 10:00-12:00.
        assertTrue(tapAt(week, 8, 11.5).endsWith(saturday ? "id=9003" : "id=9004"));

        // Booking pages only where the account may push orders: 星河广场, not 星河大厦.
        touch(week, 300, 200, 700);
        // A 700 ms hold is a long press on an empty spot. For 星光会议室 the push panel stays hidden.
        assertEquals(View.GONE, chart.findViewById(R.id.view_push_dilog).getVisibility());
        chart = chart(open(spaces(), "银河会议室"));
        touch(chart.findViewById(R.id.weekdayview), 300, 200, 700);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.view_push_dilog).getVisibility());
        chart.findViewById(R.id.tv_push_product).performClick();
        // The panel's button opens the preorder page for product 6.
        assertTrue(opened().endsWith("/h5/space_preorder?id=6"));
    }

    @Test
    public void theMonthChartColoursAYearOfDaysAndOpensThem() throws Exception {
        View chart = chart(open(spaces(), "306室"));
        final RecyclerView months = (RecyclerView) chart.findViewById(R.id.recycle);
        // 9015 (own, paid) covers today; lease 4005 covers today+40 to today+405.
        until(() -> day(months, 0, Calendar.getInstance()).getBackground() != null);
        day(months, 0, Calendar.getInstance()).performClick();
        assertTrue(opened().endsWith("/h5/room_order?id=9015"));

        // The 15th of the month eleven ahead lies 318 to 348 days away, depending on today's date.
        // That is inside the lease's today+40 to today+405 range.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, 11);
        last.set(Calendar.DAY_OF_MONTH, 15);
        months.scrollToPosition(11);
        // The row's view holder exists only once the scroll has laid it out.
        AppDriver.waitFor(() -> months.findViewHolderForAdapterPosition(11) != null);
        assertEquals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月", text(months.findViewHolderForAdapterPosition(11).itemView, R.id.tv_year_month));
        TextView lease = day(months, 11, last);
        // The cell's tag marks it as a lease, not an order, so a tap opens the contract page.
        assertFalse(((DateDayAdapter.DateStatus) lease.getTag(R.id.space_order)).isOrderType());
        lease.performClick();
        assertTrue(opened().endsWith("/h5/contract?id=4005"));

        // A long press on the lease cell shows the same push panel. Its inner-usage button opens
        // the reserve page for space 5.
        lease.performLongClick();
        assertEquals(View.VISIBLE, chart.findViewById(R.id.view_push_dilog).getVisibility());
        chart.findViewById(R.id.tv_inner_usage).performClick();
        assertTrue(opened().endsWith("/h5/space_reserve?id=5"));
    }

    @Test
    public void aSpacesOrderBillAndContractTabsListOnlyItsRows() throws Exception {
        SpaceStatusManagerFragment space = open(spaces(), "306室");
        // Page 2 lists orders in a fixed order. Page 4 lists contracts, compared as a set since
        // their order is not checked. Page 3, the bills, shows its empty layout.
        assertEquals(Arrays.asList("SO17099014", "SO17099015"), rows(page(space, 2), R.id.tv_order_number, 2));
        assertEquals(new HashSet<>(Arrays.asList("HT17094003", "HT17094005")), new HashSet<>(rows(page(space, 4), R.id.tv_order_number, 2)));
        AppDriver.waitFor(() -> page(space, 3).getView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    // ===== the way through the screens ==========================================================

    private SpaceManageFragment spaces() throws Exception {
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.left_recycle);
        // The menu entry's text lives deep inside its row, so the click goes to the row that holds
        // it.
        row(find(menu, TextView.class, "空间管理")).performClick();
        // Idling commits the fragment transaction the click started.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpaceManageFragment) {
                return (SpaceManageFragment) f;
            }
        }
        throw new AssertionError("no space list");
    }

    private SpaceStatusManagerFragment open(SpaceManageFragment spaces, String name) throws Exception {
        // A count of -1 only waits for the list to be non-empty before searching it by name.
        rows(spaces, R.id.tv_room_name, -1);
        row(find(spaces.getView().findViewById(R.id.recycle), TextView.class, name)).performClick();
        // The row's click starts the host activity, which AppDriver.next fetches as the next
        // started activity of that class.
        AgreementRentManagerActivity host = AppDriver.next(main, AgreementRentManagerActivity.class);
        final SpaceStatusManagerFragment space = (SpaceStatusManagerFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The space counts as open only once its detail page shows a name.
        until(() -> !text(page(space, 1).getView(), R.id.tv_space_name).isEmpty());
        return space;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs parents until the direct parent is a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The chart tab, chosen by its tab. */
    private static View chart(SpaceStatusManagerFragment space) {
        ((ViewGroup) ((ViewGroup) space.getView().findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page(space, 0).getView();
    }

    /** Waits for a condition on views that may not be there yet. */
    private static void until(final Callable<Boolean> condition) throws Exception {
        AppDriver.waitFor(() -> {
            try {
                // A NullPointerException means a view or page is not there yet, and counts as
                // false so the wait goes on.
                return condition.call();
            } catch (NullPointerException e) {
                return false;
            }
        });
    }

    private static ViewPager pager(Fragment space) {
        return (ViewPager) space.getView().findViewById(R.id.view_pager);
    }

    private static Fragment page(Fragment space, int index) {
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager(space).getAdapter()).getItem(index);
    }

    /** The texts of a list's rows once it shows the given count of them (-1: any). */
    private static List<String> rows(final Fragment list, final int id, final int count) throws Exception {
        final List<String> texts = new ArrayList<>();
        until(() -> {
            // Cleared on each try, so a failed attempt leaves no stale texts.
            texts.clear();
            collect(list.getView().findViewById(R.id.recycle), id, texts);
            // Example: with count 3, a list that shows two rows keeps the wait going.
            return count < 0 ? !texts.isEmpty() : texts.size() == count;
        });
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // Only visible views count, so rows hidden by a filter are not collected.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    private static View find(View view, Class<?> type, String text) {
        // Depth-first, and the first match in child order wins. With text null, any view of the
        // type matches. With a text, the type must be a TextView.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View dialog(String tag) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The address of the page the app opened last, if it opened one. */
    private static String opened() {
        // getNextStartedActivity removes the intent it returns, so each opened page is seen once.
        // When none was started, the result is null.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("url");
    }

    /** The month row's cell of the given day. */
    private static TextView day(RecyclerView months, int row, Calendar day) {
        GridView grid = (GridView) months.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.gv_month_day);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Example: August 2017 starts on a Tuesday (3), so the grid has two leading cells, and 15
        // August is child 2 + 14 = 16.
        return (TextView) grid.getChildAt(first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** Draws the day chart, taps it at the hour (the chart starting at firstHour) and returns the page opened. */
    private static String tapAt(View week, int firstHour, double hour) {
        // The chart is drawn once onto a throwaway bitmap before it is tapped.
        week.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(week.getWidth(), week.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // 150 px per hour from firstHour, plus 10 px, 20 px in from the right. For hour 10.25 from
        // 8, y is 347.5.
        touch(week, week.getWidth() - 20, (float) (150 * (hour - firstHour)) + 10, 0);
        // 400 ms of looper time lets any delayed tap handling run before the started page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return opened();
    }

    private static void touch(View view, float x, float y, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A hold of 0 makes a tap, and 700 makes a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
