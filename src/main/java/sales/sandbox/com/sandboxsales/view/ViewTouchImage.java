/*
 * Lets the user pinch-zoom and drag the image by editing one shared Matrix and pushing it to the
 * view with setImageMatrix. fitImage rebuilds that matrix whenever the drawable or the view size
 * changes, and records the fitted scale that later bounds zooming. onTouchEvent keeps a small mode
 * state across events: each move applies a translation or a scale on top of the current matrix,
 * and fixTranslation then corrects the position before the matrix is shown.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可缩放、拖动的图片
 * Each new image starts fitted and centred. Two fingers zoom between the fitted size and
 * MAX_ZOOM times it, one finger drags. An image smaller than the view stays centred on that axis;
 * a larger one can't be dragged past its edges.
 */
public class ViewTouchImage extends AppCompatImageView {

    /**
     * Relative to the fitted scale, not absolute: a fitted scale of 0.5 allows zooming up to 2.0.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * Gesture state carried between events: DRAG after the first finger goes down, ZOOM once a
     * second finger lands far enough away, NONE after the last finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Matrix mMatrix;
    /**
     * Scratch array reused by currentScale, so a move event doesn't allocate one.
     */
    private final float[] mValues = new float[9];
    /**
     * Stays 1 until an image with a size and a non-empty view have both been seen.
     */
    private float mMinScale = 1f;
    private int mMode = NONE;
    private float mLastX, mLastY;
    /**
     * Finger spacing at the last applied zoom step, so each move scales by its ratio to the
     * previous step rather than to the start of the pinch.
     */
    private float mLastDistance;

    public ViewTouchImage(Context context) {
        this(context, null);
    }

    public ViewTouchImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTouchImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMatrix = new Matrix();
        // Only with MATRIX does the ImageView draw with the matrix given to setImageMatrix instead
        // of computing its own.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable starts over, dropping the previous zoom and pan.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted scale depends on the view's content size, so it must be worked out again.
        fitImage();
    }

    private boolean hasImageSize() {
        Drawable d = getDrawable();
        // Drawables with no intrinsic size report -1, and there is nothing to fit or zoom.
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0;
    }

    /**
     * Scales the image to fit inside the view and centres it.
     */
    private void fitImage() {
        // setImageDrawable runs inside the super constructor, before mMatrix exists.
        if (mMatrix == null) {
            return;
        }
        // Resetting first leaves the identity matrix when there is no image or no size yet.
        mMatrix.reset();
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (hasImageSize() && viewW > 0 && viewH > 0) {
            Drawable d = getDrawable();
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // View 1000x500, image 2000x500: min(0.5, 1.0) = 0.5, giving a 1000x250 image that is
            // moved down by (500 - 250) / 2 = 125.
            mMinScale = Math.min(viewW / dw, viewH / dh);
            mMatrix.postScale(mMinScale, mMinScale);
            mMatrix.postTranslate((viewW - dw * mMinScale) / 2f, (viewH - dh * mMinScale) / 2f);
        }
        setImageMatrix(mMatrix);
    }

    private float currentScale() {
        mMatrix.getValues(mValues);
        // Scaling is always uniform here, so the X scale stands for both axes.
        return mValues[Matrix.MSCALE_X];
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Keeps the image centred on an axis where it is smaller than the view, and its edges outside
     * the view where it is larger.
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Gives the image's bounds in content coordinates under the current matrix.
        mMatrix.mapRect(rect);
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        if (rect.width() <= viewW) {
            // View 1000 wide, image 600 wide at left 300: the centred left is 200, so dx = -100.
            dx = (viewW - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewW) {
            dx = viewW - rect.right;
        }
        if (rect.height() <= viewH) {
            dy = (viewH - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewH) {
            dy = viewH - rect.bottom;
        }
        // One translation corrects both axes together.
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasImageSize()) {
            return super.onTouchEvent(event);
        }
        // The mask strips the pointer-index bits that POINTER_DOWN and POINTER_UP carry.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mMode = DRAG;
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mLastDistance = distance(event);
                    // Fingers 10 px apart or closer don't start a zoom, so later ratios don't
                    // begin from a near-zero spacing.
                    if (mLastDistance > 10f) {
                        mMode = ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // Moves by the change since the last event; fixTranslation below pulls the
                    // image back if the move went too far.
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                } else if (mMode == ZOOM && event.getPointerCount() >= 2) {
                    float newDistance = distance(event);
                    if (newDistance > 10f) {
                        float factor = newDistance / mLastDistance;
                        float scale = currentScale();
                        // The result is held between the fitted size and MAX_ZOOM times it.
                        float target = Math.max(mMinScale, Math.min(scale * factor, mMinScale * MAX_ZOOM));
                        // Fitted 0.5, current 1.8, fingers spread by 1.25: 2.25 is capped at 2.0,
                        // so the applied factor becomes 2.0 / 1.8 ≈ 1.11.
                        factor = target / scale;
                        float midX = (event.getX(0) + event.getX(1)) / 2f;
                        float midY = (event.getY(0) + event.getY(1)) / 2f;
                        // Scaling about the fingers' midpoint keeps the point between them still
                        // on screen.
                        mMatrix.postScale(factor, factor, midX, midY);
                        mLastDistance = newDistance;
                    }
                }
                // Runs after every move, whatever the mode, so the image always ends in bounds.
                fixTranslation();
                setImageMatrix(mMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is.
                mMode = DRAG;
                // Index 1 if the lifted finger was index 0, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
        }
        // Consuming every event keeps the moves and pointer events of the gesture coming to this
        // view.
        return true;
    }
}
