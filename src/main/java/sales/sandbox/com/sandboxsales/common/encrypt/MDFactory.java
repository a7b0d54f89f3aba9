/*
 * Builds MD instances around the JDK MessageDigest for the only two names it accepts, MD5 and
 * SHA-1. It cannot be instantiated, and newMD5 and newSHA1 are the public entry points; both
 * funnel into newInstance.
 */
package sales.sandbox.com.sandboxsales.common.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Function：MD 工厂类
*/

public class MDFactory {

    public static String ENC_MD5 = "MD5";
    public static String ENC_SHA_1 = "SHA-1";

    private MDFactory() {
    }

    /**
     * Any other name goes straight to the exception. A NoSuchAlgorithmException is printed and
     * then also ends in that exception, so the method never returns null.
     */
    private static MD newInstance(String encName) {
        if (ENC_MD5.equals(encName) || ENC_SHA_1.equals(encName)) {
            try {
                return new MD(MessageDigest.getInstance(encName));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        throw new IllegalArgumentException("\u03b4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
    }

    /**
     * 创建MD5实例
     */
    public static MD newMD5() {
        return newInstance(ENC_MD5);
    }

    /**
     * 创建SHA1实例
     */
    public static MD newSHA1() {
        return newInstance(ENC_SHA_1);
    }

}
