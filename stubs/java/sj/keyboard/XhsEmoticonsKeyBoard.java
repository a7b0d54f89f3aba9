// Stand-in for the XhsEmoticonsKeyboard library (sj.keyboard), written for this project.
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Chat input: a bar with the input box, a "+" button that toggles the function panel and a send
 * button, with the panel below. Views declared inside it in XML (e.g. the message list) are
 * laid out above the bar and take the remaining height.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
    private final EmoticonsEditText etChat;
    private final Button btnMultimedia;
    private final Button btnSend;
    private final LinearLayout bar;
    private final FuncLayout funcLayout;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(0xFFF5F5F5);
        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    funcLayout.hide();
                }
                return false;
            }
        });
        btnMultimedia = new Button(context);
        btnMultimedia.setText("+");
        btnMultimedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!funcLayout.isShowing()) {
                    hideSoftInput();
                }
                funcLayout.toggle();
            }
        });
        // Both the "+" and send buttons stay visible here. The library's bar swaps them, showing
        // send only while the input box holds text, and it also has face and voice buttons and
        // emoticon pages.
        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(etChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnMultimedia, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        funcLayout = new FuncLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> content = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != bar && child != funcLayout) {
                content.add(child);
            }
        }
        for (int i = 0; i < content.size(); i++) {
            removeView(content.get(i));
            addView(content.get(i), i, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    public void addFuncView(View view) {
        funcLayout.addView(view);
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    /**
     * Hides the soft keyboard and closes the function panel.
     */
    public void reset() {
        hideSoftInput();
        funcLayout.hide();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && funcLayout.isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                funcLayout.hide();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }
}
