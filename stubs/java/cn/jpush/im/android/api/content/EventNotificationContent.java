// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {

    public enum EventNotificationType {
        group_member_added,
        group_member_removed,
        group_member_exit,
        group_info_updated
    }

    private final EventNotificationType eventNotificationType;

    public EventNotificationContent(EventNotificationType eventNotificationType) {
        this.eventNotificationType = eventNotificationType;
    }

    public EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }
}
