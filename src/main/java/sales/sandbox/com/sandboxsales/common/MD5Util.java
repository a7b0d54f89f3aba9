/*
 * Gives an MD5 string by passing data straight to EncryptUtils.encrypt and returning its result.
 */
package sales.sandbox.com.sandboxsales.common;

import sales.sandbox.com.sandboxsales.common.encrypt.EncryptUtils;

/**
 * MD5 工具类
 */
public class MD5Util {

    /**
     * 32 位小写 MD5
     */
    public static String md5(String data) {
        return EncryptUtils.encrypt(data);
    }
}
