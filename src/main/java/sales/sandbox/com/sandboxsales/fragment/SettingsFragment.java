/*
 * Builds the settings screen with two rows, one to change the password and one to log out. The row
 * views and click handlers are wired by ButterKnife through the BindView and OnClick annotations.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.login.ChangePasswordActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.view.UITableView;

public class SettingsFragment extends BaseFragment
{
    @BindView(R.id.ut_change_passowrd)
    UITableView ut_change_passowrd;

    @BindView(R.id.ut_exit_login)
    UITableView ut_exit_login;

    public static SettingsFragment newInstance()
    {
        return new SettingsFragment();
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_settings;
    }


    @Override
    protected String getTitle()
    {
        // The title comes from the menu_settings string resource, resolved with the fragment's
        // resources.
        return resources.getString(R.string.menu_settings);
    }

    @Override
    protected void finishCreateView(Bundle state)
    {

    }

    /*用户退出登录*/
    @OnClick(R.id.ut_exit_login)
    void exitLogin(){
        // Logout is delegated to the host only when it is a BaseActivity; any other host makes the
        // click do nothing.
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).logout();;
        }

    }

    /**修改密码*/
    @OnClick(R.id.ut_change_passowrd)
    void changePassword(){
        Intent intent = new Intent();
        intent.setClass(activity, ChangePasswordActivity.class);
        // ChangePasswordActivity.setBundle(false) supplies the extras that configure how that
        // screen opens from settings.
        intent.putExtras(ChangePasswordActivity.setBundle(false));
        startActivity(intent);
    }
}
