// Stand-in for the yuyh image selector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.Serializable;

/**
 * Starts the pickers for a result. The result intent holds the extra "result": an
 * ArrayList&lt;String&gt; of paths from the list, one String path from the camera.
 */
public class ISNav {
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_RESULT = "result";
    private static ISNav instance;

    public static synchronized ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    /**
     * @param source an Activity or a support Fragment; it receives onActivityResult
     */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        start(source, ISListActivity.class, config, requestCode);
    }

    public void toCameraActivity(Object source, ISCameraConfig config, int requestCode) {
        start(source, ISCameraActivity.class, config, requestCode);
    }

    private void start(Object source, Class<? extends Activity> target, Serializable config, int requestCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(intent(activity, target, config), requestCode);
        } else if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(intent(fragment.getActivity(), target, config), requestCode);
        } else {
            throw new IllegalArgumentException("source must be an Activity or a support Fragment");
        }
    }

    private static Intent intent(Context context, Class<? extends Activity> target, Serializable config) {
        return new Intent(context, target).putExtra(EXTRA_CONFIG, config);
    }
}
