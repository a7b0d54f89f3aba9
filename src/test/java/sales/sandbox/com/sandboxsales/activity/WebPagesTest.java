/*
 * Robolectric tests of web pages hosted by WebFragment in the main screen and by WebActivity. They
 * check the loaded address, the token and company cookies, and the bridge handlers for title,
 * avatar upload and closing. Page calls are simulated with BridgeWebView.handleCall, and replies
 * are read back from the shadow's last evaluated script. The open helper builds each address from
 * DataController.urlMap plus an id, the way the lists do, and checks the page loaded it.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.controller.AuthController;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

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
    public void theApplyItemShowsTheApplyPageInMain() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        AppDriver.menu(main, "房屋预约");
        Fragment page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The last visible WebFragment found is kept; if none is visible, page stays null and
            // the next line throws.
            if (fragment instanceof WebFragment && fragment.isVisible()) {
                page = fragment;
            }
        }
        BridgeWebView view = (BridgeWebView) page.getView().findViewById(R.id.webview);
        assertEquals(app.server.baseUrl() + "/h5/apply", view.getUrl());
        // Simulates a call from the page; a null callback id means no reply is sent back.
        view.handleCall("setHtmlTitle", "{\"title\":\"预约列表\"}", null);
        assertEquals("预约列表", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aPageGetsTheTokenAndTheCurrentCompanyAsCookies() throws Exception {
        MainActivity main = app.signedIn("云端空间");
        String bill = web(open(main, DataController.UrlKey.html_bill_param_id, "3")).getUrl();
        String cookies = CookieManager.getInstance().getCookie(bill);
        // The token cookie carries the quoted basic-auth value for the signed-in account; the
        // company cookie carries the current company's id, "2" for 云端空间.
        assertTrue(cookies, cookies.contains("sb_token=\"" + AuthController.getBasicAuth(main) + "\""));
        assertTrue(cookies, cookies.contains("salesCompanyId=\"2\""));
        // The bill page gets no tab cookie, while the room page below gets tab set to detail.
        assertFalse(cookies, cookies.contains("tab="));
        String room = web(open(main, DataController.UrlKey.html_room_param_id, "5")).getUrl();
        assertTrue(CookieManager.getInstance().getCookie(room).contains("tab=\"detail\""));
    }

    @Test
    public void thePageHandlersAnswerThePage() throws Exception {
        WebActivity page = open(app.signedIn("星河办公"), DataController.UrlKey.html_clue_param_id, "1");
        BridgeWebView view = web(page);
        final ShadowWebView engine = shadowOf(view);
        // The page-finished callback is run by hand so the activity's page setup has happened
        // before the bridge handlers are called.
        engine.getWebViewClient().onPageFinished(view, view.getUrl());

        view.handleCall("setHtmlTitle", "{\"title\":\"线索详情\"}", null);
        assertEquals("线索详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        File picture = File.createTempFile("avatar", ".png");
        // A few bytes headed by the PNG signature; the same bytes are compared after the upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Callback id js_1 makes the bridge answer through
        // WebViewJavascriptBridge._respond("js_1", ...).
        view.handleCall("onUploadAvatar", "{}", "js_1");
        AppDriver.pickImage(page, picture);
        // The upload finishes asynchronously, so the test waits until the last evaluated script is
        // the reply to js_1.
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return engine.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._respond(\"js_1\",");
            }
        });
        String script = engine.getLastEvaluatedJavascript();
        // Keeps the text between the first '(' and the final ')' and wraps it in brackets to parse
        // the arguments, so _respond("js_1","{...}") becomes ["js_1","{...}"] and index 1 holds
        // the data.
        JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.length() - 1) + "]");
        String avatar = new JSONObject(args.getString(1)).getString("avatar");
        assertTrue(avatar, avatar.startsWith(app.server.baseUrl() + "/saleadmin/all/"));
        // Reading the returned address gives back exactly the bytes written above.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        Events list = new Events();
        // Registered only around this one call, so the list sees only the events onHtmlBack posts.
        EventBus.getDefault().register(list);
        view.handleCall("onHtmlBack", "{}", null);
        EventBus.getDefault().unregister(list);
        assertTrue(list.ids.contains(BusEvent.REFRESH_LIST_VIEW));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWalksThePageHistoryFirst() throws Exception {
        WebActivity page = open(app.signedIn("星河办公"), DataController.UrlKey.html_offer_param_id, "2");
        String offer = web(page).getUrl();
        // Two history entries are pushed, the offer page and then a clue page, so the first back
        // goes to the offer and the second finishes.
        shadowOf(web(page)).pushEntryToHistory(offer);
        shadowOf(web(page)).pushEntryToHistory(app.server.baseUrl() + "/h5/clue?id=4");
        page.onBackPressed();
        assertEquals(offer, web(page).getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTurnedScreenKeepsOnePage() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        // The same launch as open, but the started intent is built through an ActivityController
        // so the test can call recreate.
        WebActivity.launch(main, WebFragment.setWebFragmentArgument(DataController.urlMap.get(DataController.UrlKey.html_clue_param_id.toString()) + "1", ""));
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        try {
            page.recreate();
            // After recreation exactly one fragment exists, so the restored page is not added a
            // second time.
            assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        } finally {
            // Runs in finally so the activity is torn down even when the assertion fails.
            page.pause().stop().destroy();
        }
    }

    /** A page opened as the lists open theirs: the address for the key + the id. */
    private static WebActivity open(MainActivity main, DataController.UrlKey key, String id) throws Exception {
        // The address is the key's base address with the id appended, for example id "3" on the
        // bill key.
        String url = DataController.urlMap.get(key.toString()) + id;
        WebActivity.launch(main, WebFragment.setWebFragmentArgument(url, ""));
        // Takes the activity that main started through the launch above.
        WebActivity page = AppDriver.next(main, WebActivity.class);
        assertEquals(url, web(page).getUrl());
        return page;
    }

    /** A list, as far as the events it gets. */
    public static class Events {
        /**
         * Event ids in the order they arrived.
         */
        final List<Integer> ids = new ArrayList<>();

        /**
         * EventBus delivers BusEvent posts to this onEvent method once the object is registered.
         */
        public void onEvent(BusEvent event) {
            ids.add(event.getEventId());
        }
    }

    private static BridgeWebView web(WebActivity page) {
        return (BridgeWebView) page.findViewById(R.id.webview);
    }
}
