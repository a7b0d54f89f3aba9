// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), written for this project.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView whose pages reach native handlers by name through window.WebViewJavascriptBridge
 * (callHandler/send/registerHandler/init). The script sends calls to {@link #handleCall} and
 * answers to {@link #handleResponse}; both may also be called directly.
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE = "JsBridgeNative";
    /**
     * Unlike the JsBridge library, whose page script sends messages by loading special URLs and
     * keeps a queue that native code fetches, this script calls the JsBridgeNative interface
     * directly, and native code reaches the page through _dispatch and _respond rather than
     * _handleMessageFromNative.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var n=window." + JS_INTERFACE + ",handlers={},callbacks={},uid=0,def=null;"
            + "function text(d){return d===undefined||d===null?null:(typeof d==='string'?d:JSON.stringify(d));}"
            + "function call(k,d,cb){var id=null;if(cb){id='js_'+(++uid);callbacks[id]=cb;}n.handleCall(k,text(d),id);}"
            + "window.WebViewJavascriptBridge={init:function(h){def=h;},"
            + "registerHandler:function(k,h){handlers[k]=h;},"
            + "callHandler:function(k,d,cb){call(k,d,cb);},send:function(d,cb){call(null,d,cb);},"
            + "_dispatch:function(k,d,id){var h=(k&&handlers[k])||def;if(h){h(d,function(r){if(id){n.handleResponse(id,text(r));}});}},"
            + "_respond:function(id,d){var cb=callbacks[id];if(cb){delete callbacks[id];cb(d);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> pendingScripts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private boolean bridgeReady;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * No default handler exists until this is called, so calls naming no registered handler are
     * dropped and never answered; the library starts with a DefaultHandler that answers each such
     * call.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler registered under handlerName (or its init handler); its answer
     * goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = null;
        if (callBack != null) {
            callbackId = "native_" + (++uniqueId);
            responseCallbacks.put(callbackId, callBack);
        }
        runScript("WebViewJavascriptBridge._dispatch(" + quote(handlerName) + "," + quote(data) + "," + quote(callbackId) + ")");
    }

    /**
     * A call from the page: handlerName may be null (send), callbackId null when the page wants
     * no answer.
     */
    @JavascriptInterface
    public void handleCall(final String handlerName, final String data, final String callbackId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            if (callbackId != null) {
                                runScript("WebViewJavascriptBridge._respond(" + quote(callbackId) + "," + quote(response) + ")");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The page's answer to a {@link #callHandler} call.
     */
    @JavascriptInterface
    public void handleResponse(final String callbackId, final String data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                CallBackFunction callBack = responseCallbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }
        });
    }

    void onPageLoading() {
        bridgeReady = false;
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        bridgeReady = true;
        for (String script : pendingScripts) {
            evaluateJavascript(script, null);
        }
        pendingScripts.clear();
    }

    private void runScript(final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridgeReady) {
                    evaluateJavascript(script, null);
                } else {
                    pendingScripts.add(script);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static String quote(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }
}
