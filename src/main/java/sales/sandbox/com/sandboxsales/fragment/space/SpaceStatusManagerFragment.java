/*
 * Hosts a tab pager for one space, with a chart tab, a detail tab, a product list and, for
 * long-rent spaces, bills and contracts. Callers pass setParamBundle(...) to setArguments;
 * finishCreateView then reads the bundle and calls initViewPager. Several values go into static
 * fields, so every instance, and any other class reading them, sees whatever the most recently
 * created instance loaded. The pager is built from scratch again on a REFRESH_HOME_VIEW event and
 * each time the fragment is shown again.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.Date;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.agreement.BillListFragment;
import sales.sandbox.com.sandboxsales.activity.agreement.ContractListFragment;
import sales.sandbox.com.sandboxsales.adapter.pager.HomePagerAdapter;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.fragment.ProductListFragment;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;

public class SpaceStatusManagerFragment extends BaseFragment {
   /**
    * Bundle keys shared by setParamBundle and finishCreateView, which must stay in step.
    */
   private static final String HAVELONGRENT = "HAVELONGRENT";
   private static final String ISDATESHOW = "ISDATESHOW";
   private static final String SPACEID = "SPACEID";
   private static final String TITLE = "TITLE";
   private static final String VISIBLE = "VISIBLE";
   /**
    * These statics are shared by all instances, so opening a second space overwrites spaceId and
    * isHaveLongRent for the first.
    */
   public static Date endHour;
   public static int spaceId = 0;
   public static Date startHour;
   public static boolean isHaveLongRent = false;
   public static boolean isVisible = false;
   public static int deskCount = 0;
   @BindView(R.id.sliding_tabs)
   SlidingTabLayout mSlidingTab;
   @BindView(R.id.view_pager)
   ViewPager mViewPager;
   /**
    * Per-instance values, unlike the statics above, so each instance keeps its own title and chart
    * mode.
    */
   private String title = "";
   public boolean isDateShow = true;

   /**
    * Packs the five values under the keys above. finishCreateView reads back every one of them.
    */
   public static Bundle setParamBundle(boolean isHaveLongRent, String title, int spaceId, boolean isVisible, boolean isDateShow) {
      Bundle bundle = new Bundle();
      bundle.putString(TITLE, title);
      bundle.putBoolean(HAVELONGRENT, isHaveLongRent);
      bundle.putInt(SPACEID, spaceId);
      bundle.putBoolean(VISIBLE, isVisible);
      bundle.putBoolean(ISDATESHOW, isDateShow);
      return bundle;
   }

   /**
    * Returns an instance with no arguments. Without setArguments, finishCreateView skips loading,
    * and the static fields keep the values of the previous instance.
    */
   public static SpaceStatusManagerFragment newInstance() {
      return new SpaceStatusManagerFragment();
   }

   @Override
   protected void finishCreateView(Bundle savedInstanceState) {
      Bundle bundle = this.getArguments();
      // When no bundle is present, title stays "" and isDateShow stays true.
      if (bundle != null) {
         this.title = bundle.getString(TITLE);
         isHaveLongRent = bundle.getBoolean(HAVELONGRENT);
         spaceId = bundle.getInt(SPACEID);
         isVisible = bundle.getBoolean(VISIBLE);
         // A missing ISDATESHOW key defaults to the daily chart, matching the field's initial
         // value.
         this.isDateShow = bundle.getBoolean(ISDATESHOW, true);
      }

      // Switches the left toolbar icon to back mode, so pressing it finishes the activity unless
      // onBackPressed consumes it.
      this.setLeftImage(true);
      this.initViewPager();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_deal_manage;
   }

   @Override
   protected String getTitle() {
      return this.title;
   }

   /**
    * Each call makes a new adapter and new child fragments. The space_list array must have at
    * least 3 entries, or 5 when isHaveLongRent is true. For example, isHaveLongRent true with
    * isDateShow false gives tabs month chart, detail, products, bills, contracts, so count is 5.
    */
   private void initViewPager() {
      HomePagerAdapter adapter = new HomePagerAdapter(this.getChildFragmentManager(), this.activity);
      int count = 0;
      String[] titles = this.context.getResources().getStringArray(R.array.space_list);
      // Only the first tab varies: a month chart when dates are hidden, otherwise the date chart.
      if (!this.isDateShow) {
         adapter.addFragmentList(titles[0], SpaceStatusChartMonthFragment.newInstance());
         count++;
      } else {
         adapter.addFragmentList(titles[0], SpaceStatusChartDateFragment.newInstance());
         count++;
      }

      adapter.addFragmentList(titles[1], SpaceStatusDetailFrgment.newInstance());
      count++;
      ProductListFragment productListFragment = ProductListFragment.newInstance();
      // The space id is passed to the product list as a string product id. Bills and contracts
      // below are keyed the same way.
      productListFragment.setArguments(ProductListFragment.setProductParamProductIdBundle(String.valueOf(spaceId)));
      adapter.addFragmentList(titles[2], productListFragment);
      count++;
      if (isHaveLongRent) {
         BillListFragment billListFragment = BillListFragment.newInstance();
         billListFragment.setArguments(BillListFragment.setBillParamProductIdBundle(String.valueOf(spaceId)));
         adapter.addFragmentList(titles[3], billListFragment);
         count++;
         ContractListFragment contractListFragment = ContractListFragment.newInstance();
         contractListFragment.setArguments(ContractListFragment.setContractParamProductIdBundle(String.valueOf(spaceId)));
         adapter.addFragmentList(titles[4], contractListFragment);
         count++;
      }

      // Keep every tab page in memory
      this.mViewPager.setOffscreenPageLimit(count);
      this.mViewPager.setAdapter(adapter);
      this.mSlidingTab.setViewPager(this.mViewPager);
      // Opens on index 1, the detail tab, which is always in that slot because exactly one chart
      // tab comes before it.
      this.mViewPager.setCurrentItem(1);
   }

   /**
    * Overrides the base handler without calling super, so CLOSE_KEYBOARD does not reach
    * closeSearchKeyBoard here.
    */
   @Override
   public void onEventMainThread(BusEvent event) {
      if (event.getEventId() == BusEvent.REFRESH_HOME_VIEW) {
         this.initViewPager();
      }

   }

   /**
    * Showing the fragment after hide() rebuilds every tab, so the child pages reload their data
    * each time.
    */
   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (!hidden) {
         this.initViewPager();
      }

   }
}
