/*
 * Butter Knife binding that looks up the three required views of BaseListActivity in the given
 * root and assigns them to the target's fields. unbind clears those fields after the parent
 * binding has unbound.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;

public class BaseListActivity_ViewBinding<T extends BaseListActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public BaseListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when the id is absent or has the wrong type; the
        // description string names the field in that error.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.frame_filter_view = Utils.findRequiredViewAsType(source, R.id.frame_filter_view, "field 'frame_filter_view'", FrameLayout.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    }


    @Override
    public void unbind() {
        // target is captured into a local before super.unbind, so the fields can still be cleared
        // after the parent's unbind runs.
        T target = this.target;
        super.unbind();

        target.recycle = null;
        target.frame_filter_view = null;
        target.swipe_refresh_layout = null;
    }
}
