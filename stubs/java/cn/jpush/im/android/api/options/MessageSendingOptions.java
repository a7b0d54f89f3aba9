// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.options;

/**
 * How the receivers are notified of a sent message (this client has no push, so nothing reads it).
 */
public class MessageSendingOptions {

    private boolean showNotification = true;
    private boolean customNotificationEnabled;
    private String notificationTitle;
    private String notificationText;

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
        this.customNotificationEnabled = customNotificationEnabled;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }
}
