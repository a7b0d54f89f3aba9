/*
 * Sets up a house-viewing appointment screen on BaseFragment from a layout and a string-resource
 * title; finishCreateView does no further setup.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.os.Bundle;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;

/**
 * 看房约时Fragment
 */
public class HouseAppointFragment extends BaseFragment {

    public static HouseAppointFragment newInstance() {
        return new HouseAppointFragment();
    }

    @Override
    protected void finishCreateView(Bundle state) {

    }

    @Override
    protected String getTitle() {
        // The title is read from the inherited resources field each time this is called.
        return resources.getString(R.string.menu_house_appointment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_appointment;
    }
}
