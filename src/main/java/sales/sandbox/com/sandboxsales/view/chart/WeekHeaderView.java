/*
 * Draws a one-week strip for the week that holds mSelectedDay and changes the selection from taps
 * and flings. Touches go to a GestureDetectorCompat whose listener turns a tap into a cell index,
 * or a fling into a seven-day step. Both paths end in selectDay, which stores the new day, redraws
 * and calls the listener. The week shown is not stored: weekStart derives it from the selected day
 * on each draw and tap, so the strip follows the selection from week to week.
 */
package sales.sandbox.com.sandboxsales.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 周日期选择条
 * Seven equal cells, Sunday to Saturday, each with the weekday above the day of the month. The
 * selected day (today at first) sits in a red circle; today is red otherwise. Tapping a cell
 * selects that day; a horizontal fling moves to the next or previous week and selects the same
 * weekday there. Each change is reported with copies of the old and new day.
 */
public class WeekHeaderView extends View {

    /**
     * Index 0 is Sunday, matching the Sunday-first week that weekStart builds.
     */
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Worked out once, when the view is constructed.
     */
    private final Calendar mToday;
    /**
     * Replaced on each change rather than edited, so earlier copies handed out stay as they were.
     */
    private Calendar mSelectedDay;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetectorCompat mGestureDetector;
    private DateSelectedChangeListener dateSelectedChangeListener;

    public WeekHeaderView(Context context) {
        this(context, null);
    }

    public WeekHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mToday = startOfDay(Calendar.getInstance());
        // A clone, so changing the selection never changes today.
        mSelectedDay = (Calendar) mToday.clone();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setColor(GetResourceUtil.getColor(context, R.color.theme_font_red_color));
        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);
    }

    /**
     * Changes the calendar it is given and returns that same object.
     */
    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Compares year and day of year only, so the time of day never matters.
     */
    private static boolean isSameDay(Calendar one, Calendar two) {
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
    }

    public void setDateSelectedChangeListener(DateSelectedChangeListener dateSelectedChangeListener) {
        this.dateSelectedChangeListener = dateSelectedChangeListener;
    }

    /**
     * Sunday of the selected day's week.
     */
    private Calendar weekStart() {
        Calendar start = (Calendar) mSelectedDay.clone();
        // For a Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, so it adds -3; a Sunday adds 0. This
        // doesn't depend on the locale's first day of the week.
        start.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
        return start;
    }

    private void selectDay(Calendar day) {
        // Tapping the day that is already selected changes nothing and calls no listener.
        if (isSameDay(day, mSelectedDay)) {
            return;
        }
        Calendar old = (Calendar) mSelectedDay.clone();
        mSelectedDay = day;
        invalidate();
        if (dateSelectedChangeListener != null) {
            // Both arguments are copies, so the listener cannot change the view's own calendars.
            dateSelectedChangeListener.onDateSelectedChange(old, (Calendar) mSelectedDay.clone());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 60 dp plus vertical padding, unless the parent fixes or limits the height; the width is
        // whatever the parent offers.
        int desiredHeight = DisplayUtil.dp2px(getContext(), 60) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells split the full width; horizontal padding is not taken into account.
        float cellWidth = getWidth() / 7f;
        float contentTop = getPaddingTop();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float labelCenterY = contentTop + contentHeight * 0.25f;
        float dayCenterY = contentTop + contentHeight * 0.68f;
        // Cells 100 wide and content 120 high give min(100, 60) * 0.42 = 25.2.
        float radius = Math.min(cellWidth, contentHeight * 0.5f) * 0.42f;

        Calendar day = weekStart();
        for (int i = 0; i < 7; i++) {
            float centerX = cellWidth * i + cellWidth / 2f;

            // Set again for every cell, because drawing the day number changes size, weight and
            // colour.
            mTextPaint.setTextSize(DisplayUtil.dp2px(getContext(), 12));
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_gray_color));
            drawCentered(canvas, WEEK_LABELS[i], centerX, labelCenterY);

            // Selection wins over today: a selected today is drawn white in the circle.
            boolean selected = isSameDay(day, mSelectedDay);
            if (selected) {
                canvas.drawCircle(centerX, dayCenterY, radius, mCirclePaint);
                mTextPaint.setColor(GetResourceUtil.getColor(getContext(), R.color.white));
            } else if (isSameDay(day, mToday)) {
                mTextPaint.setColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_red_color));
            } else {
                mTextPaint.setColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_color));
            }
            mTextPaint.setTextSize(DisplayUtil.dp2px(getContext(), 15));
            mTextPaint.setFakeBoldText(selected);
            drawCentered(canvas, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), centerX, dayCenterY);
            // Walks the calendar from Sunday to Saturday, one day per cell.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void drawCentered(Canvas canvas, String text, float centerX, float centerY) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Puts the text's vertical centre on centerY: ascent -30 and descent 8 give a baseline 11
        // px below it.
        canvas.drawText(text, centerX, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what lets the detector go on to report taps and flings.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (getWidth() <= 0) {
                return false;
            }
            // On a view 700 wide, x = 250 gives 250 / 100 = 2, the Tuesday cell.
            int index = (int) (e.getX() / (getWidth() / 7f));
            // Clamped for touches on or beyond the right edge.
            index = Math.max(0, Math.min(6, index));
            Calendar day = weekStart();
            day.add(Calendar.DAY_OF_MONTH, index);
            selectDay(day);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Mostly vertical flings are not taken as week changes.
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            // A swipe to the left shows the next week.
            Calendar day = (Calendar) mSelectedDay.clone();
            // The same weekday one week later or one week earlier.
            day.add(Calendar.DAY_OF_MONTH, velocityX < 0 ? 7 : -7);
            selectDay(day);
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a swiping parent (the tab pager) from taking the week fling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        // Consumes everything, so the whole gesture keeps reaching the detector.
        return true;
    }

    public interface DateSelectedChangeListener {
        void onDateSelectedChange(Calendar oldSelectedDay, Calendar newSelectedDay);
    }
}
