package sales.sandbox.com.sandboxsales.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Shows or hides the status bar of a window.
 */
public class SystemUiVisibilityUtil {

    public static void hideStatusBar(Window window, boolean hide) {
        if (hide) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
