/*
 * Pairs one MediEycyYmtDrug with one CommonNameDrug in a single Serializable object. Both
 * references start null and are set independently, so either side may be absent.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MediEycySearchYikuAndYmtDrug implements Serializable{
	private static final long serialVersionUID = 1L;
	MediEycyYmtDrug ymtDrug;
	CommonNameDrug yikuDrug;

	public MediEycySearchYikuAndYmtDrug(){

	}

	//==========Set,Get方法=====================================================================//
	public CommonNameDrug getYikuDrug() {
		return yikuDrug;
	}

	public MediEycyYmtDrug getYmtDrug() {
		return ymtDrug;
	}

	public void setYikuDrug(CommonNameDrug yikuDrug) {
		this.yikuDrug = yikuDrug;
	}

	public void setYmtDrug(MediEycyYmtDrug ymtDrug) {
		this.ymtDrug = ymtDrug;
	}


}
