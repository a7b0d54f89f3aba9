/*
 * Tracks an unread badge total made of JMessage's unread message count plus a local custom
 * counter, both held in static fields. NOTIFICATION caches the last total computed.
 */
package sales.sandbox.com.sandboxsales.controller;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Function:
 *
 * 通知 控制器
 */

public class NotificationController {

    public static int NOTIFICATION = 0;

    public static int CUSTOM_NOTIFICATION = 0;


    /**
     * 获取JMessage未读消息数
     */
    public static int getJmessageNotificationCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    /**
     * Recomputes the total from JMessage on every call, so it reflects messages read elsewhere.
     * For example, 3 JMessage unread plus 2 custom gives 5.
     */
    public static int getAllNotificationCount() {
        NOTIFICATION = getJmessageNotificationCount() + CUSTOM_NOTIFICATION;
        return NOTIFICATION;
    }

    public static int getCustomNotificationCount() {
        return CUSTOM_NOTIFICATION;
    }

    public static void addToAllNotificationCountFromCustom() {
        CUSTOM_NOTIFICATION++;
        NOTIFICATION = getJmessageNotificationCount() + CUSTOM_NOTIFICATION;
    }

    /**
     * 清除所有自定义未读数
     */
    public static void removeAllNotificationCountByCustom() {
        // The total is taken from JMessage alone before the custom counter is zeroed, so it
        // already leaves out the cleared custom count.
        NOTIFICATION = getJmessageNotificationCount();
        CUSTOM_NOTIFICATION = 0;
    }
}
