// Stand-in for the XhsEmoticonsKeyboard library (sj.keyboard), written for this project.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the input bar that holds the added function view; tells its listeners when it
 * opens (with its height) and closes.
 */
public class FuncLayout extends FrameLayout {
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        setVisibility(VISIBLE);
        View parent = (View) getParent();
        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // The height passed to OnFuncPop is measured from the panel's own content. The library
        // sizes the panel to the soft keyboard's height instead.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, MeasureSpec.AT_MOST));
        for (OnFuncKeyBoardListener listener : listeners) {
            listener.OnFuncPop(getMeasuredHeight());
        }
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }
        setVisibility(GONE);
        for (OnFuncKeyBoardListener listener : listeners) {
            listener.OnFuncClose();
        }
    }

    public void toggle() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
