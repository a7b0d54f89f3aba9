/*
 * Read-only record of one space order, with nested ResultCustomer and RoomAttachment objects for
 * the buyer and the room picture. No field is assigned in code, so values arrive only through
 * reflective filling. Keys, dates and prices stay as received text, and an absent key leaves its
 * field null, or 0 for id.
 */
package sales.sandbox.com.sandboxsales.bean;

/**
 * One space (room product) order of the product order list. resultCustomer may be missing.
 */
public class OrderProductBean {

    private int id;
    private String order_number;
    private String creation_date;
    /**
     * This is free-form text, and nothing here checks it against the listed values, so unknown
     * keys pass through unchanged.
     */
    private String order_type_key;//own / preorder / reserve ...
    /**
     * Null whenever the data has no customer object, so callers need a null check before its
     * getters.
     */
    private ResultCustomer resultCustomer;
    private String status;
    /**
     * Also null when absent, in which case getRoom_attachment().getPreview() throws.
     */
    private RoomAttachment room_attachment;
    private String room_name;
    private String start_date;
    private String end_date;
    /**
     * Kept as text, so any value outside the listed ones is stored unchanged.
     */
    private String room_type;//meeting / desk / office / other
    private String room_type_description;
    private String building_name;
    /**
     * The price is kept as text and is not parsed.
     */
    private String discount_price;
    private String pay_channel;
    private String order_type;//显示用的下单方式

    public int getId() {
        return id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public String getOrder_type_key() {
        return order_type_key;
    }

    public ResultCustomer getResultCustomer() {
        return resultCustomer;
    }

    public String getStatus() {
        return status;
    }

    public RoomAttachment getRoom_attachment() {
        return room_attachment;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getRoom_type_description() {
        return room_type_description;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public String getOrder_type() {
        return order_type;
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

    public static class RoomAttachment {
        private String preview;

        public String getPreview() {
            return preview;
        }
    }
}
