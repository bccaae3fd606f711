// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {

    /** The most members a group may have; adds beyond it are refused. */
    static final int MAX_USERS = 200;

    private final String groupId;
    private String groupName;
    private String owner;
    final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        synchronized (ChatStore.LOCK) {
            return groupName;
        }
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwner() {
        synchronized (ChatStore.LOCK) {
            return owner;
        }
    }

    /** The members other than the owner, as a new ArrayList. */
    public List<String> getMembers() {
        synchronized (ChatStore.LOCK) {
            ArrayList<String> list = new ArrayList<>(members);
            list.remove(owner);
            return list;
        }
    }

    /** Groups here are joined only by being added or invited, never by applying. */
    public boolean isMemberOnly() {
        return true;
    }

    public int getMaxUserCount() {
        return MAX_USERS;
    }

    /** Everyone in the group, owner included. */
    public int getMemberCount() {
        synchronized (ChatStore.LOCK) {
            return members.size();
        }
    }
}
