/*
 * Holds one effect name and whether it is selected. The defaults are "" and false.
 */
package com.solvezo.zhenlipai.common.entites;

public class UntowardEffect {
	private boolean isSeclete = false;
	private String effectName = "";
	
	public String getEffectName() {
		return effectName;
	}
	public boolean isSeclete() {
		return isSeclete;
	}
	public void setEffectName(String effectName) {
		this.effectName = effectName;
	}
	/**
	 * The flag's getter is isSeclete and its setter is setSeclete, with the field name kept as is.
	 */
	public void setSeclete(boolean isSeclete) {
		this.isSeclete = isSeclete;
	}
	
	
}
