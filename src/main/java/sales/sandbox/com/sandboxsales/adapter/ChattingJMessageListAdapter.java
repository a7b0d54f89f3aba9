/*
 * Keeps an in-memory window of a JMessage conversation, oldest message first, and draws each
 * message as one of three row kinds built in code. The window starts with the caller's list or the
 * newest page of the conversation. addMsgToList appends at the bottom, and dropDownToRefresh
 * prepends the next older page, which it reads from the conversation by skipping the mStart newest
 * messages. After a drop-down the caller reads getOffset and then must call refreshStartPosition,
 * or the next drop-down reads the same page again. getView picks the row kind, builds or reuses
 * its views, then fills the time line, the sender info and the content.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.BrowerImageActivity;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.bean.TypeBeanJson;
import sales.sandbox.com.sandboxsales.bean.TypeCustomImage;
import sales.sandbox.com.sandboxsales.controller.ChatItemController;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.TimeFormat;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

/**
 * 群聊消息列表，一行一条消息（最早的在上）。
 * <p>
 * Prompts and group events are centred notices; other messages are bubbles with the sender's
 * avatar (received ones also with the name): text, custom images (tap to view), or a short label.
 * A time line shows above the first message and above any message more than 5 minutes after the
 * one before. Earlier messages are loaded a page at a time by dropDownToRefresh().
 */
public class ChattingJMessageListAdapter extends BaseAdapter {

    /**
     * Page size for both the first load and each drop-down.
     */
    private static final int PAGE_MESSAGE_COUNT = 18;
    /**
     * 5 × 60 × 1000 = 300000 ms; a gap longer than this starts a new time line.
     */
    private static final long TIME_LINE_INTERVAL = 5 * 60 * 1000L;

    /**
     * View type numbers must stay within 0..getViewTypeCount()-1, because ListView indexes its
     * recycled views by them.
     */
    private static final int TYPE_NOTICE = 0;
    private static final int TYPE_RECEIVE = 1;
    private static final int TYPE_SEND = 2;

    private final Context mContext;
    private final Activity mActivity;
    private final Conversation mConv;
    /**
     * Index 0 is the oldest message shown, and the last index is the newest.
     */
    private final List<Message> mMsgList = new ArrayList<>();
    /**
     * How many of the conversation's messages, counted from the newest, the list holds.
     */
    private int mStart;
    /**
     * How many messages the last dropDownToRefresh put above the old first one.
     */
    private int mOffset;
    /**
     * Changed only by dropDownToRefresh, so it stays false until the first drop-down.
     */
    private boolean mHasLastPage = false;

    /**
     * @param msgList  the newest messages in time order, or null to load the newest page of conv
     * @param activity starts the image viewer
     */
    public ChattingJMessageListAdapter(Context context, Conversation conv, List<Message> msgList, Activity activity) {
        this.mContext = context;
        this.mConv = conv;
        this.mActivity = activity;
        if (msgList != null) {
            mMsgList.addAll(msgList);
        } else {
            // Each message is inserted at index 0, which reverses a newest-first page into
            // oldest-first order.
            for (Message message : conv.getMessagesFromNewest(0, PAGE_MESSAGE_COUNT)) {
                mMsgList.add(0, message);
            }
        }
        // The count includes a caller-given list, so that list must be the conversation's newest
        // messages for later pages to line up.
        mStart = mMsgList.size();
    }

    /**
     * Whether the custom message's "service" kind is type.
     */
    public static boolean isHaveType(Message message, String type) {
        // The checks on content type and on a null type come before the cast, so only custom
        // content is ever cast to CustomContent.
        return message != null && message.getContentType() == ContentType.custom
                && type != null
                && type.equals(((CustomContent) message.getContent()).getStringValue(TypeBeanJson.PARAM_CUSTOM_TYPE_SERVICE));
    }

    /**
     * Appends a message that has just joined the conversation (sent or received).
     */
    public void addMsgToList(Message message) {
        mMsgList.add(message);
        // The new message is the newest, so the count held from the newest grows by one. Without
        // this, the next drop-down would re-read a message already shown.
        mStart++;
        notifyDataSetChanged();
    }

    public Message getLastMsg() {
        return mMsgList.isEmpty() ? null : mMsgList.get(mMsgList.size() - 1);
    }

