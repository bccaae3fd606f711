/*
 * Groups three lists of drug category entries into one Serializable object. Each list is null
 * until its setter is called, so callers of the getters must handle null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class MediEncycloDrugTypes implements Serializable{

	/**
	 * These fields have package access, so other classes in this package can read or replace them
	 * directly without the setters.
	 */
	ArrayList<MediEncycloDrugTypeItem> medicationGroupList;//用药集团数据源
	ArrayList<MediEncycloDrugTypeItem> chineseMedicineList;//中成药
	ArrayList<MediEncycloDrugTypeItem> westernMedicineList;//西药
	public ArrayList<MediEncycloDrugTypeItem> getChineseMedicineList() {
		return chineseMedicineList;
	}
	public ArrayList<MediEncycloDrugTypeItem> getMedicationGroupList() {
		return medicationGroupList;
	}
	public ArrayList<MediEncycloDrugTypeItem> getWesternMedicineList() {
		return westernMedicineList;
	}
	public void setChineseMedicineList(
			ArrayList<MediEncycloDrugTypeItem> chineseMedicineList) {
		this.chineseMedicineList = chineseMedicineList;
	}
	public void setMedicationGroupList(
			ArrayList<MediEncycloDrugTypeItem> medicationGroupList) {
		this.medicationGroupList = medicationGroupList;
	}
	public void setWesternMedicineList(
			ArrayList<MediEncycloDrugTypeItem> westernMedicineList) {
		this.westernMedicineList = westernMedicineList;
	}


	
}
