/*
 * Read-only record of one membership card order, with a nested ResultCustomer for the buyer. No
 * field is assigned in code, so values arrive only through reflective filling. Dates, price and
 * specification stay as received text, with no parsing or checks here.
 */
package sales.sandbox.com.sandboxsales.bean;

/**
 * One membership card order of the membership order list. resultCustomer may be missing.
 */
public class OrderMemberShipBean {

    private int id;
    private String order_number;
    private String payment_date;
    /**
     * Null whenever the data has no customer object, so callers need a null check before getAvatar
     * or getName.
     */
    private ResultCustomer resultCustomer;
    private String status;
    private String background;
    private String name;
    private String specification;
    private String start_date;
    private String end_date;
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

    public String getPayment_date() {
        return payment_date;
    }

    public ResultCustomer getResultCustomer() {
        return resultCustomer;
    }

    public String getStatus() {
        return status;
    }

    public String getBackground() {
        return background;
    }

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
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
