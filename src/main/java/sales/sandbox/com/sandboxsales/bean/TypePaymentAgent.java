/*
 * Describes a payment message payload. The constructor tags it by setting the inherited service
 * field to CUSTOM_TYPE_PAYMENTAGENT, and four string fields hold the status, owner id, price and
 * url.
 */
package sales.sandbox.com.sandboxsales.bean;

/**
 * An class to handle PayMent's Status Custom JSON Bean
 */
public class TypePaymentAgent extends TypeBeanJson {

    /**
     * Json param responsing to payment status
     */
    public static final String PAY_STATUS = "pay_status";

    /**
     * PAY_STATUS, PRICE and URL equal the names of the fields below, so they work as keys into the
     * map that getHashMapValue builds; owner_id has no such constant.
     */
    public static final String PRICE = "price";

    public static final String URL = "url";

    private String pay_status;

    private String owner_id;

    /**
     * The price is kept as a string, and nothing here parses or checks it as a number.
     */
    private String price;

    private String url;

    /**
     * Every instance has service set before any setter runs, so a freshly built bean is already
     * tagged as a payment agent.
     */
    public TypePaymentAgent() {
        service = CUSTOM_TYPE_PAYMENTAGENT;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
