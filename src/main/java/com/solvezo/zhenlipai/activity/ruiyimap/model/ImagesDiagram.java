/*
 * Holds a mutable record of an id, a diagram path string, a checked flag and an image count. Each
 * field has a plain getter and setter, with no validation, and the defaults are Java's null, false
 * and zero.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.model;

/**
 * 文件名：ImagesDiagram.java
 * 
 * 功能：影像示意图
 */
public class ImagesDiagram {
	private String id;
	private String diagramPath;
	private boolean isChecked;
	private int imageNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDiagramPath() {
		return diagramPath;
	}

	public void setDiagramPath(String diagramPath) {
		this.diagramPath = diagramPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getImageNum() {
		return imageNum;
	}

	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}

}
