/*
 * Converts between date strings and timestamps in a few fixed patterns and builds Chinese relative
 * labels such as today, yesterday or an activity's status. The methods share the static
 * SimpleDateFormat fields, parsing with one pattern and formatting with another. Most string
 * methods treat null, an empty string and the literal "null" as missing and return "-". A parse
 * failure falls back, depending on the method, to a cut prefix of the input, the input itself,
 * "-", 0 or a sentinel code. Day-based labels compare local day numbers from localDay rather than
 * elapsed hours.
 */
package sales.sandbox.com.sandboxsales.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import sales.sandbox.com.sandboxsales.frame.log.LogsPrinter;

/**
 * 日期处理
 */
@SuppressLint("SimpleDateFormat")
public final class DateFormatUtil {
    /**
     * All methods below share these formatters; sdf expects a dot and fractional seconds after the
     * seconds field.
     */
    private final static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    private final static SimpleDateFormat hmDateFormat = new SimpleDateFormat("HH:mm");
    private final static SimpleDateFormat mdhmDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final static SimpleDateFormat ymdhmDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final static SimpleDateFormat ymdhmsDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Status labels returned by the two-argument formateGEMailDate.
     */
    public static final String NEWS_START_RIGHT_NOW = "即将开始";
    public static final String NEWS_STARTING = "正在进行";
    public static final String NEWS_END = "精彩回顾";

    private DateFormatUtil() {
    }

