/*
 * A serializable holder that pairs a list of CommonNameDrug medication entries with a list of
 * MediCheckClassify check entries.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

/** 药品 */
public class MedicationTestBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 药品 */
	private ArrayList<CommonNameDrug> medication;
	/** 检查 */
	private ArrayList<MediCheckClassify> test;
	/**
	 * Both lists start as null, so a for-each over a getter's result throws NullPointerException
	 * until the matching setter has run.
	 */
	public ArrayList<CommonNameDrug> getMedication() {
		return medication;
	}
	public ArrayList<MediCheckClassify> getTest() {
		return test;
	}
	public void setMedication(ArrayList<CommonNameDrug> medication) {
		this.medication = medication;
	}
	public void setTest(ArrayList<MediCheckClassify> test) {
		this.test = test;
	}
	
}