    /**
     * Puts the next page of earlier messages on top; getOffset() tells how many.
     */
    public void dropDownToRefresh() {
        // Skips the mStart newest messages and takes up to 18 older ones. Example: with mStart 18,
        // this reads the 19th to 36th newest messages.
        List<Message> earlier = mConv.getMessagesFromNewest(mStart, PAGE_MESSAGE_COUNT);
        for (Message message : earlier) {
            // The same insert at 0 keeps the oldest-first order across pages.
            mMsgList.add(0, message);
        }
        // 0 when no older messages are left, which also sets mHasLastPage to false.
        mOffset = earlier.size();
        mHasLastPage = mOffset > 0;
        notifyDataSetChanged();
    }

    /**
     * Whether the last dropDownToRefresh found earlier messages.
     */
    public boolean isHasLastPage() {
        return mHasLastPage;
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * Counts the page just loaded as held, so the next drop-down loads the page before it.
     */
    public void refreshStartPosition() {
        // Example: mStart 18 with offset 18 becomes 36. Calling this twice for one drop-down skips
        // a page.
        mStart += mOffset;
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the message id, not the position, so a row keeps its id when pages are prepended
        // above it.
        return mMsgList.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Notice, received and sent rows each have their own layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mMsgList.get(position);
        // Prompts and group event notifications become centred notices whatever their direction.
        if (message.getContentType() == ContentType.prompt || message.getContentType() == ContentType.eventNotification) {
            return TYPE_NOTICE;
        }
        return message.getDirect() == MessageDirect.send ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is taken before reuse because ListView hands back only a view of the same type,
        // so the holder matches the row's layout.
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createItemView(type, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message message = mMsgList.get(position);

        // Compared with the message above. Example: messages created 6 minutes apart differ by
        // 360000 ms, which is more than 300000, so a time line shows. A gap of exactly 5 minutes
        // shows none.
        if (position == 0 || message.getCreateTime() - mMsgList.get(position - 1).getCreateTime() > TIME_LINE_INTERVAL) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(new TimeFormat(mContext, message.getCreateTime()).getDetailTime());
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }

        // Notice rows have no avatar, name or image views, so binding stops here.
        if (type == TYPE_NOTICE) {
            holder.tv_content.setText(getNoticeText(message));
            return convertView;
        }

        // A sent row passes null for the name view, so only the avatar is filled. This needs
        // Constant.currentSaleClient to be set before any bubble row binds.
        ChatItemController.getChatUserInfoByCompanyId(mContext, message.getFromUser(),
                String.valueOf(Constant.currentSaleClient.getId()),
                type == TYPE_RECEIVE ? holder.tv_name : null, holder.civ_avatar);

        // Both visibilities are set on every bind, because a recycled row may switch between an
        // image message and a text message.
        if (isHaveType(message, TypeBeanJson.CUSTOM_TYPE_IMAGE)) {
            final String url = ((CustomContent) message.getContent()).getStringValue(TypeCustomImage.URL);
            holder.tv_content.setVisibility(View.GONE);
            holder.iv_image.setVisibility(View.VISIBLE);
            GlideImageUtil.loadImageView(mContext, url, holder.iv_image, R.drawable.list_default);
            // The listener is replaced on each bind so a recycled row opens its own URL, captured
            // in a final local variable.
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, BrowerImageActivity.class);
                    intent.putExtras(BrowerImageActivity.setArgument(url, null));
                    mActivity.startActivity(intent);
                }
            });
        } else {
            // The image is hidden, but its old click listener stays attached to the hidden view.
            holder.iv_image.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(getBubbleText(message));
        }
        return convertView;
    }

    private String getNoticeText(Message message) {
        if (message.getContentType() == ContentType.prompt) {
            return ((PromptContent) message.getContent()).getPromptText();
        }
        // Any notice that is not a prompt is an event notification, because getItemViewType routes
        // only these two content types here.
        switch (((EventNotificationContent) message.getContent()).getEventNotificationType()) {
            case group_member_added:
                return "新成员加入了群聊";
            case group_member_removed:
                return "有成员被移出了群聊";
            case group_member_exit:
                return "有成员退出了群聊";
            // Any other group event gets a generic "group info updated" text.
            default:
                return "群信息已更新";
        }
    }

    private String getBubbleText(Message message) {
        switch (message.getContentType()) {
            case text:
                return ((TextContent) message.getContent()).getText();
            case image:
                return mContext.getString(R.string.str_photo_message);
            case voice:
                return mContext.getString(R.string.str_voice_message);
            case location:
                return mContext.getString(R.string.str_location_message);
            case file:
                return mContext.getString(R.string.str_file_message);
            // Remaining types, custom included: a product custom message gets the product label,
            // and anything else gets a fixed placeholder. Custom images never reach this method.
            default:
                return isHaveType(message, TypeBeanJson.CUSTOM_TYPE_PRODUCT)
                        ? mContext.getString(R.string.str_product_message) : "[自定义]";
        }
    }

    /**
     * Fills the holder's view fields for one row type. Notice rows leave civ_avatar, tv_name and
     * iv_image null, which is why getView returns early for them.
     */
    private View createItemView(int type, ViewHolder holder) {
        int dp10 = DisplayUtil.dp2px(mContext, 10);
        LinearLayout itemView = new LinearLayout(mContext);
        itemView.setOrientation(LinearLayout.VERTICAL);
        // Integer division: at 30px for 10dp, the vertical padding is 15px.
        itemView.setPadding(dp10, dp10 / 2, dp10, dp10 / 2);

        holder.tv_time = new TextView(mContext);
        holder.tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.tv_time.setTextColor(GetResourceUtil.getColor(mContext, R.color.theme_font_gray_color));
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.gravity = Gravity.CENTER_HORIZONTAL;
        timeParams.bottomMargin = dp10 / 2;
        itemView.addView(holder.tv_time, timeParams);

        holder.tv_content = new TextView(mContext);
        holder.tv_content.setTextColor(GetResourceUtil.getColor(mContext, R.color.theme_font_color));
        if (type == TYPE_NOTICE) {
            holder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tv_content.setTextColor(GetResourceUtil.getColor(mContext, R.color.theme_font_second_color));
            // Example: a 30px dp10 gives 10px vertical padding, and a 25px one gives 8px.
            holder.tv_content.setPadding(dp10, dp10 / 3, dp10, dp10 / 3);
            holder.tv_content.setBackground(createBubble(Color.parseColor("#E5E5E5")));
            LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noticeParams.gravity = Gravity.CENTER_HORIZONTAL;
            itemView.addView(holder.tv_content, noticeParams);
            return itemView;
        }

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Sent rows align to the end side and received rows to the start side.
        row.setGravity(type == TYPE_SEND ? Gravity.END : Gravity.START);
        itemView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.civ_avatar = new CircleImageView(mContext);
        int avatarSize = DisplayUtil.dp2px(mContext, 40);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(type == TYPE_SEND ? Gravity.END : Gravity.START);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = dp10;
        contentParams.rightMargin = dp10;

        holder.tv_name = new TextView(mContext);
        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.tv_name.setTextColor(GetResourceUtil.getColor(mContext, R.color.theme_font_gray_color));
        // The name shows only on received rows, matching the null name view getView passes for
        // sent rows.
        holder.tv_name.setVisibility(type == TYPE_RECEIVE ? View.VISIBLE : View.GONE);
        content.addView(holder.tv_name);

        holder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Caps the bubble at 220dp so long text wraps instead of pushing the avatar off screen.
        holder.tv_content.setMaxWidth(DisplayUtil.dp2px(mContext, 220));
        holder.tv_content.setPadding(dp10, dp10, dp10, dp10);
        // Sent bubbles are light blue and received bubbles are white.
        holder.tv_content.setBackground(createBubble(type == TYPE_SEND ? Color.parseColor("#D6E8FF") : Color.WHITE));
        content.addView(holder.tv_content);

        holder.iv_image = new ImageView(mContext);
        holder.iv_image.setAdjustViewBounds(true);
        holder.iv_image.setMaxWidth(DisplayUtil.dp2px(mContext, 150));
        holder.iv_image.setMaxHeight(DisplayUtil.dp2px(mContext, 200));
        content.addView(holder.iv_image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The child order puts the avatar on the outer edge on both sides: after the content for
        // sent rows, before it for received rows.
        if (type == TYPE_SEND) {
            row.addView(content, contentParams);
            row.addView(holder.civ_avatar, avatarParams);
        } else {
            row.addView(holder.civ_avatar, avatarParams);
            row.addView(content, contentParams);
        }
        return itemView;
    }

    private GradientDrawable createBubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DisplayUtil.dp2px(mContext, 6));
        return drawable;
    }

    /**
     * Filled once by createItemView; notice rows set only tv_time and tv_content.
     */
    private static class ViewHolder {
        TextView tv_time;
        CircleImageView civ_avatar;
        TextView tv_name;
        TextView tv_content;
        ImageView iv_image;
    }
}
