// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private static int sNextId = 1;

    private final int id;
    private final Conversation conversation;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final MessageDirect direct;
    private final long createTime;
    private BasicCallback onSendCompleteCallback;

    /**
     * createTime is in ms; ids are unique across conversations.
     */
    public Message(Conversation conversation, MessageContent content, UserInfo fromUser, MessageDirect direct, long createTime) {
        this.id = sNextId++;
        this.conversation = conversation;
        this.content = content;
        this.fromUser = fromUser;
        this.direct = direct;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    /**
     * The conversation's GroupInfo.
     */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }
}
