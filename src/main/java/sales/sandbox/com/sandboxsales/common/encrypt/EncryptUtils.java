/*
 * Static helpers that pass a string to the instance returned by MDFactory.newMD5() and return the
 * result of its compute call.
 */
package sales.sandbox.com.sandboxsales.common.encrypt;

/**
 * Function：MD 加密
 */

public class EncryptUtils {

    public static String encrypt(String data){
        return encrypt(MDFactory.ENC_MD5,data);
    }

    // encryptType 不参与计算，始终使用 MD5
    public static String encrypt(String encryptType,String data){
        return MDFactory.newMD5().compute(data);
    }
}
