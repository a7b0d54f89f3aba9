/*
 * Builds a month calendar grid.
 */
package sales.sandbox.com.sandboxsales.utils;

import java.util.Calendar;

/**
 * 月份日历工具类
 */
public class DateMonthsUtils {

    /**
     * 某月的日期矩阵：周数 x 7，每行从周日开始，本月以外的格子为 0。
     * 例如 2017年8月（1日是周二）：第一行 {0,0,1,2,3,4,5}，共 5 行。
     *
     * @param year  年
     * @param month 月，1-12
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, so only the year, month and day set below affect
        // the result.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Gives the number of blank cells before day 1: 0 when the month starts on Sunday, 6 when
        // it starts on Saturday.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // This is a ceiling division; for August 2017, (2 + 31 + 6) / 7 = 5 rows.
        int weeks = (offset + dayCount + 6) / 7;
        int[][] days = new int[weeks][7];
        for (int day = 1; day <= dayCount; day++) {
            // Day 1 of August 2017 lands in cell 2, which is row 0, column 2.
            int cell = offset + day - 1;
            days[cell / 7][cell % 7] = day;
        }
        return days;
    }
}
