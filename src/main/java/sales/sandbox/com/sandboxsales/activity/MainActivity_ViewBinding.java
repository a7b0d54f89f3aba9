/*
 * Binds MainActivity's drawer, left menu list and header views from the inflated layout into the
 * activity's fields, and wires one click handler, on top of what BaseActivity_ViewBinding binds.
 * The constructor looks up each view by resource id with ButterKnife's Utils; a required view that
 * is missing fails with the quoted field description. unbind clears the same fields and detaches
 * the listener, so it must run only after the constructor, and it relies on the view reference
 * kept in view2131296720.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Keeps the clickable selection view so unbind can still remove its listener after the target's
   * own field has been nulled.
   */
  private View view2131296720;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.left_recycle = Utils.findRequiredViewAsType(source, R.id.left_recycle, "field 'left_recycle'", RecyclerView.class);
    target.tv_sale_select = Utils.findRequiredViewAsType(source, R.id.tv_sale_select, "field 'tv_sale_select'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.view_select_left_sale, "field 'view_select_left_sale' and method 'selectSaleClient'");
    target.view_select_left_sale = view;
    view2131296720 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a quick double tap calls selectSaleClient once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSaleClient();
      }
    });
    target.header_root_view = Utils.findRequiredView(source, R.id.header_root_view, "field 'header_root_view'");
    target.iv_user_bg = Utils.findRequiredViewAsType(source, R.id.iv_user_bg, "field 'iv_user_bg'", ImageView.class);
    target.cv_header = Utils.findRequiredViewAsType(source, R.id.cv_header, "field 'cv_header'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_left_menu_arrow = Utils.findRequiredViewAsType(source, R.id.iv_left_menu_arrow, "field 'iv_left_menu_arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind runs, so the fields below are cleared on the same
    // instance the constructor filled.
    T target = this.target;

    super.unbind();
    target.drawerLayout = null;
    target.left_recycle = null;
    target.tv_sale_select = null;
    target.header_root_view = null;
    target.iv_user_bg = null;
    target.cv_header = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_left_menu_arrow = null;
    target.view_select_left_sale = null;

    // Removing the listener drops the anonymous class's reference to the target, so the activity
    // is no longer reachable through this view.
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
