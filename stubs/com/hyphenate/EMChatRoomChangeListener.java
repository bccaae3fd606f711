// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate;

import java.util.List;

public interface EMChatRoomChangeListener {

    default void onChatRoomDestroyed(String roomId, String roomName) {
    }

    default void onMemberJoined(String roomId, String participant) {
    }

    default void onMemberExited(String roomId, String roomName, String participant) {
    }

    default void onRemovedFromChatRoom(String roomId, String roomName, String participant) {
    }

    default void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {
    }

    default void onMuteListRemoved(String chatRoomId, List<String> mutes) {
    }

    default void onAdminAdded(String chatRoomId, String admin) {
    }

    default void onAdminRemoved(String chatRoomId, String admin) {
    }

    default void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {
    }

    default void onAnnouncementChanged(String chatRoomId, String announcement) {
    }
}
