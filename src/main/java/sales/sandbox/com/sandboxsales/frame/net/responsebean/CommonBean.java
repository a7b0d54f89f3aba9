/*
 * Wraps the shared status fields of a server response: success means result equals "1", and the
 * error code decides whether the user must log in again.
 */
package sales.sandbox.com.sandboxsales.frame.net.responsebean;

import android.text.TextUtils;

public class CommonBean {
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAILED = "0";
    public String error;
    public String result;


    public boolean isSuccess() {
        return TextUtils.equals(RESULT_SUCCESS, result);
    }

    public String getError() {
        return error;
    }


    public boolean isNeedRelogin() {

        // A relogin is needed only for the codes of ERR_ACCESS_TOKEN, ERR_TOKEN, ERR_NOT_LOGIN and
        // ERR_BLOCKED, and they are compared as text.
        return TextUtils.equals(NetError.ERR_ACCESS_TOKEN.getErrorCode(), error)
                || TextUtils.equals(NetError.ERR_TOKEN.getErrorCode(), error)
                || TextUtils.equals(NetError.ERR_NOT_LOGIN.getErrorCode(), error)
                || TextUtils.equals(NetError.ERR_BLOCKED.getErrorCode(), error);
    }
}
