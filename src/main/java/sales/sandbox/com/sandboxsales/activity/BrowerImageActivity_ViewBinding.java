/*
 * Butter Knife view binding for BrowerImageActivity. The constructor lets the base binding bind
 * its views, then assigns the required vt_pic view as a ViewTouchImage. unbind releases the base
 * bindings first and then clears vt_pic.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.ViewTouchImage;

public class BrowerImageActivity_ViewBinding<T extends BrowerImageActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BrowerImageActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.vt_pic = Utils.findRequiredViewAsType(source, R.id.vt_pic, "field 'vt_pic'", ViewTouchImage.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // The field is cleared so the activity no longer holds the view after unbinding.
    target.vt_pic = null;
  }
}
