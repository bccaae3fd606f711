/*
 * Holds one atlas entry's data (ids, name, score, download state, use count) together with its
 * drawing geometry: display side, text rectangle, line and text points, point coordinates and
 * label coordinates. offset moves only the point and label coordinates. clone uses Object.clone,
 * which is shallow, so a clone shares its RectF and PointF objects with the original: changing one
 * of them through either object changes both, while setters just replace the reference on one
 * side.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.graphics.PointF;
import android.graphics.RectF;

public class AtlasType implements Cloneable {
	private int id;
	private int userId;
	private int typeID; //图谱的分类编号
	private int mediID;   //腧穴分类编号
	private String mediTypeName; //腧穴名称或腧穴所属经络名称
	private int mediIntegral; //腧穴分值
	private int isdownload; //是否已经下载，0：未下载，1：已下载，2：有新版本
	private int num;//此腧穴分值的使用次数
	private AtlasTypePosition atlasTypePosition; //腧穴图像显示位置左或右
	private RectF textRectF;
    /**
     * Both points start as non-null zero points, but textRectF stays null until it is set.
     */
    private PointF otherLinePoint = new PointF(); //腧穴名称画线时的点坐标
    private PointF textPoint = new PointF(); //名称显示的点坐标
	private float MediTypeX,MediTypeY; //腧穴点坐标
	private float MediTypeMsgX,MediTypeMsgY; //腧穴text绘制时的点坐标

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public AtlasTypePosition getAtlasTypePosition() {
		return atlasTypePosition;
	}
	public int getId() {
		return id;
	}
    public int getIsdownload() {
		return isdownload;
	}
	public int getMediID() {
		return mediID;
	}
	public int getMediIntegral() {
		return mediIntegral;
	}
	public float getMediTypeMsgX() {
		return MediTypeMsgX;
	}
	public float getMediTypeMsgY() {
		return MediTypeMsgY;
	}
	public String getMediTypeName() {
		return mediTypeName;
	}
	public float getMediTypeX() {
		return MediTypeX;
	}
	public float getMediTypeY() {
		return MediTypeY;
	}
	public int getNum() {
		return num;
	}
    /**
     * Returns the stored PointF itself, so changes made to it move this entry's line point.
     */
    public PointF getOtherLinePoint() {
        return otherLinePoint;
    }
    public PointF getTextPoint() {
        return textPoint;
    }
    public RectF getTextRectF() {
		return textRectF;
	}
	public int getTypeID() {
		return typeID;
	}
	public int getUserId() {
		return userId;
	}
    /**
     * Example: point (10, 20) and label (15, 30) with offset(5, -2) become point (15, 18) and
     * label (20, 28). textRectF, otherLinePoint and textPoint are left as they were.
     */
    public void offset(float dx, float dy) {
        this.MediTypeX += dx;
        this.MediTypeY += dy;
        this.MediTypeMsgX += dx;
        this.MediTypeMsgY += dy;
    }
	public void setAtlasTypePosition(AtlasTypePosition atlasTypePosition) {
		this.atlasTypePosition = atlasTypePosition;
	}
    public void setId(int id) {
		this.id = id;
	}
    public void setIsdownload(int isdownload) {
		this.isdownload = isdownload;
	}
    public void setMediID(int mediID) {
		this.mediID = mediID;
	}
    public void setMediIntegral(int mediIntegral) {
		this.mediIntegral = mediIntegral;
	}
    public void setMediTypeMsgX(float mediTypeMsgX) {
		MediTypeMsgX = mediTypeMsgX;
	}
    public void setMediTypeMsgY(float mediTypeMsgY) {
		MediTypeMsgY = mediTypeMsgY;
	}
    public void setMediTypeName(String mediTypeName) {
		this.mediTypeName = mediTypeName;
	}
    public void setMediTypeX(float mediTypeX) {
		MediTypeX = mediTypeX;
	}
    public void setMediTypeY(float mediTypeY) {
		MediTypeY = mediTypeY;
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
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
}
