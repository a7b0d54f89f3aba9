/*
 * Connects SpaceStatusChartMonthFragment to its layout by storing each view found by id in the
 * matching field and sending clicks on tv_push_product and tv_inner_usage to pushProduct and
 * pushInnerUsage. The constructor must run before the fragment uses those fields, and unbind
 * reverses it by clearing the fields and removing the click listeners it set.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;

/**
 description:空间状态月日历视图的UI控件Butterknife注解
 */
public class SpaceStatusChartMonthFragment_ViewBinding<T extends SpaceStatusChartMonthFragment> extends BaseFragment_ViewBinding<T> {

  /**
   * Kept so that unbind can remove the listeners set on these two views.
   */
  private View pushProductView;
  private View pushInnerUsageView;

  @UiThread
  public SpaceStatusChartMonthFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.view_push_dilog = Utils.findRequiredView(source, R.id.view_push_dilog, "field 'view_push_dilog'");
    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.tv_push_product, "field 'tv_push_product' and method 'pushProduct'");
    target.tv_push_product = Utils.castView(view, R.id.tv_push_product, "field 'tv_push_product'", TextView.class);
    pushProductView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // launches one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inner_usage, "field 'tv_inner_usage' and method 'pushInnerUsage'");
    target.tv_inner_usage = Utils.castView(view, R.id.tv_inner_usage, "field 'tv_inner_usage'", TextView.class);
    pushInnerUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushInnerUsage();
      }
    });
    target.view_onclick = Utils.findRequiredView(source, R.id.view_onclick, "field 'view_onclick'");
    target.divide_line = Utils.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so it stays usable below whatever the
    // base does with its field.
    T target = this.target;
    super.unbind();

    target.recycle = null;
    target.tv_year = null;
    target.view_push_dilog = null;
    target.tv_push_product = null;
    target.tv_inner_usage = null;
    target.view_onclick = null;
    target.divide_line = null;

    // Removing the listeners drops their references to the target, so the views no longer hold on
    // to the fragment.
    pushProductView.setOnClickListener(null);
    pushProductView = null;
    pushInnerUsageView.setOnClickListener(null);
    pushInnerUsageView = null;
  }
}
