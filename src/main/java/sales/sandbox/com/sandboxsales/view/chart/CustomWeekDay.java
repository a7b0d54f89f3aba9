/*
 * Draws a scrollable day chart: an hour label column on the left, one separator line per hour from
 * mBeginHour through mEndHour, and a coloured bar for each loaded event whose start falls on
 * selectDate. Callers load events with addWeekViewEvent, and each draw recomputes every bar's
 * RectF from the current scroll origin before painting. Touches go through a GestureDetectorCompat
 * whose scroll callback locks an axis and stores a delta; the next onDraw clamps that delta into
 * mCurrentOrigin. Taps are hit-tested against the last computed bar rectangles and reported
 * through EventClickListener, and long presses through EventLongPressListener. Hour labels come
 * from a DateTimeInterpreter built lazily on first use.
 */
package sales.sandbox.com.sandboxsales.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import sales.sandbox.com.sandboxsales.R;

public class CustomWeekDay extends View {

    /**
     * One entry per loaded event, in load order; their rectangles are null until the first draw
     * runs computeEvents, and are replaced on every draw after that.
     */
    private List<EventRect> mEventRects = new ArrayList<>();

    private EventClickListener eventClickListener;

    private EventLongPressListener eventLongPressListener;


    private Paint mTimeBackgroundPaint;

    private float mTimeColumnWidth;

    private float mTimeMarginBottom;

    private float mTimeTextHeight;

    private float mTimeTextWidth;

    private int mTimeColumnPadding;

    private int mTimeBackgroundColor;

    private Paint mHourSeparatorPaint;

    private Paint mEventColorPaint;


    private float mDescTextDescSize;

    private float mDescTextWidth;

    private float mDescTextHeight;

    private float mDescTextMarginBottom;

    private float mDescTextPaddingleft;

    private Paint mEventTitleColorPaint;

    private int mEventTitleColor;

    private Paint mDescTextPaint;


    private GestureDetectorCompat mGestureDetector;

    /**
     * Scroll offset added to every drawn coordinate; the horizontal clamp in drawTimeColumnAndAxes
     * never lets x rise above zero.
     */
    private PointF mCurrentOrigin = new PointF(0f, 0f);

    /**
     * Only the axis stored here receives scroll deltas in drawTimeColumnAndAxes; NONE applies
     * neither.
     */
    private Direction mCurrentScrollDirection = Direction.NONE;


    private Paint mTimeTextPaint;

    private int mTimeTextSize;

    private int mTimeColor;

    private int mHourSeparatorColor;

    private float mEventBarWidth;


    private final Context mContext;

    private float mXScrollingSpeed = 1f;

    private int mHourHeight;

    private int mHourSeparatorHeight;


    /**
     * Latest onScroll deltas in pixels, positive when the finger moves up (Y) or left (X);
     * drawTimeColumnAndAxes subtracts them from mCurrentOrigin.
     */
    private float mDistanceY = 0;

    private float mDistanceX = 0;
    private int mBeginHour;
    private int mEndHour;


    private int mEventBarGap;

    private int mMultiBarWidth;

    /**
     * Width of the whole bar area, rebuilt on each draw; the horizontal scroll clamp compares it
     * with the space right of the time column.
     */
    private int mTotalDeskBarWidth;

    /**
     * When true every bar shares column 0, is as wide as the area right of the time column, and is
     * placed vertically by its own start and end time.
     */
    private boolean mIsJustOneBar;

    /**
     * When true an empty slot of one gap plus one bar width is left before the first bar.
     */
    private boolean mHaveSpace;

    private List<WeekViewEvent> weekViewEvents;

    public Calendar selectDate = Calendar.getInstance();

    public int getmBeginHour() {
        return mBeginHour;
    }

    public int getmEndHour() {
        return mEndHour;
    }

    /**
     * Only stores the range and redraws; getTotalHour, row positions and bar spans all read these
     * fields on the next draw.
     */
    public void setStartHourAndEndHour(int startHour, int endHour) {
        mBeginHour = startHour;
        mEndHour = endHour;
        invalidate();
    }

    /**
     * Does not redraw; addWeekViewEvent reads this flag while loading, so call it before loading
     * events.
     */
    public void setmIsJustOneBar(boolean mIsJustOneBar) {
        this.mIsJustOneBar = mIsJustOneBar;
    }

