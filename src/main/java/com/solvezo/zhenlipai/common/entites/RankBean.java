/*
 * Keeps the current user's level and rank details in one shared instance, so every caller of
 * getInstance reads and writes the same fields. The fields fall into two groups: level data
 * (upgrade hint, name, title) and rank data (star, entry id, entry text, summary), each reset by
 * its own clear method.
 */
package com.solvezo.zhenlipai.common.entites;

/**管理当前用户身份等级的信息到数据层*/
public class RankBean {
	
	/**
	 * Holder class idiom: INSTANCE is created when InstanceHolder is first loaded, which happens
	 * on the first getInstance call, and the JVM's class initialization makes that creation happen
	 * once even across threads.
	 */
	private static class InstanceHolder {
		private static final RankBean INSTANCE = new RankBean();
	}
	
	private String upmsg = "";//升级提示
	private String LegalRightName = "";//等级名称
	private String RankTitle = "";//等级标题
	
	private int star = 0;//星级
	private int achieveid = 0;//词条ID
	private String achieve = "";//词条信息
	
	private String msg = "";//简介
	/**
	 * Private so getInstance is the only way to obtain the object.
	 */
	private RankBean(){}
	
	public static RankBean getInstance(){
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Resets only upmsg, LegalRightName and RankTitle; star, achieveid, achieve and msg keep their
	 * values until clearRank is called.
	 */
	public void clearLevel() {
		upmsg = "";
		LegalRightName = "";
		RankTitle = "";
	}
	
	/**
	 * Resets the other four fields to the same values they start with; calling both clear methods
	 * returns the object to its initial state.
	 */
	public void clearRank() {
		star = 0;
		achieveid =0;
		achieve ="";
		msg = "";
	}
	
	
	public String getAchieve() {
		return achieve;
	}

	public int getAchieveid() {
		return achieveid;
	}

	public String getLegalRightName() {
		return LegalRightName;
	}

	public String getMsg() {
		return msg;
	}

	public String getRankTitle() {
		return RankTitle;
	}

	public int getStar() {
		return star;
	}
	
	public String getUpmsg() {
		return upmsg;
	}
	public void setAchieve(String achieve) {
		this.achieve = achieve;
	}
	public void setAchieveid(int achieveid) {
		this.achieveid = achieveid;
	}
	public void setLegalRightName(String legalRightName) {
		LegalRightName = legalRightName;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRankTitle(String rankTitle) {
		RankTitle = rankTitle;
	}
	
	public void setStar(int star) {
		this.star = star;
	}
	
	public void setUpmsg(String upmsg) {
		this.upmsg = upmsg;
	}
	
	
}
