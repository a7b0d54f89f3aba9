/*
 * Turns a string into a lower-case hex digest, using whichever MessageDigest it was built with.
 */
package sales.sandbox.com.sandboxsales.common.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 摘要计算，输出小写十六进制
 */
public class MD {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final MessageDigest digest;

    public MD(MessageDigest digest) {
        this.digest = digest;
    }

    /**
     * 按 UTF-8 取字节计算摘要
     */
    public String compute(String data) {
        byte[] bytes;
        try {
            // digest(byte[]) resets the MessageDigest, so one MD can be reused for many calls.
            bytes = digest.digest(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign bits, so byte -1 (0xff) becomes "ff".
            sb.append(HEX[(b >> 4) & 0x0f]);
            sb.append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
