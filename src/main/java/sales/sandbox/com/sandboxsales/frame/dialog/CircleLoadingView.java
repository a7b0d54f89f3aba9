/*
 * Draws a fixed background bitmap and, over it, a second bitmap rotated about its own centre,
 * giving a spinning loading indicator of a fixed size. The size comes only from the widthid and
 * heightid attributes, and init uses it once to work out every drawing offset. start runs a Timer
 * that advances the angle on a background thread and asks for a redraw each tick; onDraw reads
 * that angle to build the rotation. stop cancels the timer and resets the angle.
 */
package sales.sandbox.com.sandboxsales.frame.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.application.SSApplication;

/**
 * 自定义的当前loading圆形View
 *
 */
public class CircleLoadingView extends AppCompatImageView {

	private Paint paint;
	private int color;
	private Timer timer;
	private static final int ROTATION_ANGLE = 4;
	private static final int EACH_FRAME_TIME = 20;
	private Bitmap circleLoadingBg;
	private Bitmap circleLoadingImg;
	private int startAngle = 0;
	private Matrix matrix = new Matrix();
	private int CIRCLE_BG_LEFT;
	private int CIRCLE_BG_TOP;
	private int DX;
	private int DY;
	private float PX;
	private float PY;
	private boolean isRunning;

	int count = 0;

	private int VIEW_WIDTH;
	private int VIEW_HEIGHT;

	public CircleLoadingView(Context context) {
		super(context);
		init(context);
	}

	public CircleLoadingView(Context context , AttributeSet attrs) {
		super(context , attrs);

		//使用当前的样式定义，获取其中设置的属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs , R.styleable.LoadingView);

		// 设置View的宽度和高度

		try {
			// A missing attribute gives 0, which onMeasure then reports as the view size.
			VIEW_WIDTH = typedArray.getDimensionPixelOffset(R.styleable.LoadingView_widthid , 0);
			VIEW_HEIGHT = typedArray.getDimensionPixelOffset(R.styleable.LoadingView_heightid , 0);
		} finally {
			// The finally block recycles the TypedArray even if reading a dimension throws.
			typedArray.recycle();
		}

		init(context);
	}

	public CircleLoadingView(Context context , AttributeSet attrs ,
							 int defStyle) {
		super(context , attrs , defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs , R.styleable.LoadingView , defStyle , 0);
		VIEW_WIDTH = typedArray.getDimensionPixelOffset(R.styleable.LoadingView_widthid , 0);
		VIEW_HEIGHT = typedArray.getDimensionPixelOffset(R.styleable.LoadingView_heightid , 0);
		typedArray.recycle();
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(14.5f);
		paint.setStyle(Paint.Style.STROKE);
		color = 0;

		circleLoadingBg = BitmapFactory.decodeResource(getResources() ,
				R.drawable.wlt_loading_bg);
		circleLoadingImg = BitmapFactory.decodeResource(getResources() ,
				R.drawable.wlt_loading);

		// The attribute constructors set VIEW_WIDTH and VIEW_HEIGHT before init runs; the
		// one-argument constructor leaves them 0, so these offsets come out negative and the view
		// measures as 0 by 0.
		CIRCLE_BG_LEFT = (VIEW_WIDTH - circleLoadingBg.getWidth()) / 2;
		CIRCLE_BG_TOP = (VIEW_HEIGHT - circleLoadingBg.getHeight()) / 2;

		DX = VIEW_WIDTH / 2 - circleLoadingImg.getWidth() / 2;
		// The spinner sits one dp above true vertical centre.
		DY = VIEW_HEIGHT / 2 - circleLoadingImg.getHeight() / 2
				- SSApplication.dip2Px(1);
		// PX and PY are the image's own centre, the pivot in bitmap coordinates, not view
		// coordinates.
		PX = (circleLoadingImg.getWidth() / 2f);
		PY = (circleLoadingImg.getHeight() / 2f);
	}

	/**
	 * 停止
	 */
	public void stop() {
		isRunning = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// No invalidate here, so the last drawn frame stays on screen until something else redraws
		// the view.
		startAngle = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {
		// The parent's measure specs are ignored, so wrap_content or match_parent has no effect on
		// the size.
		setMeasuredDimension(VIEW_WIDTH , VIEW_HEIGHT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(color);
		canvas.drawBitmap(circleLoadingBg , CIRCLE_BG_LEFT , CIRCLE_BG_TOP ,
				paint);
		matrix.setTranslate(DX , DY);
		// preRotate applies the rotation before the translation, so the bitmap turns about its
		// centre and is then moved to DX, DY.
		matrix.preRotate(startAngle , PX , PY);
		canvas.drawBitmap(circleLoadingImg , matrix , paint);
	}

	public void start() {
		isRunning = true;
		// Cancelling any earlier timer keeps a second start from running two tasks that both
		// advance the angle.
		if (timer != null) {
			timer.cancel();
			count = 0;
			timer = null;
		}
		startAngle = 0;
		if (timer == null) {
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					count++;
					// Each tick adds 8 degrees. Starting from 0 the angle reaches 360, which is
					// kept because the test is strictly greater, and the next tick gives 368 % 360
					// = 8. That makes one turn every 45 ticks, about 900 ms.
					startAngle += ROTATION_ANGLE * 2;
					if (startAngle > 360) {
						startAngle = startAngle % 360;
					}
					// run executes on the Timer thread, so postInvalidate is used instead of
					// invalidate.
					postInvalidate();
				}
			};
			// A delay of 0 makes the first tick immediate; later ticks come every 20 ms.
			timer.schedule(timerTask , 0 , EACH_FRAME_TIME);
		}
	}

	public boolean isRunning() {
		return isRunning;
	}
}
