package com.solvezo.zhenlipai.activity.chat;

import android.os.Bundle;

/**
 * Chat opened from the contacts and the chat history: a contact (chatType 1, imUserId) or a
 * group (chatType 2, groupId). The same chat screen as ChatMainActivity; a group's id is passed
 * on as the conversation id.
 */
public class ChatActivity extends ChatMainActivity {

    @Override
    protected Bundle chatArguments() {
        Bundle args = super.chatArguments();
        if (args.getInt("chatType", 1) == 2 && args.containsKey("groupId") && !args.containsKey("imUserId")) {
            args.putString("imUserId", args.getString("groupId"));
        }
        return args;
    }
}
