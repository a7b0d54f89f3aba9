package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * Enterprise customers of the current sales company. The list comes under the key item.
 */
public class CustomerEnterpriseBean {

    private List<CustomerEnterpriseBasicInfo> item;

    public List<CustomerEnterpriseBasicInfo> getItem() {
        return item;
    }

    public static class CustomerEnterpriseBasicInfo {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
