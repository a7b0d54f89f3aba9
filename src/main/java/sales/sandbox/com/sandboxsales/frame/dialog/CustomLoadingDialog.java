/*
 * Shows a modal, non-cancellable spinner dialog with a transparent window. The constructor sizes a
 * nested CircleLoadingView subclass from the background drawable's intrinsic size. onStart starts
 * the spinner and onStop stops it, so the animation runs only while the dialog is showing.
 */
package sales.sandbox.com.sandboxsales.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.Window;

import sales.sandbox.com.sandboxsales.R;

/**
 * 模态 loading 对话框：透明背景，居中显示转动的 CircleLoadingView，不可取消
 */
public class CustomLoadingDialog extends Dialog {

    private CircleLoadingView loadingView;

    public CustomLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This drawable is only read for its intrinsic pixel size, which becomes the spinner's
        // measured size.
        Drawable bg = context.getResources().getDrawable(R.drawable.wlt_loading_bg);
        loadingView = new CenteredLoadingView(context, bg.getIntrinsicWidth(), bg.getIntrinsicHeight());
        setContentView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background leaves only the spinner visible, with no dialog frame
        // around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarted on every show, because onStop stops it on every dismiss.
        loadingView.start();
    }

    @Override
    protected void onStop() {
        // Stopped before the superclass handles the stop, so the animation ends while the view is
        // still attached.
        loadingView.stop();
        super.onStop();
    }

    /**
     * 代码创建的 CircleLoadingView 没有宽高属性（尺寸为 0，图片以左上角为中心绘制），
     * 这里按背景图尺寸测量，并把画布原点移到中心。
     */
    private static class CenteredLoadingView extends CircleLoadingView {
        /**
         * Fixed pixel size taken from the background drawable; it does not depend on the parent's
         * measure specs.
         */
        private final int width;
        private final int height;

        CenteredLoadingView(Context context, int width, int height) {
            super(context);
            this.width = width;
            this.height = height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores both measure specs, so WRAP_CONTENT in the dialog resolves to the drawable's
            // size.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Moves the origin to the view's centre, for example (40, 40) for an 80 x 80 view,
            // because the parent class draws around the origin.
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
