/*
 * Covers sign-in against the AppDriver test server: the stored token, a refused password, and the
 * country-code picker. The picker test goes from the login screen to PhoneCodeSelectorActivity for
 * a result. It works its sorted list, its letter side bar and its search dialog, then returns the
 * chosen code to login. The helpers names(), search() and editText() read the list and reach the
 * dialog's text box without knowing its view ids.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;
import sales.sandbox.com.sandboxsales.bean.SortModel;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static sales.sandbox.com.sandboxsales.AppDriver.click;
import static sales.sandbox.com.sandboxsales.AppDriver.next;
import static sales.sandbox.com.sandboxsales.AppDriver.signIn;
import static sales.sandbox.com.sandboxsales.AppDriver.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void signInStoresTheTokenThatLaterRequestsCarry() throws Exception {
        // Signs in and lands on the company list, leaving the token in preferences.
        ChooseSaleClientActivity choose = app.signInToCompanies();
        // The token the server holds for the first account must be the one the app saved.
        String token = app.server.array("accounts").get(0).getAsJsonObject().get("token").getAsString();
        assertEquals(token, GePreferences.getInstance(choose).getToken());
        // The company list is behind Authorization: it came.
        assertEquals(3, ((RecyclerView) choose.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void aWrongPasswordIsToldAndTheFormStaysUsable() throws Exception {
        // A wrong password keeps the user on the login screen: nothing is started and the activity
        // stays open, so a second try with the right password goes through.
        LoginActivity login = app.launch();
        signIn(login, AppDriver.DEMO_PHONE, "wrong-password");
        AppDriver.waitForToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        signIn(login, AppDriver.DEMO_PHONE, AppDriver.DEMO_PASSWORD);
        next(login, ChooseSaleClientActivity.class);
    }

    @Test
    public void aCountryCodePickedFromTheSortedListSignsInItsAccount() throws Exception {
        LoginActivity login = app.launch();
        click(login, R.id.tv_country_code);
        ShadowActivity.IntentForResult request = AppDriver.startedForResult(login);
        // The login screen asks for a country code with request code 2002.
        assertEquals(2002, request.requestCode);
        assertEquals(PhoneCodeSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        final PhoneCodeSelectorActivity selector = AppDriver.open(PhoneCodeSelectorActivity.class, request.intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits both for all 12 entries to load and for rows to be laid out, because the
                // touch and click below need real child views.
                return selector.lv_phone_code.getCount() == 12 && selector.lv_phone_code.getChildCount() > 0;
            }
        });
        // Entries are sorted by letter, with the Chinese regions last in their own order.
        assertEquals(Arrays.asList("澳大利亚", "德国", "法国", "韩国", "美国", "日本", "新加坡", "英国",
                "中国", "中国香港", "中国澳门", "中国台湾"), names(selector.lv_phone_code));

        // The letter bar: 热门 then A D F H M R X Y Z; a touch on R goes to 日本.
        View bar = selector.sidebar;
        // The bar holds 10 evenly spaced entries (热门 plus nine letters), so 6.5/10 of its height
        // is the centre of entry 6, which is R.
        float y = bar.getHeight() * 6.5f / 10;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        AppDriver.idle();
        // R's first country, 日本, is at list position 5, which must now be the first visible row.
        assertEquals(5, selector.lv_phone_code.getFirstVisiblePosition());

        // Searching by name keeps the four matching regions in list order.
        search(selector, "中国");
        assertEquals(Arrays.asList("中国", "中国香港", "中国澳门", "中国台湾"), names(selector.lv_phone_code));
        // Searching by dialling code finds just the matching region.
        search(selector, "852");
        assertEquals(Arrays.asList("中国香港"), names(selector.lv_phone_code));

        // Lays out the filtered list before clicking, so child 0 is its only row.
        AppDriver.idle();
        selector.lv_phone_code.performItemClick(selector.lv_phone_code.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent result = shadowOf(selector).getResultIntent();
        assertEquals("+852", result.getStringExtra("country_code"));
        // Hands the selector's result back to login, which must show the picked code and then sign
        // in the +852 account.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("+852", login.tv_country_code.getText().toString());
        signIn(login, "61234567", AppDriver.DEMO_PASSWORD);
        next(login, ChooseSaleClientActivity.class);
    }

    /**
     * Reads every adapter entry, including rows not laid out, as its SortModel name.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((SortModel) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** The search box that cv_search opens: type and press the keyboard's search key. */
    private static void search(PhoneCodeSelectorActivity selector, String text) {
        // The search box lives in a dialog fragment found by the tag phone_code_selected; idling
        // lets it show first.
        selector.cv_search.performClick();
        AppDriver.idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                selector.getSupportFragmentManager().findFragmentByTag("phone_code_selected");
        EditText box = editText(dialog.getDialog().getWindow().getDecorView());
        box.setText(text);
        // Sends the keyboard's search action, as if the user pressed search, and not a button
        // click.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
    }

    /**
     * Depth-first search of the view tree, giving the first EditText found or null when there is
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
