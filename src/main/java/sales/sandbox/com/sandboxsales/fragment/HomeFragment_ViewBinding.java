/*
 * Binds HomeFragment's annotated fields to views found by id in the layout root. It sends taps on
 * the drawer frame, the messages row and the client label to toggleDrawer,
 * onClickToMessageFragment and showSpiner. unbind undoes all of it after the base binding has been
 * released.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding<T extends HomeFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296382;

  private View view2131296552;

  private View view2131296744;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so a missing
    // view shows up at bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.frame_navigation_draw, "field 'frame_navigation_draw' and method 'toggleDrawer'");
    target.frame_navigation_draw = Utils.castView(view, R.id.frame_navigation_draw, "field 'frame_navigation_draw'", FrameLayout.class);
    view2131296382 = view;
    // The debouncing listener lets one click through and ignores more until the main thread has
    // moved on, so a double tap calls toggleDrawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_messages, "field 'relative_messages' and method 'onClickToMessageFragment'");
    target.relative_messages = Utils.castView(view, R.id.relative_messages, "field 'relative_messages'", RelativeLayout.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToMessageFragment();
      }
    });
    target.tv_notification_count = Utils.findRequiredViewAsType(source, R.id.tv_notification_count, "field 'tv_notification_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_value, "field 'tv_value' and method 'showSpiner'");
    target.tv_value = Utils.castView(view, R.id.tv_value, "field 'tv_value'", TextView.class);
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpiner();
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * The anonymous listeners hold the fragment, so clearing them stops the views from keeping it
   * reachable after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.frame_navigation_draw = null;
    target.relative_messages = null;
    target.tv_notification_count = null;
    target.tv_value = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
  }
}
