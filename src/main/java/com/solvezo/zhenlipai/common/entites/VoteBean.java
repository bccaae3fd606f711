/*
 * Serializable bean for one vote item: an id, a title, a voter count, a percentage and a flag.
 * Each is stored exactly as set, with no calculation between them.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * 投票item
 */
public class VoteBean implements Serializable {
	/**
	 * An int flag that stays 0 until set.
	 */
	private int isVote;
	private String voteId;
	private int votePeopleNum;
	/**
	 * Kept as text, so it holds whatever the caller formatted. Nothing here derives it from
	 * votePeopleNum.
	 */
	private String votePercent;
	private String voteTitle;

	public int getIsVote() {
		return this.isVote;
	}

	public String getVoteId() {
		return this.voteId;
	}

	public int getVotePeopleNum() {
		return this.votePeopleNum;
	}

	public String getVotePercent() {
		return this.votePercent;
	}

	public String getVoteTitle() {
		return this.voteTitle;
	}

	public void setIsVote(int isVote) {
		this.isVote = isVote;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public void setVotePeopleNum(int votePeopleNum) {
		this.votePeopleNum = votePeopleNum;
	}

	public void setVotePercent(String votePercent) {
		this.votePercent = votePercent;
	}

	public void setVoteTitle(String voteTitle) {
		this.voteTitle = voteTitle;
	}
}
