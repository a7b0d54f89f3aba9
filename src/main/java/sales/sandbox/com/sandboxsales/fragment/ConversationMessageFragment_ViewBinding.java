/*
 * Binds the fragment's five required views by id after the base class has done its own bindings,
 * and sets the same fields back to null on unbind.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;

public class ConversationMessageFragment_ViewBinding<T extends ConversationMessageFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public ConversationMessageFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the view is missing from the layout or has a different
        // type, so the layout must contain every one of these ids.
        target.recycle_chat_list = Utils.findRequiredViewAsType(source, R.id.recycle_chat_list, "field 'recycle_chat_list'", RecyclerView.class);
        target.foot_load_layout = Utils.findRequiredViewAsType(source, R.id.foot_load_layout, "field 'foot_load_layout'", LinearLayout.class);
        target.view_connect_faile = Utils.findRequiredViewAsType(source, R.id.view_connect_faile, "field 'view_connect_faile'", LinearLayout.class);
        target.btn_reconnect = Utils.findRequiredViewAsType(source, R.id.btn_reconnect, "field 'btn_reconnect'", Button.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", TextView.class);
    }

    /**
     * Runs the base unbind first, then clears only the fields bound in this class.
     */
    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.recycle_chat_list = null;
        target.foot_load_layout = null;
        target.view_connect_faile = null;
        target.btn_reconnect = null;
        target.empty_layout = null;
    }
}
