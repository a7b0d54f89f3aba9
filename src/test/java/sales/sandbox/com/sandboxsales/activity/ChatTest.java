/*
 * Robolectric tests of the app's customer messages. Each test starts an AppDriver with its stub
 * server and seeds conversations with ChatSeed. It then signs in to the first company and drives
 * the drawer's message list and ChatActivity through clicks, touch events, activity results and
 * messages pushed through ChatServer. The expected counts come from the seed: four groups, two
 * unread messages in 1001 and one in 1003, and cust_501 as 1001's owner. Main-looper work runs
 * only when a test idles the looper or polls with AppDriver.waitFor.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.ChatServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.ChatSeed;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.ChattingJMessageListAdapter;
import sales.sandbox.com.sandboxsales.controller.ChatItemController;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages: the conversation list, the chat screen, pictures, the call and profile buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * A fresh driver and stub server per test.
     */
    private AppDriver app;
    /**
     * The chat activity opened by openChat, kept so tearDown can finish it; tests that finish it
     * themselves set it back to null.
     */
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        ChatSeed.seed(app.server);
    }

    @After
    public void tearDown() {
        // The one-to-one test puts a conversation under SINGLE into the client's static map; it is
        // removed so the next seed's GroupInfo cast does not meet it.
        JMessageClient.deleteGroupConversation(SINGLE);
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        app.stop();
    }

    @Test
    public void conversationListShowsCountsSearchesAndDeletes() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        // Home badge total: 2 unread in group 1001 plus 1 in group 1003.
        assertEquals("3", text(main, R.id.tv_notification_count));
        assertEquals(View.VISIBLE, menuRow(main, "客户消息").findViewById(R.id.tv_notification).getVisibility());
        RecyclerView list = messages(main);
        // Rows go newest first by latest message: 1001 at 10 minutes ago, 1003 at 60, 1002 at
        // 1570, 1004 at 2880.
        assertEquals(Arrays.asList("张伟", "何俊", "刘洋", "郑晓"), names(list));
        View first = list.getChildAt(0);
        assertEquals("2", text(first, R.id.tv_norification_count));
        // Group 1001's latest message is the seeded picture, a custom content, so the preview
        // shows its marker after the sender's name and role.
        assertEquals("张伟(客户): [自定义]", text(first, R.id.tv_last_message));
        assertEquals("李明(客服): 有问题随时联系我", text(list.getChildAt(2), R.id.tv_last_message));
        assertTrue(text(first, R.id.tv_time).length() > 0);
        // Group 1002 has no unread messages, so its row badge is hidden.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_norification_count).getVisibility());

        search(list, "刘");
        assertEquals(Arrays.asList("刘洋"), names(list));
        page(list).findViewById(R.id.tv_cancel).performClick();
        // Cancelling the search restores all four rows, which arrive later, hence the wait.
        AppDriver.waitFor(() -> list.getChildCount() == 4);

        // A long press on the second row (group 1003) opens a confirm dialog, and its OK deletes
        // the conversation.
        list.getChildAt(1).performLongClick();
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        ok.performClick();
        idle();
        assertEquals(Arrays.asList("张伟", "刘洋", "郑晓"), names(list));
        assertEquals(null, JMessageClient.getGroupConversation(1003));
        // 何俊's unread message leaves the home badge with the deleted row
        assertEquals("2", text(main, R.id.tv_notification_count));
    }

    @Test
    public void aFailedChatLoginOffersReconnect() throws Exception {
        // Without xmpp_password in the demo account's data, the chat sign-in is expected to fail;
        // the removed value is kept so it can be put back.
        com.google.gson.JsonObject account = StubServer.find(app.server.array("accounts"), "phone", AppDriver.DEMO_PHONE);
        com.google.gson.JsonElement password = account.remove("xmpp_password");
        MainActivity main = app.signedIn("星河办公");
        main.findViewById(R.id.relative_messages).performClick();
        idle();
        View failed = main.findViewById(R.id.view_connect_faile);
        assertEquals(View.VISIBLE, failed.getVisibility());
        account.add("xmpp_password", password);
        // With the password restored, reconnecting fills the list with the four rows and hides the
        // failure view.
        main.findViewById(R.id.btn_reconnect).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_chat_list);
        AppDriver.waitFor(() -> list.getChildCount() == 4);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void chatShowsSendsReceivesAndPagesBack() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        RecyclerView list = messages(main);
        ActivityController<ChatActivity> controller = openChat(main, list);
        ChatActivity chat = controller.get();
        assertEquals("张伟", text(chat, R.id.tv_title));
        ChattingJMessageListAdapter adapter = adapter(chat);
        // The chat shows 18 of group 1001's 23 seeded messages; a send and a receive bring it to
        // 20, and paging back loads the older five for 25.
        assertEquals(18, adapter.getCount());
        // Opening the chat reads 1001's two unread messages, leaving only 1003's one.
        assertEquals("1", text(main, R.id.tv_notification_count));

        // A blank input is refused with a toast and sends nothing.
        chat.ek_bar.getEtChat().setText("  ");
        chat.ek_bar.getBtnSend().performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        chat.ek_bar.getEtChat().setText("可以签一年");
        chat.ek_bar.getBtnSend().performClick();
        Message sent = JMessageClient.getGroupConversation(1001).getLatestMessage();
        assertEquals("可以签一年", ((TextContent) sent.getContent()).getText());
        assertEquals(sent, adapter.getLastMsg());

        // Simulates the customer's reply arriving; the adapter appends it before the next line
        // runs.
        Message received = ChatServer.receiveMessage(1001, "cust_501", new TextContent("好的，明天见"));
        assertEquals(received, adapter.getLastMsg());
        assertEquals(20, adapter.getCount());

        idle(); // the scrolls to the newest message that sending and receiving asked for
        // The pull-down only pages back from the top of the list.
        chat.lv_chat.setSelection(0);
        idle();
        pullDown(chat);
        // Advances the main looper's clock a second, so delayed work from the pull runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, adapter.getCount());
        assertEquals("你好，我想了解一下星河办公的工位", ((TextContent) ((Message) adapter.getItem(0)).getContent()).getText());

        // The test finishes the chat itself and clears the field, so tearDown does not finish it
        // again.
        controller.pause().stop().destroy();
        this.chat = null;
        idle();
        // Leaving the chat leaves 1001 with no unread messages, so its row badge hides and the
        // preview shows the reply.
        assertEquals(0, JMessageClient.getGroupConversation(1001).getUnReadMsgCnt());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_norification_count).getVisibility());
        assertEquals("张伟(客户): 好的，明天见", text(list.getChildAt(0), R.id.tv_last_message));
    }

    @Test
    public void aPickedOrTakenPictureIsUploadedSentAndViewed() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        ChatActivity chat = openChat(main, messages(main)).get();
        // A small file of fixed bytes in the cache directory serves as the picture to upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '%', '&', '=', 0, 1, 2});
        // Granting storage, camera and audio up front keeps permission requests out of the picture
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // The picker's result is a list of paths under "result"; the camera's, further down, is a
        // single path string.
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(picture.getPath()));
        String url = sendPicture(chat, 0, 2003, new Intent().putStringArrayListExtra("result", picked));
        // The upload lands under cust_501's chat path on the stub server, and downloading it
        // returns the file's bytes.
        assertTrue(url, url.startsWith(app.server.baseUrl() + "/saleadmin/chat/cust_501/"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), read(url));

        // The last row is built afresh through the adapter, and its first visible plain ImageView
        // is the picture.
        View row = adapter(chat).getView(adapter(chat).getCount() - 1, null, chat.lv_chat);
        picture(row).performClick();
        BrowerImageActivity viewer = AppDriver.next(chat, BrowerImageActivity.class);
        assertEquals(url, viewer.getIntent().getStringExtra("IMAGE_URL"));

        String taken = sendPicture(chat, 1, 2004, new Intent().putExtra("result", picture.getPath()));
        // A second upload of the same file gets its own URL, still ending in .png.
        assertTrue(taken, taken.endsWith(".png") && !taken.equals(url));
    }

    @Test
    public void callAndProfileReachTheCustomer() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        ChatActivity chat = openChat(main, messages(main)).get();
        // The first tap on the call button only asks for CALL_PHONE.
        chat.findViewById(R.id.iv_right_phone_call).performClick();
        assertEquals(null, shadowOf(chat).getNextStartedActivity().getComponent());
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Feeding back a granted result makes the screen place the call to the phone the server
        // has for the customer.
        chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13916720431", call.getDataString());

        chat.findViewById(R.id.iv_right_user_information).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), profile.getComponent().getClassName());
        // The profile page is opened with the customer's username in the URL and the customer's
        // name as the title.
        assertEquals(app.server.baseUrl() + "/h5/customer_profile?from=app&xmpp_username=cust_501", profile.getStringExtra("url"));
        assertEquals("张伟", profile.getStringExtra("title"));
    }

    @Test
    public void thePreviewNamesEachKindOfMessage() throws Exception {
        // Drops the seeded conversations so the list holds only this test's groups.
        for (Conversation conv : JMessageClient.getConversationList()) {
            JMessageClient.deleteGroupConversation(((GroupInfo) conv.getTargetInfo()).getGroupID());
        }
        // A file content with the "video" extra gets the video preview instead of the file one.
        MessageContent video = kind(ContentType.file);
        video.setStringExtra("video", "1");
        Object[][] kinds = {
                {new TextContent("你好"), "你好"},
                {kind(ContentType.image), "[图片]"},
                {kind(ContentType.voice), "[语音]"},
                {kind(ContentType.location), "[位置]"},
                {kind(ContentType.file), "[文件]"},
                {video, "[视频]"},
                {ChatSeed.image("http://x/y.png"), "[自定义]"},
                {room(), "[空间]"},
                {new PromptContent("消息已撤回"), "消息已撤回"},
                {new EventNotificationContent(EventNotificationContent.EventNotificationType.group_member_added), "群成员加群事件"},
                {new EventNotificationContent(EventNotificationContent.EventNotificationType.group_member_removed), "群成员被踢事件"},
                {new EventNotificationContent(EventNotificationContent.EventNotificationType.group_member_exit), "群成员退群事件"},
                {new EventNotificationContent(EventNotificationContent.EventNotificationType.group_info_updated), "群信息变更事件"},
                {kind(ContentType.unknown), ""},
        };
        UserInfo owner = new UserInfo("cust_9", "", "王芳", "", null);
        // Each kind gets its own group 9000+i with one received message at 1000 × (14 − i) ms, so
        // i=0 is newest (14000) and the list order matches the table.
        for (int i = 0; i < kinds.length; i++) {
            Conversation conv = ChatServer.addGroupConversation(new GroupInfo(9000 + i, "王芳@customer", "cust_9", "", Arrays.asList(owner)));
            conv.addMessage(new Message(conv, (MessageContent) kinds[i][0], owner, MessageDirect.receive, 1000L * (kinds.length - i)), false);
        }
        RecyclerView list = messages(app.signedIn("星河办公"));
        RecyclerView.Adapter rows = list.getAdapter();
        for (int i = 0; i < kinds.length; i++) {
            // Rows are created and bound through the adapter directly, so kinds beyond the
            // laid-out children are checked too.
            RecyclerView.ViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(holder, i);
            assertEquals("王芳(客户): " + kinds[i][1], text(holder.itemView, R.id.tv_last_message));
        }
    }

    @Test
    public void searchFindsThePhonesTheCompanyKnows() throws Exception {
        RecyclerView list = messages(app.signedIn("星河办公"));
        // A new message in group 1002 moves its row to the top.
        ChatServer.receiveMessage(1002, "cust_503", new TextContent("明天的会议室还有吗？"));
        assertEquals(Arrays.asList("刘洋", "张伟", "何俊", "郑晓"), names(list));
        // the phones come with the members' details from the server
        AppDriver.waitFor(() -> {
            // The search is retyped on each poll, because a phone only matches once the members'
            // details have arrived; "0431" is part of cust_501's phone.
            search(list, "0431");
            return names(list).equals(Arrays.asList("张伟"));
        });
        assertEquals("13916720431", text(list.getChildAt(0), R.id.tv_search_phone));
        // A message while the query stands leaves its result.
        ChatServer.receiveMessage(1001, "cust_501", new TextContent("在吗"));
        assertEquals(Arrays.asList("张伟"), names(list));
        // 何俊 is a customer of 云端空间, so 星河办公 has no phone of his
        search(list, "13810472659");
        // A phone the company does not know matches no row.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aOneToOneConversationBreaksNeitherTheGroupChatNorTheList() throws Exception {
        MainActivity main = app.signedIn("星河办公");
        RecyclerView list = messages(main);
        ChatActivity open = openChat(main, list).get();
        final UserInfo customer = new UserInfo("cust_501", "", "张伟", "", null);
        // A one-to-one conversation whose target is a UserInfo, not a GroupInfo.
        Conversation single = new Conversation(null) {
            @Override
            public Object getTargetInfo() {
                return customer;
            }

            @Override
            public ConversationType getType() {
                return ConversationType.single;
            }
        };
        // The client's conversations live in a static map, so the conversation is put there
        // directly under SINGLE.
        Field all = JMessageClient.class.getDeclaredField("CONVERSATIONS");
        all.setAccessible(true);
        ((Map<Long, Conversation>) all.get(null)).put(SINGLE, single);
        Message direct = new Message(single, new TextContent("在吗"), customer, MessageDirect.receive, System.currentTimeMillis());
        single.addMessage(direct, true);
        // The client delivers a message on a thread of its own.
        Method post = JMessageClient.class.getDeclaredMethod("post", Object.class);
        post.setAccessible(true);
        // Posting from another thread, then joining and idling, lets the main looper handle the
        // delivered event before the checks.
        Thread delivery = new Thread(() -> {
            try {
                post.invoke(null, new MessageEvent(direct));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        delivery.start();
        delivery.join();
        idle();
        // The open group chat still shows its 18 messages, untouched by the one-to-one message.
        assertEquals(18, adapter(open).getCount());
        chat.pause().stop().destroy();
        chat = null;
        idle();

        // Its row comes first and opens nothing; the search passes over it.
        shadowOf(main).clearNextStartedActivities();
        list.getChildAt(0).performClick();
        // Tapping the one-to-one row starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        search(list, "刘");
        assertEquals(Arrays.asList("刘洋"), names(list));
    }

    // ===== helpers =====

    /** The key of the one-to-one conversation in the client's conversations. */
    private static final long SINGLE = -1;

    /**
     * Runs every task queued on the main looper; callers use it after actions whose effects are
     * posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Scans the drawer's laid-out rows for the label and throws AssertionError when none matches.
     */
    private static View menuRow(MainActivity main, String label) {
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.left_recycle);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (label.equals(text(menu.getChildAt(i), R.id.tv_menu_lable))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The drawer's message item, and the list once its rows are in. */
    private static RecyclerView messages(MainActivity main) throws Exception {
        menuRow(main, "客户消息").performClick();
        // The list is made after the tap and filled later, so the wait covers both.
        AppDriver.waitFor(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_chat_list);
            return list != null && list.getChildCount() > 0;
        });
        return (RecyclerView) main.findViewById(R.id.recycle_chat_list);
    }

    private static List<String> names(RecyclerView list) {
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row shows either the conversation view or a search result, and the name comes from
            // whichever is visible.
            names.add(text(row, row.findViewById(R.id.view_message).getVisibility() == View.VISIBLE ? R.id.tv_name : R.id.tv_search_name));
        }
        return names;
    }

    /** The message page, in the main screen's container. */
    private static View page(View list) {
        View view = list;
        // Walks up from the list; the view whose parent is the container is the message page.
        while (((View) view.getParent()).getId() != R.id.container) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the search from the toolbar (if closed) and types the query into the box on screen. */
    private static void search(RecyclerView list, String query) {
        TextView box = (TextView) page(list).findViewById(R.id.ce_search_content);
        // The toolbar button is tapped only while the box is hidden, so a second search reuses the
        // open box.
        if (!box.isShown()) {
            page(list).findViewById(R.id.frame_tool_right).performClick();
        }
        box.setText(query);
        idle();
    }

    /** Taps 张伟's row once the server's details of the customers (their phones) are in. */
    private ActivityController<ChatActivity> openChat(MainActivity main, RecyclerView list) throws Exception {
        final UserInfo owner = ((GroupInfo) JMessageClient.getGroupConversation(1001).getTargetInfo()).getGroupMemberInfo("cust_501", "");
        // Waits until the company-scoped details of cust_501, with company id "1", carry a phone.
        AppDriver.waitFor(() -> ChatItemController.getChatUserInfoByCompanyId(main, owner, "1", null, null).getPhone() != null);
        list.getChildAt(0).performClick();
        // Robolectric only records the started intent, so the activity is built from it and stored
        // for tearDown.
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return chat;
    }

    private static ChattingJMessageListAdapter adapter(ChatActivity chat) {
        // The chat list wraps its adapter because of a header view, so the message adapter is
        // unwrapped.
        return (ChattingJMessageListAdapter) ((HeaderViewListAdapter) chat.lv_chat.getAdapter()).getWrappedAdapter();
    }

    private static void pullDown(ChatActivity chat) {
        View view = chat.lv_chat;
        long t = SystemClock.uptimeMillis();
        float y = 20;
        // Drags three header heights plus 20 px downward in a single down, move and up gesture.
        float pull = 3 * chat.lv_chat.getHeaderHeight() + 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + pull, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + pull, 0));
    }

    /** Taps the picture (0) or camera (1) entry, hands back the picker's result, waits for the message; its URL. */
    private static String sendPicture(ChatActivity chat, int entry, int requestCode, Intent result) throws Exception {
        GridView apps = (GridView) chat.findViewById(R.id.gv_apps);
        apps.getAdapter().getView(entry, null, apps).performClick();
        // The tapped entry starts a picker for a result, and its request code tells which entry
        // ran.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        final ChattingJMessageListAdapter adapter = adapter(chat);
        final Message before = adapter.getLastMsg();
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // The upload finishes asynchronously, so the wait lasts until a new last message replaces
        // the earlier one.
        AppDriver.waitFor(() -> adapter.getLastMsg() != before);
        Message sent = adapter.getLastMsg();
        assertTrue(ChattingJMessageListAdapter.isHaveType(sent, "image"));
        assertEquals(sent, JMessageClient.getGroupConversation(1001).getLatestMessage());
        return ((CustomContent) sent.getContent()).getStringValue("url");
    }

    private static ImageView picture(View row) {
        // Only the exact ImageView class counts, so subclasses are passed over while searching the
        // row.
        if (row.getClass() == ImageView.class && row.getVisibility() == View.VISIBLE) {
            return (ImageView) row;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                ImageView found = picture(((ViewGroup) row).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * A content that reports only the given type, for previews of kinds that need no other data.
     */
    private static MessageContent kind(final ContentType type) {
        return new MessageContent() {
            @Override
            public ContentType getContentType() {
                return type;
            }
        };
    }

    /**
     * A room content with only its service key, enough for the room preview.
     */
    private static CustomContent room() {
        CustomContent content = new CustomContent();
        content.setAllValues(java.util.Collections.singletonMap("service", "room_product"));
        return content;
    }
}
