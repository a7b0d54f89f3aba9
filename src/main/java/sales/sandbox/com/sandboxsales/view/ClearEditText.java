package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import sales.sandbox.com.sandboxsales.R;

/**
 * 带清除按钮的输入框
 * The clear icon shows on the right while the field has focus and text; tapping it empties the
 * field. With setPhoneFormat(true) the text is spaced as typed: 3, then groups of 4
 * ("138 1234 5678"). Callers strip the spaces themselves.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean isPhoneFormat = false;
    /**
     * Set while the watcher rewrites the text, so its own change is not formatted again.
     */
    private boolean isFormatting = false;

    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFormatting || !isPhoneFormat) {
                return;
            }
            String text = s.toString();
            String formatted = formatPhone(text);
            if (formatted.equals(text)) {
                return;
            }
            // The cursor keeps the same number of non-space characters in front of it.
            int cursor = getSelectionEnd();
            int kept = countNonSpace(text, cursor < 0 ? text.length() : Math.min(cursor, text.length()));
            isFormatting = true;
            s.replace(0, s.length(), formatted);
            isFormatting = false;
            setSelection(Math.min(positionAfter(formatted, kept), s.length()));
        }
    };

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.clear_search);
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    /**
     * 设置是否按手机号格式 (3-4-4) 自动加空格
     */
    public void setPhoneFormat(boolean phoneFormat) {
        if (isPhoneFormat == phoneFormat) {
            return;
        }
        isPhoneFormat = phoneFormat;
        if (phoneFormat) {
            addTextChangedListener(phoneWatcher);
            setText(formatPhone(getText().toString()));
        } else {
            removeTextChangedListener(phoneWatcher);
            setText(getText().toString().replace(" ", ""));
        }
        setSelection(getText().length());
    }

    /**
     * Drops every space, then puts one after the 3rd character and after every 4 more, e.g.
     * "13812345678" gives "138 1234 5678" and "1381" gives "138 1".
     */
    static String formatPhone(String text) {
        String raw = text.replace(" ", "");
        StringBuilder sb = new StringBuilder(raw.length() + raw.length() / 4 + 1);
        for (int i = 0; i < raw.length(); i++) {
            if (i == 3 || (i > 3 && (i - 3) % 4 == 0)) {
                sb.append(' ');
            }
            sb.append(raw.charAt(i));
        }
        return sb.toString();
    }

    private static int countNonSpace(String text, int end) {
        int count = 0;
        for (int i = 0; i < end; i++) {
            if (text.charAt(i) != ' ') {
                count++;
            }
        }
        return count;
    }

    /**
     * Index just after the n-th non-space character (0 gives 0).
     */
    private static int positionAfter(String text, int n) {
        if (n <= 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                count++;
                if (count == n) {
                    return i + 1;
                }
            }
        }
        return text.length();
    }

    private void updateClearIcon() {
        // Called from TextView's constructor (via setText) before mClearDrawable is set.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : null;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null && getCompoundDrawables()[2] == mClearDrawable) {
            // The touch area is the icon column between the right padding and the icon's left edge.
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
