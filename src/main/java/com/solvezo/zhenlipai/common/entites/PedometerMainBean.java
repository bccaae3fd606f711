/*
 * Carries the three step-count lists for the pedometer home page: all users, friends and the
 * current user. Each list starts empty, so getters return a list even before any setter runs.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * 计步首页的数据实体类
 *
 */
public class PedometerMainBean {
	/**
	 * Fields are package-private, so other classes in this package can read or fill these lists
	 * without the getters.
	 */
	List<Pedometer> allList = new ArrayList<Pedometer>();
	List<Pedometer> friendsList = new ArrayList<Pedometer>();
	List<Pedometer> meList = new ArrayList<Pedometer>();

	/**计步手环首页的数据请求对象实体*/
	public PedometerMainBean(){}
	
	
	public List<Pedometer> getAllList() {
		return allList;
	}
	public List<Pedometer> getFriendsList() {
		return friendsList;
	}
	public List<Pedometer> getMeList() {
		return meList;
	}
	/**
	 * Replaces the list reference; passing null makes the matching getter return null afterwards.
	 */
	public void setAllList(List<Pedometer> allList) {
		this.allList = allList;
	}
	public void setFriendsList(List<Pedometer> friendsList) {
		this.friendsList = friendsList;
	}
	public void setMeList(List<Pedometer> meList) {
		this.meList = meList;
	}

	
}
