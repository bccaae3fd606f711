/*
 * Pairs one VeinType with a list of Meridian objects; the list starts empty, but setMeridians
 * replaces it with whatever reference is passed, including null.
 */
package com.solvezo.zhenlipai.common.model.atlas;

import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;
import com.solvezo.zhenlipai.activity.atlas.bean.VeinType;

import java.util.ArrayList;
import java.util.List;

public class VeinInfo {

	public List<Meridian> getMeridians() {
		return meridians;
	}

	public void setMeridians(List<Meridian> meridians) {
		this.meridians = meridians;
	}

	public VeinType getVeinType() {
		return veinType;
	}

	public void setVeinType(VeinType veinType) {
		this.veinType = veinType;
	}

	private List<Meridian> meridians = new ArrayList<Meridian>();
	private VeinType veinType;
	
	
}
