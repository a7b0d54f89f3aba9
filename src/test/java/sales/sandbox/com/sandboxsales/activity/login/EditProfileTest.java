/*
 * Exercises the two profile editors, each reached as an activity started for a result. The drawer
 * avatar opens the signed-in user's editor, and a newly signed-in admin is sent to the admin
 * editor. Each test validates an empty name, uploads a picture through the image picker, and
 * saves. It then checks the profile the test server stored. Finally it hands RESULT_OK back to the
 * starting activity and waits for the updated name there. The shared temp picture and the upload()
 * helper tie both tests to the server's upload address.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private AppDriver app;
    /**
     * A small temp file created per test and handed to the image picker as the chosen picture.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Storage permissions are granted up front so picking an image does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture = File.createTempFile("avatar", ".jpg");
        // Fixed bytes are written so the upload has real file content to send.
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 7, 7});
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theDrawerAvatarEditsTheProfile() throws Exception {
        final MainActivity main = app.signedIn("星河办公");
        AppDriver.click(main, R.id.cv_header);
        // The drawer starts the editor for a result; the test captures that intent to open the
        // editor itself and later to return its result.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Constant.EDIT_PROFILE, started.requestCode);
        final EditCompanyProfileActivity edit = AppDriver.open(EditCompanyProfileActivity.class, started.intent);
        // The editor opens prefilled with the demo account's current profile from the server.
        assertEquals("李明", text(edit, R.id.et_nickname));
        assertEquals("liming@example.com", text(edit, R.id.et_email));
        assertEquals("男", text(edit, R.id.tv_sex));

        // Clearing the nickname and pressing save must only show a toast; the editor stays open.
        AppDriver.type(edit, R.id.et_nickname, "");
        AppDriver.click(edit, R.id.frame_tool_right);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        AppDriver.click(edit, R.id.view_update_avatar);
        // Waits until the uploaded picture's address is set, and keeps it to compare with what the
        // server stored.
        String avatar = upload(edit);
        AppDriver.click(edit, R.id.view_sex);
        // The sex picker is a dialog fragment found by its tag; the test taps the female option,
        // then dismisses the dialog itself.
        DialogFragment sex = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("optionSex");
        sex.getDialog().findViewById(R.id.view_feman).performClick();
        sex.dismiss();
        // Runs the main looper so the choice and the dismissal are applied before the next edits.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.type(edit, R.id.et_nickname, "李明明");
        AppDriver.type(edit, R.id.et_email, "mingming@example.com");
        AppDriver.click(edit, R.id.frame_tool_right);
        // A save that passes validation finishes the editor once the server replies.
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // Reads the stored profile straight from the server data, so these checks confirm what was
        // sent, not what the screen shows.
        JsonObject profile = profile(AppDriver.DEMO_PHONE);
        assertEquals("李明明", profile.get("nickname").getAsString());
        assertEquals("女", profile.get("gender").getAsString());
        assertEquals("mingming@example.com", profile.get("email").getAsString());
        assertEquals(avatar, profile.get("avatar").getAsString());

        // Returning RESULT_OK to the main screen must make it reload and show the new name in the
        // drawer.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李明明".equals(text(main, R.id.tv_name));
            }
        });
    }

    @Test
    public void aNewAdminNamesItselfFirst() throws Exception {
        // Signs in with the second demo account under the +852 country code set straight on the
        // field.
        LoginActivity login = app.launch();
        ((TextView) login.findViewById(R.id.tv_country_code)).setText("+852");
        AppDriver.signIn(login, "61234567", AppDriver.DEMO_PASSWORD);
        final ChooseSaleClientActivity choose = AppDriver.next(login, ChooseSaleClientActivity.class);
        // This account is sent on to the admin editor with request code 30 instead of landing on
        // the company list.
        ShadowActivity.IntentForResult started = AppDriver.startedForResult(choose);
        assertEquals(30, started.requestCode);
        final EditAdminActivity edit = AppDriver.open(EditAdminActivity.class, started.intent);
        // The back icon is hidden, so a new admin cannot leave without naming itself.
        assertEquals(View.GONE, edit.findViewById(R.id.iv_left_image_icon).getVisibility());
        AppDriver.click(edit, R.id.btn_next);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        AppDriver.click(edit, R.id.view_update_avatar);
        String avatar = upload(edit);
        AppDriver.type(edit, R.id.et_nickname, "陈新");
        AppDriver.click(edit, R.id.btn_next);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // Only the avatar is checked on the server here; the nickname is checked through the
        // result below.
        assertEquals(avatar, profile("61234567").get("avatar").getAsString());

        // After RESULT_OK the company screen must refresh the shared Constant.profileBean with the
        // new nickname.
        shadowOf(choose).receiveResult(started.intent, Activity.RESULT_OK, null);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Constant.profileBean != null && "陈新".equals(Constant.profileBean.getNickname());
            }
        });
    }

    /** Picks the picture in the picker the screen opened and waits for its upload: its address. */
    private String upload(final Activity edit) throws Exception {
        AppDriver.pickImage(edit, picture);
        // The editors keep the uploaded address in a private field named imageUrl, read by
        // reflection; both editor classes must declare it.
        final Field imageUrl = edit.getClass().getDeclaredField("imageUrl");
        imageUrl.setAccessible(true);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // String.valueOf turns a still-null field into the text "null", so polling does
                // not throw before the upload ends; it finishes only once the address points under
                // the server's upload path.
                return String.valueOf(imageUrl.get(edit)).startsWith(app.server.baseUrl() + "/saleadmin/all/");
            }
        });
        return (String) imageUrl.get(edit);
    }

    private JsonObject profile(String phone) {
        // Accounts sit in the server data by index: the +852 number is entry 2, and any other
        // phone is read from entry 0.
        return app.server.data.getAsJsonArray("accounts").get("61234567".equals(phone) ? 2 : 0)
                .getAsJsonObject().getAsJsonObject("profile");
    }

    /**
     * Reads the current text of a TextView on the given screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
