/*
 * Copies a login response into GePreferences: the user id and XMPP user name from the admin part,
 * and the client id, access token and refresh token from the token part.
 */
package sales.sandbox.com.sandboxsales.controller;

import android.content.Context;

import sales.sandbox.com.sandboxsales.bean.LoginTokenBean;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;

/**
 * Function:
 *
 * 登陆控制器
 */

public class LoginController {

    /**
     * Both getAdmin() and getToken() must be non-null. If only the token part is missing, the two
     * admin fields are already written when the NullPointerException is thrown.
     */
    public static void saveAuthData(Context mContext, LoginTokenBean bean) {
        GePreferences preferences = GePreferences.getInstance(mContext);
        preferences.setRestUserId(bean.getAdmin().getId());
        preferences.setXMPPUserName(bean.getAdmin().getXmpp_username());
        preferences.setClient_id(bean.getToken().getClient_id());
        preferences.setToken(bean.getToken().getToken());
        preferences.setRefreshToken(bean.getToken().getRefresh_token());
    }

}
