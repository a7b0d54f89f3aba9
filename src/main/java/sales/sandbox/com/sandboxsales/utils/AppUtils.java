/*
 * Makes a canonical version string by deleting letters, commas and hyphens, so "1.2.3-beta"
 * becomes "1.2.3"; the no-argument form applies this to the fixed "1.0.0".
 */
package sales.sandbox.com.sandboxsales.utils;

import android.text.TextUtils;

public class AppUtils{

    /**
     * 获取版本号（规范版本号）
     *
     * @return 当前应用的版本号
     */
    public static String getAppCanonicalVersionName() {
        return getAppCanonicalVersionName("1.0.0");
    }

    /**
     * 获取版本号（规范版本号）
     *
     * @param versionName 版本名称
     * @return 当前应用的版本号
     */
    public static String getAppCanonicalVersionName(String versionName) {
        // Null or empty input gives null, not an empty string.
        if (TextUtils.isEmpty(versionName)) {
            return null;
        }
        // 获取规范版本号
        return versionName.replaceAll("[a-zA-Z,-]", "");
    }
}
