/*
 * Builds a centred placeholder entirely in code: a vertical column holding an image view above a
 * grey 14sp text, both sized to their content. Callers fill the two children through setEmptyImage
 * and setEmptyText.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 空页面
 * An image above a centred text, both centred in the view. Image and text stay empty until set.
 */
public class CustomEmptyView extends LinearLayout {

    private ImageView iv_empty;
    private TextView tv_empty;

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so a view inflated from XML and one built in code
     * get the same two children in the same order.
     */
    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iv_empty = new ImageView(context);
        iv_empty.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iv_empty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tv_empty = new TextView(context);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_empty.setTextColor(GetResourceUtil.getColor(context, R.color.theme_font_gray_color));
        int padding = DisplayUtil.dp2px(context, 20);
        // The 15dp top padding separates the text from the image, and the 20dp sides keep long
        // text away from the edges.
        tv_empty.setPadding(padding, DisplayUtil.dp2px(context, 15), padding, 0);
        addView(tv_empty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any image set earlier.
     */
    public void setEmptyImage(int resId) {
        iv_empty.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        tv_empty.setText(text);
    }
}
