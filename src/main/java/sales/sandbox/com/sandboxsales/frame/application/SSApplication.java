/*
 * Holds the running Application in a static field and, on start, runs
 * InstanceController.assertInstance() and initialises the JMessage chat client. Static helpers
 * convert dp and read screen size through that stored instance.
 */
package sales.sandbox.com.sandboxsales.frame.application;

import android.app.Application;

import cn.jpush.im.android.api.JMessageClient;

import sales.sandbox.com.sandboxsales.common.net.InstanceController;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * The application singleton: sets the server domains and starts the chat client.
 */
public class SSApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance() and the static helpers below only work after
     * application start.
     */
    private static SSApplication instance;

    public static SSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other start-up calls, so the instance is already reachable while
        // they run.
        instance = this;
        InstanceController.assertInstance();
        JMessageClient.init(this);
    }

    public static int dip2Px(int dip) {
        return DisplayUtil.dp2px(instance, dip);
    }

    public static int getScreenWidth() {
        return GetResourceUtil.getDisplayWidth(instance);
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }
}
