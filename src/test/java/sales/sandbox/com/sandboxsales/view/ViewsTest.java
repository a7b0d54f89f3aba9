/*
 * Builds the app's custom views directly in a plain Activity themed with AppTheme, and checks each
 * one alone. Tests drive them with text edits, measure and layout, single touch events, clicks and
 * a fragment recreation, then read back text, child positions, callback order or bean state.
 * measureAndLayout gives an exact width and an at-most height. touch sends one event at x = 20 and
 * recycles it.
 */
package sales.sandbox.com.sandboxsales.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own views, as the login, filter and country screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any view is built with this context.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void phoneFieldSpacesDigitsAsTyped() {
        ClearEditText field = new ClearEditText(activity);
        field.setPhoneFormat(true);
        for (char c : "13812345678".toCharArray()) {
            // Inserted one character at a time at the cursor, so the formatting runs once per
            // keystroke.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("138 1234 5678", field.getText().toString());
        // 11 digits plus 2 spaces puts the cursor at 13, after the last digit.
        assertEquals(13, field.getSelectionEnd());

        // Deleting the 2nd digit regroups the rest; the cursor stays after the 1st digit.
        field.setSelection(2);
        field.getText().delete(1, 2);
        // Ten digits remain, grouped 3-4-3.
        assertEquals("181 2345 678", field.getText().toString());
        assertEquals(1, field.getSelectionEnd());

        // A pasted number is spaced too.
        field.setText("13900139000");
        assertEquals("139 0013 9000", field.getText().toString());
    }

    @Test
    public void wrapLayoutBreaksRowsThatWouldPassTheRightEdge() {
        WrapLinearLayout layout = new WrapLinearLayout(activity);
        layout.setHorizontal_Space(10);
        layout.setVertical_Space(5);
        // 110 px minus 4 and 6 of padding leaves 100 px for children.
        layout.setPadding(4, 0, 6, 0);
        int[] widths = {40, 40, 40, 150, 30};
        for (int width : widths) {
            View child = new View(activity);
            layout.addView(child, new ViewGroup.MarginLayoutParams(width, 20));
        }
        measureAndLayout(layout, 110, 200);
        // 100 px inside the padding: 40+10+40 fits, the third starts row 2; the wide one gets a row of its own.
        assertEquals("4,0 54,0 4,25 4,50 4,75", positions(layout));
        // Four rows of 20 px with three 5 px gaps: 80 + 15 = 95.
        assertEquals(95, layout.getMeasuredHeight());
    }

    @Test
    public void sideBarReportsTheLetterUnderTheFingerOncePerChange() {
        SideBar sideBar = new SideBar(activity);
        sideBar.addNeedShowQ(Arrays.asList("A", "B", "#"));
        // The same letters are added twice, but the expected reports fit four 100 px bands, not
        // seven. So the second add leaves the list as 热门, A, B, #.
        sideBar.addNeedShowQ(Arrays.asList("A", "B", "#"));
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        measureAndLayout(sideBar, 40, 400);
        touch(sideBar, MotionEvent.ACTION_DOWN, 50);
        touch(sideBar, MotionEvent.ACTION_MOVE, 150);
        touch(sideBar, MotionEvent.ACTION_MOVE, 160);
        touch(sideBar, MotionEvent.ACTION_MOVE, 399);
        touch(sideBar, MotionEvent.ACTION_MOVE, 450);
        touch(sideBar, MotionEvent.ACTION_UP, 399);
        touch(sideBar, MotionEvent.ACTION_DOWN, 399);
        touch(sideBar, MotionEvent.ACTION_MOVE, 250);
        // 160 stays in A's band and 450 lies past the bottom, so neither reports. A new DOWN at
        // 399 reports # again.
        assertEquals("[热门, A, #, #, B]", letters.toString());
    }

    @Test
    public void filterChipsChosenAgainAfterAResetReachTheListTheyCameFrom() {
        List<FilterTextBean> chips = Arrays.asList(new FilterTextBean("未付款", false, "unpaid"), new FilterTextBean("已付款", false, "paid"));
        FilterComponentMultiTextView view = new FilterComponentMultiTextView(activity);
        view.setFilterTextBeanArrayList(chips);
        // The second child holds the chip views, in the order of the beans.
        ViewGroup row = (ViewGroup) view.getChildAt(1);
        // 重置, the panel closed without 确定 and opened again, twice, with a choice between.
        row.getChildAt(0).performClick();
        view.reset();
        view.resume();
        row.getChildAt(1).performClick();
        view.reset();
        view.resume();
        // Both clicks still reached the beans in chips after the resets.
        assertEquals(Arrays.asList(true, true), Arrays.asList(chips.get(0).isSelect(), chips.get(1).isSelect()));
    }

    @Test
    public void timeOptionsLeaveOutTheNoneOptionAndAPickedDateDropsTheCycle() {
        FilterComponentOptionTimeView view = new FilterComponentOptionTimeView(activity);
        view.setActivity(activity);
        // After the none option and then the three-month option, only one option view is shown.
        view.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_none);
        view.setDateOptionEnum(FilterComponentOptionTimeView.DateOptionEnum.ftv_three_month_plus_cycle);
        ViewGroup options = (ViewGroup) view.findViewById(R.id.wl_select_time_type);
        assertEquals(1, options.getChildCount());
        options.getChildAt(0).performClick();
        // The option sets the cycle to 3-120. A picked date then drops the start to 0 and keeps
        // the end.
        assertEquals("3-120", view.getCycleStart() + "-" + view.getCycleEnd());
        ((FilterTimerPickTextView) view.findViewById(R.id.tv_pay_start)).onDateSet(null, System.currentTimeMillis());
        assertEquals("0-120", view.getCycleStart() + "-" + view.getCycleEnd());
    }

    @Test
    public void aFilterPanelOpenOnRotationComesBackEmpty() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        View filters = new View(host.get());
        // The panel is given a view whose tag is an empty RestFilterListener list.
        filters.setTag(new ArrayList<RestFilterListener>());
        FilterOptionDialog panel = new FilterOptionDialog();
        panel.setFilterViewGroup(filters);
        panel.showDialog(host.get().getSupportFragmentManager(), "filter_option");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation restores the panel by its tag, but its filter container comes back with no
        // children.
        host.recreate();
        FilterOptionDialog restored = (FilterOptionDialog) host.get().getSupportFragmentManager().findFragmentByTag("filter_option");
        assertEquals(0, ((ViewGroup) restored.getDialog().findViewById(R.id.view_container_filter)).getChildCount());
    }

    private static void measureAndLayout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Laid out at the measured height, so the later reads use the measured result.
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    private static String positions(ViewGroup layout) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            sb.append(i > 0 ? " " : "").append(layout.getChildAt(i).getLeft()).append(',').append(layout.getChildAt(i).getTop());
        }
        return sb.toString();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
