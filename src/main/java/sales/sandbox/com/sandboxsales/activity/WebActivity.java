/*
 * Hosts a single WebFragment in the simple-frame container and passes the extras it was started
 * with on as that fragment's arguments. launch copies a caller's bundle into the intent. onCreate
 * reads the bundle back, reuses a fragment the fragment manager already holds or creates a new
 * one, and then adds and shows it.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;

public class WebActivity extends BaseActivity {

    WebFragment webFragment;

    Bundle bundle;


    /**
     * Callers build the bundle with WebFragment.setWebFragmentArgument, as BillListFragment does
     * for a bill's detail page.
     */
    public static void launch(Activity activity, Bundle bundle) {

        Intent mIntent = new Intent(activity, WebActivity.class);
        mIntent.putExtras(bundle);
        activity.startActivity(mIntent);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_simple_frame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate, so bundle is already set while the base class's
        // creation steps run. With no extras it stays null, and a new fragment then gets null
        // arguments.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {

            bundle = intent.getExtras();

        }
        super.onCreate(savedInstanceState);
        // A recreated screen gets its fragment back from the system.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (webFragment == null) {
            webFragment = WebFragment.newInstance();
            webFragment.setArguments(bundle);
        }

        addFragment();
    }


    @Override
    protected void findViews() {


    }



    private void addFragment() {

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

        // The isAdded check keeps the same (restored) fragment from being added twice to the
        // container; show() runs either way.
        if (!webFragment.isAdded()) {

            trx.add(R.id.container, webFragment);
        }

        trx.show(webFragment).commit();
    }

}
