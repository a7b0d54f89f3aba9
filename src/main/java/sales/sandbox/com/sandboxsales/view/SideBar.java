/*
 * Draws a vertical index strip by hand. letters holds the labels, with 热门 always at index 0.
 * onDraw splits the height evenly among them, and onTouchEvent maps a touch to the same slice
 * through letterIndexAt. choose marks the highlighted slice and suppresses repeat callbacks while
 * the finger stays in one slice; lifting, cancelling or addNeedShowQ clears it.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 右侧字母索引
 * Shows "热门" followed by the index letters added with addNeedShowQ, each in an equal slice of
 * the height. Touching or dragging over a slice reports its letter once per change.
 */
public class SideBar extends View {

    private static final String HOT = "热门";

    /**
     * Each index is a slice from top to bottom; addNeedShowQ's contains check keeps entries
     * unique.
     */
    private final List<String> letters = new ArrayList<>();
    /**
     * -1 means no slice is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        letters.add(HOT);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DisplayUtil.dp2px(context, 11));
    }

    /**
     * Appends the letters not shown yet, keeping the given order, e.g. [A, B, #] after "热门".
     */
    public void addNeedShowQ(List<String> list) {
        for (String letter : list) {
            // Null entries and labels already present are skipped, 热门 included, so calling this
            // again with overlapping lists only appends the new ones.
            if (letter != null && !letters.contains(letter)) {
                letters.add(letter);
            }
        }
        // Clears any highlight left from an earlier touch.
        choose = -1;
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        // Every label gets the same slice height; e.g. 400px with 10 labels gives 40px slices.
        float singleHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // FontMetrics top is negative and bottom positive, so this centres the glyph box in a
        // slice. E.g. a slice of 40, top −12 and bottom 3 give (40 − 3 + 12) / 2 = 24.5 below the
        // slice's top.
        float baselineOffset = (singleHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose
                    ? GetResourceUtil.getColor(getContext(), R.color.theme_font_red_color)
                    : GetResourceUtil.getColor(getContext(), R.color.theme_font_second_color));
            paint.setFakeBoldText(i == choose);
            canvas.drawText(letters.get(i), width / 2f, singleHeight * i + baselineOffset, paint);
        }
    }

    /**
     * Slice index under y, or -1 outside the bar.
     */
    private int letterIndexAt(float y) {
        // Outside the strip, or before it has a height, no slice is hit.
        if (getHeight() <= 0 || letters.isEmpty() || y < 0 || y >= getHeight()) {
            return -1;
        }
        // E.g. height 400 with 10 labels and y = 95 gives 95 / 400 × 10 = 2.375, truncated to
        // slice 2; y < height keeps the result at most size − 1.
        return (int) (y / getHeight() * letters.size());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so only plain ACTION_UP and ACTION_CANCEL reset; DOWN, MOVE
        // and every other action take the default branch.
        int action = event.getAction();
        int index = letterIndexAt(event.getY());
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                break;
            default:
                // A faint dark shade marks the strip as touched until the finger lifts.
                setBackgroundColor(Color.argb(0x22, 0, 0, 0));
                // Dragging off the strip (−1) keeps the last highlight, and staying in one slice
                // fires no repeat callback.
                if (index != -1 && index != choose) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
                    }
                    invalidate();
                }
                break;
        }
        // Returning true claims the whole gesture, so later moves and the lift reach this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content width: the widest label plus some room on both sides.
        int desired = (int) paint.measureText(HOT) + DisplayUtil.dp2px(getContext(), 8) + getPaddingLeft() + getPaddingRight();
        // Width honours an exact or capped parent spec through resolveSize. getDefaultSize gives
        // the parent's full offered height for exact and at-most specs alike, so the strip takes
        // whatever height it is given.
        setMeasuredDimension(resolveSize(desired, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
