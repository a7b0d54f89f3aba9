/*
 * onCreate fixes the order every screen relies on: status bar, layout, view binding, then bus and
 * chat registration, then the subclass's setupData and findViews, and only then initToolBar.
 * Session work runs as chained server calls that write shared static state in Constant and
 * announce each change with a BusEvent instead of returning it. switchToSaleClient leads to
 * initPermission and loadBuildings, and loadBuildings leads on to loadRoomTypes. Permission
 * requests keep a single pending listener, which onRequestPermissionsResult answers. logout undoes
 * the session state that these calls build up.
 */
package sales.sandbox.com.sandboxsales.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;
import sales.sandbox.com.sandboxsales.activity.login.EditAdminActivity;
import sales.sandbox.com.sandboxsales.activity.login.LoginActivity;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.JmessageAccountBean;
import sales.sandbox.com.sandboxsales.bean.LeftMenuBean;
import sales.sandbox.com.sandboxsales.bean.PermissionBean;
import sales.sandbox.com.sandboxsales.bean.ProfileBean;
import sales.sandbox.com.sandboxsales.bean.RoomTypeBean;
import sales.sandbox.com.sandboxsales.bean.SaleClientBean;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.NotificationController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.dialog.DialogTools;
import sales.sandbox.com.sandboxsales.frame.net.HttpError;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.widget.PermissionListener;
import sales.sandbox.com.sandboxsales.widget.PermissionsController;

/**
 * Base of every screen: layout and bindings, the toolbar, event registration, the loading popup,
 * runtime permissions, and the session flows (sign-in chain, profile, menu, permissions, chat
 * account, sales company switch, logout).
 */
public abstract class BaseActivity extends AppCompatActivity implements BackHandledInterface {

    /**
     * Request code used by requestPermissions; only results carrying this code are handed to
     * permissionListener.
     */
    private static final int REQUEST_PERMISSIONS = 30003;
    private static final int REQUEST_EDIT_ADMIN = 30;

    /**
     * Static list shared by every screen; logout empties it so the next session does not start
     * with the previous admin's sales companies.
     */
    public static List<SaleClientBean> GlobalSaleClientBeanList = new ArrayList<>();

    /**
     * Created while the activity is built on the main thread, so work posted to it runs on the UI
     * thread.
     */
    protected Handler handler = new Handler();
    protected Context context;
    protected Toolbar mToolbar;
    protected BaseFragment mBackHandedFragment;
    /**
     * Toolbar views are set by binding or by findViews; initToolBar skips each one that stays
     * null.
     */
    TextView tv_title;
    ImageView iv_left_image_icon;
    View frame_navigation_draw;
    View frame_tool_right;
    TextView iv_right_lable_text;

    private Unbinder bind;
    private DialogTools dialogTools;
    /**
     * Holds the listener of the single pending permission request; a second request made before
     * the first is answered replaces it.
     */
    private PermissionListener permissionListener;

    protected abstract int getLayoutId();

    protected abstract void setupData();

    protected abstract void findViews();

    protected String getToolBarTitle() {
        return "";
    }

    protected String getRightText() {
        return "";
    }

