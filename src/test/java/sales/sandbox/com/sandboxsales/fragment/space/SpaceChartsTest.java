/*
 * Lays the charts out off screen and checks them through what a user sees: taps on the day chart
 * and cell colours in the month grid. chart() measures the CustomWeekDay view at 1000x2400 and
 * rebuilds its text metrics so taps() can turn an hour into a y coordinate; each chart test calls
 * chart, then sets the mode and adds events, then taps. taps() draws once, installs a listener
 * that records hit ids, and sends a down and up pair per hour. Month cells come straight from
 * DateDayAdapter.getView and are read for background fill and text colour.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.DateDayAdapter;
import sales.sandbox.com.sandboxsales.bean.ProductUsageBean;
import sales.sandbox.com.sandboxsales.utils.DateMonthsUtils;
import sales.sandbox.com.sandboxsales.view.chart.CustomWeekDay;
import sales.sandbox.com.sandboxsales.view.chart.WeekViewEvent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the space charts rest on: an order's hours on the day chart, a day's colour in the month grid. */
@RunWith(RobolectricTestRunner.class)
public class SpaceChartsTest {

    /**
     * textHeight and timeColumn are set by chart() and used by taps() and the desk test to place
     * taps.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private CustomWeekDay week;
    private float textHeight;
    private float timeColumn;

    @Test
    public void anOrderTakesItsHoursOnTheDayChart() {
        chart(8, 21, true);
        // Both ends of this order move to tomorrow, so it lies outside the day passed to
        // addWeekViewEvent.
        WeekViewEvent tomorrow = event(3, 16, 0, 17, 0);
        tomorrow.getStartTime().add(Calendar.DATE, 1);
        tomorrow.getEndTime().add(Calendar.DATE, 1);
        // Traced: 9.4 is before the 09:30 start and hits nothing, 9.6 and 10.9 hit order 1, 11.1
        // is past its end, 14.2 hits order 2, 14.6 is past 14:30, and 16.5 falls only in
        // tomorrow's slot.
        week.addWeekViewEvent(Arrays.asList(event(1, 9, 30, 11, 0), event(2, 14, 0, 14, 30), tomorrow), Calendar.getInstance());
        // Half hours count: 09:30-11:00 and 14:00-14:30 (an end inside the start hour); another
        // day's order is not drawn, nor tapped.
        assertEquals(Arrays.asList(null, 1L, 1L, null, 2L, null, null), taps(week.getWidth() - 10, 9.4, 9.6, 10.9, 11.1, 14.2, 14.6, 16.5));
    }

    @Test
    public void desksFillTheirColumnsFromTheFirstToTheLastHour() {
        chart(9, 19, false);
        // Desk mode, with multiple bars, for the test named after desks.
        week.setmHaveSpace(true);
        week.addWeekViewEvent(Arrays.asList(event(1, 0, 0, 23, 59), event(2, 0, 30, 23, 30)), Calendar.getInstance());
        // A free column first, then one 200 px bar per desk order, 40 px apart, whatever the
        // minutes of the order's times.
        float free = timeColumn + 40 + 100;
        // x lies at the middle of the first 200 px column, after the time column and a 40 px gap;
        // each step of 240 (a 200 px bar plus a 40 px gap) moves to the next bar's middle.
        assertEquals(Arrays.asList(null, null), taps(free, 9.5, 18.5));
        // Both orders span 9 to 19 on the chart although they run to near midnight: 9.1 and 18.9
        // hit, 19.1, past the last hour, does not.
        assertEquals(Arrays.asList(1L, 1L, null), taps(free + 240, 9.1, 18.9, 19.1));
        assertEquals(Arrays.asList(2L, 2L, null), taps(free + 480, 9.1, 18.9, 19.1));
    }

    @Test
    public void aMonthDayIsColouredByTheOrderOrLeaseCoveringIt() {
        List<ProductUsageBean.Orders> orders = new Gson().fromJson("["
                + "{\"date\":\"2017-08-03\",\"order_id\":\"1\",\"order_type\":\"own\",\"status\":\"paid\"},"
                + "{\"date\":\"2017-08-05\",\"order_id\":\"2\",\"order_type\":\"official_preorder\",\"status\":\"paid\"},"
                + "{\"date\":\"2017-08-07\",\"order_id\":\"3\",\"order_type\":\"preorder\",\"status\":\"unpaid\"},"
                + "{\"start_date\":\"2017-07-20T00:00:00+0800\",\"end_date\":\"2017-08-01T23:59:59+0800\",\"order_id\":\"5\",\"order_type\":\"lease\",\"status\":\"performing\"}]",
                new TypeToken<List<ProductUsageBean.Orders>>() {
                }.getType());
        // The adapter for August 2017 is built from its day format, with no handlers.
        DateDayAdapter august = new DateDayAdapter(context, DateMonthsUtils.getDayOfMonthFormat(2017, 8), 2017, 8, null, null);
        august.addAllOrdersList(orders);
        // August 2017 starts on a Tuesday: day d is cell d + 1.
        assertColours(august, 3, R.color.bar_push_bill_blue, R.color.bar_push_bill_blue_title);
        assertColours(august, 5, R.color.bar_push_bill_red, R.color.bar_push_bill_red_title);
        assertColours(august, 7, R.color.bar_push_bill_coffee, R.color.bar_push_bill_coffee_title);
        // Day 1 lies inside the lease's 20 July to 1 August span, which is coloured gray.
        assertColours(august, 1, R.color.bar_push_bill_gray, R.color.bar_push_bill_gray_title);
        // A day with no order has no background and the theme font colour.
        assertEquals(null, cell(august, 4).getBackground());
        assertEquals(context.getColor(R.color.theme_font_color), cell(august, 4).getCurrentTextColor());
    }

    private void assertColours(DateDayAdapter adapter, int day, int bar, int title) {
        TextView cell = cell(adapter, day);
        // The fill colour is the default of the GradientDrawable's colour state list.
        assertEquals(context.getColor(bar), ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
        assertEquals(context.getColor(title), cell.getCurrentTextColor());
    }

    private TextView cell(DateDayAdapter adapter, int day) {
        // A null convertView and a fresh parent make the adapter inflate a new cell each time.
        return (TextView) adapter.getView(day + 1, null, new FrameLayout(context));
    }

    private void chart(int firstHour, int lastHour, boolean oneBar) {
        FrameLayout parent = new FrameLayout(context);
        week = new CustomWeekDay(context);
        parent.addView(week);
        // The view is measured and laid out at exactly 1000x2400 before any hours are set.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 2400);
        week.setStartHourAndEndHour(firstHour, lastHour);
        week.setmIsJustOneBar(oneBar);
        // The chart's defaults: 50 px hour labels padded 16 px, 150 px an hour.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(50);
        Rect bounds = new Rect();
        paint.getTextBounds("00:00", 0, 5, bounds);
        textHeight = bounds.height();
        // Rebuilds the chart's metrics from the same 50 px text: textHeight from the bounds of
        // "00:00", timeColumn from its width plus 16 px of padding on each side.
        timeColumn = paint.measureText("00:00") + 32;
    }

    private static WeekViewEvent event(long id, int startHour, int startMinute, int endHour, int endMinute) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, startHour);
        start.set(Calendar.MINUTE, startMinute);
        // The end is a clone of the start, so both fall on the same day and only hour and minute
        // differ; seconds keep the current time's value.
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, endHour);
        end.set(Calendar.MINUTE, endMinute);
        return new WeekViewEvent(id, "", start, end, 0, 0, "");
    }

    /** The ids of the bars hit by taps at x and the hours given (null where none). */
    private List<Long> taps(float x, double... hours) {
        // Draws onto a full-size bitmap before any tap is sent.
        week.draw(new Canvas(Bitmap.createBitmap(1000, 2400, Bitmap.Config.ARGB_8888)));
        final List<Long> hits = new ArrayList<>();
        week.setEventClickListener(new CustomWeekDay.EventClickListener() {
            @Override
            public void onEventClick(WeekViewEvent event, RectF eventRect) {
                // A tap the chart reports without an event is recorded as null.
                hits.add(event == null ? null : event.getId());
            }
        });
        for (double hour : hours) {
            // 150 px per hour from the chart's first hour, below the label text: with first hour
            // 8, hour 9.6 gives 150 * 1.6 = 240 px plus textHeight.
            float y = (float) (150 * (hour - week.getmBeginHour())) + textHeight;
            long down = SystemClock.uptimeMillis();
            week.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            week.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
            // The main looper is advanced 400 ms after each tap, so any click posted with a delay
            // runs before the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        return hits;
    }
}
