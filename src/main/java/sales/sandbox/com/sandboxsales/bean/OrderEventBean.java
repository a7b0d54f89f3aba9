/*
 * Read-only record of one event ticket order, with a nested ResultCustomer for the buyer. No field
 * is assigned in code, so values arrive only through reflective filling. Strings, including the
 * dates and the price, are kept exactly as received, with no parsing or checks here.
 */
package sales.sandbox.com.sandboxsales.bean;

/**
 * One event ticket order of the event order list. resultCustomer may be missing.
 */
public class OrderEventBean {

    private int id;
    private String order_number;
    private String creation_date;
    /**
     * Null whenever the data has no customer object, so callers need a null check before getAvatar
     * or getName.
     */
    private ResultCustomer resultCustomer;
    private String status;
    private String attachment;
    private String event_name;
    private String event_start_date;
    private String event_end_date;
    private String address;
    /**
     * A string, not a number, so any arithmetic must parse it first.
     */
    private String price;
    private String pay_channel;

    public int getId() {
        return id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public ResultCustomer getResultCustomer() {
        return resultCustomer;
    }

    public String getStatus() {
        return status;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_start_date() {
        return event_start_date;
    }

    public String getEvent_end_date() {
        return event_end_date;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public static class ResultCustomer {
        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
