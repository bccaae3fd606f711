package com.hyphenate.easeui.widget;

import android.content.Context;

import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The chat screen's message list: EaseChatMessageList2 with avatars shown, clicks passed to the
 * rows, and refreshes that read the conversation again.
 */
public class EaseChatMessageList extends EaseChatMessageList2 {

    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        super(context);
        showAvatar = true;
    }

    @Override
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        super.init(toChatUsername, chatType, customChatRowProvider);
        messageAdapter.setItemClickListener(itemClickListener);
    }

    /** Applies now and to an adapter that a later init makes. */
    @Override
    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /** Shows the conversation's messages as they are now. */
    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    /** Shows the conversation's messages as they are now and scrolls to the last one. */
    @Override
    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
            messageAdapter.reSelectLast();
        }
    }
}
