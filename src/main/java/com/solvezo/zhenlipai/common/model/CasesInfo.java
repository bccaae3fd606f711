/*
 * Serializable holder for one case: a name, an id, a creation date string, a patient, one text
 * file and separate lists of picture, video and audio files, all read and written through plain
 * getters and setters.
 */
package com.solvezo.zhenlipai.common.model;

import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CasesInfo implements Serializable {

	/**
	 * Fixed serialization version id; changing it stops earlier serialized forms from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String casesName;

	public String getCasesId() {
		return casesId;
	}

	public void setCasesId(String casesId) {
		this.casesId = casesId;
	}

	private String casesId;
	private Patient patient;
	private String CreateDate;
	private Files textFiles;
	/**
	 * The three media lists start empty, so their getters return a non-null list until a setter
	 * replaces it.
	 */
	private List<Files> picFiles = new ArrayList<Files>();
	private List<Files> videoFiles = new ArrayList<Files>();
	private List<Files> audioFiles = new ArrayList<Files>();

	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	public String getCasesName() {
		return casesName;
	}

	public void setCasesName(String casesName) {
		this.casesName = casesName;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public Files getTextFiles() {
		return textFiles;
	}

	public void setTextFiles(Files textFiles) {
		this.textFiles = textFiles;
	}

	public List<Files> getPicFiles() {
		return picFiles;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes made through either reference
	 * show in both.
	 */
	public void setPicFiles(List<Files> picFiles) {
		this.picFiles = picFiles;
	}

	public List<Files> getVideoFiles() {
		return videoFiles;
	}

	public void setVideoFiles(List<Files> videoFiles) {
		this.videoFiles = videoFiles;
	}

	public List<Files> getAudioFiles() {
		return audioFiles;
	}

	public void setAudioFiles(List<Files> audioFiles) {
		this.audioFiles = audioFiles;
	}

}
