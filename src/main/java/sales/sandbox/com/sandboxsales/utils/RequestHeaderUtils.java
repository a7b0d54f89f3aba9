/*
 * Builds the map of HTTP headers sent with requests: a fixed Accept-Language and Accept, a
 * User-Agent naming the app version, device product and Android release, and Authorization when
 * AuthController returns credentials, with caller-supplied headers merged last.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sales.sandbox.com.sandboxsales.controller.AuthController;

public class RequestHeaderUtils {

    /**
     * 默认的 Accept
     */
    private static final String TYPE = "application/json";

    /** http Header 头部内容常量 */
    private static final String LANGUAGE = "Accept-Language";
    private static final String ACCEPT = "Accept";
    private static final String USER_AGENT = "User-Agent";

    /**
     * 描述：创建默认的请求头.
     */
    public static Map<String, String> createDefaultHeaders(Context context) {
        return createDefaultHeaders(context, null);
    }

    /**
     * 描述：创建默认的请求头.
     *
     * @param additionalHeaders 可选的 Header ，将添加到请求中
     *
     */
    public static Map<String, String> createDefaultHeaders(Context context,
                                                           Map<String, String> additionalHeaders) {
        Map<String, String> headers = new HashMap<>();
        // 语言默认设置为中文
        headers.put(RequestHeaderUtils.LANGUAGE, "zh");
        // 接收的数据类型，默认为"application/json"
        headers.put(RequestHeaderUtils.ACCEPT, RequestHeaderUtils.TYPE);
        // The version part is always the canonical form of "1.0.0", giving for example
        // "Sandbox/1.0.0 (Android; <product>; <release>)".
        headers.put(RequestHeaderUtils.USER_AGENT, "Sandbox/" + AppUtils.getAppCanonicalVersionName()
                + " (Android; " + android.os.Build.PRODUCT + "; " + Build.VERSION.RELEASE + ")");

        // 获取 Auth
        String auth = AuthController.getBasicAuth(context);
        // A null or empty auth value leaves the header out entirely.
        if (!TextUtils.isEmpty(auth)) {
            headers.put(RequestHeaderUtils.AUTHORIZATION, auth);
        }
        if (additionalHeaders != null) {
            // Merged after the defaults, so an additional header with the same name replaces the
            // default value.
            headers.putAll(additionalHeaders);
        }
        return headers;
    }

    /** 权限 */
    private static final String AUTHORIZATION = "Authorization";
}
