/*
 * Catalogue of REST endpoint paths. Each constant holds one relative path, and the getters join it
 * to a domain read from InstanceModel at call time. The host is never stored here, so switching
 * environments through InstanceController changes every address without touching the enum. Paths
 * containing {param} are filled only by getRestDomainUrl(String); the other builders append the
 * path as it is.
 */
package sales.sandbox.com.sandboxsales.common.net;

public enum ServerUrl {

    GET_PERMISSIONS("/admin/auth/me"),
    GET_CLIENT_PROFILE("/property/client/user/profiles"),
    GET_CUSTOMER_PROFILE("/property/client/customers"),
    GET_CUSTOMER_ENTERPRISE("/property/client/enterprise_customers"),
    GET_AUTH_PASSWORD("/property/client/auth/password"),
    GET_PHONE_CODE_LIST("/phonecode/lists"),
    GET_PARAMETER_URL_BY_KEY_LIST("/parameter/all"),
    GET_LEFT_MAIN_MENU("/menus"),
    LOGIN_CHECK("/admin/auth/check_code"),
    LOGIN_REQUEST("/admin/auth/login"),
    FORGET_CHECK_CODE("/property/client/admin_reset/check_code"),
    FORGET_CHECK_VERIFY("/property/client/admin_reset/verify"),
    HOME_REQUEST_STATISTICAL("/property/client/dashboard/statistical"),
    HOME_REQUEST_LIST("/property/client/dashboard/today/events"),
    SPACE_ORDER_LIST("/property/client/products"),
    SPACE_ORDER_PARAM_ID("/property/client/products/{param}"),
    SPACE_USAGE_DETAL_PARAM_ID("/property/client/products/{param}/usage"),
    GET_DEAL_PRODUCT_ORDER("/property/client/orders/products"),
    GET_DEAL_EVENT_ORDER("/property/client/orders/events"),
    GET_DEAL_MEMBERSHIP_ORDER("/property/client/orders/membership/cards"),
    GET_AGREEMENT_DASHBOARD("/property/client/lease/dashboard"),
    GET_LEASE_BILLS("/property/client/lease/bills"),
    GET_LEASE_CLUES("/property/client/lease/clues"),
    GET_LEASE_OFFERS("/property/client/lease/offers"),
    GET_AGREEMENT_LIST("/property/client/lease/leases"),
    PLATFORM_SET("/admin/platform_set"),
    /**
     * Same path as GET_CUSTOMER_PROFILE, and the next constant matches GET_CUSTOMER_ENTERPRISE.
     * They are distinct enum values but build identical addresses.
     */
    GET_CUSTOMER_RELATION_PROFILE("/property/client/customers"),
    GET_CUSTOMER_RELATION_ENTERPRISE("/property/client/enterprise_customers"),
    GET_SALE_CLIENT_LIST("/property/client/auth/companies"),
    GET_OSS_AUTH_INFO("/plugins/fileServer/fileservice/sts"),
    GET_CHATGROUP_MEMBER_BY_PARAM_GID("/property/client/chatgroups/{param}/members"),
    GET_ROOMS_TYPE("/rooms/types"),
    GET_CLIENT_BUILDINGS("/property/client/buildings")
    ;

    /**
     * 接口相对路径，可含 {param} 占位符
     */
    private String subUrl;

    /**
     * 私有化构造函数
     */
    private ServerUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    /**
     * 获取subUrl
     */
    public String getRealUrl() {
        // getRealUrl and getAction both return the bare relative path with no domain.
        return subUrl;
    }

    public String getAction() {
        return subUrl;
    }

    /**
     * 获取拼接后接口地址
     */
    public String getRestDomainUrl() {
        return InstanceModel.getRestDomain() + subUrl;
    }

    /**
     * replace swaps every occurrence of {param}. For example, SPACE_USAGE_DETAL_PARAM_ID with id
     * "42" gives the rest domain plus "/property/client/products/42/usage". A path without the
     * placeholder comes back unchanged after the domain. A null id makes String.replace throw
     * NullPointerException.
     */
    public String getRestDomainUrl(String id) {
        return InstanceModel.getRestDomain() + subUrl.replace("{param}", id);
    }

    /**
     * This builder and the ones below never substitute {param}, so a placeholder path keeps the
     * literal braces in the address.
     */
    public String getCrmDomainUrl() {
        return InstanceModel.getCrmDomain() + subUrl;
    }

    public String getImageDomainUrl() {
        return InstanceModel.getImageDomain() + subUrl;
    }

    public String getMobileWebDomainUrl() {
        return InstanceModel.getMobileWebDomain() + subUrl;
    }

    public String getMDomainUrl() {
        return InstanceModel.getmWebDomain() + subUrl;
    }


}
