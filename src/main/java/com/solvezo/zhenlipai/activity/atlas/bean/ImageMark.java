/*
 * Describes a marker on an image, with float coordinates, two names, three ids, a description and
 * a LEFT or RIGHT side. compare tests a touch against the marker itself, and compareTextArea tests
 * it against the marker's text rectangle. offset shifts the marker, and clone makes a shallow
 * copy.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.graphics.PointF;
import android.graphics.RectF;

public class ImageMark implements Cloneable{

	private float markX;
	private float markY;
	private int num;
	private String chName;
	private String enName;
	private int id;
	private int bodyId;
	private int tagId;
	
	private String markDesc;
	private MarkPositionType markPositionType;
	/**
	 * Like textPoint, starts at (0,0) and is returned by reference, so edits made through the
	 * getter change this mark, and a clone shares the same object.
	 */
	private PointF otherLinePoint = new PointF();
	private PointF textPoint = new PointF();
	private RectF textRectF;
	
	public ImageMark() {
	}
	
	@Override
	public Object clone()  throws CloneNotSupportedException{
		return super.clone();
	}
	
	/**
	 * The hit box is offset wide, centred on markX, and reaches offsetY up from markY, with
	 * inclusive edges. For example, markX 100, markY 200, offset 40 and offsetY 30 accept x from
	 * 80 to 120 and y from 170 to 200.
	 */
	public boolean compare(float x, float y, float offset, float offsetY){
		if(x <= markX + offset / 2 && x >= markX - offset / 2 && y <= markY && y >= markY - offsetY){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false until a rectangle is set. After that, a point counts as inside when it lies on
	 * or within all four edges.
	 */
	public boolean compareTextArea(float x, float y) {
		if(textRectF == null) {
			return false;
		}
		boolean result = false;
		if(x <= textRectF.right && x >= textRectF.left && y <= textRectF.bottom && y >= textRectF.top) {
			result = true;
		}
		return result;
	}
	
	public int getBodyId() {
		return bodyId;
	}
	
	public String getChName() {
		return chName;
	}

	public String getEnName() {
		return enName;
	}

	public int getId() {
		return id;
	}

	public String getMarkDesc() {
		return markDesc;
	}

	public MarkPositionType getMarkPositionType() {
		return markPositionType;
	}

	public float getMarkX() {
		return markX;
	}

	public float getMarkY() {
		return markY;
	}

	public int getNum() {
		return num;
	}
	
	public PointF getOtherLinePoint() {
		return otherLinePoint;
	}
	
	public int getTagId() {
		return tagId;
	}
	
	public PointF getTextPoint() {
		return textPoint;
	}
	
	public RectF getTextRectF() {
		return textRectF;
	}

	/**
	 * Unlike EEGEntry, the coordinates are floats, so fractional offsets are kept.
	 */
	public void offset(float offsetX, float offsetY) {
		markX += offsetX;
		markY += offsetY;
	}

	public void setBodyId(int bodyId) {
		this.bodyId = bodyId;
	}
	
	public void setChName(String chName) {
		this.chName = chName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMarkDesc(String markDesc) {
		this.markDesc = markDesc;
	}

	public void setMarkPositionType(MarkPositionType markPositionType) {
		this.markPositionType = markPositionType;
	}

	public void setMarkX(float markX) {
		this.markX = markX;
	}

	public void setMarkY(float markY) {
		this.markY = markY;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOtherLinePoint(PointF otherLinePoint) {
		this.otherLinePoint = otherLinePoint;
	}
	
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setTextPoint(PointF textPoint) {
		this.textPoint = textPoint;
	}

	public void setTextRectF(RectF textRectF) {
		this.textRectF = textRectF;
	}

}
