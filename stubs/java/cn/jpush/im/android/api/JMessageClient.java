// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * In-memory chat client. Events go to the receivers' onEvent methods on a bus of its own, on the
 * calling thread. ChatServer plays the other party.
 */
public class JMessageClient {

    private static final int ERROR_NOT_LOGGED_IN = 871300;
    private static final int ERROR_INVALID_PARAMETERS = 871301;
    private static final int ERROR_NOT_INITIALIZED = 871308;
    private static final int ERROR_USER_NOT_EXIST = 898002;

    private static final EventBus BUS = new EventBus();
    static final Map<Long, Conversation> CONVERSATIONS = new LinkedHashMap<Long, Conversation>();
    static Long sEnteredGroupId;
    private static boolean sInitialized;
    private static UserInfo sMyInfo;

    public static void init(Context context) {
        sInitialized = true;
    }

    /**
     * Code 0 for a non-empty user name and password once init ran. The roaming sync that follows
     * a login raises MSG_ROAMING_COMPLETE for every conversation.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        if (!sInitialized) {
            callback.gotResult(ERROR_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.gotResult(ERROR_INVALID_PARAMETERS, "invalid user name or password");
            return;
        }
        UserInfo known = findUser(userName, null);
        sMyInfo = known != null ? known : new UserInfo(userName, "", "", "", null);
        callback.gotResult(0, "Success");
        for (Conversation conv : getConversationList()) {
            BUS.post(new ConversationRefreshEvent(conv, ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
        }
    }

    public static void logout() {
        sMyInfo = null;
        sEnteredGroupId = null;
    }

    public static UserInfo getMyInfo() {
        return sMyInfo;
    }

    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        UserInfo info = findUser(userName, appKey);
        if (info != null) {
            callback.gotResult(0, "Success", info);
        } else {
            callback.gotResult(ERROR_USER_NOT_EXIST, "user not exist", null);
        }
    }

    /**
     * Newest last message first; conversations without messages keep their seeding order at the end.
     */
    public static List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>(CONVERSATIONS.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        return list;
    }

    public static Conversation getGroupConversation(long groupId) {
        return CONVERSATIONS.get(groupId);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return CONVERSATIONS.remove(groupId) != null;
    }

    public static int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation conv : CONVERSATIONS.values()) {
            count += conv.getUnReadMsgCnt();
        }
        return count;
    }

    /**
     * Entering a group reads it: its unread count drops to 0, and messages that arrive while it is
     * entered do not raise it.
     */
    public static void enterGroupConversation(long groupId) {
        sEnteredGroupId = groupId;
        Conversation conv = getGroupConversation(groupId);
        if (conv != null) {
            conv.resetUnreadCount();
        }
    }

    public static void exitConversation() {
        sEnteredGroupId = null;
    }

    public static Message createGroupCustomMessage(long groupId, Map<? extends String, ? extends String> values) {
        Conversation conv = getGroupConversation(groupId);
        if (conv == null) {
            return null;
        }
        CustomContent content = new CustomContent();
        content.setAllValues(values);
        return conv.createSendMessage(content);
    }

    /**
     * Adds the message to its conversation and reports the result to its send-complete callback.
     * It fails while logged out or once the conversation was deleted.
     */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        Conversation conv = getGroupConversation(((GroupInfo) message.getTargetInfo()).getGroupID());
        boolean sent = sMyInfo != null && conv != null;
        if (sent) {
            conv.addMessage(message, false);
        }
        BasicCallback callback = message.getOnSendCompleteCallback();
        if (callback != null) {
            callback.gotResult(sent ? 0 : ERROR_NOT_LOGGED_IN, sent ? "Success" : "not logged in or no conversation");
        }
    }

    /**
     * Objects without any onEvent method, or registered already, are accepted and left as they are.
     */
    public static void registerEventReceiver(Object receiver) {
        if (!BUS.isRegistered(receiver)) {
            try {
                BUS.register(receiver);
            } catch (EventBusException e) {
                // nothing to deliver to this receiver
            }
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        BUS.unregister(receiver);
    }

    static void post(Object event) {
        BUS.post(event);
    }

    static UserInfo findUser(String userName, String appKey) {
        if (sMyInfo != null && sMyInfo.getUserName().equals(userName)) {
            return sMyInfo;
        }
        for (Conversation conv : CONVERSATIONS.values()) {
            Object target = conv.getTargetInfo();
            UserInfo info = target instanceof GroupInfo ? ((GroupInfo) target).getGroupMemberInfo(userName, appKey) : null;
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    private static long lastTime(Conversation conv) {
        Message latest = conv.getLatestMessage();
        return latest != null ? latest.getCreateTime() : 0;
    }
}
