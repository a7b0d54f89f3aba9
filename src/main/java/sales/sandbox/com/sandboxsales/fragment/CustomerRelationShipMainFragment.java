/*
 * Hosts the personal and enterprise customer lists as sliding tabs over a ViewPager, and adds each
 * tab only when the user holds its permission. initViewPager builds a new pager adapter on
 * creation, each time the fragment is shown again, and on a REFRESH_HOME_VIEW bus event, then
 * selects currentPage, which the page listener keeps current. The right toolbar icon opens a popup
 * of create actions, also filtered by permission, that launch web pages. A cover view dims the
 * screen while the popup is open.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import de.greenrobot.event.EventBus;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.WebActivity;
import sales.sandbox.com.sandboxsales.adapter.pager.CustomerRelationShipHomePagerAdapter;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.SSPermissionController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.view.MenuPopupWindowMore.PopMenuMore;
import sales.sandbox.com.sandboxsales.view.MenuPopupWindowMore.PopMenuMoreItem;

public class CustomerRelationShipMainFragment extends BaseFragment {

    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_bg_cover)
    View view_bg_cover;

    /**
     * Index of the selected tab, kept across adapter rebuilds so a fragment that is hidden and
     * shown again returns to the same tab.
     */
    private int currentPage = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Rebuilds the tabs and adapter each time the fragment becomes visible again, then
            // reselects currentPage.
            initViewPager();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_client_relation_ship;
    }

    public static CustomerRelationShipMainFragment newInstance() {

        return new CustomerRelationShipMainFragment();
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        initViewPager();
    }

    @Override
    protected String getTitle() {
        return resources.getString(R.string.menu_client_relationship);
    }

    private void initViewPager() {
        CustomerRelationShipHomePagerAdapter customerRelationShipHomePagerAdapter = new CustomerRelationShipHomePagerAdapter(getChildFragmentManager(), activity, mViewPager);

        // Titles are taken by fixed index, so the enterprise tab is titled TITLES[1] even when it
        // is the only tab.
        String[] TITLES = context.getResources().getStringArray(R.array.client_relationship_list);

        int count = 0;
        if (SSPermissionController.isHavePermission(1, "sales.platform.customer")) { //判断是否有个人客户权限
            customerRelationShipHomePagerAdapter.addFragmentList(TITLES[0], CustomerProfileFragment.newInstance());
            count++;
        }

        if (SSPermissionController.isHavePermission(1, "sales.platform.enterprise_customer")) { //判断是否有企业客户权限
            customerRelationShipHomePagerAdapter.addFragmentList(TITLES[1], CustomerEnterpriseFragment.newInstance());
            count++;
        }

        // With at most two tabs added above, a limit of 2 keeps every tab's fragment alive while
        // another is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(customerRelationShipHomePagerAdapter);

        mSlidingTab.setViewPager(mViewPager);
        // If fewer tabs exist than before, ViewPager clamps currentPage to the last tab.
        mViewPager.setCurrentItem(currentPage);

        // Both permission names are checked together with first argument 2, and only when that
        // check passes is the create icon shown.
        if (SSPermissionController.isHavePermission(2, "sales.platform.customer", "sales.platform.enterprise_customer")) {
            setRightImage(R.drawable.establish_icon);
        }
        //记录当前选中的页面
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventId()) {
            case BusEvent.REFRESH_HOME_VIEW:
                // Reset to the first tab before rebuilding, because the set of tabs may differ
                // afterwards.
                currentPage = 0;
                initViewPager();
                break;
        }
    }

    @Override
    protected void onRightImageClick() {
        // The cover is hidden whenever the popup closes, whether by a selection or by tapping
        // outside it.
        PopMenuMore popMenuMore = new PopMenuMore(activity, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_bg_cover.setVisibility(View.GONE);
            }
        });
        if (SSPermissionController.isHavePermission(2, "sales.platform.customer")) {
            // The item's URL comes from DataController.urlMap; a key missing from the map yields a
            // null URL.
            popMenuMore.addItem(new PopMenuMoreItem(DataController.urlMap.get(DataController.UrlKey.html_customer_create_personal.toString()), "创建个人客户"));
        }
        if (SSPermissionController.isHavePermission(2, "sales.platform.enterprise_customer")) {
            popMenuMore.addItem(new PopMenuMoreItem(DataController.urlMap.get(DataController.UrlKey.html_customer_create_company.toString()), "创建企业客户"));
        }
        popMenuMore.setOnItemSelectedListener(new PopMenuMore.OnItemSelectedListener() {
            @Override
            public void selected(View view, PopMenuMoreItem item, int position) {
                WebActivity.launch(activity, WebFragment.setWebFragmentArgument(item.getUrl(), item.getText()));
            }
        });

        popMenuMore.showAsDropDown(iv_right_image_icon);
        view_bg_cover.setVisibility(View.VISIBLE);
        // Posts CLOSE_KEYBOARD on the default EventBus so other subscribers can close an open
        // keyboard while the menu is shown.
        EventBus.getDefault().post(new BusEvent(BusEvent.CLOSE_KEYBOARD));
    }

}
