package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像
 * Draws the image as usual, then clears everything outside the largest circle that fits the
 * content area, so any drawable (Glide bitmaps, placeholders, colours) comes out round.
 */
public class CircleImageView extends AppCompatImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Path mOutsidePath = new Path();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Avatars fill the circle unless the layout asks for another scale type.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int contentW = width - getPaddingLeft() - getPaddingRight();
        int contentH = height - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentW, contentH) / 2f;
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;

        mOutsidePath.reset();
        mOutsidePath.addCircle(cx, cy, Math.max(radius, 0f), Path.Direction.CW);
        mOutsidePath.setFillType(Path.FillType.INVERSE_WINDING);

        // The image goes to an offscreen layer first, so CLEAR only punches out this view's pixels.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(mOutsidePath, mClearPaint);
        canvas.restoreToCount(saveCount);
    }
}
