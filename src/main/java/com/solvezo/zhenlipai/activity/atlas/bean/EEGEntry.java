/*
 * Holds one labelled point on an atlas image: whole-number coordinates, a name, a URL, an id and a
 * number, plus the positions used to draw its label and leader line. offset moves the point and
 * clone copies the entry. The two points and the text rectangle are read and replaced through
 * getters and setters.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.graphics.PointF;
import android.graphics.RectF;

public class EEGEntry implements Cloneable {

	private AtlasTypePosition atlasTypePosition;

	private String EcgName;
	private String InfoURL;
	private int EcgX;
	private int EcgY;
	private int id;
	private int num;

	/**
	 * Starts as a new point at (0,0), and the getter returns the object itself, so a caller can
	 * change this entry's point in place.
	 */
	private PointF otherLinePoint = new PointF();
	private PointF textPoint = new PointF();
	/**
	 * Stays null until setTextRectF is called.
	 */
	private RectF textRectF;

	public EEGEntry() {
	}

	/**
	 * Object.clone copies the fields one by one, so the clone and the original share the same
	 * PointF and RectF objects, and moving one moves the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public AtlasTypePosition getAtlasTypePosition() {
		return atlasTypePosition;
	}

	public String getEcgName() {
		return EcgName;
	}

	public int getEcgX() {
		return EcgX;
	}

	public int getEcgY() {
		return EcgY;
	}

	public int getId() {
		return id;
	}

	public String getInfoURL() {
		return InfoURL;
	}

	public int getNum() {
		return num;
	}

	public PointF getOtherLinePoint() {
		return otherLinePoint;
	}

	public PointF getTextPoint() {
		return textPoint;
	}

	public RectF getTextRectF() {
		return textRectF;
	}

	/**
	 * The compound assignment casts the float sum back to int and drops the fraction: EcgX 10 plus
	 * 2.7 gives 12.7, stored as 12, and 10 plus -2.7 gives 7.3, stored as 7.
	 */
	public void offset(float offsetX, float offsetY) {
		EcgX += offsetX;
		EcgY += offsetY;
	}

	public void setAtlasTypePosition(AtlasTypePosition atlasTypePosition) {
		this.atlasTypePosition = atlasTypePosition;
	}

	public void setEcgName(String EcgName) {
		this.EcgName = EcgName;
	}

	public void setEcgX(int EcgX) {
		this.EcgX = EcgX;
	}

	public void setEcgY(int EcgY) {
		this.EcgY = EcgY;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfoURL(String InfoURL) {
		this.InfoURL = InfoURL;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOtherLinePoint(PointF otherLinePoint) {
		this.otherLinePoint = otherLinePoint;
	}

	public void setTextPoint(PointF textPoint) {
		this.textPoint = textPoint;
	}

	public void setTextRectF(RectF textRectF) {
		this.textRectF = textRectF;
	}
}
