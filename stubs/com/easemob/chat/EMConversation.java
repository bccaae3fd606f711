// Stand-in for the older Easemob chat SDK API: only what this app calls, handed on to the in-memory chat stand-in (com.hyphenate.chat).
package com.easemob.chat;

public class EMConversation {

    private final com.hyphenate.chat.EMConversation conversation;

    EMConversation(com.hyphenate.chat.EMConversation conversation) {
        this.conversation = conversation;
    }

    public int getMsgCount() {
        return conversation == null ? 0 : conversation.getAllMsgCount();
    }

    public EMMessage getLastMessage() {
        com.hyphenate.chat.EMMessage last = conversation == null ? null : conversation.getLastMessage();
        return last == null ? null : new EMMessage(last);
    }

    public void resetUnsetMsgCount() {
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }
}
