package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;

public class EaseCommonUtils {

    /**
     * A one-line summary of the message for lists and notifications: a text message's text, else
     * the kind of message in brackets, with a file's name, e.g. "[文件]report.pdf". A null message
     * gives "".
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                if (message.getBody() instanceof EMTextMessageBody) {
                    String text = ((EMTextMessageBody) message.getBody()).getMessage();
                    return text == null ? "" : text;
                }
                return "";
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case VOICE:
                return "[语音]";
            case LOCATION:
                return "[位置]";
            case FILE:
                String fileName = message.getBody() instanceof EMFileMessageBody
                        ? ((EMFileMessageBody) message.getBody()).getFileName() : null;
                return fileName == null ? "[文件]" : "[文件]" + fileName;
            default:
                return "";
        }
    }

    /** The conversation type of a chat type (EaseConstant.CHATTYPE_*): single chats by default. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
