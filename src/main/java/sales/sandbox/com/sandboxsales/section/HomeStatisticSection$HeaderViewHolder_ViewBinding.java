/*
 * Connects the six count labels and the six clickable areas of
 * HomeStatisticSection.HeaderViewHolder to views found by id under a source view, and releases
 * them in unbind. The constructor is marked for the UI thread. unbind can run only once: it clears
 * target, and a second call throws.
 */
package sales.sandbox.com.sandboxsales.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;

public class HomeStatisticSection$HeaderViewHolder_ViewBinding<T extends HomeStatisticSection.HeaderViewHolder> implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HomeStatisticSection$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.tv_grab_order_count = Utils.findRequiredViewAsType(source, R.id.tv_grab_order_count, "field 'tv_grab_order_count'", TextView.class);
    target.tv_wait_grab_order_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_grab_order_count, "field 'tv_wait_grab_order_count'", TextView.class);
    target.tv_no_pay_order_count = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_order_count, "field 'tv_no_pay_order_count'", TextView.class);
    target.tv_no_pay_bill_count = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_bill_count, "field 'tv_no_pay_bill_count'", TextView.class);
    target.tv_month_push_bill_count = Utils.findRequiredViewAsType(source, R.id.tv_month_push_bill_count, "field 'tv_month_push_bill_count'", TextView.class);
    target.tv_agreement_expiration_count = Utils.findRequiredViewAsType(source, R.id.tv_agreement_expiration_count, "field 'tv_agreement_expiration_count'", TextView.class);
    // The clickable areas are bound as plain View, so only their presence is checked, not their
    // type.
    target.view_grab_order_count = Utils.findRequiredView(source, R.id.view_grab_order_count, "field 'view_grab_order_count'");
    target.view_wait_grab_order_count = Utils.findRequiredView(source, R.id.view_wait_grab_order_count, "field 'view_wait_grab_order_count'");
    target.view_no_pay_order_count = Utils.findRequiredView(source, R.id.view_no_pay_order_count, "field 'view_no_pay_order_count'");
    target.view_no_pay_bill_count = Utils.findRequiredView(source, R.id.view_no_pay_bill_count, "field 'view_no_pay_bill_count'");
    target.view_month_push_bill_count = Utils.findRequiredView(source, R.id.view_month_push_bill_count, "field 'view_month_push_bill_count'");
    target.view_agreement_expiration_count = Utils.findRequiredView(source, R.id.view_agreement_expiration_count, "field 'view_agreement_expiration_count'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the views so the layout is not kept
    // alive through it.
    target.tv_grab_order_count = null;
    target.tv_wait_grab_order_count = null;
    target.tv_no_pay_order_count = null;
    target.tv_no_pay_bill_count = null;
    target.tv_month_push_bill_count = null;
    target.tv_agreement_expiration_count = null;
    target.view_grab_order_count = null;
    target.view_wait_grab_order_count = null;
    target.view_no_pay_order_count = null;
    target.view_no_pay_bill_count = null;
    target.view_month_push_bill_count = null;
    target.view_agreement_expiration_count = null;

    this.target = null;
  }
}
