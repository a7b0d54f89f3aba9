/*
 * Shows the user's chat conversations from the JMessage SDK and picks which of three views to show
 * (list, loading footer or failure view) from the global login status in Constant. The list
 * adapter, the delete dialog and the search header are built once, the first time the status is
 * OK. After that, refreshConversation re-reads the SDK list on the UI thread into the adapter and
 * into mOriginal. Opening the search copies mOriginal into mCopyDatas, and each query filters that
 * copy into searchConversations. SDK message events, roaming completion, bus notification events
 * and the fragment being shown again all lead to refreshConversation.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.ChatActivity;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.adapter.ConversationListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.bean.ChatUserInfoBean;
import sales.sandbox.com.sandboxsales.controller.ChatItemController;
import sales.sandbox.com.sandboxsales.controller.NotificationController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.frame.application.SSApplication;
import sales.sandbox.com.sandboxsales.utils.KeyBoardUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.ClearEditText;
import sales.sandbox.com.sandboxsales.view.DialogCreator;

public class ConversationMessageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recycle_chat_list)
    RecyclerView recycle_chat_list;
    @BindView(R.id.foot_load_layout)
    LinearLayout foot_load_layout;
    @BindView(R.id.view_connect_faile)
    LinearLayout view_connect_faile;
    @BindView(R.id.btn_reconnect)
    Button btn_reconnect;
    @BindView(R.id.empty_layout)
    TextView empty_layout;
    /**
     * Wraps conversationListAdapter and is the adapter actually set on the RecyclerView, so list
     * changes are notified through it.
     */
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private ConversationListAdapter conversationListAdapter = null;
    /**
     * Holds the latest delete dialog so its click listener can dismiss it; each long press
     * replaces it with a new one.
     */
    private Dialog mDialog;
    /**
     * Copy of the last non-null SDK conversation list read by refreshConversation, kept even while
     * the search is open.
     */
    private List<Conversation> mOriginal = new ArrayList<Conversation>();
    /**
     * Snapshot of mOriginal taken when the search opens. It is the source the query filters and
     * the list restored on close. Refreshes made while searching do not update it.
     */
    private List<Conversation> mCopyDatas = new ArrayList<Conversation>();
    private ClearEditText clearEditText;
    /**
     * Reused result list that the adapter holds directly during a search. It is cleared and
     * refilled on every text change.
     */
    private ArrayList<Conversation> searchConversations = new ArrayList<>();

    public static ConversationMessageFragment newInstance() {
        return new ConversationMessageFragment();
    }

    @Override
    protected void finishCreateView(Bundle bundle) {
        // Retry asks the hosting BaseActivity to redo its JMessage account step; with any other
        // host the button does nothing.
        btn_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).getJmessageAccount();
                }
            }
        });
        initView();
    }

    private void initView() {
        // Status 0 shows the list and builds it once, 2 shows the loading footer and 1 shows the
        // failure view. Any other value leaves visibility untouched. The adapter and search header
        // are created only on the 0 path, so code using conversationListAdapter assumes this
        // branch has run.
        if (Constant.JMESSAGE_LOGIN_STATUS == Constant.JMESSAGE_LOGIN_STATUS_OK) {
            recycle_chat_list.setVisibility(View.VISIBLE);
            foot_load_layout.setVisibility(View.GONE);
            view_connect_faile.setVisibility(View.GONE);

            if (conversationListAdapter == null) {
                initViewChatConversation();
            }
        } else if (Constant.JMESSAGE_LOGIN_STATUS == Constant.JMESSAGE_LOGIN_STATUS_LOADING) {
            recycle_chat_list.setVisibility(View.GONE);
            foot_load_layout.setVisibility(View.VISIBLE);
            view_connect_faile.setVisibility(View.GONE);
        } else if (Constant.JMESSAGE_LOGIN_STATUS == Constant.JMESSAGE_LOGIN_STATUS_FAILED) {
            recycle_chat_list.setVisibility(View.GONE);
            foot_load_layout.setVisibility(View.GONE);
            view_connect_faile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list, its click handlers and the search header. initView calls it only while
     * conversationListAdapter is null, so it runs once per view, and it ends by loading the list.
     */
    private void initViewChatConversation() {
        // The search icon's click arrives in onRightImageClick, which toggles the search toolbar.
        setRightImage(R.drawable.icon_group_search);

        recycle_chat_list.setHasFixedSize(false);
        recycle_chat_list.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recycle_chat_list.setLayoutManager(linearLayoutManager);
        conversationListAdapter = new ConversationListAdapter(activity, recycle_chat_list);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(conversationListAdapter);
        recycle_chat_list.setAdapter(mHeaderViewRecyclerAdapter);

        conversationListAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                // The position indexes the adapter's current list, which is the filtered list
                // while searching, not mOriginal. Only a group conversation opens the chat.
                Conversation conv = conversationListAdapter.getConversationList().get(position);
                // Any target that is not a GroupInfo gives null here, so tapping it does nothing.
                GroupInfo groupInfo = conv.getTargetInfo() instanceof GroupInfo ? (GroupInfo) conv.getTargetInfo() : null;
                if (groupInfo != null) {
                    ChatActivity.toIntentWithArguments(activity, groupInfo.getGroupID(), null);
                }

            }
        });
        conversationListAdapter.setOnItemLongClickListener(new AbsRecyclerViewAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(final int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                // Shared by the dialog's cancel and OK views. position is captured at long-press
                // time but is only looked up in the adapter's list when OK is tapped.
                final View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                mDialog.dismiss();
                                break;
                            case R.id.tv_ok:
                                List<Conversation> conversationList = conversationListAdapter.getConversationList();
                                Conversation conversation = conversationList.get(position);
                                // Only group conversations are deleted; for other types OK just
                                // refreshes, tells the badges (event 5) and closes the dialog.
                                if (conversation.getType().equals(ConversationType.group)) {
                                    GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                                    JMessageClient.deleteGroupConversation(groupInfo.getGroupID());
                                }
                                refreshConversation();
                                EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_CHAT_NOTIFICATION));
                                mDialog.dismiss();
                                break;
                        }

                    }
                };
                mDialog = DialogCreator.createOkAndCancel(activity, "删除对话", listener);

                Window window = mDialog.getWindow();
                // Sizes the dialog to 60% of screen width and 15% of screen height; on a 1080x1920
                // screen that is 648 by 288 pixels.
                window.setLayout((int) (0.6 * (SSApplication.getScreenWidth())), (int) (0.15 * (SSApplication.getScreenHeight())));
                mDialog.show();
                return false;
            }
        });


        // The search header lives in custom_tool_bar, whose visibility onRightImageClick swaps
        // with main_tool_bar.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_search_header, custom_tool_bar, false);
        custom_tool_bar.addView(view);

        // Its cancel text goes to this fragment's onClick, which closes the search the same way
        // the search icon does.
        TextView textView = view.findViewById(R.id.tv_cancel);
        textView.setOnClickListener(this);
        clearEditText = view.findViewById(R.id.ce_search_content);
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed and lowercased, so "  Ab " is matched as "ab".
                String searchContent = clearEditText.getText().toString().trim().toLowerCase();
                searchConversations.clear();
                if (!StringUtil.isNull(searchContent)) {
                    for (Conversation conversation : mCopyDatas) {
                        // Each group conversation is matched on its group owner's contact info. The
                        // nickname is compared case-insensitively. The phone is a plain substring
                        // match against the lowercased query.
                        if (!(conversation.getTargetInfo() instanceof GroupInfo)) {
                            continue;
                        }
                        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                        UserInfo userInfo = groupInfo.getGroupMemberInfo(groupInfo.getGroupOwner(), groupInfo.getOwnerAppkey());
                        // Owner details are resolved against the current sales client's company
                        // id, once per conversation on every keystroke.
                        ChatUserInfoBean cub = ChatItemController.getChatUserInfoByCompanyId(context, userInfo, String.valueOf(Constant.currentSaleClient.getId()), null, null);
                        String phone = cub.getPhone();
                        if (cub.getNickName().toLowerCase().contains(searchContent) || (!StringUtil.isNull(phone) && phone.contains(searchContent))) {
                            searchConversations.add(conversation);
                        }
                    }

                    // The adapter holds searchConversations itself, so the clear at the start of
                    // the next keystroke also empties what it shows until the loop refills it.
                    conversationListAdapter.setSearchView(true);
                    conversationListAdapter.setConversationList(searchConversations);
                } else {
                    conversationListAdapter.setSearchView(false);
                    // An empty query restores the snapshot taken when the search opened, not the
                    // latest mOriginal.
                    conversationListAdapter.setConversationList(mCopyDatas);

                }
                conversationListAdapter.notifyDataSetChanged();
            }
        });

        refresh();
    }

    /**
     * When the custom notification count is positive, it is reset and badge listeners are told
     * before the list is reloaded.
     */
    private void refresh() {
        if (NotificationController.CUSTOM_NOTIFICATION > 0) {
            NotificationController.removeAllNotificationCountByCustom();
            EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_CHAT_NOTIFICATION));
        }
        refreshConversation();
    }

    /**
     * Only showing the fragment again triggers a reload; hiding it does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * True while the search toolbar is shown. refreshConversation then leaves the adapter's list
     * alone so the results stay.
     */
    private boolean isSearchStatus = false;

    @Override
    protected void onRightImageClick() {
        if (isSearchStatus) {
            isSearchStatus = false;
            main_tool_bar.setVisibility(View.VISIBLE);
            custom_tool_bar.setVisibility(View.GONE);

            // Closing restores mCopyDatas, so changes fetched during the search appear on the next
            // refreshConversation.
            conversationListAdapter.setSearchView(false);
            conversationListAdapter.setConversationList(mCopyDatas);
            conversationListAdapter.notifyDataSetChanged();
            KeyBoardUtil.closeKeyboard(clearEditText, activity);
        } else {
            isSearchStatus = true;
            main_tool_bar.setVisibility(View.GONE);
            custom_tool_bar.setVisibility(View.VISIBLE);
            // The snapshot is taken on open, so the search covers the conversations known at that
            // moment.
            mCopyDatas.clear();
            mCopyDatas.addAll(mOriginal);

            clearEditText.requestFocus();
            KeyBoardUtil.openKeyboard(clearEditText, activity);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_client_message;
    }

    @Override
    protected String getTitle() {
        return resources.getString(R.string.menu_client_message);
    }

    /**
     * Does nothing unless the login status is OK. It posts the work to the UI thread because it
     * changes views and adapter data.
     */
    private void refreshConversation() {
        if (Constant.JMESSAGE_LOGIN_STATUS == Constant.JMESSAGE_LOGIN_STATUS_OK) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<Conversation> conversations = JMessageClient.getConversationList();
                    // A null or empty SDK list shows empty_layout in place of the list.
                    if (conversations != null && conversations.size() > 0) {
                        empty_layout.setVisibility(View.GONE);
                        recycle_chat_list.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                        recycle_chat_list.setVisibility(View.GONE);

                    }
                    if (conversations != null) {
                        // The adapter gets the SDK's list itself, while mOriginal keeps a separate
                        // copy for the search snapshot. While the search is open the adapter keeps
                        // the list that the query gave.
                        if (!isSearchStatus) {
                            conversationListAdapter.setConversationList(conversations);
                        }
                        mOriginal.clear();
                        mOriginal.addAll(conversations);
                        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Any incoming message event reloads the whole conversation list.
     */
    public void onEvent(MessageEvent event) {
        refreshConversation();
    }

    public void onEvent(ConversationRefreshEvent event) {
        event.getConversation();

        final ConversationRefreshEvent.Reason reason = event.getReason();
        // Only the roaming-complete reason reloads the list; other reasons are ignored.
        switch (reason) {
            case MSG_ROAMING_COMPLETE:
                refreshConversation();
                break;


        }
    }

    /**
     * Re-running initView lets a login status change update the visible views and, the first time
     * the status is OK, build the list before it is reloaded.
     */
    @Override
    public void onEventMainThread(BusEvent busEvent) {
        if (busEvent.getEventId() == BusEvent.REFRESH_CHAT_NOTIFICATION) {
            initView();
            refreshConversation();
        }
    }

    /**
     * Only the search header's cancel view is routed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                onRightImageClick();
                break;


        }
    }
}
