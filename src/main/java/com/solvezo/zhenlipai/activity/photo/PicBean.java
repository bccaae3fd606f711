/*
 * Serializable record of one picture: its ids, local file path, remote qiniu path and two
 * upload-status codes. Being Serializable lets a list of them travel as an Intent extra.
 */
package com.solvezo.zhenlipai.activity.photo;

import java.io.Serializable;

public class PicBean implements Serializable {
	/**
	 * The string fields start as "" rather than null, so a bean with no local file still fails the
	 * browser's isEmpty check and falls back to qiniuPath.
	 */
	private String picId = "";// id;
	private String picName = "";//
	private String Guid = "";// 本地UUID
	private String qiniuPath = "";// 七牛地址;
	private String filepath = "";// 本地地址;
	private int isupload = -1;// 是否上传 0 已经上传 -1未上传 1上传失败 2删除
	/**
	 * This code uses its own numbering, separate from isupload, so the two must not be compared
	 * with each other.
	 */
	private int upStatus = 100;// 是否正在上传,100等待上传，0正在上传,-1上传失败，1上传成功
	public String getFilepath() {
		return filepath;
	}
	public String getGuid() {
		return Guid;
	}
	public int getIsupload() {
		return isupload;
	}
	public String getPicId() {
		return picId;
	}
	public String getPicName() {
		return picName;
	}
	public String getQiniuPath() {
		return qiniuPath;
	}
	public int getUpStatus() {
		return upStatus;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public void setIsupload(int isupload) {
		this.isupload = isupload;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public void setQiniuPath(String qiniuPath) {
		this.qiniuPath = qiniuPath;
	}
	public void setUpStatus(int upStatus) {
		this.upStatus = upStatus;
	}

}
