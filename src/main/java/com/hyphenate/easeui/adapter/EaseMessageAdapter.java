/*
 * Shows one chat conversation's messages as rows in a ListView and picks a row view for each
 * message from its type, direction and attributes. The adapter keeps its own copy of the messages.
 * The constructor and refresh copy them from the chat client's conversation, and addMessage and
 * clearMessage edit only that copy. View type numbers come from builtInType, or from a custom row
 * provider in the range after the built-in types. getView rebinds any recycled chat row to the
 * message at that position.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList2;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow2;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatSystemMsgRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.chatrow.EaseSystemNotifyRow;
import com.hyphenate.easeui.widget.chatrow.IMShareChatRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation as chat rows, oldest first. The list starts with the
 * conversation's messages; refresh() reads them again, addMessage and clearMessage change only
 * what is shown. The row settings (avatars, nicks, bubbles, talkers) are read by the rows.
 */
public class EaseMessageAdapter extends BaseAdapter {

    /** The conversation of the system account, whose notices take the system notice row. */
    private static final String SYSTEM_ACCOUNT = "28355";

    /**
     * Built-in view types 0 to 7. They must stay distinct and below MESSAGE_TYPE_COUNT, because
     * ListView groups recycled views by these numbers.
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 0;
    private static final int MESSAGE_TYPE_RECV_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_FILE = 2;
    private static final int MESSAGE_TYPE_RECV_FILE = 3;
    private static final int MESSAGE_TYPE_SENT_SHARE = 4;
    private static final int MESSAGE_TYPE_RECV_SHARE = 5;
    private static final int MESSAGE_TYPE_SYSTEM_MSG = 6;
    private static final int MESSAGE_TYPE_SYSTEM_NOTIFY = 7;
    /** Custom row types follow the built-in ones. */
    private static final int MESSAGE_TYPE_COUNT = 8;

    private final Context context;
    private final ListView listView;
    private final EMConversation conversation;
    /**
     * Rows index this list, not the conversation, so a message that arrives later only appears
     * after refresh or addMessage.
     */
    private final List<EMMessage> messages = new ArrayList<>();

    /**
     * Optional. Its row types are numbered after the built-in ones. Set it before the adapter is
     * attached, because ListView reads getViewTypeCount when the adapter is set.
     */
    private EaseCustomChatRowProvider customChatRowProvider;
    private EaseChatMessageList2.MessageListItemClickListener itemClickListener;

    /**
     * Display settings that only the rows read back through the getters. Setting one does not
     * redraw the list on its own.
     */
    private boolean showAvatar;
    private boolean showUserNick;
    private Drawable myBubbleBg;
    private Drawable otherBuddleBg;
    private String myrowAvatar_;
    private String rowAvatar_;
    private String rowUserNick_;
    private String talkerId;
    private String talkerName;

    /**
     * The context must be the activity, as the rows require. Without a signed-in chat user there
     * is no conversation and the list starts empty.
     */
    public EaseMessageAdapter(Context context, String toChatUsername, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        // Passing true asks the chat client to create the conversation when it does not exist yet.
        this.conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
    }

    /** Shows the conversation's messages as they are now. */
    public void refresh() {
        // With no conversation the current list is kept and only redrawn. Otherwise the list is
        // replaced, which drops any message added by addMessage that the conversation does not
        // hold.
        if (conversation != null) {
            messages.clear();
            messages.addAll(conversation.getAllMessages());
        }
        notifyDataSetChanged();
    }

    /** Redraws the list and scrolls to its last message. */
    public void reSelectLast() {
        notifyDataSetChanged();
        // The check avoids setSelection(-1) on an empty list. With 5 messages, position 4 is
        // selected.
        if (getCount() > 0) {
            listView.setSelection(getCount() - 1);
        }
    }

