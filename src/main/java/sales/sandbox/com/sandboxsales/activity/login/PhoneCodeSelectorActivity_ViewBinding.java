/*
 * Looks up PhoneCodeSelectorActivity's six bound views in the inflated layout as required views of
 * their declared types and assigns them to the activity's fields. unbind runs the base unbind and
 * then nulls those fields. No click listeners are attached here; the activity sets its own in
 * findViews.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.SideBar;

public class PhoneCodeSelectorActivity_ViewBinding<T extends PhoneCodeSelectorActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PhoneCodeSelectorActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails with its description string if the id is missing or the view has the wrong
    // type.
    target.lv_phone_code = Utils.findRequiredViewAsType(source, R.id.lv_phone_code, "field 'lv_phone_code'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.cv_search = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cv_search'", CardView.class);
    // Bound without a cast because the field is declared as a plain View.
    target.viwe_search_tip = Utils.findRequiredView(source, R.id.viwe_search_tip, "field 'viwe_search_tip'");
    target.viwe_search_content = Utils.findRequiredViewAsType(source, R.id.viwe_search_content, "field 'viwe_search_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can be nulled after the base unbind.
    T target = this.target;

    super.unbind();

    target.lv_phone_code = null;
    target.sidebar = null;
    target.dialog = null;
    target.cv_search = null;
    target.viwe_search_tip = null;
    target.viwe_search_content = null;
  }
}
