/*
 * Binds ChangePasswordActivity's layout views to its fields with ButterKnife and routes clicks on
 * the country code, the confirm button and the valid-code label to clickOptionCountry, next and
 * validCode. The constructor runs on the UI thread after the base binding has done its part,
 * looking up each view by id in source and failing if any is absent or of the wrong type. unbind
 * reverses this: it nulls every field it set on the target, then detaches the three click
 * listeners it kept references to.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.ClearEditText;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Views that carry click listeners, kept here so unbind can still reach them to detach the
     * listeners after the target's own fields have been nulled.
     */
    private View countryCodeView;
    private View confirmView;
    private View validCodeView;

    @UiThread
    public ChangePasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Looked up as a plain View first so the same reference can be cast into the TextView
        // field and also stored for the listener; the message string names the field and method to
        // report if the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code' and method 'clickOptionCountry'");
        target.tv_country_code = Utils.castView(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
        countryCodeView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has moved past the
        // first one, so a double tap calls clickOptionCountry once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOptionCountry();
            }
        });
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", ClearEditText.class);
        target.et_input_valid_code = Utils.findRequiredViewAsType(source, R.id.et_input_valid_code, "field 'et_input_valid_code'", ClearEditText.class);
        target.tv_change_tip = Utils.findRequiredViewAsType(source, R.id.tv_change_tip, "field 'tv_change_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_change_confirm, "field 'btn_change_confirm' and method 'next'");
        target.btn_change_confirm = Utils.castView(view, R.id.btn_change_confirm, "field 'btn_change_confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.view_input_account = Utils.findRequiredView(source, R.id.view_input_account, "field 'view_input_account'");
        target.view_input_password = Utils.findRequiredView(source, R.id.view_input_password, "field 'view_input_password'");
        view = Utils.findRequiredView(source, R.id.tv_valid_code, "field 'tv_valid_code' and method 'validCode'");
        target.tv_valid_code = Utils.castView(view, R.id.tv_valid_code, "field 'tv_valid_code'", TextView.class);
        validCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validCode();
            }
        });
        target.ct_new_password = Utils.findRequiredViewAsType(source, R.id.ct_new_password, "field 'ct_new_password'", ClearEditText.class);
        target.ct_confirm_password = Utils.findRequiredViewAsType(source, R.id.ct_confirm_password, "field 'ct_confirm_password'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so the field clearing below works on the same target whatever
        // the base unbind does to this.target.
        T target = this.target;
        super.unbind();

        target.mToolbar = null;
        target.tv_country_code = null;
        target.et_account = null;
        target.et_input_valid_code = null;
        target.tv_change_tip = null;
        target.btn_change_confirm = null;
        target.view_input_account = null;
        target.view_input_password = null;
        target.tv_valid_code = null;
        target.ct_new_password = null;
        target.ct_confirm_password = null;

        // Listeners are removed as well as references dropped, since each anonymous listener holds
        // the target and would otherwise keep the activity reachable from its views.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        validCodeView.setOnClickListener(null);
        validCodeView = null;
    }
}
