/*
 * Builds the HTTP Basic Authorization value from the token and client id that
 * LoginController.saveAuthData stores in GePreferences.
 */
package sales.sandbox.com.sandboxsales.controller;

import android.content.Context;
import android.text.TextUtils;

import sales.sandbox.com.sandboxsales.common.encrypt.Base64;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;
import sales.sandbox.com.sandboxsales.utils.StringUtil;

/**
 * Function:获取RestApi的auth Authorization
 */

public class AuthController {

    /**
     * 获取auth Authorization
     * Method{@link #getBasicAuth(Context)}
     *
     * @param context {@link Context}
     * @return Base64 Basic auth String
     */
    public static String getBasicAuth(Context context) {
        GePreferences pref = GePreferences.getInstance(context);
        String tokenStr = pref.getToken();
        Integer client_id = pref.getClient_id();
        String auth = "";
        // The parts are joined as "token:clientId", so token "abc" with id 7 gives "abc:7" before
        // encoding. A missing token also drops the colon, which leaves just the id.
        if(StringUtil.notNull(tokenStr)){
            auth += tokenStr + ":";
        }
        if(StringUtil.notNull(client_id)){
            auth += client_id;
        }
        auth = Base64.encode(auth.getBytes());
        // Returns null instead of a bare "Basic " prefix when the encoder yields an empty string.
        return TextUtils.isEmpty(auth) ? null : "Basic " + auth;
    }

}
