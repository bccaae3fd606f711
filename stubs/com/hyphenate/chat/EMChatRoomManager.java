// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat rooms are named by the app's own server; joining one here records the signed-in user as a member. */
public class EMChatRoomManager {

    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        ChatStore.WORKER.execute(() -> {
            String me = EMClient.getInstance().getCurrentUser();
            if (me == null || roomId == null || roomId.isEmpty()) {
                if (callback != null) {
                    callback.onError(me == null ? EMClient.ERROR_NOT_LOGGED_IN : EMClient.ERROR_NOT_FOUND,
                            me == null ? "not logged in" : "no chat room id");
                }
                return;
            }
            EMChatRoom room;
            synchronized (ChatStore.LOCK) {
                room = ChatStore.ROOMS.get(roomId);
                // An unknown room id is created here on first join, so joining never fails for a
                // missing room; the real SDK reports an error for a chat room that does not exist.
                if (room == null) {
                    room = new EMChatRoom();
                    ChatStore.ROOMS.put(roomId, room);
                }
                room.members.add(me);
            }
            if (callback != null) {
                callback.onSuccess(room);
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return;
        }
        synchronized (ChatStore.LOCK) {
            EMChatRoom room = ChatStore.ROOMS.get(roomId);
            if (room != null) {
                room.members.remove(me);
            }
        }
    }
}
