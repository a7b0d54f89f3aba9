/*
 * Presents transaction management as sliding tabs over a ViewPager and adds each order list only
 * when the user has its permission. initViewPager rebuilds the adapter on creation, each time the
 * fragment is shown again, and on a REFRESH_HOME_VIEW bus event. It then reselects mCurrent, which
 * the fragment updates itself as its own page-change listener.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.pager.HomePagerAdapter;
import sales.sandbox.com.sandboxsales.controller.SSPermissionController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;

/**
 * @类名: DealManageFragment
 * @描述: 交易管理
 */
public class DealManageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Index of the selected tab, written by onPageSelected and reapplied after every rebuild. A
     * refresh event keeps it rather than resetting it to 0.
     */
    private int mCurrent = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deal_manage;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        initViewPager();
    }

    public static DealManageFragment newInstance() {
        return new DealManageFragment();
    }

    @Override
    protected String getTitle() {
        return resources.getString(R.string.menu_deal_manage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initViewPager();
        }
    }

    private void initViewPager() {
        HomePagerAdapter mHomeAdapter = new HomePagerAdapter(getChildFragmentManager(), activity);

        int count = 0;
        // Each title is taken by the list's fixed position rather than by how many tabs were
        // added, so each order list keeps its own title.
        String[] TITLES = context.getResources().getStringArray(R.array.deal_list);
        //判断是否有楼盘内单管理理权限
        if (SSPermissionController.isHavePermission(1, "sales.building.order")) {
            mHomeAdapter.addFragmentList(TITLES[0], ProductListFragment.newIntance());
            count++;
        }
        //判断是否有购票订单管理权限
        if (SSPermissionController.isHavePermission(1, "sales.platform.event_order")) {
            mHomeAdapter.addFragmentList(TITLES[1], EventOrderListFragment.newIntance());
            count++;
        }
        //判断是否有会员卡订单管理权限
        if (SSPermissionController.isHavePermission(1, "sales.platform.membership_card_order")) {
            mHomeAdapter.addFragmentList(TITLES[2], MemberShipOrderListFragment.newIntance());
            count++;
        }

        // Keeps every added tab's fragment alive. With no permitted tabs the count is 0, which is
        // below ViewPager's minimum of 1, so ViewPager uses 1.
        mViewPager.setOffscreenPageLimit(count);
        mViewPager.setAdapter(mHomeAdapter);

        mSlidingTab.setViewPager(mViewPager);
        // If fewer tabs exist after a rebuild, ViewPager clamps mCurrent to the last tab.
        mViewPager.setCurrentItem(mCurrent);
        mViewPager.setOnPageChangeListener(this);

    }

    //EventBus通知更新tab
    @SuppressWarnings("unused")
    public void onEventMainThread(BusEvent event) {
        switch (event.getEventId()) {
            case BusEvent.REFRESH_HOME_VIEW:
                initViewPager();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
