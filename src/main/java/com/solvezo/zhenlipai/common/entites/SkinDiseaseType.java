/*
 * A serializable pairing of a type name with its SkinDisease list, both null until set. No
 * serialVersionUID is declared. Serialization succeeds only if the stored list and its elements
 * are serializable.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: SkinDiseaseType
 * @Description: 原发性疾病分类 疾病列表
 */
public class SkinDiseaseType implements Serializable {
	
	private List<SkinDisease> diseaseList;
	private String typename;
	
	public List<SkinDisease> getDiseaseList() {
		return diseaseList;
	}
	public String getTypename() {
		return typename;
	}
	public void setDiseaseList(List<SkinDisease> diseaseList) {
		this.diseaseList = diseaseList;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	
	
}
