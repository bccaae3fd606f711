/*
 * Pairs a memberInfo with two String values, invite_num and from_uid, in a plain bean that is not
 * Serializable. Every field starts null.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

public class shareMemberBean {
    private String invite_num;
    private memberInfo memberInfo;
    private String from_uid;

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    /**
     * The fully qualified return type names the same memberInfo class as the field's declared
     * type, so the getter returns the stored reference unchanged.
     */
    public com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }
}
