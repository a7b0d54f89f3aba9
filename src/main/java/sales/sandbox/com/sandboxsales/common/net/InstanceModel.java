package sales.sandbox.com.sandboxsales.common.net;

/**
 * Function:
 *
 * 服务器切换相关实例
 */

public class InstanceModel {

    /**
     * Arguments are positional: rest, crm, image, mobile web, m web. Swapping two sends requests
     * to the wrong host without any error.
     */
    public static void defineInstanceModel(String rd, String cd, String id, String md, String mwd) {
        setRestDomain(rd);
        setCrmDomain(cd);
        setImageDomain(id);
        setMobileWebDomain(md);
        setmWebDomain(mwd);
    }

    /**
     * 服务器域名
     */
    private static String restDomain = "";
    /**
     * All domains start empty, so a URL built before assertInstance runs is a bare path such as
     * /menus.
     */
    private static String crmDomain = "";
    private static String imageDomain = "";
    private static String mobileWebDomain = "";
    private static String mWebDomain = "";

    public static String getRestDomain() {
        return restDomain;
    }

    public static void setRestDomain(String rd) {
        restDomain = rd;
    }

    public static String getCrmDomain() {
        return crmDomain;
    }

    public static void setCrmDomain(String cd) {
        InstanceModel.crmDomain = cd;
    }

    public static String getImageDomain() {
        return imageDomain;
    }

    public static void setImageDomain(String id) {
        imageDomain = id;
    }

    public static String getMobileWebDomain() {
        return mobileWebDomain;
    }

    public static void setMobileWebDomain(String md) {
        mobileWebDomain = md;
    }

    public static String getmWebDomain() {
        return mWebDomain;
    }

    public static void setmWebDomain(String mwd) {
        mWebDomain = mwd;
    }

}
