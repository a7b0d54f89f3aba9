/*
 * Binds the shared toolbar views from a layout into the fields of a BaseActivity and clears them
 * again. The constructor looks each view up by id and stores it on the target. unbind() nulls
 * those same fields and drops the target, so it must run after binding and only once.
 */
package sales.sandbox.com.sandboxsales.frame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;

/**
 * Binds the shared toolbar views. All are optional, since several activity layouts have no toolbar.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
   /**
    * The bound activity; null once unbind() has run, which is how a repeated unbind is detected.
    */
   protected T target;

   @UiThread
   public BaseActivity_ViewBinding(T target, View source) {
      this.target = target;
      // ButterKnife's optional lookup returns null when the id is absent from the layout, so each
      // toolbar field may be null.
      target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.iv_left_image_icon = Utils.findOptionalViewAsType(source, R.id.iv_left_image_icon, "field 'iv_left_image_icon'", ImageView.class);
      // A plain findViewById, with no type check, so a missing id also leaves this field null.
      target.frame_navigation_draw = source.findViewById(R.id.frame_navigation_draw);
      target.frame_tool_right = source.findViewById(R.id.frame_tool_right);
      target.iv_right_lable_text = Utils.findOptionalViewAsType(source, R.id.iv_right_lable_text, "field 'iv_right_lable_text'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         // A second unbind() call fails here instead of silently doing nothing.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mToolbar = null;
         target.tv_title = null;
         target.iv_left_image_icon = null;
         target.frame_navigation_draw = null;
         target.frame_tool_right = null;
         target.iv_right_lable_text = null;
         this.target = null;
      }
   }
}
