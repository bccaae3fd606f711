/*
 * Holds one case item's media: an integer id, one text file and lists of picture, video and audio
 * files; unlike CasesInfo it is not Serializable.
 */
package com.solvezo.zhenlipai.common.model;

import com.solvezo.zhenlipai.common.entites.Files;

import java.util.ArrayList;

public class CasesItemInfo {
	/**
	 * Stays -1 until setItemId is called.
	 */
	private int itemId=-1;
	
	private Files textFiles;
	private ArrayList<Files> picFiles;
	private ArrayList<Files> videoFiles;
	private ArrayList<Files> audioFiles;
	/**
	 * Only the lists are created here; textFiles stays null until setTextFiles.
	 */
	public CasesItemInfo(){
		picFiles = new ArrayList<Files>();
		videoFiles = new ArrayList<Files>();
		audioFiles = new ArrayList<Files>();
	}
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public Files getTextFiles() {
		return textFiles;
	}
	public void setTextFiles(Files textFiles) {
		this.textFiles = textFiles;
	}
	public ArrayList<Files> getPicFiles() {
		return picFiles;
	}
	/**
	 * Keeps the passed list itself, so passing null makes getPicFiles return null.
	 */
	public void setPicFiles(ArrayList<Files> picFiles) {
		this.picFiles = picFiles;
	}
	public ArrayList<Files> getVideoFiles() {
		return videoFiles;
	}
	public void setVideoFiles(ArrayList<Files> videoFiles) {
		this.videoFiles = videoFiles;
	}
	public ArrayList<Files> getAudioFiles() {
		return audioFiles;
	}
	public void setAudioFiles(ArrayList<Files> audioFiles) {
		this.audioFiles = audioFiles;
	}
	
}
