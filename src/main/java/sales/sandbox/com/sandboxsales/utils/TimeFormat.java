/*
 * Turns a millisecond timestamp into a short relative label, comparing it with the current time
 * from JCoreInterface.getReportTime(). Both times are formatted with the same string-resource
 * pattern and then cut into year, month, day, hour and minute by fixed character positions, so the
 * two labelling methods share that parsing and differ only in output. getTime gives a bare label
 * (time of day, 昨天, 前天, weekday name, month-day or year-month-day), and getDetailTime adds the
 * hour and minute to every label except the one that already is a time of day.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import sales.sandbox.com.sandboxsales.R;

public class TimeFormat {
    private Context mContext;
    /**
     * Milliseconds since the epoch, as passed to the Date constructor.
     */
    private long mTimeStamp;

    public TimeFormat(Context mContext, long timeStamp) {
        this.mContext = mContext;
        this.mTimeStamp = timeStamp;
    }

    public String getTime() {
        String result = "";
        Date date = new Date(mTimeStamp);
        // The substrings below assume the pattern puts year at 0-3, month at 5-6, day at 8-9, hour
        // at 11-12 and minute at 14-15, as in a yyyy-MM-dd HH:mm layout.
        String oldTime = format(date, mContext.getString(R.string.jmui_time_format_accuracy));
        String oldYear = oldTime.substring(0, 4);
        // Month and day are parsed to int so they compare as numbers and print without a leading
        // zero: "03" becomes 3.
        int oldMonth = Integer.parseInt(oldTime.substring(5, 7));
        int oldDay = Integer.parseInt(oldTime.substring(8, 10));
        String oldHour = oldTime.substring(11, 13);
        String oldMinute = oldTime.substring(14, 16);
        // The report time is treated as seconds, since it is multiplied by 1000 to make the
        // millisecond Date.
        long currentTime = (JCoreInterface.getReportTime());
        Date currentDate = new Date(currentTime * 1000);
        String currentTimeStr = format(currentDate, mContext.getString(R.string.jmui_time_format_accuracy));
        String currentYear = currentTimeStr.substring(0, 4);
        int currentMonth = Integer.parseInt(currentTimeStr.substring(5, 7));
        int currentDay = Integer.parseInt(currentTimeStr.substring(8, 10));

        // Years are compared as text; a different year gives year-month-day with unpadded month
        // and day.
        if (!oldYear.equals(currentYear)) {
            result = oldYear + "-" + oldMonth + "-" + oldDay;
        } else if (oldMonth == currentMonth) {
            if (oldDay == currentDay) {
                // Hour and minute stay substrings, so they keep their leading zeros, as in 09:05.
                result = oldHour + ":" + oldMinute;
            } else {
                // A negative difference, from a timestamp later in the month than now, passes
                // every check below and ends in the month-day form.
                int day = currentDay - oldDay;
                if (day == 1) {
                    result = "昨天";
                } else if (day == 2) {
                    result = "前天";
                } else if (day > 2 && day < 8) {

                    // Three to seven days back shows the old date's weekday; getDay returns 0 for
                    // Sunday up to 6 for Saturday, so 0 reaches the final else.
                    int week = date.getDay();
                    if (week == 1) {
                        result = mContext.getString(R.string.jmui_monday);
                    } else if (week == 2) {
                        result = mContext.getString(R.string.jmui_tuesday);
                    } else if (week == 3) {
                        result = mContext.getString(R.string.jmui_wednesday);
                    } else if (week == 4) {
                        result = mContext.getString(R.string.jmui_thursday);
                    } else if (week == 5) {
                        result = mContext.getString(R.string.jmui_friday);
                    } else if (week == 6) {
                        result = mContext.getString(R.string.jmui_saturday);
                    } else {
                        result = mContext.getString(R.string.jmui_sunday);
                    }
                } else {
                    result = oldMonth + "-" + oldDay;
                }
            }
        } else if (currentMonth - oldMonth == 1) {
            // Runs only within the same year, so a December-to-January change takes the year
            // branch.
            if (oldMonth == 1 || oldMonth == 3 || oldMonth == 5 || oldMonth == 7 || oldMonth == 8 || oldMonth == 10 || oldMonth == 12) {
                // For 31-day months the 31st seen on the 1st is 昨天, while the 30th seen on the 1st
                // or the 31st seen on the 2nd is 前天.
                if (currentDay == 1 && oldDay == 30) {
                    result = "前天";
                } else if (currentDay == 1 && oldDay == 31) {
                    result = "昨天";
                } else if (currentDay == 2 && oldDay == 31) {
                    result = "前天";
                } else {
                    // Across a month boundary only these one- and two-day gaps get relative
                    // labels, so three days back shows month-day rather than a weekday.
                    result = oldMonth + "-" + oldDay;
                }
            } else if (oldMonth == 2) {
                // February's last day (28th, or 29th in a leap year) before day 1 is 昨天; the day
                // before it before day 1, or the last day before day 2, is 前天.
                int last = new GregorianCalendar().isLeapYear(Integer.parseInt(oldYear)) ? 29 : 28;
                // && binds tighter than ||, so this tests two separate day pairs; in a leap year
                // last is 29, so the 28th seen on the 1st is 前天.
                if (currentDay == 1 && oldDay == last - 1 || currentDay == 2 && oldDay == last) {
                    result = "前天";
                } else if (currentDay == 1 && oldDay == last) {
                    result = "昨天";
                } else {
                    result = oldMonth + "-" + oldDay;
                }
            } else if (oldMonth == 4 || oldMonth == 6 || oldMonth == 9 || oldMonth == 11) {
                // 30-day months use the same pattern with 30 as the last day.
                if (currentDay == 1 && oldDay == 29) {
                    result = "前天";
                } else if (currentDay == 1 && oldDay == 30) {
                    result = "昨天";
                } else if (currentDay == 2 && oldDay == 30) {
                    result = "前天";
                } else {
                    result = oldMonth + "-" + oldDay;
                }
            }
        } else {
            // Reached when the months differ by more than one, or the stored month is later than
            // the current one.
            result = oldMonth + "-" + oldDay;
        }
        return result;
    }

    /**
     * Walks the same decision tree as getTime, but every label except the same-day one is followed
     * by a space and HH:mm, and other years show year-month-day plus the time.
     */
    public String getDetailTime() {
        String result = "";
        Date date = new Date(mTimeStamp);
        String oldTime = format(date, mContext.getString(R.string.jmui_time_format_accuracy));
        String oldYear = oldTime.substring(0, 4);
        int oldMonth = Integer.parseInt(oldTime.substring(5, 7));
        int oldDay = Integer.parseInt(oldTime.substring(8, 10));
        String oldHour = oldTime.substring(11, 13);
        String oldMinute = oldTime.substring(14, 16);
        long currentTime = (JCoreInterface.getReportTime());
        Date currentDate = new Date(currentTime * 1000);
        String currentTimeStr = format(currentDate, mContext.getString(R.string.jmui_time_format_accuracy));
        String currentYear = currentTimeStr.substring(0, 4);
        int currentMonth = Integer.parseInt(currentTimeStr.substring(5, 7));
        int currentDay = Integer.parseInt(currentTimeStr.substring(8, 10));

        // A year other than now, with month "03", day "05" and 09:05, gives that year followed by
        // "-3-5 09:05".
        if (!oldYear.equals(currentYear)) {
            result = oldYear + "-" + oldMonth + "-" + oldDay + " " + oldHour + ":" + oldMinute;
        } else if (oldMonth == currentMonth) {
            if (oldDay == currentDay) {
                result = oldHour + ":" + oldMinute;
            } else {
                int day = currentDay - oldDay;
                if (day == 1) {
                    result = "昨天 " + oldHour + ":" + oldMinute;
                } else if (day == 2) {
                    result = "前天 " + oldHour + ":" + oldMinute;
                } else if (day > 2 && day < 8) {
                    // Same weekday rule as getTime: getDay's 0 for Sunday falls to the last
                    // branch.
                    int week = date.getDay();
                    if (week == 1) {
                        result = mContext.getString(R.string.jmui_monday) + " " + oldHour + ":" + oldMinute;
                    } else if (week == 2) {
                        result = mContext.getString(R.string.jmui_tuesday) + " " + oldHour + ":" + oldMinute;
                    } else if (week == 3) {
                        result = mContext.getString(R.string.jmui_wednesday) + " " + oldHour + ":" + oldMinute;
                    } else if (week == 4) {
                        result = mContext.getString(R.string.jmui_thursday) + " " + oldHour + ":" + oldMinute;
                    } else if (week == 5) {
                        result = mContext.getString(R.string.jmui_friday) + " " + oldHour + ":" + oldMinute;
                    } else if (week == 6) {
                        result = mContext.getString(R.string.jmui_saturday) + " " + oldHour + ":" + oldMinute;
                    } else {
                        result = mContext.getString(R.string.jmui_sunday) + " " + oldHour + ":" + oldMinute;
                    }
                } else {
                    result = oldMonth + "-" + oldDay + " " + oldHour + ":" + oldMinute;
                }
            }
        } else if (currentMonth - oldMonth == 1) {
            // Same boundary rules as getTime, each label followed by the time; the 31st at 23:40
            // seen on the 1st gives "昨天 23:40".
            if (oldMonth == 1 || oldMonth == 3 || oldMonth == 5 || oldMonth == 7 || oldMonth == 8 || oldMonth == 10 || oldMonth == 12) {
                if (currentDay == 1 && oldDay == 30) {
                    result = "前天 " + oldHour + ":" + oldMinute;
                } else if (currentDay == 1 && oldDay == 31) {
                    result = "昨天 " + oldHour + ":" + oldMinute;
                } else if (currentDay == 2 && oldDay == 31) {
                    result = "前天 " + oldHour + ":" + oldMinute;
                } else {
                    result = oldMonth + "-" + oldDay + " " + oldHour + ":" + oldMinute;
                }
            } else if (oldMonth == 2) {
                // last is 29 only when the stored year is a leap year by the Gregorian rule.
                int last = new GregorianCalendar().isLeapYear(Integer.parseInt(oldYear)) ? 29 : 28;
                if (currentDay == 1 && oldDay == last - 1 || currentDay == 2 && oldDay == last) {
                    result = "前天 " + oldHour + ":" + oldMinute;
                } else if (currentDay == 1 && oldDay == last) {
                    result = "昨天 " + oldHour + ":" + oldMinute;
                } else {
                    result = oldMonth + "-" + oldDay + " " + oldHour + ":" + oldMinute;
                }
            } else if (oldMonth == 4 || oldMonth == 6 || oldMonth == 9 || oldMonth == 11) {
                if (currentDay == 1 && oldDay == 29) {
                    result = "前天 " + oldHour + ":" + oldMinute;
                } else if (currentDay == 1 && oldDay == 30) {
                    result = "昨天 " + oldHour + ":" + oldMinute;
                } else if (currentDay == 2 && oldDay == 30) {
                    result = "前天 " + oldHour + ":" + oldMinute;
                } else {
                    result = oldMonth + "-" + oldDay + " " + oldHour + ":" + oldMinute;
                }
            }
        } else {
            // A larger month gap, or a stored month after the current one, gives month-day with
            // the time.
            result = oldMonth + "-" + oldDay + " " + oldHour + ":" + oldMinute;
        }
        return result;
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone;
     * java.sql.Date keeps full milliseconds, so hours and minutes are formatted too.
     */
    public static String format(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }


}
