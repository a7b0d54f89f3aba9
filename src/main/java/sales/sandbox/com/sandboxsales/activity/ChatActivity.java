/*
 * Group chat screen built on JMessage. It is started with a group id and title, loads that group's
 * conversation and the owner's profile, and shows the messages through ChattingJMessageListAdapter
 * in a pull-down list. Text typed into the emoticon keyboard is sent with notification options
 * chosen from the group name. Picked or captured images are uploaded first, then sent as custom
 * messages carrying the returned URL. Incoming message events are moved onto the UI thread and
 * added only when they belong to this group. The toolbar buttons call or show the group owner, and
 * a handler that holds the activity weakly loads older pages after a delay.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.ChattingJMessageListAdapter;
import sales.sandbox.com.sandboxsales.bean.ChatUserInfoBean;
import sales.sandbox.com.sandboxsales.bean.TypeCustomImage;
import sales.sandbox.com.sandboxsales.common.GEToast;
import sales.sandbox.com.sandboxsales.controller.ChatItemController;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.OssUploadController;
import sales.sandbox.com.sandboxsales.controller.SelectImageController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.eventbean.ImageEvent;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.ToastUtil;
import sales.sandbox.com.sandboxsales.view.DropDownListView;
import sales.sandbox.com.sandboxsales.view.SimpleAppsGridView;
import sales.sandbox.com.sandboxsales.widget.PermissionListener;
import sales.sandbox.com.sandboxsales.widget.PermissionsController;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class ChatActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener
        , View.OnClickListener {
    /**
     * These are the `what` codes for mUIHandler messages. REFRESH_LAST_PAGE is the one posted
     * after a pull-down and handled by UIHandler.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int REFRESH_CHAT_TITLE = 4132;
    private static final int REFRESH_GROUP_NAME = 4133;
    private static final int REFRESH_GROUP_NUM = 4134;
    /**
     * This field is package-private so that ChatActivity_ViewBinding can assign it and later null
     * it.
     */
    @BindView(R.id.lv_chat)
    DropDownListView lv_chat;
    private ChattingJMessageListAdapter chattingJMessageListAdapter;
    @BindView(R.id.ek_bar)
    XhsEmoticonsKeyBoard ek_bar;
    //右侧按钮
    private ImageView iv_right_phone_call;
    private ImageView iv_right_user_information;
    /**
     * mConv is set in setupData and read by findViews, the keyboard setup, sending, onPause and
     * onEvent. setupData must therefore have run before any of them.
     */
    private Conversation mConv;
    private GroupInfo mGroupInfo;
    /**
     * mGroupId stays 0 when the extras lack GROUP_ID. It filters incoming events and is the target
     * of image messages.
     */
    private long mGroupId;
    private String chatTitle = "";
    /**
     * ownerUserName is the username of the group owner. It also names the upload folder for chat
     * images, as chat/<owner username>.
     */
    private String ownerUserName = "";

    /**
     * The handler holds the activity only through a WeakReference, so a delayed page load still
     * queued after the activity is gone does not keep the activity alive.
     */
    private final UIHandler mUIHandler = new UIHandler(this);

    private UserInfo ownerUserInfo = null;

    /**
     * This starts the screen for one group. The title passed here is later replaced in setupData
     * by the owner's nickname.
     */
    public static void toIntentWithArguments(Activity activity, long groupId, String convTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(ChatConstant.CONV_TITLE, convTitle);
        bundle.putLong(ChatConstant.GROUP_ID, groupId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, ChatActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The buttons are looked up only when the base class supplies a toolbar. Without one, both
        // stay null and onClick never fires for them.
        if (mToolbar != null) {
            iv_right_phone_call = mToolbar.findViewById(R.id.iv_right_phone_call);
            iv_right_user_information = mToolbar.findViewById(R.id.iv_right_user_information);

            iv_right_phone_call.setOnClickListener(this);
            iv_right_user_information.setOnClickListener(this);
        }
    }

    @Override
    protected void setupData() {
        // Without extras, mGroupId stays 0 and the title stays empty, but the lookups below still
        // run with those values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mGroupId = bundle.getLong(ChatConstant.GROUP_ID);
            chatTitle = bundle.getString(ChatConstant.CONV_TITLE, "");
        }
        // The target info is cast to GroupInfo, so the id must name a group conversation. The
        // owner is then resolved with the owner's own appkey.
        mConv = JMessageClient.getGroupConversation(mGroupId);
        mGroupInfo = (GroupInfo) mConv.getTargetInfo();
        ownerUserName = mGroupInfo.getGroupOwner();
        ownerUserInfo = mGroupInfo.getGroupMemberInfo(ownerUserName, mGroupInfo.getOwnerAppkey());
        // The toolbar title becomes the owner's nickname for the current sale client, overriding
        // CONV_TITLE from the extras.
        ChatUserInfoBean cuib = ChatItemController.getChatUserInfoByCompanyId(this, ownerUserInfo, String.valueOf(Constant.currentSaleClient.getId()), null, null);
        chatTitle = cuib.getNickName();
    }

    @Override
    protected String getToolBarTitle() {
        return chatTitle;
    }


    private void initListView() {
        // The adapter is created in findViews, so this method must run after that assignment.
        lv_chat.setAdapter(chattingJMessageListAdapter);
        lv_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // Only a touch-driven scroll resets the keyboard bar. Fling and idle states
                    // leave it as it is.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        ek_bar.reset();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jmessage_chat;
    }

    @Override
    protected void findViews() {
        // The adapter needs mConv, which setupData must already have loaded.
        chattingJMessageListAdapter = new ChattingJMessageListAdapter(this, mConv, null, this);
        lv_chat.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // A pull-down does not load at once. REFRESH_LAST_PAGE arrives one second later,
                // and UIHandler then asks the adapter for the earlier page.
                mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
        initEmoticonsKeyBoardBar();
        initListView();
        scrollToBottom();
    }

    private void initEmoticonsKeyBoardBar() {
        ek_bar.addOnFuncKeyBoardListener(this);
        boolean isShowLocation = false;
        if (mConv.getType() == ConversationType.single) {
            UserInfo userInfo = (UserInfo) mConv.getTargetInfo();
            if (ChatConstant.PARAM_CUSTOM_TYPE_SERVICE.equals(userInfo.getUserName())) {
                isShowLocation = false;
            }
        }
        SimpleAppsGridView gridView = new SimpleAppsGridView(this, isShowLocation);
        ek_bar.addFuncView(gridView);
        // Whenever the input box changes size, for example when its text wraps to a new line, the
        // list scrolls back to its last message.
        ek_bar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        ek_bar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sendContent = ek_bar.getEtChat().getText().toString();
                // Input made only of whitespace is rejected with a toast and left in the box.
                // Otherwise the untrimmed text is sent and the box is cleared.
                if (sendContent != null && StringUtil.isNull(sendContent.trim())) {
                    ToastUtil.showShort(ChatActivity.this, "请输入内容");
                } else {
                    OnSendBtnClick(sendContent);
                    ek_bar.getEtChat().setText("");
                }
            }
        });
    }

    /**
     * This builds a text message in mConv, sends it, appends it to the list and scrolls down. An
     * empty string does nothing.
     */
    private void OnSendBtnClick(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Message message = mConv.createSendMessage(new TextContent(msg));
            MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
            // Custom notification options are set only for group conversations whose name matches
            // one of the two StringUtil checks. Any other conversation is sent with default
            // options.
            if (mConv.getType() == ConversationType.group && mGroupInfo != null) {
                if (StringUtil.isContainCustomer(mGroupInfo.getGroupName())) {
                    messageSendingOptions.setNotificationTitle(StringUtil.replaceServiceCustomer(mGroupInfo.getGroupName()));
                    messageSendingOptions.setCustomNotificationEnabled(true);

                    // For customer groups, the final title is the sender's nickname, a space, and
                    // the group name after replaceCustomer. The notification text is the nickname,
                    // a service label and the message.
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    ChatUserInfoBean cuib = ChatItemController.getChatUserInfoByCompanyId(ChatActivity.this, myInfo, String.valueOf(Constant.currentSaleClient.getId()), null, null);

                    messageSendingOptions.setNotificationTitle(cuib.getNickName() + " " + StringUtil.replaceCustomer(mGroupInfo.getGroupName()));
                    messageSendingOptions.setNotificationText(cuib.getNickName() + "客服:" + msg);

                } else if (StringUtil.isContainGroup(mGroupInfo.getGroupName())) {
                    messageSendingOptions.setNotificationTitle(StringUtil.replaceServiceGroup(mGroupInfo.getGroupName()));
                    messageSendingOptions.setCustomNotificationEnabled(true);
                    messageSendingOptions.setNotificationText(msg);
                }
            }
            JMessageClient.sendMessage(message, messageSendingOptions);
            // The list is updated right after the send call, without waiting for any send result.
            chattingJMessageListAdapter.addMsgToList(message);
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        // requestLayout runs first. The selection is then posted to the view's queue so that it
        // runs after the pending layout, when getCount includes newly added rows.
        lv_chat.requestLayout();
        lv_chat.post(new Runnable() {
            @Override
            public void run() {
                lv_chat.setSelection(lv_chat.getCount() - 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entering the group conversation here is paired with exitConversation in onPause. The two
        // BusEvents ask subscribers to refresh the menu and chat notifications.
        JMessageClient.enterGroupConversation(mGroupId);
        EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_MENU_VIEW));
        EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_CHAT_NOTIFICATION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The unread count is cleared on leaving, so messages seen on this screen are not counted
        // as unread.
        mConv.resetUnreadCount();
        JMessageClient.exitConversation();
    }

    @Override
    public void OnFuncPop(int i) {

    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * All changes to the list go through runOnUiThread, because the adapter and ListView must only
     * be changed on the UI thread.
     */
    @Override
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        if (message.getContentType() == ContentType.eventNotification) {
            GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
            long gId = groupInfo.getGroupID();
            EventNotificationContent.EventNotificationType type =
                    ((EventNotificationContent) message.getContent()).getEventNotificationType();
            if (gId == mGroupId) {
                switch (type) {
                    case group_member_added:
                    case group_member_removed:
                    case group_member_exit:
                        break;
                    default:
                        break;
                }
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A one-to-one message is not for this group's chat.
                if (!(message.getTargetInfo() instanceof GroupInfo)) {
                    return;
                }
                long gId = ((GroupInfo) message.getTargetInfo()).getGroupID();
                if (gId == mGroupId) {
                    Message lastMsg = chattingJMessageListAdapter.getLastMsg();
                    // An event for the message already at the end of the list, such as one just
                    // added by sending, only redraws the list instead of adding it twice.
                    if (lastMsg != null && message.getId() == lastMsg.getId()) {
                        chattingJMessageListAdapter.notifyDataSetChanged();
                    } else {
                        // 判断是否是客服进入消息, 收到则自动清除, 不添加到聊天列表中
                        GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
                        if (StringUtil.isContainCustomer(groupInfo.getGroupName()) && message.getContentType() == ContentType.eventNotification) {
                            // The notice is deleted from the stored conversation itself, not only
                            // kept out of the list.
                            mConv.deleteMessage(message.getId());
                        } else {
                            chattingJMessageListAdapter.addMsgToList(message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Flag 1 opens the gallery picker and flag 2 opens the camera. Both results come back through
     * onActivityResult under the matching request code. Any other flag is ignored.
     */
    public void onEventMainThread(ImageEvent imageEvent) {
        switch (imageEvent.getFlag()) {
            case 1:
                // Storage permission is only checked here, not requested. When it is missing, the
                // user is told to grant it in app settings.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showShort(this, "请在应用管理中打开“读写存储”访问权限！");
                    return;
                } else {
                    ISNav.getInstance().toListActivity(this, SelectImageController.getImageSelectedConfig(false, false), Constant.REQUEST_LIST_CODE);
                }
                break;
            case 2:
                // Camera, storage and audio permissions must all be granted. If any one is
                // missing, a single toast is shown and nothing opens.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    ISCameraConfig config = new ISCameraConfig.Builder()
                            .needCrop(true)
                            .cropSize(1, 1, 200, 200)
                            .build();
                    ISNav.getInstance().toCameraActivity(this, config, Constant.REQUEST_CAMERA_CODE);
                } else {
                    ToastUtil.showShort(this, "请在应用管理中打开“相机,读写存储,录音”访问权限！");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery returns a list of paths under "result". Each path starts its own upload, so
        // the images are sent as separate messages.
        if (requestCode == Constant.REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList != null) {
                for (String pt:
                     pathList) {
                    uploadPic(pt);
                }
            }
        }
        if (requestCode == Constant.REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            // The camera returns a single path under the same "result" key.
            String path = data.getStringExtra("result");
            uploadPic(path);
        }

    }

    /**
     * The local file is uploaded under chat/<owner username>. On success, a group custom message
     * carrying the returned URL is sent with notifications shown and appended to the list.
     */
    private void uploadPic(String path) {
        final String cloudDir = String.format("chat/%1$s", ownerUserName);
        OssUploadController.uploadImage(this, path, cloudDir, new OssUploadController.OssUploadResultListener() {
            @Override
            public void uploadSuccess(final String url, String localPath) {
                // The success callback posts its work to the base class handler before touching
                // JMessage and the adapter.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TypeCustomImage typeCustomImage = new TypeCustomImage();
                        typeCustomImage.setUrl(url);
                        // The cast throws ClassCastException if getHashMapValue returns a Map of
                        // another type.
                        HashMap<String, String> hashMap = (HashMap<String, String>) typeCustomImage.getHashMapValue();
                        Message ms = JMessageClient.createGroupCustomMessage(mGroupId, hashMap);
                        MessageSendingOptions options = new MessageSendingOptions();
                        options.setShowNotification(true);
                        JMessageClient.sendMessage(ms, options);
                        chattingJMessageListAdapter.addMsgToList(ms);
                    }
                });
            }

            @Override
            public void uploadFailed() {
                // On failure only a toast appears, and no message is sent or added.
                GEToast.showToast(context, "图片上传失败!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_phone_call:
                // Dialing happens only after the call permissions are granted. A denial shows a
                // toast instead.
                requestPermissions(PermissionsController.PERMISSIONS_CALL_ARRAY, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        callPhone();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        ToastUtil.showShortToast("请在设置里打开本应的通话权限");
                    }
                });
                break;
            case R.id.iv_right_user_information:
                // 查看用户信息
                String url = DataController.urlMap.get(DataController.UrlKey.html_customer_profile_detail.toString());
                // The owner's username is appended as xmpp_username. Because the parameter begins
                // with "&", the configured URL must already carry a query string.
                url += "&xmpp_username=" + ownerUserInfo.getUserName();
                ChatUserInfoBean cuib = ChatItemController.getChatUserInfoByCompanyId(ChatActivity.this, ownerUserInfo, String.valueOf(Constant.currentSaleClient.getId()), null, null);
                WebActivity.launch(this, WebFragment.setWebFragmentArgument(url, cuib.getNickName(), true));
                break;
        }
    }
    /**
     * The missing-permission lint check is suppressed because callPhone is reached only from the
     * onGranted callback of requestPermissions.
     */
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // This looks up the owner's phone number for the current sale client and dials it directly
        // with ACTION_CALL. An empty number starts nothing.
        ChatUserInfoBean cuib = ChatItemController.getChatUserInfoByCompanyId(ChatActivity.this, ownerUserInfo, String.valueOf(Constant.currentSaleClient.getId()), null, null);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cuib.getPhone()));
        if (!StringUtil.isNull(cuib.getPhone())) {
            startActivity(intent);
        }
    }


    /**
     * UIHandler is static and holds the activity through a WeakReference, so queued messages do
     * not keep a finished activity alive.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<ChatActivity> ca;

        public UIHandler(ChatActivity activity) {
            ca = new WeakReference<ChatActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            final ChatActivity theActivity = ca.get();

            // Nothing happens once the activity has been collected or its list view has been
            // unbound.
            if (theActivity != null && theActivity.lv_chat != null) {
                switch (msg.what) {
                    case REFRESH_LAST_PAGE:
                        // The adapter loads the earlier page first, and then the list leaves its
                        // drop-down state.
                        theActivity.chattingJMessageListAdapter.dropDownToRefresh();
                        theActivity.lv_chat.onDropDownComplete();

                        // While earlier pages remain, the list selects the adapter's offset so
                        // that the former position stays in view. From Lollipop on, that row is
                        // placed at the header height.
                        if (theActivity.chattingJMessageListAdapter.isHasLastPage()) {
                            // 加载更早的消息后保持原来的位置
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                theActivity.lv_chat.setSelectionFromTop(theActivity.chattingJMessageListAdapter.getOffset(), theActivity.lv_chat.getHeaderHeight());
                            } else {
                                theActivity.lv_chat.setSelection(theActivity.chattingJMessageListAdapter.getOffset());
                            }
                            theActivity.chattingJMessageListAdapter.refreshStartPosition();
                        } else {
                            // With no earlier page left, the list jumps to its first row.
                            theActivity.lv_chat.setSelection(0);
                        }
                        // The list view is given the adapter's offset as read after
                        // refreshStartPosition has run.
                        theActivity.lv_chat.setOffset(theActivity.chattingJMessageListAdapter.getOffset());
                        break;
                }
            }
        }
    }
}
