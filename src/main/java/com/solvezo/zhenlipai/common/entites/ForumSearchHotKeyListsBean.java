/*
 * Serializable holder for three keyword lists: users, essays and activities. Each list stays null
 * until its setter runs. The getters return the stored list itself, so a caller's changes show in
 * the bean, and serializing the bean also writes every keyword in the lists.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索热点数据：活动、帖子、用户 
 * 
 */
public class ForumSearchHotKeyListsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<String> userKeyList;
	private ArrayList<String> essayKeyList;
	private ArrayList<String> activityKeyList;
	public ArrayList<String> getActivityKeyList() {
		return activityKeyList;
	}
	public ArrayList<String> getEssayKeyList() {
		return essayKeyList;
	}
	public ArrayList<String> getUserKeyList() {
		return userKeyList;
	}
	public void setActivityKeyList(ArrayList<String> activityKeyList) {
		this.activityKeyList = activityKeyList;
	}
	public void setEssayKeyList(ArrayList<String> essayKeyList) {
		this.essayKeyList = essayKeyList;
	}
	public void setUserKeyList(ArrayList<String> userKeyList) {
		this.userKeyList = userKeyList;
	}
	
}
