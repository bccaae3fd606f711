/*
 * A serializable holder that groups MedicalvideoType entries into three separate lists: common
 * disease, common medicine and surgical video. Each list is set and read as a whole.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class MedicalvideoClassify implements Serializable{
	
	/**
	 * None of the three lists is initialized, so each getter returns null until its setter runs.
	 * The setters store the given list itself.
	 */
	private List<MedicalvideoType> commonDisease;        
    private List<MedicalvideoType> commonMedicine;
    private List<MedicalvideoType> surgicalVideo;
    
	public List<MedicalvideoType> getCommonDisease() {
		return commonDisease;
	}
	public List<MedicalvideoType> getCommonMedicine() {
		return commonMedicine;
	}
	public List<MedicalvideoType> getSurgicalVideo() {
		return surgicalVideo;
	}
	public void setCommonDisease(List<MedicalvideoType> commonDisease) {
		this.commonDisease = commonDisease;
	}
	public void setCommonMedicine(List<MedicalvideoType> commonMedicine) {
		this.commonMedicine = commonMedicine;
	}
	public void setSurgicalVideo(List<MedicalvideoType> surgicalVideo) {
		this.surgicalVideo = surgicalVideo;
	}
    
    
}