    protected void onClickRight() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so that setupData and findViews can already use it.
        context = this;
        dialogTools = new DialogTools(this);
        setStatusBar();
        // The layout must be inflated before ButterKnife.bind, which looks its views up in it.
        setContentView(getLayoutId());
        bind = ButterKnife.bind(this);
        // EventBus refuses a subscriber class with no onEvent method; onEventMainThread and
        // onEvent below make the register call work for every subclass. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // JMessage delivers its events to the onEvent(MessageEvent) method of each registered
        // object.
        JMessageClient.registerEventReceiver(this);
        // setupData runs before findViews, and both run before initToolBar, because the toolbar
        // setup reads titles and views that they may set.
        setupData();
        findViews();
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from both event sources undoes onCreate, so a finished screen receives no
        // more events; unbinding comes last.
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);
        bind.unbind();
    }

    protected void setStatusBar() {
        // setStatusBarColor exists only from Lollipop on; older devices keep the theme's bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * The title goes into the toolbar's own title view; the left icon goes back; a right text
     * shows as a button that calls onClickRight.
     */
    protected void initToolBar() {
        // Screens with no toolbar skip all of this setup.
        if (mToolbar == null) {
            return;
        }
        if (tv_title != null) {
            tv_title.setText(String.valueOf(getToolBarTitle()));
        } else {
            mToolbar.setTitle(getToolBarTitle());
        }
        // frame_navigation_draw is preferred as the back target when it exists; otherwise the icon
        // itself takes the tap.
        View back = frame_navigation_draw != null ? frame_navigation_draw : iv_left_image_icon;
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap goes through onBackPressed, so the fragment on screen still gets the
                    // first chance to handle it.
                    onBackPressed();
                }
            });
        }
        // All three conditions must hold; when the right text is empty, the right button keeps the
        // visibility its layout gives it.
        if (frame_tool_right != null && iv_right_lable_text != null && !StringUtil.isNull(getRightText())) {
            iv_right_lable_text.setText(getRightText());
            iv_right_lable_text.setVisibility(View.VISIBLE);
            frame_tool_right.setVisibility(View.VISIBLE);
            frame_tool_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickRight();
                }
            });
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment fragment) {
        // Only the last fragment set here is asked about back presses; setting null hands back
        // presses straight to the activity.
        mBackHandedFragment = fragment;
    }

    /**
     * The fragment on screen gets the back press first (a web page goes back in its history).
     */
    @Override
    public void onBackPressed() {
        // A fragment that returns true has consumed the press; otherwise the activity's default
        // back behaviour runs.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onEventMainThread(BusEvent event) {
    }

    /**
     * A new chat message changes the unread counts that the badges show.
     */
    public void onEvent(MessageEvent event) {
        // Every open screen is registered, so each one posts this event and several open screens
        // post several refreshes for one message.
        EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_CHAT_NOTIFICATION));
    }

    public void showModalLoadingPopupWindow() {
        // The dialog belongs to this screen's DialogTools; pair each show with
        // dismissLoadingPopupWindow.
        dialogTools.showLoadingDialog();
    }

    public void dismissLoadingPopupWindow() {
        dialogTools.dismissLoadingDialog();
    }

    CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }

    CookieSyncManager getCookieSyncManager() {
        // createInstance returns the process-wide sync manager and creates it only on the first
        // call.
        return CookieSyncManager.createInstance(this);
    }

    //===== permissions =================================================================================

    protected void requestPermissions(String[] permissions, PermissionListener listener) {
        // The listener is stored before the checks, so the asynchronous result can reach it later.
        permissionListener = listener;
        List<String> denied = new ArrayList<>();
        // Only permissions not yet granted are asked for. If all are held, onGranted runs at once
        // and no dialog appears; asking for camera and storage with camera already granted
        // requests only storage.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), REQUEST_PERMISSIONS);
        }
    }

    protected void permissionRequestStorage() {
        // The whole storage set is requested, granted entries included, as soon as one of them is
        // missing. Nothing happens when all are held, and no listener is involved.
        for (String permission : PermissionsController.PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PermissionsController.PERMISSIONS_STORAGE, PermissionsController.REQUEST_STORAGE);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The super call runs first, so results still reach any fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or with no listener waiting, are ignored here.
        if (requestCode != REQUEST_PERMISSIONS || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults[i] answers permissions[i]; only the refused permissions are passed on to
        // onDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    //===== navigation ==================================================================================

    protected void toLoginIntent() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen in the task, so pressing back from the
        // login screen leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected void toChooseSaleIntent() {
        // Each navigation helper finishes the current screen, so pressing back does not return to
        // it.
        startActivity(new Intent(this, ChooseSaleClientActivity.class));
        finish();
    }

    protected void toMainIntent() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    //===== session =====================================================================================

    /**
     * Loads the admin's profile; a profile without a nickname first goes through EditAdminActivity,
     * whose result (30) brings the caller back here. Posts event 1 once the profile is complete.
     */
    protected void initUserInfo() {
        RequestHelper.requestByMapParam(this, ServerUrl.GET_CLIENT_PROFILE.getRestDomainUrl(), Request.Method.GET, null, false, true,
                new HttpHandler<ProfileBean>() {
                    @Override
                    public void onSuccess(ProfileBean profileBean) {
                        // The profile is stored globally even when the nickname is empty, so it is
                        // already there while the edit screen is open.
                        Constant.profileBean = profileBean;
                        if (StringUtil.isNull(profileBean.getNickname())) {
                            // BaseActivity.this is needed because inside the handler "this" is the
                            // handler itself.
                            startActivityForResult(new Intent(BaseActivity.this, EditAdminActivity.class), REQUEST_EDIT_ADMIN);
                        } else {
                            EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_USER_INFO_VIEW));
                        }
                    }
                }, new TypeToken<ProfileBean>() {
                }, null);
    }

    protected void initMenu() {
        RequestHelper.requestByMapParam(this, ServerUrl.GET_LEFT_MAIN_MENU.getRestDomainUrl(), Request.Method.GET, null, false, true,
                new HttpHandler<LeftMenuBean>() {
                    @Override
                    public void onSuccess(LeftMenuBean leftMenuBean) {
                        // The menu is only stored and no event announces it; screens pick it up
                        // the next time they read Constant.leftMenuBean.
                        Constant.leftMenuBean = leftMenuBean;
                    }
                }, new TypeToken<LeftMenuBean>() {
                }, null);
    }

    /**
     * Loads the admin's permissions for the current sales company, then posts event 3 so the menu
     * is filtered again. The etag of the last answer is sent back: an unchanged set answers 304,
     * which arrives as failure 5; the permissions held are then current and event 3 still goes out.
     */
    protected void initPermission() {
        Map<String, String> params = new HashMap<>();
        // Without a current company, the request goes out with no company id.
        if (Constant.currentSaleClient != null) {
            params.put(Constant.SALES_COMPANY_ID, String.valueOf(Constant.currentSaleClient.getId()));
        }
        Map<String, String> headers = new HashMap<>();
        // The header is sent only when an etag is held; logout empties it, so the first request
        // after sign-in gets the full set.
        if (!StringUtil.isNull(Constant.ETAG_PERMISSION)) {
            headers.put("If-None-Match", Constant.ETAG_PERMISSION);
        }
        RequestHelper.requestByMapParam(this, ServerUrl.GET_PERMISSIONS.getRestDomainUrl(), Request.Method.GET, params, false, true,
                new HttpHandler<PermissionBean>() {
                    @Override
                    public void onSuccess(PermissionBean permissionBean) {
                        Constant.permissionAdmin = permissionBean.getAdmin();
                        // The map is cleared before refilling, so permissions removed on the
                        // server do not linger; a later duplicate key replaces an earlier one.
                        Constant.permissionBeanHashMap.clear();
                        if (permissionBean.getPermissions() != null) {
                            for (PermissionBean.Permissions permission : permissionBean.getPermissions()) {
                                Constant.permissionBeanHashMap.put(permission.getKey(), permission);
                            }
                        }
                        EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_MENU_VIEW));
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        // Other failures post nothing, so the menu keeps its earlier filter.
                        if (errorCode == HttpError.PARSE_ERROR) {
                            EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_MENU_VIEW));
                        }
                    }
                }, new TypeToken<PermissionBean>() {
                }, headers);
    }

    /**
     * Fetches the chat account and logs the chat client in; event 5 tells the screens each change
     * of Constant.JMESSAGE_LOGIN_STATUS.
     */
    public void getJmessageAccount() {
        // LOADING is announced before the request, so listeners can show a pending state while the
        // account is fetched.
        setJmessageLoginStatus(Constant.JMESSAGE_LOGIN_STATUS_LOADING);
        RequestHelper.requestByMapParam(this, ServerUrl.GET_AUTH_PASSWORD.getRestDomainUrl(), Request.Method.GET, null, false, true,
                new HttpHandler<JmessageAccountBean>() {
                    @Override
                    public void onSuccess(JmessageAccountBean account) {
                        // Any result code other than Constant.JMESSAGE_SUCCESS marks the chat
                        // login as failed.
                        JMessageClient.login(account.getXmpp_username(), account.getPassword(), new BasicCallback() {
                            @Override
                            public void gotResult(int code, String desc) {
                                setJmessageLoginStatus(code == Constant.JMESSAGE_SUCCESS
                                        ? Constant.JMESSAGE_LOGIN_STATUS_OK : Constant.JMESSAGE_LOGIN_STATUS_FAILED);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        setJmessageLoginStatus(Constant.JMESSAGE_LOGIN_STATUS_FAILED);
                    }
                }, new TypeToken<JmessageAccountBean>() {
                }, null);
    }

    private void setJmessageLoginStatus(int status) {
        // The status is written before the post, so a listener that reads Constant sees the new
        // value.
        Constant.JMESSAGE_LOGIN_STATUS = status;
        EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_CHAT_NOTIFICATION));
    }

    /**
     * Makes the company current here and on the server, then loads its buildings and room types
     * (event 2 once they are in) and its permissions (event 3).
     */
    public void switchToSaleClient(SaleClientBean saleClientBean) {
        // The company is made current locally before the server call, so initPermission, which
        // reads it, and the other screens already see it.
        Constant.currentSaleClient = saleClientBean;
        JSONObject body = new JSONObject();
        // A JSONException here is only printed, and the request still goes out with whatever the
        // body holds.
        try {
            body.put(Constant.PARAM_PLATFORM, "sales");
            body.put(Constant.SALES_COMPANY_ID, saleClientBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.requestByJsonParam(this, ServerUrl.PLATFORM_SET.getRestDomainUrl(), Request.Method.POST, body, false, true,
                new HttpHandler<String>() {
                    @Override
                    public void onSuccess(String rsp) {
                        // Both follow-up loads wait for the server switch to succeed; permissions
                        // and buildings then load side by side.
                        initPermission();
                        loadBuildings();
                    }
                }, new TypeToken<String>() {
                }, null);
    }

    private void loadBuildings() {
        RequestHelper.requestByMapParam(this, ServerUrl.GET_CLIENT_BUILDINGS.getRestDomainUrl(), Request.Method.GET, null, false, false,
                new HttpHandler<BuildingBean>() {
                    // Buildings arrive through the list callback; the single-object callback does
                    // nothing.
                    @Override
                    public void onSuccess(BuildingBean buildingBean) {
                    }

                    @Override
                    public void onSuccess(List<BuildingBean> list) {
                        Constant.buildingBeanList = list;
                        // Room types load only after buildings succeed, so event 2 means both
                        // lists are in place.
                        loadRoomTypes();
                    }
                }, new TypeToken<BuildingBean>() {
                }, null);
    }

    private void loadRoomTypes() {
        RequestHelper.requestByMapParam(this, ServerUrl.GET_ROOMS_TYPE.getRestDomainUrl(), Request.Method.GET, null, false, false,
                new HttpHandler<RoomTypeBean>() {
                    @Override
                    public void onSuccess(RoomTypeBean roomTypeBean) {
                    }

                    @Override
                    public void onSuccess(List<RoomTypeBean> list) {
                        Constant.roomTypeBeanList = list;
                        EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_HOME_VIEW));
                    }
                }, new TypeToken<RoomTypeBean>() {
                }, null);
    }

    /**
     * Signs out on this device: credentials, chat login and the session's state are dropped, and
     * the login screen starts a new task.
     */
    public void logout() {
        // Stored credentials are removed first, then the chat login and the in-memory session
        // state.
        GePreferences.getInstance(this).removeUserCredentials();
        JMessageClient.logout();
        Constant.JMESSAGE_LOGIN_STATUS = Constant.JMESSAGE_LOGIN_STATUS_NONE;
        Constant.currentSaleClient = null;
        Constant.profileBean = null;
        Constant.permissionBeanHashMap.clear();
        Constant.permissionAdmin = null;
        Constant.leftMenuBean = null;
        // An empty etag makes the next initPermission leave out If-None-Match and fetch the full
        // set.
        Constant.ETAG_PERMISSION = "";
        GlobalSaleClientBeanList.clear();
        // The per-session caches are emptied so the next admin starts without the previous admin's
        // data.
        DataController.urlMap.clear();
        NotificationController.removeAllNotificationCountByCustom();
        toLoginIntent();
    }
}
