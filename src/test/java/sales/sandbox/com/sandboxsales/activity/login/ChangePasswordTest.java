/*
 * Drives the forgotten-password flow end to end through the sign-in screen against the in-process
 * test server held by AppDriver. The screen works in two steps: phone plus code first, then the
 * new password twice. The shared helpers must run in order: forgot() opens the screen, sendCode()
 * asks for a code, and toPasswordStep() submits the code and moves on. Each test reads the code
 * the server recorded in sentCodes rather than guessing it. The tests then check the outcome both
 * in the UI and in the server's stored account data.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.view.View;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;
import sales.sandbox.com.sandboxsales.common.MD5Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sales.sandbox.com.sandboxsales.AppDriver.DEMO_PASSWORD;
import static sales.sandbox.com.sandboxsales.AppDriver.DEMO_PHONE;
import static sales.sandbox.com.sandboxsales.AppDriver.click;
import static sales.sandbox.com.sandboxsales.AppDriver.next;
import static sales.sandbox.com.sandboxsales.AppDriver.signIn;
import static sales.sandbox.com.sandboxsales.AppDriver.type;
import static sales.sandbox.com.sandboxsales.AppDriver.waitFor;
import static sales.sandbox.com.sandboxsales.AppDriver.waitForToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * A fresh driver per test, so server state such as sentCodes and the account passwords never
     * carries over from one test to the next.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Stops the driver after every test, including failed ones, so its server does not outlive
        // the test.
        app.stop();
    }

    /** The login's "forgot" link. */
    private ChangePasswordActivity forgot() throws Exception {
        // Starts at the login screen, because the reset screen is only reached here through its
        // "forgot" link.
        LoginActivity login = app.launch();
        click(login, R.id.tv_forget);
        return next(login, ChangePasswordActivity.class);
    }

    /** Confirms the code typed and waits for the new-password step. */
    private static void toPasswordStep(final ChangePasswordActivity change) throws Exception {
        // The same confirm button serves both steps, so this call submits the code; the wait
        // passes only once the password group becomes visible.
        click(change, R.id.btn_change_confirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.view_input_password.getVisibility() == View.VISIBLE;
            }
        });
        // Moving on must also hide the account group, so the two steps are never shown together.
        assertEquals(View.GONE, change.view_input_account.getVisibility());
    }

    /** The "get code" link: once the code is sent it counts down the minute before another. */
    private static void sendCode(final ChangePasswordActivity change) throws Exception {
        // The link turns unclickable once the server accepts the request; the wait relies on that
        // instead of a fixed delay.
        click(change, R.id.tv_valid_code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !change.tv_valid_code.isClickable();
            }
        });
        // The countdown text must already be showing, which confirms the click reached the sent
        // state rather than just being disabled.
        assertTrue(change.tv_valid_code.getText().toString().endsWith("秒后重新获取"));
    }

    @Test
    public void aForgottenPasswordIsReplacedAndOnlyTheNewOneSignsIn() throws Exception {
        ChangePasswordActivity change = forgot();
        type(change, R.id.et_account, DEMO_PHONE);
        sendCode(change);
        // The code comes from what the server recorded as sent to this phone, so the test never
        // depends on how codes are generated.
        type(change, R.id.et_input_valid_code, app.server.sentCodes.get(DEMO_PHONE));
        toPasswordStep(change);
        type(change, R.id.ct_new_password, "newpass456");
        type(change, R.id.ct_confirm_password, "newpass456");
        // Same button as in toPasswordStep, now submitting the matching new passwords.
        click(change, R.id.btn_change_confirm);
        waitForToast("密码设置成功");
        // A successful reset hands control back to the login screen.
        LoginActivity login = next(change, LoginActivity.class);
        // The old demo password must now be refused, showing the stored password was really
        // replaced.
        signIn(login, DEMO_PHONE, DEMO_PASSWORD);
        waitForToast("账号或密码错误");
        signIn(login, DEMO_PHONE, "newpass456");
        next(login, ChooseSaleClientActivity.class);
    }

    @Test
    public void theResetRefusesAnUnknownPhoneAWrongCodeAndDifferingPasswords() throws Exception {
        ChangePasswordActivity change = forgot();
        // A number that is not registered on the test server.
        type(change, R.id.et_account, "13700137000");
        click(change, R.id.tv_valid_code);
        waitForToast("该手机号未注册");
        // The refusal happens before any code is recorded, so nothing was sent to anyone.
        assertTrue(app.server.sentCodes.isEmpty());

        type(change, R.id.et_account, DEMO_PHONE);
        sendCode(change);
        String sent = app.server.sentCodes.get(DEMO_PHONE);
        // Picks whichever of two fixed codes differs from the real one, so the code typed is
        // always wrong whatever the server sent.
        type(change, R.id.et_input_valid_code, sent.equals("123456") ? "654321" : "123456");
        click(change, R.id.btn_change_confirm);
        waitForToast("验证码错误");
        // A wrong code keeps the screen on its first step.
        assertEquals(View.VISIBLE, change.view_input_account.getVisibility());
        assertEquals(View.GONE, change.view_input_password.getVisibility());

        // The real code, typed after the failure, must still be accepted; a failed attempt does
        // not use it up.
        type(change, R.id.et_input_valid_code, sent);
        toPasswordStep(change);
        type(change, R.id.ct_new_password, "newpass456");
        type(change, R.id.ct_confirm_password, "newpass457");
        click(change, R.id.btn_change_confirm);
        waitForToast("两次密码输入不正确!");
        // Lets any pending work run before checking that the mismatch left the screen open.
        AppDriver.idle();
        assertFalse(change.isFinishing());
        // The first account's stored password is still the MD5 of the old one, so the refused
        // reset changed nothing on the server.
        assertEquals(MD5Util.md5(DEMO_PASSWORD),
                app.server.array("accounts").get(0).getAsJsonObject().get("password").getAsString());
    }
}