    /** Shows one more message at the end, unless it is shown already. */
    public void addMessage(EMMessage message) {
        // Linear scan by message id. A message already shown, for example one that a refresh
        // picked up, is ignored and the list does not scroll.
        for (EMMessage shown : messages) {
            if (shown.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messages.add(message);
        reSelectLast();
    }

    public void clearMessage() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        // A position outside the list gives null instead of throwing.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Eight built-in types plus the provider's count. A provider that reports 2 custom types
        // gives 10.
        return MESSAGE_TYPE_COUNT + (customChatRowProvider != null ? customChatRowProvider.getCustomChatRowTypeCount() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (customChatRowProvider != null) {
            // A custom type k of 1 or more maps to MESSAGE_TYPE_COUNT + k - 1, so custom type 1
            // becomes 8 and type 2 becomes 9. A value of 0 or less falls back to the built-in
            // type.
            int customType = customChatRowProvider.getCustomChatRowType(message);
            if (customType > 0) {
                return MESSAGE_TYPE_COUNT + customType - 1;
            }
        }
        return builtInType(message);
    }

    /**
     * Order matters for text messages: the system-message flag beats the share flag, and the share
     * flag beats the system-account notice. Any other text message, and any type other than text
     * or file, gets the plain text row for its direction.
     */
    private int builtInType(EMMessage message) {
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        if (message.getType() == EMMessage.Type.TXT) {
            if (message.getBooleanAttribute("ischat_systemmsg", false)) {
                return MESSAGE_TYPE_SYSTEM_MSG;
            }
            if (message.getBooleanAttribute("message_attr_is_imshare", false)) {
                return received ? MESSAGE_TYPE_RECV_SHARE : MESSAGE_TYPE_SENT_SHARE;
            }
            // All three must hold: the message was received, it came from SYSTEM_ACCOUNT, and its
            // int "datatype" attribute is not -1. A missing attribute reads as -1.
            if (received && SYSTEM_ACCOUNT.equals(message.getFrom()) && message.getIntAttribute("datatype", -1) != -1) {
                return MESSAGE_TYPE_SYSTEM_NOTIFY;
            }
        } else if (message.getType() == EMMessage.Type.FILE) {
            return received ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
        }
        return received ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
    }

    /**
     * Follows the same choices as getItemViewType. A custom row is used when the provider claims
     * the message and returns a row. A null from the provider falls back to the built-in row from
     * builtInType.
     */
    private EaseChatRow2 createChatRow(EMMessage message, int position) {
        if (customChatRowProvider != null && customChatRowProvider.getCustomChatRowType(message) > 0) {
            EaseChatRow row = customChatRowProvider.getCustomChatRow(message, position, this);
            if (row != null) {
                return row;
            }
        }
        switch (builtInType(message)) {
            case MESSAGE_TYPE_SYSTEM_MSG:
                return new EaseChatSystemMsgRow(context, message, position, this);
            case MESSAGE_TYPE_SENT_SHARE:
            case MESSAGE_TYPE_RECV_SHARE:
                return new IMShareChatRow(context, message, position, this);
            case MESSAGE_TYPE_SYSTEM_NOTIFY:
                return new EaseSystemNotifyRow(context, message, position, this);
            case MESSAGE_TYPE_SENT_FILE:
            case MESSAGE_TYPE_RECV_FILE:
                return new EaseChatRowFile(context, message, position, this);
            default:
                return new EaseChatRowText(context, message, position, this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        // ListView passes back only a convertView of the same view type. A recycled EaseChatRow2
        // is reused, and setUpView rebinds it to this message, position and click listener.
        EaseChatRow2 row = convertView instanceof EaseChatRow2 ? (EaseChatRow2) convertView : createChatRow(message, position);
        row.setUpView(message, position, itemClickListener);
        return row;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider customChatRowProvider) {
        this.customChatRowProvider = customChatRowProvider;
    }

    public void setItemClickListener(EaseChatMessageList2.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public Drawable getMyBubbleBg() {
        return myBubbleBg;
    }

    public void setMyBubbleBg(Drawable myBubbleBg) {
        this.myBubbleBg = myBubbleBg;
    }

    public Drawable getOtherBuddleBg() {
        return otherBuddleBg;
    }

    public void setOtherBuddleBg(Drawable otherBuddleBg) {
        this.otherBuddleBg = otherBuddleBg;
    }

    public String getMyrowAvatar_() {
        return myrowAvatar_;
    }

    public void setMyrowAvatar_(String myrowAvatar_) {
        this.myrowAvatar_ = myrowAvatar_;
    }

    public String getRowAvatar_() {
        return rowAvatar_;
    }

    public void setRowAvatar_(String rowAvatar_) {
        this.rowAvatar_ = rowAvatar_;
    }

    public String getRowUserNick_() {
        return rowUserNick_;
    }

    public void setRowUserNick_(String rowUserNick_) {
        this.rowUserNick_ = rowUserNick_;
    }

    public String getTalkerId() {
        return talkerId;
    }

    public void setTalkerId(String talkerId) {
        this.talkerId = talkerId;
    }

    public String getTalkerName() {
        return talkerName;
    }

    public void setTalkerName(String talkerName) {
        this.talkerName = talkerName;
    }
}
