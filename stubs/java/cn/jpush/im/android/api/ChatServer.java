// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

/**
 * The service side, for the launcher and the tests: seeds group conversations and pushes messages
 * from other group members.
 */
public class ChatServer {

    /**
     * Adds (or replaces) the conversation of the group.
     */
    public static Conversation addGroupConversation(GroupInfo groupInfo) {
        Conversation conv = new Conversation(groupInfo);
        JMessageClient.CONVERSATIONS.put(groupInfo.getGroupID(), conv);
        return conv;
    }

    public static Message receiveMessage(long groupId, String fromUserName, MessageContent content) {
        return receiveMessage(groupId, fromUserName, content, System.currentTimeMillis());
    }

    /**
     * Adds a message from the member fromUserName (createTime in ms) to the seeded group's
     * conversation, raises its unread count unless the group is entered, and fires MessageEvent.
     */
    public static Message receiveMessage(long groupId, String fromUserName, MessageContent content, long createTime) {
        Conversation conv = JMessageClient.getGroupConversation(groupId);
        GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
        Message message = new Message(conv, content, groupInfo.getGroupMemberInfo(fromUserName, null),
                MessageDirect.receive, createTime);
        conv.addMessage(message, !Long.valueOf(groupId).equals(JMessageClient.sEnteredGroupId));
        JMessageClient.post(new MessageEvent(message));
        return message;
    }
}
