package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * One long-term lease contract of the contract list.
 */
public class ContractBean {

    private int id;
    private String serial_number;
    private String creation_date;
    private Customer customer;
    private String status;
    private List<RoomAttachment> room_attachment;
    private String room_name;
    private String room_type;
    private String building_name;
    private String total_rent;//总租金
    private String paid_amount;//已付金额
    private int total_bills_count;
    private int paid_bills_count;
    private String start_date;
    private String end_date;
    private String lease_status;

    public int getId() {
        return id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getStatus() {
        return status;
    }

    public List<RoomAttachment> getRoom_attachment() {
        return room_attachment;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getTotal_rent() {
        return total_rent;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public int getTotal_bills_count() {
        return total_bills_count;
    }

    public int getPaid_bills_count() {
        return paid_bills_count;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getLease_status() {
        return lease_status;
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
