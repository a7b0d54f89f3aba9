/*
 * Builds Volley HTTP requests and adds them to one shared queue, in three forms: a raw JSON body
 * whose reply is passed on as text, a JSONObject body whose reply Gson turns into typed objects,
 * and a parameter map whose reply is turned the same way. Each builder sends PATCH and DELETE as
 * POST with an X-Http-Method-Override header, gets its headers from NetHeaders, and sets a
 * 30-second timeout with one retry. Failures go to handleError, which opens the login screen on
 * 403 and otherwise turns the Volley error type into an HttpError code for the handler. The two
 * typed builders can show a loading popup when the context is a BaseActivity, and they dismiss it
 * on success, on a parse failure and on a network error.
 */
package sales.sandbox.com.sandboxsales.frame.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.login.LoginActivity;
import sales.sandbox.com.sandboxsales.common.GEToast;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.application.SSApplication;
import sales.sandbox.com.sandboxsales.frame.log.LogsPrinter;
import sales.sandbox.com.sandboxsales.frame.net.responsebean.CommonBean;
import sales.sandbox.com.sandboxsales.utils.StringUtil;

/**
 * 网络请求辅助类.
 * @desc RequestHelper
 */
public class RequestHelper {
	
    /**
     * One queue is created from the application context when the class loads, and every request
     * built here is added to it.
     */
    static RequestQueue mQueue = Volley.newRequestQueue(SSApplication.getInstance());
    
    
    /**
     *
     * <param>请求URL</param>
     * <param>请求方式</param>
     * <param>JSON参数</param>
     * <param>请求端回调</param>
     */
    public static <T> JsonRequest requestJsonRequest(final Context context, String mUrl, int method,String jsonBody, final HttpHandler<T> httpHandler,final Map<String, String> headers) {
        // Sends jsonBody as given and passes the raw reply text to onSuccess cast to T, so the
        // caller's T is expected to be String. No popup is shown here, although errors still try
        // to dismiss one. For example, DELETE becomes method POST with the header
        // X-Http-Method-Override: DELETE.
        int mmethod = method;
        final String methodOverride = methodOverride(mmethod);
        if (!TextUtils.isEmpty(methodOverride)) {
            mmethod = Request.Method.POST;
        }

        //得到返回数据请求数据
        Response.Listener<String> success = new Response.Listener<String>() {
            // Because of erasure, the unchecked cast to T cannot fail here; a wrong T only shows
            // up where the caller uses the value.
            @Override
            public void onResponse(String response) {
                //这里将获取到的数据返回了请求端
                httpHandler.onSuccess((T) response.toString());
            }
        };
        //服务器端错误的处理
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // handleError reports the failure before the popup is dismissed; on a 403,
                // onNeedRelogin has already dismissed it once.
                handleError(context, httpHandler, error);
                tryToDismissLoadingDialog(context);
            }
        };
            JsonRequest<String> jsonRequest = new JsonRequest<String>(mmethod, mUrl, jsonBody, success, error) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    //设置请求头参数
                    Map<String, String> header = NetHeaders.getHeaders(SSApplication.getInstance(), headers);
                    // getHeaders runs when the request is sent, so the override header is put into
                    // whatever map NetHeaders builds from the caller's extra headers at that
                    // moment.
                    if (!TextUtils.isEmpty(methodOverride)) {
                        header.put("X-Http-Method-Override", methodOverride);
                    }
                    //把拿到的header返回出去
                    return header;
                }
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String parsed;
                    Response<String> result = null;
                    try {
                        // The body is decoded with the charset named in Content-Type, or with
                        // PROTOCOL_CHARSET when none is named, and is never parsed as JSON, which
                        // is why the request carries a String.
                        parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                        result = Response.success(parsed,HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            };

        // The retry policy gives a 30000 ms first timeout and one retry, and with multiplier 1 the
        // retry's timeout grows by 30000 × 1 to 60000 ms. A silent server therefore reaches the
        // error listener after about 90 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1f));
        LogsPrinter.debugInfo("[Volley REQUEST]: " + mUrl);
        mQueue.add(jsonRequest);
        return jsonRequest;
    }

    /**
     *
     * <param>请求URL</param>
     * <param>请求方式</param>
     * <param>JSON参数</param>
     * <param>是否需要等待进度条</param>
     * <param>请求端回调</param>
     */
    public static <T> JsonObjectRequest requestByJsonParam(final Context context, String requestUrl, int method,
                                                            JSONObject jsonObjectParam, boolean isShowWaitDialog, final boolean isHaveHeaderArray,
                                                            final HttpHandler<T> httpHandler, final TypeToken<T> token,final Map<String, String> headers) {

        // Only a BaseActivity context can show the popup; for any other context both show and
        // dismiss do nothing.
        if (isShowWaitDialog) {
            tryToShowLoadingDialog(context);
        }

        int mmethod = method;
        final String methodOverride = methodOverride(mmethod);
        if (!TextUtils.isEmpty(methodOverride)) {
            mmethod = Request.Method.POST;
        }

        Response.Listener<JSONObject> jsonObjectListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The token and isHaveHeaderArray choose the result shape. A String type gets
                    // the raw JSON text. isHaveHeaderArray false expects an object with a "list"
                    // array and delivers an ArrayList with one T per entry. isHaveHeaderArray true
                    // parses the whole object into a single T.
                    if (token.getType().equals(String.class)) {
                        httpHandler.onSuccess((T) response.toString());
                    }else if (!isHaveHeaderArray){
                        JsonParser parser = new JsonParser();
                        // A bare array body reaches this point already wrapped as "list" by
                        // parseNetworkResponse below. An object without "list" gives null here,
                        // iterating it throws, and the generic catch reports JSON_PARSE_ERROR.
                        JsonArray jsonArray = parser.parse(response.toString()).getAsJsonObject().getAsJsonArray("list");
                        Gson gson = new Gson();
                        ArrayList<T> ts = new ArrayList<>();

                        for (JsonElement user : jsonArray) {
                            //通过反射 得到UserBean.class
                            T userBean = gson.fromJson(user, token.getType());
                            ts.add(userBean);
                        }
                        // In this branch the handler receives the ArrayList of T, not a single T.
                        httpHandler.onSuccess(ts);
                    } else {
                        T data = JsonUtil.fromJson(response
                                .toString(), token.getType());
                        httpHandler.onSuccess(data);
                    }
                    // If onSuccess throws, this line is skipped, and the matching catch reports
                    // JSON_PARSE_ERROR and dismisses the popup instead.
                    tryToDismissLoadingDialog(context);
                } catch (JsonSyntaxException e) {
                    LogsPrinter.debugInfo("[Volley RESPONSE]: " + e + "  ---  " + e.toString());
                    // On a JSON syntax failure the caller gets JSON_PARSE_ERROR together with the
                    // unparsed response text.
                    httpHandler.onFailure(HttpError.JSON_PARSE_ERROR, response.toString());
                    tryToDismissLoadingDialog(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    httpHandler.onFailure(HttpError.JSON_PARSE_ERROR, response.toString());
                    tryToDismissLoadingDialog(context);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error body, when there is one, is only logged here; handleError reads it
                // again only for a 400.
                if(error != null){
                    if(error.networkResponse != null){
                        if(error.networkResponse.data != null) {
                            String contentString = new String(error.networkResponse.data);
                            Log.i("djh", "error content" + contentString);
                        }
                    }
                }
                handleError(context, httpHandler, error);
                tryToDismissLoadingDialog(context);
            }
        };

        // Volley's JsonObjectRequest sends jsonObjectParam as the request body, and a null object
        // sends no body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mmethod, requestUrl,
                jsonObjectParam, jsonObjectListener, errorListener){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header =  NetHeaders.getHeaders(SSApplication.getInstance(), headers);
                if (!TextUtils.isEmpty(methodOverride)) {
                    header.put("X-Http-Method-Override", methodOverride);
                }
                return header;
            }
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                int statusCode = response.statusCode;
                String data = new String(response.data);
                Response<JSONObject> res;
                // For example, a 204 with an empty body becomes {"code":1}. A 200 with
                // "[{..},{..}]" and isHaveHeaderArray false becomes {"list":[..]}. Any other body,
                // including an array when isHaveHeaderArray is true, goes to the default parser.
                if(statusCode >= 200 && statusCode <= 299 ){//2xx 响应体为空时无法转化为json，本地构建
                    if(StringUtil.isNull(data)){
                        JSONObject jsonResponse = new JSONObject();
                        try {
                            jsonResponse.put("code", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        res = Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));
                    } else if (!isHaveHeaderArray && data.trim().startsWith("[")) {
                        // A list body is an array: it reaches the listener as the "list" of an object.
                        try {
                            res = Response.success(new JSONObject().put("list", new JSONArray(data)), HttpHeaderParser.parseCacheHeaders(response));
                        } catch (JSONException e) {
                            res = Response.error(new ParseError(e));
                        }
                    } else {
                        // The default parser decodes with the response charset and builds a
                        // JSONObject. A body that is not an object becomes a ParseError with no
                        // network response, so handleError maps it to PARSE_ERROR.
                        res = super.parseNetworkResponse(response);
                    }
                } else {
                    res = super.parseNetworkResponse(response);
                }
                return res;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1f));
        LogsPrinter.debugInfo("[Volley REQUEST]: " + requestUrl);
        mQueue.add(jsonObjectRequest);
        return jsonObjectRequest;
    }

    /**
     * 请求参数为map的请求.
     * <param>context</param>
     * <param>requestUrl 请求的方法名称</param>
     * <param>method 请求方式</param>
     * <param>map 请求参数</param>
     * <param>isShowWaitDialog 是否显示进度条</param>
     * <param>isHaveHeaderArray 是否返回的数据是在headerArray中</param>
     * <param>httpHandler 请求回调</param>
     * <param>token</param>
     * <param>headers</param>
     */
    public static <T> StringRequest requestByMapParam(final Context context, String requestUrl, int method,
                                                       final Map<String, String> map, boolean isShowWaitDialog, final boolean isHaveHeaderArray,
                                                       final HttpHandler<T> httpHandler, final TypeToken<T> token, final Map<String, String> headers) {
        // The popup rule is the same as in requestByJsonParam: it is shown only for a BaseActivity
        // context.
        if (isShowWaitDialog) {
            tryToShowLoadingDialog(context);
        }


        int mmethod = method;
        final String methodOverride = methodOverride(mmethod);
        if(!TextUtils.isEmpty(methodOverride)) {
            mmethod = Request.Method.POST;
        }

        // url always carries the parameters, whatever the method, and is used for logging, the
        // permission checks and the analytics report. realRequestUrl is what is actually
        // requested. For example, a GET to "/x" with {id=5} requests "/x?id=5", while a POST
        // requests "/x".
        String url = requestUrl + "?" + initRequestURLParam(map);
        // GET 请求把参数拼接到url中
        String realRequestUrl = requestUrl;
        // This checks the caller's original method. Only GET puts the parameters in the URL; other
        // methods send them through getParams.
        if(method == Request.Method.GET){
            realRequestUrl = url;
            Log.i("url", url);
        }
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Unlike requestByJsonParam, isHaveHeaderArray false here expects the body
                    // itself to be a JSON array with no "list" wrapper, and an empty body gives an
                    // empty list.
                    if (token.getType().equals(String.class)) {
                        httpHandler.onSuccess((T) response.toString());
                    }else if (!isHaveHeaderArray){

                        ArrayList<T> ts = new ArrayList<>();
                        if(StringUtil.isNull(response.toString())){
                            httpHandler.onSuccess(ts);
                            return;
                        }
                        JsonParser parser = new JsonParser();
                        // A body that is not an array makes getAsJsonArray throw
                        // IllegalStateException, which the generic catch reports as
                        // JSON_PARSE_ERROR.
                        JsonArray jsonArray = parser.parse(response.toString()).getAsJsonArray();
                        Gson gson = new Gson();
                        for (JsonElement user : jsonArray) {
                            //通过反射 得到UserBean.class
                            T userBean = gson.fromJson(user, token.getType());
                            ts.add(userBean);

                        }
                        httpHandler.onSuccess(ts);
                    } else {
                        T data = JsonUtil.fromJson(response
                                .toString(), token.getType());
                        httpHandler.onSuccess(data);
                    }
                    tryToDismissLoadingDialog(context);
                } catch (JsonSyntaxException e) {
                    LogsPrinter.debugInfo("[Volley RESPONSE]: " + e + "  ---  " + e.toString());
                    httpHandler.onFailure(HttpError.JSON_PARSE_ERROR, response.toString());
                    tryToDismissLoadingDialog(context);
                } catch (Exception e) {
                    // Exceptions other than JsonSyntaxException, including ones thrown by the
                    // handler's own onSuccess, are reported with the request URL and as
                    // JSON_PARSE_ERROR.
                    e.printStackTrace();
                    // The analytics report carries the full parameter URL, not the exception.
                    MobclickAgent.reportError(context, url);
                    httpHandler.onFailure(HttpError.JSON_PARSE_ERROR, response.toString());
                    tryToDismissLoadingDialog(context);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               if(error != null){
                   if(error.networkResponse != null){
                       if(error.networkResponse.data != null) {
                           String contentString = new String(error.networkResponse.data);
                           Log.i("djh", "error content" + contentString);
                       }
                   }
               }
               handleError(context, httpHandler, error);
               tryToDismissLoadingDialog(context);
            }
        };

        StringRequest stringRequest = new StringRequest(mmethod, realRequestUrl, listener, errorListener){
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley reads getParams only when the request carries a body, which here means
                // POST and PUT, and also PATCH and DELETE because they are sent as POST. Those
                // methods therefore send the map as a form body, and the map is copied so Volley
                // gets its own instance.
                Map<String, String> parentMap = new HashMap<>();
                parentMap.putAll(map);
                return parentMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header =  NetHeaders.getHeaders(SSApplication.getInstance(), headers);
                if (!TextUtils.isEmpty(methodOverride)) {
                    header.put("X-Http-Method-Override", methodOverride);
                }
                return header;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                int statusCode = response.statusCode;
                // For the permissions call, the etag header is saved into Constant.ETAG_PERMISSION
                // before the status is checked, so a 304 still refreshes it. A 304 is then
                // returned as a ParseError; handleError finds no 403 or 400 status and reports it
                // through onFailure(PARSE_ERROR, "").
                if(url.contains(ServerUrl.GET_PERMISSIONS.getAction())){
                    String etag = response.headers.get("etag");
                    if(!StringUtil.isNull(etag)){
                        Constant.ETAG_PERMISSION = etag;
                    }
                    if(statusCode == 304){
                       return Response.error(new ParseError(response));
                    }
                }

                return super.parseNetworkResponse(response);
            }
        };

        // The permissions call bypasses Volley's cache so that each call reaches the server and
        // the etag and 304 handling above runs. Other map requests may be answered from the cache
        // according to the reply's cache headers.
        if(url.contains(ServerUrl.GET_PERMISSIONS.getAction())) {
            stringRequest.setShouldCache(false);
        } else {
            stringRequest.setShouldCache(true);
        }

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1f));
        LogsPrinter.debugInfo("[Volley REQUEST]: " + url);
        mQueue.add(stringRequest);
        return stringRequest;
    }

    /**
     * 处理返回数据内容
     * @param context 调用请求的界面
     * @param result 请求返回的数据[公共字段的数据]
     * @param httpHandler 网络请求的回调
     * @return false 不是公共字段 true-是需要特殊处理的公共字段内容
     */
    private static <T> boolean handleCommonError(Context context, String result, HttpHandler<T> httpHandler) {
        // Parses result as a CommonBean and returns true only when the bean reports failure and a
        // required relogin, after opening the login screen. A parse exception is swallowed and the
        // method returns false.
        boolean needHandle = false;
        try {
            CommonBean common = JsonUtil.fromJson(result, CommonBean.class);
            if (!common.isSuccess() && common.isNeedRelogin()) {
                onNeedRelogin(context, httpHandler, "请重新登录");
                needHandle = true;
            }
        } catch (Exception e) {
        }
        return needHandle;
    }

    /** 显示加载对话框*/
    private static void tryToShowLoadingDialog(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.showModalLoadingPopupWindow();
        }
    }

    /**
     * 收起加载对话框
     * @param context
     */
    private static void tryToDismissLoadingDialog(Context context) {
        // This pairs with tryToShowLoadingDialog, so a context that is not a BaseActivity makes
        // this a no-op.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.dismissLoadingPopupWindow();
        }
    }

    /**
     * 网络请求错误处理.
     * @param context
     * @param httpHandler
     * @param error 错误
     */
    private static <T> void handleError(Context context, HttpHandler<T> httpHandler, VolleyError error) {
        // Status 403 and 400 are checked before the error type, so they never reach the type-based
        // codes below. After a 403 the login screen is opened and the caller still gets
        // onFailure(_403_ERROR, "").
        if (error != null && error.networkResponse != null) {
            int networkStatusCode = error.networkResponse.statusCode;
            if (403 == networkStatusCode) {      //无权访问
                onNeedRelogin(context, httpHandler, "请求失败，请重新登录" + " - " + 403);
                httpHandler.onFailure(HttpError._403_ERROR, "");
                return;
            } else if (400 == networkStatusCode) { // 数据校验失败 - 自定义
                // The 400 body is decoded with the platform default charset and passed on as the
                // message, so the caller receives the server's validation text.
                httpHandler.onFailure(HttpError._400_ERROR, new String(error.networkResponse.data));
                return;
            }
        }
        // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it must be
        // tested first or it would be reported as NETWORK_ERROR. A null error falls through to
        // UNKNOWN_ERROR.
        if(error instanceof ServerError){
            //服务器异常;
            httpHandler.onFailure(HttpError.SERVER_ERROR, "");
        } else if(error instanceof NoConnectionError){
            //网络连接错误
            httpHandler.onFailure(HttpError.NO_CONNECTION_ERROR, "");
        }else if(error instanceof TimeoutError){
            //连接超时
            httpHandler.onFailure(HttpError.TIME_ERROR, "");
        }else if(error instanceof ParseError){
            //解析错误
            httpHandler.onFailure(HttpError.PARSE_ERROR, "");
        }else if(error instanceof AuthFailureError){
            //验证失败
            httpHandler.onFailure(HttpError.AUTH_FAILURE_ERROR, "");
        }else if(error instanceof NetworkError){
            //网络错误
            httpHandler.onFailure(HttpError.NETWORK_ERROR, "");
        } else{
            httpHandler.onFailure(HttpError.UNKNOWN_ERROR, "");
        }
    }
    /**
     * 设置url的参数
     * @param params
     * @return
     */
    public static String initRequestURLParam(Map<String, String> params) {
        // Builds "k1=v1&k2=v2" in the map's iteration order, with keys as given and values
        // URL-encoded but for "[]" keys. For example, {a=1, b=null} gives "a=1&b=", and a null map
        // gives "", which leaves the request URL ending in "?".
        String returnURL;
        StringBuffer url = new StringBuffer();
        if (params == null) {
            returnURL = url.toString();
        } else {
            Set<String> keys = params.keySet();

            Iterator<String> i = keys.iterator();
            while (i.hasNext()) {

                String key = i.next();
                String value = params.get(key);
                // The separator goes before every pair but the first; an empty buffer marks the
                // first pair.
                if (!"".equals(url.toString())) {
                    url.append("&");
                }
                url.append(key);
                url.append("=");
                if (value == null || "".equals(value)) {
                    url.append("");
                } else {
                    // A "[]" key's value holds further "&key[]=" pairs (StringUtil.spellArrayParam).
                    url.append(key.endsWith("[]") ? value : Uri.encode(value));
                }
            }
            returnURL = url.toString();
        }
        return returnURL;
    }

    /**
     * The handler is never notified here; the popup is dismissed only when the handler leaves
     * exception handling to the base.
     */
    private static <T> void onSignLost(Context context, HttpHandler<T> httpHandler) {
        if (httpHandler.isHandleExceptionByBase()) {
            tryToDismissLoadingDialog(context);
        }
    }

    //需要升级
    private static <T> void onNeedUpgrade(Context context, HttpHandler<T> httpHandler) {
        // This follows the same rule as onSignLost: it only dismisses the popup, and only when
        // isHandleExceptionByBase is true.
        if (httpHandler.isHandleExceptionByBase()) {
            tryToDismissLoadingDialog(context);
        }
    }


    /**
     * 重新登录.
     * @param context
     * @param httpHandler
     * @param errMsg
     */
    private static <T> void onNeedRelogin(Context context, HttpHandler<T> httpHandler, String errMsg) {
        // This runs whatever isHandleExceptionByBase says, and it does not notify the handler, so
        // callers send onFailure themselves, as handleError does after a 403.
        tryToDismissLoadingDialog(context);
        GEToast.showToast(context, errMsg);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    //其他错误
    private static <T> void onOtherError(Context context, HttpHandler<T> httpHandler, String errMsg) {
        // errMsg is not used; like onSignLost, this only dismisses the popup when the base handles
        // exceptions.
        if (httpHandler.isHandleExceptionByBase()) {
            tryToDismissLoadingDialog(context);
        }

    }

    /**
     * 设置请求方法
     * @param method
     */
    private static String methodOverride(int method) {
        // Only PATCH and DELETE get an override name. Every other method gives null, so the caller
        // keeps its method and adds no header; for example, Request.Method.DELETE gives "DELETE"
        // and GET gives null.
        return (Request.Method.PATCH == method)? "PATCH" : ((Request.Method.DELETE == method)? "DELETE" : null);
    }
}
