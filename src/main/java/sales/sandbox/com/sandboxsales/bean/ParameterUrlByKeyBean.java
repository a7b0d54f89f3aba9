package sales.sandbox.com.sandboxsales.bean;

/**
 * A server-provided page URL prefix, keyed by a DataController.UrlKey name.
 */
public class ParameterUrlByKeyBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
