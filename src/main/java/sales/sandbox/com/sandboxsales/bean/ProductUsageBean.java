package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * Bookings of one space in a date range.
 */
public class ProductUsageBean {

    private List<Orders> orders;

    public List<Orders> getOrders() {
        return orders;
    }

    /**
     * One booking. Orders without date are drawn from start_date to end_date.
     */
    public static class Orders {
        private String date;
        private String start_date;
        private String end_date;
        private String order_id;
        private String order_type;//own / preorder / official_preorder / reserve / official_reserve
        private String status;
        private String user;

        public String getDate() {
            return date;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getStatus() {
            return status;
        }

        public String getUser() {
            return user;
        }
    }
}
