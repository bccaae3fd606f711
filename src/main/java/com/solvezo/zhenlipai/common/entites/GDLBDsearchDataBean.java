/*
 * Holds two result lists, GDLHospitalOrDep entries and GDL entries, both starting empty; the
 * setters store the given list references as they are.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class GDLBDsearchDataBean {
	private List<GDLHospitalOrDep> hospitalOrDeps = new ArrayList<GDLHospitalOrDep>();
	private List<GDL> gdls = new ArrayList<GDL>();
	
	public List<GDL> getGdls() {
		return gdls;
	}
	public List<GDLHospitalOrDep> getHospitalOrDeps() {
		return hospitalOrDeps;
	}
	public void setGdls(List<GDL> gdls) {
		this.gdls = gdls;
	}
	public void setHospitalOrDeps(List<GDLHospitalOrDep> hospitalOrDeps) {
		this.hospitalOrDeps = hospitalOrDeps;
	}
}
