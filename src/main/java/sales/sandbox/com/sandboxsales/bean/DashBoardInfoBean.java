package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * Today's dashboard lists. A list the admin may not see comes back null.
 */
public class DashBoardInfoBean {

    private List<LeaseClueInfo> lease_clue;//线索
    private List<ProductOrderInfo> product_order;//空间订单
    private List<EventOrderInfo> event_order;//活动订单
    private List<MembershipCardOrderInfo> membership_card_order;//会员卡订单

    public List<LeaseClueInfo> getLease_clue() {
        return lease_clue;
    }

    public List<ProductOrderInfo> getProduct_order() {
        return product_order;
    }

    public List<EventOrderInfo> getEvent_order() {
        return event_order;
    }

    public List<MembershipCardOrderInfo> getMembership_card_order() {
        return membership_card_order;
    }

    public static class LeaseClueInfo {
        private String attachment;
        private String room_name;
        private String building_name;
        private String start_date;
        private int cycle;//租期(月)
        private String source;

        public String getAttachment() {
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

        public int getCycle() {
            return cycle;
        }

        public String getSource() {
            return source;
        }
    }

    public static class ProductOrderInfo {
        private String attachment;
        private String room_name;
        private String start_date;
        private String end_date;
        private String room_type_description;
        private String building_name;
        private String discount_price;
        private String status;
        private String pay_channel;
        private String order_type;

        public String getAttachment() {
            return attachment;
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

        public String getRoom_type_description() {
            return room_type_description;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getStatus() {
            return status;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getOrder_type() {
            return order_type;
        }
    }

    public static class EventOrderInfo {
        private String attachment;
        private String event_name;
        private String event_start_date;
        private String event_end_date;
        private String address;
        private String price;
        private String status;
        private String pay_channel;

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

        public String getStatus() {
            return status;
        }

        public String getPay_channel() {
            return pay_channel;
        }
    }

    public static class MembershipCardOrderInfo {
        private String background;
        private String name;
        private String specification;
        private String start_date;
        private String end_date;
        private String price;
        private String status;
        private String pay_channel;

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

        public String getStatus() {
            return status;
        }

        public String getPay_channel() {
            return pay_channel;
        }
    }
}
