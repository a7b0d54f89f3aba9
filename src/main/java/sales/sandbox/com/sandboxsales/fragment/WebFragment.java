package sales.sandbox.com.sandboxsales.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.yuyh.library.imgsel.ISNav;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.common.GEToast;
import sales.sandbox.com.sandboxsales.controller.AuthController;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.OssUploadController;
import sales.sandbox.com.sandboxsales.controller.SelectImageController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.utils.StringUtil;

public class WebFragment extends BaseFragment {
    private static final String UTF_8 = "UTF-8";
    @BindView(R.id.webview)
    BridgeWebView webview;
    private String mURL = "";
    private CookieSyncManager cookieSyncManager = null;
    private CookieManager cookieManager = null;

    private String title = "";
    private boolean isDirectBack = true;//Default callback

    //Posts callbacks to the main thread
    protected Handler handler = new Handler();

    /**
     * Web page traversal is used to invoke methods from the interactive
     */
    public static CallBackFunction callBackFunction = null;
    /**
     * Default url address
     */
    private String defaultUrl;

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    /**
     * Set the parameters
     * url:address
     * title: Title
     *
     * @param url
     * @param title
     * @return
     */
    public static Bundle setWebFragmentArgument(String url, String title) {
        return setWebFragmentArgument(url, title, true);
    }

