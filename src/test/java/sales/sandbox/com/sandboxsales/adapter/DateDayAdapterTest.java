/*
 * Tests the August 2017 month chart built by DateDayAdapter from three orders parsed from JSON: a
 * one-day order, a preorder from the 10th to the 12th, and a lease from 20 July to 2 August. Each
 * day cell's view carries a DateStatus tag. The tag gives the cell's place in a bar and the id a
 * tap opens, and status() reads it by building the cell's view.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.ProductUsageBean;
import sales.sandbox.com.sandboxsales.utils.DateMonthsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The space's month chart: each day cell tells its place in an order's bar and which order (or
 * lease) a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DateDayAdapterTest {

    @Test
    public void daysCarryTheirPlaceInTheOrderBars() {
        // The first order is a single date, the second a preorder range, and the third a long_term
        // lease whose range starts in July.
        List<ProductUsageBean.Orders> orders = new Gson().fromJson("["
                + "{\"date\":\"2017-08-03\",\"order_id\":\"o1\",\"order_type\":\"own\"},"
                + "{\"start_date\":\"2017-08-10T12:00:00+0800\",\"end_date\":\"2017-08-12T12:00:00+0800\",\"order_id\":\"o2\",\"order_type\":\"preorder\"},"
                + "{\"start_date\":\"2017-07-20T12:00:00+0800\",\"end_date\":\"2017-08-02T12:00:00+0800\",\"order_id\":\"c3\",\"order_type\":\"long_term\"}]",
                new TypeToken<List<ProductUsageBean.Orders>>() {
                }.getType());
        // August 2017 starts on a Tuesday: day d is cell d + 1.
        DateDayAdapter adapter = new DateDayAdapter(RuntimeEnvironment.getApplication(),
                DateMonthsUtils.getDayOfMonthFormat(2017, 8), 2017, 8, null, null);
        adapter.addAllOrdersList(orders);
        // 35 cells make five full weeks for August 2017.
        assertEquals(35, adapter.getCount());

        StringBuilder statuses = new StringBuilder();
        for (int day = 1; day <= 13; day++) {
            // Cell day + 1 holds day d; characters 3 and 4 of the enum name give a short code, so
            // IS_OUT becomes OU.
            statuses.append(status(adapter, day + 1).getTimeenumstatus().name().substring(3, 5)).append(' ');
        }
        // Days 1 and 2 end the lease bar, day 3 is the single-day order, days 10 to 12 are the
        // preorder bar, and the rest are free.
        assertEquals("MI EN SI OU OU OU OU OU OU ST MI EN OU ", statuses.toString());

        // Cell 4 is 3 August, the single-day order.
        assertEquals("o1", status(adapter, 4).getId());
        assertTrue(status(adapter, 4).isOrderType());
        // Cell 12 is 11 August, inside the preorder range.
        assertEquals("o2", status(adapter, 12).getId());
        assertTrue(status(adapter, 12).isOrderType());
        // Cell 2 is 1 August, part of the lease, which is not flagged as an order.
        assertEquals("c3", status(adapter, 2).getId());
        assertFalse(status(adapter, 2).isOrderType());
        // Cell 0 falls before 1 August: it has no id and counts as outside.
        assertNull(status(adapter, 0).getId());
        assertEquals(DateDayAdapter.TIMEENUMSTATUS.IS_OUT, status(adapter, 0).getTimeenumstatus());
    }

    /**
     * Builds the cell's view and returns the status it tagged with R.id.space_order.
     */
    private static DateDayAdapter.DateStatus status(DateDayAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        return (DateDayAdapter.DateStatus) adapter.getView(position, null, parent).getTag(R.id.space_order);
    }
}
