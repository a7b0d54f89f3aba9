package sales.sandbox.com.sandboxsales.utils;

import sales.sandbox.com.sandboxsales.common.net.InstanceModel;

public class UrlUtil {
    /**
     * 图片url拼接
     * @param url 末尾url
     * @return 拼接后的url
     */
    public static String spellImageUrl(String url){
        // Always inserts one "/", so a path that already starts with "/" ends up with "//".
        return InstanceModel.getImageDomain() + "/" + url;
    }
}