    public void setmHaveSpace(boolean mHaveSpace) {
        this.mHaveSpace = mHaveSpace;
    }

    public CustomWeekDay(Context context) {
        this(context, null);
    }

    public CustomWeekDay(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Taps do nothing until a click listener is set; long presses likewise need
     * setEventLongPressListener.
     */
    public void setEventClickListener(EventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    public void setEventLongPressListener(EventLongPressListener eventLongPressListener) {
        this.eventLongPressListener = eventLongPressListener;
    }

    public CustomWeekDay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        weekViewEvents = new ArrayList<>();
        mTimeTextSize = 50;
        mTimeColor = Color.BLACK;

        mTimeBackgroundColor = Color.WHITE;
        mTimeColumnPadding = 16;

        mEventTitleColor = Color.WHITE;
        mDescTextDescSize = 30;
        mDescTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescTextPaddingleft = 20;

        mHourSeparatorColor = Color.rgb(230, 230, 230);


        mHourHeight = 150;
        mHourSeparatorHeight = 2;

        mBeginHour = 7;  //开始时间
        mEndHour = 20;  //结束时间

        mEventBarGap = 40;
        mMultiBarWidth = 200;


        mIsJustOneBar = false;
        mHaveSpace = false;


        mContext = context;
        // Attribute values override the defaults set above; hourHeight is read with getInteger, so
        // it is taken as raw pixels rather than as a dimension.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomWeekDay, 0, 0);

        try {
            mTimeTextSize = a.getDimensionPixelSize(R.styleable.CustomWeekDay_timeTextSize, mTimeTextSize);
            mTimeColor = a.getColor(R.styleable.CustomWeekDay_timeColor, mTimeColor);
            mTimeBackgroundColor = a.getColor(R.styleable.CustomWeekDay_timeBackgroundColor, mTimeBackgroundColor);
            mTimeColumnPadding = a.getDimensionPixelSize(R.styleable.CustomWeekDay_timeColumnPadding, mTimeColumnPadding);

            mEventBarGap = a.getDimensionPixelSize(R.styleable.CustomWeekDay_columnGap, mEventBarGap);
            mMultiBarWidth = a.getDimensionPixelSize(R.styleable.CustomWeekDay_barWidth, mMultiBarWidth);

            mBeginHour = a.getInteger(R.styleable.CustomWeekDay_startHour, mBeginHour);
            mEndHour = a.getInteger(R.styleable.CustomWeekDay_endHour, mEndHour);
            mHourHeight = a.getInteger(R.styleable.CustomWeekDay_hourHeight, mHourHeight);
        } finally {
            a.recycle();
        }

        // Paints and text metrics are built after the attributes are read, so they use the final
        // size and colours.
        init();
    }

     //获取总小时数
    public int getTotalHour() {
        // The end hour is inclusive: the defaults 7 and 20 give 14 hour rows.
        return mEndHour + 1 - mBeginHour;
    }

    private void init() {
        mGestureDetector = new GestureDetectorCompat(mContext, mGestureListener);

        mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTimeTextPaint.setTextSize(mTimeTextSize);
        mTimeTextPaint.setColor(mTimeColor);

        Rect rect = new Rect();
        // Label metrics come from the fixed sample "00:00", the same shape as every label
        // interpretTime returns, so all rows and the time column share one size.
        final String exampleTime = "00:00";
        mTimeTextPaint.getTextBounds(exampleTime, 0, exampleTime.length(), rect);
        mTimeTextWidth = mTimeTextPaint.measureText(exampleTime);
        mTimeTextHeight = rect.height();
        // Half the label height; together with another half height it puts each hour line at the
        // vertical middle of its label.
        mTimeMarginBottom = mTimeTextHeight / 2;

        mHourSeparatorPaint = new Paint();
        mHourSeparatorPaint.setStyle(Paint.Style.STROKE);
        mHourSeparatorPaint.setStrokeWidth(mHourSeparatorHeight);
        mHourSeparatorPaint.setColor(mHourSeparatorColor);

        mTimeBackgroundPaint = new Paint();
        mTimeBackgroundPaint.setColor(mTimeBackgroundColor);

        mEventColorPaint = new Paint();
        mEventColorPaint.setColor(Color.rgb(174, 208, 238));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bars are painted first so the time column background covers any bar scrolled left past
        // its edge; this call also sets mTimeColumnWidth and mTotalDeskBarWidth before the scroll
        // clamp reads them.
        drawHeaderRowAndEvents(canvas);

        drawTimeColumnAndAxes(canvas);
    }


    private void drawTimeColumnAndAxes(Canvas canvas) {
        // Vertical scroll is held between 0 (first hour at the top) and minus the content
        // overflow: with hourHeight 150, 14 hours and a 1000 px view the lowest origin is -(2100 -
        // 1000) = -1100.
        if (mCurrentScrollDirection == Direction.VERTICAL) {
            if (mCurrentOrigin.y - mDistanceY > 0) {
                mCurrentOrigin.y = 0;
            } else if (mCurrentOrigin.y - mDistanceY < -(mHourHeight * getTotalHour() + (0) - getHeight())) {
                mCurrentOrigin.y = -(mHourHeight * getTotalHour() + (0) - getHeight());
            } else {
                mCurrentOrigin.y -= mDistanceY;
            }
        } else if (mCurrentScrollDirection == Direction.HORIZONTAL) {
            // If all bars fit right of the time column x stays 0; otherwise x ranges from 0 down
            // to -(bar width - available width): with a 1080 px view and a 200 px column, 760 px
            // of bars never scroll while 1500 px reach -620.
            if (mTotalDeskBarWidth <= getWidth() - mTimeColumnWidth) {
                mCurrentOrigin.x = 0;
            } else if (mCurrentOrigin.x - mDistanceX > 0) {
                mCurrentOrigin.x = 0;
            } else if (mCurrentOrigin.x - mDistanceX < -(mTotalDeskBarWidth - getWidth() + mTimeColumnWidth)) {
                mCurrentOrigin.x = -(mTotalDeskBarWidth - getWidth() + mTimeColumnWidth);
            } else {
                mCurrentOrigin.x -= mDistanceX;
            }
        }

        canvas.drawRect(0, 0, mTimeColumnWidth, getHeight(), mTimeBackgroundPaint);

        for (int i = 0; i < getTotalHour(); i++) {
            float top = 0;
            // Row i's label box starts half a label height below the row top, so its baseline (top
            // plus label height) sits 1.5 label heights below the row top.
            top = mHourHeight * i + top + mCurrentOrigin.y + mTimeMarginBottom ;
            int hour = i + mBeginHour;
            String time = getDateTimeInterpreter().interpretTime(hour);
            if (time == null) {
                throw new IllegalStateException("A DateTimeInterpreter must not return null time");
            }
            // Rows below the view are skipped; rows above it are still drawn and clipped by the
            // canvas.
            if (top < getHeight()) {
                // With right alignment the x given is the text's right edge, so labels end at
                // padding + label width and the column (label width + 2 * padding) keeps equal
                // padding on both sides.
                canvas.drawText(time, mTimeTextWidth + mTimeColumnPadding,top + mTimeTextHeight, mTimeTextPaint);
            }
        }
    }

    private void drawHeaderRowAndEvents(Canvas canvas) {
        mTimeColumnWidth = mTimeTextWidth + mTimeColumnPadding * 2;

        // drawLines takes four floats per segment (x0, y0, x1, y1), one segment per hour row.
        float[] pts = new float[getTotalHour() * 4];
        // Equals one label height, placing each line at the middle of its hour label; bar tops and
        // bottoms use the same offset so they meet these lines.
        float topY = 0 + mTimeTextHeight / 2 + mTimeMarginBottom;
        int startX = (int) mTimeColumnWidth;

        int line = 0;
        for (int i = 0; i < getTotalHour(); i++) {
            float top = mHourHeight * i + topY + mCurrentOrigin.y;
            pts[line * 4] = startX;
            pts[line * 4 + 1] = top;
            // Ends at the view's right edge, since startX is the column width.
            pts[line * 4 + 2] = startX + getWidth() - mTimeColumnWidth;
            pts[line * 4 + 3] = top;
            line++;
        }
        canvas.drawLines(pts, mHourSeparatorPaint);


         //对多柱
        if (!mIsJustOneBar) {
            int leadingSlot = 0;
            if (mHaveSpace) {
                leadingSlot = mEventBarGap + mMultiBarWidth;
            }

            // Bar area for N bars: optional leading slot, one gap, then gap plus bar per bar; with
            // gap 40, width 200 and 3 bars that is 40 + 240 * 3 = 760, or 1000 with the leading
            // slot.
            mTotalDeskBarWidth = leadingSlot + mEventBarGap + (mEventBarGap + mMultiBarWidth) * mEventRects.size();
            mEventBarWidth = mMultiBarWidth;
        } else {  //只对一个柱子，宽度柱子填满时间列右侧的宽度
            mEventBarWidth = getWidth() - mTimeColumnWidth;
            // Total width equals the available width, so the horizontal clamp keeps a single bar
            // from scrolling.
            mTotalDeskBarWidth = (int) mEventBarWidth;

        }

        // Rectangles are recomputed every frame because they depend on mCurrentOrigin and the
        // widths set just above.
        computeEvents();

         //画柱形
        drawEvents(selectDate, canvas);
    }

     //设置柱形所对应的事件数据
    public void addWeekViewEvent(List<WeekViewEvent> wve, Calendar selectDate) {
        // Replaces the loaded events and the day shown; events starting on another day stay in the
        // list but are neither drawn nor tappable.
        this.selectDate = selectDate;

        weekViewEvents.clear();
        weekViewEvents.addAll(wve);

        // Old rectangles are dropped; the new ones get no RectF until the next draw.
        mEventRects.clear();

        for (int i = 0; i < weekViewEvents.size(); i++) {
            if (!mIsJustOneBar) {   //多柱形时，柱子占满从开始时间到结束时间的整段
                weekViewEvents.get(i).getStartTime().set(Calendar.HOUR_OF_DAY, mBeginHour);
                weekViewEvents.get(i).getEndTime().set(Calendar.HOUR_OF_DAY, mEndHour);
                // Forcing minutes to 0 also keeps computeEventRect from adding half-hour offsets
                // in this mode.
                weekViewEvents.get(i).getStartTime().set(Calendar.MINUTE, 0);
                weekViewEvents.get(i).getEndTime().set(Calendar.MINUTE, 0);
            }

            // The event's title colour becomes the colour of the strip drawn along the top of its
            // bar.
            EventRect ev = new EventRect(weekViewEvents.get(i), null, weekViewEvents.get(i).getColor(), weekViewEvents.get(i).getmTitleColor(), weekViewEvents.get(i).getDescription());
            mEventRects.add(ev);
        }
        invalidate();
    }

    /**
     * 对事件数据添加柱的位置属性
     */
    public void computeEvents() {
        for (int i = 0; i < mEventRects.size(); i++) {
            int index = i;
            // Single-bar mode puts every event in column 0, so overlapping events are painted over
            // one another in list order.
            if (mIsJustOneBar) {
                index = 0;
            }
            computeEventRect(mEventRects.get(i), index);
        }
    }


    private void drawEvents(Calendar date, Canvas canvas) {
        if (mEventRects != null && mEventRects.size() > 0) {
            for (EventRect er : mEventRects) {
                // Only bars whose start lies on the given day are painted: first the whole bar in
                // its colour, then the top strip in the title colour.
                if (isSameDay(er.getEvent().getStartTime(), date)) {

                    mEventColorPaint.setColor(er.getColor());
                    canvas.drawRect(er.getRectF(), mEventColorPaint);
                    mEventColorPaint.setColor(er.getDescColor());
                    canvas.drawRect(er.getDescriptRectF(), mEventColorPaint);

                }
            }
        }
    }

    private void drawEventTitle(String str, RectF rectF, int color, Canvas canvas) {

        mDescTextPaint.reset();
        mDescTextPaint.setTextAlign(Paint.Align.RIGHT);
        mDescTextPaint.setTextSize(mDescTextDescSize);
        mDescTextPaint.setColor(color);

        Rect rect = new Rect();
        mDescTextPaint.getTextBounds(str, 0, str.length(), rect);
        mDescTextWidth = mDescTextPaint.measureText(str);
        mDescTextHeight = rect.height();
        mDescTextMarginBottom = mDescTextHeight / 2;
        canvas.drawText(str, rectF.left + mDescTextWidth + mDescTextPaddingleft, rectF.top + mTimeTextHeight - mDescTextMarginBottom / 2, mDescTextPaint);

    }

    //计算柱形的位置坐标
    private void computeEventRect(EventRect eventRect, int currentIndex) {
        int startHour = eventRect.getEvent().getStartTime().get(Calendar.HOUR_OF_DAY);
        int startMin = eventRect.getEvent().getStartTime().get(Calendar.MINUTE);
        int endHour = eventRect.getEvent().getEndTime().get(Calendar.HOUR_OF_DAY);
        int endMin = eventRect.getEvent().getEndTime().get(Calendar.MINUTE);

        int startFactor = 0;
        float startTime;
        if (mIsJustOneBar) {  //单柱形按相对开始时间的小时数定位
            startTime = startHour - mBeginHour;
        } else {
            // Multi-bar mode ignores the event's hours: every bar runs from the first to the last
            // hour line.
            startTime = 0;
        }

        // Only a start minute of 29 or 30 moves the top down half an hour; any other minute is
        // drawn from the whole hour.
        if (startMin == 30 || startMin == 29) {
            startFactor = mHourHeight / 2;
        }

        int endFactor = 0;
        float endTime = 0 ;
        if (mIsJustOneBar) {
            endTime = endHour - mBeginHour;
        } else {
            endTime = mEndHour - mBeginHour;
        }

        // An end in the start's hour is extended, by half an hour for minute 29/30 or a full hour
        // for 59: begin hour 7 and an event from 9:00 to 9:30 give startTime 2 and endTime 2.5. A
        // later end hour with minute 29/30 adds half an hour through endFactor, and other minutes
        // are cut to the hour.
        if (endTime == startTime && (endMin == 30 || endMin == 29)) {
            endTime += 0.5;
        } else if (endTime == startTime && endMin == 59) {
            endTime = endTime + 1;
        } else if (endTime != startTime && (endMin == 30 || endMin == 29)) {
            endFactor = mHourHeight / 2;
        }

        // Same vertical offset as the hour lines, so a bar with startTime 2 begins on the third
        // line; with hourHeight 150 and a 9:30 start, top = origin.y + label height + 300 + 75.
        float top = 0 + mCurrentOrigin.y + mTimeMarginBottom + mTimeTextHeight / 2 +
                mHourHeight * startTime + startFactor;

        int gap = 0;

        // Gaps apply only between multiple bars; a single bar starts flush against the time
        // column.
        if (!mIsJustOneBar) {
            gap = mEventBarGap;
        }

        int leadingSlot = 0;
        if (mHaveSpace) {
            leadingSlot = mEventBarGap + mMultiBarWidth;
        }

        // Bar i starts after the time column, i bar-plus-gap steps, the optional leading slot and
        // one gap: with gap 40, width 200, no leading slot and a 200 px column, bar 1 starts at
        // origin.x + 200 + 240 + 40 = 480.
        float left = 0 + mCurrentOrigin.x + mTimeColumnWidth +
                currentIndex * (mEventBarWidth + gap) + leadingSlot + gap;

        float right = left + mEventBarWidth;


        float bottom = 0 + mCurrentOrigin.y + mTimeMarginBottom + mTimeTextHeight / 2 + mHourHeight * endTime + endFactor;

        RectF rf = new RectF(left, top, right, bottom);
        eventRect.setRectF(rf);

        // Top strip a quarter of an hour tall (integer division: 150 / 4 = 37 px) across the bar's
        // width.
        RectF descRectF = new RectF(left, top, right, top + mHourHeight / 4);
        eventRect.setDescriptRectF(descRectF);
    }


    /**
     * Pairs an event with its drawn rectangles and colours; computeEventRect rewrites rectF and
     * descriptRectF on each draw, and drawEvents and the tap handler read them.
     */
    private class EventRect {
        public WeekViewEvent event;

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getBottom() {
            return bottom;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public RectF rectF;
        public float left;
        public float width;
        public float top;
        public float bottom;

        public int color;
        public RectF descriptRectF;


        public int descColor;
        public String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDescColor() {
            return descColor;
        }

        public void setDescColor(int descColor) {
            this.descColor = descColor;
        }

        public RectF getDescriptRectF() {
            return descriptRectF;
        }

        public void setDescriptRectF(RectF descriptRectF) {
            this.descriptRectF = descriptRectF;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public EventRect(WeekViewEvent event, RectF rectF, int color, int descColor, String description) {
            this.event = event;
            this.rectF = rectF;
            this.color = color;
            this.descColor = descColor;
            this.description = description;
        }

        public WeekViewEvent getEvent() {
            return event;
        }

        public void setEvent(WeekViewEvent event) {
            this.event = event;
        }

        public RectF getRectF() {
            return rectF;
        }

        public void setRectF(RectF rectF) {
            this.rectF = rectF;
        }
    }


    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true claims the gesture so the detector goes on to report scrolls, taps
            // and long presses.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The axis is locked on the first scroll move by the larger delta and stays locked
            // until ACTION_UP or ACTION_CANCEL.
            if (mCurrentScrollDirection == Direction.NONE) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    mCurrentScrollDirection = Direction.HORIZONTAL;
                } else {
                    mCurrentScrollDirection = Direction.VERTICAL;
                }
            }

            // Horizontal deltas are scaled by mXScrollingSpeed (1 by default), vertical ones are
            // used as given; neither moves anything until the following onDraw clamps it into
            // mCurrentOrigin.
            mDistanceX = mXScrollingSpeed * distanceX;

            mDistanceY = distanceY;
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (mEventRects == null || eventClickListener == null) {
                return super.onSingleTapConfirmed(e);
            }

            // Checked from last to first so that where bars overlap, the one painted on top
            // receives the tap.
            List<EventRect> reversedEventRects = new ArrayList<>(mEventRects);
            Collections.reverse(reversedEventRects);
            for (EventRect event : reversedEventRects) {
                // Only the selected day's bars are drawn, so only they take a tap.
                if (event.rectF == null || !isSameDay(event.event.getStartTime(), selectDate)) {
                    continue;
                }
                // Edges are exclusive, so a tap exactly on a border misses the bar.
                if (e.getX() > event.rectF.left && e.getX() < event.rectF.right && e.getY() > event.rectF.top && e.getY() < event.rectF.bottom) {
                    eventClickListener.onEventClick(event.event, event.rectF);
                    return super.onSingleTapConfirmed(e);
                }
            }

            // A tap right of the time column that hits no bar is reported with a null event and a
            // null rectangle.
            if (e.getX() > mTimeColumnWidth && e.getY() > 0) {
                eventClickListener.onEventClick(null, null);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Raw touch coordinates are passed on, and haptic feedback plays only when a listener
            // is set.
            if (eventLongPressListener != null) {
                eventLongPressListener.onEventLongPress(e.getX(), e.getY());
                CustomWeekDay.this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    };


    public interface EventClickListener {
         // 被点击时触发
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }


    public interface EventLongPressListener {
           // 长按事件触发
        void onEventLongPress(float x, float y);
    }

    private DateTimeInterpreter mDateTimeInterpreter = null;


    /**
     * Compares year and day-of-year fields, so each Calendar's own time zone decides its day, and
     * the time of day is ignored.
     */
    private static boolean isSameDay(Calendar dayOne, Calendar dayTwo) {
        return (dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR) &&
                dayOne.get(Calendar.DAY_OF_YEAR) == dayTwo.get(Calendar.DAY_OF_YEAR));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks the parent not to intercept this touch stream, so an enclosing scroll container
        // cannot take over drags meant for the chart.
        getParent().requestDisallowInterceptTouchEvent(true);

        // ACTION_UP or ACTION_CANCEL releases the scroll-axis lock.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mCurrentScrollDirection = Direction.NONE;
        }

        return mGestureDetector.onTouchEvent(event);
    }


    private enum Direction {
        NONE, HORIZONTAL, VERTICAL
    }

    public DateTimeInterpreter getDateTimeInterpreter() {
        String[] weekLabels = {"日", "一", "二", "三", "四", "五", "六"};
        // The default interpreter is built once and reused for every hour label drawn in
        // drawTimeColumnAndAxes.
        if (mDateTimeInterpreter == null) {
            mDateTimeInterpreter = new DateTimeInterpreter() {
                @Override
                public String interpretDate(Calendar date) {
                    // Day of month without padding, so the 5th gives "5".
                    SimpleDateFormat format = new SimpleDateFormat("d", Locale.getDefault());

                    return format.format(date.getTime());
                }

                @Override
                public String interpretTime(int hour) {
                    // Hour padded to two digits, so 7 gives "07:00".
                    return String.format("%02d:00", hour);
                }

                @Override
                public String interpretWeek(int weekday) {

                    // Accepts 1 to 7, the Calendar.SUNDAY to SATURDAY values, picking labels in
                    // order; any other value returns null.
                    if (weekday <= 7 && weekday >= 1) {
                        return weekLabels[weekday - 1];
                    }
                    return null;
                }
            };
        }
        return mDateTimeInterpreter;
    }

}
