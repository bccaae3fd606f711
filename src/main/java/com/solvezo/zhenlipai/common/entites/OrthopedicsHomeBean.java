/*
 * Groups the lists shown on the orthopedics home page: two article lists, journals, featured cases
 * and activities. The three List fields and ecaselist stay null until their setters are called,
 * while huodong starts as an empty ArrayList, so only getHuodong returns a list on a fresh object.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * 骨科首页数据实体
 */
public class OrthopedicsHomeBean {
	private List<OrthopedicsArticleBean> lchljyList;//最新临床观点列表
	private List<OrthopedicsArticleBean> cjxfList;//最新前期研究列表
	private List<Magazine> magazines;//期刊
	private List<Excellent> ecaselist;//精品病例列表
	/**
	 * Package-private and already set to an empty list, so code in the same package can add to it
	 * directly without going through setHuodong.
	 */
	ArrayList<OrthopedicsActivityBean> huodong = new ArrayList<OrthopedicsActivityBean>();
	
	
	
	
	/**
	 * Getters return the stored list itself, so changes the caller makes to it show up in this
	 * bean.
	 */
	public List<OrthopedicsArticleBean> getCjxfList() {
		return cjxfList;
	}
	public List<Excellent> getEcaselist() {
		return ecaselist;
	}
	public ArrayList<OrthopedicsActivityBean> getHuodong() {
		return huodong;
	}
	public List<OrthopedicsArticleBean> getLchljyList() {
		return lchljyList;
	}
	public List<Magazine> getMagazines() {
		return magazines;
	}
	public void setCjxfList(List<OrthopedicsArticleBean> cjxfList) {
		this.cjxfList = cjxfList;
	}
	public void setEcaselist(List<Excellent> ecaselist) {
		this.ecaselist = ecaselist;
	}
	public void setHuodong(ArrayList<OrthopedicsActivityBean> huodong) {
		this.huodong = huodong;
	}
	public void setLchljyList(List<OrthopedicsArticleBean> lchljyList) {
		this.lchljyList = lchljyList;
	}
	public void setMagazines(List<Magazine> magazines) {
		this.magazines = magazines;
	}
	
	
	
	
}
