/*
 * Covers the two settings actions: changing the password by verification code and then signing in
 * again, and logging out. The password flow reads the code the local server recorded in sentCodes
 * instead of a text message, confirms once for the code and once for the new password, then
 * expects the login screen and a working sign-in with the new password. The logout test checks the
 * intent that was started and that session state held in preferences, AuthController, Constant and
 * DataController is cleared.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;
import sales.sandbox.com.sandboxsales.activity.login.ChangePasswordActivity;
import sales.sandbox.com.sandboxsales.activity.login.LoginActivity;
import sales.sandbox.com.sandboxsales.controller.AuthController;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aChangedPasswordSignsInAfterwardsWithTheSameMenu() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        AppDriver.menu(main, "设置");
        AppDriver.click(main, R.id.ut_change_passowrd);
        final ChangePasswordActivity change = AppDriver.next(main, ChangePasswordActivity.class);
        assertEquals("修改密码", ((Toolbar) change.findViewById(R.id.toolbar)).getTitle().toString());
        AppDriver.type(change, R.id.et_account, AppDriver.DEMO_PHONE);
        AppDriver.click(change, R.id.tv_valid_code);
        // The code can only be typed once the server has recorded one for the phone.
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.sentCodes.containsKey(AppDriver.DEMO_PHONE);
            }
        });
        AppDriver.type(change, R.id.et_input_valid_code, app.server.sentCodes.get(AppDriver.DEMO_PHONE));
        AppDriver.click(change, R.id.btn_change_confirm);
        // The first confirm checks the code; the same button confirms again once the new-password
        // fields become visible.
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.findViewById(R.id.view_input_password).getVisibility() == View.VISIBLE;
            }
        });
        AppDriver.type(change, R.id.ct_new_password, "newpass88");
        AppDriver.type(change, R.id.ct_confirm_password, "newpass88");
        AppDriver.click(change, R.id.btn_change_confirm);
        // The login page is expected to start from the change-password activity itself.
        LoginActivity login = AppDriver.next(change, LoginActivity.class);
        AppDriver.signIn(login, AppDriver.DEMO_PHONE, "newpass88");
        // the same company: its permissions answer 304 (unchanged), and the menu is still built
        MainActivity again = app.chooseCompany(AppDriver.companies(AppDriver.next(login, ChooseSaleClientActivity.class)), "星河办公");
        AppDriver.menu(again, "设置");
        assertTrue(again.findViewById(R.id.ut_change_passowrd).isShown());
    }

    @Test
    public void logoutDropsTheSessionAndLeavesNoWayBack() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        AppDriver.menu(main, "设置");
        AppDriver.click(main, R.id.ut_exit_login);
        // The intent main started on logout must target the login page and carry
        // FLAG_ACTIVITY_CLEAR_TASK; with main finishing too, back cannot return to the signed-in
        // screens.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        GePreferences preferences = GePreferences.getInstance(main);
        // The cleared token reads as an empty string, not null.
        assertEquals("", preferences.getToken());
        assertNull(AuthController.getBasicAuth(main));
        assertEquals(Constant.JMESSAGE_LOGIN_STATUS_NONE, Constant.JMESSAGE_LOGIN_STATUS);
        assertNull(Constant.currentSaleClient);
        assertNull(Constant.profileBean);
        assertTrue(DataController.urlMap.isEmpty() && Constant.permissionBeanHashMap.isEmpty());
    }
}
