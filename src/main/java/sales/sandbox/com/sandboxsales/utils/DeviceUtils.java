/*
 * Reads the device ID reported by Android's telephony service, giving an empty string instead when
 * no Context is passed.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    public static String getDeviceIMEI(Context context){
        if (context == null){
            return "";
        }
        TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getDeviceId();
    }
}
