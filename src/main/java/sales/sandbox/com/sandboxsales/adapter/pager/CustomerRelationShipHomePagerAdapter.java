package sales.sandbox.com.sandboxsales.adapter.pager;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/**
 * 客户关系（个人/企业客户）的页面适配器，与 HomePagerAdapter 相同。
 * The pager is the one the caller sets this adapter on; the pages need nothing more from it.
 */
public class CustomerRelationShipHomePagerAdapter extends HomePagerAdapter {

    public CustomerRelationShipHomePagerAdapter(FragmentManager fm, Activity activity, ViewPager viewPager) {
        super(fm, activity);
    }
}
