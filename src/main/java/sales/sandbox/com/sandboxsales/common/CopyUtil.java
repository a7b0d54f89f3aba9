/*
 * Makes an independent copy of an object graph by writing it through Java serialization into
 * memory and reading it back, so every reachable object is duplicated.
 */
package sales.sandbox.com.sandboxsales.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 深拷贝工具类
 */
public class CopyUtil {

    /**
     * 通过序列化深拷贝对象（单个对象或 List），对象及其成员须实现 Serializable; nothing to copy
     * (null) throws, so the callers keep what they had.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T src) throws IOException, ClassNotFoundException {
        if (src == null) {
            throw new IOException("nothing to copy");
        }
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // A member that is not Serializable fails here with an IOException subclass.
        out.writeObject(src);
        // Closing flushes the stream's buffered bytes before toByteArray is read.
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
        try {
            return (T) in.readObject();
        } finally {
            in.close();
        }
    }
}
