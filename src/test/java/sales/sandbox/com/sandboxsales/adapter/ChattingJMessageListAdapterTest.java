/*
 * Tests ChattingJMessageListAdapter paging over a group conversation that the ChatServer test
 * double fills with 40 messages one second apart. The adapter first shows the newest page. Each
 * dropDown() call does what ChatActivity does on a drop-down that found a page: it loads earlier
 * messages, then fixes the start position and reads the offset. A final drop-down with nothing
 * left must change nothing.
 */
package sales.sandbox.com.sandboxsales.adapter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.im.android.api.ChatServer;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat screen's history: the newest page first, then earlier pages on each drop-down, as
 * ChatActivity drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChattingJMessageListAdapterTest {

    /**
     * Group id shared by the conversation and every message received into it.
     */
    private static final long GROUP = 90017L;

    @Test
    public void dropDownLoadsEarlierPagesUntilNoneIsLeft() {
        // A group conversation with a single member, "client", who sends every message.
        Conversation conv = ChatServer.addGroupConversation(new GroupInfo(GROUP, "群", "owner", "",
                Collections.singletonList(new UserInfo("client", "", "客户", "", null))));
        for (int i = 0; i < 40; i++) {
            receive(i);
        }
        ChattingJMessageListAdapter adapter = new ChattingJMessageListAdapter(RuntimeEnvironment.getApplication(), conv, null, null);
        // The first page is the newest 18 of 40, so it runs from m22 to m39.
        assertEquals(18, adapter.getCount());
        assertEquals("m22", text(adapter, 0));
        assertEquals("m39", text(adapter, 17));

        // A message that arrives while the chat is open is held too, so no page repeats it.
        adapter.addMsgToList(receive(40));
        // A live message is added at the end without reloading the page.
        assertEquals("m40", text(adapter, 18));

        // The next page is the 18 before m22, so m4 to m21 go above it.
        assertEquals(18, dropDown(adapter));
        assertEquals("m4", text(adapter, 0));
        assertEquals("m21", text(adapter, 17));
        assertEquals("m22", text(adapter, 18));
        // Only m0 to m3 are left, so the last page has 4: 18 + 1 + 18 + 4 = 41.
        assertEquals(4, dropDown(adapter));
        assertEquals(41, adapter.getCount());
        assertEquals("m0", text(adapter, 0));
        assertEquals("m4", text(adapter, 4));

        // With none left, a drop-down reports no page and leaves the offset at 0 and the count at
        // 41.
        adapter.dropDownToRefresh();
        assertFalse(adapter.isHasLastPage());
        assertEquals(0, adapter.getOffset());
        assertEquals(41, adapter.getCount());
    }

    private static Message receive(int i) {
        // Timestamps rise one second per message, so history order follows i.
        return ChatServer.receiveMessage(GROUP, "client", new TextContent("m" + i), 1500000000000L + i * 1000L);
    }

    /** What ChatActivity does on a drop-down that found a page. */
    private static int dropDown(ChattingJMessageListAdapter adapter) {
        adapter.dropDownToRefresh();
        assertTrue(adapter.isHasLastPage());
        adapter.refreshStartPosition();
        return adapter.getOffset();
    }

    private static String text(ChattingJMessageListAdapter adapter, int position) {
        return ((TextContent) ((Message) adapter.getItem(position)).getContent()).getText();
    }
}
