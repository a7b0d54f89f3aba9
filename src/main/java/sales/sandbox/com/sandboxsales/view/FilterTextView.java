/*
 * A selectable chip text view whose name, key and selection come from XML attributes or from a
 * FilterTextBean. setSelect swaps the background and text colour and writes the flag back into the
 * bean, when one is set, so the bean follows the view. By default a tap toggles the selection and
 * reports it through OnOnClickCallBackListener, unless another click listener replaces this one.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

public class FilterTextView extends AppCompatTextView implements View.OnClickListener {

    private OnOnClickCallBackListener onOnClickCallBackListener;

    private String name;
    private String key;
    private boolean isSelect;

    private FilterTextBean filterTextBean;

    /**
     * The bean is stored first so that the setSelect call below writes into it.
     */
    public void setFilterTextBean(FilterTextBean filterTextBean) {
        this.filterTextBean = filterTextBean;
        setName(filterTextBean.getName());
        setKey(filterTextBean.getKey());
        setSelect(filterTextBean.isSelect());
        this.filterTextBean = filterTextBean;
    }

    public void setName(String name) {
        this.name = name;
        setText(name);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        if (isSelect) {
            setBackgroundResource(R.drawable.checkbox_icon_selected);
            setTextColor(GetResourceUtil.getColor(getContext(), R.color.white));
        } else {
            setBackgroundResource(R.drawable.checkbox_icon_normal);
            setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_color));
        }
        // Views built from XML have no bean until setFilterTextBean is called, so only their look
        // changes.
        if (filterTextBean != null)
            filterTextBean.setSelect(isSelect);
    }

    public FilterTextView(Context context) {
        this(context, null);
    }

    public FilterTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FilterTextView, 0, 0);
        try {
            // A missing name attribute yields null, which TextView shows as empty text.
            setName(typedArray.getString(R.styleable.FilterTextView_name));
            setKey(typedArray.getString(R.styleable.FilterTextView_key));
            setSelect(typedArray.getBoolean(R.styleable.FilterTextView_isSelect, false));
            setPadding(DisplayUtil.dp2px(getContext(), 10), DisplayUtil.dp2px(getContext(), 5),
                    DisplayUtil.dp2px(getContext(), 10), DisplayUtil.dp2px(getContext(), 5));
        } finally {
            typedArray.recycle();
        }
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A later setOnClickListener call replaces this listener, which stops both the toggling
        // and the callback; FilterComponentOptionTimeView does that for its presets.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Flips the selection, then setSelect redraws the view and updates the bean before the
        // listener hears the new state.
        if (isSelect) {
            isSelect = false;
        } else {
            isSelect = true;
        }
        setSelect(isSelect);
        if (onOnClickCallBackListener != null)
            onOnClickCallBackListener.onPressSelected(isSelect, this);
    }

    public void setOnOnClickCallBackListener(OnOnClickCallBackListener onOnClickCallBackListener) {
        this.onOnClickCallBackListener = onOnClickCallBackListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnOnClickCallBackListener {
        void onPressSelected(boolean isSelect, View view);
    }
}
