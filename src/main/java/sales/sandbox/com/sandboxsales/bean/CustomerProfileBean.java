package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * One page of personal customers. The list comes under the key items.
 */
public class CustomerProfileBean {

    private List<CustomerBasicInfo> items;

    public List<CustomerBasicInfo> getItems() {
        return items;
    }

    public static class CustomerBasicInfo {
        private int customer_id;
        private String name;
        private String avatar;
        private String phone;
        private String sex;//男 / 女

        public int getCustomer_id() {
            return customer_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }
    }
}
