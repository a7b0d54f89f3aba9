/*
 * Keeps the H5 page addresses sent by the server in a shared static map from key to URL, and names
 * the expected keys in UrlKey. setUrlMap replaces the whole map with each new list, so lookups
 * only find pages once that list has been delivered.
 */
package sales.sandbox.com.sandboxsales.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sales.sandbox.com.sandboxsales.bean.ParameterUrlByKeyBean;

/**
 * Function:
 *
 * 数据控制器
 */

public class DataController {

    /**
     * 维护好H5的所有url
     */
    public static Map<String, String> urlMap = new HashMap<>();

    /**
     * The map is cleared first so that keys missing from the new list disappear. If the list
     * repeats a key, the HashMap keeps the last value. A null list throws after the clear, which
     * leaves the map empty.
     */
    public static void setUrlMap(List<ParameterUrlByKeyBean> parameterUrlByKeyBeanList) {
        urlMap.clear();
        for (ParameterUrlByKeyBean parameter : parameterUrlByKeyBeanList) {
            urlMap.put(parameter.getKey(), parameter.getValue());
        }
    }

    /**
     * urlMap 的 key
     */
    public enum UrlKey {
        html_wait_apply, //待审核-租赁申请
        html_my_apply, //我的-租赁申请
        html_room_param_id, //根据房间ID查看房间详情
        html_apply, //租赁申请
        html_room_order_param_id,//空间预订单详情
        html_event_order_param_id,//事件订单详情
        html_member_order_param_id,//会员订单详情
        html_offer_param_id,//租赁报价查看详情
        html_bill_param_id,//租赁账单查看详情
        html_contract_param_id,//租赁合同查看详情
        html_clue_param_id,//线索查看详情
        html_customer_relationship,//地址
        html_customer_create_personal,//地址
        html_customer_create_company,//地址
        html_clue_create,//新增线索
        html_customer_profile_detail,//个人客户详情
        html_customer_enterprise_detail,//企业客户详情
        html_space_preorder,//空间预约
        html_space_reserve,//空间预定
    }


}
