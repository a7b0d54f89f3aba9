/*
 * Copies one file byte for byte to a destination path, creating missing parent directories first.
 * It reports success as a boolean instead of throwing.
 */
package sales.sandbox.com.sandboxsales.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class DiskUtil {

    /**
     * 复制文件，目标目录不存在时自动创建
     *
     * @return 成功返回 true
     */
    public static boolean copyFile(String srcPath, String desPath) {
        File desFile = new File(desPath);
        File parent = desFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            // The source opens first, so a missing source fails before the destination is created
            // or truncated.
            out = new FileOutputStream(desFile);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file, and each pass writes only the len bytes actually
            // read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // The finally block still closes both streams after this return.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
