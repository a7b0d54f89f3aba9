/*
 * Rebuilds the chat client's conversations from the stub server's data. It first deletes every
 * existing group conversation. It then creates one group conversation per entry of chat_members,
 * with the member flagged "owner" as the group owner. Last, it replays a fixed script into those
 * groups, with timestamps counted back from one shared now. A group's marker row turns that
 * group's later received messages unread, while messages from ME never are. The script order
 * therefore decides which messages start unread; image and room build the custom contents the
 * script and the tests use.
 */
package sales.sandbox.com.sandboxsales;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.ChatServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import stubserver.StubServer;

/**
 * Seeds the chat client with the demo account's group conversations, one per group of the data's
 * chat_members (named "&lt;owner's name&gt;@customer"), with a history of texts, pictures, a room,
 * notices, and the customers' latest messages unread. For the tests and the launcher.
 */
public class ChatSeed {

    /**
     * The script treats this username as the signed-in account: its messages go in as sent, and
     * every other sender's as received.
     */
    public static final String ME = "sales_admin_1";

    /** Replaces every conversation of the chat client with the seeded ones. */
    public static void seed(StubServer server) {
        // Each target is cast to GroupInfo, so this cleanup expects only group conversations to be
        // in the client when it runs.
        for (Conversation conv : JMessageClient.getConversationList()) {
            JMessageClient.deleteGroupConversation(((GroupInfo) conv.getTargetInfo()).getGroupID());
        }
        // Picture URLs point at the same stub server the app talks to, so the seeded images can be
        // fetched during a run.
        String files = server.baseUrl() + "/files/";
        // {group, minutes ago, sender ("owner" for the customer), content}, {group, minutes ago,
        // notice}; the others' messages after {group, "unread"} are unread.
        Object[][] script = {
                {1001, 4320, "owner", "你好，我想了解一下星河办公的工位"},
                {1001, 4318, ME, "您好！请问您的团队有几个人？"},
                {1001, 4315, "owner", "大概8个人"},
                {1001, 4312, ME, "我们有独立办公室和开放工位两种"},
                {1001, 4310, "owner", "独立办公室什么价格？"},
                {1001, 4306, ME, "10人间每月8800元，含物业和网络"},
                {1001, 4305, "owner", "可以先看看照片吗"},
                {1001, 4303, ME, image(files + "space_1.png")},
                {1001, 4300, "owner", "环境不错"},
                {1001, 4299, "owner", "有停车位吗？"},
                {1001, 4290, "sales_staff_2", "您好，我是客服孙悦，地下车库有月租车位"},
                {1001, 4288, "owner", "月租多少？"},
                {1001, 4286, "sales_staff_2", "每月六百元"},
                {1001, 4280, "owner", "好的，我考虑一下"},
                {1001, 1500, new PromptContent("以下为新消息")},
                {1001, 1440, "owner", "周末可以去看房吗？"},
                {1001, 1430, ME, "可以的，周六上午十点方便吗？"},
                {1001, 1425, "owner", "方便"},
                {1001, 1420, ME, room("1", "1201室")},
                {1001, 1419, ME, "这是您要看的房间，在星河大厦12楼"},
                {1001, 1400, "owner", "收到，谢谢"},
                {1001, "unread"},
                {1001, 12, "owner", "另外合同能签一年吗？"},
                {1001, 10, "owner", image(files + "space_1_2.png")},
                {1002, 1600, "owner", "请问会议室怎么预订？"},
                {1002, 1590, ME, "在App里选好会议室和时间就可以了"},
                {1002, 1580, "owner", "好的"},
                {1002, 1570, ME, "有问题随时联系我"},
                {1003, 180, new EventNotificationContent(EventNotificationContent.EventNotificationType.group_member_added)},
                {1003, 170, "sales_staff_3", "何先生您好，我是您的专属顾问赵磊"},
                {1003, "unread"},
                {1003, 60, "owner", "你好，这个月的账单什么时候出？"},
                {1004, 2900, "owner", "周日有活动室可以用吗？"},
                {1004, 2880, ME, room("3", "多功能活动室")},
        };
        // Group id to its new conversation, so each script row can find its conversation by the id
        // it carries.
        Map<Long, Conversation> convs = new HashMap<>();
        for (Map.Entry<String, JsonElement> group : server.data.getAsJsonObject("chat_members").entrySet()) {
            List<UserInfo> members = new ArrayList<>();
            JsonObject owner = null;
            // The owner is the member whose "owner" flag is true; with several, the last one wins,
            // and with none the name lookup below throws NullPointerException.
            for (JsonElement e : group.getValue().getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                members.add(new UserInfo(m.get("xmpp_username").getAsString(), "", m.get("name").getAsString(), "", null));
                if (m.has("owner") && m.get("owner").getAsBoolean()) {
                    owner = m;
                }
            }
            // The JSON key is the group id as decimal text, e.g. "1001" becomes 1001L; a
            // non-numeric key throws NumberFormatException.
            long gid = Long.parseLong(group.getKey());
            convs.put(gid, ChatServer.addGroupConversation(new GroupInfo(gid, owner.get("name").getAsString() + "@customer",
                    owner.get("xmpp_username").getAsString(), "", members)));
        }
        // One shared now keeps the seeded times exactly as far apart as the script's minutes.
        long now = System.currentTimeMillis();
        // Groups whose unread marker has already been passed; a marker only affects the rows after
        // it.
        Set<Long> unread = new HashSet<>();
        for (Object[] line : script) {
            // Ids in the script are int literals boxed as Integer, so a row holding a Long here
            // would throw ClassCastException.
            long gid = ((Integer) line[0]).longValue();
            Conversation conv = convs.get(gid);
            // A two-element row is an unread marker, not a message.
            if (line.length == 2) {
                unread.add(gid);
                continue;
            }
            GroupInfo info = (GroupInfo) conv.getTargetInfo();
            // A three-element row is a notice with no sender; "owner" maps to the group owner's
            // username, e.g. {1001, 4320, "owner", ...} is sent by group 1001's owner.
            String sender = line.length == 3 ? null : "owner".equals(line[2]) ? info.getGroupOwner() : (String) line[2];
            Object body = line[line.length - 1];
            // Strings become TextContent; any other body must already be a MessageContent.
            MessageContent content = body instanceof String ? new TextContent((String) body) : (MessageContent) body;
            boolean mine = ME.equals(sender);
            UserInfo from = sender == null ? null : info.getGroupMemberInfo(sender, "");
            // Minutes ago to a timestamp: 4320 gives 4320 × 60000 = 259,200,000 ms, three days
            // before now; the long literal keeps the product in long.
            long time = now - ((Integer) line[1]) * 60000L;
            // Only others' messages after the marker are unread: the two owner messages 12 and 10
            // minutes ago in 1001 and one in 1003, three in all.
            conv.addMessage(new Message(conv, content, from, mine ? MessageDirect.send : MessageDirect.receive, time),
                    unread.contains(gid) && !mine);
        }
    }

    /**
     * A picture message as custom content: the "service" key names its kind and "url" is where it
     * is fetched from.
     */
    public static CustomContent image(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("service", "image");
        map.put("url", url);
        CustomContent content = new CustomContent();
        content.setAllValues(map);
        return content;
    }

    /**
     * A room message as custom content, with "service" room_product, the product id and the name
     * shown for it.
     */
    static CustomContent room(String productId, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("service", "room_product");
        map.put("product_id", productId);
        map.put("name", name);
        CustomContent content = new CustomContent();
        content.setAllValues(map);
        return content;
    }
}
