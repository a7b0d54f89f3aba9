package sales.sandbox.com.sandboxsales.bean;

/**
 * A country name with its dialling code.
 */
public class PhoneCodeBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
