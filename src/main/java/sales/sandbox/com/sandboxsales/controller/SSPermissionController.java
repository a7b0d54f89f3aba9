/*
 * Decides whether the current user may use a menu feature. Super admins in
 * Constant.permissionAdmin pass at once; for everyone else, the permission keys are looked up in
 * Constant.permissionBeanHashMap. This class only reads those two fields, so non-admins get true
 * only after they have been filled elsewhere. The string constants are the keys callers pass in.
 */
package sales.sandbox.com.sandboxsales.controller;

import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.bean.PermissionBean;
import sales.sandbox.com.sandboxsales.utils.StringUtil;

/**
 * Function:
 * <p>
 * 该权限用于菜单 处理
 * <p>
 * 这里维护好菜单权限KEY
 */

public class SSPermissionController {

    /***楼宇权限*/
    public static final String PERMISSION_SALES_BUILDING_BUILDING = "sales.building.building";
    public static final String PERMISSION_SALES_BUILDING_ROOM = "sales.building.room";
    public static final String PERMISSION_SALES_BUILDING_PRODUCT = "sales.building.product";
    public static final String PERMISSION_SALES_BUILDING_ORDER_PREORDER = "sales.building.order.preorder";//空间预约权限
    public static final String PERMISSION_SALES_BUILDING_ORDER_RESERVE = "sales.building.order.reserve";
    public static final String PERMISSION_SALES_BUILDING_ORDER = "sales.building.order";
    public static final String PERMISSION_SALES_BUILDING_LONG_TERM_LEASE = "sales.building.long_term_lease";
    public static final String PERMISSION_SALES_BUILDING_LEASE_OFFER = "sales.building.lease_offer";
    public static final String PERMISSION_SALES_BUILDING_BILL = "sales.building.bill";
    public static final String PERMISSION_SALES_BUILDING_LEASE_CLUE = "sales.building.lease_clue";
    /***销售权限**/
    public static final String PERMISSION_SALES_PLATFORM_BUILDING = "sales.platform.building";
    public static final String PERMISSION_SALES_PLATFORM_CUSTOMER = "sales.platform.customer";
    public static final String PERMISSION_SALES_PLATFORM_ENTERPRISE_CUSTOMER = "sales.platform.enterprise_customer";
    public static final String PERMISSION_SALES_PLATFORM_EVENT_ORDER = "sales.platform.event_order";
    public static final String PERMISSION_SALES_PLATFORM_MEMBERSHIP_CARD_ORDER = "sales.platform.membership_card_order";//会员订单权限


    /**
     * Checks across all buildings by passing a null building id.
     */
    public static boolean isHavePermission(int op_level, String... permissionKey) {
        return isHavePermission(null, op_level, permissionKey);
    }

    /**
     * @param buildingID    楼宇ID,为空时不限楼宇
     * @param op_level      最低操作级别
     * @param permissionKey 传入权限KEY
     * @return 任一KEY满足条件即返回true
     */
    public static boolean isHavePermission(String buildingID, int op_level, String... permissionKey) {

        if (Constant.permissionAdmin != null && Constant.permissionAdmin.isIs_super_admin()) {
            // 超级管理员具有所有权限
            return true;
        }

        // An absent or empty permission map denies everything except the super-admin case above.
        if (Constant.permissionBeanHashMap == null || Constant.permissionBeanHashMap.size() <= 0) {
            return false;
        }

        if (permissionKey != null && permissionKey.length > 0) {

            // Keys are OR-ed, and the first key that passes returns true. For example, with keys
            // order and event_order at op_level 2, a map holding order at level 1 and event_order
            // at level 3 fails the first key and passes the second.
            for (int i = 0; i < permissionKey.length; i++) {
                PermissionBean.Permissions p = Constant.permissionBeanHashMap.get(permissionKey[i]);
                if (StringUtil.isNull(buildingID)) {
                    if (p != null && p.getOp_level() >= op_level) {
                        return true;
                    }
                } else {
                    // Building ids are compared as strings, so "12" matches a building_id of 12
                    // but "012" or " 12" does not.
                    if (p != null && p.getOp_level() >= op_level && String.valueOf(p.getBuilding_id()).equals(buildingID)) {
                        return true;
                    }
                }
            }

            // Reached when no key qualifies; an empty or null key array falls through to the final
            // false instead.
            return false;

        }

        return false;
    }
}
