// Stand-in for the older Easemob chat SDK API: only what this app calls, handed on to the in-memory chat stand-in (com.hyphenate.chat).
package com.easemob.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's conversation with this peer or group, made empty when there is none yet. */
    public EMConversation getConversation(String username) {
        com.hyphenate.chat.EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        if (conversation == null) {
            boolean group = EMClient.getInstance().groupManager().getGroup(username) != null;
            conversation = EMClient.getInstance().chatManager().getConversation(username,
                    group ? com.hyphenate.chat.EMConversation.EMConversationType.GroupChat
                            : com.hyphenate.chat.EMConversation.EMConversationType.Chat, true);
        }
        return new EMConversation(conversation);
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return EMClient.getInstance().chatManager().deleteConversation(username, true);
    }

    public void resetAllUnreadMsgCount() {
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    public boolean updateCurrentUserNick(String nick) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            return false;
        }
        EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.NICKNAME, nick, null);
        return true;
    }

    public void logout(EMCallBack callback) {
        EMClient.getInstance().logout(true, callback);
    }
}
