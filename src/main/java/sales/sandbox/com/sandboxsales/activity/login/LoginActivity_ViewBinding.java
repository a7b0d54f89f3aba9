/*
 * Connects LoginActivity's annotated fields to views in the inflated layout and routes clicks on
 * the country-code label, login button and forget link to clickOptionCountry, login and
 * forgetPassword. The constructor looks up each view as required, casts it to the field's type,
 * and keeps the three clickable views in its own fields. unbind reverses this after the base
 * unbind: it clears the activity's fields, then removes each listener before dropping its
 * reference.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131296656;

  private View view2131296297;

  private View view2131296669;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string is what the lookup error reports if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code' and method 'clickOptionCountry'");
    target.tv_country_code = Utils.castView(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    view2131296656 = view;
    // A debouncing listener drops taps that arrive in quick succession, in addition to the
    // isPressed guard in login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOptionCountry();
      }
    });
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", ClearEditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'forgetPassword'");
    target.tv_forget = Utils.castView(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the base unbind runs.
    T target = this.target;

    super.unbind();

    target.tv_country_code = null;
    target.et_account = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_forget = null;

    // Each anonymous listener captures target, so removing it stops the view from holding the
    // activity.
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
