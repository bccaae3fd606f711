// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Groups kept in memory for all users of this process. Only members see a group's details; only
 * its owner renames, adds to, removes from or dissolves it. The "FromServer" calls read the same
 * memory.
 */
public class EMGroupManager {

    /** Settings for a new group; this stand-in has none to set. */
    public static class EMGroupOptions {
    }

    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * desc, reason and options are ignored, and every group is capped at 200 members; the real SDK
     * takes the member limit and group style from EMGroupOptions.
     */
    public EMGroup createGroup(String groupName, String desc, String[] members, String reason, EMGroupOptions options) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        EMGroup group = new EMGroup(UUID.randomUUID().toString().replace("-", ""), groupName, me);
        synchronized (ChatStore.LOCK) {
            if (members != null) {
                checkRoom(group, members);
                group.members.addAll(Arrays.asList(members));
            }
            ChatStore.GROUPS.put(group.getGroupId(), group);
        }
        return group;
    }

    /** Groups are kept in memory already; nothing to load. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        List<EMGroup> joined = new ArrayList<>();
        synchronized (ChatStore.LOCK) {
            for (EMGroup group : ChatStore.GROUPS.values()) {
                if (group.members.contains(me)) {
                    joined.add(group);
                }
            }
        }
        return joined;
    }

    public EMGroup getGroup(String groupId) {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (ChatStore.LOCK) {
            EMGroup group = ChatStore.GROUPS.get(groupId);
            return group != null && me != null && group.members.contains(me) ? group : null;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return memberGroup(groupId);
    }

    /**
     * fetchMembers is ignored because members are always in memory; the real SDK fetches the
     * member list from its server only when it is true.
     */
    public EMGroup getGroupFromServer(String groupId, boolean fetchMembers) throws HyphenateException {
        return memberGroup(groupId);
    }

    public void changeGroupName(String groupId, String newName) throws HyphenateException {
        EMGroup group = ownedGroup(groupId);
        synchronized (ChatStore.LOCK) {
            group.setGroupName(newName);
        }
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        EMGroup group = ownedGroup(groupId);
        List<String> joined = new ArrayList<>();
        synchronized (ChatStore.LOCK) {
            checkRoom(group, newMembers);
            for (String member : newMembers) {
                if (group.members.add(member)) {
                    joined.add(member);
                }
            }
        }
        for (String member : joined) {
            for (EMGroupChangeListener listener : listeners) {
                listener.onMemberJoined(groupId, member);
            }
        }
    }

    /** Invitees join at once: there is nobody on the other side to accept. */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        EMGroup group = memberGroup(groupId);
        List<String> joined = new ArrayList<>();
        synchronized (ChatStore.LOCK) {
            checkRoom(group, beInvitedUsernames);
            for (String member : beInvitedUsernames) {
                if (group.members.add(member)) {
                    joined.add(member);
                }
            }
        }
        for (String member : joined) {
            for (EMGroupChangeListener listener : listeners) {
                listener.onMemberJoined(groupId, member);
            }
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = ownedGroup(groupId);
        boolean removed;
        synchronized (ChatStore.LOCK) {
            if (username.equals(group.getOwner())) {
                throw new HyphenateException("the owner cannot be removed");
            }
            removed = group.members.remove(username);
        }
        if (removed) {
            for (EMGroupChangeListener listener : listeners) {
                listener.onMemberExited(groupId, username);
            }
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        EMGroup group = memberGroup(groupId);
        synchronized (ChatStore.LOCK) {
            if (me.equals(group.getOwner())) {
                throw new HyphenateException("the owner cannot leave the group");
            }
            group.members.remove(me);
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        ownedGroup(groupId);
        synchronized (ChatStore.LOCK) {
            ChatStore.GROUPS.remove(groupId);
        }
    }

    private static void checkRoom(EMGroup group, String[] newMembers) throws HyphenateException {
        int count = group.members.size();
        for (String member : newMembers) {
            if (!group.members.contains(member)) {
                count++;
            }
        }
        if (count > EMGroup.MAX_USERS) {
            throw new HyphenateException("the group is full");
        }
    }

    private EMGroup memberGroup(String groupId) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        synchronized (ChatStore.LOCK) {
            EMGroup group = ChatStore.GROUPS.get(groupId);
            if (group == null || !group.members.contains(me)) {
                throw new HyphenateException("group " + groupId + " not found");
            }
            return group;
        }
    }

    private EMGroup ownedGroup(String groupId) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        EMGroup group = memberGroup(groupId);
        if (!me.equals(group.getOwner())) {
            throw new HyphenateException("only the group owner may do this");
        }
        return group;
    }
}
