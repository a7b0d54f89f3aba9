/*
 * Robolectric tests of the company-choosing screen shown after sign-in, run through AppDriver. An
 * account with three companies sees every company, with only the banned one marked, and a picked
 * company becomes current and is named in main. A one-company account goes straight to main. An
 * account without a nickname is first sent to the profile screen for a result; once the result is
 * delivered, it sees the empty view and can log out back to sign-in.
 */
package sales.sandbox.com.sandboxsales.activity.dashboard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.login.EditAdminActivity;
import sales.sandbox.com.sandboxsales.activity.login.LoginActivity;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sales.sandbox.com.sandboxsales.AppDriver.click;
import static sales.sandbox.com.sandboxsales.AppDriver.next;
import static sales.sandbox.com.sandboxsales.AppDriver.signIn;
import static sales.sandbox.com.sandboxsales.AppDriver.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ChooseSaleClientTest {

    /**
     * A fresh driver per test, stopped in tearDown.
     */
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
    public void aPickedCompanyBecomesCurrentInMain() throws Exception {
        // Signs in with an account that has three companies and stops on the choosing screen.
        ChooseSaleClientActivity choose = app.signInToCompanies();
        assertEquals(3, choose.recycle.getAdapter().getItemCount());
        // Only the banned company is marked.
        for (int i = 0; i < choose.recycle.getChildCount(); i++) {
            View row = choose.recycle.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_sale_client)).getText().toString();
            // The company name is the failure message, so a failed check names its row.
            assertEquals(name, "海湾创客".equals(name) ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_freeze).getVisibility());
        }
        MainActivity main = app.chooseCompany(choose, "云端空间");
        assertEquals("云端空间", Constant.currentSaleClient.getName());
        assertEquals("云端空间", ((TextView) main.findViewById(R.id.tv_sale_select)).getText().toString());
    }

    @Test
    public void theOnlyCompanyIsTakenAtOnce() throws Exception {
        LoginActivity login = app.launch();
        // This number's account has a single company.
        signIn(login, "13900139000", AppDriver.DEMO_PASSWORD);
        ChooseSaleClientActivity choose = next(login, ChooseSaleClientActivity.class);
        // The choosing screen starts main by itself with no tap; mainReady waits until main is
        // usable.
        MainActivity main = AppDriver.mainReady(next(choose, MainActivity.class));
        assertEquals("云端空间", ((TextView) main.findViewById(R.id.tv_sale_select)).getText().toString());
    }

    /** The +852 account has no nickname yet, so its profile screen comes first; then no company. */
    @Test
    public void withoutACompanyTheEmptyViewTellsWhyAndLogoutLeavesForLogin() throws Exception {
        LoginActivity login = app.launch();
        ((TextView) login.findViewById(R.id.tv_country_code)).setText("+852");
        // The +852 code is set first, so the number is signed in under that country code.
        signIn(login, "61234567", AppDriver.DEMO_PASSWORD);
        final ChooseSaleClientActivity choose = next(login, ChooseSaleClientActivity.class);
        // The profile screen is started for a result with request code 30.
        ShadowActivity.IntentForResult profile = AppDriver.startedForResult(choose);
        assertEquals(30, profile.requestCode);
        final EditAdminActivity edit = AppDriver.open(EditAdminActivity.class, profile.intent);
        AppDriver.type(edit, R.id.et_nickname, "陈静");
        click(edit, R.id.btn_next);
        // Waits because the nickname is saved asynchronously and the screen finishes only
        // afterwards.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result is handed to the choosing screen by hand, using the same intent and
        // RESULT_OK.
        shadowOf(choose).receiveResult(profile.intent, Activity.RESULT_OK, null);
        // The no-company view appears only after the result, so the test waits for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return choose.view_unable_choose.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, choose.view_able_choose.getVisibility());
        // The empty view: an image, then the text.
        assertTrue(((TextView) choose.ce_empty_choose_sale.getChildAt(1)).getText().toString().startsWith("你暂时没有可管理的销售方"));
        // Logout opens LoginActivity and leaves the stored token as an empty string.
        click(choose, R.id.tv_logout);
        next(choose, LoginActivity.class);
        assertEquals("", GePreferences.getInstance(choose).getToken());
    }
}
