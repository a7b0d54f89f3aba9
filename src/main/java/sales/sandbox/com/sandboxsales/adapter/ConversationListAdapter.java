/*
 * Shows instant-messaging conversations as rows, but only group conversations get their text
 * filled in. A row shows the group name, the unread count, a preview of the latest message with
 * the sender and a role label, the message time, and the group owner's name, avatar and phone.
 * Data lives in an internal list that setConversationList refills. setSearchView switches every
 * row between the message layout and a search layout that shows name and phone. onBindViewHolder
 * relies on setLastMessage and setMessageTime, and both it and setLastMessage resolve user display
 * data through ChatItemController using the current sales client's id.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.ChatUserInfoBean;
import sales.sandbox.com.sandboxsales.controller.ChatItemController;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.TimeFormat;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class ConversationListAdapter extends AbsRecyclerViewAdapter {

    /**
     * This list belongs to the adapter and is filled by copying. getConversationList returns this
     * same list, so changes made through that reference alter what the adapter shows.
     */
    private List<Conversation> conversationList = new ArrayList<>();

    /**
     * Used for string lookups in setLastMessage and to build TimeFormat in setMessageTime.
     */
    private Activity activity;

    /**
     * Read at bind time. The setter does not refresh the list, so rows that are already bound keep
     * their old layout until they are bound again.
     */
    private boolean isSearchView = false;

    public void setSearchView(boolean searchView) {
        isSearchView = searchView;
    }

    public ConversationListAdapter(Activity activity, RecyclerView listView) {
        super(listView);
        this.activity = activity;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }

    /**
     * A null argument is ignored and leaves the current contents. Any non-null list, even an empty
     * one, replaces them entirely. Nothing here notifies the RecyclerView, so the caller must
     * refresh it.
     */
    public void setConversationList(List<Conversation> l) {
        if (l != null) {
            conversationList.clear();
            conversationList.addAll(l);
        }
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_conversation, parent,
                false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Every row holds both layouts, and exactly one is visible, chosen by the current
            // isSearchView.
            if (isSearchView) {
                itemViewHolder.view_search_result.setVisibility(View.VISIBLE);
                itemViewHolder.view_message.setVisibility(View.GONE);
            } else {
                itemViewHolder.view_search_result.setVisibility(View.GONE);
                itemViewHolder.view_message.setVisibility(View.VISIBLE);
            }

            Conversation conv = conversationList.get(position);
            // With a null target or a one-to-one conversation, none of the row's text fields are
            // set.
            GroupInfo groupInfo = conv.getTargetInfo() instanceof GroupInfo ? (GroupInfo) conv.getTargetInfo() : null;
            if (groupInfo != null) {

                itemViewHolder.building_name.setText(StringUtil.replaceCustomer(groupInfo.getGroupName()));

                // Both branches set visibility explicitly, so a recycled row never keeps another
                // conversation's badge.
                if (conv.getUnReadMsgCnt() > 0) {
                    itemViewHolder.tv_norification_count.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_norification_count.setText(String.valueOf(conv.getUnReadMsgCnt()));
                } else {
                    itemViewHolder.tv_norification_count.setVisibility(View.GONE);
                }

                Message latestMessage = conv.getLatestMessage();
                // This is called even when there is no latest message; setLastMessage then writes
                // an empty string.
                setLastMessage(itemViewHolder.tv_last_message, latestMessage, groupInfo.getGroupOwner(), groupInfo.getGroupID());
                if (latestMessage != null) {
                    setMessageTime(itemViewHolder.tv_time, latestMessage);
                } else {
                    // The time is cleared so a reused row does not show an earlier conversation's
                    // time.
                    itemViewHolder.tv_time.setText("");
                }

                // The group owner's username is the key for the profile shown in this row.
                String username = groupInfo.getGroupOwner();
                // The owner's details come from the member info stored in the group. When they are
                // missing, the controller gives an empty name, the default avatar and no phone.
                UserInfo userInfo = groupInfo.getGroupMemberInfo(username, groupInfo.getOwnerAppkey());
                JMessageClient.getUserInfo(username, groupInfo.getOwnerAppkey(), new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int i, String s, UserInfo userInfo) {
                    }
                });

                // tv_name and civ_user_header are handed to the controller together with the
                // current sales client's id. The returned bean supplies the nickname and phone for
                // the search layout.
                ChatUserInfoBean cub = ChatItemController.getChatUserInfoByCompanyId(
                        getContext(), userInfo,
                        String.valueOf(Constant.currentSaleClient.getId()),
                        itemViewHolder.tv_name,
                        itemViewHolder.civ_user_header
                );

                // Empty text is set in the else branches so a recycled row does not keep a
                // previous owner's name or phone.
                if (!StringUtil.isNull(cub.getNickName())) {
                    itemViewHolder.tv_search_name.setText(String.valueOf(cub.getNickName()));
                } else {
                    itemViewHolder.tv_search_name.setText("");
                }

                if (!StringUtil.isNull(cub.getPhone())) {
                    itemViewHolder.tv_search_phone.setText(String.valueOf(cub.getPhone()));
                } else {
                    itemViewHolder.tv_search_phone.setText("");
                }

            }

        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Builds the preview text: first a content string chosen by message type, then the sender's
     * nickname and role put into chat_conversation_last_theme. ownerId decides the role label.
     */
    private void setLastMessage(TextView textView, Message message, String ownerId, long groupId) {

        String contentStr = "";

        if (null != message) {
            switch (message.getContentType()) {
                case image:
                    contentStr = activity.getString(R.string.str_photo_message);
                    break;
                case voice:
                    contentStr = activity.getString(R.string.str_voice_message);
                    break;
                case location:
                    contentStr = activity.getString(R.string.str_location_message);
                    break;
                case file:
                    // A file message carrying a non-empty "video" string extra is shown as a
                    // video, and any other file as a file.
                    String extra = message.getContent().getStringExtra("video");
                    if (!TextUtils.isEmpty(extra)) {
                        contentStr = activity.getString(R.string.str_video_message);
                    } else {
                        contentStr = activity.getString(R.string.str_file_message);
                    }
                    break;
                case eventNotification:
                    EventNotificationContent eventNotificationContent = (EventNotificationContent) message.getContent();
                    EventNotificationContent.EventNotificationType type = eventNotificationContent.getEventNotificationType();
                    // Event types other than these four leave contentStr empty.
                    switch (type) {
                        case group_member_added:
                            contentStr = "群成员加群事件";
                            break;
                        case group_member_removed:
                            contentStr = "群成员被踢事件";
                            break;
                        case group_member_exit:
                            contentStr = "群成员退群事件";
                            break;
                        case group_info_updated:
                            contentStr = "群信息变更事件";
                            break;
                    }
                    break;
                case custom:
                    // Custom messages default to "[自定义]" and become the product label only when
                    // isHaveType finds "room_product".
                    contentStr = "[自定义]";
                    if (ChattingJMessageListAdapter.isHaveType(message, "room_product")) {
                        contentStr = activity.getString(R.string.str_product_message);
                    }
                    break;
                case prompt:
                    // The cast assumes prompt messages always carry PromptContent.
                    contentStr = ((PromptContent) message.getContent()).getPromptText();
                    break;
                default:
                    // Text shows itself; any other remaining type (video, unknown) shows nothing.
                    contentStr = message.getContent() instanceof TextContent ? ((TextContent) message.getContent()).getText() : "";
                    break;
            }
        }

        // a conversation without messages has no sender to show
        if (message == null) {
            textView.setText(contentStr);
            return;
        }

        UserInfo uif = message.getFromUser();
        // No views are passed because only the nickname is needed here. uif can be null, and the
        // null case is handled just below.
        ChatUserInfoBean cuib = ChatItemController.getChatUserInfoByCompanyId(
                getContext(), uif,
                String.valueOf(Constant.currentSaleClient.getId()),
                null, null
        );

        String nickName = cuib.getNickName();

        String lastContent = "";

        // The group owner is the customer ("客户"); any other sender is service staff ("客服").
        // The format arguments are nickname, label, content, in that order.
        if (uif == null || !uif.getUserName().equals(ownerId)) {
            // A null sender falls into this branch, so it is labelled "客服". The match with ownerId
            // is on the username alone.
            lastContent = String.format(
                    GetResourceUtil.getString(activity, R.string.chat_conversation_last_theme),
                    nickName, "客服", contentStr
            );
        } else {
            lastContent = String.format(
                    GetResourceUtil.getString(activity, R.string.chat_conversation_last_theme),
                    nickName, "客户", contentStr
            );
        }


        textView.setText(lastContent);

    }

    /**
     * set message time
     */
    private void setMessageTime(TextView textView, Message message) {
        // The message's creation time is wrapped in TimeFormat, and getTime() gives the display
        // string.
        TimeFormat timeFormat = new TimeFormat(activity, message.getCreateTime());
        textView.setText(timeFormat.getTime());
    }

    @Override
    public int getItemCount() {
        // Never null, because the list is created at construction and only ever cleared and
        // refilled.
        return conversationList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder {

        /**
         * These are looked up once per holder by the field initializers, which run after
         * super(itemView).
         */
        private CircleImageView civ_user_header = $(R.id.civ_user_header);
        private TextView tv_time = $(R.id.tv_time);
        private TextView tv_norification_count = $(R.id.tv_norification_count);
        private TextView tv_name = $(R.id.tv_name);
        private TextView building_name = $(R.id.building_name);
        private TextView tv_last_message = $(R.id.tv_last_message);
        private View view_search_result = $(R.id.view_search_result);
        private View view_message = $(R.id.view_message);
        private TextView tv_search_name = $(R.id.tv_search_name);
        private TextView tv_search_phone = $(R.id.tv_search_phone);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }


}
