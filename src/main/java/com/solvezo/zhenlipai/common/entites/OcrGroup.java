/*
 * Summarises one file group: a string groupId, the owning userId, its time and name, an int id,
 * and the two counters groupShiBieCount and groupFileCount, all as plain properties.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class OcrGroup implements Serializable {

    /**
     * The group has both a string groupId and a separate int id; nothing here keeps the two in
     * step.
     */
    private String groupId;
    private String userId;
    private String groupTime;
    private String groupName;
    private int id;
    /**
     * Both counters are plain ints set from outside; nothing here recomputes them, so they change
     * only when their setters are called.
     */
    private int groupShiBieCount;
    private int groupFileCount;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupShiBieCount() {
        return groupShiBieCount;
    }

    public void setGroupShiBieCount(int groupShiBieCount) {
        this.groupShiBieCount = groupShiBieCount;
    }

    public int getGroupFileCount() {
        return groupFileCount;
    }

    public void setGroupFileCount(int groupFileCount) {
        this.groupFileCount = groupFileCount;
    }

}
