/*
 * A serializable holder for one category: an id, a name, two picture strings, a Drawable and a
 * DiseaseInfo list. Only the picture strings default to "". The name, Drawable and list stay null
 * until set, and the id stays 0.
 */
package com.solvezo.zhenlipai.common.entites;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

/**
 * @description 皮肤科 系统分类详情实体类
 * @FileName SystemicDiseaseInfo.java
 */
public class SystemicDiseaseInfo implements Serializable{

	private int sysdiseaseId;
	private String sysdiseaseName;
	/**
	 * Defaults to "" so the getter returns an empty string, not null, before any setter runs. The
	 * same applies to sysdiseaseSelPic.
	 */
	private String sysdiseaseNewPic = "";
	private String sysdiseaseSelPic = "";
	/**
	 * Holds a Drawable object rather than a string, and stays null until setSysdiseaseImgPath
	 * runs.
	 */
	private Drawable sysdiseaseImgPath;
	private List<DiseaseInfo> diseaseInfos;
	
	public List<DiseaseInfo> getDiseaseInfos() {
		return diseaseInfos;
	}
	public int getSysdiseaseId() {
		return sysdiseaseId;
	}
	public Drawable getSysdiseaseImgPath() {
		return sysdiseaseImgPath;
	}
	public String getSysdiseaseName() {
		return sysdiseaseName;
	}
	public String getSysdiseaseNewPic() {
		return sysdiseaseNewPic;
	}
	public String getSysdiseaseSelPic() {
		return sysdiseaseSelPic;
	}
	public void setDiseaseInfos(List<DiseaseInfo> diseaseInfos) {
		this.diseaseInfos = diseaseInfos;
	}
	public void setSysdiseaseId(int sysdiseaseId) {
		this.sysdiseaseId = sysdiseaseId;
	}
	public void setSysdiseaseImgPath(Drawable sysdiseaseImgPath) {
		this.sysdiseaseImgPath = sysdiseaseImgPath;
	}
	public void setSysdiseaseName(String sysdiseaseName) {
		this.sysdiseaseName = sysdiseaseName;
	}
	public void setSysdiseaseNewPic(String sysdiseaseNewPic) {
		this.sysdiseaseNewPic = sysdiseaseNewPic;
	}
	public void setSysdiseaseSelPic(String sysdiseaseSelPic) {
		this.sysdiseaseSelPic = sysdiseaseSelPic;
	}
	
	
}
