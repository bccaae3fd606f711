/*
 * Pairs a PracHospital with a GDL, both created up front with no-argument constructors, so the
 * getters return objects rather than null until a setter replaces them.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

public class GDLDynamicItemBean {

	private PracHospital hospital = new PracHospital();
	private GDL doctor = new GDL();
	public GDL getDoctor() {
		return doctor;
	}
	public PracHospital getHospital() {
		return hospital;
	}
	public void setDoctor(GDL doctor) {
		this.doctor = doctor;
	}
	public void setHospital(PracHospital hospital) {
		this.hospital = hospital;
	}
	
	
}
