/*
 * Formats money amounts with thousands separators and two decimals.
 */
package sales.sandbox.com.sandboxsales.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额格式化
 */
public class DecimalFormatUtils {

    /**
     * 千分位、两位小数、四舍五入，如 1234567.891 -> "1,234,567.89"，0 -> "0.00"
     */
    public static String getCommaFormat(BigDecimal value) {
        // US symbols keep the comma and the dot fixed, whatever the device locale.
        DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US));
        // Rounds halves upward on the exact BigDecimal, so 2.345 becomes "2.35".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
