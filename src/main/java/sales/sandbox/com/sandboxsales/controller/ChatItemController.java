/*
 * Builds the name, avatar, phone and service flag shown for a chat user under one sales company,
 * answering at once and correcting later. getChatUserInfoByCompanyId reads MEMBER_CACHE; on a miss
 * it starts requestGroupMembers and answers from fromUserInfo. fillViews writes the views and
 * notes in SHOWN_USER which user each view now shows. The network callback fills MEMBER_CACHE and
 * calls fillViews again, but only for views whose noted user still matches. All state is static,
 * so every caller and every view shares one cache.
 */
package sales.sandbox.com.sandboxsales.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.ChatUserInfoBean;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

/**
 * 聊天成员在当前销售公司下的显示信息（昵称、头像、电话、是否客服）。
 * <p>
 * The members of each group the user is in are fetched once per sales company from
 * GET_CHATGROUP_MEMBER_BY_PARAM_GID (?sales_company_id=…), a JSON array of
 * {xmpp_username, name, avatar, phone, is_service}. Until they arrive, the JMessage UserInfo is
 * used: nickname (or user name), avatar, the extra "phone", and service = the logged-in user.
 * Views given are filled at once and again when the members arrive, if they still show that user.
 */
public class ChatItemController {

    /**
     * Keyed by cacheKey(company, user name); only network responses add entries, and nothing here
     * removes them.
     */
    private static final Map<String, ChatUserInfoBean> MEMBER_CACHE = new HashMap<>();
    /**
     * Keys are company/group id. When add returns false, the group was already asked for and is
     * skipped. No key is ever removed, so a group is not asked again even if its request failed.
     */
    private static final Set<String> REQUESTED_GROUPS = new HashSet<>();
    /**
     * The user each view shows (not in the view's tag, which Glide keeps for itself).
     */
    private static final Map<View, String> SHOWN_USER = new WeakHashMap<>();

    /**
     * Never null; getNickName() is never null either.
     */
    public static ChatUserInfoBean getChatUserInfoByCompanyId(Context context, UserInfo userInfo, String companyId,
                                                             TextView nameView, CircleImageView avatarView) {
        ChatUserInfoBean chatUserInfoBean = null;
        // Without userInfo there is nothing to look up or request, and fromUserInfo then yields an
        // empty nickname.
        if (userInfo != null) {
            chatUserInfoBean = MEMBER_CACHE.get(cacheKey(companyId, userInfo.getUserName()));
            if (chatUserInfoBean == null) {
                // The reply arrives later, so this call still answers from the JMessage data
                // below.
                requestGroupMembers(context, userInfo, companyId, nameView, avatarView);
            }
        }
        if (chatUserInfoBean == null) {
            chatUserInfoBean = fromUserInfo(userInfo);
        }
        // Views are written on cache hits too, which also updates SHOWN_USER for them.
        fillViews(context, chatUserInfoBean, userInfo, nameView, avatarView);
        return chatUserInfoBean;
    }

    private static ChatUserInfoBean fromUserInfo(UserInfo userInfo) {
        ChatUserInfoBean chatUserInfoBean = new ChatUserInfoBean();
        if (userInfo == null) {
            chatUserInfoBean.setNickName("");
            return chatUserInfoBean;
        }
        UserInfo myInfo = JMessageClient.getMyInfo();
        boolean isService = myInfo != null && userInfo.getUserName().equals(myInfo.getUserName());
        chatUserInfoBean.setService(isService);
        // An empty or missing nickname, as StringUtil.isNull judges it, falls back to the user
        // name.
        chatUserInfoBean.setNickName(StringUtil.isNull(userInfo.getNickname()) ? userInfo.getUserName() : userInfo.getNickname());
        // The avatar goes into setsAvatar for the service user and into setcAvatar otherwise, to
        // match the flag just set.
        if (isService) {
            chatUserInfoBean.setsAvatar(userInfo.getAvatar());
        } else {
            chatUserInfoBean.setcAvatar(userInfo.getAvatar());
        }
        chatUserInfoBean.setPhone(userInfo.getExtra("phone"));
        return chatUserInfoBean;
    }

