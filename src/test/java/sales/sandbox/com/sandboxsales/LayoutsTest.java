/*
 * Inflates every layout listed in R.layout into a throwaway parent inside a Robolectric activity
 * that carries the app theme. Failures are collected instead of stopping the test, so one run
 * reports each broken layout with its innermost cause.
 */
package sales.sandbox.com.sandboxsales;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of R.layout inflates in an activity of the app's theme, so no screen or row fails
 * to open for want of a view class or resource.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the inflater is made, so theme attributes used in layouts
        // resolve against AppTheme.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int count = 0;
        // Reflection lists R.layout's public static int ids; getInt(null) reads each static value.
        for (Field field : R.layout.class.getFields()) {
            count++;
            try {
                // Each layout is attached to a fresh FrameLayout, so its root's layout params are
                // built for a real parent.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                // The innermost cause is kept, because inflation wraps the actual error in outer
                // exceptions.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + cause);
            }
        }
        // Guards against reflection finding no layouts, which would let the empty-failures check
        // pass with nothing checked.
        assertTrue(count > 60);
        // Comparing the joined failures with "" puts every failing layout into the assertion
        // message.
        assertEquals("", String.join("\n", failures));
    }
}
