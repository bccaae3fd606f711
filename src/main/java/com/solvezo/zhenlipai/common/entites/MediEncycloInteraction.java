/*
 * Plain Serializable record of an id, a drug name, elements and description text, and an integer
 * type. All fields are private, reached through getters and setters, and start at null or zero
 * until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MediEncycloInteraction implements Serializable{

	private int nameID;
	private String drugName;
	private String elements;
	private String description;
	private int functionType;
	public String getDescription() {
		return description;
	}
	public String getDrugName() {
		return drugName;
	}
	public String getElements() {
		return elements;
	}
	public int getFunctionType() {
		return functionType;
	}
	public int getNameID() {
		return nameID;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public void setElements(String elements) {
		this.elements = elements;
	}
	public void setFunctionType(int functionType) {
		this.functionType = functionType;
	}
	public void setNameID(int nameID) {
		this.nameID = nameID;
	}
	
	
}
