/*
 * ButterKnife view binding for SpaceStatusChartDateFragment. The constructor finds each view by id
 * and stores it in the target's fields, throwing if a required view is missing or has the wrong
 * type. It also wires debounced clicks on tv_push_product and tv_inner_usage to pushProduct and
 * pushInnerUsage. unbind nulls those fields and removes the two listeners, so the target must not
 * touch its views after it.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;
import sales.sandbox.com.sandboxsales.view.chart.CustomWeekDay;
import sales.sandbox.com.sandboxsales.view.chart.WeekHeaderView;

public class SpaceStatusChartDateFragment_ViewBinding<T extends SpaceStatusChartDateFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listeners these views hold.
   */
  private View tvPushProductView;
  private View tvInnerUsageView;

  @UiThread
  public SpaceStatusChartDateFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // The description string is used only in the error message when the view is missing or of the
    // wrong type.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.mWeekHeaderView = Utils.findRequiredViewAsType(source, R.id.weekheaderview, "field 'mWeekHeaderView'", WeekHeaderView.class);
    target.mWeekView = Utils.findRequiredViewAsType(source, R.id.weekdayview, "field 'mWeekView'", CustomWeekDay.class);
    target.view_push_dilog = Utils.findRequiredView(source, R.id.view_push_dilog, "field 'view_push_dilog'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_push_product, "field 'tv_push_product' and method 'pushProduct'");
    target.tv_push_product = Utils.castView(view, R.id.tv_push_product, "field 'tv_push_product'", TextView.class);
    tvPushProductView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inner_usage, "field 'tv_inner_usage' and method 'pushInnerUsage'");
    target.tv_inner_usage = Utils.castView(view, R.id.tv_inner_usage, "field 'tv_inner_usage'", TextView.class);
    tvInnerUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushInnerUsage();
      }
    });
    target.divide_line = Utils.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the clearing below does not
    // depend on what the base class does with its own reference.
    T target = this.target;

    super.unbind();

    target.tv_date = null;
    target.mWeekHeaderView = null;
    target.mWeekView = null;
    target.view_push_dilog = null;
    target.tv_push_product = null;
    target.tv_inner_usage = null;
    target.divide_line = null;

    // Removing the listeners stops these views from keeping a reference to the target after
    // unbinding.
    tvPushProductView.setOnClickListener(null);
    tvPushProductView = null;
    tvInnerUsageView.setOnClickListener(null);
    tvInnerUsageView = null;
  }
}
