/*
 * Callback interface that receives either success or the list of refused permissions.
 */
package sales.sandbox.com.sandboxsales.widget;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
