/*
 * Shows one of several list or status fragments in a single container, chosen by an index passed
 * at launch. launch packs the index, a toolbar title and a toolbar flag into the caller's bundle,
 * or into a new one. findViews reads them back, builds the matching fragment, hands it the whole
 * bundle as its arguments and commits it. getToolBarTitle returns the title read there.
 */
package sales.sandbox.com.sandboxsales.activity.agreement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.fragment.EventOrderListFragment;
import sales.sandbox.com.sandboxsales.fragment.MemberShipOrderListFragment;
import sales.sandbox.com.sandboxsales.fragment.ProductListFragment;
import sales.sandbox.com.sandboxsales.fragment.space.SpaceStatusManagerFragment;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;

public class AgreementRentManagerActivity extends BaseActivity {

    /**
     * Defaults to 0, which matches none of the index constants below.
     */
    private int fragmentIndex = 0;

    /**
     * These index constants are the values callers pass to launch. In findViews each one selects
     * one fragment type.
     */
    public static final int BILLINDEX = 1;

    public static final int CLUEINDEX = 2;

    public static final int OFFERINDEX = 3;

    public static final int CONTRACTINDEX = 4;

    public static final int PRODUCTINDEX = 5;

    public static final int EVENTINDEX = 6;

    public static final int MEMBERSHIPINDEX = 7;

    public static final int SPACEINDEX = 8;


    private static final String FRAGMENT_INDEX = "FRAGMENT_INDEX";

    private static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";

    private static final String FRAGMENT_HAVE_TOOLBAR = "FRAGMENT_HAVE_TOOLBAR";

    private BaseFragment fragment;

    private String title = "";

    private boolean isHaveToolBar = true;

    /**
     * The three keys are written into the caller's bundle, so arguments meant for the fragment
     * travel in the same bundle, and a key of the same name already in it is overwritten. Example:
     * launch(a, BILLINDEX, "账单", true, BillListFragment.setBillParamBundle("pending")) sends
     * BILL_STATUS, EMPTY_TITLE and EMPTY_IMAGE together with the three launch keys.
     */
    public static void launch(Activity activity, int index, String title, boolean isHaveToolBar, Bundle bundle) {


            Intent mIntent = new Intent(activity, AgreementRentManagerActivity.class);

            if (bundle == null) {

                bundle = new Bundle();
            }
            bundle.putBoolean(FRAGMENT_HAVE_TOOLBAR, isHaveToolBar);
            bundle.putInt(FRAGMENT_INDEX, index);
            bundle.putString(FRAGMENT_TITLE, title);

            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);

    }

    @Override
    protected String getToolBarTitle() {
        return title;
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_simple_frame;
    }

    @Override
    protected void findViews() {

        Bundle bundle = null;

        Intent intent = getIntent();

        if (intent != null) {
            bundle = intent.getExtras();

            // When a key is absent, the defaults apply: index 0 and toolbar on.
            fragmentIndex = bundle.getInt(FRAGMENT_INDEX,0);

            title = bundle.getString(FRAGMENT_TITLE);

            isHaveToolBar = bundle.getBoolean(FRAGMENT_HAVE_TOOLBAR,true);

        }

        switch (fragmentIndex) {

            case BILLINDEX:

                fragment = BillListFragment.newInstance();

                break;

            case CLUEINDEX:

                fragment = ClueListFragment.newInstance();

                break;

            case CONTRACTINDEX:

                fragment = ContractListFragment.newInstance();


                break;

            case OFFERINDEX:

                fragment = OffserFragment.newInstance();


                break;


            case PRODUCTINDEX:

                fragment = ProductListFragment.newInstance();


                break;


            case MEMBERSHIPINDEX:

                fragment = MemberShipOrderListFragment.newIntance();
                break;

            case EVENTINDEX:

                fragment = EventOrderListFragment.newIntance();

                break;

            case SPACEINDEX:

                fragment = SpaceStatusManagerFragment.newInstance();
                break;


            default:

                break;

        }

        // This only switches the toolbar on. When the flag is false nothing is set, and the
        // fragment keeps its own default.
        if (isHaveToolBar) {

            fragment.setIncludeToolBar(true);
        }

        // The bundle is passed on whole. BillListFragment therefore reads the launch title under
        // its own FRAGMENT_TITLE key, which is the same string as this class's key.
        fragment.setArguments(bundle);

        addFragment();
    }

    private void addFragment() {

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

        // The isAdded check keeps the fragment from being added to the container twice; show and
        // commit run either way.
        if (!fragment.isAdded()) {

            trx.add(R.id.container, fragment);
        }

        trx.show(fragment).commit();
    }
}
