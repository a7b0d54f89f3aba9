package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import sales.sandbox.com.sandboxsales.utils.DisplayUtil;

/**
 * 下拉加载更早消息的列表
 * A spinner header sits above the first row, hidden by a negative top padding. Pulling down
 * while the first row is at the top reveals it; releasing once it is fully shown keeps it shown
 * and calls onDropDown(). The caller hides it again with onDropDownComplete().
 */
public class DropDownListView extends ListView {

    /**
     * Finger movement is halved, so the header needs twice its height of pull.
     */
    private static final float PULL_RATIO = 2f;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_LOADING = 2;

    private LinearLayout mHeaderView;
    private int mHeaderHeight;
    private int mState = STATE_IDLE;
    private boolean isTracking = false;
    private float mStartY;
    private int mOffset = 0;

    private OnDropDownListener onDropDownListener;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context);
    }

    private void initHeader(Context context) {
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dp2px(context, 10);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderView.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setPadding(0, padding, 0, padding);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        addHeaderView(mHeaderView, null, false);
        setHeaderPadding(-mHeaderHeight);
    }

    private void setHeaderPadding(int top) {
        mHeaderView.setPadding(mHeaderView.getPaddingLeft(), top, mHeaderView.getPaddingRight(), mHeaderView.getPaddingBottom());
    }

    /**
     * The hidden header has no height, so the list may lay out from the first row under it.
     */
    private boolean isAtTop() {
        if (getFirstVisiblePosition() > getHeaderViewsCount()) {
            return false;
        }
        View first = getChildAt(0);
        return first == null || first.getTop() >= getListPaddingTop();
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        this.onDropDownListener = onDropDownListener;
    }

    /**
     * 加载完成，收起头部
     */
    public void onDropDownComplete() {
        mState = STATE_IDLE;
        setHeaderPadding(-mHeaderHeight);
    }

    /**
     * Full height of the header while shown, e.g. as the y of the first row under it.
     */
    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * Rows the last load put above the old first row. A positive offset keeps list row
     * {@code offset} at the top, just below the header's height; 0 leaves the position alone.
     */
    public void setOffset(int offset) {
        mOffset = offset;
        if (mOffset > 0) {
            setSelectionFromTop(mOffset, mHeaderHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isTracking = mState != STATE_LOADING && isAtTop();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_LOADING) {
                    break;
                }
                if (!isTracking && isAtTop()) {
                    // The list reached its top during this gesture: the pull starts from here.
                    isTracking = true;
                    mStartY = ev.getY();
                }
                if (isTracking) {
                    float pull = (ev.getY() - mStartY) / PULL_RATIO;
                    if (pull > 0) {
                        mState = STATE_PULLING;
                        setHeaderPadding((int) pull - mHeaderHeight);
                        setSelection(0);
                        return true;
                    } else if (mState == STATE_PULLING) {
                        mState = STATE_IDLE;
                        setHeaderPadding(-mHeaderHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTracking = false;
                if (mState == STATE_PULLING) {
                    if (mHeaderView.getPaddingTop() >= 0 && onDropDownListener != null) {
                        mState = STATE_LOADING;
                        setHeaderPadding(0);
                        onDropDownListener.onDropDown();
                    } else {
                        mState = STATE_IDLE;
                        setHeaderPadding(-mHeaderHeight);
                    }
                    // The pull consumed the gesture, so no row click follows.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnDropDownListener {
        void onDropDown();
    }
}
