package sales.sandbox.com.sandboxsales.adapter.pager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的 Fragment 页面适配器（ViewPager + SlidingTabLayout）。
 * A state adapter: the callers build a new adapter with new fragments on every refresh, and a
 * replaced adapter's pages are removed instead of being found again by position.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    /**
     * @param activity the host, as the callers pass it; the pages come from fm
     */
    public HomePagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
    }

    public void addFragmentList(String title, Fragment fragment) {
        titleList.add(title);
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
