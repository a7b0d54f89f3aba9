package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * The current admin's rights in the selected sales company: the admin flags and one entry per
 * permission key (and building).
 */
public class PermissionBean {

    private Admin admin;
    private List<Permissions> permissions;

    public Admin getAdmin() {
        return admin;
    }

    public List<Permissions> getPermissions() {
        return permissions;
    }

    public static class Admin {
        private boolean is_super_admin;

        public boolean isIs_super_admin() {
            return is_super_admin;
        }
    }

    public static class Permissions {
        private String key;//e.g. sales.building.order
        private int op_level;//操作级别
        private int building_id;

        public String getKey() {
            return key;
        }

        public int getOp_level() {
            return op_level;
        }

        public int getBuilding_id() {
            return building_id;
        }
    }
}
