/*
 * Read-only holder for one lease offer as the server sends it, with nested Customer and Attachment
 * shapes for the embedded objects. No code in the class assigns a field, so values only arrive
 * through reflective filling such as JSON parsing. A key missing from the data leaves its field
 * null, or 0 for id.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * One lease offer (quote) of the offer list.
 */
public class LeaseOfferBean {

    private int id;
    private String serial_number;
    private String creation_date;
    private Customer customer;
    private String status;
    /**
     * getAttachment returns this same list, so callers share it and must handle null.
     */
    private List<Attachment> attachment;
    private String room_name;
    private String building_name;
    private String start_date;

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

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getStart_date() {
        return start_date;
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

    public static class Attachment {
        private String preview;

        public String getPreview() {
            return preview;
        }
    }
}
