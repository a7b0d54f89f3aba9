package sales.sandbox.com.sandboxsales.bean;

import sales.sandbox.com.sandboxsales.adapter.DateDayAdapter;

/**
 * One month row of the month chart. The day matrix is filled in on first bind and kept here.
 */
public class MonthDayBean {

    private int year;
    private int month;//1..12
    private int[][] days;
    private DateDayAdapter dateDayAdapter;

    public MonthDayBean(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int[][] getDays() {
        return days;
    }

    public void setDays(int[][] days) {
        this.days = days;
    }

    public DateDayAdapter getDateDayAdapter() {
        return dateDayAdapter;
    }
}
