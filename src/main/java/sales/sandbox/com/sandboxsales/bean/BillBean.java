package sales.sandbox.com.sandboxsales.bean;

/**
 * One lease bill of the bill list, with its lease, customer and room preview.
 */
public class BillBean {

    private int id;
    private String serial_number;
    private String send_date;
    private Lease lease;
    private Customer customer;
    private String status;//显示用的状态文字
    private RoomAttachment room_attachment;
    private String name;
    private String room_name;
    private String start_date;
    private String end_date;
    private String building_name;
    private String revised_amount;//改价金额
    private String amount;
    private String pay_channel;

    public int getId() {
        return id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getSend_date() {
        return send_date;
    }

    public Lease getLease() {
        return lease;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getStatus() {
        return status;
    }

    public RoomAttachment getRoom_attachment() {
        return room_attachment;
    }

    public String getName() {
        return name;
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

    public String getBuilding_name() {
        return building_name;
    }

    public String getRevised_amount() {
        return revised_amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    /**
     * The lease the bill belongs to.
     */
    public static class Lease {
        private String start_date;
        private String end_date;
        private String status;

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class Customer {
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
