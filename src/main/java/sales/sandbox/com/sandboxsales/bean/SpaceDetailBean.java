/*
 * Read-only tree for one space's detail response: a Room with its photos, opening hours, city,
 * building and supplies, plus the short-rent price sets, the long-rent setting and the rent type
 * names. No field is assigned in code, so values only arrive through reflective filling. Absent
 * objects and lists are null, and absent numbers or flags are 0 or false. Getters hand back the
 * held lists themselves.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * Details of one space: the room, its prices for short and long rent, and its flags.
 */
public class SpaceDetailBean {

    private Room room;
    /**
     * Stays 0 when missing, which looks the same as a real zero count.
     */
    private int favorite;//收藏数
    /**
     * One entry per priced unit, in whatever order the data gives.
     */
    private List<LeasingSets> leasing_sets;
    /**
     * Null when the data carries no long-rent object.
     */
    private RentSet rent_set;
    private boolean appointment;//允许预约
    /**
     * The element type is the nested class named leaseRentTypes, defined below.
     */
    private List<leaseRentTypes> lease_rent_types;

    public Room getRoom() {
        return room;
    }

    public int getFavorite() {
        return favorite;
    }

    public List<LeasingSets> getLeasing_sets() {
        return leasing_sets;
    }

    public RentSet getRent_set() {
        return rent_set;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public List<leaseRentTypes> getLease_rent_types() {
        return lease_rent_types;
    }

    public static class Room {
        /**
         * Each photo sits two levels deep: an Attachment, then its AttachmentId, whose content
         * holds the image address.
         */
        private List<Attachment> attachment;
        private String name;
        private String area;
        /**
         * Null for data that has no opening hours.
         */
        private List<Meeting> meeting;
        /**
         * 0 when missing.
         */
        private int allowed_people;
        private City city;
        private Building building;
        private List<OfficeSupplies> office_supplies;
        private String description;

        public List<Attachment> getAttachment() {
            return attachment;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public List<Meeting> getMeeting() {
            return meeting;
        }

        public int getAllowed_people() {
            return allowed_people;
        }

        public City getCity() {
            return city;
        }

        public Building getBuilding() {
            return building;
        }

        public List<OfficeSupplies> getOffice_supplies() {
            return office_supplies;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class Attachment {
        /**
         * May be null, so attachment.getAttachment_id().getContent() needs a check at each level.
         */
        private AttachmentId attachment_id;

        public AttachmentId getAttachment_id() {
            return attachment_id;
        }
    }

    public static class AttachmentId {
        private String content;//图片地址

        public String getContent() {
            return content;
        }
    }

    /**
     * Opening hours of a meeting room.
     */
    public static class Meeting {
        /**
         * Hours are kept as text, in whatever format the data uses.
         */
        private String start_hour;
        private String end_hour;

        public String getStart_hour() {
            return start_hour;
        }

        public String getEnd_hour() {
            return end_hour;
        }
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Building {
        private String address;
        /**
         * Stays 0 when the building object lacks an id.
         */
        private int id;

        public String getAddress() {
            return address;
        }

        public int getId() {
            return id;
        }
    }

    public static class OfficeSupplies {
        private Supply supply;
        /**
         * The count of this supply; 0 when missing.
         */
        private int quantity;

        public Supply getSupply() {
            return supply;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    public static class Supply {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Short rent price per unit (hour / day / week / ...).
     */
    public static class LeasingSets {
        /**
         * Both prices are text and are not parsed here.
         */
        private String unit_price;
        private String base_price;

        public String getUnit_price() {
            return unit_price;
        }

        public String getBase_price() {
            return base_price;
        }
    }

    /**
     * Long rent settings.
     */
    public static class RentSet {
        private String base_price;
        /**
         * The date is kept as unparsed text.
         */
        private String earliest_rent_date;
        private String deposit;
        private String rental_info;

        public String getBase_price() {
            return base_price;
        }

        public String getEarliest_rent_date() {
            return earliest_rent_date;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getRental_info() {
            return rental_info;
        }
    }

    /**
     * Its lower-case name differs from the other nested classes, and the field type above refers
     * to it by that exact name.
     */
    public static class leaseRentTypes {
        private String name;

        public String getName() {
            return name;
        }
    }
}
