// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The in-memory data behind the stand-in: per user its conversations, contacts, pending contact
 * invitations and profile fields; groups and chat rooms shared by all users of this process (the groups start as
 * the back end's samples list them, as the chat server holds them). Every
 * read and write holds LOCK. Work that the SDK does asynchronously runs on WORKER, one task at a
 * time, and its callbacks come from that thread.
 */
final class ChatStore {

    static final Object LOCK = new Object();

    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "chat-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<String, UserData> USERS = new HashMap<>();
    static final Map<String, EMGroup> GROUPS = new LinkedHashMap<>();
    static final Map<String, EMChatRoom> ROOMS = new HashMap<>();

    static {
        // the groups that the back end's samples list (Apiimv2/getgrouplst, Apiimv3/groupmembers, groupmsg's owner)
        group("20001", "心内科讨论组", "10001", "10002", "10004");
        group("20002", "高血压随访群", "10001", "10002", "10003", "10004", "10005");
    }

    private ChatStore() {
    }

    static final class UserData {
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        final Set<String> contacts = new LinkedHashSet<>();
        final Map<String, String> invitations = new LinkedHashMap<>();
        final Map<EMUserInfo.EMUserInfoType, String> info = new HashMap<>();

        EMConversation conversation(String id) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation();
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    private static void group(String id, String name, String owner, String... members) {
        EMGroup group = new EMGroup(id, name, owner);
        group.members.addAll(Arrays.asList(members));
        GROUPS.put(id, group);
    }

    /** Callers hold LOCK. */
    static UserData user(String username) {
        UserData data = USERS.get(username);
        if (data == null) {
            data = new UserData();
            USERS.put(username, data);
        }
        return data;
    }
}
