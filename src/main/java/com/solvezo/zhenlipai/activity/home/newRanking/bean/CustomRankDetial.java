/*
 * Groups the parts of one custom rank's detail: the rank info, its option list, a vote result and
 * share data, as plain fields with getters and setters and no logic.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.bean;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;

import java.util.ArrayList;
import java.util.List;

public class CustomRankDetial {
    /**
     * Starts as an empty list, so getOptionList returns a list rather than null until a setter
     * replaces it.
     */
    private List<Option> optionList = new ArrayList<>();
    private CustomRankInfo info;
    private PraiseCommentEtBean voteResult;
    private Sharemsg sharemsg;

    public CustomRankInfo getInfo() {
        return info;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public PraiseCommentEtBean getVoteResult() {
        return voteResult;
    }

    public void setInfo(CustomRankInfo info) {
        this.info = info;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }

    public void setVoteResult(PraiseCommentEtBean voteResult) {
        this.voteResult = voteResult;
    }
}