    /**
     * 输入日期格式如：yyyy-MM-dd HH:mm:ss.S 输出yyyy-MM-dd格式的字符串
     */
    public static String formateDate(String datestr) {
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                Date date = sdf.parse(datestr);
                return simpleDateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
                // On a parse failure the first ten characters are kept, which keeps a leading
                // yyyy-MM-dd part when one is present; strings of ten characters or fewer come
                // back whole.
                return datestr.substring(0, datestr.length() <= 10 ? datestr.length() : 10);
            }
        } else {
            return "-";
        }
    }

    /**
     * 输入日期格式如：yyyy-MM-dd HH:mm:ss 输出yyyy-MM-dd格式的字符串
     */
    public static String formateDateToymd(String datestr) {
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                // Same fallback as formateDate, but the input is expected without milliseconds.
                Date date = ymdhmsDateFormat.parse(datestr);
                return simpleDateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
                return datestr.substring(0, datestr.length() <= 10 ? datestr.length() : 10);
            }
        } else {
            return "-";
        }
    }

    /**
     * 输入日期格式：yyyy-MM-dd HH:mm:ss.S 输出:HH:mm
     */
    public static String shortFormateDate(String datestr) {
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                Date date = sdf.parse(datestr);
                // Only the hour and minute are kept, so the date part of the input is dropped.
                return hmDateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            return "-";
        }
        // Reached only when parsing throws, so an unparseable string is returned unchanged.
        return datestr;
    }

    /**
     * 输入日期格式如：yyyy-MM-dd HH:mm:ss 输出yyyy-MM-dd HH:mm格式的字符串
     */
    public static String formateDateForYiXinHuiList(String datestr) {
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                // On failure, control leaves the try and the original string is returned below.
                Date date = ymdhmsDateFormat.parse(datestr);
                return ymdhmDateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            return "-";
        }
        return datestr;
    }

    /**
     * 输入日期格式：yyyy-MM-dd HH:mm:ss.S 输出:yyyy-MM-dd HH:mm
     */
    public static String shortTimeFormatDate(String datestr) {
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                Date date = sdf.parse(datestr);
                return ymdhmDateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Falls back to the first 16 characters, the length of yyyy-MM-dd HH:mm.
                return datestr.substring(0, datestr.length() <= 16 ? datestr.length() : 16);
            }
        } else {
            return "-";
        }
    }

    /**
     * 输入日期格式：yyyy-MM-dd HH:mm:ss 输出:yyyy-MM-dd HH:mm
     */
    public static String formatDateToymdhm(String datestr) {
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                Date date = ymdhmsDateFormat.parse(datestr);
                return ymdhmDateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
                return datestr.substring(0, datestr.length() <= 16 ? datestr.length() : 16);
            }
        } else {
            return "-";
        }

    }

    /**
     * 比较两个时间的先后，格式按DATE2的长度确定
     *
     * @return 1：DATE1早于DATE2 0：两时间相同或转换出错 -1：DATE1晚于DATE2或格式不支持
     */
    public static int compareDate(String date1, String date2) {
        // The pattern is chosen by the length of date2 alone, and date1 is parsed with the same
        // pattern. Lengths over 16 use sdf, exactly 16 use minutes, exactly 10 use days, and
        // anything else returns -1.
        int r = -1;
        try {
            Date dt1;
            Date dt2;
            if (date2.length() > 16) {
                dt1 = sdf.parse(date1);
                dt2 = sdf.parse(date2);
            } else if (date2.length() == 16) {
                dt1 = ymdhmDateFormat.parse(date1);
                dt2 = ymdhmDateFormat.parse(date2);
            } else if (date2.length() == 10) {
                dt1 = simpleDateFormat.parse(date1);
                dt2 = simpleDateFormat.parse(date2);
            } else if (date2.length() < 10) {
                return -1;
            } else {
                return -1;
            }
            // 1 means date1 is earlier. The <= branch is only reached when the two times are
            // equal.
            if (dt1.getTime() < dt2.getTime()) {
                r = 1;
            } else if (dt1.getTime() <= dt2.getTime()) {
                r = 0;
            } else {
                r = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            r = 0;
        }
        return r;
    }

    /**
     * 比较两个时间的先后 DATE1为原始时间，带秒 DATE2为需要比较的时间，带秒
     *
     * @return 1：DATE1早于DATE2，即DATE1在前 -1：DATE1晚于DATE2，即DATE1在后 0：两时间相同 999：时间转换出错
     */
    public static int compareDateForCounter(String date1, String date2) {
        int r;
        try {
            // Both strings must match yyyy-MM-dd HH:mm:ss; unlike compareDate, the pattern does
            // not depend on length.
            Date dt1 = ymdhmsDateFormat.parse(date1);
            Date dt2 = ymdhmsDateFormat.parse(date2);
            if (dt1.getTime() < dt2.getTime()) {
                r = 1;
            } else if (dt1.getTime() > dt2.getTime()) {
                r = -1;
            } else {
                r = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // 999 marks a parse failure and keeps it apart from the 0 used for equal times.
            r = 999;
        }
        return r;
    }

    /**
     * 输入日期 返回是周几
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};
        // Uses the default time zone and locale, so the weekday is the local one.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one indexes weekDays
        // with Sunday at 0.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * 取得一个字符串时间的时间戳
     *
     * @param timeString 时间
     * @return 时间戳毫秒
     */
    public static long getTimeStamp(String timeString) {
        long timeStamp = 0;
        try {
            // Stays 0 when the string does not parse as yyyy-MM-dd HH:mm:ss.
            timeStamp = ymdhmsDateFormat.parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 取得yyyy-MM-dd格式时间字符串的时间戳
     */
    public static long getShortDateTimeStamp(String timeString) {
        long timeStamp = 0;
        try {
            // The result is local midnight of that day in the default time zone.
            timeStamp = simpleDateFormat.parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 获取当前系统时间
     */
    public static String getCurrentTime() {
        String currentTime = null;
        try {
            currentTime = ymdhmsDateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentTime;
    }

    /**
     * 格式化时间 输出yyyy-MM-dd格式
     *
     * @param paraDataString 时间
     * @return 格式化后的时间
     */
    public static String getStringDateShort(String paraDataString) {
        String dateString;
        try {
            // Parsing then reformatting normalizes a string that starts with yyyy-MM-dd and drops
            // anything after the date; on failure the input is returned as is.
            dateString = simpleDateFormat.format(simpleDateFormat.parse(paraDataString));
        } catch (Exception e) {
            e.printStackTrace();
            dateString = paraDataString;
        }
        return dateString;
    }

    /**
     * Whole local days since the epoch, so day numbers roll over at local midnight.
     */
    private static long localDay(long millis) {
        return (millis + TimeZone.getDefault().getOffset(millis)) / Clock.ONE_DAY_MS;
    }

    public static final String getDateStringFromTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        // Both sides go through localDay, so the comparison flips at local midnight rather than 24
        // hours after now.
        long day = localDay(timestamp);
        long today = localDay(System.currentTimeMillis());
        // Today, yesterday and the day before are labeled with hour and minute, so a timestamp
        // from yesterday at 23:59 gives "昨天 23:59". Older or future days fall through to the full
        // yyyy-MM-dd HH:mm.
        if (day == today) {
            return "今天 " + hmDateFormat.format(date);
        } else if (day - today == -1) {
            return "昨天 " + hmDateFormat.format(date);
        } else if (day - today == -2) {
            return "前天 " + hmDateFormat.format(date);
        } else {
            return ymdhmDateFormat.format(date);
        }
    }

    /**
     * 输入日期格式如：yyyy-MM-dd HH:mm:ss 输出相对当前的时间描述
     */
    public static String formateGEMailDate(String datestr) {
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                // A parse failure gives "-" rather than the input.
                Date date = ymdhmsDateFormat.parse(datestr);
                long day = localDay(date.getTime());
                long today = localDay(System.currentTimeMillis());
                if (day == today) {
                    // Whole hours, then whole minutes elapsed. Anything under one minute shows "刚刚".
                    long hours = (System.currentTimeMillis() - date.getTime()) / Clock.ONE_HOUR_MS;
                    if (hours == 0) {
                        long minutes = (System.currentTimeMillis() - date.getTime()) / Clock.ONE_MINUTE_MS;
                        if (minutes == 0) {
                            return "刚刚";
                        }
                        return minutes + "分钟前";
                    } else {
                        return hours + "小时前";
                    }
                } else if (day - today == -1) {
                    return "昨天 " + hmDateFormat.format(date);
                } else {
                    return mdhmDateFormat.format(date);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "-";
            }
        } else {
            return "-";
        }
    }

    /***
     *  <p>输入日期格式如：yyyy-MM-dd</p>
     *  <p>输出：剩余天数</p>
     */
    public static int formateGEexpireDays(String datestr) {
        // -999 is returned for missing or unparseable input.
        int days = -999;
        if (datestr != null && !datestr.equals("") && !datestr.equals("null")) {
            try {
                Date date = simpleDateFormat.parse(datestr);
                // The deadline is the end of the given day, so a date equal to today leaves 1,
                // yesterday leaves 0 and the day before leaves -1.
                long endDate = localDay(date.getTime()) + 1;
                long today = localDay(System.currentTimeMillis());
                days = (int) (endDate - today);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return days;
    }

    //    1.若当前时间在开始时间之前 则显示即将开始
    //    2.若当前时间在开始和结束之间则显示正在进行
    //    3.若当前时间在结束时间之后 则显示精彩回顾

    /**
     * 输入活动开始和结束时间
     * 输出：即将开始 正在进行 精彩回顾
     */
    public static String formateGEMailDate(String startDate, String endDate) {
        // A missing time gives "-", as does a parse failure below.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return "-";
        }

        try {
            Date currentTime = new Date();
            Date dateStart = ymdhmsDateFormat.parse(startDate);
            Date dateEnd = ymdhmsDateFormat.parse(endDate);
            // The start is inclusive and the end exclusive: exactly at the start the status is in
            // progress, and exactly at the end it is the review label.
            if (currentTime.getTime() < dateStart.getTime()) {
                return NEWS_START_RIGHT_NOW;
            } else if (dateStart.getTime() <= currentTime.getTime() && currentTime.getTime() < dateEnd.getTime()) {
                return NEWS_STARTING;
            } else if (dateEnd.getTime() <= currentTime.getTime()) {
                return NEWS_END;
            } else {
                return "-";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "-";
        }

    }


    public static String showCurrentTime() {
        long current = System.currentTimeMillis();

        // Logs the raw millisecond value before formatting it with the milliseconds pattern.
        LogsPrinter.debugError("showCurrentTime = " + current);
        return sdf.format(new Date(current));
    }

}
