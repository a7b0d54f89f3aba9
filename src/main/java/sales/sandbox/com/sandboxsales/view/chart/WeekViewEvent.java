/*
 * Holds the values of one order bar: an id, a name, a start and an end time, two colours and a
 * description; there are no setters, and each getter returns the field as it was stored.
 */
package sales.sandbox.com.sandboxsales.view.chart;

import java.util.Calendar;

/**
 * 日视图中的一条订单柱：起止时间、柱颜色、标题条颜色和描述（下单用户）
 */
public class WeekViewEvent {

    private long mId;
    private String mName;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private int mColor;
    private int mTitleColor;
    private String mDescription;

    /**
     * The calendars are kept as given, so changes the caller makes to them afterwards show through
     * the getters.
     */
    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, int color, int titleColor, String description) {
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mColor = color;
        this.mTitleColor = titleColor;
        this.mDescription = description;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * The calendar itself, not a copy: CustomWeekDay sets its hour in place.
     */
    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Colour of the title strip, kept apart from the bar colour returned by getColor.
     */
    public int getmTitleColor() {
        return mTitleColor;
    }

    public String getDescription() {
        return mDescription;
    }
}
