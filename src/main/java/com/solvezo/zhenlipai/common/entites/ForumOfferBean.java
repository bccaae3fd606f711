/*
 * Groups two essay lists and a section list for one screen's data. Each field stays null until its
 * setter runs, and the getters return the same list objects that were set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.List;

public class ForumOfferBean{
	
	private List<Essay> essays1;
	private List<Essay> essays2;
	private List<BBSSection> bBSSections;
	
	public List<Essay> getEssays1() {
		return essays1;
	}

	public List<Essay> getEssays2() {
		return essays2;
	}
	/**分区信息*/
	public List<BBSSection> getbBSSections() {
		return bBSSections;
	}
	public void setEssays1(List<Essay> essays1) {
		this.essays1 = essays1;
	}
	public void setEssays2(List<Essay> essays2) {
		this.essays2 = essays2;
	}
	public void setbBSSections(List<BBSSection> bBSSections) {
		this.bBSSections = bBSSections;
	}

}
