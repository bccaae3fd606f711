/*
 * Holds one node of a category tree, linked upward by a parent id and downward through childList.
 * Its fields are public and are also reachable through getters and setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//常用检验分类
public class MediCheckClassify implements Serializable{

	private static final long serialVersionUID = 1L;
	public String typeName = "";//分类名称
	public int inspectionId;//id

	public int typeFId;//父ID
	public int dataType;
	public int isLower;//是否包含下级目录
	/**
	 * Starts empty, so a leaf can be iterated without a null check. setChildList can replace it
	 * with any list, including null.
	 */
	public List<MediCheckClassify> childList = new ArrayList<MediCheckClassify>();

	public MediCheckClassify(){}

	public List<MediCheckClassify> getChildList() {
		return childList;
	}

	public int getDataType() {
		return dataType;
	}

	public int getInspectionId() {
		return inspectionId;
	}

	public int getIsLower() {
		return isLower;
	}

	public int getTypeFId() {
		return typeFId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setChildList(List<MediCheckClassify> childList) {
		this.childList = childList;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setInspectionId(int inspectionId) {
		this.inspectionId = inspectionId;
	}

	public void setIsLower(int isLower) {
		this.isLower = isLower;
	}

	public void setTypeFId(int typeFId) {
		this.typeFId = typeFId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}	

}
