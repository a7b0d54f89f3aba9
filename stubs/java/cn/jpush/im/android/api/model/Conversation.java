// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

/**
 * A group conversation: its messages in arrival order and an unread counter.
 */
public class Conversation {

    private final GroupInfo groupInfo;
    private final List<Message> messages = new ArrayList<Message>();
    private int unReadMsgCnt;

    public Conversation(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public Object getTargetInfo() {
        return groupInfo;
    }

    public ConversationType getType() {
        return ConversationType.group;
    }

    /**
     * The message from the logged-in user joins the conversation once JMessageClient.sendMessage sends it.
     */
    public Message createSendMessage(MessageContent content) {
        return new Message(this, content, JMessageClient.getMyInfo(), MessageDirect.send, System.currentTimeMillis());
    }

    public void addMessage(Message message, boolean unread) {
        if (!messages.contains(message)) {
            messages.add(message);
            if (unread) {
                unReadMsgCnt++;
            }
        }
    }

    public boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    public boolean deleteMessage(int msgId) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getId() == msgId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Up to limit messages, newest first, skipping the offset newest ones.
     */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> result = new ArrayList<Message>();
        for (int i = messages.size() - 1 - offset; i >= 0 && result.size() < limit; i--) {
            result.add(messages.get(i));
        }
        return result;
    }
}
