/*
 * Builds a drop-down menu popup in code. addItem appends a row to a rounded white column, with a
 * 1px rule before every row but the first. It also stores the item in mItems at that row's index.
 * showAsDropDown measures the column first so it can right-align the popup with its anchor.
 */
package sales.sandbox.com.sandboxsales.view.MenuPopupWindowMore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 更多菜单弹窗
 * One text row per added item, in order, shown under the anchor with the right edges lined up.
 * A click dismisses the popup and then reports the item and its position.
 */
public class PopMenuMore extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mContainer;
    /**
     * Index matches row order; each row's click handler looks its item up here by the position
     * captured when it was added.
     */
    private final List<PopMenuMoreItem> mItems = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    public PopMenuMore(Context context, OnDismissListener onDismissListener) {
        super(context);
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtil.dp2px(context, 4));
        mContainer.setBackgroundDrawable(background);

        setContentView(mContainer);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, so the back key closes it instead of reaching
        // the screen below.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The caller's dismiss listener runs for every close: a row click, an outside touch or
        // back.
        setOnDismissListener(onDismissListener);
    }

    public void addItem(PopMenuMoreItem item) {
        // The position is read before adding, so the first item gets 0, the second 1, and so on;
        // nothing removes items, so these indexes stay valid.
        final int position = mItems.size();
        mItems.add(item);

        // Only rows after the first get a rule above them, so there is none at the top or bottom
        // edge.
        if (position > 0) {
            View line = new View(mContext);
            line.setBackgroundColor(Color.rgb(230, 230, 230));
            mContainer.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView textView = new TextView(mContext);
        textView.setText(item.getText());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(GetResourceUtil.getColor(mContext, R.color.theme_font_color));
        // 20dp horizontal and 12dp vertical padding set the row's tap area.
        int h = DisplayUtil.dp2px(mContext, 20);
        int v = DisplayUtil.dp2px(mContext, 12);
        textView.setPadding(h, v, h, v);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.selected(view, mItems.get(position), position);
                }
            }
        });
        mContainer.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The popup is WRAP_CONTENT and not laid out yet, so an unconstrained measure is needed to
        // get the column's natural width now.
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // xoff = anchor width − menu width; for a 100px anchor and a 300px menu this gives −200,
        // which lines the menu's right edge up with the anchor's right edge. Only this
        // one-argument overload does the alignment.
        super.showAsDropDown(anchor, anchor.getWidth() - mContainer.getMeasuredWidth(), 0);
    }

    public interface OnItemSelectedListener {
        void selected(View view, PopMenuMoreItem item, int position);
    }
}
