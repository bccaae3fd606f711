/*
 * Plain record of one invite: an id, a time, the from and to user ids and a nested memberInfo,
 * each with a getter and a setter and no logic.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

public class inviteInfo {
    private String addtime;
    private String from_uid;
    private String id;
    /**
     * Null until setMemberInfo is called; getMemberInfo returns the same reference that was
     * stored, not a copy.
     */
    private memberInfo memberInfo;
    private String to_uid;

    public String getAddtime() {
        return addtime;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getId() {
        return id;
    }

    public memberInfo getMemberInfo() {
        return memberInfo;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberInfo(memberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }
}
