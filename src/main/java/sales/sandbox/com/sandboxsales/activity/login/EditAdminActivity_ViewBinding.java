/*
 * Binds EditAdminActivity's avatar row, nickname row, nickname field, next button and avatar image
 * with ButterKnife, and sends clicks on the two rows and the button to uploadAvatar, editNickName
 * and next. Any missing or mistyped view makes construction fail. unbind nulls the five target
 * fields and removes the three click listeners.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class EditAdminActivity_ViewBinding<T extends EditAdminActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the listeners after the target's own fields have been nulled.
     */
    private View avatarView;
    private View nicknameView;
    private View nextView;

    @UiThread
    public EditAdminActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A row that both fills a field and takes a click is looked up once and assigned to both
        // without a cast, since the field is a plain View.
        View view = Utils.findRequiredView(source, R.id.view_update_avatar, "field 'view_update_avatar' and method 'uploadAvatar'");
        target.view_update_avatar = view;
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_nickname, "field 'view_nickname' and method 'editNickName'");
        target.view_nickname = view;
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editNickName();
            }
        });
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        nextView = view;
        // The debouncing listener lets a fast double tap call next only once, so one tap burst
        // sends one profile submission.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.civ_user_header = Utils.findRequiredViewAsType(source, R.id.civ_user_header, "field 'civ_user_header'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        // Captured before the base unbind so the clears below still reach the activity.
        T target = this.target;
        super.unbind();

        target.view_update_avatar = null;
        target.view_nickname = null;
        target.et_nickname = null;
        target.btn_next = null;
        target.civ_user_header = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
