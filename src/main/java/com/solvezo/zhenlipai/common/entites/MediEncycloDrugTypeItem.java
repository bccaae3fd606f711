/*
 * Plain Serializable holder for one drug category entry: a name, ids linking it to a parent and a
 * group, and several integer counters. Each field is read and written only through its getter and
 * setter.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MediEncycloDrugTypeItem implements Serializable{

	/**
	 * No serialVersionUID is declared, so the serialization runtime derives one from the class
	 * shape, and adding or removing a member changes it.
	 */
	private String drugTypeName;
	private int stepNum;
	private int hasNextTag;//是否有子分类
	private int num;
	private int drugFatherID;
	private int drugID;
	private int groupId;
	private int typenum;
	public int getDrugFatherID() {
		return drugFatherID;
	}
	public int getDrugID() {
		return drugID;
	}
	public String getDrugTypeName() {
		return drugTypeName;
	}
	public int getGroupId() {
		return groupId;
	}
	public int getHasNextTag() {
		return hasNextTag;
	}
	public int getNum() {
		return num;
	}
	public int getStepNum() {
		return stepNum;
	}
	public int getTypenum() {
		return typenum;
	}
	public void setDrugFatherID(int drugFatherID) {
		this.drugFatherID = drugFatherID;
	}
	public void setDrugID(int drugID) {
		this.drugID = drugID;
	}
	public void setDrugTypeName(String drugTypeName) {
		this.drugTypeName = drugTypeName;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setHasNextTag(int hasNextTag) {
		this.hasNextTag = hasNextTag;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setStepNum(int stepNum) {
		this.stepNum = stepNum;
	}
	public void setTypenum(int typenum) {
		this.typenum = typenum;
	}
	
	
	
	
	
	
	
}
