/*
 * Shows the splash layout with the status bar hidden, then posts a task on the base class's
 * handler that calls toLoginIntent after a one-second delay.
 */
package sales.sandbox.com.sandboxsales.activity;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.utils.SystemUiVisibilityUtil;

public class SplashActivity extends BaseActivity {


    private boolean isHaveToken = false;

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_splash;

    }

    @Override
    protected void findViews() {

        SystemUiVisibilityUtil.hideStatusBar(getWindow(),true);

        // The 1000 ms delay keeps the splash visible before init runs on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        },1000);


    }

    private void init() {

        toLoginIntent();
    }

}
