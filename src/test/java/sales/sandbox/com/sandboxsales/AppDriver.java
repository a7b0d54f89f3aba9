package sales.sandbox.com.sandboxsales;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.yuyh.library.imgsel.ui.ISListActivity;

import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.SplashActivity;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;
import sales.sandbox.com.sandboxsales.activity.login.LoginActivity;
import sales.sandbox.com.sandboxsales.common.net.InstanceModel;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.ViewsController;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, against the stand-in server: the launch, sign-in, choosing the
 * sales company. Used by the start command and by the tests of the jobs.
 */
public class AppDriver {

    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "sandbox123";

    public final StubServer server;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts the stand-in server and points the app at it, after SSApplication set its domains. */
    public AppDriver() throws Exception {
        server = new StubServer();
        String base = server.start();
        InstanceModel.defineInstanceModel(base, base, base, base, base);
        resetSession();
        androidUrls();
    }

    /**
     * Android's HttpURLConnection sends the other-than-ASCII text of a query (a search for "王")
     * percent-encoded in UTF-8; the JVM's sends it raw, which the server refuses: the app's queue
     * is given Android's way.
     */
    private static void androidUrls() throws Exception {
        Field queue = RequestHelper.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(null)).stop();
        queue.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                StringBuilder out = new StringBuilder();
                for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
                    out.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
                }
                return out.toString();
            }
        })));
    }

    /** Stops the server and destroys the screens opened, so no receiver outlives the test. */
    public void stop() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
        server.stop();
    }

    /** The session's state lives in statics, which outlive a test's application. */
    private static void resetSession() throws Exception {
        // So do the libraries' statics: the last test's screens are still subscribed to the default
        // bus, and a click whose re-enabling had not run yet leaves ButterKnife's clicks off.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Constant.currentSaleClient = null;
        Constant.profileBean = null;
        Constant.leftMenuBean = null;
        Constant.permissionAdmin = null;
        Constant.permissionBeanHashMap.clear();
        Constant.buildingBeanList = null;
        Constant.roomTypeBeanList = null;
        Constant.ETAG_PERMISSION = "";
        Constant.JMESSAGE_LOGIN_STATUS = Constant.JMESSAGE_LOGIN_STATUS_NONE;
        BaseActivity.GlobalSaleClientBeanList.clear();
        DataController.urlMap.clear();
        ViewsController.countDownTimer = null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, letting the answers of the server arrive, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest toast shows the text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The activity that the given one started, created as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        final Activity source = from;
        final Intent[] intent = new Intent[1];
        // A screen already started is opened before the main looper runs on: the system launches it
        // ahead of the server's answers, which would otherwise reach only the screen before.
        do {
            intent[0] = shadowOf(source).getNextStartedActivity();
        } while (intent[0] != null && intent[0].getComponent() == null);
        if (intent[0] == null) {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    intent[0] = shadowOf(source).getNextStartedActivity();
                    // A runtime-permission request is started too, with no component: not a screen.
                    return intent[0] != null && intent[0].getComponent() != null;
                }
            });
        }
        if (!expected.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("started " + intent[0].getComponent().getClassName());
        }
        return open(expected, intent[0]);
    }

    /**
     * The next screen started for a result (plain starts and permission requests are skipped);
     * the caller opens it, so it is dropped from the started ones that next() reads.
     */
    public static ShadowActivity.IntentForResult startedForResult(final Activity from) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivityForResult();
                return started[0] != null && started[0].requestCode >= 0 && started[0].intent.getComponent() != null;
            }
        });
        shadowOf(from).clearNextStartedActivities();
        return started[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** The launch: the splash screen, its delay, and the login screen it goes on to. */
    public LoginActivity launch() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash, LoginActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, and runs what the click posted (ButterKnife's clicks are blocked until it runs). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the login form and presses the button. */
    public static void signIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** Launch, sign in with the demo account, and wait for the company list. */
    public ChooseSaleClientActivity signInToCompanies() throws Exception {
        LoginActivity login = launch();
        signIn(login, DEMO_PHONE, DEMO_PASSWORD);
        return companies(next(login, ChooseSaleClientActivity.class));
    }

    /** Waits until the company list shows its rows and the pages' addresses are in, as a user would. */
    public static ChooseSaleClientActivity companies(final ChooseSaleClientActivity choose) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) choose.findViewById(R.id.recycle);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0
                        && !DataController.urlMap.isEmpty();
            }
        });
        return choose;
    }

    /** Picks a company in the list by its name and waits until the main screen has its menu. */
    public MainActivity chooseCompany(ChooseSaleClientActivity choose, String name) throws Exception {
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_sale_client)).getText().toString())) {
                row.performClick();
                return mainReady(next(choose, MainActivity.class));
            }
        }
        throw new AssertionError("no company " + name);
    }

    /** Waits until the switch to the company has reached the main screen: its menu is built. */
    public static MainActivity mainReady(final MainActivity main) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView menu = (RecyclerView) main.findViewById(R.id.left_recycle);
                // The room types come last; event 2 (company switched) has been handled once they are in.
                return menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0 && Constant.roomTypeBeanList != null;
            }
        });
        return main;
    }

    /** Clicks the drawer's menu row of that name, as the user would after opening the drawer. */
    public static void menu(MainActivity main, String name) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.left_recycle);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.tv_menu_lable)).getText().toString())) {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /** Answers the image picker that the screen started last, as if the user picked that file. */
    public static void pickImage(Activity from, File picture) {
        ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
        if (picker == null || !ISListActivity.class.getName().equals(picker.intent.getComponent().getClassName())) {
            throw new AssertionError("no image picker started");
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(picture.getPath());
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
    }

    /** The whole way in: launch, sign in with the demo account, choose the company. */
    public MainActivity signedIn(String company) throws Exception {
        return chooseCompany(signInToCompanies(), company);
    }
}
