/*
 * Checks SortAdapter with five countries whose sort letters are A, A, B, D and #.
 * getPositionForSection maps a letter to the first row of that letter. Only that first row shows
 * the letter above it, which the test reads as the first child of each row view.
 */
package sales.sandbox.com.sandboxsales.adapter.phonecode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sales.sandbox.com.sandboxsales.bean.SortModel;

import static org.junit.Assert.assertEquals;

/**
 * The country list: a side bar letter jumps to the first country of that letter, and only that
 * row shows the letter above it.
 */
@RunWith(RobolectricTestRunner.class)
public class SortAdapterTest {

    @Test
    public void letterFindsTheFirstCountryOfItsSection() {
        List<SortModel> list = new ArrayList<>();
        // Two rows share A, so the second must not repeat the letter; # comes last.
        for (String letters : new String[]{"A", "A", "B", "D", "#"}) {
            SortModel model = new SortModel();
            // Names only number the rows; the adapter works from sort letters.
            model.setName("国家" + list.size());
            model.setSortLetters(letters);
            list.add(model);
        }
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list);
        assertEquals(0, adapter.getPositionForSection('A'));
        assertEquals(2, adapter.getPositionForSection('B'));
        assertEquals(3, adapter.getPositionForSection('D'));
        assertEquals(4, adapter.getPositionForSection('#'));
        // A letter with no countries gives -1, as does the first character of the hot-list label.
        assertEquals(-1, adapter.getPositionForSection('C'));
        assertEquals(-1, adapter.getPositionForSection("热门".charAt(0)));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The first child of each row view is taken to be the letter header.
            TextView letter = (TextView) ((ViewGroup) adapter.getView(i, null, parent)).getChildAt(0);
            shown.append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "-");
        }
        // A dash marks a hidden letter, so only the second A row hides its own.
        assertEquals("A-BD#", shown.toString());
    }
}
