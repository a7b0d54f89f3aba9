/*
 * Serialises objects to JSON and back through one shared Gson instance.
 */
package sales.sandbox.com.sandboxsales.frame.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON (de)serialisation through Gson.
 */
public class JsonUtil {

    /**
     * One instance serves every caller; a Gson instance may be shared across threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Takes a Type so generic targets such as a list of beans keep their element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
