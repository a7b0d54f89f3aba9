/*
 * Builds the JSON body for the token request: the check code plus a client object describing this
 * app and the device.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.utils.AppUtils;

public class LoginPostObjectGenerator {

    /**
     * Result shape: {"check_code":code,"client":{"name":"SandBox_Property","os":"android
     * <release>, <brand> <model>","version":<app version>}}, with "id" added to client only for a
     * positive clientId.
     */
    public static JSONObject generateLoginAdminPostObject(Context context, String code, int clientId) {

        JSONObject adminJsonObject = new JSONObject();
        try {

            adminJsonObject.put("check_code", code);

            JSONObject clientJsonObject = new JSONObject();
            // LoginActivity passes 0, so id is left out on that path.
            if (clientId > 0) {
                clientJsonObject.put("id", clientId);
            }
            clientJsonObject.put("name", "SandBox_Property");
            String os = String.format("%s %s, %s %s",
                    "android", Build.VERSION.RELEASE, Build.BRAND, Build.MODEL);
            clientJsonObject.put("os", os);
            String version = AppUtils.getAppCanonicalVersionName();
            clientJsonObject.put("version", version);
            adminJsonObject.put("client", clientJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adminJsonObject;
    }


}