    private static void fillViews(Context context, ChatUserInfoBean chatUserInfoBean, UserInfo userInfo,
                                  TextView nameView, CircleImageView avatarView) {
        // A null user is recorded for views without userInfo, so no later callback refills them.
        String userName = userInfo == null ? null : userInfo.getUserName();
        if (nameView != null) {
            // Recorded before drawing, so a view rebound to another user is no longer refilled by
            // an older request.
            SHOWN_USER.put(nameView, userName);
            nameView.setText(chatUserInfoBean.getNickName());
        }
        if (avatarView != null) {
            SHOWN_USER.put(avatarView, userName);
            GlideImageUtil.loadImageView(context, chatUserInfoBean.getImageUrl(), avatarView, R.drawable.list_default);
        }
    }

    /**
     * Asks, once per company, for the members of every group the user belongs to.
     */
    private static void requestGroupMembers(final Context context, final UserInfo userInfo, final String companyId,
                                            final TextView nameView, final CircleImageView avatarView) {
        // With no conversation list, nothing is marked as requested, so a later call tries again.
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations == null) {
            return;
        }
        for (Conversation conversation : conversations) {
            // Only group conversations are used; single chats are skipped.
            if (!(conversation.getTargetInfo() instanceof GroupInfo)) {
                continue;
            }
            GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
            // Membership is checked first, so groups the user is not in are never marked as
            // requested for this company.
            if (groupInfo.getGroupMemberInfo(userInfo.getUserName(), userInfo.getAppKey()) == null
                    || !REQUESTED_GROUPS.add(companyId + "/" + groupInfo.getGroupID())) {
                continue;
            }
            HashMap<String, String> map = new HashMap<>();
            // companyId is already a String, and String.valueOf turns null into the text "null".
            map.put("sales_company_id", String.valueOf(companyId));
            RequestHelper.requestByMapParam(context, ServerUrl.GET_CHATGROUP_MEMBER_BY_PARAM_GID.getRestDomainUrl(String.valueOf(groupInfo.getGroupID())),
                    Request.Method.GET, map, false, false, new HttpHandler<ChatGroupMember>() {
                        // The response is handled as a list, so this single-object callback does
                        // nothing.
                        @Override
                        public void onSuccess(ChatGroupMember member) {
                        }

                        @Override
                        public void onSuccess(List<ChatGroupMember> members) {
                            // Every member of the group is cached, so one response also serves
                            // later lookups of other users.
                            for (ChatGroupMember member : members) {
                                MEMBER_CACHE.put(cacheKey(companyId, member.xmpp_username), member.toChatUserInfoBean());
                            }
                            // If the asked user is not in this group's reply, the views keep what
                            // fromUserInfo gave.
                            ChatUserInfoBean chatUserInfoBean = MEMBER_CACHE.get(cacheKey(companyId, userInfo.getUserName()));
                            if (chatUserInfoBean != null) {
                                // Only views still showing this user are refilled.
                                TextView name = nameView != null && userInfo.getUserName().equals(SHOWN_USER.get(nameView)) ? nameView : null;
                                CircleImageView avatar = avatarView != null && userInfo.getUserName().equals(SHOWN_USER.get(avatarView)) ? avatarView : null;
                                // Views no longer showing this user are passed as null, and
                                // fillViews skips them.
                                fillViews(context, chatUserInfoBean, userInfo, name, avatar);
                            }
                        }
                    }, new TypeToken<ChatGroupMember>() {
                    }, null);
        }
    }

    /**
     * Company "12" and user "u1" give "12/u1".
     */
    private static String cacheKey(String companyId, String userName) {
        return companyId + "/" + userName;
    }

    /**
     * One entry of the chat group member list.
     */
    static class ChatGroupMember {
        String xmpp_username;
        String name;
        String avatar;
        String phone;
        boolean is_service;

        ChatUserInfoBean toChatUserInfoBean() {
            ChatUserInfoBean chatUserInfoBean = new ChatUserInfoBean();
            chatUserInfoBean.setService(is_service);
            // Falls back to xmpp_username. If both are null, String.valueOf gives "null", so the
            // nickname is never null.
            chatUserInfoBean.setNickName(name == null ? String.valueOf(xmpp_username) : name);
            if (is_service) {
                chatUserInfoBean.setsAvatar(avatar);
            } else {
                chatUserInfoBean.setcAvatar(avatar);
            }
            chatUserInfoBean.setPhone(phone);
            return chatUserInfoBean;
        }
    }
}
