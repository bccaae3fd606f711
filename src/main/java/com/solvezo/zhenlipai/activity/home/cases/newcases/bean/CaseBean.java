/*
 * Carries four string values through getters and setters with no other logic; the constructor
 * starts every field at the empty string so reads do not return null before a setter runs.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

public class CaseBean {
    private String ActivityID;
    private String GroupGuid;
    private String GroupID;
    private String GroupName;

    /**
     * The setters store whatever they get, so passing null brings back the null this default keeps
     * away.
     */
    public CaseBean() {
        this.GroupID = "";
        this.GroupName = "";
        this.GroupGuid = "";
        this.ActivityID = "";
    }

    public String getActivityID() {
        return ActivityID;
    }

    public String getGroupGuid() {
        return GroupGuid;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public void setGroupGuid(String groupGuid) {
        GroupGuid = groupGuid;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

}
