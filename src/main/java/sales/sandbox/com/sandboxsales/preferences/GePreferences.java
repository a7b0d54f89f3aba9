/*
 * Keeps login credentials and user settings in one private SharedPreferences file named by
 * packName, reached through one lazily created shared instance. Each setter opens an editor,
 * writes one key and calls apply, so the in-memory value changes at once and the disk write
 * happens in the background. removeUserCredentials reuses those setters to clear the login-related
 * keys.
 */
package sales.sandbox.com.sandboxsales.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class GePreferences {
    /**
     * Created on the first getInstance call; later calls return this object and ignore the context
     * they pass.
     */
    private static GePreferences prefer = null;
    public static final String packName = "sandbox.sale.preferences";
    private SharedPreferences settings;

    private Context app;

    // 单例模式
    public static GePreferences getInstance(Context ctx) {
        if (prefer == null) {
            prefer = new GePreferences(ctx);
        }

        return prefer;
    }

    public GePreferences(Context ctx) {
        // With a null context, settings stays null; only getXMPPUserName checks for that case, and
        // it returns null.
        if (ctx != null) {
            app = ctx;
            settings = app.getSharedPreferences(packName, Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存token
     */
    public void setToken(String token) {
        SharedPreferences.Editor editor = settings.edit();
        // Android treats putString with null as removing the key, so after setToken(null) getToken
        // returns the empty default.
        editor.putString("token", token);
        editor.apply();
    }



    public String getToken() {
        return settings.getString("token", "");
    }

    /**
     * 保存UII
     */
    public Integer getClient_id() {
        return settings.getInt("UII", 0);
    }
    public void setClient_id(Integer client_id) {
        SharedPreferences.Editor editor = settings.edit();
        // A null id is stored as -1 rather than removed, so after removeUserCredentials
        // getClient_id returns -1, not the default of 0.
        editor.putInt("UII", client_id != null ? client_id : -1);
        editor.apply();
    }

    /**
     * 保存用户ID
     */
    public Integer getRestUserId() {
        return settings.getInt("rest_user_id", 0);
    }

    public void setRestUserId(Integer id) {
        // A null id writes nothing and keeps any stored value, so removeUserCredentials leaves
        // rest_user_id in place.
        if (id != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("rest_user_id", id);
            editor.apply();
        }
    }

    public void setXMPPUserName(String xmppUserName) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userid", xmppUserName);
        editor.apply();
    }

    public String getXMPPUserName() {
        return settings != null ? settings.getString("userid", null) : null;
    }


    /**
     * 保存刷新token
     */
    public void setRefreshToken(String refreshToken) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("refresh_token", refreshToken);
        editor.apply();
    }

    public String getRefreshToken() {
        return settings.getString("refresh_token", "");
    }

    public String getUsername() {
        return settings.getString("username", "");
    }

    public void setUsername(String userName) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("username", userName);
        editor.apply();
    }

    public void setCountryCode(String countryCode) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("countrycode", countryCode);
        editor.apply();
    }
    public String getCountryCode() {
        return settings.getString("countrycode", "");
    }



    /**
     * Username and country code are not touched here, so they remain after this call.
     */
    public void removeUserCredentials() {
        setClient_id(null);
        setRestUserId(null);
        setToken(null);
        setRefreshToken(null);
        setXMPPUserName(null);
    }

}
