/*
 * Serializable bean carrying a type name, type id and logo URL string, each with a plain getter
 * and setter that accept any value without checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ScienRearchBean implements Serializable {
	private String typeName;
	private String typeId;
	private String logoUrl;
	
	public void setTypeId(String typeid){
		this.typeId=typeid;
	}
	public String getTypeId(){
		return this.typeId;
	}
	
	public void setTypeName(String typename){
		this.typeName=typename;
	}
	public String getTypeName(){
		return this.typeName;
	}
	
	public void setLogoUrl(String logourl){
		this.logoUrl=logourl;
	}
	public String getLogoUrl(){
		return this.logoUrl;
	}
}
