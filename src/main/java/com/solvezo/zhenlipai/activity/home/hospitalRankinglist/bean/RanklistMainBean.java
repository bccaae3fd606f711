/*
 * Groups the lists a hospital ranking screen needs: three PracHospital lists plus title and tip
 * strings, each starting empty.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class RanklistMainBean {

	private List<PracHospital> list1 = new ArrayList<PracHospital>();//所有数据
	private List<PracHospital> list2 = new ArrayList<PracHospital>();//当前科室数据
	private List<PracHospital> list3 = new ArrayList<PracHospital>();//全国医院数据
	private List<String> titles = new ArrayList<String>();
	private List<String> tips = new ArrayList<String>();

	public List<String> getTips() {
		return tips;
	}

	public void setTips(List<String> tips) {
		this.tips = tips;
	}

	public List<String> getTitles() {
		return titles;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	/**
	 * Getters return the live list, so adding to a returned list changes this bean. Setters store
	 * the caller's list reference as it is and accept null, which the getters then return.
	 */
	public List<PracHospital> getList1() {
		return list1;
	}

	public void setList1(List<PracHospital> list1) {
		this.list1 = list1;
	}

	public List<PracHospital> getList2() {
		return list2;
	}

	public void setList2(List<PracHospital> list2) {
		this.list2 = list2;
	}

	public List<PracHospital> getList3() {
		return list3;
	}

	public void setList3(List<PracHospital> list3) {
		this.list3 = list3;
	}
	

}
