/*
 * Checks the launch path: the splash screen starts nothing right away, and after one second of
 * main-looper time it starts LoginActivity and finishes. It also checks that the login screen
 * built from that intent has its views bound.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sales.sandbox.com.sandboxsales.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashGoesOnToLoginWithItsViewsBound() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started while the splash is showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Runs one second of queued main-looper work, which must be enough for the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Builds login from the splash's own intent, so the check covers what the splash really
        // launches.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.et_account);
        assertNotNull(login.tv_country_code);
        assertNotNull(login.btn_login);
        assertNotNull(login.tv_forget);
        assertTrue(splash.isFinishing());
    }
}
