// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sending stores the message in the sender's conversation and hands a received copy to each
 * local recipient's conversation (the peer of a chat, the other members of a group or chat room);
 * listeners hear of the copies that reach the signed-in user. The status callback is called from
 * the worker thread once the message is stored.
 */
public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        final String me = EMClient.getInstance().getCurrentUser();
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (me != null) {
            if (message.getFrom() == null) {
                message.setFrom(me);
            }
            synchronized (ChatStore.LOCK) {
                ChatStore.user(me).conversation(message.getTo()).add(message);
            }
        }
        ChatStore.WORKER.execute(() -> {
            if (me == null) {
                message.finishSend(EMMessage.Status.FAIL, EMClient.ERROR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<EMMessage> toMe = deliver(message, me);
            // A group or chat-room message whose id is not in ChatStore still ends with SUCCESS
            // here, just with nobody to deliver it to, whereas the Hyphenate server answers a
            // message to a group that does not exist with an error.
            message.finishSend(EMMessage.Status.SUCCESS, 0, null);
            if (!toMe.isEmpty()) {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(toMe);
                }
            }
        });
    }

    /** Puts a received copy into each recipient's conversation; returns the copies for the signed-in user. */
    private List<EMMessage> deliver(EMMessage message, String sender) {
        List<String> recipients = new ArrayList<>();
        String to = message.getTo();
        synchronized (ChatStore.LOCK) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                EMGroup group = ChatStore.GROUPS.get(to);
                if (group != null) {
                    recipients.addAll(group.members);
                }
            } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                EMChatRoom room = ChatStore.ROOMS.get(to);
                if (room != null) {
                    recipients.addAll(room.members);
                }
            } else if (to != null) {
                recipients.add(to);
            }
            recipients.remove(sender);
            List<EMMessage> toMe = new ArrayList<>();
            String current = EMClient.getInstance().getCurrentUser();
            for (String recipient : recipients) {
                EMMessage copy = message.receivedCopy();
                String conversationId = message.getChatType() == EMMessage.ChatType.Chat ? sender : to;
                boolean added = ChatStore.user(recipient)
                        .conversation(conversationId).add(copy);
                if (added && recipient.equals(current)) {
                    toMe.add(copy);
                }
            }
            if (!recipients.isEmpty()) {
                message.setDelivered(true);
            }
            return toMe;
        }
    }

    public EMConversation getConversation(String id) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || id == null) {
            return null;
        }
        synchronized (ChatStore.LOCK) {
            return ChatStore.user(me).conversations.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || id == null) {
            return null;
        }
        synchronized (ChatStore.LOCK) {
            ChatStore.UserData data = ChatStore.user(me);
            EMConversation conversation = data.conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = data.conversation(id);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return Collections.emptyMap();
        }
        synchronized (ChatStore.LOCK) {
            return new java.util.LinkedHashMap<>(ChatStore.user(me).conversations);
        }
    }

    /** Conversations are kept in memory already; nothing to load. */
    public void loadAllConversations() {
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || id == null) {
            return false;
        }
        synchronized (ChatStore.LOCK) {
            EMConversation conversation = ChatStore.user(me).conversations.remove(id);
            if (conversation != null && deleteMessages) {
                conversation.clearAllMessages();
            }
            return conversation != null;
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Marks the received message read here and acknowledged in the sender's own copy. */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        synchronized (ChatStore.LOCK) {
            EMConversation mine = ChatStore.user(me).conversations.get(to);
            EMMessage received = mine == null ? null : mine.getMessage(msgId);
            if (received == null) {
                throw new HyphenateException("message not found");
            }
            received.setUnread(false);
            received.setAcked(true);
            EMConversation theirs = ChatStore.user(to).conversations.get(me);
            EMMessage sent = theirs == null ? null : theirs.getMessage(msgId);
            if (sent != null) {
                sent.setAcked(true);
            }
        }
    }

    /**
     * Fetches a file message's attachment to its local path: from its remote address when it has
     * one, else it is done when the local file is there. Reports through the message's status
     * callback.
     */
    public void downloadAttachment(final EMMessage message) {
        ChatStore.WORKER.execute(() -> {
            EMCallBack callback = message.getMessageStatusCallback();
            if (!(message.getBody() instanceof EMFileMessageBody)) {
                if (callback != null) {
                    callback.onError(EMClient.ERROR_FILE, "message has no attachment");
                }
                return;
            }
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            String remote = body.getRemoteUrl();
            if (remote != null && !remote.isEmpty() && body.getLocalUrl() != null) {
                download(remote, body.getLocalUrl(), null, callback);
            } else if (body.getLocalUrl() != null && new File(body.getLocalUrl()).exists()) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (callback != null) {
                callback.onError(EMClient.ERROR_FILE, "attachment not available");
            }
        });
    }

    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        ChatStore.WORKER.execute(() -> download(remoteUrl, localPath, headers, callback));
    }

    private static void download(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        File target = new File(localPath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLengthLong();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && callback != null) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            callback.onProgress(percent, null);
                        }
                    }
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            target.delete();
            if (callback != null) {
                callback.onError(EMClient.ERROR_FILE, String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
