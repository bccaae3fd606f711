/*
 * Holds search results as joined groups, hot groups and friends, plus a separate group count.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;

import java.util.ArrayList;
import java.util.List;

public class IMSearchMainBean {
    /**
     * The lists start empty instead of null, but each setter stores whatever it receives,
     * including null.
     */
    private List<ContactGroup> joingroup = new ArrayList<>();
    private List<ContactGroup> hotgroup = new ArrayList<>();
    private List<Contact> friends = new ArrayList<>();
    /**
     * Stored on its own and not derived from joingroup or hotgroup sizes; it defaults to 0.
     */
    private int groupNum;

    public List<Contact> getFriends() {
        return friends;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public List<ContactGroup> getHotgroup() {
        return hotgroup;
    }

    public List<ContactGroup> getJoingroup() {
        return joingroup;
    }

    public void setFriends(List<Contact> friends) {
        this.friends = friends;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setHotgroup(List<ContactGroup> hotgroup) {
        this.hotgroup = hotgroup;
    }

    public void setJoingroup(List<ContactGroup> joingroup) {
        this.joingroup = joingroup;
    }
}
