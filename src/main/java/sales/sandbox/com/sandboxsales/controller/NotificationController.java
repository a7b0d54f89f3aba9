package sales.sandbox.com.sandboxsales.controller;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Function:
 *
 * 通知 控制器
 */

public class NotificationController {

    /**
     * Cached total, refreshed only by the methods below. Call getAllNotificationCount for a
     * current figure.
     */
    public static int NOTIFICATION = 0;

    public static int CUSTOME_NOTIFICATION = 0;


    /**
     * 获取JMessage未读消息数
     */
    public static int getJmessageNotificationCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    public static int getAllNotificationCount() {
        NOTIFICATION = getJmessageNotificationCount() + CUSTOME_NOTIFICATION;
        return NOTIFICATION;
    }

    public static int getCustomNotificationCount() {
        return CUSTOME_NOTIFICATION;
    }

    public static void addToAllNotificationCountFromCustom() {
        CUSTOME_NOTIFICATION++;
        NOTIFICATION = getJmessageNotificationCount() + CUSTOME_NOTIFICATION;
    }

    /**
     * 清除所有自定义未读数
     */
    public static void removeAllNotificationCountByCustom() {
        // JMessage unread counts are kept; only the custom part drops to zero.
        NOTIFICATION = getJmessageNotificationCount();
        CUSTOME_NOTIFICATION = 0;
    }
}
