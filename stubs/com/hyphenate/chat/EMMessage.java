// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class EMMessage implements Parcelable {

    /**
     * The SDK's Type enum also has CMD, for command messages; this stub leaves it out, so no
     * message here can have that type.
     */
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private volatile Status status = Status.CREATE;
    private EMMessageBody body;
    private volatile boolean unread;
    private volatile boolean acked;
    private volatile boolean delivered;
    private volatile EMCallBack callback;
    private Status unreported;
    private int unreportedCode;
    private String unreportedError;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = newMsgId();
        this.msgTime = System.currentTimeMillis();
    }

    static String newMsgId() {
        return System.currentTimeMillis() + "" + SEQUENCE.incrementAndGet();
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT, username);
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        EMMessage message = createSendMessage(Type.FILE, username);
        message.body = new EMNormalFileMessageBody(new File(filePath));
        return message;
    }

    private static EMMessage createSendMessage(Type type, String username) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        return message;
    }

    /** The copy that a receiver's conversation keeps of a message sent to it. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.body = body == null ? null : body.copy();
        copy.unread = true;
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        Status pending;
        synchronized (this) {
            this.callback = callback;
            pending = callback != null ? unreported : null;
            if (pending != null) {
                unreported = null;
            }
        }
        if (pending != null) {
            report(callback, pending, unreportedCode, unreportedError);
        }
    }

    /**
     * Ends a send with its result and tells the status callback. An app may set the callback just
     * after sendMessage returns; a result that comes before that is told to the callback once set.
     */
    void finishSend(Status result, int code, String error) {
        EMCallBack target;
        synchronized (this) {
            status = result;
            target = callback;
            if (target == null) {
                unreported = result;
                unreportedCode = code;
                unreportedError = error;
            }
        }
        if (target != null) {
            report(target, result, code, error);
        }
    }

    private static void report(EMCallBack target, Status result, int code, String error) {
        if (result == Status.SUCCESS) {
            target.onSuccess();
        } else {
            target.onError(code, error);
        }
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    public void setAttribute(String name, String value) {
        putAttribute(name, value);
    }

    public void setAttribute(String name, boolean value) {
        putAttribute(name, value);
    }

    public void setAttribute(String name, int value) {
        putAttribute(name, value);
    }

    public void setAttribute(String name, JSONObject value) {
        putAttribute(name, value);
    }

    private void putAttribute(String name, Object value) {
        synchronized (attributes) {
            attributes.put(name, value);
        }
    }

    private Object attribute(String name) {
        synchronized (attributes) {
            return attributes.get(name);
        }
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value == null) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attribute(name);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getBooleanAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        throw new HyphenateException("attribute " + name + " not found");
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        try {
            return getBooleanAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attribute(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * A message read back from a parcel is the stored one with its id when the signed-in user has
     * it, else a copy built from the parcel.
     */
    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String msgId = in.readString();
            EMMessage stored = EMClient.getInstance().chatManager().getMessage(msgId);
            EMMessage message = new EMMessage(Type.valueOf(in.readString()), Direct.valueOf(in.readString()));
            message.msgId = msgId;
            message.from = in.readString();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.chatType = ChatType.valueOf(in.readString());
            message.status = Status.valueOf(in.readString());
            message.unread = in.readInt() != 0;
            message.acked = in.readInt() != 0;
            message.delivered = in.readInt() != 0;
            message.body = in.readParcelable(EMMessageBody.class.getClassLoader());
            Bundle extras = in.readBundle(EMMessage.class.getClassLoader());
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (key.startsWith("json:")) {
                    try {
                        message.attributes.put(key.substring(5), new JSONObject((String) value));
                    } catch (JSONException e) {
                        message.attributes.put(key.substring(5), value);
                    }
                } else {
                    message.attributes.put(key.substring(4), value);
                }
            }
            return stored != null ? stored : message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type.name());
        dest.writeString(direct.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeString(chatType.name());
        dest.writeString(status.name());
        dest.writeInt(unread ? 1 : 0);
        dest.writeInt(acked ? 1 : 0);
        dest.writeInt(delivered ? 1 : 0);
        dest.writeParcelable(body, flags);
        Bundle extras = new Bundle();
        synchronized (attributes) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof JSONObject) {
                    extras.putString("json:" + entry.getKey(), value.toString());
                } else if (value instanceof Boolean) {
                    extras.putBoolean("val:" + entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    extras.putInt("val:" + entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    extras.putLong("val:" + entry.getKey(), (Long) value);
                } else {
                    extras.putString("val:" + entry.getKey(), String.valueOf(value));
                }
            }
        }
        dest.writeBundle(extras);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
