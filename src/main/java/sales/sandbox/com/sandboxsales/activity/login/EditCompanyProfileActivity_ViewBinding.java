/*
 * Binds EditCompanyProfileActivity's avatar image, gender label, nickname field and email field
 * with ButterKnife, and wires four rows to click handlers: avatar to onClickUpdateAvatar, gender
 * to onClickSex, nickname to onNickName and email to OnEmail. The rows are not stored on the
 * activity, only here, so unbind can remove their listeners after clearing the four activity
 * fields.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class EditCompanyProfileActivity_ViewBinding<T extends EditCompanyProfileActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * References to the clickable rows; after binding they are the only handle on these views.
     */
    private View avatarView;
    private View sexView;
    private View nicknameView;
    private View emailView;

    @UiThread
    public EditCompanyProfileActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.civ_user_header = Utils.findRequiredViewAsType(source, R.id.civ_user_header, "field 'civ_user_header'", CircleImageView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
        // Looked up only for its click, so the message names just the method, since no field
        // receives this view; a missing id still makes construction throw.
        View view = Utils.findRequiredView(source, R.id.view_update_avatar, "method 'onClickUpdateAvatar'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_sex, "method 'onClickSex'");
        sexView = view;
        // Debounced so a rapid double tap opens one gender dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSex();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_nickname, "method 'onNickName'");
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNickName();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_email, "method 'OnEmail'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnEmail();
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local so the target can still be cleared after the base unbind runs.
        T target = this.target;
        super.unbind();

        target.civ_user_header = null;
        target.tv_sex = null;
        target.et_nickname = null;
        target.et_email = null;

        // Detaching the listeners drops the anonymous classes' hold on the activity through its
        // views.
        avatarView.setOnClickListener(null);
        avatarView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        emailView.setOnClickListener(null);
        emailView = null;
    }
}
