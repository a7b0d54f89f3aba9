/*
 * Connects SettingsFragment to its layout. The constructor finds the two required row views,
 * stores them in the fragment's fields and attaches click listeners that call changePassword and
 * exitLogin. The views are also kept here so that unbind can clear the listeners and the fields.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;
import sales.sandbox.com.sandboxsales.view.UITableView;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View view2131296756;

  private View view2131296757;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Utils.findRequiredView throws when the id is missing from source; the message string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.ut_change_passowrd, "field 'ut_change_passowrd' and method 'changePassword'");
    target.ut_change_passowrd = Utils.castView(view, R.id.ut_change_passowrd, "field 'ut_change_passowrd'", UITableView.class);
    view2131296756 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap opens the password screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ut_exit_login, "field 'ut_exit_login' and method 'exitLogin'");
    target.ut_exit_login = Utils.castView(view, R.id.ut_exit_login, "field 'ut_exit_login'", UITableView.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.ut_change_passowrd = null;
    target.ut_exit_login = null;

    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
  }
}
