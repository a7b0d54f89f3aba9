/*
 * Holds shared English-locale date formatters and small helpers for parsing, formatting and range
 * checks. The parse helpers return the epoch, new Date(0), when the input does not match.
 * getCurrentDateString formats the current time with the same ISO-style pattern that
 * getDateFromISO8601String reads.
 */
package sales.sandbox.com.sandboxsales.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * The long literal makes 24 * 3600 * 1000 a long, 86,400,000 ms.
	 */
	public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000l;
	public final static SimpleDateFormat inputFormat = new SimpleDateFormat(
			"yy/MM/dd", Locale.ENGLISH);

	public final static SimpleDateFormat year_month_date_ = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.ENGLISH);

	public final static SimpleDateFormat inputFullFormat = new SimpleDateFormat(
			"yyyy/MM/dd", Locale.ENGLISH);

	public final static SimpleDateFormat inputTimeFormat = new SimpleDateFormat(
			"HH:mm", Locale.ENGLISH);

	public final static SimpleDateFormat input_MM_dd_HH_mmTimeFormat = new SimpleDateFormat(
			"MM/dd HH:mm", Locale.ENGLISH);

	public final static SimpleDateFormat fullDateAndTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);

	public final static SimpleDateFormat fullDateAndTimeFormatSecond = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.ENGLISH);

    // ISO 8601 格式，带时区
    private static SimpleDateFormat df = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZZZ",Locale.ENGLISH);

    public static String getCurrentDateString() {
        Calendar c = Calendar.getInstance();
        // ZZZ writes the zone as an RFC 822 offset such as +0800, so the output carries the local
        // offset.
        return df.format(c.getTime());
    }

	// 按yy/MM/dd解析，失败时返回new Date(0)
	public static Date getDateFromShortYearString(String dataString) {
		Date data;
		try {
			data = inputFormat.parse(dataString);
		} catch (Exception e) {
			data = new Date(0l);
		}

		return data;
	}

	/**
	 * 按yyyy-MM-dd'T'HH:mm:ssZZZ解析，失败时返回new Date(0)
	 */
	public static Date getDateFromISO8601String(String dataString) {
		Date data;
		try {
			data = df.parse(dataString);
		} catch (Exception e) {
			data = new Date(0l);
		}

		return data;
	}

	public static String dateToString(Date date,SimpleDateFormat print){
		return print.format(date);
	}

	public static boolean isContainRange(Date sd, Date endDate) {

		boolean ifRange = false;

		long s = sd.getTime();
		long e = endDate.getTime();
		long now = System.currentTimeMillis();
		// Both ends are inclusive, so a now equal to the start or the end counts as inside.
		if (now >= s && now <= e) {
			ifRange = true;
		}
		return ifRange;
	}

	public static Date longToDate(long time) {
		return new Date(time);
	}

}
