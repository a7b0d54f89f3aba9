/*
 * Holds a single shared countdown that makes a resend TextView unclickable for a minute. It shows
 * the remaining seconds while counting, then restores the original text and background.
 */
package sales.sandbox.com.sandboxsales.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.common.Clock;

/**
 * Function:
 *
 * 视图控制器
 */

public class ViewsController {

    /**
     * Non-null only while a countdown runs; it is the guard that stops a second countdown from
     * starting.
     */
    public static CountDownTimer countDownTimer = null;

    /**
     * 显示 重新发送,并且一分钟后自动启用点击功能
     *
     * @param context
     * @param tv
     */
    public static void disableForOneMin(final Context context, final TextView tv) {

        if (tv == null || context == null) {
            return;
        }

        //保存原有content
        final Drawable originalBackground = tv.getBackground();
        final CharSequence originalContent = tv.getText();

        // If a countdown is already running, the call does nothing, even for a different TextView,
        // so only one view can count down at a time.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(Clock.ONE_MINUTE_MS, Clock.ONE_SECOND_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining time is shown in whole seconds by integer division, which
                    // truncates. Clickability is switched off again on every tick.
                    tv.setText(context.getString(R.string.str_retry_in, String.valueOf(millisUntilFinished / Clock.ONE_SECOND_MS)));
                    tv.setClickable(false);
                }

                @Override
                public void onFinish() {
                    tv.setText(originalContent);
                    tv.setBackground(originalBackground);
                    tv.setClickable(true);
                    // Clearing countDownTimer is what lets the next disableForOneMin call start a
                    // new countdown; without it the guard would block every later call.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            }.start();
        }

    }

}
