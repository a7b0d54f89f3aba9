/*
 * Process-wide holder of the five server domains, kept in static fields that start as empty
 * strings. defineInstanceModel replaces all five at once, while the single setters change one.
 * ServerUrl reads them through the getters each time it builds an address, so a later redefine
 * affects every URL built afterwards.
 */
package sales.sandbox.com.sandboxsales.common.net;

/**
 * Function:
 *
 * 服务器切换相关实例
 */

public class InstanceModel {

    /**
     * Arguments are positional: swapping two sends requests to the wrong host without any error.
     */
    public static void defineInstanceModel(String restDomain, String crmDomain, String imageDomain, String mobileWebDomain, String mWebDomain) {
        // Each setter stores its value without any check. A null is later joined by ServerUrl as
        // the text "null", and an empty string adds nothing in front of the path.
        setRestDomain(restDomain);
        setCrmDomain(crmDomain);
        setImageDomain(imageDomain);
        setMobileWebDomain(mobileWebDomain);
        setmWebDomain(mWebDomain);
    }

    /**
     * 服务器域名
     */
    private static String restDomain = "";
    private static String crmDomain = "";
    private static String imageDomain = "";
    private static String mobileWebDomain = "";
    private static String mWebDomain = "";

    public static String getRestDomain() {
        return restDomain;
    }

    public static void setRestDomain(String domain) {
        restDomain = domain;
    }

    public static String getCrmDomain() {
        return crmDomain;
    }

    public static void setCrmDomain(String domain) {
        crmDomain = domain;
    }

    public static String getImageDomain() {
        return imageDomain;
    }

    public static void setImageDomain(String domain) {
        imageDomain = domain;
    }

    public static String getMobileWebDomain() {
        return mobileWebDomain;
    }

    public static void setMobileWebDomain(String domain) {
        mobileWebDomain = domain;
    }

    public static String getmWebDomain() {
        return mWebDomain;
    }

    public static void setmWebDomain(String domain) {
        mWebDomain = domain;
    }

}
