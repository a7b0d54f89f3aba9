/*
 * Binds SpaceStatusManagerFragment's sliding tab strip and view pager from its layout, on top of
 * the base fragment binding. Both lookups are required and checked against their class, so a
 * missing or wrong view fails at bind time and names the field. unbind clears both after the base
 * unbinds.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;

public class SpaceStatusManagerFragment_ViewBinding<T extends SpaceStatusManagerFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public SpaceStatusManagerFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mSlidingTab = null;
    target.mViewPager = null;
  }
}
