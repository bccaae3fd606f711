/*
 * Groups the pieces of one meeting detail view: a list of interflow entries, three single
 * Meetdetail items, and two Meetdetail lists for news and subjects, all reached through getters
 * and setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class MeetdetailListBean {
    /**
     * The three lists start as empty ArrayLists, so their getters return a non-null list until a
     * setter replaces it, possibly with null.
     */
    private List<MeetInterflow> meetInterflows = new ArrayList<MeetInterflow>();
    private Meetdetail meetMap;
    private Meetdetail meetRC;
    private Meetdetail meetmsg;
    private List<Meetdetail> mNewsList = new ArrayList<Meetdetail>();
    private List<Meetdetail> mSubjectList = new ArrayList<Meetdetail>();

    public List<MeetInterflow> getMeetInterflows() {
        return meetInterflows;
    }

    public Meetdetail getMeetMap() {
        return meetMap;
    }

    public Meetdetail getMeetRC() {
        return meetRC;
    }

    public Meetdetail getMeetmsg() {
        return meetmsg;
    }

    public List<Meetdetail> getNewsList() {
        return mNewsList;
    }

    public List<Meetdetail> getSubjectList() {
        return mSubjectList;
    }

    public void setMeetInterflows(List<MeetInterflow> meetInterflows) {
        this.meetInterflows = meetInterflows;
    }

    public void setMeetMap(Meetdetail meetMap) {
        this.meetMap = meetMap;
    }

    public void setMeetRC(Meetdetail meetRC) {
        this.meetRC = meetRC;
    }

    public void setMeetmsg(Meetdetail meetmsg) {
        this.meetmsg = meetmsg;
    }

    /**
     * The setter names keep the m prefix, while the matching getters drop it.
     */
    public void setmNewsList(List<Meetdetail> mNewsList) {
        this.mNewsList = mNewsList;
    }

    public void setmSubjectList(List<Meetdetail> mSubjectList) {
        this.mSubjectList = mSubjectList;
    }
}
