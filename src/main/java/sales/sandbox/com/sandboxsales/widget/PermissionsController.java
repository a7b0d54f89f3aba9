/*
 * Shared constants grouping Android permissions, plus a request code for the storage group.
 */
package sales.sandbox.com.sandboxsales.widget;

import android.Manifest;

public class PermissionsController {
    public final static int REQUEST_STORAGE = 30002;
    /**
     * Storage access lists both read and write permissions together.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The phone-call group has no request code defined here.
     */
    public static String[] PERMISSIONS_CALL_ARRAY = {
            Manifest.permission.CALL_PHONE
    };
}
