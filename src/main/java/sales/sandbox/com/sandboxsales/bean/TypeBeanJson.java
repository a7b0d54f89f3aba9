package sales.sandbox.com.sandboxsales.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A base class to handle JSON type property.
 */
public class TypeBeanJson implements Serializable {

    public static final String CUSTOM_TYPE_PRODUCT = "room_product";
    public static final String CUSTOM_TYPE_PRODUCT_LOCAL_TIP = "ProductTip";
    public static final String CUSTOM_TYPE_PAYMENTAGENT = "PaymentAgent";
    public static final String CUSTOM_TYPE_IMAGE = "image";
    public static final String CUSTOM_TYPE_SANDBOX_SERVICE_CONTENT = "sandbox_serivce_content";

    /**
     * Json key word indicate service name
     */
    public static final String PARAM_CUSTOM_TYPE_SERVICE = "service";

    /** Custom type of this json bean */
    protected String service;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * @return json bean field's key-value String HashMap
     */
    public Map<String, String> getHashMapValue() {
        // Gson serializes by the runtime class, so subclass fields are included. Static constants
        // are skipped, and null fields are left out by default.
        Gson gson = new Gson();
        String strJson = gson.toJson(this);
        // Example: a TypeCustomImage with url "a" gives {"service":"image","url":"a"}. A numeric
        // field would come back as a Double, not a String.
        return gson.fromJson(strJson, HashMap.class);
    }

}
