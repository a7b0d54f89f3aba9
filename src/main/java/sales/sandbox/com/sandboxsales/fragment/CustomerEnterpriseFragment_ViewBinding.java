/*
 * Connects CustomerEnterpriseFragment's view fields to the views of its inflated layout and makes
 * a click on the search view call openSearch; unbind undoes both. The constructor lets the
 * superclass bind first and then looks up each required view by id. It also keeps its own
 * reference to the search view, so unbind can remove that view's listener after the target's
 * fields have been nulled.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;
import sales.sandbox.com.sandboxsales.view.CustomEmptyView;

public class CustomerEnterpriseFragment_ViewBinding<T extends CustomerEnterpriseFragment> extends BaseFragment_ViewBinding<T> {
  private View view_search;

  @UiThread
  public CustomerEnterpriseFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class. The quoted text names the field in that failure message.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", CustomEmptyView.class);
    View view = Utils.findRequiredView(source, R.id.view_search, "field 'view_search' and method 'openSearch'");
    target.view_search = view;
    view_search = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap opens the search dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch();
      }
    });
    target.linear_container_search = Utils.findRequiredViewAsType(source, R.id.linear_container_search, "field 'linear_container_search'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local first because the fields below are cleared after super.unbind() has run.
    T target = this.target;
    super.unbind();
    target.recycle = null;
    target.swipe_refresh_layout = null;
    target.empty_layout = null;
    target.view_search = null;
    target.linear_container_search = null;

    view_search.setOnClickListener(null);
    view_search = null;
  }
}
