/*
 * Groups a list of shareMemberBean entries with a separate memberInfo held as myMember and a
 * casedata value, all starting null. The list is stored and returned as the same reference, so its
 * order is whatever the setter's caller supplied.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.util.List;

public class shareRankInfo {
    private List<shareMemberBean> shareMemberBeanList;
    private memberInfo myMember;
    private casedata shareInfo;

    public List<shareMemberBean> getShareMemberBeanList() {
        return shareMemberBeanList;
    }

    public void setShareMemberBeanList(List<shareMemberBean> shareMemberBeanList) {
        this.shareMemberBeanList = shareMemberBeanList;
    }

    public memberInfo getMyMember() {
        return myMember;
    }

    public void setMyMember(memberInfo myMember) {
        this.myMember = myMember;
    }

    public casedata getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(casedata shareInfo) {
        this.shareInfo = shareInfo;
    }
}
