/*
 * Shows or hides the soft keyboard for an EditText.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyBoardUtil {

    /**
     * 打开软键盘
     */
    public static void openKeyboard(EditText editText, Context context) {
        // Focus is taken first so the keyboard is attached to this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED shows the keyboard even when no explicit user request is pending.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token tells the input method which window's keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
