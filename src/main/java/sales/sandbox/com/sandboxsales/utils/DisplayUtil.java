/*
 * Converts dp to pixels and reads the screen width.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest; 3dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return GetResourceUtil.getDisplayWidth(context);
    }
}
