/*
 * Checks plain helpers, without screens: the Sunday-first month grid, comma money format, pinyin
 * conversion and the letter sort, mobile number checks, and coloured placeholder filling.
 * Robolectric runs them because the spans are Android classes.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sales.sandbox.com.sandboxsales.bean.SortModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void monthGridStartsOnSundayWithZerosOutsideTheMonth() {
        // Rows of seven days starting on Sunday, with 0 for cells outside the month. 1 August 2017
        // is a Tuesday, hence two leading zeros.
        int[][] august2017 = DateMonthsUtils.getDayOfMonthFormat(2017, 8);
        assertEquals(5, august2017.length);
        assertArrayEquals(new int[]{0, 0, 1, 2, 3, 4, 5}, august2017[0]);
        assertArrayEquals(new int[]{27, 28, 29, 30, 31, 0, 0}, august2017[4]);
        // February 2015 starts on a Sunday and fills exactly four weeks.
        int[][] february2015 = DateMonthsUtils.getDayOfMonthFormat(2015, 2);
        assertEquals(4, february2015.length);
        assertArrayEquals(new int[]{22, 23, 24, 25, 26, 27, 28}, february2015[3]);
        // A leap February and a month spread over six weeks.
        assertEquals(29, DateMonthsUtils.getDayOfMonthFormat(2016, 2)[4][1]);
        int[][] july2017 = DateMonthsUtils.getDayOfMonthFormat(2017, 7);
        // July 2017 starts on a Saturday, so its 31 days spread over six rows.
        assertEquals(6, july2017.length);
        assertArrayEquals(new int[]{30, 31, 0, 0, 0, 0, 0}, july2017[5]);
    }

    @Test
    public void commaFormatGroupsThousandsAndRoundsToCents() {
        assertEquals("1,234,567.89", DecimalFormatUtils.getCommaFormat(new BigDecimal("1234567.891")));
        assertEquals("0.00", DecimalFormatUtils.getCommaFormat(BigDecimal.ZERO));
        // Halves round up here. Half-even rounding would give 1,000.00.
        assertEquals("1,000.01", DecimalFormatUtils.getCommaFormat(new BigDecimal("1000.005")));
        assertEquals("-12,345.60", DecimalFormatUtils.getCommaFormat(new BigDecimal("-12345.6")));
    }

    @Test
    public void countriesSortByPinyinWithHotFirstAndOthersLast() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhongguo", parser.getSelling("中国"));
        assertEquals("andorra", parser.getSelling("Andorra"));
        assertEquals("1zhong", parser.getSelling("1中"));
        assertTrue(parser.getSelling("秘鲁").startsWith("b"));

        List<SortModel> list = new ArrayList<>();
        for (String letters : new String[]{"Z", "#", "B", "@", "A", "#", "M"}) {
            SortModel model = new SortModel();
            model.setSortLetters(letters);
            list.add(model);
        }
        Collections.sort(list, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (SortModel model : list) {
            order.append(model.getSortLetters());
        }
        // @ sorts first, letters come in order, and # goes last, with duplicates kept.
        assertEquals("@ABMZ##", order.toString());
    }

    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        assertTrue(AccountValidatorUtil.isMobile("13812345678"));
        assertTrue(AccountValidatorUtil.isMobile("19912345678"));
        assertFalse(AccountValidatorUtil.isMobile("12812345678"));
        assertFalse(AccountValidatorUtil.isMobile("1381234567"));
        assertFalse(AccountValidatorUtil.isMobile("138123456789"));
        assertFalse(AccountValidatorUtil.isMobile("138 1234 5678"));
        // Null gives false rather than throwing.
        assertFalse(AccountValidatorUtil.isMobile(null));
    }

    @Test
    public void spannerFillsPlaceholdersThatEndTheText() {
        // Each #@# is filled in turn from the arguments, and each filling gets its own coloured
        // span.
        SpannableStringBuilder text = TextSpannerUtils.getSpannerValue("租金#@##@#", "#@#", Color.RED, "5000", "元/月");
        assertEquals("租金5000元/月", text.toString());
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }
}
