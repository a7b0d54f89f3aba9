/*
 * Shows short toasts through GEToast.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.content.Context;

import sales.sandbox.com.sandboxsales.common.GEToast;
import sales.sandbox.com.sandboxsales.frame.application.SSApplication;

/**
 * Toast 工具类
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        GEToast.showToast(context, message);
    }

    /**
     * 使用 Application Context 显示短 Toast
     */
    public static void showShortToast(String message) {
        // Needs no Activity, but SSApplication.onCreate must have run first, because getInstance
        // is null before then.
        GEToast.showToast(SSApplication.getInstance(), message);
    }
}
