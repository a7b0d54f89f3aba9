/*
 * Fills BaseFragment's optional toolbar fields from a root view, and clears them again on unbind.
 * Every lookup tolerates a missing id and leaves the field null, so the same binding works for
 * layouts with or without a toolbar. Subclass bindings call this constructor first and call this
 * unbind through super, which is also what clears the stored target.
 */
package sales.sandbox.com.sandboxsales.frame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;

/**
 * target stays non-null from construction until unbind. A null target means the bindings are
 * already cleared.
 */
public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
   protected T target;

   @UiThread
   public BaseFragment_ViewBinding(T target, View source) {
      this.target = target;
      // The optional lookup returns null for a missing id but still throws if the view has an
      // unexpected class.
      target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.iv_left_image_icon = Utils.findOptionalViewAsType(source, R.id.iv_left_image_icon, "field 'iv_left_image_icon'", ImageView.class);
      // The two frames are plain Views, so findViewById is used directly with no type check,
      // giving null when the id is absent.
      target.frame_navigation_draw = source.findViewById(R.id.frame_navigation_draw);
      target.frame_tool_right = source.findViewById(R.id.frame_tool_right);
      target.iv_right_image_icon = Utils.findOptionalViewAsType(source, R.id.iv_right_image_icon, "field 'iv_right_image_icon'", ImageView.class);
      target.iv_right_lable_text = Utils.findOptionalViewAsType(source, R.id.iv_right_lable_text, "field 'iv_right_lable_text'", TextView.class);
      target.main_tool_bar = Utils.findOptionalViewAsType(source, R.id.main_tool_bar, "field 'main_tool_bar'", ViewGroup.class);
      target.custom_tool_bar = Utils.findOptionalViewAsType(source, R.id.custom_tool_bar, "field 'custom_tool_bar'", ViewGroup.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         // Guards against a second unbind, so the same binding cannot clear its fields twice.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mToolbar = null;
         target.tv_title = null;
         target.iv_left_image_icon = null;
         target.frame_navigation_draw = null;
         target.frame_tool_right = null;
         target.iv_right_image_icon = null;
         target.iv_right_lable_text = null;
         target.main_tool_bar = null;
         target.custom_tool_bar = null;
         // Clearing target turns any later unbind into the exception above.
         this.target = null;
      }
   }
}
