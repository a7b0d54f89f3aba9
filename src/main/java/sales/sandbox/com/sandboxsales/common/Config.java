/*
 * Holds app-wide constants and the hosts used to build attachment and news addresses. Each host
 * setter ignores empty input, persists the value through GEPreference and caches it in a static
 * field. Each getter reloads from GEPreference while the cache is empty. The attachment URL
 * builders join the host, a fixed folder and a file name.
 */
package sales.sandbox.com.sandboxsales.common;

import android.text.TextUtils;

public class Config {

    public static final String VERSION = "1.0.2";

    public static final String NEWRELIC_DEV_KEY = "YOUR_NEWRELIC_DEV_KEY";

    public static final String NEWRELIC_PROD_KEY = "YOUR_NEWRELIC_PROD_KEY";

    // TalkingData APPID
    public static final String TALKING_DATA_TEST_APPID = "YOUR_TALKING_DATA_TEST_APPID";

    public static final String TALKING_DATA_PROD_APPID = "YOUR_TALKING_DATA_PROD_APPID";
    /**
     * 录入时文字框文字最大长度
     */
    public static final int INPUT_MAX = 500;

    public static final int LIST_FINAL_NUMBER = 5;

    public static final int EEDUCATION_COLUMN_MAX = 20;

    /**
     * 数据库名字
     */
    public static final String DB_NAME = "db_cardio";

    public static Environment ENVIRONMENT = Environment.PROD;
    /**
     * Computed once when the class loads, so assigning ENVIRONMENT later does not change IS_DEBUG.
     */
    public static final boolean IS_DEBUG = !ENVIRONMENT.isProd();

    public static enum Environment {
        PROD("生产环境"), TEST("测试环境");

        private Environment(String name) {
        }

        public boolean isProd() {
            return this == PROD;
        }
    }

    private static String ATTACHMENT_HOST = ""; // 用于保存附件Host
    private static String ATTACHMENT_PART_IMAGE = "image/";
    private static String ATTACHMENT_PART_VIDEO = "video/";
    private static String ATTACHMENT_PART_THUMBNAIL = "thumbnail/";

    private static String NEWS_HOST = ""; //用于保存新闻HOST
    public static String NEWS_THUMBNAIL = "thumbnail/";

    public static void setAttachmentHost(final String host) {
        if (TextUtils.isEmpty(host)) return;
        GEPreference.getInstance().saveAttachmentHost(host);
        ATTACHMENT_HOST = host;
    }

    public static String getAttachmentHost() {
        if (TextUtils.isEmpty(ATTACHMENT_HOST)) ATTACHMENT_HOST = GEPreference.getInstance().getAttachmentHost();
        return ATTACHMENT_HOST;
    }

    public static String getAttachmentImageUrl(final String fileName) {
        // Plain concatenation adds no separator, so the host must end with a slash; a file a.png
        // becomes the host followed by "image/a.png".
        return getAttachmentHost() + ATTACHMENT_PART_IMAGE + fileName;
    }

    public static String getAttachmentVideoUrl(final String fileName) {
        return getAttachmentHost() + ATTACHMENT_PART_VIDEO + fileName;
    }

    public static String getAttachmentThumbnailUrl(final String fileName) {
        return getAttachmentHost() + ATTACHMENT_PART_THUMBNAIL + fileName;
    }

    /**
     * An empty host is dropped here, so it never overwrites the stored value or the cache.
     */
    public static void setNewsHost(final String host) {
        if (TextUtils.isEmpty(host)) return;
        GEPreference.getInstance().saveNewsHost(host);
        NEWS_HOST = host;
    }

    public static String getNewsHost() {
        if (TextUtils.isEmpty(NEWS_HOST)) NEWS_HOST = GEPreference.getInstance().getNewsHost();
        return NEWS_HOST;
    }

}
