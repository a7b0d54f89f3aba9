/*
 * Binds ChooseSaleClientActivity's annotated fields to views in the given source view and routes
 * logout clicks to toLogout. The constructor looks up each required view by id and casts it to the
 * field type, and unbind clears those fields and the click listener again. Construct before using
 * the fields; after unbind they are null.
 */
package sales.sandbox.com.sandboxsales.activity.dashboard;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.CustomEmptyView;

public class ChooseSaleClientActivity_ViewBinding<T extends ChooseSaleClientActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the logout view so unbind can detach the click listener set in the constructor.
   */
  private View view2131296675;

  @UiThread
  public ChooseSaleClientActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_choose_sale_client = Utils.findRequiredViewAsType(source, R.id.tv_choose_sale_client, "field 'tv_choose_sale_client'", TextView.class);
    View view;
    // The lookup message names both the field and the toLogout method, since one view serves both.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'toLogout'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    view2131296675 = view;
    // The debouncing listener drops rapid repeat clicks before calling toLogout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogout();
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.view_able_choose = Utils.findRequiredView(source, R.id.view_able_choose, "field 'view_able_choose'");
    target.view_unable_choose = Utils.findRequiredView(source, R.id.view_unable_choose, "field 'view_unable_choose'");
    target.ce_empty_choose_sale = Utils.findRequiredViewAsType(source, R.id.ce_empty_choose_sale, "field 'ce_empty_choose_sale'", CustomEmptyView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference before super.unbind() so the nulling below does not depend on
    // this.target afterward.
    T target = this.target;
    super.unbind();

    // Clearing every bound field stops the activity from holding views after unbinding.
    target.toolbar = null;
    target.tv_choose_sale_client = null;
    target.tv_logout = null;
    target.recycle = null;
    target.view_able_choose = null;
    target.view_unable_choose = null;
    target.ce_empty_choose_sale = null;

    view2131296675.setOnClickListener(null);
    view2131296675 = null;
  }
}
