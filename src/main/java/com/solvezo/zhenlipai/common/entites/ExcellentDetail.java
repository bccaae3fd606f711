/*
 * Serializable holder for one detailed case record: patient name, phone, address, gender, several
 * text sections and a map of images. It has no parsing, so every value arrives through setters.
 * The strings start null, gender and numType start 0, and pic starts as an empty map.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.HashMap;

public class ExcellentDetail implements Serializable {

	/**
	 * Fixed stream id; changing it makes earlier serialized forms of this record fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String address;

	/** 病史 */
	private String bingshi;

	/** 辅助检查 */
	private String fuzhu;

	/** 性别 */
	private int gender;
	/** 临床 */
	private String linchuang;

	/** 变换类型 */
	private int numType;
	/** 病人姓名 */
	private String patientName;

	/** 电话 */
	private String phone;

	/** 手术 */
	private String shoushu;
	/** 特殊检查 */
	private String teshu;
	/** 诊断 */
	private String zhenduan;

	/** 内容图 */
	private HashMap<Integer, String> pic = new HashMap<Integer, String>();
	/** 治疗原则 */
	private String zhiliao;

	public String getAddress() {
		return address;
	}

	public String getBingshi() {
		return bingshi;
	}

	public String getFuzhu() {
		return fuzhu;
	}

	public int getGender() {
		return gender;
	}

	public String getLinchuang() {
		return linchuang;
	}

	public int getNumType() {
		return numType;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns the live map, not a copy, so a caller can put entries into it directly; an Integer
	 * key that is put twice keeps only the last string.
	 */
	public HashMap<Integer, String> getPic() {
		return pic;
	}

	public String getShoushu() {
		return shoushu;
	}

	public String getTeshu() {
		return teshu;
	}

	public String getZhenduan() {
		return zhenduan;
	}

	public String getZhiliao() {
		return zhiliao;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBingshi(String bingshi) {
		this.bingshi = bingshi;
	}

	public void setFuzhu(String fuzhu) {
		this.fuzhu = fuzhu;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLinchuang(String linchuang) {
		this.linchuang = linchuang;
	}

	public void setNumType(int numType) {
		this.numType = numType;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Swaps in the caller's map as is, so later changes the caller makes to that map show through
	 * getPic.
	 */
	public void setPic(HashMap<Integer, String> pic) {
		this.pic = pic;
	}

	public void setShoushu(String shoushu) {
		this.shoushu = shoushu;
	}

	public void setTeshu(String teshu) {
		this.teshu = teshu;
	}

	public void setZhenduan(String zhenduan) {
		this.zhenduan = zhenduan;
	}

	public void setZhiliao(String zhiliao) {
		this.zhiliao = zhiliao;
	}

}
