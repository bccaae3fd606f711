// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One user's messages with one peer, group or chat room, oldest first. */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    /** Adds the message unless one with its id is already here; messages stay in time order. */
    boolean add(EMMessage message) {
        synchronized (ChatStore.LOCK) {
            for (EMMessage m : messages) {
                if (m.getMsgId().equals(message.getMsgId())) {
                    return false;
                }
            }
            int i = messages.size();
            while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
                i--;
            }
            messages.add(i, message);
            return true;
        }
    }

    /** Stores a message in this conversation only; nothing is sent. */
    public boolean appendMessage(EMMessage message) {
        return add(message);
    }

    public List<EMMessage> getAllMessages() {
        synchronized (ChatStore.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public EMMessage getLastMessage() {
        synchronized (ChatStore.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    EMMessage getMessage(String msgId) {
        synchronized (ChatStore.LOCK) {
            for (EMMessage m : messages) {
                if (m.getMsgId().equals(msgId)) {
                    return m;
                }
            }
            return null;
        }
    }

    public int getAllMsgCount() {
        synchronized (ChatStore.LOCK) {
            return messages.size();
        }
    }

    public int getUnreadMsgCount() {
        synchronized (ChatStore.LOCK) {
            int count = 0;
            for (EMMessage m : messages) {
                if (m.isUnread()) {
                    count++;
                }
            }
            return count;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (ChatStore.LOCK) {
            for (EMMessage m : messages) {
                m.setUnread(false);
            }
        }
    }

    public void removeMessage(String msgId) {
        synchronized (ChatStore.LOCK) {
            for (Iterator<EMMessage> it = messages.iterator(); it.hasNext(); ) {
                if (it.next().getMsgId().equals(msgId)) {
                    it.remove();
                }
            }
        }
    }

    public void clearAllMessages() {
        synchronized (ChatStore.LOCK) {
            messages.clear();
        }
    }

    public String getExtField() {
        synchronized (ChatStore.LOCK) {
            return extField;
        }
    }

    public void setExtField(String extField) {
        synchronized (ChatStore.LOCK) {
            this.extField = extField;
        }
    }
}
