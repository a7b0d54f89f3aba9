/*
 * Shows a search bar as a DialogFragment built in code. onCreateDialog builds the content with
 * initView, which also assigns et_search. onResume then turns the window into a white, full-width
 * bar pinned to the top and opens the keyboard on that field, so initView must have run first. The
 * button and the keyboard's search action both go through search().
 */
package sales.sandbox.com.sandboxsales.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.KeyBoardUtil;

/**
 * 搜索输入框
 * A full-width bar at the top of the screen: an input and a "搜索" button. The button and the
 * keyboard's search key both hand the trimmed text to OnSearchClickBtnListener; a non-empty
 * search also closes the dialog, an empty one leaves it open for the caller's hint.
 */
public class FilterSearchDialog extends DialogFragment {

    /**
     * Optional; search() skips the callback when no listener is set.
     */
    private OnSearchClickBtnListener onSearchClickBtnListener;
    /**
     * Assigned in initView; onResume and search() both depend on it.
     */
    private ClearEditText et_search;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so this
     * one has to stay.
     */
    public FilterSearchDialog() {
    }

    public void setOnSearchClickBtnListener(OnSearchClickBtnListener onSearchClickBtnListener) {
        this.onSearchClickBtnListener = onSearchClickBtnListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window settings are applied here rather than in onCreateDialog; MATCH_PARENT width
        // replaces the style's default dialog width, and Gravity.TOP moves the bar from the centre
        // to the top edge.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        // Asks for the keyboard to be shown with the window; openKeyboard then focuses the field
        // directly.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        KeyBoardUtil.openKeyboard(et_search, getActivity());
    }

    private View initView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.dp2px(getActivity(), 10);
        root.setPadding(padding, padding, padding, padding);

        et_search = new ClearEditText(getActivity());
        et_search.setHint("搜索");
        et_search.setSingleLine(true);
        et_search.setInputType(InputType.TYPE_CLASS_TEXT);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        et_search.setTextColor(GetResourceUtil.getColor(getActivity(), R.color.theme_font_color));
        et_search.setHintTextColor(GetResourceUtil.getColor(getActivity(), R.color.theme_font_gray_color));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions arrive with a null event and are matched by actionId; a
                // hardware Enter counts only on key down, so one press does not search twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        root.addView(et_search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView tv_search = new TextView(getActivity());
        tv_search.setText("搜索");
        tv_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_search.setTextColor(GetResourceUtil.getColor(getActivity(), R.color.theme_font_red_color));
        // No right padding, because the root's own 10dp padding already spaces the button from the
        // edge.
        tv_search.setPadding(padding, padding, 0, padding);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        root.addView(tv_search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void search() {
        // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" with length 0,
        // so the dialog stays open.
        String searchContent = et_search.getText().toString().trim();
        if (searchContent.length() > 0) {
            KeyBoardUtil.closeKeyboard(et_search, getActivity());
            dismiss();
        }
        // The listener hears every search, empty text included, so the caller can react to an
        // empty query.
        if (onSearchClickBtnListener != null) {
            onSearchClickBtnListener.onSearchClick(searchContent);
        }
    }

    /**
     * Callers close it on events even when it was never shown; then there is nothing to dismiss.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    public interface OnSearchClickBtnListener {
        void onSearchClick(String searchContent);
    }
}
