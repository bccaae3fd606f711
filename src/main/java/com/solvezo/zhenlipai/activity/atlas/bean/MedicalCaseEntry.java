/*
 * Carries one case record: strings for title, message, HR, image, id and file URL, plus a file
 * size, a collection flag and three share strings. It does no checking or conversion.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

public class MedicalCaseEntry {

	private String EcgTitle;
	private String EcgMsg;
	private String EcgHR;
	private String EcgImg;
	private String MediEcgID;
	private String FileUrl;
	
	private int FileSize;
	private boolean iscollection;
	
	/**
	 * The three share fields start as empty strings rather than null, unlike the other strings, so
	 * reading one before its setter runs returns "".
	 */
	private String shareimg="";
	private String sharetitle="";
	private String sharedesc="";
	
	public MedicalCaseEntry() {
	}
	
	public String getEcgHR() {
		return EcgHR;
	}
	
	public String getEcgImg() {
		return EcgImg;
	}
	
	public String getEcgMsg() {
		return EcgMsg;
	}
	
	public String getEcgTitle() {
		return EcgTitle;
	}
	
	public int getFileSize() {
		return FileSize;
	}
	
	public String getFileUrl() {
		return FileUrl;
	}
	
	public String getMediEcgID() {
		return MediEcgID;
	}
	
	/**
	 * The flag is read through iscollection() and written through setIscollection, and it is false
	 * until set.
	 */
	public boolean iscollection() {
		return iscollection;
	}
	
	/**
	 * Each parameter name differs from its field only in case, so the plain assignment writes the
	 * field without needing this.
	 */
	public void setEcgHR(String ecgHR) {
		EcgHR = ecgHR;
	}
	public void setEcgImg(String ecgImg) {
		EcgImg = ecgImg;
	}
	public void setEcgMsg(String ecgMsg) {
		EcgMsg = ecgMsg;
	}
	public void setEcgTitle(String ecgTitle) {
		EcgTitle = ecgTitle;
	}
	public void setFileSize(int fileSize) {
		FileSize = fileSize;
	}
	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}
	public void setIscollection(boolean iscollection) {
		this.iscollection = iscollection;
	}
	public void setMediEcgID(String mediEcgID) {
		MediEcgID = mediEcgID;
	}

	public String getShareimg() {
		return shareimg;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public String getSharedesc() {
		return sharedesc;
	}

	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}
}