    /**
     * Set the parameters
     * url:address
     * title: Title
     * isDirectBack: Return control direction, true mandatory return to the upper layer; false represents the page back after the last page back
     *
     * @param url
     * @return
     */
    public static Bundle setWebFragmentArgument(String url, String title, boolean isDirectBack) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("is_back", isDirectBack);
        return args;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mURL = savedInstanceState.getString("url", "");
        }
        //Get the incoming parameters
        Bundle paramBundle = getArguments();
        if (paramBundle != null) {
            defaultUrl = paramBundle.getString("url");
            mURL = defaultUrl;
            title = paramBundle.getString("title");
            title = "";
            isDirectBack = paramBundle.getBoolean("is_back", true);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        //Support the js to open the new window
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //Support the access in the WebView file
        webview.getSettings().setAllowFileAccess(true);
        //Support the zoom, default true
        webview.getSettings().setSupportZoom(true);
        //Set the default coding
        webview.getSettings().setDefaultTextEncodingName(UTF_8);
        //Support the zoom, need the built-In zoom is set to true, default false
        webview.getSettings().setBuiltInZoomControls(true);
        //Set the cache mode
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        //Set to support gps
        webview.getSettings().setGeolocationEnabled(true);
        //H5 database additional authority detection
        webview.getSettings().setDatabaseEnabled(true);
        //Set WebChromeClient to be used to callback JS dialog, window properties, and so on
        webview.setWebChromeClient(new WebChromeClient());
        //When you set up the defaultHandler the value of the webview can be called communication
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebViewClient(new MyWebViewClient(webview));

        //Add the function processing and other service
        initWebDate();
        //Sync the cookies
        synCookies(defaultUrl);
        //H5 url address
        webview.loadUrl(defaultUrl);
    }

    /**
     * Add the function processing and other service
     */
    private void initWebDate() {
        if (isDirectBack) {
            setLeftImage(true);
        } else {
            setLeftImage(false);
        }
        /*
            Web page calls the App function defined
         */
        initFunction();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * WebView synchronization Cookie
     * Set when trying to access a WebView need to pass browser carries basic certification information
     * This Cookie must have two key value was sb_token value for basic certification information AuthController.getBasicAuth (activity)
     * Cookie setting method is synCookies (url)
     */
    private void synCookies(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (cookieSyncManager == null) {
                cookieSyncManager = getCookieSyncManager();
            }
            if (cookieManager == null) {
                cookieManager = getCookieManager();
            }
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webview != null) {
                cookieManager.setAcceptThirdPartyCookies(webview, true);
            }
            setDefaultCookies(url, cookieManager);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                cookieSyncManager.sync();
            }
        }
    }

    /**
     * Set the cookies
     *
     * @param url           The request url
     * @param cookieManager Cookie
     */
    private void setDefaultCookies(String url, CookieManager cookieManager) {
        if (!TextUtils.isEmpty(url) && cookieManager != null) {
            setAuthCookie(cookieManager, url);
        }
    }

    /**
     * Basic certification information setting
     *
     * @param cookieManager
     * @param url
     */
    private void setAuthCookie(CookieManager cookieManager, String url) {

        if (cookieManager != null) {
            final String SB_TOKEN = "sb_token";
            final String DOMAIN = "Domain";
            final String PATH = "Path";
            final String SALESCOMPANYID = "salesCompanyId";
            cookieManager.setCookie(url, SB_TOKEN + "=\"" + AuthController.getBasicAuth(activity) + "\"");
            try {
                URL urlParser = new URL(url);
                if (Constant.currentSaleClient != null) {
                    cookieManager.setCookie(url, SALESCOMPANYID + "=\"" + Constant.currentSaleClient.getId() + "\"");
                }
                String shortDomain = urlParser.getHost();
                shortDomain = shortDomain.substring(Math.max(shortDomain.indexOf("."), 0));
                cookieManager.setCookie(url, DOMAIN + "=\"" + shortDomain + "\"");
                cookieManager.setCookie(url, PATH + "=\"/\"");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            setMyCustomeCookies(url);
        }
    }

    /**
     * Special requirements part set
     *
     * @param url
     */
    private void setMyCustomeCookies(String url) {
        //When the call room detail time
        if (url.contains(DataController.urlMap.get(DataController.UrlKey.html_room_param_id.toString()))) {
            final String TAB = "tab";
            cookieManager.setCookie(url, TAB + "=\"detail\"");
        }
    }

    /**
     * Function registration, for the called WEB page
     */
    private void initFunction() {
        /**
         * Back
         */
        webview.registerHandler("onHtmlBack", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                //Switch page
                EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_LIST_VIEW));
                WebFragment.this.activity.finish();
            }

        });

        /**
         * Set the title
         */
        webview.registerHandler("setHtmlTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("title")) {
                        String title = jsonObject.getString("title");

                        if (tv_title != null && !StringUtil.isNull(title)) {
                            tv_title.setText(title);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
        /**
         * Reset the avatar
         */
        webview.registerHandler("onUploadAvatar", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callBackFunction = function;
                //Select images
                ISNav.getInstance().toListActivity(WebFragment.this, SelectImageController.getImageSelectedConfig(false, true), Constant.REQUEST_LIST_CODE);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUEST_LIST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //Return to a list of pictures selected
                    List<String> pathList = data.getStringArrayListExtra("result");
                    if (pathList != null) {
                        for (String pt : pathList) {
                            OssUploadController.uploadImage(activity, pt, null, new OssUploadController.OssUploadResultListener() {
                                @Override
                                public void uploadSuccess(final String url, String path) {
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("avatar", url);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (callBackFunction != null) {
                                                callBackFunction.onCallBack(jsonObject.toString());
                                                callBackFunction = null;
                                            }
                                        }

                                    });
                                }

                                @Override
                                public void uploadFailed() {
                                    GEToast.showToast(context, "图片上传失败!");
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Goes back in the web history if possible
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        if (webview != null) {
            int currentIndex = webview.copyBackForwardList().getCurrentIndex();
            if (currentIndex > 0) {
                webview.goBack();
                return true;
            } else {
                webview.clearHistory();
                webview.clearCache(true);
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mURL);
    }

    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isDefaultSite(url)) {
                synCookies(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    public void updateURLContent(String url) {
        webview.loadUrl(url);
    }

    /**
     * Whether the url belongs to the host of the default url or its parent domain
     */
    private boolean isDefaultSite(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(defaultUrl)) {
            return false;
        }
        try {
            String host = new URL(url).getHost().toLowerCase();
            String baseHost = new URL(defaultUrl).getHost().toLowerCase();
            if (host.equals(baseHost)) {
                return true;
            }
            int dot = baseHost.indexOf('.');
            return dot >= 0 && baseHost.indexOf('.', dot + 1) >= 0
                    && host.endsWith(baseHost.substring(dot));
        } catch (MalformedURLException e) {
            return false;
        }
    }


    @Override
    public void onEventMainThread(BusEvent busEvent) {
        if (busEvent.getEventId() == BusEvent.REFRESH_HOME_VIEW) {
            //refresh page
            onResume();
        }
    }
}
