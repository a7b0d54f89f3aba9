/*
 * Builds confirmation dialogs from code alone. Each public factory makes a rounded white vertical
 * card with createRoot and stacks text rows made by createText. It then appends the shared
 * rule-and-button row with addButtons and wraps the card in a cancelable dialog through
 * createDialog. The title-only variant gives the spare height to its title; the titled variant
 * gives it to the message instead.
 */
package sales.sandbox.com.sandboxsales.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 确认对话框
 * Both dialogs end in a "取消" / "确定" row whose buttons carry the ids R.id.tv_cancel and
 * R.id.tv_ok and report to the caller's listener; the listener decides when to dismiss.
 * The caller sizes the window after creating the dialog, and shows it.
 */
public class DialogCreator {

    /**
     * Light grey shared by the rule above the buttons and the divider between them.
     */
    private static final int LINE_COLOR = Color.rgb(230, 230, 230);

    /**
     * 标题 + 取消/确定
     */
    public static Dialog createOkAndCancel(Context context, String title, View.OnClickListener listener) {
        LinearLayout root = createRoot(context);
        TextView tv_title = createText(context, title, 16, R.color.theme_font_color);
        // Height 0 with weight 1 gives the title all the height left above the button row once the
        // caller sizes the window; createText's centre gravity keeps it vertically centred in that
        // space.
        root.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addButtons(context, root, listener);
        return createDialog(context, root);
    }

    /**
     * 标题 + 内容 + 取消/确定
     */
    public static Dialog createCustomOkAndCancel(Context context, String title, String message, View.OnClickListener listener) {
        LinearLayout root = createRoot(context);
        TextView tv_title = createText(context, title, 17, R.color.theme_font_color);
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        int padding = DisplayUtil.dp2px(context, 15);
        // This replaces createText's 15dp padding on all sides with a zero bottom, so the message
        // sits close under the title.
        tv_title.setPadding(padding, padding, padding, 0);
        root.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tv_message = createText(context, message, 14, R.color.theme_font_second_color);
        // Weight 1 gives the message, not the title, the spare height in this variant.
        root.addView(tv_message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addButtons(context, root, listener);
        return createDialog(context, root);
    }

    private static LinearLayout createRoot(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtil.dp2px(context, 8));
        root.setBackgroundDrawable(background);
        return root;
    }

    /**
     * Every text in both dialogs, the two buttons included, comes from here: centred, sized in sp,
     * coloured from a resource, with 15dp padding on each side.
     */
    private static TextView createText(Context context, String text, int sizeSp, int colorRes) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(GetResourceUtil.getColor(context, colorRes));
        int padding = DisplayUtil.dp2px(context, 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }

    private static void addButtons(Context context, LinearLayout root, View.OnClickListener listener) {
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        // The rule is 1 pixel high, not 1dp, so it stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons get width 0 with weight 1 and the same 45dp height, so they split the row
        // equally on either side of the 1px divider.
        int height = DisplayUtil.dp2px(context, 45);

        TextView tv_cancel = createText(context, "取消", 16, R.color.theme_font_second_color);
        // The fixed ids let a single listener tell the two buttons apart by view id.
        tv_cancel.setId(R.id.tv_cancel);
        tv_cancel.setOnClickListener(listener);
        buttons.addView(tv_cancel, new LinearLayout.LayoutParams(0, height, 1));

        View divider = new View(context);
        divider.setBackgroundColor(LINE_COLOR);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv_ok = createText(context, "确定", 16, R.color.theme_font_red_color);
        tv_ok.setId(R.id.tv_ok);
        tv_ok.setOnClickListener(listener);
        buttons.addView(tv_ok, new LinearLayout.LayoutParams(0, height, 1));

        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Dialog createDialog(Context context, View content) {
        Dialog dialog = new Dialog(context, R.style.Dialog_NoTitle);
        // Window features must be requested before setContentView on the next lines, or the call
        // fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The card is stretched to the whole window, so its visible size is the window size that
        // the caller sets.
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The rounded white content is the visible card; the style's window background is hidden.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
