package sales.sandbox.com.sandboxsales.bean;

/**
 * Generic result of a request: code 1 means success, otherwise error_code and error_message tell
 * why.
 */
public class BaseCommonBean {

    private int code;
    private int error_code;
    private String error_message;

    public int getCode() {
        return code;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }
}
