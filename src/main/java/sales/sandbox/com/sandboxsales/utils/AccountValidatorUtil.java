/*
 * Checks whether a string is a mainland mobile number.
 */
package sales.sandbox.com.sandboxsales.utils;

import java.util.regex.Pattern;

/**
 * 账号校验工具类
 */
public class AccountValidatorUtil {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // Null returns false; "13812345678" matches, while "12812345678" fails on the second
        // digit.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
