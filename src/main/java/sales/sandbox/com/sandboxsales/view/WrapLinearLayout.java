/*
 * A ViewGroup that flows its children into rows. onMeasure measures each visible child, splits the
 * children into rows and stores them with their heights in mRows and mRowHeights. onLayout places
 * the children from those lists only, so it depends on the measure that came before it. Every
 * setter calls requestLayout, which runs both passes again. Children must carry
 * MarginLayoutParams, and the LayoutParams overrides at the end make sure they do.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.utils.DisplayUtil;

/**
 * 自动换行布局
 * Places children left to right and starts a new row when the next child (plus the horizontal
 * space) would pass the right padding. Rows are stacked with the vertical space between them.
 * Each row is placed by the horizontal gravity (LEFT, CENTER_HORIZONTAL or RIGHT); with
 * setIsFull(true) the row's spare width is shared out among its children instead.
 */
public class WrapLinearLayout extends ViewGroup {

    /**
     * Only the horizontal bits are read, in onLayout.
     */
    private int mGravity = Gravity.LEFT;
    /**
     * Both gaps default to 10 dp, set in the constructor.
     */
    private int mHorizontalSpace;
    private int mVerticalSpace;
    private boolean isFull = false;

    /**
     * Rows found by the last measure, in child order; onLayout places them.
     */
    private final List<List<View>> mRows = new ArrayList<>();
    /**
     * Holds one height per entry of mRows, at the same index.
     */
    private final List<Integer> mRowHeights = new ArrayList<>();

    public WrapLinearLayout(Context context) {
        this(context, null);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHorizontalSpace = DisplayUtil.dp2px(context, 10);
        mVerticalSpace = DisplayUtil.dp2px(context, 10);
    }

    /**
     * 对齐方式, a Gravity constant such as Gravity.LEFT (3)
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        // Vertical gravity bits are stored but have no effect.
        requestLayout();
    }

    /**
     * 子控件水平间距 (px)
     */
    public void setHorizontal_Space(int horizontalSpace) {
        mHorizontalSpace = horizontalSpace;
        requestLayout();
    }

    /**
     * 行间距 (px)
     */
    public void setVertical_Space(int verticalSpace) {
        mVerticalSpace = verticalSpace;
        requestLayout();
    }

    /**
     * 是否让每行的子控件填满整行
     */
    public void setIsFull(boolean full) {
        isFull = full;
        requestLayout();
    }

    /**
     * The width a child takes up in a row, margins included; the cast holds because
     * checkLayoutParams accepts only MarginLayoutParams.
     */
    private static int childWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int childHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every child fits on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        // Cleared on every pass, because onLayout reads whatever the last measure left.
        mRows.clear();
        mRowHeights.clear();
        List<View> row = null;
        int rowWidth = 0;
        int rowHeight = 0;
        int maxRowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child may measure up to the full width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int cw = childWidth(child);
            // The long keeps the sum from overflowing when available is Integer.MAX_VALUE. With
            // available 300, a gap of 10 and a row 200 wide, a child 100 wide gives 310 > 300 and
            // starts a new row. A child wider than the whole width still gets a row of its own.
            if (row == null || (long) rowWidth + mHorizontalSpace + cw > available) {
                if (row != null) {
                    // A row's height is recorded only when the next row starts; the last row's
                    // height is added after the loop.
                    mRowHeights.add(rowHeight);
                }
                row = new ArrayList<>();
                mRows.add(row);
                rowWidth = cw;
                rowHeight = childHeight(child);
            } else {
                rowWidth += mHorizontalSpace + cw;
                rowHeight = Math.max(rowHeight, childHeight(child));
            }
            row.add(child);
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
        }
        if (row != null) {
            mRowHeights.add(rowHeight);
        }

        // Skipped when the width is unspecified, since available is then Integer.MAX_VALUE.
        if (isFull && widthMode != MeasureSpec.UNSPECIFIED) {
            // Each child gets an equal part of its row's spare width; the first ones take the remainder.
            for (List<View> r : mRows) {
                int used = mHorizontalSpace * (r.size() - 1);
                for (View child : r) {
                    used += childWidth(child);
                }
                // Clamped at 0 for a row holding a single child wider than the space.
                int spare = Math.max(available - used, 0);
                for (int i = 0; i < r.size(); i++) {
                    View child = r.get(i);
                    // With a spare width of 10 and 3 children, the extra widths are 4, 3 and 3.
                    int extra = spare / r.size() + (i < spare % r.size() ? 1 : 0);
                    // Measured again at exact sizes so the extra width sticks; the height stays as
                    // it was.
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() + extra, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
            // Filled rows span the whole available width.
            maxRowWidth = mRows.isEmpty() ? 0 : available;
        }

        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < mRowHeights.size(); i++) {
            // The vertical gap goes only between rows, not above the first one.
            height += mRowHeights.get(i) + (i > 0 ? mVerticalSpace : 0);
        }
        int width = maxRowWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Worked out from the final bounds, which may differ from the width measured.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int top = getPaddingTop();
        for (int i = 0; i < mRows.size(); i++) {
            List<View> row = mRows.get(i);
            // Recomputed from the current measured widths, so rows stretched by isFull come out at
            // their stretched width.
            int rowWidth = mHorizontalSpace * (row.size() - 1);
            for (View child : row) {
                rowWidth += childWidth(child);
            }
            int left = getPaddingLeft();
            if (horizontal == Gravity.RIGHT) {
                // Negative when the row is wider than the space, which starts the row left of the
                // padding.
                left += available - rowWidth;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                // Space 300 and a row 200 wide: the row starts 50 px in from the left padding.
                left += (available - rowWidth) / 2;
            }
            for (View child : row) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                // Children sit at the top of their row; a shorter child isn't centred vertically.
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += childWidth(child) + mHorizontalSpace;
            }
            // The next row starts below this row's tallest child plus the vertical gap.
            top += mRowHeights.get(i) + mVerticalSpace;
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other types makes the framework call generateLayoutParams(LayoutParams), so
        // every child ends up with margins.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
