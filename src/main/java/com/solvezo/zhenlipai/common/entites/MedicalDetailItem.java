/*
 * A serializable data holder for one detail entry. It holds an item ID, name, message text and
 * info ID, a list of nested child entries of the same type, a list of URL strings, and four share
 * fields. The child list and URL list start empty, and plain getters and setters read and write
 * every field without checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicalDetailItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ItemID;
	private String ItemName;
	private String ItemMsg;
	private String InfoID;
	/**
	 * This list is public as well as exposed by a getter and setter, so callers can add to it
	 * directly. It starts as an empty list, so a new item returns an empty list rather than null,
	 * until setChildList stores another list, possibly null.
	 */
	public List<MedicalDetailItem> childList = new ArrayList<MedicalDetailItem>();
	/**
	 * This also starts empty, so getUrls returns an empty list until setUrls replaces it with
	 * whatever list is passed.
	 */
	private List<String> urls = new ArrayList<String>();
	private String sharetitle;//分享标题
	private String sharedesc;//分享描述
	private String shareimg;//分享图片
	private String shareurl;//分享地址
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * This returns the stored list itself, so changes the caller makes to it show up in this item.
	 */
	public List<MedicalDetailItem> getChildList() {
		return childList;
	}
	public String getInfoID() {
		return InfoID;
	}
	public String getItemID() {
		return ItemID;
	}
	public String getItemMsg() {
		return ItemMsg;
	}
	public String getItemName() {
		return ItemName;
	}

	public String getSharedesc() {
		return sharedesc;
	}
	public String getShareimg() {
		return shareimg;
	}
	public String getSharetitle() {
		return sharetitle;
	}
	public String getShareurl() {
		return shareurl;
	}
	public List<String> getUrls() {
		return urls;
	}
	public void setChildList(List<MedicalDetailItem> childList) {
		this.childList = childList;
	}
	public void setInfoID(String infoID) {
		InfoID = infoID;
	}
	public void setItemID(String itemID) {
		ItemID = itemID;
	}
	public void setItemMsg(String itemMsg) {
		ItemMsg = itemMsg;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}
	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}
	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}
}
