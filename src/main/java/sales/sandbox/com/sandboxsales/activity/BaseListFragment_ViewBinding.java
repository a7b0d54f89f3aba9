/*
 * Butter Knife binding for BaseListFragment: it assigns the required views to the target's fields,
 * looks up the optional view_search, and attaches debounced click listeners that call
 * openFilterDialog and showOnClickSearchDialog. unbind clears the fields and detaches both
 * listeners.
 */
package sales.sandbox.com.sandboxsales.activity;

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

public class BaseListFragment_ViewBinding<T extends BaseListFragment> extends BaseFragment_ViewBinding<T> {

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131296370;

    private View view2131296823;


    @UiThread
    public BaseListFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.linear_container_search = Utils.findRequiredViewAsType(source, R.id.linear_container_search, "field 'linear_container_search'", LinearLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", CustomEmptyView.class);
        // view_search is marked @Nullable, so it uses a plain findViewById and may stay null.
        target.view_search = source.findViewById(R.id.view_search);

        // A missing click view throws here, naming the method it was meant for.
        View view = Utils.findRequiredView(source, R.id.fame_filter, "method 'openFilterDialog'");
        view2131296370 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling into the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFilterDialog();
            }
        });

        view = Utils.findRequiredView(source, R.id.view_search_input, "method 'showOnClickSearchDialog'");
        view2131296823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOnClickSearchDialog();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is read into a local first so its fields can be cleared after the parent's
        // unbind.
        super.unbind();

        target.recycle = null;
        target.swipe_refresh_layout = null;
        target.linear_container_search = null;
        target.empty_layout = null;
        target.view_search = null;

        // Removing the listeners drops the views' references to the fragment.
        view2131296370.setOnClickListener(null);
        view2131296370 = null;

        view2131296823.setOnClickListener(null);
        view2131296823 = null;

    }

}
